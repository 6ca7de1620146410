package tasks;

import elrador.beautifulflowerwatchfaces.eyecatchingflowerdesignwatch.activity.SpringBaseActivity;

/**
 * The task that ActivityRunnable mode 1 hands to the screen's task runner once the watch
 * connection is up: kind 2 sends the chosen face (on the main thread, where applyWatchFace runs).
 */
public final class ActivityTask implements Runnable {
    public final SpringBaseActivity activity;
    public final int kind;

    public ActivityTask(SpringBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            activity.runOnUiThread(() -> activity.applyWatchFace(activity.selectedWatchPath));
        }
    }
}
