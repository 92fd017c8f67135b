package melletec.crdapp.rest;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import melletec.crdapp.requestmodel.RequestModel;

import org.json.JSONObject;

/**
 * A JSON request that keeps the RequestModel it was built from; the URL already carries its
 * parameters. The listener gets the response body as a JSONObject, whose toString() gives the
 * JSON text back.
 */
public class CustomJSONObjectRequest extends JsonObjectRequest {

    private RequestModel mRequestModel;

    public CustomJSONObjectRequest(RequestModel requestModel, int method, String url, JSONObject jsonRequest,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.mRequestModel = requestModel;
    }
}
