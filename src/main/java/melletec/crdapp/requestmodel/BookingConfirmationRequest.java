/*
 * Carries a booking confirmation as three JSON strings: the confirmation fields, the estimated
 * amount and the payment mode, all null until set.
 */
package melletec.crdapp.requestmodel;

import com.google.gson.annotations.SerializedName;

public class BookingConfirmationRequest {
    /**
     * Here the confirmation_fields key holds a plain string, while BookingConfirmationRequestModel
     * puts a BookingConfirmationFields object under the same key.
     */
    @SerializedName("confirmation_fields")
    private String confirmationFields;

    @SerializedName("est_amount")
    private String estimatedAmount;

    @SerializedName("payment_mode")
    private String paymentMode;

    public void setConfirmationFields(String confirmationFields) {
        this.confirmationFields = confirmationFields;
    }

    public String getConfirmationFields(){
        return confirmationFields;
    }

    public void setEstimatedAmount(String estimatedAmount) {
        this.estimatedAmount = estimatedAmount;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getEstimatedAmount() {
        return estimatedAmount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

}
