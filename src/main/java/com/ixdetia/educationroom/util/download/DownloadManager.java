/*
 * Builds a DownloadInfo from a url and a folder, streams the body to disk on an io thread with the
 * shared NetManager client, and reports on the main thread: downLoadOver with the info on success,
 * with total set, and downLoadError for any thrown error. createDownInfo has to come first,
 * because fetch writes under the name it derives. One shared instance is created lazily.
 */
package com.ixdetia.educationroom.util.download;

import android.text.TextUtils;

import com.ixdetia.educationroom.net.NetManager;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.WebDocFilesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the whiteboard page files and tells WebDocFilesUtils when each is in place.
 */
public class DownloadManager {

    private static final String TAG_LOG = "DownloadManager";
    /**
     * volatile, so that another thread passing the double-checked lock in getInstance sees a fully
     * built instance.
     */
    private static volatile DownloadManager singleton;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        if (singleton == null) {
            synchronized (DownloadManager.class) {
                if (singleton == null) {
                    singleton = new DownloadManager();
                }
            }
        }
        return singleton;
    }

    /**
     * @return the file at url, to be stored in the folder filePath under the url's last path
     * segment; null for an empty url or folder
     */
    public DownloadInfo createDownInfo(String url, String filePath) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(filePath)) {
            return null;
        }
        // The query is dropped before the name is taken: for a/b/page.zip?v=2 the path is
        // a/b/page.zip and the name is /page.zip, slash included.
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        String fileName = path.substring(path.lastIndexOf('/'));
        return new DownloadInfo(url, filePath, fileName);
    }

    /**
     * Downloads off the main thread; the result reaches WebDocFilesUtils on the main thread.
     */
    public void download(DownloadInfo info) {
        Observable.fromCallable(() -> fetch(info))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(done -> WebDocFilesUtils.getInstance().downLoadOver(done),
                        error -> {
                            LogAarUtil.e(TAG_LOG, "download " + info.getUrl() + " failed: " + error);
                            WebDocFilesUtils.getInstance().downLoadError();
                        });
    }

    private DownloadInfo fetch(DownloadInfo info) throws Exception {
        Request request = new Request.Builder().url(info.getUrl()).build();
        try (Response response = NetManager.getInstance().getClient().newCall(request).execute()) {
            // A 304 writes nothing; total -1 marks that no new bytes were written, and it is still
            // reported as done.
            if (response.code() == 304) {
                info.setTotal(-1);
                return info;
            }
            ResponseBody body = response.body();
            // Any other unsuccessful code, or a missing body, goes to the error path and so to
            // downLoadError.
            if (!response.isSuccessful() || body == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            File dir = new File(info.getFilePath());
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IllegalStateException("cannot create " + dir);
            }
            // substring(1) drops the slash that createDownInfo kept, so /page.zip becomes page.zip
            // inside dir; an existing file of that name is overwritten.
            File target = new File(dir, info.getFileName().substring(1));
            long written = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    written += len;
                }
            }
            // total is the count of bytes actually copied, not a length the server announced.
            info.setTotal(written);
            return info;
        }
    }
}
