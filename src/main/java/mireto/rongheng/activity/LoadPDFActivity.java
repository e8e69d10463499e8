/*
 * Displays a document in a WebView according to the intent's type extra. For PDF, the PDFURL extra
 * is appended as the file parameter of a hosted web viewer page. For TXT, the same extra is
 * rendered directly as HTML text.
 */
package mireto.rongheng.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import mireto.rongheng.R;

public class LoadPDFActivity extends AppCompatActivity {

    WebView webview;
    private Unbinder unbinder;

    ProgressDialog progressDialog;

    String stringExtra = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_pdf);
        unbinder= ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);

        Intent intent = getIntent();
        String type = intent.getStringExtra("type");

        stringExtra = intent.getStringExtra("PDFURL");

        // Zoom, DOM storage, file access and wide viewport are configured before any load, so the
        // first page already uses them.
        WebSettings settings = webview.getSettings();
        settings.setSupportZoom(true);          //支持缩放
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);


        webview.requestFocus();
        webview.getSettings().setLoadWithOverviewMode(true);
        // Overview mode plus single-column layout fits the content to the screen width.
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        settings.setSavePassword(false);


        // 加载文库PDF文件
        if (TextUtils.equals(type, "PDF")) {
            String  url = "https://www.pdfhost.example/static/inxweb/generic/web/viewer.html?file=https://www.pdfhost.example/"+stringExtra;
            webview.loadUrl(url);
        }else if(TextUtils.equals(type,"TXT")){
            // Here the extra is the HTML content itself, with the host as base URL for resolving
            // relative links. Any other or missing type loads nothing and leaves the WebView
            // blank.
            webview.loadDataWithBaseURL("https://www.pdfhost.example", stringExtra, "text/html", "utf-8", null);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }
}
