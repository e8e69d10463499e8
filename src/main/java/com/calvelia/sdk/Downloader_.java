/*
 * Runs one download of one video as a queue of Task_ steps, where only the head of the list
 * executes. When a step finishes, onPostExecute either removes it and starts the next, or on an
 * exception drops the whole queue and marks the download as failed. start queues four steps in
 * order: load saved state, fetch the URL, fetch the config, then download. stop and pause replace
 * the pending steps with a stop-type task. load reads a per-download text file under dir(), and
 * save writes it back. That file rebuilds url, status, the segment list and the size totals. The
 * listener is told of every state change.
 */
package com.calvelia.sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

final class Downloader_ {
    /**
     * Stays null until load restores it from the db file or GetUrlTask_ fetches it. save writes
     * nothing but an empty file while it is null.
     */
    String url = null;                    //视频下载地址
    /**
     * GetUrlTask_ treats 2 and 3 as listed here and every other value as the first choice.
     */
    int channel = 1;                      //1-标清 2-高清 3-音频
    /**
     * GetUrlTask_ picks a distinct URL only for 12 and 15. Any other value, including the default
     * 10, selects the base URL.
     */
    int speed = 10;                       //倍速为1.0~1.5
    /**
     * StopTask_ sets this to true on the main thread. start resets it to false before queuing a
     * new run.
     */
    AtomicBoolean isCancelled;            //是否取消下载
    /**
     * Set by start and cleared by StopTask_ on completion. It stops start from queuing its steps
     * twice, and it makes stop and pause do nothing while idle.
     */
    boolean isRunning;                    //是否正在运行

    /**
     * Works first in, first out. Only index 0 is executed, and it is removed in onPostExecute once
     * it succeeds.
     */
    List<Task_> tasks;                      //任务队列
    /**
     * Kept in file order so that save writes the segments back in the same sequence load read
     * them.
     */
    List<Segment_> segments;                //视频分片
    DownloadManager_.OnDownloadStatusChangedListener onDownloadStatusChangedListener;
    DownloadInfo_ downloadInfo;

    Downloader_(String videoId, int channel, int speed, DownloadManager_.OnDownloadStatusChangedListener listener) {
        this.isCancelled = new AtomicBoolean(false);
        this.isRunning = false;
        this.tasks = new ArrayList<>();
        this.segments = new ArrayList<>();
        this.downloadInfo = new DownloadInfo_();
        // For example, video "abc" with channel 2 and speed 12 gives "abc.2.12". dir() uses this
        // id, so each combination gets its own folder, and MediaServer_ builds the same string for
        // local playback.
        this.downloadInfo.id = String.format("%s.%d.%d", videoId, channel, speed);
        this.downloadInfo.name = videoId;
        this.channel = channel;
        this.speed = speed;
        this.onDownloadStatusChangedListener = listener;

        //回调
        if (this.onDownloadStatusChangedListener != null) {
            this.onDownloadStatusChangedListener.onDownloadStatusChanged(this.downloadInfo);
        }
    }

    void start() {

        int status = this.downloadInfo.getStatus();

        // Finished or deleted downloads are never restarted.
        if (status != DownloadInfo_.S_FINISHED && status != DownloadInfo_.S_DELETED) {
            if (!isRunning) {
                isRunning = true;

                // Clears any cancel left by an earlier stop, so the new run is not cancelled at
                // once.
                isCancelled.set(false);
                this.downloadInfo.stopRecord();

                // The order matters: load may restore url and segments, and GetUrlTask_ then
                // fetches a URL only when url is still empty.
                this.push(new LoadTask_(this));
                this.push(new GetUrlTask_(this));
                this.push(new DownloadConfigTask_(this));
                this.push(new DownloadTask_(this));
            } else if (this.onDownloadStatusChangedListener != null) {
                this.onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
            }
        }
    }

    void resume() {
        // Refuses to restart while StopTask_ has marked the download as being deleted.
        if (this.downloadInfo.getStatus() != DownloadInfo_.S_DELETING) {
            this.start();
        }
    }

    void stop() {
        if (isRunning) {
            // Pending steps are dropped. StopTask_ then raises the cancel flag and records the
            // status.
            this.tasks.clear();
            this.push(new StopTask_(this));
        }
    }

    void pause() {
        if (isRunning) {
            this.tasks.clear();
            this.push(new PauseTask_(this));
        }
    }

    void delete() {
        // If nothing is running, stop does nothing and only DeleteTask_ is queued.
        this.stop();
        this.push(new DeleteTask_(this));
    }

    /**
     * When the head is already running, execute does nothing and the new task waits its turn.
     */
    void push(Task_ task) {
        this.tasks.add(task);
        this.execute();
    }

    void execute() {
        // An AsyncTask can be executed only once, so the head's isRunning flag keeps it from being
        // started a second time.
        if (this.tasks.size() > 0 && !this.tasks.get(0).isRunning) {
            this.tasks.get(0).execute();
        }
    }

    void onPreExecute() {
        if (this.onDownloadStatusChangedListener != null) {
            this.onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void onPostExecute(Exception e) {
        // Task_.doInBackground has already set the error status and saved it. Here the remaining
        // steps are discarded so nothing later runs on bad state.
        if (e != null) {
            this.tasks.clear();
            this.downloadInfo.setStatus(DownloadInfo_.S_ERROR);
        } else {
            // On success the finished head is removed, and execute starts the next queued step, if
            // any.
            if (this.tasks.size() > 0)
                this.tasks.remove(0);
            this.execute();
        }

        if (this.onDownloadStatusChangedListener != null) {
            this.onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void onProgressUpdate() {
        if (this.onDownloadStatusChangedListener != null) {
            this.onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void addSegment(String name, long size, boolean isDownload) {
        // The totals are reset only when the list is empty, so load clears segments before
        // rebuilding. For example, a downloaded segment of 100 plus a pending one of 50 gives size
        // 150 and downloadSize 100.
        if (this.segments.size() == 0) {
            this.downloadInfo.downloadSize = 0;
            this.downloadInfo.size = 0;
        }

        Segment_ segment;
        segment = new Segment_();
        segment.name = name;
        segment.size = size;
        segment.isDownloaded = isDownload;
        this.downloadInfo.size += segment.size;
        this.downloadInfo.downloadSize += (segment.isDownloaded ? segment.size : 0);
        this.segments.add(segment);
    }

    String database() {
        // The state file sits inside the download's own folder, named "db".
        return String.format("%s/db", this.dir());
    }

    String dir() {
        // Each id gets its own folder under the shared download directory.
        return String.format("%s/%s", DownloadManager_.downloadDir, this.downloadInfo.id);
    }

    //加载配置
    void load() throws Exception {
        BufferedReader bufferedReader = null;

        try {
            File file = new File(this.database());

            if (file.exists()) {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

                // An empty file reads as null here, and the status and segments are left as they
                // were.
                this.url = bufferedReader.readLine();

                String statusStr = bufferedReader.readLine();

                if (this.url != null && statusStr != null) {
                    this.downloadInfo.setStatus(Integer.parseInt(statusStr));
                    this.segments.clear();

                    String name;
                    String sizeStr;
                    String isDownloadStr;

                    while (true) {
                        name = bufferedReader.readLine();
                        sizeStr = bufferedReader.readLine();
                        isDownloadStr = bufferedReader.readLine();
                        if (name == null || sizeStr == null || isDownloadStr == null) {
                            break;
                        }
                        // The size is parsed as an int, so a value outside int range throws, and
                        // Task_ turns that into an error status.
                        this.addSegment(name, Integer.parseInt(sizeStr), Integer.parseInt(isDownloadStr) > 0);
                    }

                    //分片记录不完整
                    if (name != null || sizeStr != null || isDownloadStr != null) {
                        throw new Exception();
                    }
                }
            } else {
                // The folder is created first so that createNewFile has a parent to write into.
                new File(this.dir()).mkdirs();
                file.createNewFile();
            }

        } finally {
            // Close failures are only printed, so they never replace the result of the load.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //保存配置
    void save() {
        // Writes the same line format that load reads. Failures are printed rather than thrown, so
        // a failed save does not fail the calling task.
        FileOutputStream fileOutputStream = null;

        try {
            StringBuilder stringBuilder = new StringBuilder();

            if (this.url != null) {
                stringBuilder.append(this.url + "\n");
                stringBuilder.append(String.format("%d\n", this.downloadInfo.getStatus()));

                for (Segment_ segment : this.segments) {
                    stringBuilder.append(String.format("%s\n", segment.name));
                    stringBuilder.append(String.format("%d\n", segment.size));
                    stringBuilder.append(String.format("%d\n", (segment.isDownloaded ? 1 : 0)));
                }
            }

            // The false argument overwrites the whole file, so stale segments never stay at the
            // end.
            fileOutputStream = new FileOutputStream(this.database(), false);
            fileOutputStream.write(stringBuilder.toString().getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
