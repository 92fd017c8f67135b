/*
 * Forward-geocodes a city name through the Google Geocoding web service. The constructor builds
 * the request URL. doInBackground reads the whole JSON reply off the UI thread into one string.
 * onPostExecute runs on the UI thread, takes the northeast and southwest corners of the first
 * result's bounds, and passes them to the SearchLatlong callback. The callback is skipped whenever
 * the reply cannot be parsed down to those bounds.
 */
package melletec.crdapp.helper;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import melletec.crdapp.logger.Logger;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCitiesLocation extends AsyncTask<String, Void, String> {


    private String geourl;
    private Context mContext;
    String inputLine="";
    String result="";
    String lat;
    StringBuilder sb = new StringBuilder();
    String longi;
    private String cityname;
    LatLng latLng=null;
    private SearchLatlong mSearchlat;

    /**
     * Receives the bounds string built in onPostExecute, at most once per task.
     */
    public interface SearchLatlong
    {
        public void searchLat(String bounds);
    }

    public GetCitiesLocation(Context context,String cityname, SearchLatlong searchLatlong)
    {
        this.mContext =context;
        // Uri.encode percent-escapes the city name so spaces and commas survive in the query
        // string; for example, "New Delhi" becomes New%20Delhi.
        geourl="http://maps.googleapis.com/maps/api/geocode/json?address="+ Uri.encode(cityname) +"&sensor=true";

        this.cityname=cityname;
        mSearchlat=searchLatlong;
    }

    @Override
    protected String doInBackground(String... params) {
        try {

            URL url = new URL(geourl);

            URLConnection urlConnection = url.openConnection();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            urlConnection.getInputStream()));



            // readLine strips line breaks and the lines are joined with no separator, which is
            // harmless because newlines in JSON are only whitespace.
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            in.close();

            Logger.get().e(this,"lat"+sb);



        }
        catch (Exception e) {

            // After any failure, sb holds whatever was read so far, possibly nothing, and
            // onPostExecute then fails to parse it as JSON.
            e.printStackTrace();
        }


       return sb.toString();

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        try {
            JSONObject responsejson = new JSONObject(result);

            // An empty results array makes get(0) throw JSONException, so the callback is skipped.
            JSONArray array = new JSONArray(responsejson.getString("results"));

            JSONObject firstResult = new JSONObject(array.get(0).toString());

            JSONObject geometry = new JSONObject(firstResult.get("geometry").toString());

            // A first result without a bounds object also throws here.
            JSONObject object_bounds= new JSONObject(geometry.get("bounds").toString());

            JSONObject northeast = new JSONObject(object_bounds.get("northeast").toString());

            JSONObject southwest = new JSONObject(object_bounds.get("southwest").toString());


            // Example: northeast 28.88,77.35 and southwest 28.40,76.84 become
            // "28.88,77.35_28.40,76.84".
            String  sw_lat= southwest.get("lat").toString();
            String sw_lng= southwest.get("lng").toString();

            String  ne_lat=northeast.getString("lat");
            String ne_lng= northeast.getString("lng");

            // Bounds are passed as "neLat,neLng_swLat,swLng"
            mSearchlat.searchLat(ne_lat + "," + ne_lng + "_" + sw_lat + "," + sw_lng);

            Logger.get().e(this,"lat get"+object_bounds.get("northeast")+object_bounds.get("southwest"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
