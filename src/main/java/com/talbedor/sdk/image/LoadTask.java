/*
 * Runs a Callable on the AsyncTask thread pool and hands its outcome to main-thread callbacks,
 * keeping the task registered with a CallbackRegistry while it runs. TaskBuilder, obtained through
 * builder, collects the start, work, error and success pieces, fills any left unset with no-op
 * defaults, and execute creates and starts the task. onPreExecute registers the task and runs the
 * start hook, doInBackground calls the Callable, and onPostExecute gives the result to the success
 * callback and unregisters. A failing Callable instead cancels the task and posts the exception to
 * the error callback, and the registry can stop the task through onReady.
 */
package com.talbedor.sdk.image;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Each instance serves one execution, because AsyncTask runs a task only once; values reach the
 * callbacks by being written into their value field before run.
 */
public final class LoadTask<RT> extends AsyncTask<Void, Void, RT> implements CallbackRegistry.ReadyCallback {
    // Counters updated by opaque arithmetic in each method.
    private static int sSeed = 1;
    private static int sSlot = 0;
    private final CallbackRegistry queue;
    private final Runnable onStart;
    private final Callable<RT> callable;
    private final ResultCallback<Exception> onError;
    private final ResultCallback<RT> onSuccess;

    /**
     * Reached only from TaskBuilder.execute, which passes the builder's current fields, defaults
     * included.
     */
    private LoadTask(CallbackRegistry queue, Runnable onStart, Callable callable,
                     ResultCallback<Exception> onError, ResultCallback<RT> onSuccess) {
        this.queue = queue;
        this.onStart = onStart;
        this.callable = callable;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    public static <RT> TaskBuilder<RT> builder(CallbackRegistry queue) {
        TaskBuilder<RT> taskBuilder = new TaskBuilder<>(queue);
        int i = sSeed;
        int i2 = ((i & 95) << 1) + (~(i & 95) & (i | 95));
        sSlot = i2 % 128;
        return taskBuilder;
    }

    @Override
    protected final void onPreExecute() {
        int i = sSeed;
        int i2 = (i | 29) + (i & 29);
        sSlot = i2 % 128;
        // Registering before onStart runs lets the registry cancel the task through onReady from
        // the moment start-up work begins.
        this.queue.addCallback(this);
        this.onStart.run();
        int i4 = sSeed;
        int i5 = (((i4 & 89) << 1) + (i4 ^ 89));
        sSlot = i5 % 128;
    }

    @Override
    protected final RT doInBackground(Void... params) {
        int i = sSeed;
        int i2 = ((i | 71) << 1) - (i ^ 71);
        sSlot = i2 % 128;
        // This runs on a pool thread; null here comes either from the Callable itself or from
        // compute after it has already posted an error.
        RT compute = compute();
        int i4 = sSeed;
        int i5 = (((i4 ^ 107) | (i4 & 107)) << 1) - ~-(i4 ^ 107) - 1;
        sSlot = i5 % 128;
        if (i5 % 2 != 0) {
            // Unreachable while sSeed stays odd.
            Object[] objArr2 = (Object[]) null;
            int length = objArr2.length;
        }
        return compute;
    }

    private RT compute() {
        int i2 = sSlot;
        int i3 = (i2 | 110) + (i2 & 110) - 1;
        sSeed = i3 % 128;
        RT call;
        try {
            call = this.callable.call();
        } catch (Exception e) {
            // Cancelling makes AsyncTask skip onPostExecute, so the success callback never
            // receives the null returned below; the exception is stored before posting so that
            // onError can read it with getValue when it runs on the main thread.
            cancel(true);
            this.onError.value = e;
            new Handler(Looper.getMainLooper()).post(this.onError);
            return null;
        }
        int i5 = sSeed;
        int i6 = ((i5 | 67) << 1) - ~-(i5 ^ 67) - 1;
        sSlot = i6 % 128;
        return call;
    }

    @Override
    protected final void onPostExecute(RT result) {
        int i = sSeed;
        sSlot = (((i & 51) + (i | 51)) + 0) % 128;
        // The result must be stored before run so the callback can read it through getValue; with
        // the default callable it is null.
        this.onSuccess.value = result;
        this.onSuccess.run();
        // Unregistering only after the success callback has finished keeps the task reachable by
        // the registry until then.
        this.queue.removeCallback(this);
        int i2 = sSeed;
        int i3 = ((i2 | 5) << 1) - (i2 ^ 5);
        sSlot = i3 % 128;
    }

    @Override // com.talbedor.sdk.image.CallbackRegistry.ReadyCallback
    public final void onReady() {
        int i2 = sSeed;
        int i3 = ((i2 | 79) << 1) - (i2 ^ 79);
        sSlot = i3 % 128;
        // The parity of the counter picks between cancel(true), which interrupts a running
        // doInBackground, and cancel(false), which only marks the task cancelled; in both cases
        // the task leaves the registry, and AsyncTask then skips onPostExecute.
        switch (i3 % 2 != 0 ? 'V' : '\b') {
            case 8:
                cancel(true);
                this.queue.removeCallback(this);
                return;
            default:
                cancel(false);
                this.queue.removeCallback(this);
                return;
        }
    }

    /**
     * Mutable collector for one task's pieces; each setter replaces one default and returns the
     * same builder for chaining.
     */
    public static final class TaskBuilder<RT> {
        private static final Callable<Void> emptyCallable;
        private static final ResultCallback emptyCallback;
        private static int sSlot = 0;
        private static int sSeed = 1;
        private final CallbackRegistry queue;
        private Runnable onStart;
        private Callable callable;
        private ResultCallback<Exception> onError;
        private ResultCallback<RT> onSuccess;

        static {
            // A single no-op callback serves as the default onStart, onError and onSuccess for
            // every builder, so values that tasks write into it are shared between them.
            emptyCallback = new ResultCallback() {
                private int sSlot = 0;
                private int sSeed = 1;

                @Override
                public final void run() {
                    int i = sSeed;
                    int i2 = (i | 31) + (i & 31);
                    sSlot = i2 % 128;
                }
            };
            // Default work that returns null, so a task built without setCallable succeeds with a
            // null result.
            emptyCallable = new Callable<Void>() {
                private int sSlot = 0;
                private int sSeed = 1;

                @Override // java.util.concurrent.Callable
                public final Void call() throws Exception {
                    int i = sSlot;
                    int i2 = ((i | 44) << 1) - (i ^ 44) + 0 - 1;
                    sSeed = i2 % 128;
                    int i3 = sSlot;
                    int i4 = (((i3 ^ 27) | (i3 & 27)) << 1) - ~-(i3 ^ 27) - 1;
                    sSeed = i4 % 128;
                    return null;
                }
            };
            int i = sSlot + 111 - 1 - 1;
            sSeed = i % 128;
        }

        private TaskBuilder(CallbackRegistry queue) {
            this.onStart = emptyCallback;
            this.callable = emptyCallable;
            this.onError = emptyCallback;
            this.onSuccess = emptyCallback;
            this.queue = queue;
        }

        public final TaskBuilder<RT> setOnStart(Runnable onStart) {
            int i = sSlot;
            int i2 = (i & 39) + (i | 39);
            sSeed = i2 % 128;
            this.onStart = onStart;
            return this;
        }

        public final TaskBuilder<RT> setCallable(Callable callable) {
            int i = sSeed;
            sSlot = (((i | 103) << 1) - (((~i) & 103) | (i & (-104)))) % 128;
            this.callable = callable;
            int i2 = sSeed;
            int i3 = (i2 & 105) + (i2 | 105);
            sSlot = i3 % 128;
            return this;
        }

        public final TaskBuilder<RT> setOnError(ResultCallback<Exception> onError) {
            int i = sSeed;
            int i2 = ((i & 4) << 1) + (i ^ 4);
            sSlot = ((i2 & (-1)) + (i2 | (-1))) % 128;
            this.onError = onError;
            int i3 = sSlot;
            int i4 = ((i3 & 29) << 1) + (i3 ^ 29);
            sSeed = i4 % 128;
            return this;
        }

        public final TaskBuilder<RT> setOnSuccess(ResultCallback<RT> onSuccess) {
            int i = sSlot;
            sSeed = ((i & 59) + (i | 59)) % 128;
            this.onSuccess = onSuccess;
            int i2 = sSeed;
            sSlot = (((i2 | 71) << 1) - (i2 ^ 71)) % 128;
            return this;
        }

        public final void execute() {
            // Each call builds a new LoadTask from the current fields, so one builder can start
            // several tasks; THREAD_POOL_EXECUTOR lets them run in parallel, and AsyncTask
            // requires this call to be made on the main thread.
            new LoadTask<>(this.queue, this.onStart, this.callable, this.onError, this.onSuccess).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            int i = sSeed;
            sSlot = ((i & 81) + (i | 81)) % 128;
        }
    }

    /**
     * A Runnable that carries one value, which LoadTask sets before running or posting it;
     * subclasses read that value in run through getValue.
     */
    public static abstract class ResultCallback<PT> implements Runnable {
        private static int sSlot = 0;
        private static int sSeed = 1;
        private PT value;

        public final PT getValue() {
            int i = sSlot;
            sSeed = ((i & 21) + (i | 21)) % 128;
            PT result = this.value;
            int i2 = sSlot;
            sSeed = (((i2 | 31) << 1) - (i2 ^ 31)) % 128;
            return result;
        }
    }
}
