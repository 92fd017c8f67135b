/*
 * Maps the fare estimate returned before a booking is made. It holds meta_data and a
 * response_object with the package rate, hours and kilometres, the total estimate, extra charges,
 * a payment URL, a self-booking flag, a charge breakup and the allowed payment modes. Every amount
 * arrives as a String, so callers parse or display it as text. Most fields of the inner class are
 * public and also have getters and setters.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreBookingEstimate
{

    @SerializedName("meta_data")
    public MetaData metadata;

    @SerializedName("response_object")
    public ResponseObject responseObject;

    public MetaData getMetadata() {
        return metadata;
    }

    public void setMetadata(MetaData metadata) {
        this.metadata = metadata;
    }

    public ResponseObject getResponseObject() {
        return responseObject;
    }

    public void setResponseObject(ResponseObject responseObject) {
        this.responseObject = responseObject;
    }


    public class ResponseObject
    {

        /**
         * Amounts are kept as the text from the reply. A value such as "1250.50" stays a string
         * and must be parsed before any arithmetic.
         */
        @SerializedName("pkg_rate")
        public String pckageRate;

        @SerializedName("pkg_hrs")
        public String packageHours;

        @SerializedName("pkg_kms")
        public String packageKms;

        @SerializedName("total_est_amount")
        public String estimatedAmount;

        @SerializedName("waiting_charges")
        public String waitingCharges;

        @SerializedName("nightstay_allowance")
        public String nightStayAllowence;

        @SerializedName("outstation_allowance")
        public String outStationAllowence;

        @SerializedName("extra_km_rate")
        public String extraKMrate;

        @SerializedName("payment_url")
        public String paymentURL;

        /**
         * A boxed Boolean, so it is null when the key is absent. Unboxing it straight into a
         * boolean would then throw a NullPointerException.
         */
        @SerializedName("is_self_booking")
        private Boolean isSelfBooking;

        public String getChargeBreakup() {
            return chargeBreakup;
        }

        public void setChargeBreakup(String chargeBreakup) {
            this.chargeBreakup = chargeBreakup;
        }

        /**
         * Declared after its getter and setter. Gson matches fields by serialized name, so the
         * order of fields in the class has no effect on decoding.
         */
        @SerializedName("charge_breakup")
        private String chargeBreakup;


        public ArrayList<String> getPaymentModes() {
            return paymentModes;
        }

        public void setPaymentModes(ArrayList<String> paymentModes) {
            this.paymentModes = paymentModes;
        }

        /**
         * Each entry is one payment mode as a string. The list is null, not empty, when the reply
         * has no available_payment_modes key.
         */
        @SerializedName("available_payment_modes")
        public ArrayList<String> paymentModes;

        public String getEstimatedAmount() {
            return estimatedAmount;
        }

        public void setEstimatedAmount(String estimatedAmount) {
            this.estimatedAmount = estimatedAmount;
        }

        public String getExtraKMrate() {
            return extraKMrate;
        }

        public void setExtraKMrate(String extraKMrate) {
            this.extraKMrate = extraKMrate;
        }

        public String getNightStayAllowence() {
            return nightStayAllowence;
        }

        public void setNightStayAllowence(String nightStayAllowence) {
            this.nightStayAllowence = nightStayAllowence;
        }

        public String getOutStationAllowence() {
            return outStationAllowence;
        }

        public void setOutStationAllowence(String outStationAllowence) {
            this.outStationAllowence = outStationAllowence;
        }

        public String getPackageHours() {
            return packageHours;
        }

        public void setPackageHours(String packageHours) {
            this.packageHours = packageHours;
        }

        public String getPackageKms() {
            return packageKms;
        }

        public void setPackageKms(String packageKms) {
            this.packageKms = packageKms;
        }

        public String getPaymentURL() {
            return paymentURL;
        }

        public void setPaymentURL(String paymentURL) {
            this.paymentURL = paymentURL;
        }

        public String getPckageRate() {
            return pckageRate;
        }

        public void setPckageRate(String pckageRate) {
            this.pckageRate = pckageRate;
        }

        public String getWaitingCharges() {
            return waitingCharges;
        }

        public void setWaitingCharges(String waitingCharges) {
            this.waitingCharges = waitingCharges;
        }

        /**
         * Returns the boxed value as stored, which may be null.
         */
        public Boolean getIsSelfBooking() {
            return isSelfBooking;
        }

        public void setIsSelfBooking(Boolean isSelfBooking) {
            this.isSelfBooking = isSelfBooking;
        }
    }

}
