/*
 * Sends the user's current latitude and longitude as JSON strings under user_current_lat and
 * user_current_lng; both stay null until set, and nothing here parses or range-checks them.
 */
package melletec.crdapp.requestmodel;

import com.google.gson.annotations.SerializedName;

public class SOSRequestModel {

    @SerializedName("user_current_lat")
    private String userCurrentLat;

    @SerializedName("user_current_lng")
    private String userCurrentLong;

    public String getUserCurrentLat() {
        return userCurrentLat;
    }

    public void setUserCurrentLat(String userCurrentLat) {
        this.userCurrentLat = userCurrentLat;
    }

    public String getUserCurrentLong() {
        return userCurrentLong;
    }

    public void setUserCurrentLong(String userCurrentLong) {
        this.userCurrentLong = userCurrentLong;
    }
}
