/*
 * Binds a booking row's child views to the fields of BookingListAdapter.ViewHolder and clears them
 * again. bind looks up each view by id with findRequiredView, which fails with an error naming the
 * field when the layout lacks that id. castView then converts the view to the field's declared
 * type. unbind sets every field back to null, so the holder stops referencing the row's views.
 */
package melletec.crdapp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import melletec.crdapp.R;

public class BookingListAdapter$ViewHolder$$ViewBinder<T extends BookingListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view passed to ButterKnife.bind. The eight lookups run in field
   * order, and each needs its id to be present in item_booking_list.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_type_icon, "field 'serviceTypeIcon'");
    target.serviceTypeIcon = finder.castView(view, R.id.service_type_icon, "field 'serviceTypeIcon'");
    view = finder.findRequiredView(source, R.id.service_type_name, "field 'serviceTypeName'");
    target.serviceTypeName = finder.castView(view, R.id.service_type_name, "field 'serviceTypeName'");
    view = finder.findRequiredView(source, R.id.ride_time, "field 'rideTime'");
    target.rideTime = finder.castView(view, R.id.ride_time, "field 'rideTime'");
    view = finder.findRequiredView(source, R.id.ride_date, "field 'rideDate'");
    target.rideDate = finder.castView(view, R.id.ride_date, "field 'rideDate'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.status_icon, "field 'statusIcon'");
    target.statusIcon = finder.castView(view, R.id.status_icon, "field 'statusIcon'");
    view = finder.findRequiredView(source, R.id.feedback, "field 'feedBack'");
    target.feedBack = finder.castView(view, R.id.feedback, "field 'feedBack'");
    view = finder.findRequiredView(source, R.id.bookingbar, "field 'bookingBar'");
    target.bookingBar = finder.castView(view, R.id.bookingbar, "field 'bookingBar'");
  }

  @Override public void unbind(T target) {
    target.serviceTypeIcon = null;
    target.serviceTypeName = null;
    target.rideTime = null;
    target.rideDate = null;
    target.address = null;
    target.statusIcon = null;
    target.feedBack = null;
    target.bookingBar = null;
  }
}
