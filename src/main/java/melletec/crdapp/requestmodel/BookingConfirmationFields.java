/*
 * Describes the ride being confirmed as one JSON object, under the keys in its SerializedName
 * annotations: pickup and drop locations, service and vehicle types, a duration text, an airport
 * terminal and whether the pickup is at an airport. It has no initial values, so every field is
 * null until set. BookingConfirmationRequestModel nests it under confirmation_fields.
 */
package melletec.crdapp.requestmodel;

import com.google.gson.annotations.SerializedName;

public class BookingConfirmationFields {
    @SerializedName("airport_terminal")
    private String airportTerminal;

    @SerializedName("drop_location")
    private String dropLocation;

    /**
     * The duration is kept as text, not as a number.
     */
    @SerializedName("duration_string")
    private String durationString;

    /**
     * A Boolean wrapper, so it can be null when not given; a caller unboxing getIsAirportPickUp
     * must check for null first.
     */
    @SerializedName("is_airport_pickup")
    private Boolean isAirportPickUp;

    @SerializedName("pickup_location")
    private String pickupLocation;

    @SerializedName("service_type")
    private String serviceType;

    @SerializedName("vehicle_type")
    private String vehicleType;

    public String getAirportTerminal() {
        return airportTerminal;
    }

    public void setAirportTerminal(String airportTerminal) {
        this.airportTerminal = airportTerminal;
    }

    public String getDropLocation() {
        return dropLocation;
    }

    public void setDropLocation(String dropLocation) {
        this.dropLocation = dropLocation;
    }

    public String getDurationString() {
        return durationString;
    }

    public void setDurationString(String durationString) {
        this.durationString = durationString;
    }

    public String getPickupLocation() {
        return pickupLocation;
    }

    public void setPickupLocation(String pickupLocation) {
        this.pickupLocation = pickupLocation;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public Boolean getIsAirportPickUp() {
        return isAirportPickUp;
    }

    public void setIsAirportPickUp(Boolean isAirportPickUp) {
        this.isAirportPickUp = isAirportPickUp;
    }
}
