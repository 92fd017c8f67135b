/*
 * Holds a ride rating, feedback text and low-rating categories as JSON keyed by SerializedName.
 */
package melletec.crdapp.requestmodel;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class RateDriverRequestModel {
    /**
     * A primitive int, so an unset rating is sent as 0.
     */
    @SerializedName("ride_rating")
    private int rideRating;

    @SerializedName("ride_feedback")
    private String rideComments;

    /**
     * Each map key becomes a JSON property whose value is an array of strings; the map is null
     * until set.
     */
    @SerializedName("low_rating_categories")
    private Map<String, String[]> low_rating_categories;

    public Map<String, String[]> getLow_rating_categories() {
        return low_rating_categories;
    }

    public void setLow_rating_categories(Map<String, String[]> low_rating_categories) {
        this.low_rating_categories = low_rating_categories;
    }

    public String getRideComments() {
        return rideComments;
    }

    public void setRideComments(String rideComments) {
        this.rideComments = rideComments;
    }

    public int getRideRating() {
        return rideRating;
    }

    public void setRideRating(int rideRating) {
        this.rideRating = rideRating;
    }
}
