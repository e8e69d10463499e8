package mireto.rongheng.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * For WebViews that show HTML text: once a page has loaded, every image is fitted to the view's
 * width, and a tapped link opens outside the app so the text stays shown.
 */
public class MyWebViewClient extends WebViewClient {

    private final WebView webView;

    public MyWebViewClient(WebView webView) {
        this.webView = webView;
        // The resize script in onPageFinished runs only with JavaScript on.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadUrl("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img');"
                + "for(var i=0;i<objs.length;i++){"
                + "var img = objs[i]; img.style.maxWidth = '100%'; img.style.height = 'auto';"
                + "}})()");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtil.e("MyWebViewClient", "no app for " + url);
        }
        return true;
    }
}
