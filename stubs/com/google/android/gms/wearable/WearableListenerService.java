// Stand-in for com.google.android.gms.wearable.WearableListenerService (play-services-wearable):
// the app's service that gets data and message events. Play services binds it while it hands an
// event over; the stand-in (PairedWatch) does the same in-process: create, onCreate, the event on
// its worker thread, onDestroy.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    final void bind(Context context) {
        attachBaseContext(context);
        onCreate();
    }
}
