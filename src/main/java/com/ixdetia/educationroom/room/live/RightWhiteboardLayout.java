/*
 * Shows a vertical list of whiteboard tools built from parallel resource arrays, and sends the
 * chosen tool to the page in an X5WebView by calling boardSetTool through JavaScript. Selection
 * state lives on the WebViewToolBean list shared with the adapter. A tap either clears the tapped
 * tool, or selects it and clears the one selected before, so at most one stays highlighted.
 * Tapping a tool or the exit button calls Tools.rightTranslateAnimation on the hosting frame with
 * false.
 */
package com.ixdetia.educationroom.room.live;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.room.viewtool.RightWhiteToolAdapter;
import com.ixdetia.educationroom.room.viewtool.WebViewToolBean;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.Tools;
import com.ixdetia.educationroom.util.X5WebView;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 直播
 */
public class RightWhiteboardLayout extends LinearLayout{
    private static String TAG_LOG = RightWhiteboardLayout.class.getSimpleName();
    private Context mContext;
    private FrameLayout mFrameLayout;
    private X5WebView mWebView;
    private RecyclerView rc_right_white_view;
    private RightWhiteToolAdapter wtAdapter;
    private List<WebViewToolBean> wtBeanList;
    /**
     * Both TypedArrays are recycled at the end of initTool, so these fields must not be read after
     * it.
     */
    private TypedArray iconN;
    private TypedArray iconHovers;
    private LinearLayout ll_exit_tool;
    /**
     * Created at field initialization, which runs before the constructor body, so both exist when
     * initLayout attaches them.
     */
    private ExitWhiteOnClickListener exitWhiteOnClickListener = new ExitWhiteOnClickListener();
    private ItemOnClickListener itemOnClickListener = new ItemOnClickListener();

    /**
     * Only this constructor calls initLayout; the others leave wtBeanList and wtAdapter null.
     */
    public RightWhiteboardLayout(Activity context, FrameLayout frameLayout, X5WebView mWebView) {
        super(context);
        this.mContext = context;
        this.mFrameLayout = frameLayout;
        this.mWebView = mWebView;
        initLayout();
    }

    public RightWhiteboardLayout(Context context) {
        super(context);
    }

    public RightWhiteboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightWhiteboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initLayout() {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.right_whiteboard_view, null, false);
        addView(view);
        rc_right_white_view = (RecyclerView) view.findViewById(R.id.rc_right_white_view);
        ll_exit_tool = (LinearLayout) view.findViewById(R.id.ll_exit_tool);
        ll_exit_tool.setOnClickListener(exitWhiteOnClickListener);
        initTool();
    }

    private void initTool(){
        wtBeanList = new ArrayList<>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The four arrays are read with the same index up to toolsName.length, so the value and
        // icon arrays must be at least that long. A missing icon resource id falls back to 0, and
        // each bean's id equals its position.
        String[] toolsName = mContext.getResources().getStringArray(R.array.webview_tool_names_student);
        String[] toolsValue = mContext.getResources().getStringArray(R.array.webview_tool_values_student);
        iconN = mContext.getResources().obtainTypedArray(R.array.webView_two_tool_icon_normal);
        iconHovers = mContext.getResources().obtainTypedArray(R.array.webView_two_tool_icon_hover);
        for (int i = 0; i < toolsName.length; i++) {
            wtBeanList.add(new WebViewToolBean(i,toolsName[i],toolsValue[i],iconN.getResourceId(i,0),iconHovers.getResourceId(i,0)));
        }
        // The resource ids are plain ints copied into the beans, so they stay valid after
        // recycling.
        iconN.recycle();
        iconHovers.recycle();
        rc_right_white_view.setLayoutManager(layoutManager);
        wtAdapter = new RightWhiteToolAdapter(mContext,wtBeanList);
        rc_right_white_view.setAdapter(wtAdapter);
        wtAdapter.setItemOnClickListener(itemOnClickListener);
    }

    private void setWebViewTool(WebViewToolBean viewToolBean) {
        // Tapping the tool that is already selected clears it and sends "Default" instead of that
        // tool.
        if(viewToolBean.isSelected()){
            //取消选中
            for (int i = 0; i < wtBeanList.size(); i++) {
                if(wtBeanList.get(i).getId() == viewToolBean.getId()){
                    wtBeanList.get(i).setSelected(false);
                    setWebView("Default");
                }
            }
            wtAdapter.update(wtBeanList);
            return;
        }

        // The scan runs before anything is marked, and a tapped tool is never already selected
        // here, so oldSelect always points at the earlier tool; e.g. with tool 3 selected, tapping
        // tool 5 marks 5, sends its name, then clears 3.
        int select = -1;
        int oldSelect = -1;
        for (int i = 0; i < wtBeanList.size(); i++) {
            if(wtBeanList.get(i).getId() == viewToolBean.getId()){
                select = i;
            }
            if(wtBeanList.get(i).isSelected()){
                oldSelect = i;
            }
        }
        if(select >= 0){
            // the tool at index 10 is never kept selected
            if(select != 10){
                wtBeanList.get(select).setSelected(true);
            }
            setWebView(wtBeanList.get(select).getToolName());

            // after clearing the board, go back to the default tool
            if(select == 10 && "clearAll".equals(wtBeanList.get(select).getToolName())){
                setWebView("Default");
            }
        }
        // Runs even when the tapped id is not found, so an unknown tool still clears the current
        // selection.
        if(oldSelect >= 0){
            wtBeanList.get(oldSelect).setSelected(false);
        }
        wtAdapter.update(wtBeanList);
    }

    private void setWebView(String toolValue){
        LogAarUtil.i(TAG_LOG," setWebView : " + toolValue);
        if(mWebView != null){
            // The tool value becomes a single-quoted string argument inside a javascript: URL.
            final String webUrl = "javascript:boardSetTool('"+toolValue+"')";
            // evaluateJavascript needs API 19, and its callback logs the script's result; older
            // versions load the javascript: URL, which returns no result.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript(webUrl, s -> LogAarUtil.e(TAG_LOG + " webView : ",s));
            }else{
                mWebView.loadUrl(webUrl);
            }
        }
    }


    /*默认的画笔类型*/
    public void setDefaultWebTool() {
        // The first tool goes through the same toggle logic, so if it is already selected, this
        // call clears it and sends "Default".
        if(wtAdapter != null){
            List<WebViewToolBean> webViewToolBeans = wtAdapter.getmToolBeanList();
            if(webViewToolBeans != null && (webViewToolBeans.size()>0)){
                final WebViewToolBean webViewToolBean = webViewToolBeans.get(0);
                setWebViewTool(webViewToolBean);
            }

        }
    }

    public void defaultWite() {
        // Clears the first selected tool and refreshes the adapter only when one was found, while
        // "Default" is always sent.
        for (int i = 0; i < wtBeanList.size(); i++) {
            if(wtBeanList.get(i).isSelected()){
                wtBeanList.get(i).setSelected(false);
                wtAdapter.update(wtBeanList);
                break;
            }
        }
        setWebView("Default");
    }

    /**
     * After applying the tool, the frame animation runs only when mFrameLayout is not null.
     */
    class ItemOnClickListener implements RightWhiteToolAdapter.ToolItemOnClickListener{

        @Override
        public void toolItemListener(WebViewToolBean viewToolBean) {
            LogAarUtil.i(TAG_LOG,viewToolBean.getName());
            setWebViewTool(viewToolBean);
            if(mFrameLayout!= null){
                Tools.rightTranslateAnimation(mFrameLayout,false);
            }
        }
    }

    /**
     * Runs the same frame animation as a tool tap but leaves the current tool unchanged.
     */
    class ExitWhiteOnClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            Tools.rightTranslateAnimation(mFrameLayout,false);
        }
    }
}
