/*
 * Builds HTTPS API base URLs by joining a host-and-path part with a string resource.
 */
package melletec.crdapp.util;

import android.content.Context;

import melletec.crdapp.R;

public class APIUtil {

    public static String getApiEndPoint(Context context) {
        String apiSubDomain = "api.booking.example/booking-live";

        return getApiEndPoint(context, apiSubDomain);
    }

    public static String getApiEndPoint(Context context, String apiSubDomain) {
        String apiDomain = context.getString(R.string.api_tld);
        return "https://" + apiSubDomain + "/" + apiDomain;
    }

}
