/*
 * Serves as a shared base for map-based booking screens. It sends Volley requests for pre-booking
 * details and forwards the replies to the abstract onSuccessResponse and onError of the subclass.
 * It also starts pre-booking estimate and additional-details calls through
 * BookingDetailsController, showing the shared progress dialog while they run.
 * showActiveBookingDetails sends the user to the rating, in-trip or driver-tracking screen that
 * matches an active booking. Subclasses must call initProgressDialog before any method that shows
 * mProgressDialog.
 */
package melletec.crdapp.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import melletec.crdapp.R;
import melletec.crdapp.activity.InTripActivity;
import melletec.crdapp.activity.RateDriverActivity;
import melletec.crdapp.activity.TrackDriverActivity;
import melletec.crdapp.application.CarZoneRentApp;
import melletec.crdapp.controller.BookingDetailsController;
import melletec.crdapp.logger.Logger;
import melletec.crdapp.model.ActiveBookingModel;
import melletec.crdapp.model.BookingStatusType;
import melletec.crdapp.model.PreBookingDetailsModel;
import melletec.crdapp.model.RideDetailsModel;
import melletec.crdapp.model.VehicleType;
import melletec.crdapp.requestmodel.PreBookingRequest;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.rest.CustomJSONObjectRequest;
import melletec.crdapp.rest.CustomVolleyRequestQueue;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.type.ErrorType;
import melletec.crdapp.util.APIUtil;
import melletec.crdapp.util.ErrorCase;
import melletec.crdapp.util.NetworkManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class MapBaseFragment extends Fragment implements Response.Listener, Response.ErrorListener{

    /**
     * Every pre-booking request is tagged with this value, which lets execute cancel earlier ones
     * by the same tag.
     */
    protected static final String REQUEST_TAG = "RideNowMapFragment";

    protected RequestQueue mQueue;
    private CustomJSONObjectRequest mJsonRequest;
    protected ProgressDialog mProgressDialog;
    protected static final int ENABLE = 1;
    protected static final int DISABLE = 2;
    protected static final int SELECTED = 3;

    /**
     * Set to true by makeAdditionalAPI and never reset in this class; it is protected so
     * subclasses can read or clear it when the reply arrives.
     */
    protected Boolean mIsAdditionAPIRequestIsInProgress = false;

    /**
     * Stored by startBookingDetailsFragment and read by LaunchBookingConformationActivity, which
     * does nothing until it has been set.
     */
    private RideDetailsModel mRideDetailModel = null;

    public abstract void disableAllTheViews();
    public abstract void onSuccessResponse(Object response);
    public abstract void onError(VolleyError error);



    /**
     * Builds a GET URL from the request's auth token, location, corporate flag and app-launch
     * flag. It cancels any pending request with the same tag, so only the newest reply reaches
     * onResponse. It then queues the request with this fragment as both listener and error
     * listener.
     */
    public  void execute(RequestModel mRequestModel){

        mQueue = CustomVolleyRequestQueue.getInstance(getActivity()).getRequestQueue();
        mQueue.cancelAll(REQUEST_TAG);
        String url = APIUtil.getApiEndPoint(getActivity()) + "booking/prebooking_details?userAuthToken="
                + mRequestModel.getAuthToken() + "&currentLocation="
                + mRequestModel.getLocation() + "&isCorp=" + mRequestModel.getIsCorporateUser() +
                "&isAppLaunch=" + mRequestModel.getApplaunch();

        // A service is added only when it is set and not "NONE", and a vehicle type is added only
        // together with a service. For example, service "X" with a null vehicle type yields
        // "&service=X&vehicleType=" plus REGULAR's value.
        if (mRequestModel.getServiceType() != null && !mRequestModel.getServiceType().equalsIgnoreCase("NONE")){
            url += "&service=" + mRequestModel.getServiceType();
            if (mRequestModel.getVehicleType() != null && !mRequestModel.getVehicleType().equalsIgnoreCase("NONE")){
                url += "&vehicleType=" + mRequestModel.getVehicleType();
            }else{
                url += "&vehicleType=" + VehicleType.REGULAR.getValue();
            }
        }

        // the auth token is masked so it never reaches the log
        Logger.get().d(this, "URL: " + url.replace("userAuthToken=" + mRequestModel.getAuthToken(),
                "userAuthToken=***"));
        mJsonRequest = new CustomJSONObjectRequest(mRequestModel,
                Request.Method.GET, url, new JSONObject(),this,this);

        // A 120000 ms timeout with 0 retries means one attempt that may wait up to two minutes;
        // the backoff multiplier has no effect without retries.
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                120000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        mJsonRequest.setTag(REQUEST_TAG);
        mQueue.add(mJsonRequest);


    }

    @Override
    public void onErrorResponse(VolleyError error) {
        onError(error);
    }

    @Override
    public void onResponse(Object response) {
        onSuccessResponse(response);
    }

    protected void initProgressDialog(){
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.please_wait));
        mProgressDialog.setCancelable(false);
        // The dialog has not been shown yet at this point, so cancel just leaves it closed;
        // callers open it with show() when a request starts.
        mProgressDialog.cancel();
    }

    /**
     * The estimate request is started before the model is stored.
     * LaunchBookingConformationActivity then attaches this same model under "ridedetails".
     */
    protected void startBookingDetailsFragment(RideDetailsModel rideDetailsModel){

        MakePreBookingEstimate(rideDetailsModel);
        mRideDetailModel = rideDetailsModel;
    }

    public void LaunchBookingConformationActivity(Intent intent){
        if (mRideDetailModel != null){
            intent.putExtra("ridedetails",mRideDetailModel);
            startActivity(intent);
        }
    }

    /**
     * Opens the progress dialog at once and closes it here only on the offline path. On the online
     * path, something outside this method must close it when the estimate result arrives.
     */
    public void MakePreBookingEstimate(RideDetailsModel mRideDetailsModel){
        mProgressDialog.show();
        RequestModel requestModel = new RequestModel();
        PreBookingRequest prebookingRequest = new PreBookingRequest();
        // The drop location is sent only when dropCity is set, and the duration only when it is
        // non-null. Pickup is always sent as "latitude,longitude".
        if(mRideDetailsModel.dropCity!=null)
            prebookingRequest.setDropCityLocation(mRideDetailsModel.dropCityLatLng);
        if(mRideDetailsModel.duration!=null)
            prebookingRequest.setDuration(mRideDetailsModel.duration);
        prebookingRequest.setPickupLocation(mRideDetailsModel.lattitude+","+mRideDetailsModel
                .longitude);
        // serviceType and vehicleType are dereferenced without checks, so the ride model must have
        // both set.
        prebookingRequest.setServiceType(mRideDetailsModel.serviceType.getValue());
        prebookingRequest.setVehicleType(mRideDetailsModel.vehicleType.getValue());
        prebookingRequest.setIsAiportPickUp(mRideDetailsModel.isAirportPickup);
        requestModel.setAuthToken(SharedPreference.getInstance(getActivity()).getAuthToken());
        boolean isCorporate = SharedPreference.getInstance(getActivity()).getUserType();


        if(isCorporate) {
            requestModel.setIsCorporateUser(true);
        }else {
            requestModel.setIsCorporateUser(false);
        }
        requestModel.setPreBookingRequest(prebookingRequest);
        requestModel.setCorpID(mRideDetailsModel.corpId);
        Log.e(getClass().getName(),""+requestModel.getPreBookingRequest());
        NetworkManager mCheckInternetConnectivity=new NetworkManager(getActivity());
        if(mCheckInternetConnectivity!=null&&mCheckInternetConnectivity.isInternetConnected()){
            BookingDetailsController bookingDetailsController = new BookingDetailsController(getActivity());
            bookingDetailsController.fetchPrebookingEstimate(requestModel);
        }else{
            mProgressDialog.cancel();
            Toast.makeText(getActivity(),R.string.something_wrong,Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Goes through the active bookings in order and handles at most one redirect. An in-progress
     * trip or arriving driver always ends the scan, even when its screen is already open. A
     * completed trip ends the scan only when it is unrated.
     */
    protected void showActiveBookingDetails(PreBookingDetailsModel preBookingDetailsModel){

        ArrayList<ActiveBookingModel> activeBookingModels = preBookingDetailsModel.getResponseObject().getActiveBookingModel();
        if (activeBookingModels != null && activeBookingModels.size() > 0){
            for(int i = 0; i < activeBookingModels.size(); i++){
                ActiveBookingModel activeBookingModel = activeBookingModels.get(i);
                // Enum.valueOf throws IllegalArgumentException if the server sends a status string
                // that matches no BookingStatusType constant.
                BookingStatusType bookingStatusType = BookingStatusType.valueOf(activeBookingModel.getBookingStatus());
                Logger.get().e(this, "tracker" + activeBookingModel.getDriverCurrentLattitude());
                switch (bookingStatusType){
                    case TRIP_COMPLETE:
                        // A rating of -1.0 marks the trip as unrated. Rated completed trips fall
                        // through to break and the loop moves on to the next booking.
                        if (activeBookingModel.getRating() == -1.0){
                            // The static flag on each target activity is set right after
                            // startActivity, so a repeat call does not open a second copy of that
                            // screen.
                            if (!RateDriverActivity.IsRateDriverActiivtyActive) {

                                Intent intent = new Intent(getActivity(), RateDriverActivity.class);
                                intent.putExtra("active_booking_details", activeBookingModel);
                                startActivity(intent);
                                RateDriverActivity.IsRateDriverActiivtyActive = true;
                            }
                            return;
                        }
                        break;
                    case TRIP_IN_PROGRESS:
                        if (!InTripActivity.IsInTripActivityActive){

                            Intent intrip = new Intent(getActivity(), InTripActivity.class);
                            intrip.putExtra("active_booking_details", activeBookingModel);
                            startActivity(intrip);
                            InTripActivity.IsInTripActivityActive = true;
                        }
                        return;
                    case DRIVER_ARRIVING:
                        if (!TrackDriverActivity.IsTrackDriverActivityActive){
                            Intent intent = new Intent(getActivity(), TrackDriverActivity.class);
                            intent.putExtra("active_booking_details", activeBookingModel);
                            startActivity(intent);
                            TrackDriverActivity.IsTrackDriverActivityActive = true;
                        }
                        return;
                }
            }
        }
    }

    /**
     * The view is used only to anchor the offline error message. When online, the in-progress flag
     * is set and the dialog is shown before the controller call.
     */
    protected void makeAdditionalAPI(View view, RequestModel requestModel){

        NetworkManager mCheckInternetConnectivity=new NetworkManager(getActivity());
        if(mCheckInternetConnectivity.isInternetConnected()) {
            mIsAdditionAPIRequestIsInProgress = true;
            mProgressDialog.show();
            BookingDetailsController bookingDetailsController = new BookingDetailsController(getActivity());
            bookingDetailsController.fetchAdditionalDetails(requestModel);
        }else{
            ErrorCase.getErrorMessage(view, getActivity(), null, ErrorType.NETWORK);
        }
    }

    /**
     * Maps REGULAR, FAMILY and LUXURY to their own icons. Every other vehicle type keeps the
     * default mini icon.
     */
    protected int getVehicleIcon(VehicleType vehicleType){
        int id = R.drawable.ic_mini_black;
        switch (vehicleType){
            case REGULAR:
                id =  R.drawable.ic_sedan_black;
                break;
            case FAMILY:
                id =  R.drawable.ic_blackfamily;
                break;
            case LUXURY:
                id =  R.drawable.ic_premium_black;
                break;
        }
        return id;
    }
    @Override
    public void onResume() {
        super.onResume();
        CarZoneRentApp.getInstance().trackScreenView("Map Base Fragment");
    }

    public abstract void onMapMove();
}
