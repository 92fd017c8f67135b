/*
 * Connects a CustomerSupportFragment to its layout. bind looks up each required view by id and
 * stores the title, feedback box, completion text, send button, mail icon, mail label and snackbar
 * container on the fragment. Debounced listeners route taps on send, call-us and the menu button
 * to sendFeedback, callCenter and menuClick. unbind sets the seven stored fields back to null. The
 * fragment's hideLayout and response handlers rely on every one of these fields being set by bind.
 */
package melletec.crdapp.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

public class CustomerSupportFragment$$ViewBinder<T extends CustomerSupportFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedback'");
    target.feedback = finder.castView(view, R.id.feedback, "field 'feedback'");
    // The field name differs from the layout id here (customersendcompleted becomes
    // customerSendText), so both must be changed together.
    view = finder.findRequiredView(source, R.id.customersendcompleted, "field 'customerSendText'");
    target.customerSendText = finder.castView(view, R.id.customersendcompleted, "field 'customerSendText'");
    // The send view is stored for hideLayout and is also wired to sendFeedback, so hiding it also
    // stops further taps until it is shown again.
    view = finder.findRequiredView(source, R.id.send, "field 'sendButton' and method 'sendFeedback'");
    target.sendButton = finder.castView(view, R.id.send, "field 'sendButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendFeedback();
      }
    });
    view = finder.findRequiredView(source, R.id.mailicon, "field 'mailicon'");
    target.mailicon = finder.castView(view, R.id.mailicon, "field 'mailicon'");
    view = finder.findRequiredView(source, R.id.mailtous, "field 'mailtous'");
    target.mailtous = finder.castView(view, R.id.mailtous, "field 'mailtous'");
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    // The call-us and menu views are only given listeners and never stored, so unbind leaves them
    // untouched.
    view = finder.findRequiredView(source, R.id.callus, "method 'callCenter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callCenter();
      }
    });
    view = finder.findRequiredView(source, R.id.ridedetailshamberger, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.feedback = null;
    target.customerSendText = null;
    target.sendButton = null;
    target.mailicon = null;
    target.mailtous = null;
    target.snackBar = null;
  }
}
