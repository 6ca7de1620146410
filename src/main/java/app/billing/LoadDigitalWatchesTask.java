/*
 * A coroutine body that fills the select screen's digital face list from the bundled assets and
 * builds the short list the adapter shows. It appends the "free", "pro" and "new" asset folders in
 * that order to digitalItems, and skips entries named "new" in the first two. It then refills
 * digitalSelection with the selected face, up to two others and a trailing "null" entry. When the
 * saved watch type is digital, it hands that list to the adapter and previews and selects the
 * chosen face.
 */
package app.billing;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringSelectWatchBGActivity;

/**
 * Follows the Kotlin SuspendLambda pattern with arity 2: create binds a fresh instance to a
 * completion, and invoke runs that instance once.
 */
public final class LoadDigitalWatchesTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SpringSelectWatchBGActivity activity;

    public LoadDigitalWatchesTask(SpringSelectWatchBGActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The new instance keeps only the activity; the completion given here is what it resumes
        // when it finishes.
        return new LoadDigitalWatchesTask(activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // No suspension point exists in invokeSuspend, so the entire load runs in this call and
        // its boolean is returned directly.
        return ((LoadDigitalWatchesTask) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // If the resume value carries a failure, it is thrown before any asset listing starts.
            ResultKt.throwOnFailure(result);
            SpringSelectWatchBGActivity springSelectWatchBGActivity = activity;
            // list returns names relative to the folder, so each name is prefixed with its folder
            // to give a full asset path.
            String[] list = springSelectWatchBGActivity.getAssets().list("Digital watch/free");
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
                        // Only an entry named exactly "new" is dropped, and only in the free and
                        // pro folders; the "new" folder's own listing below has no such filter.
                        if (!Intrinsics.areEqual(fileName, "new")) {
                            springSelectWatchBGActivity.digitalItems.add("Digital watch/free/" + fileName);
                        }
                        pos = next;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        throw new NoSuchElementException(e.getMessage());
                    }
                }
            }
            String[] list2 = springSelectWatchBGActivity.getAssets().list("Digital watch/pro");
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
                        if (!Intrinsics.areEqual(fileName, "new")) {
                            springSelectWatchBGActivity.digitalItems.add("Digital watch/pro/" + fileName);
                        }
                        pos = next;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        throw new NoSuchElementException(e.getMessage());
                    }
                }
            }
            String[] list3 = springSelectWatchBGActivity.getAssets().list("Digital watch/new");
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
                        springSelectWatchBGActivity.digitalItems.add("Digital watch/new/" + fileName);
                        pos = next;
                    } catch (ArrayIndexOutOfBoundsException e) {
                        throw new NoSuchElementException(e.getMessage());
                    }
                }
            }
            // Only clear is guarded; the later add calls require digitalSelection to be non-null.
            ArrayList<String> selection = springSelectWatchBGActivity.digitalSelection;
            if (selection != null) {
                selection.clear();
            }
            boolean added;
            if (springSelectWatchBGActivity.getPrefs().isPremium()) {
                // With five items and selectedDigitalPos 4, the loop starts at index 4, skips it
                // as the selected face, then adds 3 and 2, giving items 4, 3, 2. Index 0 is never
                // visited.
                springSelectWatchBGActivity.digitalSelection.add(springSelectWatchBGActivity.digitalItems.get(springSelectWatchBGActivity.selectedDigitalPos));
                for (int lastIndex = springSelectWatchBGActivity.digitalItems.size() - 1; lastIndex > 0; lastIndex--) {
                    if (lastIndex != springSelectWatchBGActivity.selectedDigitalPos) {
                        if (springSelectWatchBGActivity.digitalSelection.size() >= 3) {
                            break;
                        }
                        springSelectWatchBGActivity.digitalSelection.add(springSelectWatchBGActivity.digitalItems.get(lastIndex));
                    }
                }
                // The trailing literal "null" makes the list at most four long, and the result of
                // this add is what the coroutine returns.
                added = springSelectWatchBGActivity.digitalSelection.add("null");
            } else {
                // The free order starts at index 0. With selectedDigitalPos 0 it skips 0, adds 1
                // and 2, and stops at three entries, giving items 0, 1, 2.
                springSelectWatchBGActivity.digitalSelection.add(springSelectWatchBGActivity.digitalItems.get(springSelectWatchBGActivity.selectedDigitalPos));
                int size = springSelectWatchBGActivity.digitalItems.size();
                for (; index < size; index++) {
                    if (index != springSelectWatchBGActivity.selectedDigitalPos) {
                        if (springSelectWatchBGActivity.digitalSelection.size() >= 3) {
                            break;
                        }
                        springSelectWatchBGActivity.digitalSelection.add(springSelectWatchBGActivity.digitalItems.get(index));
                    }
                }
                added = springSelectWatchBGActivity.digitalSelection.add("null");
            }
            // The list of the type on screen is shown with its face selected (the loaders
            // run after onResume has pushed what it had).
            if (springSelectWatchBGActivity.getPrefs().preferences.getBoolean("watch_type_digital", true) == true) {
                // The path is fetched again from digitalItems and matches the first entry of
                // digitalSelection, so the highlight, preview and selection agree.
                String selected = (String) springSelectWatchBGActivity.digitalItems.get(springSelectWatchBGActivity.selectedDigitalPos);
                springSelectWatchBGActivity.adapter.setUrlList(springSelectWatchBGActivity.digitalSelection);
                springSelectWatchBGActivity.adapter.setSelectedUrl(selected);
                springSelectWatchBGActivity.showPreview(selected);
                springSelectWatchBGActivity.onWatchSelected(selected);
            }
            return added;
        } catch (Throwable thrown) {
            // Every throwable, including the checked IOException from list, leaves through
            // rethrowUnchecked with its own type.
            throw rethrowUnchecked(thrown);
        }
    }

    // Lets the checked IOException from AssetManager.list propagate unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
