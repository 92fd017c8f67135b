/*
 * Describes a corporate user as decoded from JSON by Gson and passed between Android components as
 * a Parcelable. Gson fills the fields through their serialized names after the no-argument
 * constructor runs. writeToParcel flattens the same fields into a Parcel, and CREATOR rebuilds an
 * instance through the Parcel constructor, which reads them back in the same order.
 */
package melletec.crdapp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CorpUser implements Parcelable
{
    @SerializedName("corp_id")
    private String corpId;

    @SerializedName("corp_fname")
    private String fName;

    @SerializedName("corp_lname")
    private String lName;

    @SerializedName("corp_email")
    private String emailAddress;

    @SerializedName("corp_phone")
    private String phoneNumber;

    @SerializedName("is_corp_gender_male")
    private boolean mCorpGender;

    @SerializedName("is_corp_vip_user")
    private boolean mIsUserVip;

    public boolean is_corp_gender_male() {
        return mCorpGender;
    }

    public void setIs_corp_gender_male(boolean is_corp_gender_male) {
        mCorpGender = is_corp_gender_male;
    }

    public boolean is_corp_vip_user() {
        return mIsUserVip;
    }

    public void setIs_corp_vip_user(boolean is_corp_vip_user) {
        mIsUserVip = is_corp_vip_user;
    }



    /**
     * Called by CREATOR to rebuild an instance, so the Parcel must hold data laid out by
     * writeToParcel.
     */
    public CorpUser(Parcel in)
    {
        readFromParcel(in);
    }

    /**
     * Left empty so Gson and callers can create an instance and then fill it through fields or
     * setters.
     */
    public CorpUser()
    {

    }

    public String getCorpId()
    {
        return corpId;
    }

    public void setCorpId(String corpId)
    {
        this.corpId = corpId;
    }

    public String getfName()
    {
        return fName;
    }

    public void setfName(String fName)
    {
        this.fName = fName;
    }

    public String getlName()
    {
        return lName;
    }

    public void setlName(String lName)
    {
        this.lName = lName;
    }

    public String getEmailAddress()
    {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress)
    {
        this.emailAddress = emailAddress;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber)
    {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int describeContents()
    {
        // Zero because none of the written values is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Writes five strings and then the two flags as single bytes, 1 for true and 0 for false.
        // readFromParcel depends on exactly this order, so a new field must go at the same
        // position in both methods.
        dest.writeString(corpId);
        dest.writeString(fName);
        dest.writeString(lName);
        dest.writeString(emailAddress);
        dest.writeString(phoneNumber);
        dest.writeByte((byte) (mCorpGender ? 1 : 0));
        dest.writeByte((byte) (mIsUserVip ? 1 : 0));
    }

    private void readFromParcel(Parcel in)
    {
        corpId = in.readString();
        fName = in.readString();
        lName = in.readString();
        emailAddress = in.readString();
        phoneNumber = in.readString();
        // Any nonzero byte counts as true, so a flag written as 1 reads back as true.
        mCorpGender = in.readByte() != 0;
        mIsUserVip = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CorpUser> CREATOR = new Parcelable.Creator<CorpUser>()
    {
        @Override
        public CorpUser createFromParcel(Parcel in)
        {
            return new CorpUser(in);
        }

        @Override
        public CorpUser[] newArray(int size)
        {
            // Returns an array of nulls of the requested size, as the Parcelable contract expects.
            return new CorpUser[size];
        }
    };

    @Override
    public String toString() {
        // Lists only the five string fields and leaves out the gender and VIP flags.
        return "CorpUser{" +
                "corpId='" + corpId + '\'' +
                ", fName='" + fName + '\'' +
                ", lName='" + lName + '\'' +
                ", emailAddress='" + emailAddress + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
