/*
 * Connects the login screen's layout to its activity: bind looks up each required view in source,
 * casts it into the matching field of target, and routes clicks on the terms, login, privacy and
 * help views to the activity's methods of the same names. unbind clears the five view fields again
 * so the activity no longer holds its views.
 */
package melletec.crdapp.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is absent from the layout, so the
   * layout must contain all six ids; the local view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.phone_number, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    view = finder.findRequiredView(source, R.id.terms_use, "field 'terms_use' and method 'terms_use'");
    target.terms_use = finder.castView(view, R.id.terms_use, "field 'terms_use'");
    // DebouncingOnClickListener filters out a tap that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.terms_use();
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'login'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_policy, "field 'privacy_policy' and method 'privacy_policy'");
    target.privacy_policy = finder.castView(view, R.id.privacy_policy, "field 'privacy_policy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy_policy();
      }
    });
    // help is bound only as a click target, with no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.help, "method 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.help();
      }
    });
  }

  @Override public void unbind(T target) {
    target.phoneNumber = null;
    target.snackBar = null;
    target.terms_use = null;
    target.login = null;
    target.privacy_policy = null;
  }
}
