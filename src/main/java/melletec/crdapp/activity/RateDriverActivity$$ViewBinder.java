/*
 * Connects the rate-driver layout to RateDriverActivity: bind finds each required view in source,
 * casts it into the matching activity field, and routes clicks on submit to submitRate and on more
 * to moreClick. unbind sets the eleven view fields back to null.
 */
package melletec.crdapp.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

public class RateDriverActivity$$ViewBinder<T extends RateDriverActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the layout must hold all twelve ids or binding fails with the
   * quoted description naming the missing field or method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rate, "field 'mratingBar'");
    target.mratingBar = finder.castView(view, R.id.rate, "field 'mratingBar'");
    view = finder.findRequiredView(source, R.id.place, "field 'location'");
    target.location = finder.castView(view, R.id.place, "field 'location'");
    view = finder.findRequiredView(source, R.id.invoice_details_parent_layout, "field 'invocieDetailsParentLayout'");
    target.invocieDetailsParentLayout = finder.castView(view, R.id.invoice_details_parent_layout, "field 'invocieDetailsParentLayout'");
    view = finder.findRequiredView(source, R.id.invoice_details_layout, "field 'invocieDetailsLayout'");
    target.invocieDetailsLayout = finder.castView(view, R.id.invoice_details_layout, "field 'invocieDetailsLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'title'");
    target.title = finder.castView(view, R.id.toolbar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.hamberger, "field 'backArrow'");
    // The view with id hamberger is bound as backArrow; the activity hides it in onCreate.
    target.backArrow = finder.castView(view, R.id.hamberger, "field 'backArrow'");
    view = finder.findRequiredView(source, R.id.drivername, "field 'driverName'");
    target.driverName = finder.castView(view, R.id.drivername, "field 'driverName'");
    view = finder.findRequiredView(source, R.id.driverimage, "field 'driverImage'");
    target.driverImage = finder.castView(view, R.id.driverimage, "field 'driverImage'");
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'submitRate'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    // Debounced, so taps arriving in quick succession are filtered before they reach submitRate.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitRate();
      }
    });
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // more is bound only for its click and has no field here, so the activity looks it up itself
    // with findViewById and unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.more, "method 'moreClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mratingBar = null;
    target.location = null;
    target.invocieDetailsParentLayout = null;
    target.invocieDetailsLayout = null;
    target.title = null;
    target.backArrow = null;
    target.driverName = null;
    target.driverImage = null;
    target.snackBar = null;
    target.submit = null;
    target.scrollView = null;
  }
}
