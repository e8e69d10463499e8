/*
 * Delayed requests run on the main looper, each tagged with a type so that all pending requests of
 * one type can be cancelled together. mTasks holds every task that is still pending; cancelling
 * removes a task both from the Handler and from the list, and a task runs its request only if it
 * can still take itself out of the list.
 */
package com.bribetix.library;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Requests scheduled for later, each with a type, so that a group can be cancelled together
 * (leaveChannel cancels type 501).
 */
public class InstantRequest {

    private static InstantRequest holder;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Task> mTasks = new ArrayList<>();

    public static synchronized InstantRequest getInstance() {
        if (holder == null) {
            holder = new InstantRequest();
        }
        return holder;
    }

    /** Runs the request after delayMillis unless its type is cancelled first. */
    public synchronized void addTask(int type, long delayMillis, final Runnable request) {
        final Task task = new Task(type, request);
        mTasks.add(task);
        // The task, not the raw request, is posted so removeCallbacks can find it by the same
        // object.
        mHandler.postDelayed(task, delayMillis);
    }

    public synchronized void cannelTaskByType(int type) {
        Iterator<Task> it = mTasks.iterator();
        while (it.hasNext()) {
            Task task = it.next();
            if (task.type == type) {
                // Dropped from both places: the Handler will not run it, and take would refuse it
                // anyway.
                mHandler.removeCallbacks(task);
                it.remove();
            }
        }
    }

    private synchronized boolean take(Task task) {
        return mTasks.remove(task);
    }

    private class Task implements Runnable {
        final int type;
        final Runnable request;

        Task(int type, Runnable request) {
            this.type = type;
            this.request = request;
        }

        @Override
        public void run() {
            // take removes this task under the lock, so a task cancelled just as it fires does not
            // run, and no task runs twice.
            if (take(this)) {
                request.run();
            }
        }
    }
}
