package mireto.rongheng.test;

import android.webkit.WebView;

/**
 * The exam screens' name for {@link mireto.rongheng.utils.MyWebViewClient}: images fitted to the
 * width, links opened outside the app.
 */
public class MyWebViewClient extends mireto.rongheng.utils.MyWebViewClient {

    public MyWebViewClient(WebView webView) {
        super(webView);
    }
}
