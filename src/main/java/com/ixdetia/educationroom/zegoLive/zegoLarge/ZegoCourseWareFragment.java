/*
 * Shows the large-class courseware whiteboard in a web view sized to the screen width at 16:9,
 * with a placeholder layout and a small media overlay. initViews finds the views, sizes and loads
 * the web view, attaches the JavaScript bridge and wires three throttled buttons for full screen,
 * reload and snapshot. The hosting activity then drives the fragment through public methods: it
 * toggles placeholder versus whiteboard, pushes page-counter JSON, and switches the overlay
 * between a remote video texture and an audio image. setDate must run before initViews, because
 * the bridge is attached only once, during view setup.
 */
package com.ixdetia.educationroom.zegoLive.zegoLarge;

import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.ixdetia.educationroom.Interface.JsAndroidChangeInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.base.BaseFragment;
import com.ixdetia.educationroom.bean.DocWebChangeBean;
import com.ixdetia.educationroom.bean.VerifySdkBean;
import com.ixdetia.educationroom.room.live.LargeClassActivity;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.JsWebChangeAndroid;
import com.ixdetia.educationroom.util.X5WebView;
import com.ixdetia.educationroom.zegoLive.zegoSdk.ZegoRoomLiveHelp;

import java.util.concurrent.TimeUnit;

/**
 * des: 大班课白板显示fragment
 */
public class ZegoCourseWareFragment extends BaseFragment {

    private LinearLayout llWhiteToolWeb;
    private X5WebView x5LargeViewWeb;
    private JsAndroidChangeInterface mJsAndroidChangeInterface;
    private ImageView to_screen_bt,ivMediaAudioType,ivLoadWebView,ivDownLoadView;
    private TextureView textureMediaType;
    private int mapWidth;
    private LinearLayout no_courseware_root;
    private TextView tvLargeWebTotalPage;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_largeclass_courseware;
    }

    @Override
    protected void initViews(View view) {
        x5LargeViewWeb = view.findViewById(R.id.land_student_view_web);
        to_screen_bt = view.findViewById(R.id.to_screen_bt);
        llWhiteToolWeb = view.findViewById(R.id.ll_white_tool_web);
        no_courseware_root = view.findViewById(R.id.no_courseware_root);
        ivLoadWebView = view.findViewById(R.id.iv_load_web_view);
        textureMediaType = view.findViewById(R.id.texture_media_video_type);
        ivMediaAudioType = view.findViewById(R.id.iv_media_audio_type);
        ivDownLoadView = view.findViewById(R.id.iv_down_load_view);
        tvLargeWebTotalPage = view.findViewById(R.id.tv_large_web_total_page);
        // Read before initWebView, because the web view's layout size is derived from this width.
        mapWidth =BaseTools.getWindowsWidth(getActivity());
        initWebView();
        setX5LargeViewWeb(x5LargeViewWeb);
        // Runs after initWebView so the bridge is attached to a view that already has its settings
        // applied.
        setAndroidJsWebChange();
        // throttleFirst keeps the first tap in each 200 ms window and drops the rest, so a double
        // tap fires once; the cast requires the host activity to be a LargeClassActivity.
        RxView.clicks(to_screen_bt)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid ->
                        ((LargeClassActivity)getActivity()).showFullScreenLayout(true)
                );//全屏显示
        RxView.clicks(ivLoadWebView)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid ->
                        reloadWebView()
                );//刷新白板
        RxView.clicks(ivDownLoadView)
                .throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid ->
                        JsWebChangeAndroid.getInstance().setWebTakeSnapshot(x5LargeViewWeb,"0.92")
                );//下载保存白板截图
    }


    /**
     * 初始化X5 webView
     */
    private void initWebView() {
        x5LargeViewWeb.setWebViewSettings();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) x5LargeViewWeb.getLayoutParams();
        // Height is derived from width at 16:9 with integer division, e.g. a width of 1920 gives
        // 1920 * 9 / 16 = 1080.
        layoutParams.height = mapWidth * 9 / 16;
        layoutParams.width = mapWidth;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        x5LargeViewWeb.setLayoutParams(layoutParams);
        int height = BaseTools.getWindowsHeight(getActivity());
        // Both branches give a scale of at most 100 percent, measured against a 540-pixel
        // reference: a height of 1080 gives 540 / 1080 * 100 = 50, a height of 480 gives 480 / 540
        // * 100 = 88.9, truncated to 88, and exactly 540 takes the else branch and gives 100.
        if (height > 540) {
            x5LargeViewWeb.setInitialScale((int) ((float) 540 / (float) height * 100));
        }else {
            x5LargeViewWeb.setInitialScale((int) ((float) height / (float) 540  * 100));

        }
        // Loading comes last so the page starts with the settings, size and scale already in
        // place.
        x5LargeViewWeb.loadWebVew();
    }

    /*
     *加载js的android
     */
    private void setAndroidJsWebChange() {
        // If setDate has not been called by the time initViews runs, no bridge is attached, and a
        // later setDate only stores the object without reaching the web view.
        if (x5LargeViewWeb != null && mJsAndroidChangeInterface != null) {
            x5LargeViewWeb.setJavascriptInterface(mJsAndroidChangeInterface);
        }
    }

    /**
     * Only stores the bridge; it takes effect when initViews calls setAndroidJsWebChange.
     */
    public void setDate(JsAndroidChangeInterface mJsAndroidChangeInterface) {
        this.mJsAndroidChangeInterface = mJsAndroidChangeInterface;
    }

    /**
     * 切换三角色显示
     *
     * @param type true 老师:学生：false 老师:白板
     */
    public void switchNoCourseware(boolean type) {
        // Calls made before initViews has found the views are silently ignored.
        if (no_courseware_root != null && llWhiteToolWeb != null) {
            if (type) {
                //老师：学生
                no_courseware_root.setVisibility(View.VISIBLE);
                llWhiteToolWeb.setVisibility(View.GONE);
            } else {
                //老师：白板
                no_courseware_root.setVisibility(View.GONE);
                llWhiteToolWeb.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the fragment lifecycle to the web view; the null check covers calls before the
        // view was found.
        if (x5LargeViewWeb != null) {
            x5LargeViewWeb.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (x5LargeViewWeb != null) {
            x5LargeViewWeb.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (x5LargeViewWeb != null) {
            // Timers are resumed before the view is destroyed.
            x5LargeViewWeb.resumeTimers();
            x5LargeViewWeb.destroy();
        }
    }


    /**
     * 刷新白板
     */
    public void reloadWebView(){
        if (x5LargeViewWeb != null) {
            x5LargeViewWeb.localReload();
        }
    }

    /**
     *  设置白板页码
     */
    public void setWebTextPage(String data){
        // Empty or null data leaves the counter unchanged; malformed JSON makes Gson throw, and
        // nothing here catches it.
        if (!TextUtils.isEmpty(data))
        {
            DocWebChangeBean docWebChangeBean = new Gson().fromJson(data, DocWebChangeBean.class);
            if (docWebChangeBean!=null){
                int beforePage = docWebChangeBean.getCurrentPage();
                int rearPage = docWebChangeBean.getTotalPage();
                // The total is never shown below the current page, e.g. current 5 with total 3 is
                // shown as 5 of 5.
                if (beforePage > rearPage) {
                    rearPage = beforePage;
                }
                String docWebTotalPage = String.format(getResources().getString(R.string.doc_web_total_page), String.valueOf(beforePage), String.valueOf(rearPage));
                tvLargeWebTotalPage.setText(docWebTotalPage);
                // A slide id of 0 hides the counter, although its text has already been updated
                // above.
                if (docWebChangeBean.getSlideId()==0){
                    tvLargeWebTotalPage.setVisibility(View.GONE);
                }else {
                    tvLargeWebTotalPage.setVisibility(View.VISIBLE);
                }
            }
        }

    }
    //开启视频接收
    public void mediaStartVideoType(ZegoRoomLiveHelp roomLiveHelp, VerifySdkBean verifySdkbean){
        // No null checks, so this must only run after initViews; the media id from the bean is
        // used as the stream id to play into the texture view.
        ivMediaAudioType.setVisibility(View.GONE);
        textureMediaType.setVisibility(View.VISIBLE);
        roomLiveHelp.openIdRemoteVideo(textureMediaType,verifySdkbean.getMediaId());
    }
    //开启语言接收（显示音频图片）
    public void mediaStartAudioType(){
        // Guarded on the texture view only, which is found in the same initViews pass as the audio
        // image.
        if (textureMediaType!=null)
        {
            textureMediaType.setVisibility(View.GONE);
            ivMediaAudioType.setVisibility(View.VISIBLE);
        }
    }
    //关闭音视频接收
    public void mediaVideoStop(String type){
        // type must not be null; any value other than the two handled strings changes nothing.
        if (type.equals("mediaVideo")){
            if (textureMediaType!=null)
            {
                textureMediaType.setVisibility(View.GONE);
            }
        }else if (type.equals("mediaAudio")){
            ivMediaAudioType.setVisibility(View.GONE);
        }
    }
    //上下课媒体重置
    public void removeMedias(){
        // Resets the overlay only when both views exist, hiding video and audio indicators
        // together.
        if (textureMediaType!=null&&ivMediaAudioType!=null){
            textureMediaType.setVisibility(View.GONE);
            ivMediaAudioType.setVisibility(View.GONE);
        }
    }
    public void setIvMediaAudioVisibility(boolean show){
        if (ivMediaAudioType!=null){
            if (show)
            {
                ivMediaAudioType.setVisibility(View.VISIBLE);
            }else {
                ivMediaAudioType.setVisibility(View.GONE);
            }
        }
    }

    public X5WebView getX5LargeViewWeb() {
        return x5LargeViewWeb;
    }

    public void setX5LargeViewWeb(X5WebView x5LargeViewWeb) {
        this.x5LargeViewWeb = x5LargeViewWeb;
    }
}
