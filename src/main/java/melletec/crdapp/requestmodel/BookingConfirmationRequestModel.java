/*
 * Builds the JSON body for confirming a booking: a nested BookingConfirmationFields object, the
 * list of client-specific field values, and the payment mode, pickup time, remarks, promo and
 * pickup address, each under its SerializedName key. Object fields are null until set, and Gson
 * leaves null fields out of its output unless it is configured to serialize nulls.
 */
package melletec.crdapp.requestmodel;

import melletec.crdapp.model.ClientSpecificFieldsModel;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BookingConfirmationRequestModel {

    @SerializedName("confirmation_fields")
    private BookingConfirmationFields bookingConfirmationFields;

    /**
     * The Java name is clientSpecificFieldsModel but the JSON key is client_fields; renaming the
     * field does not change the key.
     */
    @SerializedName("client_fields")
    private ArrayList<ClientSpecificFieldsModel> clientSpecificFieldsModel;

    @SerializedName("payment_mode")
    private String paymentMode;

    /**
     * A primitive long, so it is written as 0 when never set rather than left out like the String
     * fields.
     */
    @SerializedName("pickup_time")
    private long pickupTime;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("promo")
    private String promo;

    @SerializedName("pickup_add")
    private String pickupAdd;

    public String getPromo() {
        return promo;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public long getPickupTime() {
        return pickupTime;
    }

    public void setPickupTime(long pickupTime) {
        this.pickupTime = pickupTime;
    }

    public BookingConfirmationFields getBookingConfirmationFields() {
        return bookingConfirmationFields;
    }

    public void setBookingConfirmationFields(BookingConfirmationFields bookingConfirmationFields) {
        this.bookingConfirmationFields = bookingConfirmationFields;
    }

    public ArrayList<ClientSpecificFieldsModel> getClientSpecificFieldsModel() {
        return clientSpecificFieldsModel;
    }

    public void setClientSpecificFieldsModel(ArrayList<ClientSpecificFieldsModel> clientSpecificFieldsModel) {
        this.clientSpecificFieldsModel = clientSpecificFieldsModel;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPickupAdd() {
        return pickupAdd;
    }

    public void setPickupAdd(String pickupAdd) {
        this.pickupAdd = pickupAdd;
    }
}
