/*
 * Turns an ErrorType, plus server metadata for server errors, into a message shown as a snack bar
 * on the given view through CommonUtil.showSnackBar, or sends the user to login when the server
 * reports Config.INVALID_AUTH_TOKEN.
 */
package melletec.crdapp.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import melletec.crdapp.R;
import melletec.crdapp.activity.LoginActivity;
import melletec.crdapp.model.MetaData;
import melletec.crdapp.type.ErrorType;

public class ErrorCase {
    /**
     * Error types without a case here produce no message and no snack bar.
     */
    public static void getErrorMessage(View view, Activity activity, MetaData metaData, ErrorType errorType) {
        String message = "";
        switch (errorType) {
            case DUPLICATE_WEB_SERVICE:
                message = activity.getApplicationContext().getString(R.string.duplicate_web_service);
                CommonUtil.showSnackBar(view, message, activity);
                break;
            case NETWORK:
                message = activity.getApplicationContext().getString(R.string.no_internet);
                CommonUtil.showSnackBar(view, message, activity);
                break;
            case SERVER:
                // Connectivity is checked first. When the device is offline, the no-internet text
                // replaces any server message.
                if (new NetworkManager(activity).isInternetConnected()) {
                    if (metaData != null && !TextUtils.isEmpty(metaData.errorMessage)) {
                        // This branch starts the login screen and finishes the affine activities
                        // instead of setting a message. message keeps its initial empty value, and
                        // the snack bar call below still runs.
                        if (metaData.getErrorMessage().equals(Config.INVALID_AUTH_TOKEN)) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                            activity.finishAffinity();
                        } else {
                            message = metaData.getErrorMessage();
                        }
                    } else {
                        // Null metadata, or a null or empty errorMessage, falls back to the
                        // generic server error text.
                        message = activity.getApplicationContext().getString(R.string.server_error);
                    }
                } else {
                    message = activity.getApplicationContext().getString(R.string.no_internet);
                }
                CommonUtil.showSnackBar(view, message, activity);
                break;
        }
    }
}
