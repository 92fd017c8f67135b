/*
 * Wraps one feedback string under the JSON key feedback; it is null until set.
 */
package melletec.crdapp.requestmodel;

import com.google.gson.annotations.SerializedName;

public class SupportEmailRequest {

    @SerializedName("feedback")
    private String feeback;

    public String getFeeback() {
        return feeback;
    }

    public void setFeeback(String feeback) {
        this.feeback = feeback;
    }
}
