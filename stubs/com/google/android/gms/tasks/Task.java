// Stand-in for com.google.android.gms.tasks.Task (play-services-tasks): the result of a Wearable
// client call. The stand-in's calls are done when they return (Tasks.forResult/forException), so
// listeners run at once, on the executor given.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);
}
