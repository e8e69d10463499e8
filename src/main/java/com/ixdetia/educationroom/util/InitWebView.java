package com.ixdetia.educationroom.util;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * Prepares the whiteboard at start-up: loads the X5 web core and brings the stored copy of the
 * whiteboard page up to date (WebDocFilesUtils).
 */
public class InitWebView {

    private static final String TAG_LOG = "InitWebView";
    private static volatile InitWebView singleton;
    private boolean mX5Started;

    private InitWebView() {
    }

    public static InitWebView getInstance() {
        if (singleton == null) {
            synchronized (InitWebView.class) {
                if (singleton == null) {
                    singleton = new InitWebView();
                }
            }
        }
        return singleton;
    }

    /**
     * The X5 core is loaded once per process; the page files are checked on every call.
     */
    public void initView(Context context) {
        Context appContext = context.getApplicationContext();
        if (!mX5Started) {
            mX5Started = true;
            QbSdk.initX5Environment(appContext, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    LogAarUtil.i(TAG_LOG, "X5 core init finished");
                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    LogAarUtil.i(TAG_LOG, "X5 view init finished, x5 core: " + isX5);
                }
            });
        }
        WebDocFilesUtils.getInstance().initFile(appContext);
    }
}
