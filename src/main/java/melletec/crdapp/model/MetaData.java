package melletec.crdapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * The status block of every response ("meta_data"). LoginModel extends it, so it must not map the
 * keys meta_data or response_object itself.
 */
public class MetaData {

    /**
     * "SUCCESS" or "FAILURE".
     */
    @SerializedName("status")
    private String status;

    /**
     * Public because ErrorCase reads it directly.
     */
    @SerializedName("error_message")
    public String errorMessage;

    /**
     * The HTTP status code as text, for example "404".
     */
    @SerializedName("http_status")
    private String httpStatus;

    @SerializedName("success_message")
    private String successMessage;

    public MetaData() {
    }

    public String getStatus() {
        return status;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getHttpStatus() {
        return httpStatus;
    }

    public String getSuccessMessage() {
        return successMessage;
    }
}
