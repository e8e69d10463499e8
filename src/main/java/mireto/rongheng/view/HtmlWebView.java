package mireto.rongheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView for article bodies: {@link #setupBody(String)} shows an HTML fragment fitted to the
 * screen width, images included.
 */
public class HtmlWebView extends WebView {

    private static final String HEAD = "<html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/>"
            + "<style>body{margin:12px;word-wrap:break-word;line-height:1.6;}"
            + "img{max-width:100%;height:auto;}</style></head><body>";

    public HtmlWebView(Context context) {
        super(context);
    }

    public HtmlWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupBody(String body) {
        loadDataWithBaseURL(null, HEAD + (body == null ? "" : body) + "</body></html>",
                "text/html", "utf-8", null);
    }
}
