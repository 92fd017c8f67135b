/*
 * Looks up each view of the ride details layout by id, stores it in the matching package-visible
 * field of a RideDetailsActivity or subclass, and attaches click listeners that forward taps to
 * the activity's handler methods. bind does every lookup and wiring step in one pass against the
 * given source, and unbind later clears only the view fields. bind is reached when the activity
 * calls ButterKnife.bind on itself, which must come after its content view is set because every
 * lookup here requires the view to exist in the inflated layout.
 */
package melletec.crdapp.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

/**
 * The bound type is the activity class or any subclass of it, so the same binder serves a subclass
 * that adds no bindings of its own.
 */
public class RideDetailsActivity$$ViewBinder<T extends RideDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Every lookup uses findRequiredView, so a layout lacking any of these ids makes bind fail
    // with an error quoting the description string instead of leaving a null field. castView
    // likewise names the field when a view has the wrong class. The single local is reused for
    // each id, so a listener attached right after a cast always belongs to the view just assigned.
    View view;
    view = finder.findRequiredView(source, R.id.pick_up_date, "field 'pickUpDate'");
    target.pickUpDate = (TextView) finder.castView(view, R.id.pick_up_date, "field 'pickUpDate'");
    view = finder.findRequiredView(source, R.id.pick_up_location, "field 'pickUpLocation'");
    target.pickUpLocation = (TextView) finder.castView(view, R.id.pick_up_location, "field 'pickUpLocation'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'titleName'");
    target.titleName = (TextView) finder.castView(view, R.id.toolbar_title, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.bill_status, "field 'billStatus'");
    target.billStatus = (TextView) finder.castView(view, R.id.bill_status, "field 'billStatus'");
    view = finder.findRequiredView(source, R.id.driver_name, "field 'driverName'");
    target.driverName = (TextView) finder.castView(view, R.id.driver_name, "field 'driverName'");
    view = finder.findRequiredView(source, R.id.driver_image, "field 'driverImage'");
    target.driverImage = (ImageView) finder.castView(view, R.id.driver_image, "field 'driverImage'");
    view = finder.findRequiredView(source, R.id.vehicle_number, "field 'vehicleNumber'");
    target.vehicleNumber = (TextView) finder.castView(view, R.id.vehicle_number, "field 'vehicleNumber'");
    view = finder.findRequiredView(source, R.id.call_center, "field 'callCenter' and method 'callCenter'");
    target.callCenter = (TextView) finder.castView(view, R.id.call_center, "field 'callCenter'");
    // Clicks go through ButterKnife's debouncing listener, which drops a repeat click arriving in
    // quick succession, so a double tap on call center reaches callCenter once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.callCenter();
        }
      });
    // Same pattern as call center: the field gets the view first, then the listener forwards taps
    // to the activity method of the same name.
    view = finder.findRequiredView(source, R.id.track_driver, "field 'trackDriver' and method 'trackDriver'");
    target.trackDriver = (TextView) finder.castView(view, R.id.track_driver, "field 'trackDriver'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.trackDriver();
        }
      });
    // Field and handler names differ here: taps on cancel_ride call cancelRideHide, which opens
    // the cancel reason dialog in the activity.
    view = finder.findRequiredView(source, R.id.cancel_ride, "field 'cancelRide' and method 'cancelRideHide'");
    target.cancelRide = (TextView) finder.castView(view, R.id.cancel_ride, "field 'cancelRide'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.cancelRideHide();
        }
      });
    view = finder.findRequiredView(source, R.id.call_driver, "field 'callDriver' and method 'callDriver'");
    target.callDriver = (TextView) finder.castView(view, R.id.call_driver, "field 'callDriver'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.callDriver();
        }
      });
    view = finder.findRequiredView(source, R.id.booking_id, "field 'bookingID'");
    target.bookingID = (TextView) finder.castView(view, R.id.booking_id, "field 'bookingID'");
    view = finder.findRequiredView(source, R.id.ride_type, "field 'rideType'");
    target.rideType = (TextView) finder.castView(view, R.id.ride_type, "field 'rideType'");
    view = finder.findRequiredView(source, R.id.driver_details_main_layout, "field 'driverDetails'");
    target.driverDetails = (LinearLayout) finder.castView(view, R.id.driver_details_main_layout, "field 'driverDetails'");
    view = finder.findRequiredView(source, R.id.invoice_details_layout, "field 'invoiceDetailsLayout'");
    target.invoiceDetailsLayout = (LinearLayout) finder.castView(view, R.id.invoice_details_layout, "field 'invoiceDetailsLayout'");
    view = finder.findRequiredView(source, R.id.invoice_details_parent_layout, "field 'invoiceParentLayout'");
    target.invoiceParentLayout = (LinearLayout) finder.castView(view, R.id.invoice_details_parent_layout, "field 'invoiceParentLayout'");
    view = finder.findRequiredView(source, R.id.driver, "field 'driver'");
    target.driver = (LinearLayout) finder.castView(view, R.id.driver, "field 'driver'");
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = (CoordinatorLayout) finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    view = finder.findRequiredView(source, R.id.dummy_view, "field 'dummyView'");
    // dummyView is declared as a plain View, so it is assigned directly with no castView check.
    target.dummyView = view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh' and method 'refreshClick'");
    target.refresh = (ImageView) finder.castView(view, R.id.refresh, "field 'refresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.refreshClick();
        }
      });
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.cancel_reason_layout, "field 'cancelReasonLayout'");
    target.cancelReasonLayout = (LinearLayout) finder.castView(view, R.id.cancel_reason_layout, "field 'cancelReasonLayout'");
    // The whole retry payment RelativeLayout takes this click, not a single text view inside it.
    view = finder.findRequiredView(source, R.id.retry_payment_layout, "field 'retryPaymentLayout' and method 'retryPaymentClick'");
    target.retryPaymentLayout = (RelativeLayout) finder.castView(view, R.id.retry_payment_layout, "field 'retryPaymentLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.retryPaymentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.cancel_reason, "field 'cancelReason'");
    target.cancelReason = (TextView) finder.castView(view, R.id.cancel_reason, "field 'cancelReason'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'customerName'");
    target.customerName = (TextView) finder.castView(view, R.id.customer_name, "field 'customerName'");
    view = finder.findRequiredView(source, R.id.customer_phone, "field 'customerPhone'");
    target.customerPhone = (TextView) finder.castView(view, R.id.customer_phone, "field 'customerPhone'");
    // The last three ids get only a listener and no field: the activity reads fr_more and
    // edit_booking itself with findViewById, and hamberger is not kept anywhere.
    view = finder.findRequiredView(source, R.id.fr_more, "method 'moreClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.moreClick();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_booking, "method 'editBookingClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.editBookingClick();
        }
      });
    // The toolbar's hamberger view routes to backClick, which goes through onBackPressed so the
    // activity still sets its result intent before closing.
    view = finder.findRequiredView(source, R.id.hamberger, "method 'backClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.backClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Nulls the 26 view fields that bind set, in the same order; the click listeners are not
    // removed here, so the views still hold them and their reference to the target.
    target.pickUpDate = null;
    target.pickUpLocation = null;
    target.titleName = null;
    target.billStatus = null;
    target.driverName = null;
    target.driverImage = null;
    target.vehicleNumber = null;
    target.callCenter = null;
    target.trackDriver = null;
    target.cancelRide = null;
    target.callDriver = null;
    target.bookingID = null;
    target.rideType = null;
    target.driverDetails = null;
    target.invoiceDetailsLayout = null;
    target.invoiceParentLayout = null;
    target.driver = null;
    target.snackBar = null;
    target.dummyView = null;
    target.refresh = null;
    target.progressBar = null;
    target.cancelReasonLayout = null;
    target.retryPaymentLayout = null;
    target.cancelReason = null;
    target.customerName = null;
    target.customerPhone = null;
  }
}
