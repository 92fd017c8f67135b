/*
 * Binds SearchEmailActivity's views and click handlers by resource id. bind looks up each required
 * view in the given source and casts it into the target's snack bar, email field and search icon
 * fields. It then attaches debouncing click listeners that call the target's searchGuest and
 * launchAddGuest methods. unbind clears the three view fields.
 */
package melletec.crdapp.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

public class SearchEmailActivity$$ViewBinder<T extends SearchEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    view = finder.findRequiredView(source, R.id.email_id, "field 'emailID'");
    target.emailID = finder.castView(view, R.id.email_id, "field 'emailID'");
    view = finder.findRequiredView(source, R.id.searchGuest, "field 'searchGuest' and method 'searchGuest'");
    target.searchGuest = finder.castView(view, R.id.searchGuest, "field 'searchGuest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.searchGuest();
        }
      });
    // The add-guest view only gets a click listener; no field holds it.
    view = finder.findRequiredView(source, R.id.add_guest, "method 'launchAddGuest'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.launchAddGuest();
        }
      });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.snackBar = null;
    target.emailID = null;
    target.searchGuest = null;
  }
}
