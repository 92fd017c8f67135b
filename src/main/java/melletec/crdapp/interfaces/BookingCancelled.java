/*
 * Carries a list of active bookings in a public mutable field.
 */
package melletec.crdapp.interfaces;

import melletec.crdapp.model.ActiveBookingModel;

import java.util.ArrayList;

public class BookingCancelled {

    public ArrayList<ActiveBookingModel> activeBookingModels;
}
