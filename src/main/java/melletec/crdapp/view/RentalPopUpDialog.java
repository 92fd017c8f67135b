/*
 * Builds and shows a booking form for a ride inside a non-cancelable AlertDialog. The sections it
 * shows depend on the service type and an AdditionalDetailsRequestModel, and it checks the inputs
 * when Book is tapped before packing them into a RideDetailsModel for a BookRideListener. The drop
 * city and guest searches open other activities through the context cast to HomeActivity. Their
 * results come back into this object through setCityName and setCorpUser. showCustomAlertDialog
 * must run first, because every other method uses the views it binds. setUserProfileResponseModel
 * must run before Book is tapped, because booking reads that model.
 */
package melletec.crdapp.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import melletec.crdapp.R;
import melletec.crdapp.activity.HomeActivity;
import melletec.crdapp.activity.SearchEmailActivity;
import melletec.crdapp.activity.SearchListActivity;
import melletec.crdapp.helper.MapHelper;
import melletec.crdapp.interfaces.BookRideListener;
import melletec.crdapp.interfaces.DateTimeChangeListener;
import melletec.crdapp.interfaces.DateTimeDismissListener;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.ClientSpecificFieldsModel;
import melletec.crdapp.model.CorpUser;
import melletec.crdapp.model.RideDetailsModel;
import melletec.crdapp.model.ServiceType;
import melletec.crdapp.model.UserProfileResponseModel;
import melletec.crdapp.model.VehicleTypesModel;
import melletec.crdapp.requestmodel.AdditionalDetailsRequestModel;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.CorporateProfileStatus;
import melletec.crdapp.util.CommonUtil;
import melletec.crdapp.util.DateUtils;
import melletec.crdapp.util.ViewManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Rental pop up dialog
 */
public class RentalPopUpDialog {

    /**
     * Used to inflate the layout, read resources and show toasts, and cast to HomeActivity to
     * start the search screens, so it must be a HomeActivity by the time those taps happen.
     */
    private Context mContext;
    private TextView mCancel;
    private TextView mBookRide;
    private TextView roundTrip;
    private TextView mVehicleDescription;

    /**
     * Text that is sent as the pickup address, prefixed by the house number when that field is
     * visible.
     */
    private String mPickupAddress;
    private TextView mPickupDateTimeText;
    private LinearLayout mPickUpLayout;
    private ImageView mPickupDateTimeCalendar;
    private Spinner mAirportTerminals;
    private LinearLayout mAirportTerminalsLayout;
    /**
     * The three chosen values below stay null until a Book tap fills them. Each one is set only
     * while its section is shown.
     */
    private String mDropCityValue = null;
    private String mAirportTerminalValue = null;
    private String mDurationValue = null;
    private CheckBox mIsAirportPickup;
    /**
     * Filled only by setCityName from geocoding the chosen city. It stays null if no city is ever
     * set.
     */
    private Double mLattitude = null;
    /**
     * Mirrors the airport pickup checkbox and is sent to the listener as the text "true" or
     * "false".
     */
    private Boolean mIsAirportPickUpSelected = false;
    private Double mLongitude = null;
    private TextView mDropCity;
    private LinearLayout mDropCityLayout;
    /**
     * The pickup time in epoch milliseconds that is passed to RideDetailsModel.
     */
    private long mPickUpTimeValue;
    /**
     * The current pickup time. resetTime replaces it with a new instance, and a pick in the
     * date-time picker replaces it again.
     */
    private Calendar mSelectedCalendar;
    private LinearLayout mSearchGuestLayout;
    private TextView searchGuestView;
    private LinearLayout mFacilatorLayout;
    private TextView mFacilatorName;
    private TextView mFacilatorContactNumber;
    private LinearLayout durationLayout;
    private Spinner durationList;
    private TextView mFacilatorEmailID;
    private TextView mCancelGuest;
    private LinearLayout mClientSpecificFields, mClientSpecificFieldLayout;
    private LinearLayout mIsAirportPickUpLayout;
    /**
     * Maps each generated hint text (for example "Enter employee id") to its EditText. Two field
     * names that match after lowercasing share one key, so the later field replaces the earlier
     * one in this map.
     */
    private HashMap<String, EditText> mClientSpecificFieldsList;
    private ArrayList<ClientSpecificFieldsModel> mClientSpecificFieldsValue;
    /**
     * The lower bound passed to the date-time picker. It is the default time computed when the
     * dialog opens.
     */
    private Calendar mExpectedMinimumDate;
    private AlertDialog mDialog;
    /**
     * True when the ride is not "now". resetTime then pushes the default pickup time into the
     * future.
     */
    private Boolean mIsRideLater;
    private BookRideListener mBookRideListener;
    private ServiceType mServiceType;
    private AdditionalDetailsRequestModel mAdditionalDetailsRequestModel;
    private UserProfileResponseModel mUserProfileResponseModel;
    private CorpUser mCorpUser;
    private Boolean isCorporate;
    private EditText mHouseNo;
    ArrayList<CorpUser> Corp_Users = new ArrayList<>();



    /**
     * Only stores the context. All view fields stay null until showCustomAlertDialog inflates the
     * layout.
     */
    public RentalPopUpDialog(Context mContext) {
        this.mContext = mContext;
    }

    public ServiceType getmServiceType() {
        return mServiceType;
    }

    /**
     * Main dialog
     */
    public void showCustomAlertDialog(final Boolean isRideNow, final ServiceType serviceType, Boolean isCorporateBool, Boolean isFacilitator, VehicleTypesModel vehicleTypesModel, final BookRideListener bookRideListener, final AdditionalDetailsRequestModel additionalDetailsRequestModel, String pickupadress, ArrayList<CorpUser> CorpUsers)

    {
        // Rebinds every view and listener on each call, and replaces the shared state (the details
        // model, the client field collections and the service type) with this call's inputs.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        mAdditionalDetailsRequestModel = additionalDetailsRequestModel;
        mClientSpecificFieldsList = new HashMap<>();
        mClientSpecificFieldsValue = new ArrayList<>();
        mServiceType = serviceType;
        isCorporate=isCorporateBool;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
        // Back presses and outside touches do not close the dialog, so only Cancel or a successful
        // Book dismisses it.
        dialogBuilder.setCancelable(false);
        final View dialogView = inflater.inflate(R.layout.rental_popup, null);
        mBookRideListener = bookRideListener;
        mHouseNo = (EditText) dialogView.findViewById(R.id.house_no);

        mPickUpLayout = (LinearLayout) dialogView.findViewById(R.id.pick_up_layout);
        mDropCityLayout = (LinearLayout) dialogView.findViewById(R.id.drop_city_layout);
        mSearchGuestLayout = (LinearLayout) dialogView.findViewById(R.id.searchGuest);
        mFacilatorLayout = (LinearLayout) dialogView.findViewById(R.id.facilatorLayout);
        mAirportTerminalsLayout = (LinearLayout) dialogView.findViewById(R.id.airport_terminals_layout);

        mAirportTerminals = (Spinner) dialogView.findViewById(R.id.airport_terminals);

        mPickupDateTimeCalendar = (ImageView) dialogView.findViewById(R.id.pick_up_date_time_calendar);
        mPickupDateTimeText = (TextView) dialogView.findViewById(R.id.pick_up_date_time_text);

        roundTrip = (TextView) dialogView.findViewById(R.id.round_trip_message);
        mVehicleDescription = (TextView) dialogView.findViewById(R.id.vehicleDescription);

        mFacilatorName = (TextView) dialogView.findViewById(R.id.facilatorName);
        mFacilatorContactNumber = (TextView) dialogView.findViewById(R.id.facilatorContactNumber);
        mFacilatorEmailID = (TextView) dialogView.findViewById(R.id.facilatorEmailId);
        mCancelGuest = (TextView) dialogView.findViewById(R.id.cancelGuest);
        mPickupAddress=pickupadress;


        // When vehicleTypesModel is null the description view keeps its layout default. An empty
        // description hides the view.
        if(vehicleTypesModel != null) {
            String description = vehicleTypesModel.getVehicleModelDescription();
            if (description != null && description.length() > 0) {
                mVehicleDescription.setText(vehicleTypesModel.getVehicleModelDescription());
            } else {
                mVehicleDescription.setVisibility(View.GONE);
            }
        }

        // isCorporate is a Boolean that is unboxed here, so a null argument throws. Non-corporate
        // users keep the layout's own visibility for both guest sections.
        if (isCorporate) {
            if (isFacilitator) {
                mSearchGuestLayout.setVisibility(View.VISIBLE);
                mFacilatorLayout.setVisibility(View.GONE);

            } else {
                mSearchGuestLayout.setVisibility(View.GONE);
                mFacilatorLayout.setVisibility(View.GONE);
            }
        }

        // Attached in every case, but the listener only fires while the guest search row is
        // visible.
        mSearchGuestLayout.setOnClickListener(mOnSearchGuestListener);
        searchGuestView = (TextView) dialogView.findViewById(R.id.search);
        mDropCity = (TextView) dialogView.findViewById(R.id.drop_city);
        mCancel = (TextView) dialogView.findViewById(R.id.cancel);
        mBookRide = (TextView) dialogView.findViewById(R.id.book_ride);
        mClientSpecificFieldLayout = (LinearLayout) dialogView.findViewById(R.id.client_specific_fields_layout);
        mClientSpecificFields = (LinearLayout) dialogView.findViewById(R.id.client_specific_fields);
        durationLayout = (LinearLayout) dialogView.findViewById(R.id.duration_layout);
        durationList =(Spinner) dialogView.findViewById(R.id.duration_list);

        mIsAirportPickUpLayout = (LinearLayout) dialogView.findViewById(R.id.is_airport_pickup_layout);
        mIsAirportPickup = (CheckBox) dialogView.findViewById(R.id.airport_is_pick_up);

        mCancel.setOnClickListener(mOnClickCancelListener);
        mBookRide.setOnClickListener(mOnClickBookRideListener);
        mPickupDateTimeCalendar.setOnClickListener(mOnClickPickUpTimeListener);
        mDropCity.setOnClickListener(mOnCitySelectionListener);

        // Must run before resetTime, which reads this flag to pick the lead time.
        mIsRideLater = !isRideNow;
        resetTime();
        // The minimum refers to the same Calendar object resetTime just built. Later resets and
        // picks replace mSelectedCalendar with new objects, so the minimum stays at the value from
        // dialog opening.
        mExpectedMinimumDate = mSelectedCalendar;
        // Called after resetTime because it writes mSelectedCalendar into the pickup text and its
        // tag.
        hideUnwantedViews(additionalDetailsRequestModel);
        dialogBuilder.setView(dialogView);
        mDialog = dialogBuilder.create();
        mDialog.show();

        // Unchecked before the listener is attached, so this reset fires no callback. The drop
        // layout then keeps whatever visibility hideUnwantedViews chose.
        mIsAirportPickup.setChecked(false);
        mIsAirportPickUpSelected = false;
        mIsAirportPickup.setOnCheckedChangeListener(mOnCheckedChangeListener);


        Corp_Users=CorpUsers;



    }


    /**
     * Sets the default pickup time from the current clock. For a later ride at 10:00, OUTSTATION
     * gives 14:00, POINT_TO_POINT gives 10:40 and any other type gives 12:00. A ride-now booking
     * keeps the current time.
     */
    private void resetTime() {
        mSelectedCalendar = Calendar.getInstance();
        if (mIsRideLater) {
            if (mServiceType == ServiceType.OUTSTATION) {
                mSelectedCalendar.add(Calendar.HOUR, 4);
            } else if (mServiceType == ServiceType.POINT_TO_POINT) {
                mSelectedCalendar.add(Calendar.MINUTE, 40);

            } else {
                mSelectedCalendar.add(Calendar.MINUTE, 120);
            }
        }
    }

    /**
     * Ignores null or empty names. Otherwise it geocodes the name through MapHelper and stores its
     * coordinates for the booking. The literal text "null" is not shown, but its coordinates are
     * still stored.
     */
    public void setCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            mDropCity.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            LatLng latLng = new MapHelper().getLatLongFromAddress(cityName, mContext);
            if (!cityName.trim().equalsIgnoreCase("null")) {
                mDropCity.setText(cityName);
            }
            mLattitude = latLng.latitude;
            mLongitude = latLng.longitude;
        }
    }

    /**
     * Shows the guest search only when the profile is a facilitator and the user is corporate. The
     * stored model is later read at Book time for its facilitator status and its corporate status.
     */
    public void setUserProfileResponseModel(UserProfileResponseModel userProfileResponseModel, Boolean isCorporate) {
        mUserProfileResponseModel = userProfileResponseModel;
        if (userProfileResponseModel.getFacilitatorStatus() && isCorporate) {
            mSearchGuestLayout.setVisibility(View.VISIBLE);
            mFacilatorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null user is ignored. Otherwise it swaps the search row for a card showing the guest's
     * name, phone and email, and the chosen guest's corp id is later sent with the booking.
     */
    public void setCorpUser(CorpUser corpUser) {
        if (corpUser != null) {
            mCorpUser = corpUser;
            mSearchGuestLayout.setVisibility(View.GONE);
            mFacilatorLayout.setVisibility(View.VISIBLE);
            if (corpUser != null) {
                mFacilatorName.setText(corpUser.getfName() + " " + corpUser.getlName());
                mFacilatorContactNumber.setText(corpUser.getPhoneNumber());
                mFacilatorEmailID.setText(corpUser.getEmailAddress());
            }
            mCancelGuest.setOnClickListener(mOnClickCancelEmailIDListener);
        }
    }

    /**
     * Returns false before the first showCustomAlertDialog call, because no dialog exists yet.
     */
    public Boolean isPopUpShowing() {
        return mDialog == null ? false : mDialog.isShowing();
    }

    /**
     * Adds one single-line EditText per field. For a field named "Employee ID" the hint and map
     * key are "Enter employee id". The field is prefilled from SharedPreference under that same
     * key, which is where a successful Book tap saves the values. Margins are given in pixels.
     */
    private void addClientFields(ArrayList<ClientSpecificFieldsModel> clientSpecificField) {
        mClientSpecificFieldsList.clear();
        for (int i = 0; i < clientSpecificField.size(); i++) {
            ClientSpecificFieldsModel clientSpecificFieldsModel = clientSpecificField.get(i);
            String text = clientSpecificFieldsModel.getFieldName();
            text = "Enter " + text.toLowerCase();
            EditText editText = new EditText(mContext);
            editText.setHint(text);
            editText.setTextSize(15);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(50, 10, 50, 0);
            editText.setLayoutParams(params);
            editText.setSingleLine(true);
            editText.setGravity(4);
            editText.setTag(clientSpecificFieldsModel);
            mClientSpecificFields.addView(editText);
            mClientSpecificFieldsList.put(text, editText);
            if (SharedPreference.getInstance(mContext).getClientFeildbyKey(text) != null) {
                editText.setText(SharedPreference.getInstance(mContext).getClientFeildbyKey(text));
            }

        }
    }

    /**
     * Chooses which sections appear from the service type and the request model. The placeholder
     * texts it writes into the drop field are the same strings the Book validation compares
     * against to detect "nothing chosen".
     */
    private void hideUnwantedViews(AdditionalDetailsRequestModel additionalDetailsRequestModel) {
        if (mServiceType != ServiceType.OUTSTATION) {
            ViewManager.hideTheViews(roundTrip);
        }

        if (mServiceType == ServiceType.AIRPORT) {
            ViewManager.showTheViews(mIsAirportPickUpLayout);
        } else {
            ViewManager.hideTheViews(mAirportTerminalsLayout, mIsAirportPickUpLayout);
        }
        // The tag is set twice. The second call leaves a Long of epoch milliseconds, which is what
        // the Book handler casts back.
        if (!additionalDetailsRequestModel.getIsPickupTimeRequired()) {
            ViewManager.hideTheViews(mPickUpLayout);
        } else {
            mPickupDateTimeText.setTag(mSelectedCalendar);
            mPickupDateTimeText.setText(DateUtils.getLocalDateTimeInString(mSelectedCalendar));
            mPickupDateTimeText.setTag(mSelectedCalendar.getTimeInMillis());
        }
        if (!additionalDetailsRequestModel.getIsDestinationRequried()) {
            Logger.get().e(this,additionalDetailsRequestModel.getDestinationType()+"");
            ViewManager.hideTheViews(mDropCityLayout);
        } else {
            // getDestinationType must be non-null here because equals is called on it.
            // "WITH_IN_CITY" selects the drop-location prompt, and any other value selects the
            // drop-cities prompt.
            if(additionalDetailsRequestModel.getDestinationType().equals("WITH_IN_CITY")) {
                mDropCity.setText(mContext.getString(R.string.enter_drop_location));
            }
            else{
                mDropCity.setText(mContext.getString(R.string.enter_drop_cities));
            }
            ViewManager.showTheViews(mDropCityLayout);
        }
        // The duration section is hidden only when duration is not required and no durations are
        // offered. If it is required but the list is empty, the spinner holds just the Select
        // entry, and Book stops at the duration check.
        if (!additionalDetailsRequestModel.getIsDurationRequried() && additionalDetailsRequestModel.getAvailableDuration().size() == 0) {
            ViewManager.hideTheViews(durationLayout);
        } else {
            setValuesToSpinner(durationList, additionalDetailsRequestModel.getAvailableDuration());
        }
        if (!additionalDetailsRequestModel.getIsAirportTerminalRequired()) {
            ViewManager.hideTheViews(mAirportTerminalsLayout);
        } else {
            setValuesToSpinner(mAirportTerminals, additionalDetailsRequestModel.getAirportTerminals());
        }
        // Client fields appear only for a non-null, non-empty list.
        if (additionalDetailsRequestModel.getClientSpecificFields() == null || additionalDetailsRequestModel.getClientSpecificFields().size() == 0) {
            ViewManager.hideTheViews(mClientSpecificFieldLayout);
        } else {
            addClientFields(additionalDetailsRequestModel.getClientSpecificFields());
        }


    }

    /**
     * Puts the "select" prompt at position 0 ahead of the given values. For terminals ["T1", "T2"]
     * the spinner shows [Select, T1, T2], and Book treats position 0 as no choice.
     */
    private void setValuesToSpinner(Spinner spinner, List<String> list) {
        List<String> tempList = new ArrayList<>();
        tempList.add(mContext.getString(R.string.select));
        tempList.addAll(list);
        ArrayAdapter arrayAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, tempList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);
    }


    /**
     * Closes the dialog, notifies the listener, and recomputes the default time from the current
     * clock.
     */
    private View.OnClickListener mOnClickCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mDialog.cancel();
            mBookRideListener.onCancel();
            resetTime();
        }
    };

    /**
     * Opens the picker with the opening-time minimum and the current selection. A pick updates the
     * calendar, the shown text and the Long tag together, and dismissing the picker changes
     * nothing.
     */
    private View.OnClickListener mOnClickPickUpTimeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(mExpectedMinimumDate, mContext, mSelectedCalendar, mServiceType, new DateTimeChangeListener() {
                @Override
                public void onDateTimeChangeListener(Calendar calendar) {
                    mSelectedCalendar = calendar;
                    mPickupDateTimeText.setTag(calendar);
                    mPickupDateTimeText.setText(DateUtils.getLocalDateTimeInString(calendar));
                    mPickupDateTimeText.setTag(calendar.getTimeInMillis());
                }
            }, new DateTimeDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            dateTimePickerDialog.show();
        }
    };
    /**
     * Starts the city search with request code 2. The chosen city is written into this dialog
     * through setCityName.
     */
    private View.OnClickListener mOnCitySelectionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Logger.get().d(this, "mOnCitySelectionListener");
            Intent i = new Intent(mContext, SearchListActivity.class);
            i.putExtra("rentalpopup",true);
            ((HomeActivity) mContext).startActivityForResult(i,2);
        }
    };

    /**
     * Starts the guest email search with request code 99. A chosen guest is shown through
     * setCorpUser.
     */
    private View.OnClickListener mOnSearchGuestListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Logger.get().d(this, "mOnSearchGuestListener");
            Intent i = new Intent(mContext, SearchEmailActivity.class);
            i.putExtra("rentalpopup",true);
            ((HomeActivity) mContext).startActivityForResult(i,99);


        }
    };

    /**
     * Each toggle resets the drop text to its placeholder, which clears any city shown earlier but
     * not the stored coordinates. A null details model falls to the drop-cities prompt.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(mAdditionalDetailsRequestModel!=null && mAdditionalDetailsRequestModel.getDestinationType().equals("WITH_IN_CITY")) {
                mDropCity.setText(mContext.getString(R.string.enter_drop_location));
            }
            else {
                mDropCity.setText(mContext.getString(R.string.enter_drop_cities));
            }
            // Checked means an airport pickup: the drop field is shown and the house number is
            // hidden. Unchecking reverses both.
            if (isChecked) {
                ViewManager.showTheViews(mDropCityLayout);
                mIsAirportPickUpSelected = true;

                mHouseNo.setVisibility(View.GONE);


            } else {
                mIsAirportPickUpSelected = false;
                ViewManager.hideTheViews(mDropCityLayout);
                mHouseNo.setVisibility(View.VISIBLE);


            }
        }
    };
    /**
     * Clearing the guest makes the booking send a null corp id and brings back the search row.
     */
    private View.OnClickListener mOnClickCancelEmailIDListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mCorpUser = null;
            mSearchGuestLayout.setVisibility(View.VISIBLE);
            mFacilatorLayout.setVisibility(View.GONE);
        }
    };
    /**
     * Runs the checks in order and shows a toast for the first one that fails, leaving the dialog
     * open. isShown requires the view and all of its ancestors to be visible, so hidden sections
     * skip their checks.
     */
    private View.OnClickListener mOnClickBookRideListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPickUpLayout.isShown() && TextUtils.isEmpty(mPickupDateTimeText.getText().toString())) {
                CommonUtil.toaster(mContext, R.string.pick_up_datetime_empty);
            } else if (mAirportTerminalsLayout.isShown() && mAirportTerminals.getSelectedItemPosition() == 0) {
                CommonUtil.toaster(mContext, R.string.select_airport_terminal);
            } else if (mDropCityLayout.isShown() && mDropCity.getText().toString().equals(mContext.getString(R.string.enter_drop_cities))) {
                CommonUtil.toaster(mContext, mContext.getString(R.string.select_drop_city));
            } else if (mHouseNo.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mHouseNo.getText().toString())) {
                CommonUtil.toaster(mContext, mContext.getString(R.string.pls_enter_house_no));
            } else if (mDropCityLayout.isShown() && mDropCity.getText().toString().equals(mContext.getString(R.string.enter_drop_location))) {
                CommonUtil.toaster(mContext, mContext.getString(R.string.select_drop_location));
            } else if (durationLayout.isShown() && durationList.getSelectedItemPosition() == 0) {
                CommonUtil.toaster(mContext, R.string.select_duration);
            } else if (mSearchGuestLayout.isShown() && searchGuestView.getText().toString().equals("Search Guest") && CorporateProfileStatus.valueOf(mUserProfileResponseModel.getCorporateStatus()) != CorporateProfileStatus.VERIFIED_CORPORATE) {
                CommonUtil.toaster(mContext, R.string.select_guest);
            } else {
                // Any empty client field shows a toast built from its hint ("Please enter employee
                // id") and returns. Values are saved only when every field is filled. HashMap
                // order decides which empty field is reported first.
                if (mClientSpecificFieldsList.size() != 0) {
                    HashMap<String, String> clientFieldValues = new HashMap<String, String>();
                    Iterator it = mClientSpecificFieldsList.entrySet().iterator();
                    while (it.hasNext()) {

                        Map.Entry pair = (Map.Entry) it.next();
                        EditText editText = (EditText) pair.getValue();
                        if (editText.getText().length() == 0) {
                            CommonUtil.toaster(mContext, "Please " + editText.getHint().toString().toLowerCase());
                            return;
                        }
                        clientFieldValues.put(pair.getKey().toString(), editText.getText().toString());
                    }

                    SharedPreference.getInstance(mContext).setClientFeild(clientFieldValues);
                }
                // A visible pickup section supplies the time from the Long tag, and the calendar
                // is synced to it. Otherwise the time comes from the default set by resetTime.
                if (mPickUpLayout.isShown()) {
                    mPickUpTimeValue = (long) mPickupDateTimeText.getTag();
                    mSelectedCalendar.setTimeInMillis(mPickUpTimeValue);
                } else {
                    mPickUpTimeValue = mSelectedCalendar.getTimeInMillis();
                }
                if (mAirportTerminalsLayout.isShown()) {
                    mAirportTerminalValue = mAirportTerminals.getSelectedItem().toString();
                }
                // The house number, while its field is shown, leads the drop and pickup texts. For
                // example, "12B" and "Pune" give "12B, Pune".
                String houseNo = mHouseNo.getVisibility() == View.VISIBLE ? mHouseNo.getText().toString() + ", " : "";
                // The drop value gets the same house number prefix as the pickup text.
                if (mDropCityLayout.isShown() && mHouseNo!=null) {


                    mDropCityValue = houseNo + mDropCity.getText().toString();



                }
                if (durationLayout.isShown()) {
                    mDurationValue = durationList.getSelectedItem().toString();
                }
                Iterator it = mClientSpecificFieldsList.entrySet().iterator();
                // Filled anew on each tap, so a retried booking sends each field once.
                mClientSpecificFieldsValue = new ArrayList<>();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry) it.next();
                    EditText editText = (EditText) pair.getValue();
                    // Each tag holds the field's own model object, so filling in its value updates
                    // the object that came in through the request model.
                    ClientSpecificFieldsModel clientSpecificFieldsModel = (ClientSpecificFieldsModel) editText.getTag();
                    clientSpecificFieldsModel.setFieldValue(editText.getText().toString());
                    mClientSpecificFieldsValue.add(clientSpecificFieldsModel);
                }

                try {
                    // The corp id is null when no guest is chosen. mUserProfileResponseModel must
                    // already be set. The pickup text is the house number prefix plus the address
                    // passed to showCustomAlertDialog.
                    RideDetailsModel rideDetailsModel = new RideDetailsModel(null, null, null, null, mLattitude, mLongitude, mDropCityValue, mAirportTerminalValue, mClientSpecificFieldsValue, mPickUpTimeValue, mDurationValue, String.valueOf(mIsAirportPickUpSelected), mCorpUser != null ? mCorpUser.getCorpId() : null, mUserProfileResponseModel.getFacilitatorStatus(), houseNo + mPickupAddress);
                    mBookRideListener.onBookRide(rideDetailsModel);
                    // The default time is reset before dismissing, so a later reopening starts
                    // from a fresh lead time.
                    resetTime();
                    mDialog.dismiss();
                }
                catch(Exception e){

                    // Any exception while building or sending the booking is only logged, and the
                    // dialog stays open.
                    Log.e("Error",e.toString());


                }





            }
        }
    };
}
