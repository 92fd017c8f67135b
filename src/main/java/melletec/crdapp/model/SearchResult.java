/*
 * Holds one place search hit: its location text, its map position as a LatLng, and two flags.
 */
package melletec.crdapp.model;

import com.google.android.gms.maps.model.LatLng;

public class SearchResult {
    private LatLng mLatLng;
    private String mLocation;
    /**
     * Starts as false and changes only through setiSAdditionalAPI, since the constructor does not
     * take it.
     */
    private Boolean iSAdditionalAPI = false;
    private Boolean isSearch;


    /**
     * Takes isSearch as a primitive and boxes it, so getIsSearch returns non-null unless
     * setIsSearch is later given null.
     */
    public SearchResult(String mLocation, LatLng mLatLng, boolean isSearch){
        this.mLocation = mLocation;
        this.mLatLng = mLatLng;
        this.isSearch = isSearch;
    }

    public Boolean getIsSearch() {
        return isSearch;
    }

    public void setIsSearch(Boolean isSearch) {
        this.isSearch = isSearch;
    }

    public void setmLatLng(LatLng mLatLng) {
        this.mLatLng = mLatLng;
    }

    public void setmLocation(String mLocation) {
        this.mLocation = mLocation;
    }

    public LatLng getmLatLng() {
        return mLatLng;
    }

    public String getmLocation() {
        return mLocation;
    }

    public Boolean getiSAdditionalAPI() {
        return iSAdditionalAPI;
    }

    public void setiSAdditionalAPI(Boolean iSAdditionalAPI) {
        this.iSAdditionalAPI = iSAdditionalAPI;
    }
}
