/*
 * Holds one booking as the server describes it. Gson fills it from the JSON keys named in the
 * field annotations, and Android components pass it to each other as a Parcelable. A Parcel stores
 * no field names, so writeToParcel and readFromParcel must handle the same fields in the same
 * order and with the same primitive types. The Parcel constructor and CREATOR exist only to drive
 * readFromParcel. The nested BookingActions travels as its own Parcelable. The low-rating map and
 * the invoice breakup are each written behind a leading count, and that count tells the reader
 * whether any more data follows.
 */
package melletec.crdapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class ActiveBookingModel implements Parcelable {

    /**
     * Prints only the id and status, so a log shows which booking and what state it is in without
     * the guest, driver or payment details.
     */
    @Override
    public String toString() {
        return "ActiveBookingModel{" +
                "bookingId='" + bookingId + '\'' +
                ", bookingStatus='" + bookingStatus + '\'' +
                '}';
    }

    @SerializedName("booking_id")
    private String bookingId;

    /**
     * These are primitive ints, so a key missing from the reply leaves 0 rather than null; rating
     * works the same way.
     */
    @SerializedName("assignedCarId")
    private int assignedCarId;

    @SerializedName("assignedModelId")
    private int assignedModelId;

    @SerializedName("booking_amount")
    private String bookingAmount;

    @SerializedName("booking_client")
    private String bookingCient;

    @SerializedName("booking_status")
    private String bookingStatus;

    @SerializedName("booking_payment_mode")
    private String paymentMode;

    @SerializedName("ccPaymentStatus")
    private String paymentStatus;

    @SerializedName("driver_current_lat")
    private double driverCurrentLattitude;

    @SerializedName("booking_service_type")
    private String serviceType;

    @SerializedName("driver_current_lng")
    private double driverCurrentLongitude;

    /**
     * This is a boxed Boolean, so setIsDriverArrived(null) can store null. After a Parcel round
     * trip it is never null, because readFromParcel rebuilds it from an int.
     */
    @SerializedName("driver_has_arrived")
    private Boolean isDriverArrived = false;

    @SerializedName("driver_name")
    private String driverName;


    @SerializedName("driver_vehicle_type")
    private String driverVehicalType;

    @SerializedName("driver_phone")
    private String driverPhone;

    @SerializedName("driver_profile_url")
    private String driverProfileUrl;

    @SerializedName("driver_vehicle_registration_no")
    private String driverVehicleRegistrationNo;

    @SerializedName("guest_pickup_datetime")
    private long pickupDataTime;

    @SerializedName("guest_pickup_address")
    private String pickUpAddress;

    @SerializedName("booking_rating")
    private int rating;

    @SerializedName("cancel_reason")
    private String cancelReason;

    /**
     * The guest pickup coordinates are kept as strings, unlike the driver's double coordinates,
     * and they pass through the Parcel unchanged as strings.
     */
    @SerializedName("guest_pickup_lat")
    private String guestpickupLat;

    @SerializedName("guest_pickup_lng")
    private String guestpickupLong;

    @SerializedName("payment_success_url")
    private String paymentSuccessUrl;

    @SerializedName("payment_failure_url")
    private String paymentFailureUrl;

    @SerializedName("booking_status_description")
    private String mBookingDesc;

    @SerializedName("driver_vehicle_model_name")
    private String driverVehicleModelName;

    /**
     * Holds the booking's permission flags and is written into the same Parcel as a nested
     * Parcelable.
     */
    @SerializedName("booking_actions")
    private BookingActions bookingActions;

    @SerializedName("guest_firstname")
    private String name;

    @SerializedName("guest_lastname")
    private String lastname;

    @SerializedName("guest_phone")
    private String guest_phone;

    /**
     * Each key maps to an array of strings. After a Parcel round trip an empty map comes back as
     * null, because null and empty are both written as the count 0 and the reader only creates a
     * map for a nonzero count.
     */
    @SerializedName("low_rating_categories")
    private Map<String,String[]> low_rating_categories;

    @SerializedName("booking_invoice_breakup")
    private String booking_invoice_breakup;

    /**
     * The field is public and is also reachable through getInvoiceSummary and setInvoiceSummary;
     * both routes touch the same value, which is parceled right after bookingCient.
     */
    @SerializedName("booking_invoice_summary")
    public String invoiceSummary;

    public String getBooking_invoice_breakup() {
        return booking_invoice_breakup;
    }

    public void setBooking_invoice_breakup(String booking_invoice_breakup) {
        this.booking_invoice_breakup = booking_invoice_breakup;
    }

    public Map<String, String[]> getLow_rating_categories() {
        return low_rating_categories;
    }

    public void setLow_rating_categories(Map<String, String[]> low_rating_categories) {
        this.low_rating_categories = low_rating_categories;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getGuest_phone() {
        return guest_phone;
    }

    public void setGuest_phone(String guest_phone) {
        this.guest_phone = guest_phone;
    }

    /**
     * CREATOR calls this constructor. All state comes from readFromParcel, so the Parcel must have
     * been written by this class's writeToParcel.
     */
    public ActiveBookingModel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray only allocates an
     * array of nulls, for reads of typed arrays.
     */
    public static final Creator<ActiveBookingModel> CREATOR = new Creator<ActiveBookingModel>() {
        @Override
        public ActiveBookingModel createFromParcel(Parcel in) {
            return new ActiveBookingModel(in);
        }

        @Override
        public ActiveBookingModel[] newArray(int size) {
            return new ActiveBookingModel[size];
        }
    };

    /**
     * Returns the same CREATOR instance; the static field itself stays the one Android uses.
     */
    public static Creator<ActiveBookingModel> getCREATOR() {
        return CREATOR;
    }

    public String getmBookingDesc() {
        return mBookingDesc;
    }

    public void setmBookingDesc(String mBookingDesc) {
        this.mBookingDesc = mBookingDesc;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getGuestpickupLat() {
        return guestpickupLat;
    }

    public void setGuestpickupLat(String guestpickupLat) {
        this.guestpickupLat = guestpickupLat;
    }

    public String getGuestpickupLong() {
        return guestpickupLong;
    }

    public void setGuestpickupLong(String guestpickupLong) {
        this.guestpickupLong = guestpickupLong;
    }

    public String getDriverVehicalType() {
        return driverVehicalType;
    }

    public void setDriverVehicalType(String driverVehicalType) {
        this.driverVehicalType = driverVehicalType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * getLastName/setLastName and getLastname/setLastname read and write the same lastname field.
     * setLastName also returns the value it stored.
     */
    public String getLastName() {
        return lastname;
    }

    public String setLastName(String lastname) {
        this.lastname = lastname;
        return lastname;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public int getAssignedCarId() {
        return assignedCarId;
    }

    public void setAssignedCarId(int assignedCarId) {
        this.assignedCarId = assignedCarId;
    }

    public int getAssignedModelId() {
        return assignedModelId;
    }

    public void setAssignedModelId(int assignedModelId) {
        this.assignedModelId = assignedModelId;
    }

    public String getBookingAmount() {
        return bookingAmount;
    }

    public void setBookingAmount(String bookingAmount) {
        this.bookingAmount = bookingAmount;
    }

    public String getBookingCient() {
        return bookingCient;
    }

    public void setBookingCient(String bookingCient) {
        this.bookingCient = bookingCient;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public Boolean getIsDriverArrived() {
        return isDriverArrived;
    }

    public void setIsDriverArrived(Boolean isDriverArrived) {
        this.isDriverArrived = isDriverArrived;
    }

    public String getPaymentFailureUrl() {
        return paymentFailureUrl;
    }

    public void setPaymentFailureUrl(String paymentFailureUrl) {
        this.paymentFailureUrl = paymentFailureUrl;
    }

    public String getPaymentSuccessUrl() {
        return paymentSuccessUrl;
    }

    public void setPaymentSuccessUrl(String paymentSuccessUrl) {
        this.paymentSuccessUrl = paymentSuccessUrl;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getDriverProfileUrl() {
        return driverProfileUrl;
    }

    public void setDriverProfileUrl(String driverProfileUrl) {
        this.driverProfileUrl = driverProfileUrl;
    }

    public String getDriverVehicleRegistrationNo() {
        return driverVehicleRegistrationNo;
    }

    public void setDriverVehicleRegistrationNo(String driverVehicleRegistrationNo) {
        this.driverVehicleRegistrationNo = driverVehicleRegistrationNo;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }


    public double getDriverCurrentLattitude() {
        return driverCurrentLattitude;
    }

    public void setDriverCurrentLattitude(double driverCurrentLattitude) {
        this.driverCurrentLattitude = driverCurrentLattitude;
    }

    public double getDriverCurrentLongitude() {
        return driverCurrentLongitude;
    }

    public void setDriverCurrentLongitude(double driverCurrentLongitude) {
        this.driverCurrentLongitude = driverCurrentLongitude;
    }

    public long getPickupDataTime() {
        return pickupDataTime;
    }

    public void setPickupDataTime(long pickupDataTime) {
        this.pickupDataTime = pickupDataTime;
    }

    public String getPickUpAddress() {
        return pickUpAddress;
    }

    public void setPickUpAddress(String pickUpAddress) {
        this.pickUpAddress = pickUpAddress;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getDriverVehicleModelName() {
        return driverVehicleModelName;
    }

    public void setDriverVehicleModelName(String driverVehicleModelName) {
        this.driverVehicleModelName = driverVehicleModelName;
    }

    public BookingActions getBookingActions() {
        return bookingActions;
    }

    public void setBookingActions(BookingActions bookingActions) {
        this.bookingActions = bookingActions;
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @SuppressWarnings("ResourceType")
    private void readFromParcel(Parcel in) {
        // The reads follow writeToParcel line for line. A new field needs its read and its write
        // inserted at the same position in both methods; otherwise every later value is read from
        // the wrong offset.
        bookingId = in.readString();
        name = in.readString();
        lastname = in.readString();
        bookingStatus = in.readString();
        assignedCarId = in.readInt();
        assignedModelId = in.readInt();
        bookingAmount = in.readString();
        bookingCient = in.readString();
        invoiceSummary = in.readString();
        paymentMode = in.readString();
        serviceType = in.readString();
        paymentStatus = in.readString();
        driverCurrentLattitude = in.readDouble();
        driverCurrentLongitude = in.readDouble();
        // writeToParcel stores 1 or 0 here, so the result is true or false and never null.
        isDriverArrived = in.readInt() == 1;
        driverName = in.readString();
        driverPhone = in.readString();
        driverProfileUrl = in.readString();
        driverVehicleRegistrationNo = in.readString();
        pickupDataTime = in.readLong();
        pickUpAddress = in.readString();
        rating = in.readInt();
        cancelReason = in.readString();
        guestpickupLat = in.readString();
        guestpickupLong = in.readString();
        paymentSuccessUrl = in.readString();
        paymentFailureUrl = in.readString();
        mBookingDesc=in.readString();
        driverVehicalType=in.readString();
        driverVehicleModelName=in.readString();
        // Passing the class loader of BookingActions lets the Parcel find that class's CREATOR. A
        // null that was written for bookingActions reads back as null.
        bookingActions = in.readParcelable(BookingActions.class.getClassLoader());
        guest_phone=in.readString();
        // This is the entry count written by writeToParcel. For two entries the Parcel holds 2,
        // then key, array, key, array, and the loop reads exactly that many pairs. When the count
        // is 0 no pairs follow and the map stays null.
        int size = in.readInt();
        if(size!=0) {
            low_rating_categories = new HashMap<>();
            for (int i = 0; i < size; i++) {
                String key = in.readString();
                String[] value = in.createStringArray();
                low_rating_categories.put(key, value);
            }
        }

        // The length is only checked for being above zero. For "abc" the writer puts 3 and then
        // "abc", and 3 > 0 triggers the string read. When the count is 0 no string follows and the
        // field stays null.
        int size_of_booking_invoice_breakup = in.readInt();
        if(size_of_booking_invoice_breakup>0) {
            booking_invoice_breakup= in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is passed on only to bookingActions; every other value is written
        // directly.
        dest.writeString(bookingId);
        dest.writeString(name);
        dest.writeString(lastname);
        dest.writeString(bookingStatus);
        dest.writeInt(assignedCarId);
        dest.writeInt(assignedModelId);
        dest.writeString(bookingAmount);
        dest.writeString(bookingCient);
        dest.writeString(invoiceSummary);
        dest.writeString(paymentMode);
        dest.writeString(serviceType);
        dest.writeString(paymentStatus);
        dest.writeDouble(driverCurrentLattitude);
        dest.writeDouble(driverCurrentLongitude);
        // The Boolean is stored as the int 1 or 0; null, when the reply lacks the field, as 0.
        dest.writeInt(Boolean.TRUE.equals(isDriverArrived) ? 1 : 0);
        dest.writeString(driverName);
        dest.writeString(driverPhone);
        dest.writeString(driverProfileUrl);
        dest.writeString(driverVehicleRegistrationNo);
        dest.writeLong(pickupDataTime);
        dest.writeString(pickUpAddress);
        dest.writeInt(rating);
        dest.writeString(cancelReason);
        dest.writeString(guestpickupLat);
        dest.writeString(guestpickupLong);
        dest.writeString(paymentSuccessUrl);
        dest.writeString(paymentFailureUrl);
        dest.writeString(mBookingDesc);
        dest.writeString(driverVehicalType);
        dest.writeString(driverVehicleModelName);
        dest.writeParcelable(bookingActions,flags);
        dest.writeString(guest_phone);
        // A null map and an empty map both write only the count 0, so the reader gets no entries
        // and leaves its map null.
        if(low_rating_categories!=null && low_rating_categories.size()>0) {
            dest.writeInt(low_rating_categories.size());
            // Entries are written in the map's iteration order. The reader puts them into a
            // HashMap, so that order is not kept.
            for (Map.Entry<String, String[]> entry : low_rating_categories.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeStringArray(entry.getValue());
            }
        }
        else
            dest.writeInt(0);

        // Writes the length and then the string. A null or empty value writes 0 and nothing else,
        // which the reader turns into null.
        if(booking_invoice_breakup!=null && booking_invoice_breakup.length()>0) {
            dest.writeInt(booking_invoice_breakup.length());
            dest.writeString(booking_invoice_breakup);
        }else{
            dest.writeInt(0);
        }
    }

    public String getInvoiceSummary() {
        return invoiceSummary;
    }

    public void setInvoiceSummary(String invoiceSummary) {
        this.invoiceSummary = invoiceSummary;
    }
}
