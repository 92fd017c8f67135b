/*
 * Maps the reply fetched before a booking: meta_data plus a response_object with active bookings,
 * the current address, the user profile, availability flags and a list of services. A second
 * services list is declared at the top level. Gson fills each of the two lists independently, from
 * whichever key the reply carries.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PreBookingDetailsModel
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


        @SerializedName("active_bookings")
        private ArrayList<ActiveBookingModel> activeBookingModel;

        @SerializedName("address")
        private String address;

        @SerializedName("user_profile")
        private UserProfileResponseModel userProfileResponseModel;

        /**
         * Primitive booleans default to false when the key is absent, so a missing
         * is_ridenow_available reads the same as an explicit false.
         */
        @SerializedName("is_ridenow_available")
        private boolean isRideNowAvailable;

        /**
         * Declared as a String although the key is_corporate_user reads like a flag. Gson turns a
         * JSON true into the text "true", so callers must compare text rather than test a boolean.
         */
        @SerializedName("is_corporate_user")
        private String userType;

        @SerializedName("is_location_enabled")
        private boolean locationEnabled;

        /**
         * Public, and also reachable through getServices and setServices on this inner class.
         */
        @SerializedName("services")
        public ArrayList<Services> services;


        /**
         * Null when the reply omits the location_disabled_reason key.
         */
        @SerializedName("location_disabled_reason")
        private String location_disabled_reason;


        public String getLocation_disabled_reason() {
            return location_disabled_reason;
        }

        public void setLocation_disabled_reason(String location_disabled_reason) {
            this.location_disabled_reason = location_disabled_reason;
        }

        public void setIsRideNowAvailable(boolean isRideNowAvailable) {
            this.isRideNowAvailable = isRideNowAvailable;
        }

        /**
         * The getter spells ride with a lower-case r, unlike the setter, so callers must use
         * getIsrideNowAvailable.
         */
        public boolean getIsrideNowAvailable() {
            return isRideNowAvailable;
        }
        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
        public boolean getLocationEnabled() {
            return locationEnabled;
        }

        public void setLocationEnabled(boolean locationEnabled) {
            this.locationEnabled = locationEnabled;
        }

        public ArrayList<Services> getServices() {
            return services;
        }

        public void setServices(ArrayList<Services> services) {
            this.services = services;
        }


        public ArrayList<ActiveBookingModel> getActiveBookingModel() {
            return activeBookingModel;
        }

        public void setActiveBookingModel(ArrayList<ActiveBookingModel> activeBookingModel) {
            this.activeBookingModel = activeBookingModel;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public UserProfileResponseModel getUserProfileResponseModel() {
            return userProfileResponseModel;
        }

        public void setUserProfileResponseModel(UserProfileResponseModel userProfileResponseModel) {
            this.userProfileResponseModel = userProfileResponseModel;
        }

    }

    /**
     * Filled from a services key at the top level of the reply, separate from the services list
     * inside response_object. The two lists are not merged.
     */
    @SerializedName("services")
    private ArrayList<Services> services;

    public ArrayList<Services> getServices() {
        return services;
    }

    public void setServices(ArrayList<Services> services) {
        this.services = services;
    }



}
