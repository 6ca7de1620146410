/*
 * Adapts many unrelated callback interfaces onto one class. Each instance keeps an Object target,
 * and each method casts target to the type it needs. The constructors fix kind and target
 * together: the WorkDatabase, UnaryFunction, trackers and EditText constructors set their own
 * kinds, and the two-argument constructor takes both from the caller. A few methods also switch on
 * kind. Calling a method whose cast does not fit the stored target throws ClassCastException. The
 * static sharedInstance holds the one delegate that ComponentFactory creates lazily for kind 0.
 */
package app.components;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;
import androidx.work.impl.WorkDatabase;

import app.adsconfig.AdsSettings;
import app.adsinternal.AdsRuntime;
import app.adsinternal.RequestTimer;
import app.adslog.AdsLog;
import app.animation.TrimPath;
import app.animutil.PathUtil;
import app.api.ApiClient;
import app.api.ApiDescriptor;
import app.apicalls.ApiCall;
import app.billing.ActivityRunnable;
import app.callbacks.ActionCallback;
import app.clients.ClientState;
import app.clients.ClientStateMachine;
import app.clients.ConnectingState;
import app.clients.PathCache;
import app.collection.IndexedMap;
import app.collections.JoinText;
import app.collections.ListFactory;
import app.compat.CompatDelegate;
import app.compat.PanelState;
import app.connection.ConnectionOutcome;
import app.constraints.ConstraintCheck;
import app.constraints.MeteredConstraint;
import app.constraints.NotRoamingConstraint;
import app.constraints.TrackerConstraint;
import app.constrainttrack.ConstraintLogging;
import app.constrainttrack.ControllerNames;
import app.data.EditTextBinding;
import app.data.WorkSpecRecord;
import app.fragments.HostController;
import app.functions.UnaryFunction;
import app.futures.CompleterResolver;
import app.futures.FutureCompleter;
import app.holder.ValueHolder;
import app.inject.Injectable;
import app.inject.ValueProvider;
import app.insets.InsetsLayout;
import app.loader.ContentUriLoader;
import app.loader.DataLoader;
import app.loader.LoaderFactory;
import app.loader.LoaderRegistry;
import app.loader.UriFetcherFactory;
import app.logging.WorkLog;
import app.menu.MenuCallback;
import app.menu.MenuTree;
import app.ping.Pings;
import app.profile.DiagnosticsListener;
import app.recycler.ChildBoundsCallback;
import app.recycler.ItemLayoutParams;
import app.recycler.ListLayoutManager;
import app.result.ActivityOutcome;
import app.result.ResultCallback;
import app.runtime.Checks;
import app.runtime.FunctionObject;
import app.signals.SdkCore;
import app.signals.SignalGenerator;
import app.storage.EventDatabaseHelper;
import app.trackers.BatteryLevelTracker;
import app.trackers.StateTracker;
import app.viewcompat.InsetsListener;
import app.viewcompat.ViewSupport;
import app.viewcompat.WindowInsetsData;
import app.wear.WearStatusCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.data.m_2;
import com.google.android.gms.internal.ads.Ls;
import com.google.android.gms.internal.ads.Xv;
import com.google.android.gms.internal.ads.id;
import com.google.android.gms.internal.ads.vl;
import com.google.android.gms.internal.ads.x7;
import com.google.android.gms.internal.play_billing.t0_2;
import com.google.android.material.appbar.AppBarLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivity;

public final class TaggedDelegate implements ValueProvider, Injectable, InsetsListener, ClientState, WearStatusCallback, CompleterResolver, ActionCallback, MenuCallback, Ls, ResultCallback, DiagnosticsListener, ChildBoundsCallback, Xv, LoaderFactory, UriFetcherFactory {

    // Selects which of the callback behaviours this instance provides.
    public final int kind;

    /**
     * Volatile so that ComponentFactory's double-checked locking sees a fully built delegate. It
     * stays null until the first kind-0 create.
     */
    public static volatile TaggedDelegate sharedInstance;

    /**
     * Left mutable and untyped. Its runtime type must match the cast in whichever method is
     * called.
     */
    public Object target;

    public TaggedDelegate(Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 8 leaves target null, kind 13 gets an empty ArrayList, and any other kind gets an empty
     * HashSet. For example, kind 0 yields a HashSet.
     */
    public TaggedDelegate(final int kind) {
        this.kind = kind;
        switch (kind){
            case 8:
                break;
            case 13:
                this.target = new ArrayList();
                break;
            default:
                this.target = new HashSet();

        }
    }
    /**
     * Fixes kind 10 and passes workDatabase to Checks.checkParameter before storing it.
     */
    public TaggedDelegate(WorkDatabase workDatabase) {
        this.kind = 10;
        Checks.checkParameter(workDatabase, "workDatabase");
        target = workDatabase;
    }

    /**
     * The cast requires func to be a FunctionObject; any other UnaryFunction throws
     * ClassCastException here.
     */
    public TaggedDelegate(UnaryFunction func) {
        this.kind = 11;
        this.target = (FunctionObject) func;
    }

    /**
     * Fixes kind 9 and stores an ordered list of seven constraint checks. The last four share one
     * tracker, with the two TrackerConstraint entries told apart by modes 2 and 3.
     */
    public TaggedDelegate(id trackers) {
        this.kind = 9;
        Checks.checkParameter(trackers, "trackers");
        StateTracker batteryNotLowTracker = (StateTracker) trackers.o;
        List constraintControllers = ListFactory.listOf(new ConstraintCheck[]{
                new TrackerConstraint((StateTracker) trackers.m, 0),
                new TrackerConstraint((BatteryLevelTracker) trackers.n),
                new TrackerConstraint((StateTracker) trackers.p, 4),
                new TrackerConstraint(batteryNotLowTracker, 2),
                new TrackerConstraint(batteryNotLowTracker, 3),
                new NotRoamingConstraint(batteryNotLowTracker),
                new MeteredConstraint(batteryNotLowTracker)
        });
        this.target = constraintControllers;
    }

    /**
     * Fixes kind 14 and wraps the field in a new EditTextBinding instead of keeping the EditText
     * itself.
     */
    public TaggedDelegate(EditText editText) {
        this.kind = 14;
        this.target = new EditTextBinding(editText);
    }

    /**
     * Ignores the registry and returns a loader that holds this delegate.
     */
    @Override
    public DataLoader build(LoaderRegistry op) {
        return new ContentUriLoader(this);
    }

    /**
     * Target must be the ProxyBillingActivityV2 that launched the flow, and the activity is
     * finished on every path.
     */
    @Override
    public void onActivityOutcome(final Object activityResult) {
        final ActivityOutcome result = (ActivityOutcome) activityResult;
        final ProxyBillingActivityV2 act = (ProxyBillingActivityV2) target;
        int resultCode = result.resultCode;
        Intent intent = result.data;
        final int responseCode = t0_2.c(intent, "ProxyBillingActivityV2").a;
        final ResultReceiver resultReceiver = act.G;

        // The receiver is optional. When it is set, it gets the response code plus the intent's
        // extras, or null extras when there is no intent.
        if(resultReceiver != null)
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        // Only a fully successful result, RESULT_OK with response code 0, skips the message. For
        // example, RESULT_CANCELED with code 0 still produces it.
        if(!(resultCode == Activity.RESULT_OK && responseCode == 0))
            t0_2.f("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        act.finish();
    }

    /**
     * Always reports success without doing anything.
     */
    @Override
    public boolean disconnect() {
        return true;
    }

    @Override
    public int getParentStart() {
        return ((ListLayoutManager) target).paddingLeft();
    }

    @Override
    public View getChildAt(int index) {
        return ((ListLayoutManager) target).childAt(index);
    }

    /**
     * Right content edge of the layout. For example, width 1080 and right padding 24 give 1056.
     */
    @Override
    public int getParentEnd() {
        var layout = (ListLayoutManager) target;
        return layout.width - layout.paddingRight();
    }

    /**
     * Outer right edge including item decoration and margin. For example, right 500, decor inset 8
     * and margin 16 give 524.
     */
    @Override
    public int getChildEnd(View child) {
        ItemLayoutParams v = (ItemLayoutParams) child.getLayoutParams();
        return child.getRight() + ((ItemLayoutParams)child.getLayoutParams()).decorInsets.right + v.rightMargin;
    }

    /**
     * Mirror of getChildEnd on the left side. For example, left 100, decor inset 8 and margin 16
     * give 76.
     */
    @Override
    public int getChildStart(View child) {
        ItemLayoutParams v = (ItemLayoutParams) child.getLayoutParams();
        return child.getLeft() - ((ItemLayoutParams)child.getLayoutParams()).decorInsets.left - v.leftMargin;
    }

    @Override
    public void onConnectionSuspended(int indicator) {}

    /**
     * Turns a ProfileInstaller result code into its constant name for logging, then always stores
     * the code on the receiver held in target.
     */
    @Override
    public void onResult(int id, Serializable exception) {
        String code = "";
        switch (id) {
            case ProfileInstaller.RESULT_INSTALL_SUCCESS:
                code = "RESULT_INSTALL_SUCCESS";
                break;
            case ProfileInstaller.RESULT_ALREADY_INSTALLED:
                code = "RESULT_ALREADY_INSTALLED";
                break;
            case ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION:
                code = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case ProfileInstaller.RESULT_NOT_WRITABLE:
                code = "RESULT_NOT_WRITABLE";
                break;
            case ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED:
                code = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND:
                code = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case ProfileInstaller.RESULT_IO_EXCEPTION:
                code = "RESULT_IO_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_PARSE_EXCEPTION:
                code = "RESULT_PARSE_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS:
                code = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS:
                code = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }

        String tag = "ProfileInstaller";
        // Only these three codes are logged as errors with the cause attached, so for them
        // exception must be a Throwable or null for the cast to succeed.
        if ((id == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND || id == ProfileInstaller.RESULT_IO_EXCEPTION) || id == ProfileInstaller.RESULT_PARSE_EXCEPTION)
            Log.e(tag, code, (Throwable)exception);
        else
            Log.d(tag, code);
        ((ProfileInstallReceiver)target).setResultCode(id);
    }

    /**
     * Elapsed time is now minus startTime in milliseconds. A request started 1500 ms ago reports
     * 1500, and both extra arguments are null.
     */
    @Override
    public void m(final int errorCode, final long startTime, final String detail) {
        ((RequestTimer) target).listener.onError(errorCode, System.currentTimeMillis() - startTime, null, null, detail);
    }

    /**
     * Applies the function stored by the UnaryFunction constructor to the completer and returns
     * whatever the function returns.
     */
    @Override
    public Object attachCompleter(FutureCompleter inputData) {
        return ((UnaryFunction) ((FunctionObject) target)).invoke(inputData);
    }

    /**
     * Target must be a HostController. It asks the controller's manager to run its pending
     * updates.
     */
    public void flushUpdates() {
        ((HostController) target).manager.execPendingUpdates();
    }

    // Applies the trim paths in reverse order of the list.
    public void applyTrimPaths(Path path) {
        // Target must be an ArrayList, such as the kind-13 list. Both null entries and hidden trim
        // paths are skipped.
        ArrayList contents = (ArrayList) target;
        for (int i = contents.size() - 1; i >= 0; i--) {
            TrimPath trimPath = (TrimPath) contents.get(i);
            PathCache cache = PathUtil.sharedState;
            // Start and end are percentages turned into fractions, and offset is divided by a full
            // turn. For example, start 25, end 75 and offset 90 become 0.25, 0.75 and 0.25.
            if (trimPath != null && !trimPath.hidden) {
                PathUtil.applyTrim(path, trimPath.start.floatValue() / 100.0F, trimPath.end.floatValue() / 100.0F, trimPath.offset.floatValue() / 360.0F);
            }
        }
    }

    /**
     * Uses the list built by the trackers constructor. Returns true only when no check both
     * applies to the work spec and is constrained by its tracker's current state.
     */
    public boolean checkConstraints(WorkSpecRecord workSpec) {
        final Iterable sp = (Iterable) (List) target;
        ArrayList failedConstraintControllers = new ArrayList();

        for (var o : sp) {
            final var trackers = (ConstraintCheck) o;

            // The tracker state is read only for checks that apply to this work spec, because &&
            // skips the second call otherwise.
            if (trackers.hasConstraint(workSpec) && trackers.isConstrained(trackers.tracker.currentState()))
                failedConstraintControllers.add(o);
        }

        // Logs the blocking checks in list order, using ControllerNames for their labels, only
        // when at least one blocks.
        if(!failedConstraintControllers.isEmpty()) {
            String workSpecId = workSpec.id;
            WorkLog.get().debug(ConstraintLogging.TAG, "Work " + workSpecId + " constrained by " + JoinText.joinToString(
                    (Iterable) failedConstraintControllers,
                    (CharSequence) null,
                    (CharSequence) null,
                    (CharSequence) null,
                    ControllerNames.INSTANCE, 31));
        }

        return failedConstraintControllers.isEmpty();
    }

    /**
     * Target must be a CompatDelegate. Always returns true, whether or not anything is notified.
     */
    @Override
    public boolean onOpenSubMenu(MenuTree menu) {
        CompatDelegate wnd;
        Window.Callback cb;
        // Notifies the window callback with feature id 108 only for a root menu, when there is an
        // action bar, a callback exists and the host is not destroyed.
        if (menu == menu.getRoot() && (wnd = (CompatDelegate) target).hasActionBar && (cb = wnd.window.getCallback()) != null && !wnd.destroyed)
            cb.onMenuOpened(108, menu);
        return true;
    }

    /**
     * Finds the panel that owns the menu being closed and closes it. A submenu is resolved to its
     * root, so the owning panel is found through the root menu.
     */
    @Override
    public void onCloseMenu(MenuTree menu, boolean allMenusAreClosing) {
        MenuTree root = menu.getRoot();
        boolean differs;
        if (root != menu)
            differs = true;
        else
            differs = false;

        boolean isSubMenu = differs;
        if (isSubMenu)
            menu = root;

        CompatDelegate host = (CompatDelegate) target;
        PanelState[] panels = host.panels;
        int i = 0;
        // A null panel array counts as empty, so no panel is found and nothing is closed.
        int count = panels != null ? panels.length : 0;

        PanelState panel;
        // Linear search for the first panel whose menu is the same object as menu. When it reaches
        // the end, panel becomes null.
        while(true) {
            if (i < count) {
                panel = panels[i];
                if (panel == null || panel.menu != menu) {
                    ++i;
                    continue;
                }
            } else
                panel = null;
            break;
        }

        // For a submenu, the host is first told the panel closed with the root menu, and the panel
        // is then closed as if all menus were closing. A root menu passes the caller's flag
        // through.
        if (panel != null)
            if (isSubMenu) {
                host.callOnPanelClosed(panel.featureId, panel, root);
                host.closePanel(panel, true);
            } else
                host.closePanel(panel, allMenusAreClosing);
    }

    /**
     * Ignores the failure.
     */
    @Override
    public void onConnectionFailed(ConnectionOutcome data, ApiDescriptor h, boolean b) {}

    /**
     * Rejects every call in this state and never queues it; enqueue is the method that accepts
     * calls.
     */
    @Override
    public ApiCall execute(ApiCall call) {
        throw new IllegalStateException("GoogleApiClient is not connected yet.");
    }

    /**
     * Target must be a ValueHolder whose value is a Context. Each call builds a new helper for the
     * same database name, with the current schema version.
     */
    @Override
    public Object get() {
        Context appContext = (Context) ((ValueHolder) target).value;
        int schemaVersion = Integer.valueOf(EventDatabaseHelper.schemaVersion);
        return new EventDatabaseHelper(schemaVersion, appContext, "com.google.android.datatransport.events");
    }

    /**
     * Runs when SDK core setup succeeds. The ping and the initialized flag are both skipped while
     * the settings flag is off.
     */
    @Override
    public void k(Object sdkCore) {
        SdkCore core = (SdkCore) sdkCore;
        AdsLog.info("Initialized webview successfully for SDKCore.");

        // The ping's sgi_rn field carries the attempt counter as it stands now; this path never
        // increments it.
        if((Boolean) AdsSettings.instance.flags.get(x7.M8)) {
            vl wv = ((SignalGenerator) target).pingClient;
            Pings.send(wv, "sgs", new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(((SignalGenerator) target).attempts.get())));
            ((SignalGenerator) target).initialized.set(true);
        }

    }

    /**
     * Runs when setup fails: it reports, pings with the failure message and logs, then may call
     * initializeWebView again. The counter only advances when the flag is on and setup has not
     * succeeded, because && short-circuits before getAndIncrement. getAndIncrement compares the
     * old value, so a limit of 3 retries at counts 0, 1 and 2 and stops at 3.
     */
    @Override
    public void w(Throwable throwable) {
        AdsRuntime.instance.reporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", throwable);
        SignalGenerator core = (SignalGenerator) target;


        var wv = core.pingClient;

        Pings.send(wv, "sgf", new Pair("sgf_reason", throwable.getMessage()), new Pair("se", "query_g"), new Pair("ad_format", "BANNER"), new Pair("rtype", Integer.toString(6)), new Pair("scar", "true"), new Pair("sgi_rn", Integer.toString(core.attempts.get())));

        AdsLog.error("Failed to initialize webview for loading SDKCore. ", throwable);

        // Retries the initialisation until the configured number of attempts is used up.
        if((Boolean) AdsSettings.instance.flags.get(x7.M8) && !core.initialized.get() && core.attempts.getAndIncrement() < (Integer) AdsSettings.instance.flags.get(x7.N8))
            core.initializeWebView();

    }

    /**
     * Posts to the main looper so that ActivityRunnable mode 1 runs on the UI thread whichever
     * thread reported completion.
     */
    @Override
    public void onDone() {
        new Handler(Looper.getMainLooper()).post(new ActivityRunnable((SpringBaseActivity)target, 1));
    }

    /**
     * Only writes a debug log line.
     */
    @Override
    public void onProfileCompressed() {
        final String msg = "DIAGNOSTIC_PROFILE_IS_COMPRESSED";
        Log.d("ProfileInstaller", msg);
    }

    /**
     * Target must be a ContentResolver, which is passed with the uri and the value 1 to m_2.
     */
    @Override
    public com.bumptech.glide.load.data.e_2 buildFetcher(Uri uri) {
        return new m_2(1, uri, (ContentResolver) target);
    }

    /**
     * The state swap, begin and signalAll all happen under the state machine's lock, so threads
     * waiting on condition wake only after the new ConnectingState has begun.
     */
    @Override
    public void connect() {
        final ClientStateMachine ifw = (ClientStateMachine) target;
        ifw.lock.lock();
        try {
            ifw.state = new ConnectingState(ifw, ifw.settings, ifw.apiFlags, ifw.availability, ifw.clientBuilder, ifw.lock, ifw.context);
            ifw.state.begin();
            ifw.condition.signalAll();
        } finally {
            ifw.lock.unlock();
        }
    }

    /**
     * Disconnects every client in the map, then clears the owner's required scopes to an empty
     * set.
     */
    @Override
    public void begin() {
        ClientStateMachine ifw = (ClientStateMachine) target;
        Iterator it = ((IndexedMap) ifw.clients).values().iterator();

        while (it.hasNext()) {
            ApiClient disconnectedClient = (ApiClient) it.next();
            disconnectedClient.disconnect();
        }

        ifw.owner.requiredScopes = Collections.emptySet();
    }

    /**
     * Kind 3 expects a SpringSelectWatchBGActivity and any other kind a SpringShortcutActivity.
     * Only the connected flag is cleared here.
     */
    @Override
    public void onWearDisconnected() {
        switch (kind) {
            case 3:
                SpringBaseActivity ia = (SpringSelectWatchBGActivity) target;
                com.bumptech.glide.d_2.v(ia, "isWearConnected :: false");
                ia.wearConnected = false;
                break;
            default:
                SpringBaseActivity ib = (SpringShortcutActivity) target;
                com.bumptech.glide.d_2.v(ib, "isWearConnected :: false");
                ib.wearConnected = false;
                break;
        }
    }

    /**
     * Same target rule as onWearDisconnected. Marks the watch as both connected and having the app
     * installed.
     */
    @Override
    public void onWearAppInstalled() {
        switch (kind) {
            case 3:
                SpringBaseActivity ia = (SpringSelectWatchBGActivity) target;
                ia.wearAppInstalled = true;
                ia.wearConnected = true;
                break;
            default:
                SpringBaseActivity ib = (SpringShortcutActivity) target;
                ib.wearAppInstalled = true;
                ib.wearConnected = true;
        }
    }

    /**
     * A missing app still means a connected watch, so this sets connected to true and installed to
     * false.
     */
    @Override
    public void onWearAppMissing() {
        switch (kind) {
            case 3:
                SpringBaseActivity ia = (SpringSelectWatchBGActivity) target;
                com.bumptech.glide.d_2.v(ia, "isWearAppInstalled :: false");
                ia.wearConnected = true;
                ia.wearAppInstalled = false;
                break;
            default:
                SpringBaseActivity ib = (SpringShortcutActivity) target;
                com.bumptech.glide.d_2.v(ib, "isWearAppInstalled :: false");
                ib.wearConnected = true;
                ib.wearAppInstalled = false;
        }
    }

    /**
     * Same as onDone but posts ActivityRunnable mode 2.
     */
    @Override
    public void onError() {
        new Handler(Looper.getMainLooper()).post(new ActivityRunnable((SpringBaseActivity)target, 2));
    }

    /**
     * Adds the call to the owner's pending queue and returns the same object without running it.
     */
    @Override
    public ApiCall enqueue(ApiCall call) {
        ClientStateMachine ifw = ((ClientStateMachine) target);
        ifw.owner.pendingCalls.add(call);
        return call;
    }

    @Override
    public void onConnected(Bundle connectionHint) {

    }

    /**
     * Reports completion with the elapsed milliseconds since sTime and the given status code.
     */
    @Override
    public void c(long sTime, final int statusCode) {
        ((RequestTimer) target).listener.onComplete(System.currentTimeMillis() - sTime, statusCode);
    }

    @Override
    public WindowInsetsData onApplyInsets(View v, WindowInsetsData insets) {
        // Kind 5 copies the top, left and right insets into an InsetsLayout and reapplies them.
        // Every other kind treats target as an AppBarLayout.
        switch (kind) {
            case 5:
                int top = insets.getInsetTop();

                InsetsLayout layout = (InsetsLayout) target;
                layout.insetTop = top;
                layout.insetLeft = insets.getInsetLeft();
                layout.insetRight = insets.getInsetRight();
                layout.applyInsets();

                return insets;
        }

        AppBarLayout abl = (AppBarLayout) target;
        WeakHashMap map = ViewSupport.viewMap;
        final WindowInsetsData newInsets;
        // The bar keeps insets only when it fits system windows; otherwise it keeps null.
        if (abl.getFitsSystemWindows())
            newInsets = insets;
        else
            newInsets = null;

        // Work is done only when the kept insets change, so repeated identical insets cause no new
        // layout pass.
        if (!Objects.equals(abl.r, newInsets)) {
            abl.r = newInsets;
            // Drawing stays enabled only when F_3 is set and the top inset is positive.
            boolean willNotDraw = !(abl.F_3 != null && abl.getTopInset() > 0);
            abl.setWillNotDraw(willNotDraw);
            abl.requestLayout();
        }

        // Both branches return the incoming insets unchanged, so nothing is consumed and the
        // insets still reach other views.
        return insets;
    }
}
