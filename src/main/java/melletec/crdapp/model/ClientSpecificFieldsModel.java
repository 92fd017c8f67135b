/*
 * Describes one client-defined field as an id, a name and a value. Gson reads it from field_id,
 * field_name and field_value, and components pass it to each other as a Parcelable. writeToParcel
 * and readFromParcel move the three values as int, string, string in that order, and the two
 * methods must keep that order matched. The no-argument constructor allows an instance to be built
 * in code before its values are set.
 */
package melletec.crdapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ClientSpecificFieldsModel implements Parcelable {

    @SerializedName("field_id")
    private int fieldId;

    @SerializedName("field_name")
    private String fieldName;


    public String getFieldValue() { return fieldValue; }

    public void setFieldValue(String fieldValue) { this.fieldValue = fieldValue; }

    @SerializedName("field_value")
    private String fieldValue;

    public int getFieldId() { return fieldId; }

    public void setFieldId(int fieldId) { this.fieldId = fieldId; }

    public String getFieldName() { return fieldName; }

    public void setFieldName(String fieldName) { this.fieldName = fieldName; }

    /**
     * CREATOR calls this constructor; the fields get their values only from readFromParcel, so the
     * Parcel must come from this class's writeToParcel.
     */
    public ClientSpecificFieldsModel(Parcel in) { readFromParcel(in); }

    public ClientSpecificFieldsModel() { }

    public static final Creator<ClientSpecificFieldsModel> CREATOR = new Creator<ClientSpecificFieldsModel>() {
        @Override
        public ClientSpecificFieldsModel createFromParcel(Parcel in) { return new ClientSpecificFieldsModel(in); }

        @Override
        public ClientSpecificFieldsModel[] newArray(int size) { return new ClientSpecificFieldsModel[size]; }
    };

    @Override
    public int describeContents() { return 0; }

    @SuppressWarnings("ResourceType")
    private void readFromParcel(Parcel in) {
        fieldId = in.readInt();
        fieldName = in.readString();
        fieldValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fieldId);
        dest.writeString(fieldName);
        dest.writeString(fieldValue);
    }
}
