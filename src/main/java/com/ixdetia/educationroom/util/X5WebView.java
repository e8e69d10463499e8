package com.ixdetia.educationroom.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.global.GlobalParams;

import java.util.Map;

public class X5WebView extends WebView {

    /**
     * Used to start outside activities from the client. Each constructor sets it.
     */
    private Context mContext;

    private static final String TAG_LOG = "X5WebView" ;

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public X5WebView(Context context) {
        super(context);
        setmContext( context );
        getCrashExtraMessage( context );
    }

    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setmContext( context );
        getCrashExtraMessage( context );
    }

    public X5WebView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        setmContext( context );
        getCrashExtraMessage( context );
    }

    public X5WebView(Context context, AttributeSet attributeSet, int defStyleAttr, boolean privateBrowsing) {
        super(context, attributeSet, defStyleAttr, privateBrowsing);
        setmContext( context );
        getCrashExtraMessage( context );
    }

    public X5WebView(Context context, AttributeSet attributeSet, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attributeSet, defStyleAttr, javaScriptInterfaces, privateBrowsing);
        setmContext( context );
        getCrashExtraMessage( context );
    }

    public void setWebViewSettings(){
        clearHistory();

        WebSettings webSetting = getSettings();

        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);

        webSetting.setAllowFileAccess(true);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportMultipleWindows(false);

        webSetting.setGeolocationEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //隐藏缩放按钮
        webSetting.setDisplayZoomControls(false);
        // 设置宽度
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(false);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setSaveFormData(false);

        setWebViewClient(client);
    }

    /**
     * Registers the shared JsWebChangeAndroid singleton under the name "android" for page scripts.
     * A null interface registers nothing, and a later call replaces the interface on that same
     * singleton.
     */
    public void setJavascriptInterface(JsAndroidChangeInterface jsInterface) {
        if (jsInterface!=null){
            JsWebChangeAndroid jsWebChangeAndroid = JsWebChangeAndroid.getInstance();
            jsWebChangeAndroid.setJsInterface( jsInterface );
            addJavascriptInterface(jsWebChangeAndroid,"android");
        }
    }

    public WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith("file://")) {
                view.loadUrl(url);//使用当前WebView加载新的链接
                return true;//返回true，代表事件已处理，事件流到此终止
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG_LOG, " shouldOverrideUrlLoading no handler for url");
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e(TAG_LOG, " onReceivedError 01 " + error.getErrorCode());
            //加载文件
            if (request.isForMainFrame()){
                loadAssetUrl();
            }

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.e(TAG_LOG, " onReceivedError 02 "+errorCode);
            // This older callback stops here on API 23 and above, leaving the fallback to the
            // request-based overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            loadAssetUrl();
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Log.e(TAG_LOG, " onReceivedHttpError getUrl :  "+request.getUrl()
                    + "  getStatusCode : "+errorResponse.getStatusCode()
                    + "  getReasonPhrase : "+errorResponse.getReasonPhrase()
            );
        }
    };

    /**
     * Destroys the view, so it cannot be used again after this call.
     */
    public void onWebViewStopClear() {
        stopLoading();//停止加载当前网页
        clearHistory();//清空当前 WebView 访问历史记录
        removeAllViews();//移除WebView中所有的View
        destroy();//销毁WebView
    }

    public void localReload() {
        reload();
    }

    public void loadWebVew() {
        String docLocation ;
        String httpX5WebUrl = Constant.DocUrl ;

        String x5WebUrl ;
        String locationWebDoc = WebDocFilesUtils.getInstance().getLocationWebDoc();

        if (TextUtils.isEmpty( locationWebDoc ) || locationWebDoc==null){
            x5WebUrl = "file:///android_asset/webDoc/docs-wb.html";
        }else {
            x5WebUrl = "file://" + locationWebDoc ;
        }
        docLocation = getDocLocation();
        x5WebUrl = x5WebUrl + docLocation ;
        loadUrl(x5WebUrl);
        Log.i(TAG_LOG, " loadWebVew httpX5WebUrl : " + httpX5WebUrl);
        Log.i(TAG_LOG, " loadWebVew x5WebUrl : " + x5WebUrl);
    }

    private void loadAssetUrl() {
        String docLocation ;
        String x5WebUrl = "file:///android_asset/webDoc/docs-wb.html";
        docLocation = getDocLocation();
        x5WebUrl = x5WebUrl + docLocation ;
        loadUrl(x5WebUrl);
        Log.d(TAG_LOG, " loadAssetUrl x5WebUrl : " + x5WebUrl);
    }

    /**
     * Builds "?classId=..&role=3&userId=..&appId=..&username=..&ipLocation=..&referer=android"
     * with the role fixed at 3. Only the nickname is encoded, and a null value is appended as the
     * text "null".
     */
    public String getDocLocation(){
        StringBuilder builder = new StringBuilder();

        int userRole = 3 ;

        String classId = GlobalParams.getInstance().getRoomId();
        String appId = GlobalParams.getInstance().getAppId();
        String nickName = GlobalParams.getInstance().getNickName();

        builder.append( "?" );
        builder.append( "classId" );
        builder.append( "=" );
        builder.append(classId);
        builder.append( "&" );
        builder.append(  "role" );
        builder.append(  "=" );
        builder.append(userRole);
        builder.append(  "&" );
        builder.append(  "userId" );
        builder.append( "=" );
        builder.append(GlobalParams.getInstance().getUID());
        builder.append(  "&" );
        builder.append(  "appId" );
        builder.append(  "=" );
        builder.append(appId);
        builder.append(  "&" );
        builder.append(  "username" );
        builder.append(  "=" );
        // Uri.encode escapes characters such as spaces, so "a b" becomes "a%20b" and the nickname
        // cannot break the query.
        builder.append(Uri.encode(nickName));
        builder.append(  "&" );
        builder.append(  "ipLocation" );
        builder.append(  "=" );
        builder.append(Constant.iPLocationUrl);
        builder.append(  "&" );
        builder.append(  "referer" );
        builder.append(  "=" );
        builder.append( "android" );

        //加上 ipLocation 固定
        return builder.toString();

    }
}
