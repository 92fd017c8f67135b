/*
 * Connects TrackDriverActivity's layout to its fields and click handlers. bind looks up each view
 * by id in source, casts it into the matching target field, and attaches click listeners that call
 * the target's methods. unbind clears those fields again. bind must run after the layout is set,
 * since every lookup is required. unbind only nulls fields, so the listeners stay on the views.
 */
package melletec.crdapp.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

public class TrackDriverActivity$$ViewBinder<T extends melletec.crdapp.activity.TrackDriverActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

      View view;
    // findRequiredView fails with an error naming the field when the id is missing from source,
    // and castView fails when the view is not the declared type. A layout change therefore shows
    // up at bind time rather than as a later null.
    view = (View) finder.findRequiredView(source, R.id.cancelridehide, "field 'mCancelRideLayout'");
    target.mCancelRideLayout = (LinearLayout) finder.castView(view, R.id.cancelridehide, "field 'mCancelRideLayout'");
      view = (View) finder.findRequiredView(source, R.id.hidedriver, "field 'hideDriver'");
      target.hideDriver = (LinearLayout) finder.castView(view, R.id.hidedriver, "field 'hideDriver'");

      view = (View) finder.findRequiredView(source, R.id.driver_name, "field 'driverName'");
      target.driverName = (TextView) finder.castView(view, R.id.driver_name, "field 'driverName'");
      view = (View) finder.findRequiredView(source, R.id.driver_image, "field 'driverImage'");
      target.driverImage = (ImageView) finder.castView(view, R.id.driver_image, "field 'driverImage'");
      view = (View) finder.findRequiredView(source, R.id.carregno, "field 'carRegNo'");
      target.carRegNo = (TextView) finder.castView(view, R.id.carregno, "field 'carRegNo'");
      view = (View) finder.findRequiredView(source, R.id.carModelName, "field 'carModelNumber'");
      target.carModelNumber = (TextView) finder.castView(view, R.id.carModelName, "field 'carModelNumber'");
      view = (View) finder.findRequiredView(source, R.id.callcenter, "field 'callCenter' and method 'callCenter'");
      target.callCenter = (Button) finder.castView(view, R.id.callcenter, "field 'callCenter'");
      // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
      // thread, so a quick double tap calls callCenter once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
              target.callCenter();
          }
      });
      view = (View) finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
      target.snackBar = (CoordinatorLayout) finder.castView(view, R.id.snack_bar, "field 'snackBar'");
      view = (View) finder.findRequiredView(source, R.id.cancel_ride, "field 'cancelRide' and method 'cancelRideHide'");
      target.cancelRide = (Button) finder.castView(view, R.id.cancel_ride, "field 'cancelRide'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
              target.cancelRideHide();
          }
      });
      // The back and call-driver views get only a listener and no field, so unbind has nothing to
      // clear for them.
      view = (View) finder.findRequiredView(source, R.id.hamberger, "method 'backClick'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
              target.backClick();
          }
      });

      view = (View) finder.findRequiredView(source, R.id.call_driver, "method 'callDriver'");
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
              target.callDriver();
          }
      });
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the views be released; the target must not touch these fields after
    // this call.
    target.mCancelRideLayout = null;
      target.hideDriver = null;

      target.driverName = null;
      target.driverImage = null;
      target.carRegNo = null;
      target.carModelNumber = null;
      target.callCenter = null;
      target.snackBar = null;
      target.cancelRide = null;

  }
}
