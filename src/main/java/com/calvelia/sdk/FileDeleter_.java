/*
 * Deletes directory trees in the background, one at a time. delete adds a path to a static queue
 * and, when no AsyncTask is in flight, starts one for the head. When that task finishes, it drops
 * the head and calls delete(null) to start the next. The queue and the task reference are only
 * touched under the class lock.
 */
package com.calvelia.sdk;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class FileDeleter_ {
    private static AsyncTask<String, Void, Void> asyncTask = null;
    private static List<String> list = new ArrayList<>();

    private static void truncate(String name) {
        File file = new File(name);
        File[] files = file.listFiles();
        // listFiles returns null for a non-directory, so the loop is skipped and only the entry
        // itself is deleted.
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                truncate(files[i].getAbsolutePath());
            } else {
                files[i].delete();
            }
        }
        file.delete();
    }

    static void delete(String name) {
        synchronized (FileDeleter_.class) {
            if (name != null) {
                list.add(name);
            }

            // A non-null asyncTask means a deletion is already running, and the new path waits in
            // the list.
            if (list.size() > 0 && asyncTask == null) {
                asyncTask = new AsyncTask<String, Void, Void>() {
                    @Override
                    protected Void doInBackground(String... strings) {
                        truncate(strings[0]);
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        synchronized (FileDeleter_.class) {
                            asyncTask = null;
                            if (list.size() > 0) {
                                list.remove(0);
                            }
                            // Passing null adds nothing; the call only starts the next queued
                            // path.
                            delete(null);
                        }
                    }
                };
                asyncTask.execute(list.get(0));
            }
        }
    }
}
