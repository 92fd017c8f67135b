/*
 * Shows the estimated fare, charge breakup and allowed payment modes for a ride, lets the user
 * pick a payment mode, promo and remark, and submits the booking. onCreate renders data passed in
 * the intent extras and registers on the event bus. Requests go through BookingDetailsController,
 * and results come back to the onEventMainThread overloads. initialise re-requests the fare
 * estimate whenever a promo is applied or cancelled, while confirmBookingAPI sends the booking.
 * The promo field's tag carries promo state between the click listener and the estimate handler:
 * null means nothing applied, "1" means accepted, and "0" means rejected. The non-cancelable
 * progress dialog is shown before each request and cancelled in every result handler.
 */
package melletec.crdapp.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import melletec.crdapp.R;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.BookingDetailsController;
import melletec.crdapp.helper.MapHelper;
import melletec.crdapp.helper.UIMap;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.ClientSpecificFieldsModel;
import melletec.crdapp.model.CreatingBookingModel;
import melletec.crdapp.model.PaymentMode;
import melletec.crdapp.model.PreBookingEstimate;
import melletec.crdapp.model.RideDetailsModel;
import melletec.crdapp.model.ServiceType;
import melletec.crdapp.requestmodel.BookingConfirmationFields;
import melletec.crdapp.requestmodel.BookingConfirmationRequestModel;
import melletec.crdapp.requestmodel.PreBookingRequest;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.APIUtil;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.DialogManager;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;
import melletec.crdapp.util.ViewManager;

import java.util.ArrayList;

import retrofit.RetrofitError;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Class This Activity shows the booking confirmation details.
 */
public class BookingConfirmationActivity extends AppCompatActivity {
    @Bind(R.id.cc)
    RadioButton mCC;
    @Bind(R.id.ca)
    RadioButton mByCA;
    @Bind(R.id.cr)
    RadioButton mByCR;
    @Bind(R.id.carelative)
    RelativeLayout mCARealtive;
    @Bind(R.id.ccrelative)
    RelativeLayout mCCRelative;
    @Bind(R.id.toolbar_title)
    TextView titleName;
    @Bind(R.id.crrelative)
    RelativeLayout mCRRelative;
    @Bind(R.id.package_details)
    TextView packageDetails;
    @Bind(R.id.estimated_amount_value)
    TextView estimatedAmountValue;
    @Bind(R.id.checkBox)
    CheckBox isAddRemark;
    @Bind(R.id.remarkET)
    EditText addRemark;
    @Bind(R.id.dummy_view_one)
    View view;
    @Bind(R.id.more)
    ImageView more;
    @Bind(R.id.chargebreakuplayout)
    LinearLayout chargeBreakupLayout;
    @Bind(R.id.rl_charge_break_up_ui_layout)
    RelativeLayout chargeBreakUpUiLayout;
    @Bind(R.id.ridenowcontinue)
    TextView continueClick;
    TextView mPromoButton;
    @Bind(R.id.ccrelativegreybar)
    RelativeLayout ccrelativegreybar;

    @Bind(R.id.crrelativegreybar)
    RelativeLayout crrelativegreybar;

    @Bind(R.id.selfBookingLayout)
    RelativeLayout selfBookingLayout;

    @Bind(R.id.snack_bar)
    CoordinatorLayout snackBar;

    /**
     * Copied from the ride details in onCreate and not read again in the code shown here.
     */
    private boolean isFacilator;
    private NetworkManager mCheckInternetConnectivity;
    private RideDetailsModel mRideDetailsModel;
    private ArrayList<ClientSpecificFieldsModel> clientSpecificFields;
    private String mBookingId;
    private ProgressDialog mProgressDialog;
    private String mSuccessUrl;
    private String mFailureUrl;
    private EditText promo_code_etv;
    private boolean isCorporate;
    /**
     * Becomes true once the payment gateway has been launched. onBackPressed passes it back on the
     * intent.
     */
    private Boolean mIsBookingCanceled = false;
    private BookingDetailsController bookingDetailsController;
    /**
     * Chosen in confirmBookingAPI from whichever radio button is checked. The booking response
     * handler reads it to choose between the ride details screen and the payment gateway.
     */
    private PaymentMode mSelectedPaymentMode;
    Toolbar mToolBar;
    /**
     * Tracks whether the charge breakup is expanded, so each tap on the more icon flips between
     * expanded and collapsed.
     */
    private boolean isEstimateClick = false;

    @OnClick(R.id.more)
    public void moreClick() {
        // Logs the state before the toggle, so false here means the breakup is about to open.
        Logger.get().e(this, "click" + isEstimateClick);
        if (!isEstimateClick) {
            more.setImageResource(R.drawable.ic_close);
            chargeBreakupLayout.setVisibility(View.VISIBLE);
            isEstimateClick = true;
        } else {
            more.setImageResource(R.drawable.ic_expand);
            chargeBreakupLayout.setVisibility(View.GONE);
            isEstimateClick = false;
        }
    }

    /**
     * On Back Click, finish Activity.
     */
    @OnClick(R.id.hamberger)
    public void backClick() {
        // Finishes directly rather than through onBackPressed, so the is_booking_cancelled extra
        // is not written on this path.
        finish();
    }

    /*
    *Add Remarks
    */
    @OnClick(R.id.checkBox)
    public void showHideRemark() {
        // When the box is ticked, the remark field and its divider view are shown and focused so
        // the user can type at once. Unticking hides both, but the typed text is kept.
        if (isAddRemark.isChecked()) {
            addRemark.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            addRemark.setFocusableInTouchMode(true);
            addRemark.requestFocus();
        } else {
            addRemark.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_confirmation_activity);
        mToolBar = (Toolbar) findViewById(R.id.include);
        if (!CarZoneRentApp.mIsUserCorporate) {
            // Non-corporate users get a yellow toolbar. This reads the app-wide flag rather than
            // the saved user type used for requests.
            mToolBar.setBackgroundColor(getResources().getColor(R.color.yellow));
        }
        // Binding has to follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        promo_code_etv = (EditText) findViewById(R.id.promo_code_etv);
        // The promo button is not part of the binder, so it is looked up by hand before its
        // listener is set.
        mPromoButton = (TextView) findViewById(R.id.promo_apply_tv);
        mPromoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no promo applied (tag null), blank input only shows a toast and sends
                // nothing. With tag "1" the button reads Cancel, so the code is cleared before
                // re-estimating without a promo. With tag "0" (rejected), the edited code is
                // simply retried.
                if (promo_code_etv.getTag() == null) {
                    if (promo_code_etv.getText().toString().trim().length() == 0) {
                        Toast.makeText(BookingConfirmationActivity.this, "Empty Promo code.", Toast.LENGTH_SHORT).show();
                    } else {
                        initialise();
                    }

                } else if (promo_code_etv.getTag() != null && promo_code_etv.getTag().toString().equalsIgnoreCase("1")) {
                    promo_code_etv.setText("");
                    initialise();
                } else {
                    initialise();
                }

            }
        });
        // The extras "ridedetails", "ridedetails_breakup" and "ridedetails_amt_array" must all be
        // present. The fare and payment rows are drawn from them before any estimate request.
        RideDetailsModel rideDetailsModel = (RideDetailsModel) getIntent().getExtras().get("ridedetails");
        String breakupstring = (String) getIntent().getExtras().get("ridedetails_breakup");
        addTextViews(breakupstring);
        ArrayList<String> arrayPaymentModes = getIntent().getExtras().getStringArrayList("ridedetails_amt_array");
        setPaymentModes(arrayPaymentModes);
        this.mRideDetailsModel = rideDetailsModel;
        // Point-to-point rides hide the promo button, so initialise can only be reached through
        // the retry dialog for them.
        if (mRideDetailsModel.serviceType == ServiceType.POINT_TO_POINT) {
            mPromoButton.setVisibility(View.GONE);
        } else {
            mPromoButton.setVisibility(View.VISIBLE);
        }
        this.isFacilator = rideDetailsModel.isFacilator;
        isCorporate = SharedPreference.getInstance(this).getUserType();
        initProgressDialog();
        bookingDetailsController = new BookingDetailsController(this);
        mCheckInternetConnectivity = new NetworkManager(this);
        // Registering is what routes the controller's responses to the onEventMainThread methods.
        // It is undone in onDestroy, so no events arrive after the activity is gone.
        CommonUtil.registerEventBus(this);
        clientSpecificFields = new ArrayList<>();
        titleName.setText(getString(R.string.choosepayment));
        // The continue button is shown from the start, so a booking can be sent with the estimate
        // from the intent and without a new estimate request.
        continueClick.setVisibility(View.VISIBLE);
    }


    @Override
    protected void attachBaseContext(final Context newBase) {
        // Calligraphy wraps the base context so its custom fonts apply to every view inflated by
        // this activity. This has to happen here, before onCreate inflates the layout.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onDestroy() {
        CommonUtil.unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * Splits the breakup text with CommonUtil.getSectiList. The first section holds the amount and
     * package text, and the second, if present, holds the itemised charges. A null or empty split
     * leaves the screen unchanged.
     */
    public void addTextViews(String chargeBreakup) {
        String sectionList[] = CommonUtil.getSectiList(chargeBreakup);
        if (sectionList != null && sectionList.length > 0) {
            String deatils[] = CommonUtil.getMainAmountPackageetails(sectionList[0]);
            // Only the part before the first dot is shown, so an amount of "450.75" displays as
            // "450".
            estimatedAmountValue.setText(deatils[0].split("\\.")[0]);
            packageDetails.setText(deatils[1]);
            if (sectionList.length > 1) {
                if (chargeBreakupLayout.getChildCount() > 0)
                    chargeBreakupLayout.removeAllViews(); // Clear for previous views
                CommonUtil.getInvoiceBreakLayoutInBookingConfirmationScreen(chargeBreakupLayout, this, sectionList[1], null);
            } else {
                // With no itemised section, the whole breakup block is hidden.
                ViewManager.hideTheViews(chargeBreakUpUiLayout);
            }
        }
    }

    /**
     * Builds the pre-booking estimate request from the ride details and any promo, then sends it
     * if the device is online. The answer arrives as a PreBookingEstimate event or a RetrofitError
     * event.
     */
    public void initialise() {
        mProgressDialog.show();
        RequestModel requestModel = new RequestModel();
        PreBookingRequest prebookingRequest = new PreBookingRequest();
        if (mRideDetailsModel.dropCity != null)
            prebookingRequest.setDropCityLocation(mRideDetailsModel.dropCityLatLng);
        if (mRideDetailsModel.duration != null)
            prebookingRequest.setDuration(mRideDetailsModel.duration);


        // The pickup location is sent as "latitude,longitude", for example "12.97,77.59".
        prebookingRequest.setPickupLocation(mRideDetailsModel.lattitude + "," + mRideDetailsModel.longitude);
        prebookingRequest.setServiceType(mRideDetailsModel.serviceType.getValue());
        prebookingRequest.setVehicleType(mRideDetailsModel.vehicleType.getValue());
        Logger.get().e(this, "Booking" + String.valueOf(mRideDetailsModel.isAirportPickup));
        prebookingRequest.setIsAiportPickUp(mRideDetailsModel.isAirportPickup);
        requestModel.setAuthToken(SharedPreference.getInstance(this).getAuthToken());
        if (isCorporate) {
            requestModel.setIsCorporateUser(true);
        } else {
            requestModel.setIsCorporateUser(false);
        }

        if (!TextUtils.isEmpty(promo_code_etv.getText().toString().trim()))
            requestModel.setPromo(promo_code_etv.getText().toString());
        requestModel.setPreBookingRequest(prebookingRequest);
        requestModel.setCorpID(mRideDetailsModel.corpId);
        Log.e(getClass().getName(), "" + requestModel.getPreBookingRequest());
        if (mCheckInternetConnectivity != null && mCheckInternetConnectivity.isInternetConnected()) {
            bookingDetailsController.fetchPrebookingEstimate(requestModel);
        } else {
            // Offline, the dialog is cancelled, both a network error and a toast are shown, and
            // the screen closes.
            mProgressDialog.cancel();
            ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.NETWORK);
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.cc)
    public void clickCashCard() {
        setButtonChecked(PaymentMode.CC);
    }

    @OnClick(R.id.ca)
    public void clickByCash() {
        setButtonChecked(PaymentMode.Ca);
    }

    @OnClick(R.id.cr)
    public void clickCa() {
        setButtonChecked(PaymentMode.Cr);
    }

    /**
     * Unchecks all three payment buttons and then checks the one for the given mode, so at most
     * one of them is ever selected.
     */
    private void setButtonChecked(PaymentMode paymentMode) {
        ViewManager.resetCheckedList(mByCA, mByCR, mCC);
        switch (paymentMode) {
            case CC:
                mCC.setChecked(true);
                break;
            case Ca:
                mByCA.setChecked(true);
                break;
            case Cr:
                mByCR.setChecked(true);
                break;
        }
    }

    //Initializing the progress Bar
    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.please_wait));
        // Not cancelable, so the user cannot dismiss it while a request is pending. Every response
        // path has to cancel it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.cancel();
    }

    @OnClick(R.id.ridenowcontinue)
    public void taxiContinueClick() {
        Logger.get().d(this, "*******taxiContinueClick");
        confirmBookingAPI();
    }

    /**
     * Opens the payment gateway for the booking just created. The proceed_payment URL carries the
     * booking id, the auth token and the corporate flag, and is passed with the success and
     * failure URLs from the booking response.
     */
    private void paymentscreenLoading() {
        // The flag is set before the connectivity check, so it is true even when the gateway
        // cannot be opened offline.
        mIsBookingCanceled = true;
        if (new NetworkManager(this).isInternetConnected()) {
            Intent intent = new Intent(this, PaymentGatewayActivity.class);
            intent.putExtra("paymentBody", APIUtil.getApiEndPoint(this) +
                    "booking/" + mBookingId + "/proceed_payment?userAuthToken=" +
                    SharedPreference.getInstance(this).getAuthToken() + "&isCorp=" + isCorporate);

            intent.putExtra("bookingid", mBookingId);
            intent.putExtra("success_url", mSuccessUrl);
            intent.putExtra("failure_url", mFailureUrl);
            startActivityForResult(intent, 100);
        } else {
            CommonUtil.showSnackBar(snackBar, getString(R.string.no_internet), this);
        }
    }

    /**
     * Assembles the booking confirmation request from the ride details, promo, chosen payment mode
     * and optional remark. The BookingDetailsController sends it, and its answer arrives as a
     * CreatingBookingModel event.
     */
    private void confirmBookingAPI() {
        if (new NetworkManager(this).isInternetConnected()) {
            mProgressDialog.show();
            RequestModel requestModel = new RequestModel();
            BookingConfirmationRequestModel bookingConfirmationRequestModel = new BookingConfirmationRequestModel();
            String authToken = SharedPreference.getInstance(this).getAuthToken();
            requestModel.setAuthToken(authToken);
            if (isCorporate) {
                requestModel.setIsCorporateUser(true);
            } else {
                requestModel.setIsCorporateUser(false);
            }


            // The shared list is emptied before refilling, so repeated taps on continue do not
            // send duplicate fields.
            if (clientSpecificFields.size() > 0)
                clientSpecificFields.clear();
            if (mRideDetailsModel.clientSpecificFields.size() > 0) {
                for (int i = 0; i < mRideDetailsModel.clientSpecificFields.size(); i++) {
                    ClientSpecificFieldsModel clientSpecificFieldsModel = new ClientSpecificFieldsModel();
                    clientSpecificFieldsModel.setFieldId(mRideDetailsModel.clientSpecificFields.get(i).getFieldId());
                    clientSpecificFieldsModel.setFieldName(mRideDetailsModel.clientSpecificFields.get(i).getFieldName());
                    clientSpecificFieldsModel.setFieldValue(mRideDetailsModel.clientSpecificFields.get(i).getFieldValue());
                    clientSpecificFields.add(clientSpecificFieldsModel);
                }
                bookingConfirmationRequestModel.setClientSpecificFieldsModel(clientSpecificFields);
            } else if (isCorporate) {
                bookingConfirmationRequestModel.setClientSpecificFieldsModel(clientSpecificFields);

            }

            BookingConfirmationFields bookingConfirmationFields = new BookingConfirmationFields();
            if (mRideDetailsModel.dropCity != null) {
                new MapHelper();
                bookingConfirmationFields.setDropLocation(mRideDetailsModel.dropCityLatLng);
            }
            // Converts the pickup time from milliseconds to whole seconds by integer division, for
            // example 90,500 ms becomes 90.
            long pickupTime = (mRideDetailsModel.pickUpTime) / 1000;
            bookingConfirmationRequestModel.setPickupTime(pickupTime);
            if (!TextUtils.isEmpty(mRideDetailsModel.pickupaddress)) {
                bookingConfirmationRequestModel.setPickupAdd(mRideDetailsModel.pickupaddress);
            }
            if (!TextUtils.isEmpty(promo_code_etv.getText().toString().trim())) {
                bookingConfirmationRequestModel.setPromo(promo_code_etv.getText().toString().trim());
            }
            if (mRideDetailsModel.duration != null)
                bookingConfirmationFields.setDurationString(mRideDetailsModel.duration);
            if (!TextUtils.isEmpty(mRideDetailsModel.airportTerminal)) {
                bookingConfirmationFields.setAirportTerminal(mRideDetailsModel.airportTerminal);
            }
            // The airport-pickup flag is sent only for airport rides. The estimate request in
            // initialise always sends it.
            if (mRideDetailsModel.serviceType == ServiceType.AIRPORT) {
                bookingConfirmationFields.setIsAirportPickUp(Boolean.valueOf(mRideDetailsModel.isAirportPickup));
            }
            bookingConfirmationFields.setPickupLocation(mRideDetailsModel.lattitude + "," + mRideDetailsModel.longitude);
            bookingConfirmationFields.setServiceType(mRideDetailsModel.serviceType.getValue());
            bookingConfirmationFields.setVehicleType(mRideDetailsModel.vehicleType.getValue());
            bookingConfirmationRequestModel.setBookingConfirmationFields(bookingConfirmationFields);

            // Checked buttons are tested in the order cash, card, then Cr. If none is checked, any
            // mode chosen on an earlier attempt is kept.
            if (mByCA.isChecked()) {//if checking true it is going to proceed for the cash mode
                mSelectedPaymentMode = PaymentMode.Ca;
            } else if (mCC.isChecked()) {//if checking true it is going to proceed for  the card mode
                mSelectedPaymentMode = PaymentMode.CC;
            } else if (mByCR.isChecked()) {
                mSelectedPaymentMode = PaymentMode.Cr;
            }
            if (mSelectedPaymentMode != null) {
                bookingConfirmationRequestModel.setPaymentMode(mSelectedPaymentMode.getValue());
                if (isAddRemark.isChecked()) {
                    // A ticked remark must have more than three characters after trimming, so "ok"
                    // is refused and "late" is accepted. The refused path cancels the dialog and
                    // sends nothing.
                    if (addRemark.getText().toString().trim().length() > 3) {
                        bookingConfirmationRequestModel.setRemarks(addRemark.getText().toString());
                    } else {
                        Toast.makeText(this, R.string.pls_add_remark, Toast.LENGTH_SHORT).show();
                        mProgressDialog.cancel();
                        return;
                    }

                }
                requestModel.setBookingConfirmationRequestModel(bookingConfirmationRequestModel);
                requestModel.setCorpID(mRideDetailsModel.corpId);
                bookingDetailsController.fetchBookingConfirmationDetails(requestModel);
            } else {
                mProgressDialog.cancel();
                Toast.makeText(this, "Please select a payment mode and try again.", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Offline, the progress dialog was never shown, so only the network error is
            // displayed.
            ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.NETWORK);
        }
    }

    //Handles the response of the booking creation request
    public void onEventMainThread(CreatingBookingModel responseModel) {
        // The status check is an exact, case-sensitive match on "SUCCESS".
        if (responseModel.getMetaData().getStatus().equals("SUCCESS")) {
            Logger.get().e(this, "Booking Id " + responseModel.getBookingId() + mSelectedPaymentMode.getValue());
            mBookingId = responseModel.getBookingId();
            mSuccessUrl = responseModel.getPaymentSuccessUrl();
            mFailureUrl = responseModel.getPaymentFailureUrl();
            // Cash ("Ca") and "Cr" bookings need no online payment. They go straight to ride
            // details, which clears the activities above it, and this screen closes. Other modes
            // go to the payment gateway.
            if (mSelectedPaymentMode.getValue().equals("Ca") || mSelectedPaymentMode.getValue().equals("Cr")) {
                Intent intent = new Intent(this, RideDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("bookingid", mBookingId);
                startActivity(intent);
                finish();

            } else {
                paymentscreenLoading();
            }
        } else {
            // On failure, the server's error message is shown in a one-button dialog whose button
            // is handled by mOnClickListener.
            new DialogManager().showCustomAlertDialogForSingleBtn(this, getString(R.string.error),
                    "" + responseModel.getMetaData().getErrorMessage(), mOnClickListener);
        }
        // Runs on both the success and failure paths. After finish() it only dismisses the dialog.
        mProgressDialog.cancel();
    }

    /**
     * ClickListener for Single button dialog
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Carries the id from the last successful booking response on this screen, plus a
            // "from_confirmation" marker. With no booking made here, OK only closes the dialog.
            if (mBookingId == null) return;
            Intent intent = new Intent(BookingConfirmationActivity.this, RideDetailsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("bookingid", mBookingId);
            intent.putExtra("from_confirmation", true);
            startActivity(intent);
        }
    };

    @Override
    public void onBackPressed() {
        // The flag is put on the intent that started this activity before the default back
        // handling runs.
        Intent intent = getIntent();
        intent.putExtra("is_booking_cancelled", mIsBookingCanceled);
        super.onBackPressed();
    }

    //Handles the response of the pre-booking estimate request
    public void onEventMainThread(PreBookingEstimate responseModel) {
        // On success the continue button is re-enabled, the promo state advances and the fare,
        // breakup, self-booking row and payment modes are redrawn from the response.
        if (responseModel.getMetadata().getStatus().equals("SUCCESS")) {
            continueClick.setClickable(true);
            continueClick.setEnabled(true);

            // Tag "1" means a promo had been accepted and the user pressed Cancel, so the field is
            // unlocked, cleared and reset to tag null. Otherwise the field is locked with a green
            // outline and tag "1", and the button turns into Cancel.
            if (promo_code_etv.getTag() != null && !promo_code_etv.getTag().toString().equalsIgnoreCase("0")) {
                promo_code_etv.setFocusableInTouchMode(true);
                promo_code_etv.setFocusable(true);
                promo_code_etv.setClickable(true);
                mPromoButton.setText("Apply");
                promo_code_etv.setBackground(ContextCompat.getDrawable(this, R.drawable.phonenumber));
                promo_code_etv.setText("");
                promo_code_etv.setTag(null);
            } else {
                promo_code_etv.setBackground(ContextCompat.getDrawable(this, R.drawable.promo_outline_green));
                promo_code_etv.setTag("1");
                promo_code_etv.setFocusable(false);
                promo_code_etv.setClickable(false);
                mPromoButton.setText("Cancel");
            }

            Logger.get().d(this, "" + responseModel.getResponseObject().getPaymentModes());
            addTextViews(responseModel.getResponseObject().getChargeBreakup());
            // An empty breakup is treated as an error, and the dialog's button requests the
            // estimate again.
            if (responseModel.getResponseObject().getChargeBreakup().length() == 0) {

                new DialogManager().showCustomAlertDialogForSingleBtn(this, "Error", "Some thing went wrong, please Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initialise();
                    }
                } );


            }
            // A null self-booking flag is treated as false and hides the row.
            if(responseModel.getResponseObject().getIsSelfBooking() != null && responseModel.getResponseObject().getIsSelfBooking()){
                selfBookingLayout.setVisibility(View.VISIBLE);
            }else{
                selfBookingLayout.setVisibility(View.GONE);
            }
            ArrayList<String> arrayPaymentModes = responseModel.getResponseObject().getPaymentModes();
            setPaymentModes(arrayPaymentModes);

        } else {


            // On failure the promo is marked rejected with a red outline and tag "0" only if one
            // was typed. The server message is shown as a toast in either case.
            if (promo_code_etv.getText().toString().trim().length() > 0) {
                promo_code_etv.setFocusableInTouchMode(true);
                promo_code_etv.setFocusable(true);
                promo_code_etv.setClickable(true);

                promo_code_etv.setBackground(ContextCompat.getDrawable(this, R.drawable.promo_outline_red));
                promo_code_etv.setTag("0");
                mPromoButton.setText("Apply");
            }
            Toast.makeText(this, responseModel.getMetadata().getErrorMessage(), Toast.LENGTH_SHORT).show();
        }
        mProgressDialog.cancel();
    }

    /**
     * Each name in the list must match a PaymentMode constant exactly, because valueOf throws for
     * any other string. Each listed mode shows its row, sets its label and selects itself, so the
     * last listed mode ends up checked. For example, ["CC","Ca"] leaves cash selected. Rows are
     * only made visible here, never hidden.
     */
    private void setPaymentModes(ArrayList<String> arrayPaymentModes) {
        for (int modes = 0; modes < arrayPaymentModes.size(); modes++) {
            PaymentMode paymentMode = PaymentMode.valueOf(arrayPaymentModes.get(modes));
            switch (paymentMode) {
                case Ca:
                    mByCA.setText(UIMap.getPaymentName(paymentMode));
                    mCARealtive.setVisibility(View.VISIBLE);
                    clickByCash();
                    break;
                case CC:
                    mCC.setText(UIMap.getPaymentName(paymentMode));
                    clickCashCard();
                    mCCRelative.setVisibility(View.VISIBLE);
                    ccrelativegreybar.setVisibility(View.VISIBLE);
                    break;
                case Cr:
                    mCRRelative.setVisibility(View.VISIBLE);
                    mByCR.setText(UIMap.getPaymentName(paymentMode));
                    clickCa();
                    break;
            }
        }
    }

    /**
     * Receives transport failures from both the estimate request and the booking request. It
     * cancels the dialog and reports a server error in the snack bar.
     */
    public void onEventMainThread(RetrofitError retrofitError) {
        mProgressDialog.cancel();
        ErrorCase.getErrorMessage(snackBar, this, null, ErrorType.SERVER);
    }

}
