package com.ixdetia.educationroom.util;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;

/**
 * The "android" object of the whiteboard page (webDoc/docs-wb.html). The page calls
 * parameterStrChange when its page changes and webViewTakeSnapshot with the picture asked for by
 * setWebTakeSnapshot. Calls are handed to the room screen on the main thread.
 */
public class JsWebChangeAndroid {

    private static volatile JsWebChangeAndroid singleton;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private JsAndroidChangeInterface mJsInterface;

    private JsWebChangeAndroid() {
    }

    public static JsWebChangeAndroid getInstance() {
        if (singleton == null) {
            synchronized (JsWebChangeAndroid.class) {
                if (singleton == null) {
                    singleton = new JsWebChangeAndroid();
                }
            }
        }
        return singleton;
    }

    /**
     * The screen that receives the page's calls; the latest room screen replaces the previous one.
     */
    public void setJsInterface(JsAndroidChangeInterface jsInterface) {
        this.mJsInterface = jsInterface;
    }

    /**
     * @param changeDate JSON {currentPage, totalPage, slideId}
     */
    @JavascriptInterface
    public void parameterStrChange(final String changeDate) {
        final JsAndroidChangeInterface target = mJsInterface;
        if (target != null) {
            mMainHandler.post(() -> target.parameterStrChange(changeDate));
        }
    }

    /**
     * @param dataUrl the board as a data:image/jpeg;base64 URL
     */
    @JavascriptInterface
    public void webViewTakeSnapshot(final String dataUrl) {
        final JsAndroidChangeInterface target = mJsInterface;
        if (target != null) {
            mMainHandler.post(() -> target.webViewTakeSnapshot(dataUrl));
        }
    }

    /**
     * Asks the page for a picture of the board; it answers through webViewTakeSnapshot.
     *
     * @param quality JPEG quality between 0 and 1, e.g. "0.92"
     */
    public void setWebTakeSnapshot(X5WebView webView, String quality) {
        if (webView == null) {
            return;
        }
        webView.evaluateJavascript("javascript:takeSnapshot('" + quality + "')", null);
    }
}
