/*
 * Wraps a single cancellation reason string under the JSON key cancel_reason; it is null until
 * set.
 */
package melletec.crdapp.requestmodel;

import com.google.gson.annotations.SerializedName;

public class CancelReasonRequest {
    @SerializedName("cancel_reason")
    String cancelReason;

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }
}
