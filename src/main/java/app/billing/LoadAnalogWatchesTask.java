/*
 * A coroutine body that fills the select screen's analog face list from the bundled assets and
 * builds the short list the adapter shows. It appends every entry of the "free", "pro" and "new"
 * asset folders, in that order, to analogItems. It then refills analogSelection with the selected
 * face, up to two others and a trailing "null" entry. When the saved watch type is analog, it
 * hands that list to the adapter and previews and selects the chosen face. selectedAnalogPos must
 * index into analogItems once loading is done, or the get calls throw.
 */
package app.billing;

import android.util.Log;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivity;

/**
 * Follows the Kotlin SuspendLambda pattern with arity 2: create binds a fresh instance to a
 * completion, and invoke runs that instance once.
 */
public final class LoadAnalogWatchesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpringSelectWatchBGActivity activity;

    public LoadAnalogWatchesTask(SpringSelectWatchBGActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Only the activity is carried into the new instance; the completion passed in becomes the
        // continuation that the new instance resumes.
        return new LoadAnalogWatchesTask(activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // The Unit is the resume value. invokeSuspend has no suspension point, so the whole load
        // runs inside this call and its boolean is the result.
        return ((LoadAnalogWatchesTask) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // A coroutine resumed with a failure rethrows it here, before any asset is read.
            ResultKt.throwOnFailure(result);
            SpringSelectWatchBGActivity springSelectWatchBGActivity = activity;
            // AssetManager.list gives bare names, so the folder prefix is joined back on to form a
            // path the adapter and preview can use.
            String[] list = springSelectWatchBGActivity.getAssets().list("Analog watch/free");
            int index = 0;
            if (list != null) {
                int length = list.length;
                int pos = 0;
                while (true) {
                    if (!(pos < length)) {
                        break;
                    }
                    int next = pos + 1;
                    try {
                        String fileName = list[pos];
                        // Paths are appended and analogItems is not cleared here, so item indexes
                        // depend on everything already in the list before this run.
                        springSelectWatchBGActivity.analogItems.add("Analog watch/free/" + fileName);
                        pos = next;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        throw new NoSuchElementException(e.getMessage());
                    }
                }
            }
            String[] list2 = springSelectWatchBGActivity.getAssets().list("Analog watch/pro");
            if (list2 != null) {
                int length = list2.length;
                int pos = 0;
                while (true) {
                    if (!(pos < length)) {
                        break;
                    }
                    int next = pos + 1;
                    try {
                        String fileName = list2[pos];
                        springSelectWatchBGActivity.analogItems.add("Analog watch/pro/" + fileName);
                        pos = next;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        throw new NoSuchElementException(e.getMessage());
                    }
                }
            }
            String[] list3 = springSelectWatchBGActivity.getAssets().list("Analog watch/new");
            if (list3 != null) {
                int length = list3.length;
                int pos = 0;
                while (true) {
                    if (!(pos < length)) {
                        break;
                    }
                    int next = pos + 1;
                    try {
                        String fileName = list3[pos];
                        springSelectWatchBGActivity.analogItems.add("Analog watch/new/" + fileName);
                        pos = next;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        throw new NoSuchElementException(e.getMessage());
                    }
                }
            }
            // Only clear is guarded; the add calls below dereference analogSelection directly, so
            // it must already be non-null.
            ArrayList<String> selection = springSelectWatchBGActivity.analogSelection;
            if (selection != null) {
                selection.clear();
            }
            Log.e("loadData", "loadData: " + springSelectWatchBGActivity.analogSelection.size());
            Log.e("loadData", "44--urlList: " + springSelectWatchBGActivity.analogItems.size());
            boolean added;
            if (springSelectWatchBGActivity.getPrefs().isPremium()) {
                Log.e("loadData", "urlList: " + springSelectWatchBGActivity.analogItems.size());
                // With six items and selectedAnalogPos 2, the loop walks down from index 5, adds 5
                // and 4, then stops at three entries, giving items 2, 5, 4. Index 0 is never
                // visited because the loop stops above it.
                springSelectWatchBGActivity.analogSelection.add(springSelectWatchBGActivity.analogItems.get(springSelectWatchBGActivity.selectedAnalogPos));
                for (int lastIndex = springSelectWatchBGActivity.analogItems.size() - 1; lastIndex > 0; lastIndex--) {
                    if (lastIndex != springSelectWatchBGActivity.selectedAnalogPos) {
                        if (springSelectWatchBGActivity.analogSelection.size() >= 3) {
                            break;
                        }
                        springSelectWatchBGActivity.analogSelection.add(springSelectWatchBGActivity.analogItems.get(lastIndex));
                    }
                }
                // Both branches end with the literal "null" string, so the list holds at most four
                // entries; with fewer than three items it holds fewer real paths.
                added = springSelectWatchBGActivity.analogSelection.add("null");
            } else {
                // The free order walks up from index 0. With selectedAnalogPos 2 it adds 0 and 1,
                // skips 2 and stops at three entries, giving items 2, 0, 1.
                springSelectWatchBGActivity.analogSelection.add(springSelectWatchBGActivity.analogItems.get(springSelectWatchBGActivity.selectedAnalogPos));
                int size = springSelectWatchBGActivity.analogItems.size();
                for (; index < size; index++) {
                    if (index != springSelectWatchBGActivity.selectedAnalogPos) {
                        if (springSelectWatchBGActivity.analogSelection.size() >= 3) {
                            break;
                        }
                        springSelectWatchBGActivity.analogSelection.add(springSelectWatchBGActivity.analogItems.get(index));
                    }
                }
                added = springSelectWatchBGActivity.analogSelection.add("null");
            }
            // The list of the type on screen is shown with its face selected (the loaders
            // run after onResume has pushed what it had).
            if (springSelectWatchBGActivity.getPrefs().preferences.getBoolean("watch_type_digital", true) == false) {
                // This is the same path placed first in analogSelection, so the adapter's
                // highlight, the preview and the selection all name one face.
                String selected = (String) springSelectWatchBGActivity.analogItems.get(springSelectWatchBGActivity.selectedAnalogPos);
                springSelectWatchBGActivity.adapter.setUrlList(springSelectWatchBGActivity.analogSelection);
                springSelectWatchBGActivity.adapter.setSelectedUrl(selected);
                springSelectWatchBGActivity.showPreview(selected);
                springSelectWatchBGActivity.onWatchSelected(selected);
            }
            return added;
        } catch (Throwable thrown) {
            // Everything is caught here, including throwOnFailure errors, the IOException from
            // list and index errors from get, and each leaves through rethrowUnchecked as its own
            // type.
            throw rethrowUnchecked(thrown);
        }
    }

    // Lets the checked IOException from AssetManager.list propagate unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
