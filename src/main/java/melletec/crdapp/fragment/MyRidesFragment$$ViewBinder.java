/*
 * Connects the views of a MyRidesFragment layout to its fields and click handlers. bind finds each
 * required view by id in the source and casts it into the matching field. The three tab labels and
 * the menu button also get a debounced click listener that calls the fragment's handler. unbind
 * undoes only the field assignments.
 */
package melletec.crdapp.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

public class MyRidesFragment$$ViewBinder<T extends MyRidesFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, so every id used here must
    // exist. The description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.text_all_rides, "field 'allRides' and method 'allRides'");
    target.allRides = finder.castView(view, R.id.text_all_rides, "field 'allRides'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.allRides(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    view = finder.findRequiredView(source, R.id.text_upcoming, "field 'upComing' and method 'upcoming'");
    target.upComing = finder.castView(view, R.id.text_upcoming, "field 'upComing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.upcoming(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_completed, "field 'completed' and method 'completed'");
    target.completed = finder.castView(view, R.id.text_completed, "field 'completed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.completed(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    // The menu button gets only a listener, with no field. The fragment's menuClick takes no view,
    // so p0 is dropped.
    view = finder.findRequiredView(source, R.id.ridedetailshamberger, "method 'menuClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.menuClick();
      }
    });
  }

  /**
   * Nulls only the view fields set in bind; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.allRides = null;
    target.snackBar = null;
    target.upComing = null;
    target.completed = null;
    target.title = null;
    target.viewPager = null;
  }
}
