/*
 * Holds one promo code entry, with its message and expiry, as decoded by Gson from the promo reply
 * array.
 */
package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

public class PromoResponseObject {
    @SerializedName("promo_code")
    public String promo_code;

    public String getPromo_code() {
        return promo_code;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    @SerializedName("promo_msg")
    public String promo_msg;

    public String getPromo_msg() {
        return promo_msg;
    }

    public void setPromo_msg(String promo_msg) {
        this.promo_msg = promo_msg;
    }

    /**
     * A boxed Long, so a missing expiry stays null instead of becoming zero. This class does not
     * fix the unit of the number.
     */
    @SerializedName("promo_expiry")
    public Long promo_expiry;

    public Long getPromo_expiry() {
        return promo_expiry;
    }

    public void setPromo_expiry(Long promo_expiry) {
        this.promo_expiry = promo_expiry;
    }
}
