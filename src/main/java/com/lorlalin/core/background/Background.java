/*
 * Runs Action and Call work on one of two executors and tracks each running task in one shared
 * synchronized list, so tasks can be found, cancelled or detached from their callbacks. Each
 * execute wraps the work in an ActionTask or CallTask, adds a CustomAsyncTask to the list and
 * starts it. The worker thread runs the work; onPostExecute then delivers the result or exception
 * through the task's current callback and removes the entry. Lookups by Action or Call rely on the
 * adapters comparing equal to the work they wrap. In debug mode each run is timed against its
 * executor's limit.
 */
package com.lorlalin.core.background;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lorlalin.utils.Filter;
import com.lorlalin.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class Background {

    /**
     * Entries are added in execute and removed after delivery or on cancel; loops over it take its
     * own lock, as Collections.synchronizedList requires.
     */
    private static final List<CustomAsyncTask> ASYNC_TASKS = Collections.synchronizedList(new ArrayList<CustomAsyncTask>());

    /**
     * A single thread, so UI work runs one task at a time in submission order; debug mode flags
     * runs longer than 200 ms.
     */
    private static final Executor UI_EXECUTOR = new Executor(Executors.newSingleThreadExecutor(), 200);

    /**
     * Shares the AsyncTask thread pool; debug mode flags runs longer than 10000 ms.
     */
    private static final Executor NETWORK_EXECUTOR = new Executor(AsyncTask.THREAD_POOL_EXECUTOR, 10000);

    /**
     * Copied into each CustomAsyncTask when it is built, so a change affects only tasks started
     * afterwards.
     */
    private static boolean debug;

    public static void setDebug(boolean debug) {
        Background.debug = debug;
    }

    /**
     * Both static execute overloads use the network executor, not the UI one.
     */
    public static <R> CallTask<R> execute(Call<R> call) {
        return NETWORK_EXECUTOR.execute(call);
    }

    public static ActionTask execute(Action action) {
        return NETWORK_EXECUTOR.execute(action);
    }

    public static Executor forUi() {
        return UI_EXECUTOR;
    }

    public static Executor withNetwork() {
        return NETWORK_EXECUTOR;
    }

    /**
     * equals is called on the given tag, so entries whose tag is null never match.
     */
    public static void cancelTasksWithTag(@NonNull Object tag) {
        synchronized (ASYNC_TASKS) {
            // Loops backwards because each cancel removes its entry, and a forward loop would then
            // skip the next element.
            for (int i = ASYNC_TASKS.size() - 1; i >= 0; i--) {
                CustomAsyncTask asyncTask = ASYNC_TASKS.get(i);
                if (tag.equals(asyncTask.task.getTag())) {
                    asyncTask.cancel();
                }
            }
        }
    }

    /**
     * Task classes keep Object.equals, so only this exact task instance matches, and at most the
     * one entry returned is cancelled.
     */
    public static void cancelTask(final Task<?> task) {
        synchronized (ASYNC_TASKS) {
            CustomAsyncTask matchingValue = ListUtils.getMatching(ASYNC_TASKS, new Filter<CustomAsyncTask>() {
                public boolean isMatching(CustomAsyncTask asyncTask) {
                    return asyncTask.task.equals(task);
                }
            });
            if (matchingValue != null) {
                matchingValue.cancel();
            }
        }
    }

    /**
     * The tasks keep running, but their callbacks are cleared, so their outcomes are dropped;
     * nothing is removed, so a forward loop is fine.
     */
    public static void removeCallbacksWithTag(@NonNull Object tag) {
        synchronized (ASYNC_TASKS) {
            synchronized (ASYNC_TASKS) {
                for(CustomAsyncTask asyncTask : ASYNC_TASKS) {
                    if (tag.equals(asyncTask.task.getTag())) {
                        asyncTask.task.removeCallback();
                    }
                }
            }
        }
    }

    /**
     * Cancels every tracked task from both executors, looping backwards because each cancel
     * removes its entry.
     */
    public static void cancelAll() {
        synchronized (ASYNC_TASKS) {
            for (int i = ASYNC_TASKS.size() - 1; i >= 0; i--) {
                ASYNC_TASKS.get(i).cancel();
            }
        }
    }

    /**
     * Tests every tracked task, so a task whose adapter's wrapped work equals the argument
     * matches, whether it was started as an Action or a Call.
     */
    public static boolean has(final Action action) {
        return ListUtils.contains(ASYNC_TASKS, new Filter<CustomAsyncTask>() {
            @Override
            public boolean isMatching(CustomAsyncTask asyncTask) {
                return asyncTask.task.privateTask().equals(action);
            }
        });
    }

    public static boolean has(final Call call) {
        return ListUtils.contains(ASYNC_TASKS, new Filter<CustomAsyncTask>() {
            @Override
            public boolean isMatching(CustomAsyncTask asyncTask) {
                return asyncTask.task.privateTask().equals(call);
            }
        });
    }

    public static ActionTask getTask(final Action action) {
        CustomAsyncTask foundTask = ListUtils.getMatching(ASYNC_TASKS, new Filter<CustomAsyncTask>() {
            @Override
            public boolean isMatching(CustomAsyncTask asyncTask) {
                return asyncTask.task.privateTask().equals(action);
            }
        });
        // Returns null when no tracked task wraps equal work.
        return foundTask != null ? ((ActionTask) foundTask.task) : null;
    }

    public static <T> CallTask<T> getTask(final Call<T> call) {
        CustomAsyncTask foundTask = ListUtils.getMatching(ASYNC_TASKS, new Filter<CustomAsyncTask>() {
            @Override
            public boolean isMatching(CustomAsyncTask asyncTask) {
                return asyncTask.task.privateTask().equals(call);
            }
        });
        // An unchecked cast: T is not checked at runtime, so a mismatch only fails where the
        // result is used.
        return foundTask != null ? ((CallTask<T>) foundTask.task) : null;
    }

    /**
     * Implemented by ActionTask and CallTask; CustomAsyncTask reaches the work and the callbacks
     * only through privateTask.
     */
    interface Task<R> {

        void removeCallback();

        Object getTag();

        PrivateTask<R> privateTask();
    }

    /**
     * Pairs a java.util.concurrent.Executor with a time limit and default callbacks; any instance
     * still shares ASYNC_TASKS with the others.
     */
    public static class Executor {

        private java.util.concurrent.Executor executor;

        /**
         * In milliseconds and checked only in debug mode; passed to each task at execute, so a
         * change affects only later tasks.
         */
        private long maxAllowedDuration;

        /**
         * Copied into each new task at execute; forCallback on the returned task replaces it.
         */
        private Call.Callback defaultCallCallback;

        private Action.Callback defaultActionCallback;

        public Executor(java.util.concurrent.Executor executor, long maxAllowedDuration) {
            this.executor = executor;
            this.maxAllowedDuration = maxAllowedDuration;
        }

        public void setDefaultCallCallback(Call.Callback callback) {
            this.defaultCallCallback = callback;
        }

        public void setDefaultActionCallback(Action.Callback callback) {
            this.defaultActionCallback = callback;
        }

        public long getMaxAllowedDuration() {
            return maxAllowedDuration;
        }

        public void setMaxAllowedDuration(long maxAllowedDuration) {
            this.maxAllowedDuration = maxAllowedDuration;
        }

        /**
         * Registers the task before starting it, so lookups and cancellation see it from the
         * moment it is queued; a callback or tag set on the returned task still applies if set
         * before delivery.
         */
        public <R> CallTask<R> execute(Call<R> call) {
            CallTask<R> task = new CallTask<>(call);
            task.callback = defaultCallCallback;
            CustomAsyncTask<R> asyncTask = new CustomAsyncTask<>(task, debug, getMaxAllowedDuration());
            ASYNC_TASKS.add(asyncTask);
            asyncTask.executeOnExecutor(executor);
            return task;
        }

        public ActionTask execute(Action action) {
            ActionTask task = new ActionTask(action);
            task.callback = defaultActionCallback;
            CustomAsyncTask<Void> asyncTask = new CustomAsyncTask<>(task, debug, getMaxAllowedDuration());
            ASYNC_TASKS.add(asyncTask);
            asyncTask.executeOnExecutor(executor);
            return task;
        }
    }

    /**
     * The adapter that does the work: call runs on the worker thread, onResult and onError run
     * from onPostExecute, and getLogObject names the task in logs.
     */
    interface PrivateTask<R> {

        R call() throws Exception;

        void onResult(R reponse);

        void onError(Exception e);

        Object getLogObject();
    }

    private static class CustomAsyncTask<R> extends AsyncTask<Void, Void, Void> {

        /**
         * Set only when the work throws, and it alone picks onError over onResult, so a null
         * result still counts as success.
         */
        private Exception exception;

        private Task<R> task;

        private boolean debug;

        private R result;

        private long startTime;

        private long maxAllowedTime;

        /**
         * Captured only in debug mode and null otherwise; logDuration, the only reader, also runs
         * only in debug mode.
         */
        private StackTraceElement[] stackTrace;

        /**
         * Captures the creation stack here, on the caller's thread, because by the time
         * doInBackground runs the caller's frames are gone.
         */
        public CustomAsyncTask(Task<R> task, boolean debug, long maxAllowedTime) {
            this.task = task;
            this.debug = debug;
            this.maxAllowedTime = maxAllowedTime;
            if(debug) {
                stackTrace = getTaskCreationStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            debugStart();
            try {
                // Each privateTask call makes a new adapter, but every one reaches the same work
                // and the same task fields.
                result = task.privateTask().call();
            } catch (Exception e) {
                // Only Exception is caught, so an Error thrown by the work escapes doInBackground;
                // the log tag is the work's toString.
                Log.e(task.privateTask().getLogObject().toString(), e.getMessage(), e);
                exception = e;
            }
            debugEnd();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // AsyncTask runs this on the main thread and skips it after cancel, so a cancelled
            // task never delivers here.
            if(exception != null) {
                task.privateTask().onError(exception);
            } else {
                task.privateTask().onResult(result);
            }
            // Removed only after delivery, so has and getTask still find the task while its
            // callback runs.
            ASYNC_TASKS.remove(this);
        }

        /**
         * Clears the callback before cancel(false), which does not interrupt a running thread:
         * work that has started finishes, but its outcome is never delivered.
         */
        private void cancel() {
            task.removeCallback();
            cancel(false);
            ASYNC_TASKS.remove(this);
        }

        private void debugStart() {
            if(debug) {
                startTime = System.currentTimeMillis();
            }
        }

        /**
         * This builds the stack trace for the location where the task was created, starting at the
         * last frame found from the Background package.
         */
        private StackTraceElement[] getTaskCreationStackTrace() {
            StackTraceElement[] fullStackTrace = Thread.currentThread().getStackTrace();
            // Ends at the highest matching index, the outermost frame in this package, since
            // higher indices are callers; if frames 0 to 4 match and frame 5 is the app's caller,
            // copying starts at 4 and the array has length minus 4 elements.
            int backgroundIndex = 0;
            for(int i = 0; i < fullStackTrace.length; i++) {
                if(isBackgroundTrace(fullStackTrace[i])) {
                    backgroundIndex = i;
                }
            }
            StackTraceElement[] taskStackTrace = new StackTraceElement[fullStackTrace.length - backgroundIndex];
            System.arraycopy(fullStackTrace, backgroundIndex, taskStackTrace, 0, taskStackTrace.length);
            return taskStackTrace;
        }

        private boolean isBackgroundTrace(StackTraceElement backgroundTrace) {
            // A substring test, so any class whose name contains this package name, sub-packages
            // included, also counts.
            return backgroundTrace.getClassName().contains(getClass().getPackage().getName());
        }

        private void debugEnd() {
            if(debug) {
                logDuration();
            }
        }

        /**
         * Measures only call() on the worker thread; time spent waiting in the queue and
         * delivering the outcome is not included.
         */
        private void logDuration() {
            long duration = System.currentTimeMillis() - startTime;
            Log.d(getClass().getName(),
                    String.format("Background task duration (%s) : %d ms",
                    task.privateTask().getLogObject(), duration));

            // Prints a Throwable that carries the creation stack, so the trace points at where the
            // task was started; nothing is thrown.
            if(duration > maxAllowedTime) {
                Throwable tooLong = new Throwable(String.format("Background task (%s) is too long !",
                        task.privateTask().getLogObject()));
                tooLong.setStackTrace(stackTrace);
                tooLong.printStackTrace();
            }
        }
    }
}
