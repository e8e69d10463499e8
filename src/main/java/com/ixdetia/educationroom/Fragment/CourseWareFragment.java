/*
 * Hosts the large-class courseware page in an X5WebView sized to a 16:9 box as wide as the window.
 * Around it the fragment shows a no-courseware hint, a page counter, a remote video slot and an
 * audio icon. initViews finds the views, sizes and loads the web view, registers the JavaScript
 * bridge given by setDate, and wires three throttled buttons: full screen, reload and snapshot.
 * Callers then drive the other public methods: switchNoCourseware swaps the hint and toolbar,
 * setWebTextPage updates the counter from JSON, and the media methods switch between a video view,
 * the audio icon or neither. The lifecycle callbacks pass resume, pause and destroy on to the web
 * view.
 */
package com.ixdetia.educationroom.Fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import com.ixdetia.educationroom.tttSdk.RoomLiveHelp;
import com.ixdetia.educationroom.util.BaseTools;
import com.ixdetia.educationroom.util.JsWebChangeAndroid;
import com.ixdetia.educationroom.util.X5WebView;

import java.util.concurrent.TimeUnit;

/**
 * @describe:大班的课件界面
 */

public class CourseWareFragment extends BaseFragment {

    private X5WebView x5LargeViewWeb;
    private ImageView to_screen_bt, ivLoadWebView, ivMediaAudioType,ivDownLoadView;
    private LinearLayout no_courseware_root, llWhiteToolWeb;
    /**
     * Window width read in initViews; it sets both the web view width and its 16:9 height.
     */
    private int mapWidth;
    private TextView tvLargeWebTotalPage;
    private JsAndroidChangeInterface mJsAndroidChangeInterface;
    private FrameLayout flMediaType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_largeclass_courseware;
    }

    @Override
    protected void initViews(View view) {
        x5LargeViewWeb = (X5WebView) view.findViewById(R.id.land_student_view_web);
        to_screen_bt = (ImageView) view.findViewById(R.id.to_screen_bt);
        llWhiteToolWeb = (LinearLayout) view.findViewById(R.id.ll_white_tool_web);
        no_courseware_root = (LinearLayout) view.findViewById(R.id.no_courseware_root);
        ivLoadWebView = (ImageView) view.findViewById(R.id.iv_load_web_view);
        flMediaType = (FrameLayout) view.findViewById(R.id.fl_media_video_type);
        ivMediaAudioType = (ImageView) view.findViewById(R.id.iv_media_audio_type);
        ivDownLoadView = (ImageView) view.findViewById(R.id.iv_down_load_view);
        tvLargeWebTotalPage = (TextView) view.findViewById(R.id.tv_large_web_total_page);
        mapWidth = BaseTools.getWindowsWidth(getActivity());
        initWebView();
        setX5LargeViewWeb(x5LargeViewWeb);
        setAndroidJsWebChange();
        // Each button ignores repeat taps within 200 ms. Full screen casts the host to
        // LargeClassActivity, so any other host activity makes the cast throw.
        RxView.clicks(to_screen_bt).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> ((LargeClassActivity) getActivity()).showFullScreenLayout(true));
        RxView.clicks(ivLoadWebView).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> reloadWebView());
        RxView.clicks(ivDownLoadView).throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Taking a snapshot of the current page is handed to the JsWebChangeAndroid
                    // singleton.
                    JsWebChangeAndroid.getInstance().setWebTakeSnapshot(x5LargeViewWeb,"0.92");
                });
    }

    private void initWebView() {
        x5LargeViewWeb.setWebViewSettings();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) x5LargeViewWeb.getLayoutParams();
        // Height follows a 16:9 ratio: a width of 1920 gives 9*1920/16 = 1080. Integer division
        // drops any fraction.
        layoutParams.height = (9 * mapWidth) / 16;
        layoutParams.width = mapWidth;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        x5LargeViewWeb.setLayoutParams(layoutParams);
        int height = BaseTools.getWindowsHeight(getActivity());
        // Initial zoom compares the window height with 540. A height of 1080 gives 540/1080*100 =
        // 50. A height of 480 gives 480/540*100 = 88.9, cut to 88. A height of exactly 540 gives
        // 100.
        if (height > 540) {
            x5LargeViewWeb.setInitialScale((int) (((float) 540 / height) * 100));
        } else {
            x5LargeViewWeb.setInitialScale((int) (((float) height / 540) * 100));
        }
        x5LargeViewWeb.loadWebVew();
    }

    /**
     * The bridge is registered only if setDate supplied it before initViews ran; a later setDate
     * only stores it.
     */
    private void setAndroidJsWebChange() {
        if (x5LargeViewWeb != null && mJsAndroidChangeInterface != null)
            x5LargeViewWeb.setJavascriptInterface(mJsAndroidChangeInterface);
    }

    /****************************************WebChanageJs*********************************************/

    public void setDate(JsAndroidChangeInterface mJsAndroidChangeInterface) {
        this.mJsAndroidChangeInterface = mJsAndroidChangeInterface;
    }

    /**
     * @describe:切换无课件提示与白板工具的显示
     */
    public void switchNoCourseware(boolean type) {
        // Does nothing before the views exist. true shows the hint and hides the whiteboard tools;
        // false does the reverse.
        if (no_courseware_root != null && llWhiteToolWeb != null) {
            if (type) {
                no_courseware_root.setVisibility(View.VISIBLE);
                llWhiteToolWeb.setVisibility(View.GONE);
            } else {
                no_courseware_root.setVisibility(View.GONE);
                llWhiteToolWeb.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (x5LargeViewWeb != null)
            x5LargeViewWeb.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (x5LargeViewWeb != null)
            x5LargeViewWeb.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (x5LargeViewWeb != null) {
            x5LargeViewWeb.resumeTimers();
            x5LargeViewWeb.destroy();
        }
    }

    public void reloadWebView() {
        if (x5LargeViewWeb != null)
            x5LargeViewWeb.localReload();
    }

    /**
     * @describe:切换文档页码
     */
    public void setWebTextPage(String changePage) {
        // Null or empty input is ignored. If the JSON parses to null, as a literal "null" does
        // with Gson, nothing changes.
        if (!TextUtils.isEmpty(changePage)) {
            Gson gson = new Gson();
            DocWebChangeBean docWebChangeBean = gson.fromJson(changePage, DocWebChangeBean.class);
            if(docWebChangeBean != null){
                int beforePage = docWebChangeBean.getCurrentPage();
                int rearPage = docWebChangeBean.getTotalPage();
                // The total is raised to at least the current page, so current 5 with total 3
                // displays 5 and 5.
                if (beforePage > rearPage)
                    rearPage = beforePage;
                tvLargeWebTotalPage.setText(String.format(getResources().getString(R.string.doc_web_total_page),String.valueOf(beforePage), String.valueOf(rearPage)));
                // A slide id of 0 hides the counter; any other value shows it.
                if(docWebChangeBean.getSlideId() == 0){
                    tvLargeWebTotalPage.setVisibility(View.GONE);
                }else{
                    tvLargeWebTotalPage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 开始打开视频音频
     */
    public void mediaStartVideoType(RoomLiveHelp helper, VerifySdkBean verifySdkbean) {
        // Clears any previous video view before opening the stream into the frame. The user id
        // must parse as a long, or Long.valueOf throws NumberFormatException.
        ivMediaAudioType.setVisibility(View.GONE);
        flMediaType.removeAllViews();
        flMediaType.setVisibility(View.VISIBLE);
        helper.openIdRemoteVideo(flMediaType, Long.valueOf(verifySdkbean.getUserId()), verifySdkbean.getMediaId(), false, false);
    }

    /**
     * Skipped before initViews; otherwise removes any video view and shows the audio icon in its
     * place.
     */
    public void mediaStartAudioType() {
        if (flMediaType != null) {
            flMediaType.removeAllViews();
            flMediaType.setVisibility(View.GONE);
            ivMediaAudioType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 停止拉流
     */
    public void mediaVideoStop(String mediaType) {
        // mediaType must not be null. "mediaVideo" clears the frame only if it holds a view and is
        // visible, "mediaAudio" hides the icon, and any other value changes nothing.
        if (mediaType.equals("mediaVideo")) {
            if (flMediaType != null)
                if (flMediaType.getChildCount() > 0 && flMediaType.getVisibility() == View.VISIBLE) {
                    flMediaType.removeAllViews();
                    flMediaType.setVisibility(View.GONE);
                }
        } else if (mediaType.equals("mediaAudio")) {
            ivMediaAudioType.setVisibility(View.GONE);
        }
    }

    /**
     * 移除所有的媒体流
     */
    public void removeMedias() {
        // Hides both media slots and removes any video view, but only once both views exist.
        if (flMediaType != null && ivMediaAudioType != null) {
            flMediaType.removeAllViews();
            flMediaType.setVisibility(View.GONE);
            ivMediaAudioType.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the audio icon; the video frame is left as it is.
     */
    public void setIvMediaAudioVisibility(boolean isVisibility) {
        if (ivMediaAudioType != null)
            if (isVisibility) {
                ivMediaAudioType.setVisibility(View.VISIBLE);
            } else {
                ivMediaAudioType.setVisibility(View.GONE);
            }
    }

    public X5WebView getX5LargeViewWeb() {
        return x5LargeViewWeb;
    }

    public void setX5LargeViewWeb(X5WebView x5LargeViewWeb) {
        this.x5LargeViewWeb = x5LargeViewWeb;
    }

}
