/*
 * Callback for a ride booking's details, or for a cancellation.
 */
package melletec.crdapp.interfaces;

import melletec.crdapp.model.RideDetailsModel;

public interface BookRideListener {
     void onBookRide(RideDetailsModel rideDetailsModel);
     void onCancel();
}
