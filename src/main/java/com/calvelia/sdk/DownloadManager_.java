/*
 * Keeps one process-wide table of downloaders keyed by "name.channel.speed" and exposes static
 * calls to initialise, add, start, stop, delete, pause and resume them. init creates the download
 * directory and rebuilds the table from its subfolders on a background AsyncTask. Most calls do
 * nothing or return null until that load has succeeded. Every public call locks on the class. Each
 * downloader reports status changes through a wrapper that drops deleted entries from the table
 * before passing them to the single app listener.
 */
package com.calvelia.sdk;

import android.os.AsyncTask;

import java.io.File;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DownloadManager_ {

    public interface OnDownloadStatusChangedListener {
        void onDownloadStatusChanged(DownloadInfo_ info);
    }

    public interface OnDownloaderInitCompleteListener {
        void onComplete();
        void onError(Exception e);
    }

    /**
     * Set by init before the background load; load treats each subfolder of it as a saved
     * downloader.
     */
    static String downloadDir = "";

    private static HashMap<String, Downloader_> downloaders = new HashMap<>();
    private static boolean isInitialized = false;
    private static OnDownloadStatusChangedListener onDownloadStatusChangedListener;

    private DownloadManager_() {
    }

    public static void init(String dir, OnDownloaderInitCompleteListener onDownloaderInitCompleteListener) {
        synchronized (DownloadManager_.class) {
            // A repeated call after a successful load reports completion at once without
            // reloading; a failed load leaves the flag false, so init can be run again.
            if (isInitialized) {
                if (null != onDownloaderInitCompleteListener) {
                    onDownloaderInitCompleteListener.onComplete();
                }

                return;
            }

            downloadDir = dir;

            new AsyncTask<Void, Void, Exception>() {
                @Override
                protected Exception doInBackground(Void... voids) {
                    // The background thread takes the same class lock, so public calls wait until
                    // the table is fully rebuilt.
                    synchronized (DownloadManager_.class) {
                        try {
                            downloaders.clear();
                            DownloadManager_.mkdirs(downloadDir);
                            DownloadManager_.load(downloadDir);
                            return null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return e;
                        }
                    }
                }

                @Override
                protected void onPostExecute(Exception exception) {
                    if (null == exception) {
                        isInitialized = true;
                        if (null != onDownloaderInitCompleteListener) {
                            onDownloaderInitCompleteListener.onComplete();
                        }
                    } else {
                        if (null != onDownloaderInitCompleteListener) {
                            onDownloaderInitCompleteListener.onError(exception);
                        }
                    }
                }
            }.execute();
        }
    }

    public static DownloadInfo_ getDownloadInfo(String id) {
        synchronized (DownloadManager_.class) {
            if (isInitialized && downloaders.containsKey(id)) {
                return downloaders.get(id).downloadInfo;
            }
            return null;
        }
    }

    public static void setOnDownloadStatusChangedListener(OnDownloadStatusChangedListener onDownloadStatusChangedListener) {
        synchronized (DownloadManager_.class) {
            DownloadManager_.onDownloadStatusChangedListener = onDownloadStatusChangedListener;
        }
    }

    public static String add(String name, int channel, int speed) {
        synchronized (DownloadManager_.class) {
            if (isInitialized) {
                try {
                    // A channel outside 1 to 3 makes newDownloader return null, so the dereference
                    // throws, is caught here, and add returns null.
                    Downloader_ downloader = newDownloader(name, channel, speed);
                    return downloader.downloadInfo.getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    public static void start(String id) {
        synchronized (DownloadManager_.class) {
            if (isInitialized && downloaders.containsKey(id)) {
                downloaders.get(id).start();
            }
        }
    }

    public static void stop(String id) {
        synchronized (DownloadManager_.class) {
            if (isInitialized && downloaders.containsKey(id)) {
                downloaders.get(id).stop();
            }
        }
    }

    public static void delete(String id) {
        synchronized (DownloadManager_.class) {
            if (isInitialized && downloaders.containsKey(id)) {
                downloaders.get(id).delete();
            }
        }
    }

    private static Downloader_ newDownloader(String name, int channel, int speed) {
        if (channel < 1 || 3 < channel) return null;

        // For name "lesson", channel 2 and speed 1 the id is "lesson.2.1"; the same three values
        // always map to the same entry, which is reused rather than replaced.
        String id = String.format("%s.%d.%d", name, channel, speed);

        if (!downloaders.containsKey(id)) {
            downloaders.put(id, new Downloader_(name, channel, speed, new OnDownloadStatusChangedListener() {
                @Override
                public void onDownloadStatusChanged(DownloadInfo_ info) {
                    // Removal happens before the app listener is called, so that listener already
                    // sees the entry gone from listDownloadInfo.
                    if (info.getStatus() == DownloadInfo_.S_DELETED) {
                        downloaders.remove(id);
                    }
                    if (null != onDownloadStatusChangedListener) {
                        onDownloadStatusChangedListener.onDownloadStatusChanged(info);
                    }
                    switch (info.getStatus()) {
                        case DownloadInfo_.S_FINISHED:
                            break;
                        case DownloadInfo_.S_ERROR:
                            break;
                        case DownloadInfo_.S_DELETED:
                            break;
                    }
                }
            }));
        }

        return downloaders.get(id);
    }

    private static void load(String downloadDir) {
        File path = new File(downloadDir);
        File[] files = path.listFiles();
        for (File file : files) {
            // Anything in the directory that is not a folder holding a "db" file is deleted,
            // whether it is a file or a folder.
            if (!file.isDirectory() || !new File(file.getAbsolutePath() + "/db").exists()) {
                FileDeleter_.delete(file.getAbsolutePath());
                continue;
            }
            try {
                // Folder names are split on dots and need exactly three parts, so "lesson.2.1"
                // loads, while a name that itself contains a dot is skipped but kept on disk.
                String[] dirs = file.getName().split("\\.");
                if (3 == dirs.length) {
                    Downloader_ downloader = newDownloader(dirs[0],
                            Integer.parseInt(dirs[1]),
                            Integer.parseInt(dirs[2]));

                    // A bad number or a failed load of one downloader is printed and skipped, so
                    // the other folders still load.
                    downloader.load();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void mkdirs(String downloadDir) throws Exception {
        File path = new File(downloadDir);
        if (!path.exists()) {
            // Both a failed mkdirs and an existing non-directory path abort init with
            // InvalidParameterException, which reaches onError.
            if (!path.mkdirs()) throw new InvalidParameterException();
        } else if (!path.isDirectory()) {
            throw new InvalidParameterException();
        }
    }

    public static List<DownloadInfo_> listDownloadInfo() {
        synchronized (DownloadManager_.class) {
            List<DownloadInfo_> downloadInfos = new ArrayList<>();
            for (Map.Entry<String, Downloader_> entry : downloaders.entrySet()) {
                // The list is new, but it holds the live DownloadInfo_ objects, so later status
                // changes show through it.
                downloadInfos.add(entry.getValue().downloadInfo);
            }
            return downloadInfos;
        }
    }

    public static void resumeAll() {
        synchronized (DownloadManager_.class) {
            if (!isInitialized) return;
            for (Map.Entry<String, Downloader_> entry : downloaders.entrySet()) {
                Downloader_ downloader = entry.getValue();
                int status = entry.getValue().downloadInfo.getStatus();
                // Only paused (S_PENDING) and S_TERMINATED downloads are restarted; downloads in
                // other states are left alone.
                if (status == DownloadInfo_.S_PENDING || status == DownloadInfo_.S_TERMINATED) {
                    downloader.start();
                }
            }
        }
    }

    public static void pauseAll() {
        synchronized (DownloadManager_.class) {
            for (Map.Entry<String, Downloader_> entry : downloaders.entrySet()) {
                // Unlike resumeAll, this does not check isInitialized and calls pause on every
                // downloader in any state.
                entry.getValue().pause();
            }
        }
    }
}
