package melletec.crdapp.controller;

import android.content.Context;

import melletec.crdapp.interfaces.ServerResponse;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.rest.ApiService;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

/**
 * Each method forwards its request to ApiService along with an integer code that selects the call.
 * Results come back only as events on the default EventBus, never as return values.
 */
public class BookingDetailsController {
    private ApiService mApiService;

    public BookingDetailsController(Context context) {
        mApiService = new ApiService(context);
    }

    public void fetchBookingDetails(RequestModel requestModel) {
        // Every method across these controllers passes a different code. Reusing a code would send
        // the request to the other call.
        mApiService.executeRequest(requestModel, mServerResponse, 19);
    }

    public void fetchPrebookingEstimate(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, 6);
    }

    public void fetchBookingConfirmationDetails(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, 5);
    }

    public void fetchAdditionalDetails(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, 7);
    }

    public void trackDriver(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, 8);
    }


    public void bookingHistory(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, 10);
    }

    public void fetchDriverInfo(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, 11);
    }

    public void cancelRide(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, 12);
    }

    public void sendSOS(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, 14);
    }

    public void sendCustomerSupport(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, 15);
    }

    public void loadPaymentScreen(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, 17);

    }

    public void registerGCM(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, 18);
    }

    /**
     * On success the response object is posted unchanged; on failure the RetrofitError is posted.
     * Subscribers tell them apart only by event type.
     */
    private ServerResponse mServerResponse = new ServerResponse() {
        @Override
        public <T> void sucessResponse(T object) {
            EventBus.getDefault().post(object);
        }

        @Override
        public void failureResponse(RetrofitError retrofitError) {
            EventBus.getDefault().post(retrofitError);
        }
    };
}
