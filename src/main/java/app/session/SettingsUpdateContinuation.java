/*
 * Holds the state of a suspended SettingsDataStore.update call and re-enters update with two null
 * arguments and itself, so the resumed state travels only in this frame.
 */
package app.session;

import coroutines.ContinuationFrame;

public final class SettingsUpdateContinuation extends ContinuationFrame {

    public /* synthetic */ Object result;

    public final SettingsDataStore owner;

    public int label;

    public SettingsUpdateContinuation(SettingsDataStore owner, ContinuationFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.update(null, null, this);
    }

}
