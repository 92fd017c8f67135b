/*
 * Reverse-geocodes one latitude/longitude pair off the UI thread with the platform Geocoder in
 * English. It builds a newline-separated text from the first match's address lines, then its
 * locality, then its country name. On the UI thread it hands the LatLongAddress callback that text
 * and the locality joined by an underscore.
 */
package melletec.crdapp.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GetLocationAsync extends AsyncTask<String, Void, String> {

    private List<Address> addresses;
    private Context mContext;
    private double latitude, longitude;
    private LatLongAddress mLatLongAddress;
    private Geocoder geocoder;
    private StringBuilder addressText;
    private String locality;


    public GetLocationAsync(Context context, double latitude, double longitude, LatLongAddress latLongAddress) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.mContext = context;
        this.mLatLongAddress = latLongAddress;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            geocoder = new Geocoder(mContext, Locale.ENGLISH);
            if (geocoder == null) {
                return "";
            }
            // Only the single best match is requested.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            addressText = new StringBuilder();
            if (Geocoder.isPresent() && addresses != null && addresses.size() > 0) {
                Address returnAddress = addresses.get(0);
                if (null == returnAddress) {
                    return "";
                }
                // getMaxAddressLineIndex returns -1 when the address has no lines, so the loop
                // then adds nothing; empty lines are skipped as well.
                for (int i = 0; i <= returnAddress.getMaxAddressLineIndex(); i++) {
                    String addressline = returnAddress.getAddressLine(i);
                    if (!TextUtils.isEmpty(addressline)) {
                        addressText.append(addressline).append("\n");
                    }
                }
                locality = returnAddress.getLocality();
                if (!TextUtils.isEmpty(locality))
                    addressText.append(locality).append("\n");

                String countryName = returnAddress.getCountryName();

                if (!TextUtils.isEmpty(countryName))
                    addressText.append(countryName);


            }


        } catch (IOException e) {

            Log.e("tag", e.getMessage());
        }
        // addresses stays null when getFromLocation throws, which gives a null result; when there
        // is no match the result is an empty string.
        return addresses == null ? null : addressText.toString();
    }

    @Override
    protected void onPostExecute(String result) {

        // Example: the text "MG Road\nBengaluru\nIndia" with locality "Bengaluru" is sent as "MG
        // Road\nBengaluru\nIndia_Bengaluru". A null text or locality is concatenated as the word
        // null.
        mLatLongAddress.latlongToAddress(result + "_" + locality);
    }

    @Override
    protected void onProgressUpdate(Void... values) {


    }


    public interface LatLongAddress {
        public void latlongToAddress(String address);
    }
}
