/*
 * Holds the state of a suspended SessionConfigSource.fetch call between resumptions, namely the
 * resumed input, a state label and a Guard, and re-enters fetch with itself when resumed.
 */
package app.session;

import coroutines.ContinuationFrame;

import sync.Guard;

public final class ConfigFetchContinuation extends ContinuationFrame {

    public /* synthetic */ Object result;
    public /* synthetic */ Object input;

    public int label;

    public Guard callback;
    public final SessionConfigSource owner;

    public ConfigFetchContinuation(SessionConfigSource owner, ContinuationFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Sets the top bit of label before handing this same frame back to fetch.
        label |= Integer.MIN_VALUE;

        return owner.fetch(this);
    }
}
