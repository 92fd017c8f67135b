/*
 * Sends a driver rating request through ApiService and reports the outcome as an EventBus event:
 * the success object or the RetrofitError is posted to the default bus, the same bus the other
 * controllers use.
 */
package melletec.crdapp.controller;

import android.content.Context;

import melletec.crdapp.interfaces.ServerResponse;
import melletec.crdapp.requestmodel.RequestModel;
import melletec.crdapp.rest.ApiService;
import melletec.crdapp.util.CarZoneRentConstants;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;

public class DriverController {
    private ApiService mApiService;

    public DriverController(Context context) {
        mApiService = new ApiService(context);
    }

    /**
     * Returns at once; the result arrives only as a posted event.
     */
    public void rateDriver(RequestModel requestModel) {
        mApiService.executeRequest(requestModel, mServerResponse, CarZoneRentConstants.API.RATE_DRIVER);
    }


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
