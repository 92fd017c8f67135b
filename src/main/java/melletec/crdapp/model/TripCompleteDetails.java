/*
 * Summary of a finished trip as decoded by Gson from snake_case JSON keys: pickup and drop times,
 * pickup coordinates, ride amount text, distance and duration. It holds plain values with getters
 * and setters and no logic, so every conversion is left to the caller.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class TripCompleteDetails {

    /**
     * Times come through as strings with no parsing here, so their format is whatever the JSON
     * carries.
     */
    @SerializedName("passenger_drop_time")
    private String passengerDropTime;

    /**
     * These are primitive doubles, so an absent coordinate key gives 0.0, which cannot be told
     * apart from a real zero value.
     */
    @SerializedName("passenger_pickup_location_lat")
    private double passengerPickupLocationLat;

    @SerializedName("passenger_pickup_location_lng")
    private double passengerPickupLocationLng;

    @SerializedName("passenger_pickup_time")
    private String passengerPickupTime;

    @SerializedName("ride_amount_summary")
    private String rideAmountSummary;

    /**
     * Distance is numeric while duration is a string, so only distance can be compared or summed
     * directly; its unit is not stated in this class.
     */
    @SerializedName("ride_distance")
    private double rideDistance;

    @SerializedName("ride_duration")
    private String rideDuration;

    public String getPassengerDropTime() {
        return passengerDropTime;
    }

    public void setPassengerDropTime(String passengerDropTime) {
        this.passengerDropTime = passengerDropTime;
    }

    public double getPassengerPickupLocationLat() {
        return passengerPickupLocationLat;
    }

    public void setPassengerPickupLocationLat(double passengerPickupLocationLat) {
        this.passengerPickupLocationLat = passengerPickupLocationLat;
    }

    public double getPassengerPickupLocationLng() {
        return passengerPickupLocationLng;
    }

    public void setPassengerPickupLocationLng(double passengerPickupLocationLng) {
        this.passengerPickupLocationLng = passengerPickupLocationLng;
    }

    public String getPassengerPickupTime() {
        return passengerPickupTime;
    }

    public void setPassengerPickupTime(String passengerPickupTime) {
        this.passengerPickupTime = passengerPickupTime;
    }

    public String getRideAmountSummary() {
        return rideAmountSummary;
    }

    public void setRideAmountSummary(String rideAmountSummary) {
        this.rideAmountSummary = rideAmountSummary;
    }

    public double getRideDistance() {
        return rideDistance;
    }

    public void setRideDistance(double rideDistance) {
        this.rideDistance = rideDistance;
    }

    public String getRideDuration() {
        return rideDuration;
    }

    public void setRideDuration(String rideDuration) {
        this.rideDuration = rideDuration;
    }

}
