/*
 * Binds the title and snack-bar fields of a Promo fragment by id. It routes clicks on the menu
 * button to menuClick through a debounced listener; the button is kept in no field.
 */
package melletec.crdapp.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

public class Promo$$ViewBinder<T extends Promo> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    view = finder.findRequiredView(source, R.id.ridedetailshamberger, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick();
      }
    });
  }

  /**
   * Clears only the two fields; the menu button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.snackBar = null;
  }
}
