package melletec.crdapp.pushnotification;

import android.app.IntentService;
import android.content.Intent;

import melletec.crdapp.logger.Logger;
import melletec.crdapp.storage.SharedPreference;
import melletec.crdapp.util.Config;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Gets this install's push token for Config.PROJECT_ID, stores it and broadcasts
 * "GCM_RECEIVED_ACTION", on which HomeActivity sends the token to the server. Started by
 * HomeActivity whenever no token is stored.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(Config.PROJECT_ID, "GCM");
            Logger.get().d(this, "GCM registration token: " + token);
            SharedPreference.getInstance(getApplication()).setPUSH_TOKEN(token);
            // Without a token nothing is broadcast; the next resume of HomeActivity tries again.
            sendBroadcast(new Intent("GCM_RECEIVED_ACTION"));
        } catch (IOException e) {
            Logger.get().e(this, "GCM registration failed: " + e.getMessage());
        }
    }
}
