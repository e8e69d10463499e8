/*
 * Shows the privacy agreement page from a fixed remote address inside an embedded WebView and
 * closes when back is tapped. Setup runs once in onCreate after the base class has inflated the
 * layout. The companion binding class supplies both view fields and routes the back-button click
 * to onClick.
 */
package mireto.rongheng.activity.mepage.privacyprotocol;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import mireto.rongheng.R;
import mireto.rongheng.base.BackActivity;

public class PrivacyProtocolActivity extends BackActivity {

    WebView wv_content;
    ImageView ivBack;

    @Override
    public int getContentLayout() {
        return R.layout.activity_privacy_protocol;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // wv_content must already be bound when super.onCreate returns, because it is dereferenced
        // straight after; otherwise this throws a NullPointerException.
        super.onCreate(savedInstanceState);
        //设置WebView属性
        WebSettings webSettings = wv_content.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);

        wv_content.setHorizontalScrollBarEnabled(false);
        wv_content.setVerticalScrollBarEnabled(true);
        webSettings.setAppCacheEnabled(true); // 设置支持缓存
        // A cached copy of the page is used whenever one exists, even if it is stale; the network
        // is used only when nothing is cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合WebView的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(true);//显示缩放控件

        wv_content.loadUrl("https://www.app.example/static/privacyAgreement/privacyAgreement.html");//加载网络资源
        // The client is attached after loadUrl is called, but before onCreate returns, so it still
        // handles the page's own links.
        wv_content.setWebViewClient(new WebViewClient(){
            @Override//在当前WebView中打开链接
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load each clicked link itself rather than
                // passing it to an outside browser.
                return false;
            }
        });
    }

    /**
     * Called by the view binding when the back view is tapped.
     */
    public void onClick() {
        finish();
    }
}
