/*
 * Gson fills this from a booking confirmation reply. meta_data becomes MetaData, and
 * response_object becomes the nested ResponseObject, which holds the approval status and the
 * booking id.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class BookingConfirmationModel {

    @SerializedName("meta_data")
    MetaData metaData;

    @SerializedName("response_object")
    ResponseObject responseObject;


    public MetaData getMetaData() {
        return metaData;
    }

    public void setMetaData(MetaData metaData) {
        this.metaData = metaData;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(ResponseObject responseObject) {
        this.responseObject = responseObject;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * BookingConfirmationModel. Its id key is bookingId in camel case, while ActiveBookingModel
     * reads booking_id.
     */
    public class ResponseObject{
        @SerializedName("approval_status")
        public String approvalStatus;

        @SerializedName("bookingId")
        public String bookingId;

        public String getApprovalStatus() {
            return approvalStatus;
        }

        public void setApprovalStatus(String approvalStatus) {
            this.approvalStatus = approvalStatus;
        }

        public String getBookingId() {
            return bookingId;
        }

        public void setBookingId(String bookingId) {
            this.bookingId = bookingId;
        }
    }
}
