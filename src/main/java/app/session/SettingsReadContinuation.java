/*
 * Holds the state of a suspended SettingsFetcher.fetch call, namely the resumed result, a state
 * label and a fetcher, and re-enters fetch with itself when resumed.
 */
package app.session;

import coroutines.ContinuationFrame;

public final class SettingsReadContinuation extends ContinuationFrame {

    public /* synthetic */ Object result;

    public final SettingsFetcher owner;

    public int label;

    public SettingsFetcher fetcher;
    public SettingsReadContinuation(SettingsFetcher owner, ContinuationFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.fetch(this);
    }
}
