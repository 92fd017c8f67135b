/*
 * Connects the fragment's layout to its fields and click handlers. bind looks up each view by id
 * in the source, casts it into the matching field of the target, and gives clickable views a
 * debounced listener that calls the fragment method named in the lookup's description. Two views,
 * the hamburger and the navigation button, get a listener but no field. unbind sets the same
 * eighteen fields back to null but does not remove the listeners from the views.
 */
package melletec.crdapp.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

/**
 * The type bound T must be RideNowMapFragment or a subclass, so every field and handler named
 * below has to exist on that fragment with at least package access.
 */
public class RideNowMapFragment$$ViewBinder<T extends RideNowMapFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without one of these ids makes the call fail rather than
   * leave a field null. The description string names what needed the view and is used to describe
   * that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view variable is reused for every lookup, so each listener is attached to the view
    // found just before it.
    view = finder.findRequiredView(source, R.id.ridelater, "field 'rideLater' and method 'onRideLaterClick'");
    target.rideLater = finder.castView(view, R.id.ridelater, "field 'rideLater'");
    // The debouncing listener drops a click that arrives while an earlier click is still being
    // handled. A quick double tap therefore runs onRideLaterClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onRideLaterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.point_to_point_text, "field 'pointToPointText' and method 'point_point_clivk'");
    target.pointToPointText = finder.castView(view, R.id.point_to_point_text, "field 'pointToPointText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.point_point_clivk();
      }
    });
    view = finder.findRequiredView(source, R.id.rental_text, "field 'rentalText' and method 'rentasl_text_click'");
    target.rentalText = finder.castView(view, R.id.rental_text, "field 'rentalText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.rentasl_text_click();
      }
    });
    view = finder.findRequiredView(source, R.id.intercity_text, "field 'outStationText' and method 'outstation_click'");
    target.outStationText = finder.castView(view, R.id.intercity_text, "field 'outStationText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.outstation_click();
      }
    });
    view = finder.findRequiredView(source, R.id.airport_text, "field 'airportText' and method 'airport_click'");
    target.airportText = finder.castView(view, R.id.airport_text, "field 'airportText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.airport_click();
      }
    });
    // The corporate toggle and the four vehicle handlers receive the clicked view as p0. The other
    // handlers take no argument.
    view = finder.findRequiredView(source, R.id.toggle_corporate, "field 'mToggleCorporate' and method 'onToggleCorporate'");
    target.mToggleCorporate = finder.castView(view, R.id.toggle_corporate, "field 'mToggleCorporate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onToggleCorporate(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.economy_text, "field 'mEconomyText' and method 'onEconomyClick'");
    target.mEconomyText = finder.castView(view, R.id.economy_text, "field 'mEconomyText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onEconomyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regular_text, "field 'mRegularText' and method 'onRegularClick'");
    target.mRegularText = finder.castView(view, R.id.regular_text, "field 'mRegularText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onRegularClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.family_text, "field 'mFamilyText' and method 'onFamilyClick'");
    target.mFamilyText = finder.castView(view, R.id.family_text, "field 'mFamilyText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onFamilyClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.luxury_text, "field 'mLuxuryText' and method 'onLuxuryClick'");
    target.mLuxuryText = finder.castView(view, R.id.luxury_text, "field 'mLuxuryText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onLuxuryClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pickup, "field 'pickUp' and method 'onPickUpClick'");
    target.pickUp = finder.castView(view, R.id.pickup, "field 'pickUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onPickUpClick();
      }
    });
    // The error text, snack bar, ETA text, spinner, map marker layout and toggle base layout are
    // only stored in fields and get no click handling.
    view = finder.findRequiredView(source, R.id.err_msg, "field 'err_msg'");
    target.err_msg = finder.castView(view, R.id.err_msg, "field 'err_msg'");
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    view = finder.findRequiredView(source, R.id.num_text, "field 'mEta'");
    target.mEta = finder.castView(view, R.id.num_text, "field 'mEta'");
    view = finder.findRequiredView(source, R.id.loading_cars_pb, "field 'loading_cars_pb'");
    target.loading_cars_pb = finder.castView(view, R.id.loading_cars_pb, "field 'loading_cars_pb'");
    view = finder.findRequiredView(source, R.id.mapmovemarker, "field 'mapmovemarker'");
    target.mapmovemarker = finder.castView(view, R.id.mapmovemarker, "field 'mapmovemarker'");
    // The navigation icon is stored in a field and also gets a click handler. The fragment reads
    // and writes its tag to track whether the camera follows the user.
    view = finder.findRequiredView(source, R.id.navigationicon, "field 'mnavigationIcon' and method 'currentNavigationIconClick'");
    target.mnavigationIcon = finder.castView(view, R.id.navigationicon, "field 'mnavigationIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.currentNavigationIconClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toggle_base_layout, "field 'toggleBaseLayout'");
    target.toggleBaseLayout = finder.castView(view, R.id.toggle_base_layout, "field 'toggleBaseLayout'");
    // The hamburger and navigation views exist only to take clicks, so no fields are set for them,
    // and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.hamberger, "method 'onHamburgerClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onHamburgerClick();
      }
    });
    view = finder.findRequiredView(source, R.id.navigation, "method 'onNavigationIconClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onNavigationIconClick();
      }
    });
  }

  /**
   * Clears the eighteen fields set by bind so the fragment stops holding views after unbinding.
   * Calling a handler that reads one of these fields after this point would meet a null.
   */
  @Override public void unbind(T target) {
    target.rideLater = null;
    target.pointToPointText = null;
    target.rentalText = null;
    target.outStationText = null;
    target.airportText = null;
    target.mToggleCorporate = null;
    target.mEconomyText = null;
    target.mRegularText = null;
    target.mFamilyText = null;
    target.mLuxuryText = null;
    target.pickUp = null;
    target.err_msg = null;
    target.snackBar = null;
    target.mEta = null;
    target.loading_cars_pb = null;
    target.mapmovemarker = null;
    target.mnavigationIcon = null;
    target.toggleBaseLayout = null;
  }
}
