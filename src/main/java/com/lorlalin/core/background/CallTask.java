/*
 * Wraps a Call as a task that Background runs, holding the callback for its result and an optional
 * tag for cancelling or detaching tasks in groups. Each call to privateTask returns a new adapter.
 * The adapter runs the Call, passes the result or exception to the callback set at delivery time,
 * and equals the wrapped Call so Background.has and getTask can find the task from the Call alone.
 */
package com.lorlalin.core.background;

public class CallTask<R> implements Background.Task<R> {

    /**
     * Can be replaced or cleared until delivery; null drops the outcome, errors included.
     */
    Call.Callback<R> callback;

    Object tag;

    final Call<R> call;

    CallTask(Call<R> call) {
        this.call = call;
    }

    public CallTask<R> forCallback(Call.Callback<R> callback) {
        this.callback = callback;
        return this;
    }

    public void removeCallback() {
        this.callback = null;
    }

    public CallTask<R> withTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public void cancel() {
        Background.cancelTask(this);
    }

    public Background.PrivateTask<R> privateTask() {
        return new Background.PrivateTask<R>() {
            @Override
            public R call() throws Exception {
                return call.call();
            }

            @Override
            public void onResult(R result) {
                if(callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onError(Exception e) {
                if(callback != null) {
                    callback.onError(e);
                }
            }

            @Override
            public Object getLogObject() {
                return call;
            }

            // Defers to the Call, so every adapter from this task equals the Call it wraps, and
            // hashCode follows the same value.
            @Override
            public boolean equals(Object o) {
                return call.equals(o);
            }

            @Override
            public int hashCode() {
                return call.hashCode();
            }
        };
    }
}
