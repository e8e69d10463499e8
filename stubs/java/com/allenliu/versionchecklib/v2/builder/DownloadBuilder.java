/* Stand-in for AllenVersionChecker's DownloadBuilder: shows the app's update dialog and, when the user accepts,
   downloads the APK over HTTP (OkHttp, on a thread) into the given folder, with a progress notification, then opens
   the package installer. A failed download shows the app's failure dialog, whose retry button starts again. The
   dialogs' buttons are found by the resource names the library's layouts use. */
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomDownloadFailedListener;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadBuilder {
    private static final String CHANNEL = "versionchecklib";
    private static final int NOTIFICATION_ID = 0x5eed;
    private static final String VERSION_COMMIT = "versionchecklib_version_dialog_commit";
    private static final String VERSION_CANCEL = "versionchecklib_version_dialog_cancel";
    private final UIData uiData;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean showDownloadingDialog = true;
    private boolean showNotification = true;
    private String downloadAPKPath;
    private boolean forceRedownload;
    private NotificationBuilder notificationBuilder = NotificationBuilder.create();
    private CustomVersionDialogListener versionDialogListener;
    private CustomDownloadFailedListener downloadFailedListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean show) {
        this.showDownloadingDialog = show;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean show) {
        this.showNotification = show;
        return this;
    }

    public DownloadBuilder setDownloadAPKPath(String path) {
        this.downloadAPKPath = path;
        return this;
    }

    public DownloadBuilder setForceRedownload(boolean force) {
        this.forceRedownload = force;
        return this;
    }

    public DownloadBuilder setNotificationBuilder(NotificationBuilder builder) {
        this.notificationBuilder = builder;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.versionDialogListener = listener;
        return this;
    }

    public DownloadBuilder setCustomDownloadFailedListener(CustomDownloadFailedListener listener) {
        this.downloadFailedListener = listener;
        return this;
    }

    /**
     * With no custom version dialog set, this stub starts the download at once, while the library
     * first shows its own default update dialog built from the UIData.
     */
    public void executeMission(final Context context) {
        if (versionDialogListener == null) {
            download(context);
            return;
        }
        final Dialog dialog = versionDialogListener.getCustomVersionDialog(context, uiData);
        wire(dialog, context, new String[]{VERSION_COMMIT}, new String[]{VERSION_CANCEL});
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /** Accept starts the download, cancel only closes the dialog. Each button is the first of the names found. */
    private void wire(final Dialog dialog, final Context context, String[] acceptNames, String[] cancelNames) {
        View accept = button(dialog, context, acceptNames);
        View cancel = button(dialog, context, cancelNames);
        if (accept != null) {
            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    download(context);
                }
            });
        }
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    private static View button(Dialog dialog, Context context, String[] names) {
        for (String name : names) {
            int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
            View view = id == 0 ? null : dialog.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private File apkFile(Context context) {
        String url = uiData.getDownloadUrl();
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || !name.endsWith(".apk")) {
            name = context.getPackageName() + ".apk";
        }
        File dir = downloadAPKPath != null ? new File(downloadAPKPath) : context.getExternalCacheDir();
        return new File(dir, name);
    }

    private void download(final Context context) {
        final File apk = apkFile(context);
        if (!forceRedownload && apk.isFile()) {
            install(context, apk);
            return;
        }
        final ProgressDialog progressDialog = showDownloadingDialog ? ProgressDialog.show(context, null, "正在下载…") : null;
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (showNotification && Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "版本更新", NotificationManager.IMPORTANCE_LOW));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Throwable failure = null;
                try {
                    fetch(context, manager, apk);
                } catch (IOException | RuntimeException e) {
                    failure = e;
                    apk.delete();
                }
                final boolean ok = failure == null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (showNotification) {
                            postNotification(context, manager, ok ? "下载完成" : "下载失败", -1);
                        }
                        if (ok) {
                            install(context, apk);
                        } else if (downloadFailedListener != null) {
                            Dialog failed = downloadFailedListener.getCustomDownloadFailed(context, uiData);
                            wire(failed, context, new String[]{"versionchecklib_failed_dialog_retry", VERSION_COMMIT},
                                    new String[]{"versionchecklib_failed_dialog_cancel", VERSION_CANCEL});
                            if (!failed.isShowing()) {
                                failed.show();
                            }
                        }
                    }
                });
            }
        }, "versionchecklib-download").start();
    }

    private void fetch(Context context, NotificationManager manager, File apk) throws IOException {
        File dir = apk.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        Response response = new OkHttpClient().newCall(new Request.Builder().url(uiData.getDownloadUrl()).build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(apk);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (showNotification && percent != lastPercent) {
                        lastPercent = percent;
                        postNotification(context, manager, "正在下载", percent);
                    }
                }
            } finally {
                out.close();
            }
        } finally {
            response.close();
        }
    }

    /** progress -1 means finished (no progress bar; ringtone if asked for). */
    private void postNotification(Context context, NotificationManager manager, String text, int progress) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        builder.setSmallIcon(notificationBuilder.getIcon() != 0 ? notificationBuilder.getIcon() : android.R.drawable.stat_sys_download)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(progress >= 0 ? text + " " + progress + "%" : text)
                .setOngoing(progress >= 0);
        if (progress >= 0) {
            builder.setProgress(100, progress, false);
        } else if (notificationBuilder.isRingtone()) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
