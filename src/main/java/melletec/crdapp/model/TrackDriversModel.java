/*
 * One driver or booking record as Gson decodes it, used both alone inside TrackDriverModel and as
 * list items in VehicleTypesModel. Fields are public and also have getters and setters, so callers
 * may use either. Gson matches JSON keys through the annotations, not through accessor names, so
 * renaming a getter does not change decoding.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class TrackDriversModel {

    @SerializedName("booking_invoice_summary")
    public String booking_invoice_summary;



    @SerializedName("booking_invoice_summary_breakup")
    public String booking_invoice_summary_breakup;

    public String getBooking_invoice_summary_breakup() {
        return booking_invoice_summary_breakup;
    }

    public void setBooking_invoice_summary_breakup(String booking_invoice_summary_breakup) {
        this.booking_invoice_summary_breakup = booking_invoice_summary_breakup;
    }

    /**
     * The field is a primitive boolean, so a missing is_tracking_allowed key yields false rather
     * than null.
     */
    public boolean getIs_tracking_allowed() {
        return is_tracking_allowed;
    }

    public void setIs_tracking_allowed(boolean is_tracking_allowed) {
        this.is_tracking_allowed = is_tracking_allowed;
    }

    @SerializedName("is_tracking_allowed")
    public boolean is_tracking_allowed;

    public String getBooking_invoice_summary() {
        return booking_invoice_summary;
    }

    public void setBooking_invoice_summary(String booking_invoice_summary) {
        this.booking_invoice_summary = booking_invoice_summary;
    }

    @SerializedName("booking_status")
    public String booking_status;

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    /**
     * Reads booking_invoice_summary, the same field as getBooking_invoice_summary; no separate
     * response_object field exists here, and setResponse_object overwrites that summary.
     */
    public String getResponse_object() {

        return booking_invoice_summary;
    }

    public void setResponse_object(String response_object) {
        this.booking_invoice_summary = response_object;
    }

    public String getBooking_status() {
        return booking_status;
    }

    @SerializedName("car_id")
    public String carId;

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    @SerializedName("eta")
    public String eta;

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    @SerializedName("car_model")
    public String carModel;

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    /**
     * Coordinates are boxed Double, so an absent current_lat or current_lng leaves null, and
     * unboxing it into a double would throw NullPointerException.
     */
    @SerializedName("current_lng")
    public Double currentLng;

    public void setCurrentLng(Double currentLng) {
        this.currentLng = currentLng;
    }

    public Double getCurrentLatitude() {
        return currentLatitude;
    }

    public void setCurrentLatitude(Double currentLatitude) {
        this.currentLatitude = currentLatitude;
    }

    @SerializedName("current_lat")
    public Double currentLatitude;

    public Double getCurrentLng() {
        return currentLng;
    }

    /**
     * The blank line between annotation and field does not matter; the annotation still applies to
     * id.
     */
    @SerializedName("id")

    public String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
