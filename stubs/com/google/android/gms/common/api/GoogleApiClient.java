// Stand-in for com.google.android.gms.common.api.GoogleApiClient (play-services-base): the client
// that the NodeApi/MessageApi calls of the stand-in data layer go through (see
// wearable.PairedWatch). Connecting always succeeds; calls through a client that is not connected
// fail, where Play services would wait for a connection that never comes.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;

public class GoogleApiClient {
    private final Context context;
    private volatile boolean connected;

    GoogleApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
        connected = true;
    }

    /** The form the app's watch-side sender calls; the stand-in connects at once either way. */
    public ConnectionResult blockingConnect(TimeUnit unit) {
        return blockingConnect(0, unit);
    }

    /**
     * Ignores the timeout; the library waits for Play services and may return an error or timeout.
     */
    public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
        connected = true;
        return new ConnectionResult(ConnectionResult.SUCCESS);
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The API is ignored; the library connects only added APIs.
         */
        public Builder addApi(Api<?> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
