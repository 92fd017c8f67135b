package melletec.crdapp.rest;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import melletec.crdapp.requestmodel.RequestModel;

import org.json.JSONObject;

/**
 * A JSON request built from a RequestModel whose values the URL already carries. The listener gets
 * the response body as a JSONObject, whose toString() gives the JSON text back.
 */
public class CustomJSONObjectRequest extends JsonObjectRequest {

    public CustomJSONObjectRequest(RequestModel requestModel, int method, String url, JSONObject jsonRequest,
                                   Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
