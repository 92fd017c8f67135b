package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * The company sent when a corporate account is created.
 */
public class NewCorporate {

    @SerializedName("corp_name")
    private String corpName;

    /**
     * One joined string: address lines, city and pin code.
     */
    @SerializedName("corp_address")
    private String corpAddress;

    @SerializedName("corp_admin_email")
    private String corpAdminEmail;

    /**
     * The cor_id of the chosen CorCities entry.
     */
    @SerializedName("corp_city_id")
    private int corpCityId;

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setCorpAddress(String corpAddress) {
        this.corpAddress = corpAddress;
    }

    public void setCorpAdminEmail(String corpAdminEmail) {
        this.corpAdminEmail = corpAdminEmail;
    }

    public void setCorpCityId(int corpCityId) {
        this.corpCityId = corpCityId;
    }
}
