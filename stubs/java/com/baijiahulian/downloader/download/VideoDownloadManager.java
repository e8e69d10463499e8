/*
 * Stand-in for the BaijiaYun downloader SDK's VideoDownloadManager: keeps the tasks in the order added, and their list
 * in the device's storage (so a new process lists them again; one that was running comes back paused), and downloads
 * a task's file (its request URL) with a plain HTTP GET on its own thread into the target folder, resuming with a
 * Range request, reporting the task's DownloadListener on the main thread.
 * addDownloadVideoTask asks the vendor's video service (VideoService, at the address setting) for a video, and its first
 * definition of those asked for becomes a task keyed by the video id; a refusal reports onVideoInfoGetFailed.
 */
package com.baijiahulian.downloader.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.common.networkv2.VideoService;
import com.baijiahulian.downloader.listener.DownloadListener;
import com.baijiayun.download.constant.VideoDefinition;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VideoDownloadManager {

    public interface OnVideoInfoGetListener {
        void onVideoInfoGetSuccess();

        void onVideoInfoGetFailed(VideoNetExceptionBean error);
    }

    private static VideoDownloadManager instance;

    private final Map<String, DownloadInfo> tasks = new LinkedHashMap<>();
    private final Set<DownloadInfo> running = new HashSet<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long partnerId;
    private int deployType;
    private String targetFolder;

    public static synchronized VideoDownloadManager getInstance() {
        if (instance == null) instance = new VideoDownloadManager();
        return instance;
    }

    private VideoDownloadManager() {
        load();
    }

    /** The file that keeps the task list on the device. */
    private static File listFile() {
        return new File(Environment.getExternalStorageDirectory(), "baijiayun/downloads.json");
    }

    private void load() {
        File file = listFile();
        if (!file.isFile()) return;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            JSONArray list = new JSONArray(new String(bytes, StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                JSONObject task = list.getJSONObject(i);
                DownloadInfo info = new DownloadInfo(task.optString("fileName", null), task.getString("taskKey"),
                        task.optString("request", null), null, task.getLong("videoId"), task.getInt("videoType"),
                        task.getInt("encryptType"), task.optString("videoToken", null), task.optString("extraInfo", null));
                info.targetPath = task.optString("targetPath", null);
                info.state = task.getInt("state") == DownloadInfo.FINISH ? DownloadInfo.FINISH : DownloadInfo.PAUSE;
                info.totalLength = task.getLong("totalLength");
                info.downloadLength = info.targetPath == null ? 0 : new File(info.targetPath).length();
                tasks.put(info.taskKey, info);
            }
        } catch (IOException | JSONException e) {
            tasks.clear();
        }
    }

    /** Writes the task list to the device; called when a task is added, removed or finished. */
    private synchronized void save() {
        JSONArray list = new JSONArray();
        File file = listFile();
        try {
            for (DownloadInfo info : tasks.values()) {
                list.put(new JSONObject().put("fileName", info.fileName).put("taskKey", info.taskKey)
                        .put("request", info.request).put("videoId", info.videoId).put("videoType", info.videoType)
                        .put("encryptType", info.encryptType).put("videoToken", info.videoToken)
                        .put("extraInfo", info.extraInfo).put("targetPath", info.targetPath).put("state", info.state)
                        .put("totalLength", info.totalLength));
            }
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(list.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            // The list on the device stays as last written.
        }
    }

    public void initDownloadPartner(long partnerId, int deployType) {
        this.partnerId = partnerId;
        this.deployType = deployType;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    /** Asks the vendor's video service for the video; the first of the definitions asked for that it has is downloaded. */
    public void addDownloadVideoTask(final String fileName, final long videoId, final String token,
                                     final List<VideoDefinition> definitions, final int encryptType,
                                     final String extraInfo, final OnVideoInfoGetListener listener) {
        final long partner = partnerId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoNetExceptionBean error = new VideoNetExceptionBean(-1,
                        "video " + videoId + " of partner " + partner + " has none of the definitions asked for");
                try {
                    Map<String, String> found = VideoService.definitions(partner, videoId, token);
                    for (final VideoDefinition definition : definitions) {
                        if (found.containsKey(definition.name())) {
                            final String address = found.get(definition.name());
                            main.post(() -> {
                                addVideoTask(fileName, String.valueOf(videoId), address, null, videoId,
                                        definition.ordinal(), encryptType, token, extraInfo);
                                if (listener != null) listener.onVideoInfoGetSuccess();
                            });
                            return;
                        }
                    }
                } catch (HttpException e) {
                    error = new VideoNetExceptionBean(e.getCode(), e.getMessage());
                }
                final VideoNetExceptionBean failure = error;
                main.post(() -> {
                    if (listener != null) listener.onVideoInfoGetFailed(failure);
                });
            }
        }).start();
    }

    /** Adds a task for the file at request (a URL) and starts it; a known task key resumes that task. */
    public synchronized DownloadInfo addVideoTask(String fileName, String taskKey, String request,
                                                  DownloadListener listener, long videoId, int videoType,
                                                  int encryptType, String videoToken, String extraInfo) {
        DownloadInfo info = tasks.get(taskKey);
        if (info == null) {
            info = new DownloadInfo(fileName, taskKey, request, listener, videoId, videoType, encryptType,
                    videoToken, extraInfo);
            info.targetPath = targetFolder == null ? null
                    : new File(targetFolder, safe(taskKey) + "_" + safe(fileName)).getPath();
            tasks.put(taskKey, info);
            save();
        }
        resume(info);
        return info;
    }

    public synchronized List<DownloadInfo> getAllTask() {
        return new ArrayList<>(tasks.values());
    }

    public synchronized void pauseTask(String taskKey) {
        DownloadInfo info = tasks.get(taskKey);
        if (info == null || info.state == DownloadInfo.FINISH) return;
        info.state = DownloadInfo.PAUSE;
        progress(info);
    }

    public synchronized void resumeTaskNow(String taskKey) {
        DownloadInfo info = tasks.get(taskKey);
        if (info != null) resume(info);
    }

    /** Stops and forgets the task; its file is left to the caller. */
    public synchronized void removeTask(String taskKey) {
        DownloadInfo info = tasks.remove(taskKey);
        if (info != null && info.state != DownloadInfo.FINISH) info.state = DownloadInfo.NONE;
        save();
    }

    private void resume(final DownloadInfo info) {
        if (info.state == DownloadInfo.FINISH) return;
        info.state = DownloadInfo.WAITING;
        if (!running.add(info)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                work(info);
            }
        }, "download-" + info.taskKey).start();
    }

    private synchronized boolean wanted(DownloadInfo info) {
        return tasks.get(info.taskKey) == info
                && (info.state == DownloadInfo.WAITING || info.state == DownloadInfo.DOWNLOADING);
    }

    private void work(DownloadInfo info) {
        while (true) {
            try {
                download(info);
            } catch (final Exception e) {
                if (wanted(info)) {
                    info.state = DownloadInfo.ERROR;
                    report(info, e);
                }
            }
            synchronized (this) {
                // Paused and resumed again while this thread was stopping: go on.
                if (!wanted(info)) {
                    running.remove(info);
                    return;
                }
            }
        }
    }

    private void download(DownloadInfo info) throws IOException {
        if (!wanted(info)) return;
        if (info.targetPath == null) throw new IOException("no target folder set");
        if (info.request == null || info.request.isEmpty()) throw new IOException("no address for " + info.fileName);
        File file = new File(info.targetPath);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) throw new IOException("cannot create " + parent);
        long have = file.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(info.request).openConnection();
        try {
            if (have > 0) connection.setRequestProperty("Range", "bytes=" + have + "-");
            int code = connection.getResponseCode();
            if (code == 416 && have > 0 && have == info.totalLength) {
                finish(info);
                return;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + info.request);
            }
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            long offset = append ? have : 0;
            long length = connection.getContentLength();
            info.totalLength = length < 0 ? -1 : offset + length;
            info.downloadLength = offset;
            info.state = DownloadInfo.DOWNLOADING;
            progress(info);
            long lastReport = System.currentTimeMillis();
            byte[] buffer = new byte[16 * 1024];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (!wanted(info)) return;
                    out.write(buffer, 0, n);
                    info.downloadLength += n;
                    if (System.currentTimeMillis() - lastReport >= 500) {
                        lastReport = System.currentTimeMillis();
                        progress(info);
                    }
                }
            }
            if (info.totalLength >= 0 && info.downloadLength < info.totalLength) {
                throw new IOException("connection closed at " + info.downloadLength + " of " + info.totalLength);
            }
            if (wanted(info)) finish(info);
        } finally {
            connection.disconnect();
        }
    }

    private void finish(final DownloadInfo info) {
        info.totalLength = info.downloadLength = new File(info.targetPath).length();
        info.state = DownloadInfo.FINISH;
        save();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (info.listener != null) info.listener.onFinish(info);
            }
        });
    }

    private void progress(final DownloadInfo info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (info.listener != null) info.listener.onProgress(info);
            }
        });
    }

    private void report(final DownloadInfo info, final Exception e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (info.listener != null) info.listener.onError(info, String.valueOf(e.getMessage()), e);
            }
        });
    }

    private static String safe(String name) {
        return String.valueOf(name).replaceAll("[\\\\/:*?\"<>|]", "_");
    }
}
