/*
 * Routes each received broadcast to one of ten handlers, chosen by the kind given at construction,
 * and casts owner to the type that handler needs. Kind 0 reacts to status messages for a
 * SpringBaseActivity, either saving last-used watch settings or showing an info dialog. Kind 1
 * turns install-update extras into a state object and notifies registered listeners, and kind 2
 * turns charging, battery and storage actions into boolean tracker states. Kind 5 classifies the
 * active network, kind 8 fans a broadcast out to locally registered receivers, and the default
 * branch tracks user presence.
 */
package app.billing;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import builders.DialogBuilder;
import callbacks.BroadcastCallback;
import checks.NullChecks;
import common.LocalBroadcasts;
import common.PlayLogger;
import core.WorkLogger;
import dialogs.AppAlertDialog;
import dialogs.DialogParams;
import install.InstallListenerRegistry;
import listeners.InstallStateListener;
import model.PreferencesHolder;
import state.UserPresenceTracker;
import text.TextSearch;
import trackers.BatteryLevelTracker;
import trackers.BroadcastStateTracker;
import trackers.ChargingTracker;
import trackers.StorageTracker;
import ui.AppDialog;
import ui.DialogClickListener;

import com.google.android.gms.internal.ads.G5_2;
import com.google.android.gms.internal.ads.Tn;
import com.google.android.gms.internal.ads.ac;
import com.google.android.gms.internal.ads.cE;
import com.google.android.gms.internal.ads.d5_2;
import com.google.android.gms.internal.ads.gE;
import com.google.android.gms.internal.ads.sn;
import com.google.android.gms.internal.ads.uB;
import com.google.android.gms.internal.ads.zp;
import com.google.android.play.core.install.zza;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;

/**
 * Routes a received broadcast to the handler selected by {@code kind}.
 */
public final class AppBroadcastReceiver extends BroadcastReceiver {

    /**
     * Fixed at construction and used to pick the onReceive branch. Values 0 through 8 have their
     * own branches, and any other value treats owner as a UserPresenceTracker.
     */
    public final int kind;
    /**
     * Its runtime type must match what the branch for kind casts to, for example
     * SpringBaseActivity for 0, InstallListenerRegistry for 1, BroadcastStateTracker for 2 and Tn
     * for 5. A mismatch shows up as a ClassCastException when a broadcast arrives, not at
     * construction.
     */
    public final Object owner;


    public AppBroadcastReceiver(Object o, int i) {
        super();
        this.kind = i;
        this.owner = o;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        switch (this.kind) {
            case 0:
                NullChecks.checkNotNullParameter(context, "context");
                NullChecks.checkNotNullParameter(intent, "intent");
                // The message extra drives both tests below, so it must be present: message.equals
                // is called further down without another null test.
                String message = intent.getStringExtra("message");
                Log.e("MyCalled", "message: " + intent);
                NullChecks.checkNotNull(message);
                SpringBaseActivity springBaseActivity = (SpringBaseActivity) this.owner;
                // The "done" block does not return, so the "info dialog" test that follows is
                // always evaluated as well.
                if (TextSearch.contains(message, "done")) {
                    springBaseActivity.awaitingResponse = false;
                    AppDialog loadingDialog = springBaseActivity.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    PreferencesHolder preferencesHolder = springBaseActivity.getPreferences();
                    SharedPreferences preferences = (SharedPreferences) preferencesHolder.preferences;


                    // Both settings default to true when unsaved, so without stored values the
                    // _last keys are written as true.
                    boolean isDigital = preferences.getBoolean("watch_type_digital", true);
                    boolean isHour = preferences.getBoolean("is24Hour", true);
                    Log.e("base_actvity", "base_actvity____111: " + springBaseActivity.selectedDigitalPos);
                    // Only messages that also contain "false" snapshot a position. Which position
                    // is copied depends on isDigital: with watch_type_digital true and
                    // selected_digital_pos 3, selected_digital_last_pos becomes 3 and the analog
                    // key is left alone.
                    if (TextSearch.contains(message, "false")) {
                        Log.e("MyShortcut", "contains:----------");
                        // Both positions are reloaded from preferences with default 0, which
                        // overwrites the activity's in-memory values before one of them is saved.
                        springBaseActivity.selectedDigitalPos = ((SharedPreferences) springBaseActivity.getPreferences().preferences).getInt("selected_digital_pos", 0);
                        springBaseActivity.selectedAnalogPos = ((SharedPreferences) springBaseActivity.getPreferences().preferences).getInt("selected_analog_pos", 0);
                        PreferencesHolder preferencesHolder2 = springBaseActivity.getPreferences();
                        if (isDigital) {
                            ((SharedPreferences.Editor) preferencesHolder2.editor).putInt("selected_digital_last_pos", springBaseActivity.selectedDigitalPos).apply();
                        } else {
                            ((SharedPreferences.Editor) preferencesHolder2.editor).putInt("selected_analog_last_pos", springBaseActivity.selectedAnalogPos).apply();
                        }
                    }
                    // Unlike the positions, the watch type and hour flags are copied to their
                    // _last keys on every "done" message. Each apply() commits asynchronously.
                    PreferencesHolder preferencesHolder3 = springBaseActivity.getPreferences();
                    ((SharedPreferences.Editor) preferencesHolder3.editor).putBoolean("watch_type_digital_last", isDigital).apply();
                    PreferencesHolder preferencesHolder4 = springBaseActivity.getPreferences();
                    ((SharedPreferences.Editor) preferencesHolder4.editor).putBoolean("is24Hour_last", isHour).apply();
                }
                // This test needs an exact match, unlike the substring tests above.
                if (message.equals("info dialog")) {
                    AppDialog currentDialog = springBaseActivity.loadingDialog;
                    if (currentDialog != null) {
                        currentDialog.dismiss();
                    }
                    // The same infoDialog instance gets the created AlertDialog in its dialog
                    // field and is handed to the close view's click listener.
                    AppDialog infoDialog = new AppDialog(springBaseActivity, 0);

                    DialogBuilder builder = new DialogBuilder(springBaseActivity, 2132017447);
                    View inflate = LayoutInflater.from(springBaseActivity).inflate(2131558469, null, false);

                    // Id of the first required child view that is missing from the layout.
                    int missingId = 2131362123;
                    // Each nested lookup first moves missingId to the view about to be checked, so
                    // when a lookup returns null, missingId names exactly that view. For example,
                    // if the first lookup succeeds and the second returns null, the exception
                    // reports 2131362418.
                    if (((ImageView) com.bumptech.glide.d_2.i(inflate, 2131362123)) != null) {
                        missingId = 2131362418;
                        if (((TextView) com.bumptech.glide.d_2.i(inflate, 2131362418)) != null) {
                            missingId = 2131362419;
                            if (((TextView) com.bumptech.glide.d_2.i(inflate, 2131362419)) != null) {
                                missingId = 2131362420;
                                if (((TextView) com.bumptech.glide.d_2.i(inflate, 2131362420)) != null) {
                                    missingId = 2131362439;
                                    if (((TextView) com.bumptech.glide.d_2.i(inflate, 2131362439)) != null) {
                                        missingId = 2131362468;
                                        TextView closeBtn = (TextView) com.bumptech.glide.d_2.i(inflate, 2131362468);
                                        if (closeBtn != null) {
                                            // The root of the inflated layout must be a CardView.
                                            // It is stored as the builder's custom view before
                                            // create() runs, so the created dialog picks it up.
                                            CardView cardView = (CardView) inflate;
                                            ((DialogParams) builder.params).customView = cardView;
                                            AppAlertDialog alertDialog = builder.create();
                                            infoDialog.dialog = alertDialog;
                                            Window window = alertDialog.getWindow();
                                            NullChecks.checkNotNull(window);
                                            window.setBackgroundDrawable(new ColorDrawable(0));
                                            // With both cancel paths turned off, back presses and
                                            // outside taps leave the dialog open. The only
                                            // dismissal hook set up here is the listener on the
                                            // last looked-up view.
                                            alertDialog.setCancelable(false);
                                            alertDialog.setCanceledOnTouchOutside(false);
                                            closeBtn.setOnClickListener(new DialogClickListener(infoDialog, 0));
                                            Dialog dialog = infoDialog.dialog;
                                            if (dialog != null) {
                                                dialog.show();
                                            }
                                            // Returning here skips the throw below, which is
                                            // reached only when one of the six lookups returned
                                            // null.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    String resourceName = inflate.getResources().getResourceName(missingId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                return;
            case 1:
                InstallListenerRegistry registry = (InstallListenerRegistry) this.owner;
                registry.getClass();
                // Broadcasts whose package.name extra differs from this app's package are logged
                // and dropped. This includes intents with no extras at all, since getStringExtra
                // then yields null and equals fails, so getExtras() is non-null past this check.
                if (!context.getPackageName().equals(intent.getStringExtra("package.name"))) {
                    registry.logger.info("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"));
                    return;
                }
                registry.logger.info("List of extras in received intent:");
                Iterator it = intent.getExtras().keySet().iterator();
                while (it.hasNext()) {
                    Object key = it.next();
                    registry.logger.info("Key: %s; value: %s", key, intent.getExtras().get((String) key));
                }
                PlayLogger logger = registry.logger;
                logger.info("List of extras in received intent needed by fromUpdateIntent:");
                logger.info("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0));
                logger.info("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0));
                // Missing extras read as 0. The five values go into the install-state object in
                // the order status, downloaded bytes, total bytes, error code, package name.
                int status = intent.getIntExtra("install.status", 0);
                long bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0);
                long totalBytesToDownload = intent.getLongExtra("total.bytes.to.download", 0);
                int errorCode = intent.getIntExtra("error.code", 0);
                String packageName = intent.getStringExtra("package.name");
                zza installState = new zza(status, bytesDownloaded, totalBytesToDownload, errorCode, packageName);
                logger.info("ListenerRegistryBroadcastReceiver.onReceive: %s", installState);
                synchronized (registry) {
                    // Listeners are notified from a HashSet copy taken under the registry lock. A
                    // listener that changes registrations during onStateUpdate therefore does not
                    // disturb this loop, and duplicate entries are notified once.
                    Iterator it2 = new HashSet(registry.listeners).iterator();
                    while (it2.hasNext()) {
                        ((InstallStateListener) it2.next()).onStateUpdate(installState);
                    }
                }
                return;
            case 2:
                NullChecks.checkNotNullParameter(context, "context");
                NullChecks.checkNotNullParameter(intent, "intent");
                BroadcastStateTracker stateTracker = (BroadcastStateTracker) this.owner;
                // trackerType picks which actions are understood: 0 for power and charging
                // actions, 1 for battery low or okay, and anything else for storage low or ok.
                // Each branch sets a Boolean state only for its own actions.
                switch (stateTracker.trackerType) {
                    case 0:
                        Intent intent2 = intent;
                        NullChecks.checkNotNullParameter(intent2, "intent");
                        String action = intent2.getAction();
                        // A broadcast with no action is dropped before anything is logged.
                        if (action == null) {
                            return;
                        }
                        WorkLogger.get().debug(ChargingTracker.TAG, "Received ".concat(action));
                        // Connected and charging map to TRUE, disconnected and discharging map to
                        // FALSE, and an unlisted action leaves the state unchanged.
                        switch (action) {
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                stateTracker.setState(Boolean.FALSE);
                                break;
                            case "android.os.action.DISCHARGING":
                                stateTracker.setState(Boolean.FALSE);
                                break;
                            case "android.os.action.CHARGING":
                                stateTracker.setState(Boolean.TRUE);
                                break;
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                                stateTracker.setState(Boolean.TRUE);
                                break;
                        }
                        break;
                    case 1:
                        Intent intent3 = intent;
                        NullChecks.checkNotNullParameter(intent3, "intent");
                        if (intent3.getAction() == null) return;
                        WorkLogger.get().debug(BatteryLevelTracker.TAG, "Received " + intent3.getAction());
                        String action2 = intent3.getAction();
                        if (action2 != null) {
                            // The hash comparison only narrows the candidates and equals()
                            // confirms the action. BATTERY_OKAY yields TRUE, BATTERY_LOW yields
                            // FALSE, and any other action returns without touching the state.
                            int hashCode = action2.hashCode();
                            if (hashCode != -1980154005) {
                                if (hashCode != 490310653 || !action2.equals("android.intent.action.BATTERY_LOW")) return;
                                stateTracker.setState(Boolean.FALSE);
                            } else if (!action2.equals("android.intent.action.BATTERY_OKAY")) return;
                            else stateTracker.setState(Boolean.TRUE);
                        }
                        break;
                    default:
                        Intent intent4 = intent;
                        NullChecks.checkNotNullParameter(intent4, "intent");
                        if (intent4.getAction() == null) return;
                        WorkLogger.get().debug(StorageTracker.TAG, "Received " + intent4.getAction());
                        String action3 = intent4.getAction();
                        if (action3 != null) {
                            int hashCode = action3.hashCode();
                            // Same pattern as the battery branch: DEVICE_STORAGE_OK sets TRUE,
                            // DEVICE_STORAGE_LOW sets FALSE, and any other action returns
                            // unchanged.
                            if (hashCode != -1181163412) {
                                if (hashCode != -730838620 || !action3.equals("android.intent.action.DEVICE_STORAGE_OK")) return;
                                stateTracker.setState(Boolean.TRUE);
                            } else if (!action3.equals("android.intent.action.DEVICE_STORAGE_LOW")) return;
                            else stateTracker.setState(Boolean.FALSE);
                        }
                        break;
                }
                return;
            case 3:
                ((d5_2) this.owner).c();
                return;
            case 4:
                ((G5_2) this.owner).c(3);
                return;
            case 5:
                // Maps the active network to a connection type code before reporting it.
                int networkType = 0;
                // networkType stays 0 when there is no ConnectivityManager or when reading the
                // active network throws SecurityException. Both cases leave the detect block with
                // that value.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                detect: {
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo;
                        try {
                            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (SecurityException e1) {
                            break detect;
                        }
                        // A missing or disconnected network gives 1. Connected networks are sorted
                        // by ConnectivityManager type: Wi-Fi (1) gives 2, WiMAX (6) gives 5,
                        // Ethernet (9) gives 7, and other non-mobile types give 8. Mobile types 0,
                        // 4 and 5 fall through to the subtype switch.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            int type = activeNetworkInfo.getType();
                            if (type != 0) {
                                if (type == 1) {
                                    networkType = 2;
                                    break detect;
                                }
                                if (type != 4 && type != 5) {
                                    if (type != 6) {
                                        networkType = type != 9 ? 8 : 7;
                                    } else {
                                        networkType = 5;
                                    }
                                    break detect;
                                }
                            }
                            // The telephony subtype refines mobile connections. GPRS and EDGE (1,
                            // 2) give 3, LTE (13) gives 5, IWLAN (18) gives 2, and the other
                            // listed subtypes give 4. NR (20) gives 9 only when zp.a is at least
                            // 29 and otherwise leaves 0. Unlisted subtypes such as 0 or 16 give 6.
                            switch (activeNetworkInfo.getSubtype()) {
                                case 1:
                                case 2:
                                    networkType = 3;
                                    break;
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                case 8:
                                case 9:
                                case 10:
                                case 11:
                                case 12:
                                case 14:
                                case 15:
                                case 17:
                                    networkType = 4;
                                    break;
                                case 13:
                                    networkType = 5;
                                    break;
                                case 18:
                                    networkType = 2;
                                    break;
                                case 20:
                                    if (zp.a >= 29) {
                                        networkType = 9;
                                    }
                                    break;
                                default:
                                    networkType = 6;
                                    break;
                            }
                        } else {
                            networkType = 1;
                        }
                    }
                }
                // When zp.a is at least 31 and the result is 5, no value is passed to Tn.g on
                // success. Instead an sn callback is registered on the main executor and then
                // unregistered. Every other result goes straight to Tn.g.
                if (zp.a >= 31 && networkType == 5) {
                    try {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                        if (telephonyManager == null) {
                            // The NullPointerException thrown here is caught by the
                            // RuntimeException handler below, which reports 5.
                            throw null;
                        }
                        sn networkTypeCallback = new sn((Tn) this.owner);
                        telephonyManager.registerTelephonyCallback(context.getMainExecutor(), networkTypeCallback);
                        telephonyManager.unregisterTelephonyCallback(networkTypeCallback);
                    } catch (RuntimeException e) {
                        Tn.g((Tn) this.owner, 5);
                    }
                } else {
                    Tn.g((Tn) this.owner, networkType);
                }
                return;
            case 6:
                // isInitialStickyBroadcast() is true for the cached sticky intent delivered at
                // registration, so only broadcasts sent after registration reach the owner.
                if (!isInitialStickyBroadcast()) {
                    ac adsOwner = (ac) this.owner;
                    adsOwner.j(cE.c(context, intent, (uB) adsOwner.t, (gE) adsOwner.s));
                }
                return;
            // Neither context nor intent is passed on; the callback learns only that a broadcast
            // arrived.
            case 7:
                ((BroadcastCallback) this.owner).onBroadcast();
                return;
            case 8:
                LocalBroadcasts localBroadcasts = (LocalBroadcasts) this.owner;
                // Matching receivers are collected first and invoked afterwards, both while
                // holding the LocalBroadcasts lock. Each receiver runs synchronously on this
                // thread, and other code synchronizing on the same object waits until every
                // receiver has returned.
                synchronized (localBroadcasts) {
                    ArrayList arrayList = new ArrayList();
                    for (Map.Entry entry : (Set<Map.Entry>) ((WeakHashMap) localBroadcasts.receivers).entrySet()) {
                        // Matching uses only the filter's action; categories, data and type are
                        // not consulted. Because receivers is a WeakHashMap, entries whose
                        // receiver is no longer strongly referenced can disappear without being
                        // unregistered.
                        if (((IntentFilter) entry.getValue()).hasAction(intent.getAction())) {
                            arrayList.add((BroadcastReceiver) entry.getKey());
                        }
                    }
                    int size = arrayList.size();
                    for (int i = 0; i < size; i++) {
                        ((BroadcastReceiver) arrayList.get(i)).onReceive(context, intent);
                    }
                }
                return;
            default:
                // USER_PRESENT sets userPresent to true and SCREEN_OFF sets it to false. Every
                // other action, including screen-on, leaves the flag unchanged.
                if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                    ((UserPresenceTracker) this.owner).userPresent = true;
                    return;
                } else if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {
                    ((UserPresenceTracker) this.owner).userPresent = false;
                    return;
                } else {
                    return;
                }
        }
    }
}
