/*
 * Attaches the booking confirmation screen's views to the activity's fields and click methods, and
 * later drops those references. bind looks up each view by resource id in the given source through
 * the finder, casts it to the field's declared type, and stores it on the target. For six of the
 * views it also installs a listener that forwards the click to an activity method. unbind sets
 * every field that bind assigned back to null, so bind must run after the layout is set and before
 * any of those fields are read.
 */
package melletec.crdapp.activity;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import melletec.crdapp.R;

/**
 * The type parameter accepts the activity or any subclass, so the same binder can fill fields that
 * a subclass inherits.
 */
public class BookingConfirmationActivity$$ViewBinder<T extends BookingConfirmationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required one, so a missing view id fails here. The description string names
   * the field and method that needed the view, so the failure points at it. Fields are assigned
   * directly, so they must not be private in the target.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cc, "field 'mCC' and method 'clickCashCard'");
    target.mCC = finder.castView(view, R.id.cc, "field 'mCC'");
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on a payment
    // option triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCashCard();
      }
    });
    view = finder.findRequiredView(source, R.id.ca, "field 'mByCA' and method 'clickByCash'");
    target.mByCA = finder.castView(view, R.id.ca, "field 'mByCA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickByCash();
      }
    });
    // The R.id.cr radio button is wired to clickCa, which selects PaymentMode.Cr in the activity.
    view = finder.findRequiredView(source, R.id.cr, "field 'mByCR' and method 'clickCa'");
    target.mByCR = finder.castView(view, R.id.cr, "field 'mByCR'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickCa();
      }
    });
    // The three row layouts (carelative, ccrelative, crrelative) are bound without listeners. The
    // activity only changes their visibility.
    view = finder.findRequiredView(source, R.id.carelative, "field 'mCARealtive'");
    target.mCARealtive = finder.castView(view, R.id.carelative, "field 'mCARealtive'");
    view = finder.findRequiredView(source, R.id.ccrelative, "field 'mCCRelative'");
    target.mCCRelative = finder.castView(view, R.id.ccrelative, "field 'mCCRelative'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.toolbar_title, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.crrelative, "field 'mCRRelative'");
    target.mCRRelative = finder.castView(view, R.id.crrelative, "field 'mCRRelative'");
    view = finder.findRequiredView(source, R.id.package_details, "field 'packageDetails'");
    target.packageDetails = finder.castView(view, R.id.package_details, "field 'packageDetails'");
    view = finder.findRequiredView(source, R.id.estimated_amount_value, "field 'estimatedAmountValue'");
    target.estimatedAmountValue = finder.castView(view, R.id.estimated_amount_value, "field 'estimatedAmountValue'");
    view = finder.findRequiredView(source, R.id.checkBox, "field 'isAddRemark' and method 'showHideRemark'");
    target.isAddRemark = finder.castView(view, R.id.checkBox, "field 'isAddRemark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showHideRemark();
      }
    });
    view = finder.findRequiredView(source, R.id.remarkET, "field 'addRemark'");
    target.addRemark = finder.castView(view, R.id.remarkET, "field 'addRemark'");
    // The field is a plain View, so the found view is stored with no cast.
    view = finder.findRequiredView(source, R.id.dummy_view_one, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.more, "field 'more' and method 'moreClick'");
    target.more = finder.castView(view, R.id.more, "field 'more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.moreClick();
      }
    });
    view = finder.findRequiredView(source, R.id.chargebreakuplayout, "field 'chargeBreakupLayout'");
    target.chargeBreakupLayout = finder.castView(view, R.id.chargebreakuplayout, "field 'chargeBreakupLayout'");
    view = finder.findRequiredView(source, R.id.rl_charge_break_up_ui_layout, "field 'chargeBreakUpUiLayout'");
    target.chargeBreakUpUiLayout = finder.castView(view, R.id.rl_charge_break_up_ui_layout, "field 'chargeBreakUpUiLayout'");
    // The continue button both fills continueClick and starts the booking request through
    // taxiContinueClick.
    view = finder.findRequiredView(source, R.id.ridenowcontinue, "field 'continueClick' and method 'taxiContinueClick'");
    target.continueClick = finder.castView(view, R.id.ridenowcontinue, "field 'continueClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.taxiContinueClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ccrelativegreybar, "field 'ccrelativegreybar'");
    target.ccrelativegreybar = finder.castView(view, R.id.ccrelativegreybar, "field 'ccrelativegreybar'");
    view = finder.findRequiredView(source, R.id.crrelativegreybar, "field 'crrelativegreybar'");
    target.crrelativegreybar = finder.castView(view, R.id.crrelativegreybar, "field 'crrelativegreybar'");
    view = finder.findRequiredView(source, R.id.selfBookingLayout, "field 'selfBookingLayout'");
    target.selfBookingLayout = finder.castView(view, R.id.selfBookingLayout, "field 'selfBookingLayout'");
    view = finder.findRequiredView(source, R.id.snack_bar, "field 'snackBar'");
    target.snackBar = finder.castView(view, R.id.snack_bar, "field 'snackBar'");
    // This view only gets a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.hamberger, "method 'backClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  /**
   * Clears the same twenty fields that bind assigned. Views set up outside bind, such as
   * mPromoButton, are left as they are.
   */
  @Override public void unbind(T target) {
    target.mCC = null;
    target.mByCA = null;
    target.mByCR = null;
    target.mCARealtive = null;
    target.mCCRelative = null;
    target.titleName = null;
    target.mCRRelative = null;
    target.packageDetails = null;
    target.estimatedAmountValue = null;
    target.isAddRemark = null;
    target.addRemark = null;
    target.view = null;
    target.more = null;
    target.chargeBreakupLayout = null;
    target.chargeBreakUpUiLayout = null;
    target.continueClick = null;
    target.ccrelativegreybar = null;
    target.crrelativegreybar = null;
    target.selfBookingLayout = null;
    target.snackBar = null;
  }
}
