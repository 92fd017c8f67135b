/*
 * Callback that delivers a search result as an address string and LatLng, with a Context.
 */
package melletec.crdapp.interfaces;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

public interface SearchUpdate {
    void searchResult(Context context, String address, LatLng latLng);
}
