/*
 * Holds the server reply to a booking request as mapped by Gson. The reply carries the shared
 * meta_data block, a response_object typed as BookingConfirmationModel.ResponseObject, and the
 * booking id and payment URLs at the top level. The nested ResponseObject class declared here is
 * not the type of the responseObject field.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class CreatingBookingModel {
    @SerializedName("meta_data")
    private MetaData metaData;
    public MetaData getMetaData() {
        return metaData;
    }
    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    /**
     * Decoded as BookingConfirmationModel.ResponseObject, so the reply's response_object must
     * follow that class's layout.
     */
    @SerializedName("response_object")
    private BookingConfirmationModel.ResponseObject responseObject;
    public BookingConfirmationModel.ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(BookingConfirmationModel.ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    /**
     * Its responseMetaData field has no SerializedName, so Gson matches it to a JSON key spelled
     * exactly responseMetaData.
     */
    public class ResponseObject {
        private MetaData responseMetaData;

        @SerializedName("approval_status")
        private String approvalStatus;

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public MetaData getResponseMetaData() {
            return responseMetaData;
        }

        public void setResponseMetaData(MetaData responseMetaData) {
            this.responseMetaData = responseMetaData;
        }
    }

    @SerializedName("bookingId")
    private String bookingId;

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    /**
     * The payment URL and the success and failure URLs are stored as plain strings, exactly as
     * they arrive in the JSON.
     */
    @SerializedName("payment_url")
    private String paymentURL;

    public String getPaymentURL() {
        return paymentURL;
    }

    @SerializedName("payment_failure_url")
    private String paymentFailureUrl;

    public String getPaymentFailureUrl() {
        return paymentFailureUrl;
    }

    @SerializedName("payment_success_url")
    private String paymentSuccessUrl;

    public void setPaymentFailureUrl(String paymentFailureUrl) {
        this.paymentFailureUrl = paymentFailureUrl;
    }



    public String getPaymentSuccessUrl() {
        return paymentSuccessUrl;
    }

    public void setPaymentSuccessUrl(String paymentSuccessUrl) {
        this.paymentSuccessUrl = paymentSuccessUrl;
    }

    public void setPaymentURL(String paymentURL) {
        this.paymentURL = paymentURL;
    }
}
