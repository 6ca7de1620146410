/*
 * Logs a failed remote config fetch as a suspendable block. invoke binds the given string to a
 * fresh copy and runs it at once. The only effect is an error log line naming that string, and the
 * result is Unit.
 */
package app.session;

import android.util.Log;

import continuations.Continuation;

import core.Unit;

import coroutines.SuspendBlock;

import functions.BinaryFunction;

import results.ResultChecks;

public final class SessionConfigFetcher extends SuspendBlock implements BinaryFunction {

    public /* synthetic */ Object configKey;

    /**
     * The arity is given by the caller, while create always builds copies with arity 2.
     */
    public SessionConfigFetcher(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Continuation create, Object value) {
        SessionConfigFetcher sessionConfigFetcher = new SessionConfigFetcher(2, create);
        sessionConfigFetcher.configKey = value;
        return sessionConfigFetcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        String data = (String) obj;

        SessionConfigFetcher fetcher = (SessionConfigFetcher) create((Continuation) obj2, data);
        Unit result = Unit.INSTANCE;
        fetcher.invokeSuspend(result);
        return result;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        // The bound string is appended as is, so a null one is logged as the text "null".
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + ((String) configKey));
        return Unit.INSTANCE;
    }
}
