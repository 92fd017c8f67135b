/*
 * Connects the trip screen's layout to InTripActivity by resource id, with no reflection at run
 * time. bind looks up each view in the given source, then casts and stores four of them into the
 * activity's fields. It also attaches click listeners to four other views that forward to the
 * activity's handler methods. findRequiredView fails, naming the quoted field or method, when an
 * id is missing, so every listed id must exist in the layout. unbind clears only the stored fields
 * and leaves the click listeners on their views.
 */
package melletec.crdapp.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

public class InTripActivity$$ViewBinder<T extends InTripActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder abstracts where views come from, so the same code works for any source the finder
   * supports. Each lookup reuses the local view variable before it is cast or given a listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.driver_image, "field 'driverImage'");
    target.driverImage = finder.castView(view, R.id.driver_image, "field 'driverImage'");
    view = finder.findRequiredView(source, R.id.driver_name, "field 'driverName'");
    target.driverName = finder.castView(view, R.id.driver_name, "field 'driverName'");
    view = finder.findRequiredView(source, R.id.carregno, "field 'carRegNo'");
    target.carRegNo = finder.castView(view, R.id.carregno, "field 'carRegNo'");
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    view = finder.findRequiredView(source, R.id.hamberger, "method 'backClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
    view = finder.findRequiredView(source, R.id.callcenter, "method 'cancelRideHide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelRideHide();
      }
    });
    view = finder.findRequiredView(source, R.id.call_driver, "method 'callDriver'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.callDriver();
      }
    });
    view = finder.findRequiredView(source, R.id.sos, "method 'sosClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sosClick();
      }
    });
  }

  /**
   * Only the four view fields are nulled. The handlers are methods, so nothing else has to be
   * released here.
   */
  @Override public void unbind(T target) {
    target.driverImage = null;
    target.driverName = null;
    target.carRegNo = null;
    target.snackBar = null;
  }
}
