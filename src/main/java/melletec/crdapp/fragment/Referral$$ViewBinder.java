/*
 * Connects the Referral fragment's annotated fields and its menu handler to views in the layout
 * through ButterKnife. bind looks up each required view by id, casts it into its field, and wraps
 * menuClick in a debouncing click listener. unbind clears the two view fields but leaves the click
 * listener on the menu view.
 */
package melletec.crdapp.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

public class Referral$$ViewBinder<T extends melletec.crdapp.fragment.Referral> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    // The menu view is looked up only to attach the listener, so a layout without this id fails
    // during bind rather than when the user clicks.
    view = finder.findRequiredView(source, R.id.ridedetailshamberger, "method 'menuClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.menuClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.snackBar = null;
  }
}
