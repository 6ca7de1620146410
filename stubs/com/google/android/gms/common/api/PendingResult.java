// Stand-in for com.google.android.gms.common.api.PendingResult (play-services-base): the result of
// a GoogleApiClient call. The stand-in's calls are done when they return, so await() just hands
// the result over.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public abstract R await();
}
