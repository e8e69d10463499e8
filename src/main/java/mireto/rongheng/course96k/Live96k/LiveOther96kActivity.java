/*
 * Shows a replay page in a WebView. onCreate reads the URL from the "otherUrl96k" extra, shows the
 * back icon and a fixed title, sets up the WebView and loads the page. Clicking the back icon or
 * the title finishes the activity, and onDestroy blanks the page and destroys the WebView.
 */
package mireto.rongheng.course96k.Live96k;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mireto.rongheng.R;

/**
 * 功能：96课堂直播回放实现；
 */
public class LiveOther96kActivity extends AppCompatActivity {

    Intent intent;
    WebSettings settings;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_other96k);
        ButterKnife.bind(this);
        intent = getIntent();
        String otherUrl96k = intent.getStringExtra("otherUrl96k");
        Log.i("TAG", "\u6211\u662f\u56de\u653e\u8bb0\u5f55\u3002otherUrl96k=" + otherUrl96k);

        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("\u76f4\u64ad\u56de\u653e");
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        settings = webView.getSettings();
        // setMixedContentMode exists only from Lollipop, so the inner check is the one that guards
        // the call. On older versions the WebView keeps its default mixed content behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
        }
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setSavePassword(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.supportMultipleWindows();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even if it has
        // expired, and uses the network only when nothing is cached.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setDefaultTextEncodingName("utf-8");

        // The settings above apply to this first load. The multiple window setting and the chrome
        // client below are set only after the load has been requested.
        webView.loadUrl(otherUrl96k);
        settings.setSupportMultipleWindows(false);
        webView.setWebChromeClient(new WebChromeClient());
    }


    /**
     * Both the back icon and the title are bound to this handler, so tapping either one closes the
     * replay.
     */
    @OnClick({R.id.iv_back, R.id.tv_center})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading a blank page first replaces the replay page before destroy releases the WebView.
        // destroy comes last because the view must not be used after it.
        webView.loadUrl("about:blank");
        webView.destroy();
    }
}
