/*
 * Carries the choices for a ride being booked between Android screens as a Parcelable. These
 * include the service and vehicle type, pickup position, time and address, drop city, airport
 * details, client-specific fields and corporate id. The full constructor sets every field except
 * dropCityLatLng. writeToParcel flattens the fields in a fixed sequence, and CREATOR rebuilds an
 * instance through the Parcel constructor, which reads that sequence back.
 */
package melletec.crdapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RideDetailsModel implements Parcelable
{
   public ServiceType serviceType;
   public VehicleType vehicleType;
   public Boolean isRideNow;
   public Boolean isCorp;
   public Double lattitude;
   public Double longitude;
   public String dropCity,dropCityLatLng;
   public String airportTerminal;
   public ArrayList<ClientSpecificFieldsModel> clientSpecificFields;
   public long pickUpTime;
   public String duration;
   /**
    * Holds the text "false" by default rather than a boolean, and is written to and read from the
    * Parcel as a string.
    */
   public String isAirportPickup = "false";
   public String corpId = "self";
   public Boolean isFacilator;
   public String pickupaddress;

    public RideDetailsModel(Parcel in)
    {
        readFromParcel(in);
    }
    public RideDetailsModel(ServiceType serviceType, VehicleType vehicleType, Boolean isRideNow, Boolean isCorp, Double lattitude, Double longitude, String dropCity, String airportTerminal, ArrayList<ClientSpecificFieldsModel> clinteSpecificFields, long pickUpTime, String duration,String isAirportPickup,String corpId, Boolean isFacilator, String pickupaddress) {
        this.serviceType = serviceType;
        this.vehicleType = vehicleType;
        this.isRideNow = isRideNow;
        this.isCorp = isCorp;
        this.lattitude = lattitude;
        this.longitude = longitude;
        this.dropCity = dropCity;
        this.airportTerminal = airportTerminal;
        this.clientSpecificFields = clinteSpecificFields;
        this.pickUpTime = pickUpTime;
        this.duration = duration;
        this.isAirportPickup = isAirportPickup;
        this.corpId =corpId;
        this.isFacilator = isFacilator;
        this.pickupaddress = pickupaddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    private void readFromParcel(Parcel in)
    {
     // ServiceType and VehicleType go through Java serialization, so both must stay Serializable
     // for the write and this cast to work.
     serviceType = (ServiceType) in.readSerializable();
     vehicleType = (VehicleType) in.readSerializable();
        isRideNow = in.readByte()!=0;
       isCorp = in.readByte()!=0;
     lattitude = in.readDouble();
  longitude = in.readDouble();
        dropCity = in.readString();
        airportTerminal = in.readString();
       // The class loader of ClientSpecificFieldsModel lets the Parcel rebuild the entries of the
       // list.
       clientSpecificFields= in.readArrayList(ClientSpecificFieldsModel.class.getClassLoader());
pickUpTime = in.readLong();
duration = in.readString();
        isAirportPickup = in.readString();
        corpId = in.readString();
        isFacilator = in.readInt() != 0;
        pickupaddress = in.readString();
        dropCityLatLng = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Fields go out in the same sequence in which readFromParcel reads them, ending with
        // dropCityLatLng. A new field needs the same slot in both methods.
        dest.writeSerializable(serviceType);
        dest.writeSerializable(vehicleType);
        // The Boolean fields are unboxed here, so isRideNow, isCorp and isFacilator must each be
        // non-null before the object is parcelled.
        dest.writeInt(isRideNow?1:0);
        dest.writeInt(isCorp?1:0);
        // The latitude and longitude Doubles are unboxed as well, so they also need values before
        // parcelling.
        dest.writeDouble(lattitude);
        dest.writeDouble(longitude);
        dest.writeString(dropCity);
        dest.writeString(airportTerminal);
        dest.writeList(clientSpecificFields);
        dest.writeLong(pickUpTime);
        dest.writeString(duration);
        dest.writeString(isAirportPickup);
        dest.writeString(corpId);
        dest.writeInt(isFacilator?1:0);
        dest.writeString(pickupaddress);
        dest.writeString(dropCityLatLng);
    }

    public static final Parcelable.Creator<RideDetailsModel> CREATOR = new Parcelable.Creator<RideDetailsModel>()
    {
        @Override
        public RideDetailsModel createFromParcel(Parcel source)
        {
           return new RideDetailsModel(source);
        }

        @Override
        public RideDetailsModel[] newArray(int size) {
            return new RideDetailsModel[size];
        }
    };
}
