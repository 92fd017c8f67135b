/*
 * Lists seven booking states. Each constant stores a string equal to its own name, so getValue
 * returns the same text as name().
 */
package melletec.crdapp.model;

public enum BookingStatusType {

    CONFIRMED("CONFIRMED"),
    CANCELLED("CANCELLED"),
    PENDING_PAYMENT_CONFIRMATION("PENDING_PAYMENT_CONFIRMATION"),
    DRIVER_ARRIVING("DRIVER_ARRIVING"),
    DRIVER_REACHED("DRIVER_REACHED"),
    TRIP_IN_PROGRESS("TRIP_IN_PROGRESS"),
    TRIP_COMPLETE("TRIP_COMPLETE");

    private String value;
    private BookingStatusType(String value){
        this.value=value;
    }
    public String getValue(){
        return this.value;
    }
};
