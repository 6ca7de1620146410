/*
 * Runs one of five unrelated jobs, chosen by `kind`, on whatever thread executes it. The untyped
 * fields `task`, `host` and `payload` are cast differently in each branch, so the objects passed
 * in must match the kind. Kinds 0 and 1 send the payload string's bytes to "/message_path" for the
 * first entry of a list fetched through the client in `task`. Kind 2 settles a finished work
 * wrapper and notifies listeners, kind 3 chains a callable's result onto an executor, and every
 * other value starts a font load.
 */
package app.billing;

import H2.z_2;

import Y4.h_2;

import d4.u0_2;

import e3.V_2;
import e3.W_2;
import e3.Y_2;
import e3.Z;
import e3.d0_2;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringComplicationActivity;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringShortcutActivity;

public final class BackgroundTaskRunnable implements Runnable {
    /**
     * Fixed at construction; 0 to 3 have their own branch, and any other value falls through to
     * the font-loading default.
     */
    public final int kind;
    public final Object payload;
    public final Object task;
    public final Object host;

    /**
     * Always builds a kind 1 runnable, with `message` stored in `payload` and the activity in
     * `host`, which are the fields kind 1 reads.
     */
    public BackgroundTaskRunnable(z_2 apiClient, String message, SpringShortcutActivity activity) {
        this.kind = 1;
        this.task = apiClient;
        this.payload = message;
        this.host = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                z_2 apiClient = (z_2) this.task;
                // `c` is called with a millisecond unit before anything else, and `d` is called at
                // the end on both the sent and the nothing-to-send paths.
                apiClient.c(timeUnit);
                // The result's `m` field is cast to a raw list of `d0_2`; only index 0 is used, so
                // any later entries are ignored.
                ArrayList nodes = ((Z) apiClient.e(new Y_2(apiClient)).m()).m;
                // With an empty list the send is skipped, but `d` still runs.
                if (!nodes.isEmpty()) {
                    d0_2 node = (d0_2) nodes.get(0);
                    String nodeId = node.l;
                    h_2.d(nodeId, "getId(...)");
                    // Kind 0 requires `host` to be a SpringComplicationActivity, or this cast
                    // throws ClassCastException.
                    com.bumptech.glide.d_2.v((SpringComplicationActivity) this.host, "sendMessage nodeId: ".concat(nodeId));
                    Charset charset = e5.a_2.a;
                    String message = (String) this.payload;
                    // The payload string is encoded with the charset held in `e5.a_2.a`, and those
                    // bytes are sent unchanged.
                    byte[] bytes = message.getBytes(charset);
                    h_2.d(bytes, "getBytes(...)");
                    W_2 sendResult = (W_2) apiClient.e(new V_2(apiClient, nodeId, "/message_path", bytes)).m();
                }
                apiClient.d();
                return;
            }
            case 1: {
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                z_2 apiClient = (z_2) this.task;
                apiClient.c(timeUnit);
                ArrayList nodes = ((Z) apiClient.e(new Y_2(apiClient)).m()).m;
                if (!nodes.isEmpty()) {
                    d0_2 node = (d0_2) nodes.get(0);
                    String nodeId = node.l;
                    h_2.d(nodeId, "getId(...)");
                    Charset charset = e5.a_2.a;
                    String message = (String) this.payload;
                    byte[] bytes = message.getBytes(charset);
                    h_2.d(bytes, "getBytes(...)");
                    // Only kind 1 looks at the send result: when its `l.e()` returns true, the
                    // host's hasPendingChanges is cleared; otherwise the flag stays set.
                    if (((W_2) apiClient.e(new V_2(apiClient, nodeId, "/message_path", bytes)).m()).l.e()) {
                        ((SpringShortcutActivity) this.host).hasPendingChanges = false;
                    }
                }
                apiClient.d();
                return;
            }
            case 2: {
                N0.f_2 processor = (N0.f_2) this.task;
                X0.i future = (X0.k_2) this.host;
                N0.r_2 workerWrapper = (N0.r_2) this.payload;
                processor.getClass();
                // Starts at true, so a future that is interrupted or fails leaves reschedule true;
                // only a completed Boolean result can turn it off.
                boolean reschedule = true;
                try {
                    reschedule = ((Boolean) future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException e) {
                }
                // The lookup, the conditional `b` call, the log and every listener call all run
                // while holding `processor.k`.
                synchronized (processor.k) {
                    // The work id is derived from the wrapper's `o` through `R2.g_2.g`, and its
                    // `a` string is the lookup key.
                    V0.j workId = R2.g_2.g(workerWrapper.o);
                    String workSpecId = workId.a;
                    N0.r_2 current = processor.c(workSpecId);
                    // This is an identity comparison, so `b` runs only when the wrapper found
                    // under this id is this exact object.
                    if (current == workerWrapper) {
                        processor.b(workSpecId);
                    }
                    M0.s_2.d().a(N0.f_2.l, N0.f_2.class.getSimpleName() + " " + workSpecId + " executed; reschedule = " + reschedule);
                    // Each element of `processor.j` gets `c` with the work id and the reschedule
                    // flag, whether or not `b` ran.
                    Iterator it = ((ArrayList) processor.j).iterator();
                    while (it.hasNext()) {
                        ((N0.c_2) it.next()).c(workId, reschedule);
                    }
                }
                return;
            }
            case 3: {
                b4.l_2 taskCallable = (b4.l_2) this.task;
                ExecutorService executorService = (ExecutorService) this.host;
                c3.i taskSource = (c3.i) this.payload;
                try {
                    ((c3.o_2) taskCallable.call()).d(executorService, new b4.z_2(taskSource, 2));
                    return;
                } catch (Exception e) {
                    taskSource.a(e);
                    return;
                }
            }
            default: {
                H1.n_2 emojiLoader = (H1.n_2) this.task;
                u0_2 loaderCallback = (u0_2) this.host;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) this.payload;
                emojiLoader.getClass();
                try {
                    // A null result does not return quietly: the RuntimeException below is caught
                    // by this same try, so the callback's `l` receives it and the executor is shut
                    // down.
                    c0.f_2 fontConfig = com.bumptech.glide.d_2.g(emojiLoader.m);
                    if (fontConfig != null) {
                        c0.q_2 fontLoader = (c0.q_2) ((c0.h_2) fontConfig.b);
                        // The same `fontConfig.b` object serves as `c0.q_2` here and as `c0.h_2`
                        // below; the executor is stored under its `o` lock before `b` is called.
                        synchronized (fontLoader.o) {
                            fontLoader.q = threadPoolExecutor;
                        }
                        ((c0.h_2) fontConfig.b).b(new c0.k_2(loaderCallback, threadPoolExecutor));
                        return;
                    }
                    throw new RuntimeException("EmojiCompat font provider not available on this device.");
                } catch (Throwable th) {
                    loaderCallback.l(th);
                    threadPoolExecutor.shutdown();
                    return;
                }
            }
        }
    }

    /**
     * Parameter order is task, host, payload, kind, which differs from the field declaration
     * order; callers must follow this order.
     */
    public BackgroundTaskRunnable(Object task, Object host, Object payload, int kind) {
        this.kind = kind;
        this.task = task;
        this.host = host;
        this.payload = payload;
    }
}
