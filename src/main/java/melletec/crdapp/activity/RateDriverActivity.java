/*
 * Rating screen for a booking: it fills driver, pickup and invoice views from the
 * ActiveBookingModel passed in the intent, lets the user pick stars and write a comment, and sends
 * them to the server through DriverController. submitRate checks the input and, when online, shows
 * a non-cancelable progress dialog. The reply arrives on the event bus registered in onCreate as a
 * RateDriverModel or RetrofitError, and a successful one finishes the activity. Back presses are
 * swallowed, and a static flag reports whether the activity is between onStart and onStop.
 */
package melletec.crdapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.DriverController;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.ActiveBookingModel;
import melletec.crdapp.model.RateDriverModel;
import melletec.crdapp.requestmodel.RateDriverRequestModel;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;
import melletec.crdapp.util.ViewManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RateDriverActivity extends AppCompatActivity {
    @Bind(R.id.rate)
    public RatingBar mratingBar;
    @Bind(R.id.place)
    TextView location;
    @Bind(R.id.invoice_details_parent_layout)
    LinearLayout invocieDetailsParentLayout;

    @Bind(R.id.invoice_details_layout)
    LinearLayout invocieDetailsLayout;

    @Bind(R.id.toolbar_title)
    TextView title;
    @Bind(R.id.hamberger)
    ImageView backArrow;
    @Bind(R.id.drivername)
    TextView driverName;
    @Bind(R.id.driverimage)
    ImageView driverImage;
    public EditText mComments;
    /**
     * Public and static, so it is shared by all instances and readable from other classes: true
     * from onStart to onStop, false otherwise.
     */
    public static boolean IsRateDriverActiivtyActive = false;
    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.submit)
    Button submit;
    private DriverController driverController;
    private ProgressDialog mProgressDialog;
    private ActiveBookingModel mActiveBookingModel;
    public TextView estimated_amount_value;
    ImageView more;
    /**
     * Tracks whether the invoice breakup is expanded; moreClick flips it on each tap.
     */
    private boolean isEstimateClick = false;
    Toolbar mToolBar;

    /**
     * Treats the keyboard as open when the root view's bottom lies more than 128 dp below the
     * visible window frame; at density 2.0 the gap must exceed 256 px.
     */
    private boolean isKeyboardShown(View rootView) {
        final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 128;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_feeback);
        ButterKnife.bind(this);
        // These views are looked up by hand after binding; more needs its own field because the
        // binder only wires its click.
        mComments = (EditText) findViewById(R.id.comment);
        more = (ImageView) findViewById(R.id.more);
        estimated_amount_value = (TextView) findViewById(R.id.estimated_amount_value);

        // setValuesToData reads this booking straight away, so the caller must supply the extra.
        mActiveBookingModel = getIntent().getParcelableExtra("active_booking_details");
        mToolBar = (Toolbar) findViewById(R.id.title_parentlayout);

        // Only non-corporate users get the yellow toolbar; otherwise the layout's own colour
        // stays.
        if (!CarZoneRentApp.mIsUserCorporate) {
            mToolBar.setBackgroundColor(getResources().getColor(R.color.yellow));
        }

        mComments.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Scrolling to the bottom on a focus change keeps the comment box in view.
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        driverController = new DriverController(this);
        //Init Event Bus
        CommonUtil.registerEventBus(this);
        //Init Progress Dialog
        initProgressDialog();

        setValuesToData();
        title.setText(getString(R.string.rate_driver));
        backArrow.setVisibility(View.GONE);
        CommonUtil.hideSoftKey(this, mComments);
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * @OnClick for More
     */
    @OnClick(R.id.more)
    public void moreClick() {
        // The first tap shows the breakup with a close icon; the next hides it and restores the
        // expand icon.
        Logger.get().e(RateDriverActivity.this, "click" + isEstimateClick);
        if (!isEstimateClick) {
            more.setImageResource(R.drawable.ic_close);
            invocieDetailsParentLayout.setVisibility(View.VISIBLE);
            isEstimateClick = true;
        } else {
            more.setImageResource(R.drawable.ic_expand);
            invocieDetailsParentLayout.setVisibility(View.GONE);
            isEstimateClick = false;
        }

    }

    /*
     *   Set booking data to the views
     */
    private void setValuesToData() {
        // Fills views from the booking; when an invoice summary exists, the breakup text drives
        // the amount, the place line and the breakup rows.
        driverName.setText(mActiveBookingModel.getDriverName());

        location.setText(mActiveBookingModel.getPickUpAddress());
        // With no invoice summary, both invoice layouts are hidden and the pickup address stays as
        // the place text.
        if (TextUtils.isEmpty(mActiveBookingModel.getInvoiceSummary())) {
            ViewManager.hideTheViews(invocieDetailsParentLayout, invocieDetailsLayout);

        } else {
            // Clear any previous invoice views
            if (invocieDetailsParentLayout.getChildCount() > 0) {
                invocieDetailsParentLayout.removeAllViews();
            }
            String invoiceBreakup = mActiveBookingModel.getBooking_invoice_breakup();
            String[] sectionList = null;
            if (invoiceBreakup != null) {
                // The breakup is split into sections: element 0 feeds the amount and place,
                // element 1 the breakup rows.
                sectionList = CommonUtil.getSectiList(invoiceBreakup);
            }

            if (sectionList != null && sectionList.length > 0) {
                String[] deatils = CommonUtil.getMainAmountPackageetails(sectionList[0]);
                if (deatils != null && deatils.length > 0) {
                    // Keeps the part before the first dot, so "1250.50" shows as "1250";
                    // deatils[1] then replaces the pickup address in location.
                    estimated_amount_value.setText(deatils[0].split("\\.")[0]);
                    location.setText(deatils[1]);
                } else {
                    estimated_amount_value.setText("");
                    location.setText("");
                }
            }


            // A second section means there are rows to lay out, so view3 is hidden; with one
            // section or none, the breakup UI and the amount are hidden and view3 is shown.
            if (sectionList != null && sectionList.length > 1) {
                CommonUtil.getInvoiceBreakLayoutInBookingConfirmationScreen(invocieDetailsParentLayout, RateDriverActivity.this, sectionList[1], null);
                findViewById(R.id.view3).setVisibility(View.GONE);
            } else {
                ViewManager.hideTheViews(findViewById(R.id.rl_charge_break_up_ui_layout));
                findViewById(R.id.view3).setVisibility(View.VISIBLE);
                estimated_amount_value.setVisibility(View.GONE);
            }

        }
        Logger.get().e(this, mActiveBookingModel.getInvoiceSummary() + mActiveBookingModel.getPickupDataTime());

        // Glide loads the driver photo as a centre-cropped bitmap, and setResource swaps it for a
        // circular drawable before display; an empty URL leaves the layout's default image.
        if (!TextUtils.isEmpty(mActiveBookingModel.getDriverProfileUrl())) {
            Glide.with(this).load(mActiveBookingModel.getDriverProfileUrl())
                    .asBitmap().centerCrop().into(new BitmapImageViewTarget(driverImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    driverImage.setImageDrawable(circularBitmapDrawable);
                }
            });
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Calligraphy wrapping applies the app's custom fonts to views this activity inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Submit the driver rating
     */
    @OnClick(R.id.submit)
    public void submitRate() {

        // A rating of 0 means no star was chosen; a rating below 3 also needs a comment, and the
        // int cast truncates, so 2.5 counts as 2 and needs one while 3.0 does not.
        if (mratingBar.getRating() == 0) {
            Toast.makeText(this, R.string.pls_rate_us, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mComments.getText().toString()) && (int) mratingBar.getRating() < 3) {

            Toast.makeText(this, "Let us know what went wrong.", Toast.LENGTH_SHORT).show();
        } else {
            CommonUtil.hideSoftKey(this, submit);
            if (new NetworkManager(this).isInternetConnected()) {
                CarZoneRentApp.getInstance().trackEvent("Rate Driver Action", "Rate Button Pressed", "Rate Driver  Event");
                //Show progress dialog
                mProgressDialog.show();
                RequestModel requestModel = new RequestModel();
                // The request carries the stored auth token and the booking id alongside the
                // rating details.
                requestModel.setAuthToken(SharedPreference.getInstance(getApplicationContext()).getAuthToken());
                requestModel.setBookingId(mActiveBookingModel.getBookingId());
                RateDriverRequestModel rateDriverRequestModel = new RateDriverRequestModel();
                rateDriverRequestModel.setRideRating((int) mratingBar.getRating());
                // The comment is sent with a leading space, so an empty box goes out as " ".
                rateDriverRequestModel.setRideComments(" " + mComments.getText().toString());
                requestModel.setRateDriverRequestModel(rateDriverRequestModel);
                // The reply comes back through onEventMainThread, and the dialog stays up until
                // then.
                driverController.rateDriver(requestModel);
            } else {
                ErrorCase.getErrorMessage(snackBar, RateDriverActivity.this, null, ErrorType.NETWORK);
            }

        }

    }


    @Override
    public void onStart() {
        super.onStart();
        IsRateDriverActiivtyActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        IsRateDriverActiivtyActive = false;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Unregister Event bus
        CommonUtil.unregisterEventBus(this);
        mProgressDialog.dismiss();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RateDriverModel rateDriverModel) {
        // Any reply ends the wait; only a status of exactly "SUCCESS" closes the screen, and
        // anything else keeps it open and shows the server error with the reply's meta data.
        mProgressDialog.cancel();
        Logger.get().e(this, rateDriverModel.getMetaData().getStatus() + mratingBar.getRating());
        if (rateDriverModel.getMetaData().getStatus().equals("SUCCESS")) {

            finish();
        } else {
            ErrorCase.getErrorMessage(snackBar, RateDriverActivity.this, rateDriverModel.getMetaData(), ErrorType.SERVER);
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RetrofitError retrofitError) {
        // A failed request shows the server error and keeps the screen open for another try.
        mProgressDialog.cancel();
        ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.SERVER);
    }

    /**
     * Returns false for every key without calling the superclass, so the activity's default
     * key-down handling, back included, is skipped here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Disable back button
            return false;
        }
        return false;
    }

    /**
     * ProgressDialog Creation
     */
    private void initProgressDialog() {
        // Non-cancelable, so the user cannot dismiss it while a rating is being sent; the response
        // handlers cancel it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setCancelable(false);
        mProgressDialog.cancel();
    }
}
