/*
 * Wraps an Action as a task that Background runs, holding its callback and an optional tag for
 * cancelling or detaching tasks in groups. Each call to privateTask builds a new adapter. The
 * adapter runs the action, passes the outcome to whichever callback is set when delivery happens,
 * and compares equal to the wrapped Action so Background can find the task by its action.
 */
package com.lorlalin.core.background;

public class ActionTask implements Background.Task<Void> {

    /**
     * Read only at delivery, so setting or clearing it before then decides who is told; null drops
     * the outcome, errors included.
     */
    Action.Callback callback;

    Object tag;

    final Action action;

    ActionTask(Action action) {
        this.action = action;
    }

    public ActionTask forCallback(Action.Callback callback) {
        this.callback = callback;
        return this;
    }

    public void removeCallback() {
        this.callback = null;
    }

    public ActionTask withTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Background.cancelTask matches tasks by equals, which ActionTask does not override, so only
     * this exact instance is cancelled.
     */
    public void cancel() {
        Background.cancelTask(this);
    }

    public Background.PrivateTask<Void> privateTask() {
        return new Background.PrivateTask<Void>() {

            @Override
            public Void call() throws Exception {
                action.run();
                return null;
            }

            @Override
            public void onResult(Void result) {
                if(callback != null) {
                    callback.onResult();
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
                return action;
            }

            @Override
            public boolean equals(Object o) {
                return action.equals(o);
            }

            @Override
            public int hashCode() {
                return action.hashCode();
            }
        };
    }
}
