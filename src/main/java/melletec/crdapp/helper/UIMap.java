/*
 * Gives static lookups from booking enums to display labels and drawable resource ids, each done
 * with a switch. A constant with no case leaves the default, which is "" for labels or 0 for
 * icons. Because these are Java enum switches, a null argument throws NullPointerException.
 */
package melletec.crdapp.helper;

import melletec.crdapp.R;
import melletec.crdapp.model.BookingStatusType;
import melletec.crdapp.model.PaymentMode;
import melletec.crdapp.model.ServiceType;

public class UIMap {

    /**
     * Returns a short upper-case tag per service type, such as TAXI for POINT_TO_POINT.
     */
    public static String getServiceTypeName(ServiceType serviceType) {
        String name = "";
        switch (serviceType) {
            case POINT_TO_POINT:
                name = "TAXI";
                break;
            case LOCAL_RENTAL:
                name = "LOCAL";
                break;
            case OUTSTATION:
                name = "OUTSTATION";
                break;
            case AIRPORT:
                name = "AIRPORT";
                break;
        }
        return name;
    }

    /**
     * Returns the longer "... Ride" label for the same service types that getServiceTypeName
     * covers.
     */
    public static String getRideTypeName(ServiceType serviceType) {
        String name = "";
        switch (serviceType) {
            case POINT_TO_POINT:
                name = "Taxi Ride";
                break;
            case LOCAL_RENTAL:
                name = "Local Ride";
                break;
            case OUTSTATION:
                name = "Outstation Ride";
                break;
            case AIRPORT:
                name = "Airport Ride";
                break;
        }
        return name;
    }

    /**
     * Returns a drawable id per service type, or 0 if the type has no case; check for 0 before
     * using it as a resource.
     */
    public static int getServiceTypeIcon(ServiceType serviceType) {
        int iconId = 0;
        switch (serviceType) {
            case POINT_TO_POINT:
                iconId = R.drawable.ic_point_to_point;
                break;
            case LOCAL_RENTAL:
                iconId = R.drawable.ic_local;
                break;
            case OUTSTATION:
                iconId = R.drawable.ic_outstation;
                break;
            case AIRPORT:
                iconId = R.drawable.ic_airport;
                break;
        }
        return iconId;
    }

    /**
     * Several statuses share one icon: TRIP_IN_PROGRESS, DRIVER_ARRIVING and DRIVER_REACHED all
     * use ic_in_progress. PENDING_PAYMENT_CONFIRMATION and CONFIRMED both use ic_waiting. Any
     * other status gives 0.
     */
    public static int getBookingStatusIcon(BookingStatusType bookingStatusType) {
        int iconId = 0;
        switch (bookingStatusType) {
            case TRIP_COMPLETE:
                iconId = R.drawable.ic_correct;
                break;
            case TRIP_IN_PROGRESS:
            case DRIVER_ARRIVING:
            case DRIVER_REACHED:
                iconId = R.drawable.ic_in_progress;
                break;
            case CANCELLED:
                iconId = R.drawable.ic_cross;
                break;
            case PENDING_PAYMENT_CONFIRMATION:
            case CONFIRMED:
                iconId = R.drawable.ic_waiting;
                break;
        }
        return iconId;
    }


    /**
     * Maps Ca, Cr and CC to their display names as written below; any other mode gives "".
     */
    public static String getPaymentName(PaymentMode paymentMode) {
        String name = "";
        switch (paymentMode) {
            case Ca:
                name = "Cash";
                break;
            case Cr:
                name = "Bill to Company";
                break;
            case CC:
                name = "Credit/Debit";
                break;
        }
        return name;
    }
}
