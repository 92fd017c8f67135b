/*
 * Implements Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor
 * reads nothing, so every rebuilt instance is empty.
 */
package melletec.crdapp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RideHistoryModel implements Parcelable
{


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Parcelable.Creator<RideHistoryModel> CREATOR = new Parcelable.Creator<RideHistoryModel>()
    {
        @Override
        public RideHistoryModel createFromParcel(Parcel source)
        {
            return new RideHistoryModel(source);
        }

        @Override
        public RideHistoryModel[] newArray(int size) {
            return new RideHistoryModel[size];
        }
    };

    /**
     * Protected, so code outside this package and its subclasses obtains instances through
     * CREATOR.
     */
    protected RideHistoryModel(Parcel in) {

    }

}
