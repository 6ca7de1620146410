/*
 * Carries a target, a payload and a kind, so one Runnable class can hold many unrelated deferred
 * jobs. run() casts target and payload to the types its kind expects and performs that job. The
 * jobs include sending a start-loading message to the first wearable node, checking whether any
 * node exists, notifying work and state listeners, resolving providers and futures, and running
 * tasks with a thread priority or through a serial queue. Others upload transport data before
 * releasing a latch, or schedule a delayed task on the main looper.
 */
package app.billing;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;

import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import async.ListenableResult;
import checks.NullChecks;
import client.ApiClient;
import components.DeferredProvider;
import components.ProviderSet;
import concurrent.ResolvableResult;
import connection.NodeCheckCallback;
import connection.WearConnection;
import constraints.StateListener;
import core.RetryResult;
import dialogs.ContextTask;
import executors.TaskFuture;
import executors.ThreadConfig;
import fonts.FontReadyCallback;
import futures.BaseFuture;
import futures.CancelledState;
import futures.SettableResult;
import inject.ProviderHandler;
import inject.ValueProvider;
import model.FutureHolder;
import model.WorkId;
import model.WorkLauncher;
import os.AsyncHandlers;
import priority.TransportPriority;
import reporting.ReportSender;
import runtime.TransportService;
import runtime.TransportTarget;
import scheduling.WorkTimeLimiter;
import text.TextCharsets;
import trackers.StateTracker;
import transport.TransportHolder;
import utils.ForegroundUpdater;
import utils.SerialTaskQueue;
import wearable.GetNodesCall;
import wearable.GetNodesResult;
import wearable.NodeInfo;
import wearable.SendMessageCall;
import wearable.SendMessageResult;
import work.ExecutionCallback;
import work.WorkProcessor;
import work.WorkRunner;
import work.WorkToken;
import workers.WorkerTags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;

/**
 * Runs one of several deferred tasks, selected by {@code kind}, on {@code target} with {@code payload}.
 */
public final class DispatchRunnable implements Runnable {

    public final Object target;
    public final Object payload;
    /**
     * Values 0 to 15 have their own branches; any other value schedules the delayed ContextTask.
     */
    public final int kind;


    /**
     * kind is the middle argument, with target first and payload last.
     */
    public DispatchRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }


    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = SpringBaseActivity.initMarker;
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                ApiClient apiClient = (ApiClient) this.target;
                apiClient.blockingConnect(timeUnit);
                ArrayList arrayList = ((GetNodesResult) apiClient.enqueue(new GetNodesCall(apiClient)).await()).nodes;
                // With no nodes nothing is sent, but the client is still disconnected afterwards.
                if (!arrayList.isEmpty()) {
                    String str = ((NodeInfo) arrayList.get(0)).id;
                    NullChecks.checkNotNullValue(str, "getId(...)");
                    com.bumptech.glide.d_2.v((SpringBaseActivity) this.payload, "sendMessage nodeId: ".concat(str));
                    // The same path string serves as the message path and, encoded with
                    // TextCharsets.DEFAULT, as the message body; only the first node in the list
                    // receives it.
                    byte[] bytes = "/spring_wear_start_loading".getBytes(TextCharsets.DEFAULT);
                    NullChecks.checkNotNullValue(bytes, "getBytes(...)");
                    // A failed send is only logged through the payload activity and is not
                    // retried.
                    if (!((SendMessageResult) apiClient.enqueue(new SendMessageCall(apiClient, str, "/spring_wear_start_loading", bytes)).await()).status.isSuccess()) {
                        com.bumptech.glide.d_2.v((SpringBaseActivity) this.payload, "sendMessage ERROR: failed to send Message:");
                    }
                }
                apiClient.disconnect();
                return;
            case 1:
                FontReadyCallback fontCallback = (FontReadyCallback) this.target;
                Typeface typeface = (Typeface) this.payload;
                fontCallback.deliverFont(typeface);
                return;
            case 2:
                WearConnection connection = (WearConnection) this.target;
                ApiClient apiClient2 = (ApiClient) connection.googleApiClient;
                if (apiClient2 != null) {
                    ArrayList arrayList2 = ((GetNodesResult) apiClient2.enqueue(new GetNodesCall(apiClient2)).await()).nodes;
                    NodeCheckCallback nodeCallback = (NodeCheckCallback) this.payload;
                    // Only whether the node list is empty decides the callback. A non-empty list
                    // calls onNodeAvailable after checking that the first node's id is non-null,
                    // and an empty list calls onNoNode.
                    boolean isEmpty = arrayList2.isEmpty();
                    if (!isEmpty) {
                        String str2 = ((NodeInfo) arrayList2.get(0)).id;
                        NullChecks.checkNotNullValue(str2, "getId(...)");
                        nodeCallback.onNodeAvailable();
                        return;
                    }
                    nodeCallback.onNoNode();
                    return;
                }
                NullChecks.throwUninitialized("mGoogleApiClient");
                throw null;
            case 3:
                WorkProcessor processor = (WorkProcessor) this.target;
                WorkId workId = (WorkId) this.payload;
                // Each registered ExecutionCallback is told that workId finished with false, and
                // all calls happen while processor.lock is held.
                synchronized (processor.lock) {
                    Iterator it = processor.listeners.iterator();
                    while (it.hasNext()) {
                        ExecutionCallback callback = (ExecutionCallback) it.next();
                        callback.onExecuted(workId, false);
                    }
                }
                return;
            case 4:
                WorkRunner runner = (WorkRunner) this.target;
                BaseFuture cancellableFuture = (SettableResult) this.payload;
                // The payload future is cancelled only if the runner's result future already holds
                // a CancelledState; otherwise nothing happens.
                if (runner.resultFuture.value instanceof CancelledState) {
                    cancellableFuture.cancel(true);
                    return;
                }
                return;
            case 5:
                WorkTimeLimiter timeLimiter = (WorkTimeLimiter) this.target;
                NullChecks.checkNotNullParameter(timeLimiter, "this$0");
                // The token is passed to the launcher's stopWork together with the fixed argument
                // 3.
                WorkToken token = (WorkToken) this.payload;
                NullChecks.checkNotNullParameter(token, "$token");
                ((WorkLauncher) timeLimiter.launcher).stopWork(token, 3);
                return;
            case 6:
                List list = (List) this.target;
                StateTracker tracker = (StateTracker) this.payload;
                NullChecks.checkNotNullParameter(list, "$listenersList");
                NullChecks.checkNotNullParameter(tracker, "this$0");
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    StateListener listener = (StateListener) it2.next();
                    // currentState is read separately for each listener, so every listener gets
                    // the tracker's value at the moment it is called.
                    listener.onStateChanged(tracker.currentState);
                }
                return;
            case 7:
                DeferredProvider deferredProvider = (DeferredProvider) this.target;
                ValueProvider newProvider = (ValueProvider) this.payload;
                // A provider may be set only once; any delegate other than EMPTY makes the call
                // throw. Handler and delegate are swapped under the lock, and the saved handler is
                // called after the lock is released.
                if (deferredProvider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler pendingHandler;
                synchronized (deferredProvider) {
                    pendingHandler = deferredProvider.handler;
                    deferredProvider.handler = null;
                    deferredProvider.delegate = newProvider;
                }
                pendingHandler.handle(newProvider);
                return;
            case 8:
                ProviderSet providerSet = (ProviderSet) this.target;
                ValueProvider provider = (ValueProvider) this.payload;
                synchronized (providerSet) {
                    // A null values list means the set is not resolved yet, so the provider is
                    // queued in pendingProviders. Once values exists, each new provider is
                    // resolved at once with get() and its value is added.
                    if (providerSet.values == null) {
                        providerSet.pendingProviders.add(provider);
                    } else {
                        providerSet.values.add(provider.get());
                    }
                }
                return;
            case 9:
                ForegroundUpdater updater = (ForegroundUpdater) this.target;
                SettableResult settableResult = (SettableResult) this.payload;
                // Foreground info is requested from the worker only while the updater's future is
                // not cancelled; otherwise the result future is cancelled as well.
                if (!(updater.future.value instanceof CancelledState)) {
                    settableResult.setFrom(updater.worker.getForegroundInfoAsync());
                    return;
                }
                settableResult.cancel(true);
                return;
            case 10:
                ThreadConfig threadConfig = (ThreadConfig) this.target;
                Runnable runnable = (Runnable) this.payload;
                // Priority and StrictMode policy are applied to the executing thread before the
                // task runs and are not restored afterwards, so they stay in effect for later work
                // on that thread.
                Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy threadPolicy = threadConfig.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            case 11:
                Callable callable = (Callable) this.target;
                FutureHolder holder = (FutureHolder) this.payload;
                ResolvableResult resolvable = (TaskFuture) holder.future;
                try {
                    // A returned value completes the future and any thrown Exception fails it
                    // instead.
                    Object call = callable.call();
                    resolvable.complete(call);
                    return;
                } catch (Exception e4) {
                    resolvable.fail(e4);
                    return;
                }
            case 12:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                ListenableResult innerFuture = (ListenableResult) this.payload;
                NullChecks.checkNotNullParameter(constraintTrackingWorker, "this$0");
                synchronized (constraintTrackingWorker.q) {
                    // While holding q, a set r flag completes s with a RetryResult; otherwise s
                    // takes on the outcome of innerFuture.
                    if (constraintTrackingWorker.r) {
                        SettableResult retryFuture = constraintTrackingWorker.s;
                        NullChecks.checkNotNullValue(retryFuture, "future");
                        String str3 = WorkerTags.TAG;
                        retryFuture.complete(new RetryResult());
                    } else {
                        constraintTrackingWorker.s.setFrom(innerFuture);
                    }
                }
                return;
            case 13:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.payload;
                int serviceMarker = JobInfoSchedulerService.l;
                // Passing false tells JobScheduler the job does not need rescheduling.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            case 14:
                Runnable runnable2 = (Runnable) this.payload;

                SerialTaskQueue queue = (SerialTaskQueue) this.target;
                try {
                    runnable2.run();

                    return;
                } finally {
                    // scheduleNext() runs in finally, so the queue moves on even when the task
                    // throws.
                    queue.scheduleNext();
                }
            case 15:
                ReportSender reportSender = (ReportSender) this.target;
                Object obj = this.payload;
                reportSender.getClass();
                try {
                    TransportHolder transportHolder = reportSender.transport;

                    TransportPriority priority = TransportPriority.HIGHEST;

                    // The stored transport context is re-targeted at HIGHEST priority before the
                    // upload, and the waiting latch is counted down afterwards.
                    TransportTarget transportTarget = ((TransportTarget) transportHolder.context).withPriority(priority);
                    TransportService.getInstance().uploader.upload(transportTarget, 1);
                } catch (Exception e5) {
                    // Upload failures are ignored; the latch is released regardless.
                }
                ((CountDownLatch) obj).countDown();
                return;
            default:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.payload;
                profileInstallerInitializer.getClass();
                // On SDK 28 and above the handler comes from AsyncHandlers.createAsync; older
                // versions use a plain Handler. Both are bound to the main looper.
                Handler handler2 = Build.VERSION.SDK_INT >= 28 ? AsyncHandlers.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                int max = Math.max(1000, 1);
                // nextInt(1000) gives 0 to 999, so the ContextTask runs after a delay of 5000 to
                // 5999 ms. For example, a draw of 250 gives 5250 ms.
                int nextInt = new Random().nextInt(max);
                handler2.postDelayed(new ContextTask(context, 1), nextInt + 5000);
                return;
        }
    }
}
