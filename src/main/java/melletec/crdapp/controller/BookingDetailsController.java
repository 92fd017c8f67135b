/*
 * Sends the booking, ride, driver, support, payment and push-registration requests to ApiService.
 * Each public method names one API constant and passes the request model through unchanged. No
 * method returns a result: every call shares mServerResponse, which posts the success object or
 * the RetrofitError to the default EventBus. Callers get outcomes by subscribing to the event
 * types they expect, and because all calls post to the same bus, a subscriber for a type receives
 * it whichever call produced it.
 */
package melletec.crdapp.controller;

import android.content.Context;

import melletec.crdapp.interfaces.ServerResponse;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.rest.ApiService;
import melletec.crdapp.util.CarZoneRentConstants;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class BookingDetailsController {
    /**
     * Each controller instance builds its own ApiService from the Context it is given.
     */
    private ApiService mApiService;

    public BookingDetailsController(Context context) {
        mApiService = new ApiService(context);
    }

    public void fetchBookingDetails(RequestModel requestModel) {
        // Every method across these controllers passes a different API constant. Reusing a constant
        // would send the request to the other call.
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.BOOKING_DETAILS);
    }

    public void fetchPrebookingEstimate(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.PRE_BOOKING_ESTIMATE);
    }

    public void fetchBookingConfirmationDetails(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.BOOK_CAR);
    }

    public void fetchAdditionalDetails(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.ADDITIONAL_DETAILS);
    }

    public void trackDriver(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.TRACK_DRIVER);
    }


    public void bookingHistory(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.BOOKING_HISTORY);
    }

    public void fetchDriverInfo(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.DRIVER_INFO);
    }

    public void cancelRide(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.CANCEL_RIDE);
    }

    public void sendSOS(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.SEND_SOS);
    }

    public void sendCustomerSupport(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.SEND_CUSTOMER_SUPPORT);
    }

    public void loadPaymentScreen(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.PAYMENT);

    }

    public void registerGCM(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.GCM_REGISTER);
    }

    /**
     * Declared last, but as a field it is initialised before the constructor body runs, so it is
     * set before any request method can use it.
     */
    private ServerResponse mServerResponse = new ServerResponse() {
        @Override
        public <T> void sucessResponse(T object) {
            // The object is posted as is, so subscribers pick it out by its runtime class.
            EventBus.getDefault().post(object);
        }

        @Override
        public void failureResponse(RetrofitError retrofitError) {
            // Failures are posted as RetrofitError events rather than thrown, so a screen waiting
            // on a call must also subscribe to that type.
            EventBus.getDefault().post(retrofitError);
        }
    };
}
