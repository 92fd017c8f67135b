/*
 * Carries five yes/no permissions for a booking, read by Gson from the can_* keys and passed
 * between components as a Parcelable, for example inside ActiveBookingModel. writeToParcel writes
 * each flag as one byte, 1 or 0, in a fixed order. The Parcel constructor reads the bytes back in
 * that same order and treats any nonzero byte as true.
 */
package melletec.crdapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BookingActions implements Parcelable {

    /**
     * A key missing from the reply leaves its flag false, which is the default for boolean.
     */
    @SerializedName("can_cancel_ride")
    private boolean cancelBookingAllowed = false;

    @SerializedName("can_retry_payment")
    private boolean retryPaymentAllowed = false;

    @SerializedName("can_track_ride")
    private boolean trackRideAllowed = false;

    @SerializedName("can_rate_booking")
    private boolean rateRideAllowed = false;

    @SerializedName("can_send_sos")
    private boolean sendSosAllowed = false;

    /**
     * Android looks up this static field by name to rebuild instances, including when
     * ActiveBookingModel calls readParcelable with this class's loader.
     */
    public static final Creator<BookingActions> CREATOR = new Creator<BookingActions>() {
        @Override
        public BookingActions createFromParcel(Parcel in) {
            return new BookingActions(in);
        }

        @Override
        public BookingActions[] newArray(int size) {
            return new BookingActions[size];
        }
    };

    public boolean isCancelBookingAllowed() {
        return cancelBookingAllowed;
    }

    public void setCancelBookingAllowed(boolean cancelBookingAllowed) {
        this.cancelBookingAllowed = cancelBookingAllowed;
    }

    public boolean isRetryPaymentAllowed() {
        return retryPaymentAllowed;
    }

    public void setRetryPaymentAllowed(boolean retryPaymentAllowed) {
        this.retryPaymentAllowed = retryPaymentAllowed;
    }

    public boolean isTrackRideAllowed() {
        return trackRideAllowed;
    }

    public void setTrackRideAllowed(boolean trackRideAllowed) {
        this.trackRideAllowed = trackRideAllowed;
    }

    public boolean isRateRideAllowed() {
        return rateRideAllowed;
    }

    public void setRateRideAllowed(boolean rateRideAllowed) {
        this.rateRideAllowed = rateRideAllowed;
    }

    public boolean isSendSosAllowed() {
        return sendSosAllowed;
    }

    public void setSendSosAllowed(boolean sendSosAllowed) {
        this.sendSosAllowed = sendSosAllowed;
    }

    /**
     * Reads the five bytes in the order writeToParcel writes them. Reordering only one of the two
     * methods swaps flags; for instance, cancel and retry would trade values.
     */
    protected BookingActions(Parcel in) {
        cancelBookingAllowed = in.readByte() != 0;
        retryPaymentAllowed = in.readByte() != 0;
        trackRideAllowed = in.readByte() != 0;
        rateRideAllowed = in.readByte() != 0;
        sendSosAllowed = in.readByte() != 0;
    }

    /**
     * Lists all five flags, unlike ActiveBookingModel.toString, which shows none of them.
     */
    @Override
    public String toString() {
        return "BookingActions{" +
                "cancelBookingAllowed=" + cancelBookingAllowed +
                ", retryPaymentAllowed=" + retryPaymentAllowed +
                ", trackRideAllowed=" + trackRideAllowed +
                ", rateRideAllowed=" + rateRideAllowed +
                ", sendSosAllowed=" + sendSosAllowed +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeByte((byte) (cancelBookingAllowed ? 1 : 0));
        parcel.writeByte((byte) (retryPaymentAllowed ? 1 : 0));
        parcel.writeByte((byte) (trackRideAllowed ? 1 : 0));
        parcel.writeByte((byte) (rateRideAllowed ? 1 : 0));
        parcel.writeByte((byte) (sendSosAllowed ? 1 : 0));
    }
}
