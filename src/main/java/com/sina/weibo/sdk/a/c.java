/*
 * Runs a computation on a worker thread and hands its result to the main thread. A subclass
 * implements n(). N calls it after lowering the thread priority, and O wraps N as a FutureTask.
 * When O completes without being cancelled, its done() posts the result to the main-thread handler
 * y, which calls onPostExecute and moves the state M to b.X.
 */
package com.sina.weibo.sdk.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public abstract class c<Params, Progress, Result> {
    /**
     * Lifecycle state from class b, starting at V. It is volatile because the main-thread handler
     * writes it.
     */
    volatile int M = b.V;
    /**
     * Nice value passed to Process.setThreadPriority; 5 gives a lower priority than the default of
     * 0.
     */
    int P = 5;
    /**
     * Runs on the UI thread after the background task is executed.
     */
    protected void onPostExecute(Result result) {
    }

    Params[] Q;
    Handler y = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public final void handleMessage(Message msg) {
            @SuppressWarnings("rawtypes")
            a result = (a) msg.obj;
            int what = msg.what;
            // Only message code 1 is handled. The result is the single element of the holder's
            // array, and clearing msg.obj drops the message's reference to the task and result.
            if (what == 1) {
                result.T.onPostExecute(result.U[0]);
                result.T.M = b.X;
                msg.obj = null;
            }
        }
    };

    /**
     * Pairs a task with its result so the handler knows which task's onPostExecute to call.
     */
    static final class a<Data> {
        final c T;
        final Data[] U;

        a(c task, Data... data) {
            this.T = task;
            this.U = data;
        }
    }

    abstract static class d<Params, Result> implements
            Callable<Result> {
        int priority = 10;
        private d() {
        }
        Params[] Z;
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * returned result here will be passed to <code>onPostExecute</code> running
     * on the UI thread.
     *
     * @return the computation result.
     * @see #onPostExecute(Object)
     */
    protected abstract Result n();

    final d<Params, Result> N = new d<Params, Result>() {
        @Override
        public final Result call() {
            Process.setThreadPriority(P);
            return n();
        }
    };

    final FutureTask<Result> O = new FutureTask<Result>(N) {
        @Override
        protected final void done() {
            // A cancelled task posts nothing, so onPostExecute never runs for it. get() does not
            // block here because done() runs after completion. An exception thrown by n() is
            // rethrown inside a RuntimeException on the thread running O.
            if (!isCancelled()) {
                try {
                    Message message = y.obtainMessage(1, new a<Result>(c.this, get()));
                    message.sendToTarget();
                } catch (CancellationException e) {
                    return;
                } catch (InterruptedException e) {
                    return;
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occured while executing task", e.getCause());
                }
            }
        }
    };

    abstract class c_2 extends FutureTask<Result> implements Comparable<Object> {
        int priority;

        /**
         * Takes its priority from the callable, which defaults to 10; ordering is left to
         * subclasses through Comparable.
         */
        public c_2(d callable) {
            super(callable);
            priority = callable.priority;
        }
    }

    /**
     * Lists the states of the task instance life cycle.
     */
    public static final class b {

        /**
         * Initial state of a task.
         */
        public static final int V = 0x1;

        public static final int W = 0x2;

        /**
         * State after onPostExecute has run.
         */
        public static final int X = 0x3;

        private static final int[] Y = new int[]{V, W,
                X
        };

        /**
         * Returns a copy of the states V, W and X so callers cannot change the shared array.
         */
        public static int[] o() {
            int[] result = new int[Y.length];
            System.arraycopy(Y, 0, result, 0, Y.length);
            return result;
        }

        protected b() {
        }
    }
}
