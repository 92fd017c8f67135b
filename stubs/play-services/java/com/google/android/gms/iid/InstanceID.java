// Stand-in for Google Play services (iid): the source of push tokens. Each install gets a random
// token of its own per sender and scope; it is kept in the app's SharedPreferences
// (file "com.google.android.gms.iid") and handed out again on later calls.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private final SharedPreferences mStore;

    private InstanceID(Context context) {
        mStore = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String authorizedEntity, String scope) throws IOException {
        String key = "token|" + authorizedEntity + "|" + scope;
        String token = mStore.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            mStore.edit().putString(key, token).commit();
        }
        return token;
    }
}
