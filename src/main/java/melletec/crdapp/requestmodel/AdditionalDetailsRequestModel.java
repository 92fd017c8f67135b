/*
 * Holds one JSON object whose keys Gson maps through SerializedName: a list of corporate users,
 * Boolean flags saying which booking inputs are required or enabled, the airport terminal and
 * duration choices on offer, client-specific fields, and a destination type and duration. Every
 * flag and list starts with a value. An object built with the no-argument constructor, which Gson
 * uses when reading JSON, therefore reports false flags and empty lists for any key the JSON
 * omits. The getters and setters only read or replace fields, with no checks or copies.
 */
package melletec.crdapp.requestmodel;

import melletec.crdapp.model.ClientSpecificFieldsModel;
import melletec.crdapp.model.CorpUser;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AdditionalDetailsRequestModel {
    /**
     * Unlike every other field it is public and has no initial value, so it stays null when the
     * JSON omits corp_users; check for null before iterating.
     */
    @SerializedName("corp_users")
    public ArrayList<CorpUser> corp_users;

    /**
     * The flags are Boolean wrappers: the default false avoids a null that would throw when
     * unboxed, but a setter can still store null.
     */
    @SerializedName("is_airport_terminal_required")
    private Boolean isAirportTerminalRequired = false;

    @SerializedName("is_outstation_enabled")
    private Boolean isOutstationEnabled = false;

    @SerializedName("is_pickup_time_required")
    private Boolean isPickupTimeRequired = false;

    @SerializedName("is_destination_required")
    private Boolean isDestinationRequried = false;

    /**
     * The list getters return the stored lists themselves, so adding to a returned list changes
     * this object.
     */
    @SerializedName("client_specific_fields")
    private ArrayList<ClientSpecificFieldsModel> clientSpecificFields = new ArrayList<>();

    @SerializedName("available_airport_terminals")
    private List<String> airportTerminals = new ArrayList<>();

    @SerializedName("available_durations")
    private List<String> availableDuration = new ArrayList<>();

    /**
     * destinationType and duration have no default and stay null until set or read from JSON.
     */
    @SerializedName("destination_type")
    private String destinationType;

    @SerializedName("duration")
    private String duration;

    @SerializedName("is_duration_required")
    private Boolean isDurationRequried = false;

    public ArrayList<CorpUser> getCorp_users() {
        return corp_users;
    }

    public void setCorp_users(ArrayList<CorpUser> corp_users) {
        this.corp_users = corp_users;
    }

    public Boolean getIsAirportTerminalRequired() {
        return isAirportTerminalRequired;
    }

    public void setIsAirportTerminalRequired(Boolean isAirportTerminalRequired) {
        this.isAirportTerminalRequired = isAirportTerminalRequired;
    }

    public Boolean getIsOutstationEnabled() {
        return isOutstationEnabled;
    }

    public void setIsOutstationEnabled(Boolean isOutstationEnabled) {
        this.isOutstationEnabled = isOutstationEnabled;
    }

    public Boolean getIsPickupTimeRequired() {
        return isPickupTimeRequired;
    }

    public void setIsPickupTimeRequired(Boolean isPickupTimeRequired) {
        this.isPickupTimeRequired = isPickupTimeRequired;
    }

    public Boolean getIsDestinationRequried() {
        return isDestinationRequried;
    }

    public void setIsDestinationRequried(Boolean isDestinationRequried) {
        this.isDestinationRequried = isDestinationRequried;
    }

    public ArrayList<ClientSpecificFieldsModel> getClientSpecificFields() {
        return clientSpecificFields;
    }

    public void setClientSpecificFields(ArrayList<ClientSpecificFieldsModel> clientSpecificFields) {
        this.clientSpecificFields = clientSpecificFields;
    }

    public List<String> getAirportTerminals() {
        return airportTerminals;
    }

    public void setAirportTerminals(List<String> airportTerminals) {
        this.airportTerminals = airportTerminals;
    }

    public List<String> getAvailableDuration() {
        return availableDuration;
    }

    public void setAvailableDuration(List<String> availableDuration) {
        this.availableDuration = availableDuration;
    }

    public String getDestinationType() {
        return destinationType;
    }

    public void setDestinationType(String destinationType) {
        this.destinationType = destinationType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Boolean getIsDurationRequried() {
        return isDurationRequried;
    }

    public void setIsDurationRequried(Boolean isDurationRequried) {
        this.isDurationRequried = isDurationRequried;
    }
}
