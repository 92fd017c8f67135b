// Stand-in for Google Play services (common.api): the answer of a call, read either by blocking
// (await, off the main thread) or through a callback posted to the main thread.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {
    public abstract R await(long time, TimeUnit units);

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
