/*
 * Shows one booking's details and keeps them current: it takes a booking model or booking id from
 * the launching intent, fetches the latest details over the network, and re-renders the screen
 * according to the booking status. Results come back on the event bus into the onEventMainThread
 * overloads, which render, report errors and schedule the next fetch through a Handler until the
 * booking is cancelled or complete. Click handlers wired by ButterKnife let the user cancel the
 * ride, track or call the driver, retry payment or expand the invoice. Binding and bus
 * registration happen in onCreate, and the bus is released in onDestroy.
 */
package melletec.crdapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.BookingDetailsController;
import melletec.crdapp.helper.UIMap;
import melletec.crdapp.interfaces.DialogCallbackListener;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.ActiveBookingModel;
import melletec.crdapp.model.BookingDetailsModel;
import melletec.crdapp.model.BookingStatusType;
import melletec.crdapp.model.CancelRideModel;
import melletec.crdapp.model.ServiceType;
import melletec.crdapp.requestmodel.CancelReasonRequest;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.APIUtil;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.Config;
import melletec.crdapp.util.DateUtils;
import melletec.crdapp.util.DialogManager;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;
import melletec.crdapp.util.ViewManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class RideDetailsActivity extends Activity {

    @Bind(R.id.bill_status)
    TextView billStatus;
    @Bind(R.id.pick_up_date)
    TextView pickUpDate;
    @Bind(R.id.pick_up_location)
    TextView pickUpLocation;
    @Bind(R.id.toolbar_title)
    TextView titleName;
    @Bind(R.id.call_center)
    TextView callCenter;
    @Bind(R.id.track_driver)
    TextView trackDriver;
    @Bind(R.id.cancel_ride)
    TextView cancelRide;
    @Bind(R.id.call_driver)
    TextView callDriver;
    @Bind(R.id.ride_type)
    TextView rideType;
    @Bind(R.id.driver_details_main_layout)
    LinearLayout driverDetails;
    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;
    @Bind(R.id.dummy_view)
    View dummyView;
    @Bind(R.id.refresh)
    ImageView refresh;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.cancel_reason_layout)
    LinearLayout cancelReasonLayout;
    @Bind(R.id.retry_payment_layout)
    RelativeLayout retryPaymentLayout;
    @Bind(R.id.cancel_reason)
    TextView cancelReason;
    @Bind(R.id.customer_name)
    TextView customerName;
    @Bind(R.id.customer_phone)
    TextView customerPhone;
    @Bind(R.id.booking_id)
    TextView bookingID;
    @Bind(R.id.invoice_details_layout)
    LinearLayout invoiceDetailsLayout;
    @Bind(R.id.invoice_details_parent_layout)
    LinearLayout invoiceParentLayout;
    @Bind(R.id.driver)
    LinearLayout driver;
    /**
     * Neither the toolbar nor the more icon is a ButterKnife field; both are assigned with
     * findViewById in onCreate before binding.
     */
    Toolbar mToolBat;
    ImageView more;
    @Bind(R.id.driver_name)
    TextView driverName;
    @Bind(R.id.driver_image)
    ImageView driverImage;
    @Bind(R.id.vehicle_number)
    TextView vehicleNumber;
    private Boolean mIsAutoRefresh = false;
    private ProgressDialog mProgressDialog;
    /**
     * True between onPause and onResume; while it is true, timed refreshes and refresh taps do not
     * fetch.
     */
    private Boolean mIsPaused = false;
    /**
     * Created in onCreate on the main thread, so the delayed refresh callbacks it runs can touch
     * views directly.
     */
    private Handler mHandler;
    /**
     * Booking currently on screen: first the intent extra booking_details, then replaced by each
     * successful fetch. It stays null until one of those supplies it, which callDriver and
     * trackDriver check before use.
     */
    private ActiveBookingModel mBookingDetailsResponseObject;
    private TextView mEditBooking;
    private TextView tv_duration;
    private TextView tv_total;
    /**
     * Whether the invoice breakdown is expanded; moreClick toggles it, and every render resets it
     * to collapsed.
     */
    private boolean isEstimateClick = false;
    /**
     * Id sent with every fetch: taken from the bookingid extra when no booking model was passed,
     * otherwise copied from the model in setValuesField.
     */
    private String mBookingId;
    /**
     * Static flag readable from other classes: true from the end of onCreate until onDestroy.
     */
    public static boolean isRideDetailsActivityAlive = false;
    private LinearLayout mBillAmountHolder;
    private TextView mTotalBillAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog needs only the activity context, so it can be built before the layout; the
        // fetch and cancel paths show it and the result handlers close it.
        initProgressDialog();
        setContentView(R.layout.fragment_ride_details);
        mBillAmountHolder = (LinearLayout) findViewById(R.id.bill_amt_holder);
        mTotalBillAmount = (TextView) findViewById(R.id.bill_amount);
        mToolBat = (Toolbar) findViewById(R.id.bookingconfirmation);
        mEditBooking = (TextView) findViewById(R.id.edit_booking);
        // Adds the underline flag to the existing paint flags instead of replacing them, so other
        // text styling stays.
        mEditBooking.setPaintFlags(mEditBooking.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        more = (ImageView) findViewById(R.id.fr_more);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_total = (TextView) findViewById(R.id.tv_total);
        Intent intent = getIntent();

        // Stays false when the intent has no extras or no from_confirmation value.
        boolean fromConfirmation = false;
        if (intent.getExtras() != null) {
            fromConfirmation = intent.getExtras().getBoolean("from_confirmation");

        }

        // The toolbar turns yellow when the booking's client equals Config.BOOKING_CLIENT_ID, or
        // for any non-corporate user; a corporate user's booking from another client keeps the
        // layout's own color.
        ActiveBookingModel bookingModel = getIntent().getExtras().getParcelable("booking_details");
        if (bookingModel != null && bookingModel.getBookingCient().equalsIgnoreCase(Config.BOOKING_CLIENT_ID)) {
            mToolBat.setBackgroundColor(this.getResources().getColor(R.color.yellow));
        } else if (!CarZoneRentApp.mIsUserCorporate) {
            mToolBat.setBackgroundColor(this.getResources().getColor(R.color.yellow));
        }
        // Coming from the confirmation flow hides the invoice, driver details and the call and
        // track buttons; these are found by id here because ButterKnife has not bound the fields
        // yet.
        if (fromConfirmation) {
            findViewById(R.id.invoice_details_layout).setVisibility(View.GONE);
            findViewById(R.id.driverDetails).setVisibility(View.GONE);
            findViewById(R.id.call_driver).setVisibility(View.GONE);
            findViewById(R.id.track_driver).setVisibility(View.GONE);
        }


        // Binding must follow setContentView, since each bound view is looked up in that layout
        // and a missing one makes bind fail.
        ButterKnife.bind(this);
        mHandler = new Handler();
        titleName.setText(getString(R.string.ride_history));
        // Registers this activity for the onEventMainThread handlers below, which is how fetch,
        // cancel and network error results reach the screen.
        CommonUtil.registerEventBus(this);
        // Renders from the intent's booking if present, or starts a fetch by id; the alive flag is
        // set only after that.
        setValuesToField();
        isRideDetailsActivityAlive = true;
    }

    @OnClick(R.id.fr_more)
    public void moreClick() {
        // Toggles the invoice breakdown: collapsed shows ic_expand and hides invoiceParentLayout,
        // expanded shows ic_close and the layout. Since each render resets the flag, a refresh
        // always leaves it collapsed.
        Logger.get().e(this, "click" + isEstimateClick);
        if (!isEstimateClick) {
            more.setImageResource(R.drawable.ic_close);
            invoiceParentLayout.setVisibility(View.VISIBLE);
            isEstimateClick = true;
        } else {
            more.setImageResource(R.drawable.ic_expand);
            invoiceParentLayout.setVisibility(View.GONE);
            isEstimateClick = false;
        }

    }

    @OnClick(R.id.edit_booking)
    public void editBookingClick() {
        // Shows only a notice pointing to support; no booking data changes from here.
        DialogManager dialogManager = new DialogManager();
        dialogManager.showCustomAlertDialogForEditBooking("Edit Booking",
                "Please contact our Support for modifying your Booking.", this);
    }

    @Override
    protected void onResume() {
        // The paused flag is cleared before fetching because makeAutoRefreshCall skips fetches
        // while paused. The screen first renders the intent's booking, and the fetched one
        // replaces it when its event arrives.
        mIsPaused = false;
        super.onResume();
        getBookingDetailsAPI();
        setValuesToField();
        CarZoneRentApp.getInstance().trackEvent("Ride Details Action",
                "Ride Details Pressed",
                "Ride Details Event");

    }

    @Override
    protected void onPause() {
        // Pending timed refreshes do nothing while paused, and since the next one is scheduled
        // only after a fetch result, polling stops until onResume fetches again.
        mIsPaused = true;
        super.onPause();
    }


    @OnClick(R.id.hamberger)
    public void backClick() {
        onBackPressed();
    }

    @OnClick(R.id.refresh)
    public void refreshClick() {
        // A manual refresh passes the same paused check as the timer and fetches once; its result
        // then schedules the next timed refresh as usual.
        makeAutoRefreshCall();
    }

    @OnClick(R.id.retry_payment_layout)
    public void retryPaymentClick() {
        paymentScreenLoading();
    }

    private void setValuesToField() {

        // With no booking model in the intent only the bookingid extra is known, so nothing
        // renders until a fetch returns. With a model, the track button follows its actions, a
        // timed refresh is scheduled and the model renders at once; as this runs from both
        // onCreate and onResume, each such call posts its own delayed refresh.
        mBookingDetailsResponseObject = getIntent().getParcelableExtra("booking_details");

        if (mBookingDetailsResponseObject == null) {
            mBookingId = getIntent().getStringExtra("bookingid");
            getBookingDetailsAPI();
        } else {

            if (!mBookingDetailsResponseObject.getBookingActions().isTrackRideAllowed()) {
                trackDriver.setVisibility(View.GONE);
            } else {
                trackDriver.setVisibility(View.VISIBLE);
            }
            refreshScreenOnInterval();
            setValuesField();
        }
    }

    private void paymentScreenLoading() {
        // The payment page address is built from the API endpoint, the booking id, the stored auth
        // token, retry=true and the stored user type, and the current booking's success and
        // failure URLs go along as extras. This activity finishes once the payment screen starts,
        // and only without connectivity does it stay with a snackbar.
        NetworkManager networkManager = new NetworkManager(RideDetailsActivity.this);
        if (networkManager.isInternetConnected()) {
            Intent paymentIntent = new Intent(RideDetailsActivity.this, PaymentGatewayActivity.class);
            paymentIntent.putExtra("paymentBody", APIUtil.getApiEndPoint(this) + "booking/" + mBookingId + "/proceed_payment?userAuthToken=" +
                    SharedPreference.getInstance(this).getAuthToken() + "&retry=" + true + "&isCorp=" + SharedPreference.getInstance(this).getUserType());
            paymentIntent.putExtra("bookingid", mBookingId);
            paymentIntent.putExtra("success_url", mBookingDetailsResponseObject.getPaymentSuccessUrl());
            paymentIntent.putExtra("failure_url", mBookingDetailsResponseObject.getPaymentFailureUrl());
            startActivity(paymentIntent);
            finish();
        } else {
            CommonUtil.showSnackBar(snackBar, getString(R.string.no_internet), RideDetailsActivity.this);
        }
    }

    private void makeAutoRefreshCall() {
        // Shared by the refresh button and the delayed Handler callback.
        Logger.get().d(this, "is paused " + mIsPaused);
        if (!mIsPaused) {
            getBookingDetailsAPI();
        }
    }

    private void getBookingDetailsAPI() {
        NetworkManager networkManager = new NetworkManager(this);
        // While the request runs the spinner replaces the refresh icon, and cancel and track are
        // disabled if track is on screen; the details handler shows refresh again and hides the
        // spinner. The response arrives later as a BookingDetailsModel or RetrofitError event, not
        // as a return value. Without connectivity only a network error snackbar shows and no
        // request is made.
        if (networkManager.isInternetConnected()) {
            mIsAutoRefresh = true;
            ViewManager.showTheViews(progressBar);
            ViewManager.hideTheViews(refresh);

            if (mIsAutoRefresh) {
                if (trackDriver.getVisibility() != View.GONE) {
                    ViewManager.disableTheViews(cancelRide, trackDriver);
                }
            } else {
                ViewManager.enableTheViews(cancelRide, trackDriver);
                billStatus.setText("Updating...");
                mProgressDialog.show();
            }
            RequestModel requestModel = new RequestModel();
            requestModel.setAuthToken(SharedPreference.getInstance(this).getAuthToken());
            // mBookingId must already be set, from the intent or from the last rendered booking.
            requestModel.setBookingId(mBookingId);
            BookingDetailsController bookingDetailsController = new BookingDetailsController(this);
            bookingDetailsController.fetchBookingDetails(requestModel);
        } else {
            ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.NETWORK);
        }
    }

    private void setValuesField() {
        // Copies the id back from the model so later fetches, cancellation and payment retries use
        // the booking just rendered.
        mBookingId = mBookingDetailsResponseObject.getBookingId();
        try {
            // Keeps everything after the first comma: "12 Main St, Block A, City" splits into "12
            // Main St" and " Block A, City", shown as " 12 Main St,  Block A, City".
            pickUpLocation.setText(" " + String.valueOf(mBookingDetailsResponseObject.getPickUpAddress().split(",")[0]
                    + ", " + mBookingDetailsResponseObject.getPickUpAddress().split(",", 2)[1]));
        } catch (Exception e) {
            // An address with no comma has no second part, so index [1] throws above and the whole
            // address is shown instead.
            pickUpLocation.setText(" " + String.valueOf(mBookingDetailsResponseObject.getPickUpAddress().split(",")[0]));
        }
        pickUpDate.setText(" " + DateUtils.getDate(mBookingDetailsResponseObject.getPickupDataTime()));
        bookingID.setText(" " + mBookingId);
        // A missing last name shows as empty; concatenating null directly would print the text
        // null.
        String lastName = "";
        if (mBookingDetailsResponseObject.getLastName() != null) {
            lastName = mBookingDetailsResponseObject.getLastName();
        }
        customerName.setText(" " + mBookingDetailsResponseObject.getName() + " " + lastName);
        customerPhone.setText(" " + mBookingDetailsResponseObject.getGuest_phone());
        customerPhone.setPaintFlags(customerPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Set again on each render; the dialer gets the number as currently displayed, trimmed of
        // the leading space added above.
        customerPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerPhone.getText().toString().trim()));
                startActivity(callIntent);
            }
        });

        if (mBookingDetailsResponseObject.getBooking_invoice_breakup() == null
                || TextUtils.isEmpty(mBookingDetailsResponseObject.getBooking_invoice_breakup())) {
            ViewManager.hideTheViews(invoiceParentLayout, invoiceDetailsLayout);
        }
        // The invoice section is hidden on every render; TRIP_COMPLETE with an invoice shows it
        // collapsed, and moreClick expands it.
        ViewManager.hideTheViews(invoiceParentLayout, invoiceDetailsLayout);
        isEstimateClick = false;
        more.setImageResource(R.drawable.ic_expand);
        // Enum valueOf throws IllegalArgumentException for a status name BookingStatusType lacks,
        // so an unknown status stops the render here.
        BookingStatusType bookingStatusType = BookingStatusType
                .valueOf(mBookingDetailsResponseObject.getBookingStatus());

        // Track visibility follows the booking's actions before the switch; some cases below then
        // change it again.
        if (!mBookingDetailsResponseObject.getBookingActions().isTrackRideAllowed()) {
            trackDriver.setVisibility(View.GONE);
        } else {
            trackDriver.setVisibility(View.VISIBLE);
        }
        // The bill amount row starts hidden on every render; only TRIP_COMPLETE with a
        // multi-section invoice shows it again.
        ViewManager.hideTheViews(mBillAmountHolder);
        // Each case sets which of driver, cancel, track, retry payment, refresh and edit booking
        // are shown or enabled for that status; a status with no case keeps what the steps above
        // set.
        switch (bookingStatusType) {
            case CONFIRMED:

                if (!mBookingDetailsResponseObject.getBookingActions().isTrackRideAllowed()) {
                    ViewManager.hideTheViews(driver);
                } else {
                    ViewManager.enableTheViews(trackDriver);
                }

                if (mBookingDetailsResponseObject.getBookingActions().isCancelBookingAllowed()) {
                    ViewManager.enableTheViews(cancelRide);
                }

                if (mBookingDetailsResponseObject.getBookingActions().isRetryPaymentAllowed()) {
                    ViewManager.showTheViews(retryPaymentLayout);
                } else if (!mBookingDetailsResponseObject.getBookingActions().isRetryPaymentAllowed()) {
                    ViewManager.hideTheViews(retryPaymentLayout);
                }
                mEditBooking.setVisibility(View.VISIBLE);
                break;

            case PENDING_PAYMENT_CONFIRMATION:
                // Payment is still pending: the driver row is hidden, retry payment and the
                // refresh icon are shown, and cancellation is enabled and made clickable.
                ViewManager.hideTheViews(driver, dummyView);
                if (bookingStatusType == BookingStatusType.PENDING_PAYMENT_CONFIRMATION) {
                    ViewManager.showTheViews(retryPaymentLayout);
                } else {
                    ViewManager.hideTheViews(retryPaymentLayout);
                }
                ViewManager.showTheViews(refresh);
                ViewManager.hideTheViews(progressBar);
                ViewManager.enableTheViews(cancelRide);
                ViewManager.enableTheClick(cancelRide);
                mEditBooking.setVisibility(View.VISIBLE);
                break;
            case TRIP_IN_PROGRESS:
                // This label change is what makes trackDriver open the in-trip screen instead of
                // the driver tracking screen.
                trackDriver.setText(getString(R.string.tracktrip));
                ViewManager.showTheViews(refresh, driverDetails);
                driverName.setText(" " + mBookingDetailsResponseObject.getDriverName());
                vehicleNumber.setText(" " + mBookingDetailsResponseObject.getDriverVehicleRegistrationNo());
                if (!TextUtils.isEmpty(mBookingDetailsResponseObject.getDriverProfileUrl())) {

                    // Glide loads the photo as a center-cropped bitmap, and the target override
                    // draws it as a circular drawable in driverImage; an empty URL leaves the
                    // current image.
                    Glide.with(this).load(mBookingDetailsResponseObject.getDriverProfileUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(driverImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            driverImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
                ViewManager.disableTheViews(cancelRide);
                ViewManager.showTheViews(refresh, driverDetails, driver);
                trackDriver.setClickable(true);
                ViewManager.enableTheViews(trackDriver);
                ViewManager.hideTheViews(retryPaymentLayout);
                mEditBooking.setVisibility(View.GONE);
                break;
            case DRIVER_REACHED:
            case DRIVER_ARRIVING:
                // Both statuses render the same way: driver name, vehicle and photo, tracking
                // enabled, cancellation disabled.
                driverName.setText(" " + mBookingDetailsResponseObject.getDriverName());
                vehicleNumber.setText(" " + mBookingDetailsResponseObject.getDriverVehicleRegistrationNo());
                if (!TextUtils.isEmpty(mBookingDetailsResponseObject.getDriverProfileUrl())) {
                    Glide.with(this).load(mBookingDetailsResponseObject.getDriverProfileUrl()).asBitmap().centerCrop().into(new BitmapImageViewTarget(driverImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            driverImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
                }
                trackDriver.setClickable(true);
                ViewManager.enableTheViews(trackDriver);
                ViewManager.disableTheViews(cancelRide);
                ViewManager.showTheViews(refresh, driverDetails, driver);
                ViewManager.hideTheViews(retryPaymentLayout);
                mEditBooking.setVisibility(View.GONE);

                break;
            case CANCELLED:
                // A cancel reason that is missing or one character or shorter keeps the reason row
                // hidden.
                ViewManager.hideTheViews(driver, dummyView, refresh,
                        progressBar, retryPaymentLayout, mEditBooking);
                ViewManager.disableTheViews(cancelRide);
                if (mBookingDetailsResponseObject.getCancelReason() != null
                        && mBookingDetailsResponseObject.getCancelReason().length() > 1) {
                    ViewManager.showTheViews(cancelReasonLayout);
                    cancelReason.setText(mBookingDetailsResponseObject.getCancelReason());
                } else {
                    ViewManager.hideTheViews(cancelReasonLayout);
                }
                break;
            case TRIP_COMPLETE:
                // callDriver is hidden and then shown again two lines down, so it ends up visible
                // while track, refresh and the spinner stay hidden.
                ViewManager.disableTheViews(cancelRide);
                ViewManager.hideTheViews(trackDriver, callDriver, refresh, progressBar);
                driverName.setText(" " + mBookingDetailsResponseObject.getDriverName());
                vehicleNumber.setText(" " + mBookingDetailsResponseObject.getDriverVehicleRegistrationNo());
                ViewManager.showTheViews(driverDetails, driver, callDriver);
                ViewManager.hideTheViews(retryPaymentLayout);

                String invoiceBreakup = mBookingDetailsResponseObject.getBooking_invoice_breakup();
                if (invoiceBreakup != null) {
                    // The amount is parsed only when the breakdown has at least two sections split
                    // on the pipe character. Example: a first section "Total ₹1250.75::x" keeps
                    // the text after the rupee sign, cuts at "::" and drops the decimals, giving
                    // 1250.
                    if (invoiceBreakup.split("\\|").length > 1) {
                        String billAmount = invoiceBreakup.split("\\|")[0].split("₹")[1].split("::")[0].split("\\.")[0];
                        mBillAmountHolder.setVisibility(View.VISIBLE);
                        mTotalBillAmount.setText(" ₹ " + billAmount);
                        // Old rows are cleared before rebuilding from the second section that
                        // getSectiList returns, so repeated refreshes do not stack copies.
                        invoiceParentLayout.removeAllViews();
                        CommonUtil.getInvoiceBreakLayoutInBookingConfirmationScreen(invoiceParentLayout, this, CommonUtil.getSectiList(invoiceBreakup)[1], null);
                        // Only the outer invoice layout is shown; the rows stay collapsed until
                        // moreClick expands them.
                        ViewManager.showTheViews(invoiceDetailsLayout);
                    }
                }
                mEditBooking.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Status text and ride type are filled last for every status, including ones without a
        // case.
        setValuesToBookingStatusField();
    }

    private void setValuesToBookingStatusField() {
        BookingStatusType
                .valueOf(mBookingDetailsResponseObject.getBookingStatus());
        billStatus.setText(" " + mBookingDetailsResponseObject.getmBookingDesc());
        // ServiceType.valueOf throws for a service type name the enum lacks. The cancel failure
        // handler reuses this method to replace "Updating..." with the booking description.
        ServiceType serviceType = ServiceType
                .valueOf(mBookingDetailsResponseObject.getServiceType());
        rideType.setText(UIMap.getRideTypeName(serviceType));
    }


    private void initProgressDialog() {
        // The dialog leaves the screen behind it undimmed and cannot be dismissed by the user, so
        // only the result handlers close it.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setCancelable(false);
        mProgressDialog.cancel();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with Calligraphy here, before any view is inflated, lets the
        // layout's views use its font handling.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @OnClick(R.id.track_driver)
    public void trackDriver() {
        // The button label picks the destination: the tracktrip label set for TRIP_IN_PROGRESS
        // opens InTripActivity, any other label opens TrackDriverActivity, both with the current
        // booking. Without a connection, or before any booking is loaded, the network error shows
        // instead.
        NetworkManager networkManager = new NetworkManager(RideDetailsActivity.this);
        if (networkManager.isInternetConnected() && mBookingDetailsResponseObject != null) {
            if (trackDriver.getText().equals(getString(R.string.tracktrip))) {
                Intent intrip = new Intent(RideDetailsActivity.this, InTripActivity.class);
                intrip.putExtra("active_booking_details", mBookingDetailsResponseObject);
                startActivity(intrip);
            } else {
                Intent intent = new Intent(RideDetailsActivity.this, TrackDriverActivity.class);
                intent.putExtra("active_booking_details", mBookingDetailsResponseObject);
                startActivity(intent);
            }
        } else {
            ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.NETWORK);
        }
    }

    @OnClick(R.id.call_center)
    public void callCenter() {
        CommonUtil.makeCall(this, Config.CALL_CENTER_NUMBER);
    }

    @OnClick(R.id.call_driver)
    public void callDriver() {
        // Until the fetch returns there is no booking, and no number to call.
        if (mBookingDetailsResponseObject != null)
            CommonUtil.makeCall(this, mBookingDetailsResponseObject.getDriverPhone());
    }

    @OnClick(R.id.cancel_ride)
    public void cancelRideHide() {
        // Opens the reason dialog; only a confirmed reason reaches cacelRideAPI, and dismissing it
        // does nothing.
        DialogManager dialogManager = new DialogManager();
        dialogManager.displayCancelRideReason(RideDetailsActivity.this,
                new DialogCallbackListener() {
                    @Override
                    public void onSucess(String text) {
                        cacelRideAPI(text);
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        );
    }

    private void cacelRideAPI(String text) {
        // The booking must already be loaded, since its id is read here. The outcome arrives as a
        // CancelRideModel event, and meanwhile the status reads "Updating..." behind the blocking
        // dialog.
        NetworkManager networkManager = new NetworkManager(RideDetailsActivity.this);
        if (networkManager.isInternetConnected()) {
            // The reason is stored on the local booking as well as sent in the request body.
            mBookingDetailsResponseObject.setCancelReason(text);
            billStatus.setText("Updating...");
            mProgressDialog.show();
            RequestModel requestModel = new RequestModel();
            requestModel.setAuthToken(SharedPreference
                    .getInstance(RideDetailsActivity.this).getAuthToken());
            requestModel.setBookingId(mBookingDetailsResponseObject.getBookingId());
            CancelReasonRequest cancelReasonRequest = new CancelReasonRequest();
            cancelReasonRequest.setCancelReason("" + text);
            requestModel.setCancelReasonRequest(cancelReasonRequest);
            BookingDetailsController bookingDetailsController
                    = new BookingDetailsController(RideDetailsActivity.this);
            bookingDetailsController.cancelRide(requestModel);
        } else {
            ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.NETWORK);
        }
    }

    public void onEventMainThread(BookingDetailsModel bookingDetailsModel) {
        // Runs on the main thread for each fetch result. The dialog and spinner are cleared
        // whatever the status; only a SUCCESS status carrying a booking replaces and re-renders
        // it, and any other result keeps the previous booking on screen.
        Logger.get().d(this, "BookingDetailsModel:  " + bookingDetailsModel.toString());
        mProgressDialog.cancel();
        ViewManager.showTheViews(refresh, driverDetails);
        ViewManager.hideTheViews(progressBar);
        if (bookingDetailsModel.getMetaData().getStatus().equals("SUCCESS")) {
            Logger.get().e(this, "" + bookingDetailsModel.getMetaData().getStatus());
            mBookingDetailsResponseObject = bookingDetailsModel.getResponseObject();
            if (mBookingDetailsResponseObject != null) {
                setValuesField();
            }
        } else {
            ErrorCase.getErrorMessage(snackBar, this, bookingDetailsModel.getMetaData(), ErrorType.SERVER);
        }
        // Scheduled after both success and server error, so polling continues after a failed fetch
        // as long as a booking is held.
        refreshScreenOnInterval();
    }

    private void refreshScreenOnInterval() {
        // Posts one fetch after Config.HOME_PAGE_REFRESH_TIME; its result calls back here, which
        // forms the polling loop. A cancelled or completed booking ends it, as does having no
        // booking yet.
        if (mBookingDetailsResponseObject != null) {
            BookingStatusType bookingStatusType = BookingStatusType
                    .valueOf(mBookingDetailsResponseObject.getBookingStatus());
            if (bookingStatusType == BookingStatusType.CANCELLED
                    || bookingStatusType == BookingStatusType.TRIP_COMPLETE) {

            } else {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        makeAutoRefreshCall();
                    }
                }, Config.HOME_PAGE_REFRESH_TIME);
            }
        }
    }


    /**
     * On success the dialog stays open; the follow-up fetch re-renders the booking and closes it.
     * A refusal puts the status back in place of "Updating...".
     */
    public void onEventMainThread(CancelRideModel cancelRideModel) {
        if (cancelRideModel.getMetaData().getStatus().equals("SUCCESS")) {
            Logger.get().e(this, "" + cancelRideModel.getMetaData().getStatus());
            getBookingDetailsAPI();
        } else {
            mProgressDialog.cancel();
            setValuesToBookingStatusField();
            ErrorCase.getErrorMessage(snackBar, this, cancelRideModel.getMetaData(), ErrorType.SERVER);
        }
    }

    @Override
    public void onBackPressed() {
        // The result intent carries is_booking_cancelled as true on every exit, along with the
        // position extra the caller passed in and the latest booking.
        Intent mIntent = new Intent();
        mIntent.putExtra("is_booking_cancelled", true);
        mIntent.putExtra("from_ride_details_screen", true);
        mIntent.putExtra("position", getIntent().getExtras().getInt("position"));
        mIntent.putExtra("active_booking_details", mBookingDetailsResponseObject);
        setResult(RESULT_OK, mIntent);
        finish();
        super.onBackPressed();
    }


    public void onEventMainThread(RetrofitError retrofitError) {
        // Request failed: show the error and leave the screen
        mProgressDialog.cancel();
        ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.SERVER);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops bus events from reaching this activity after it is destroyed;
        // the alive flag drops to false at the same time.
        CommonUtil.unregisterEventBus(this);
        isRideDetailsActivityAlive = false;
        super.onDestroy();
    }
}
