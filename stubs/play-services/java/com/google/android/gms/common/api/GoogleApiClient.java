// Stand-in for Google Play services (common.api): the client the Places API is called through.
// connect() reports the connection on the main looper; with enableAutoManage the client connects
// when the activity starts and disconnects when it stops. The stand-in never fails to connect, so
// the OnConnectionFailedListener is never called.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

/**
 * Simulates a Play services client, with connect() setting the connected flag later on the main
 * looper and auto-manage connecting and disconnecting on that activity's start and stop through
 * application lifecycle callbacks; unlike Play services it contacts no service and never fails,
 * and the builder ignores the context, client id, listener and added APIs.
 */
public class GoogleApiClient {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile boolean mConnecting;
    private volatile boolean mConnected;

    private GoogleApiClient() {
    }

    public void connect() {
        mConnecting = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mConnected = mConnecting;
            }
        });
    }

    public void disconnect() {
        mConnecting = false;
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private FragmentActivity mAutoManageActivity;

        public Builder(Context context) {
        }

        public Builder enableAutoManage(FragmentActivity activity, int clientId, OnConnectionFailedListener listener) {
            mAutoManageActivity = activity;
            return this;
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            final GoogleApiClient client = new GoogleApiClient();
            final FragmentActivity activity = mAutoManageActivity;
            if (activity != null) {
                activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                        if (a == activity) client.connect();
                    }

                    @Override
                    public void onActivityResumed(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                        if (a == activity) client.disconnect();
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity a) {
                        if (a == activity) a.getApplication().unregisterActivityLifecycleCallbacks(this);
                    }
                });
            }
            return client;
        }
    }
}
