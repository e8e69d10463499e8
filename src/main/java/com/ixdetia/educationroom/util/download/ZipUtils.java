/*
 * Unpacks an archive on an io thread, writing each entry under destDir with its folder path, then
 * reports on the main thread: unZipOnFinish once the whole archive has been read, or downLoadError
 * on an IOException. Entries whose path resolves outside destDir are passed over without an error.
 * One shared instance is made lazily with double-checked locking.
 */
package com.ixdetia.educationroom.util.download;

import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.WebDocFilesUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Unpacks the downloaded whiteboard page archive and tells WebDocFilesUtils when it is done.
 */
public class ZipUtils {

    private static final String TAG_LOG = "ZipUtils";
    private static volatile ZipUtils singleton;

    private ZipUtils() {
    }

    public static ZipUtils getInstance() {
        if (singleton == null) {
            synchronized (ZipUtils.class) {
                if (singleton == null) {
                    singleton = new ZipUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * Unpacks zipFilePath into destDir off the main thread, keeping the archive's folders.
     * Entries that would land outside destDir are skipped.
     */
    public void unzipFileByKeyword(String zipFilePath, String destDir) {
        Observable.fromCallable(() -> unzip(zipFilePath, destDir))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> WebDocFilesUtils.getInstance().unZipOnFinish(),
                        error -> {
                            LogAarUtil.e(TAG_LOG, "unzip " + zipFilePath + " failed: " + error);
                            WebDocFilesUtils.getInstance().downLoadError();
                        });
    }

    private int unzip(String zipFilePath, String destDir) throws IOException {
        // The canonical form resolves links and .. parts, so the prefix test below compares real
        // paths.
        File root = new File(destDir).getCanonicalFile();
        int count = 0;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipFilePath))) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                // The added separator stops a sibling such as /data/pages2 from passing as inside
                // /data/pages; a name like ../x resolves above root and is skipped.
                if (!target.getPath().startsWith(root.getPath() + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made here because an archive may list a file before its
                // folder entry, or with no folder entry at all.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int len;
                    // zip.read returns -1 at the end of the current entry, not at the end of the
                    // archive, so each loop copies exactly one file.
                    while ((len = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                count++;
            }
        }
        return count;
    }
}
