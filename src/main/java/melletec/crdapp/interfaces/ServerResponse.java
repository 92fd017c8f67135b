/*
 * Retrofit result callback: a success with a generic model, or a failure with RetrofitError.
 */
package melletec.crdapp.interfaces;

import retrofit.RetrofitError;

public interface ServerResponse {
    <T> void sucessResponse(T model);
    void failureResponse(RetrofitError error);
}
