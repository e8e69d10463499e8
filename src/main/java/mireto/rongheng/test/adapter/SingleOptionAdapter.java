/*
 * Lists the options of one question for a ListView, each row showing an icon for the option order
 * and the option text rendered as HTML in a web view. getView reuses rows through the ViewHolder
 * stored in the view tag and loads the option content. It picks the icon drawable by name from the
 * option order and the question type. Unless the test type is "闯关", it marks any option whose
 * order matches a character of the question's user answer with a selected icon and green text. The
 * web view client fits images to the row after each load and hands link taps to another activity.
 */
package mireto.rongheng.test.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.bean.OptionBean;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.LogUtil;
import mireto.rongheng.view.MyWebView;

public class SingleOptionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Put in front of a selected option's HTML so that its paragraph text turns green.
     */
    public String CSS_STYLE = "<style>" +
            "p {" +
            "color:#70c605;"+
            "}" +
            "</style>";
    private QuestionBean qstMiddleListBean;
    private List<OptionBean> optionList;
    private int questionType;
    /**
     * Shared across calls, and getView reassigns it from the row's tag each time, so it refers
     * only to the row bound last.
     */
    ViewHolder viewHolder;
    /**
     * Null when the two-argument constructor is used; the value "闯关" turns off selection marking
     * in getView.
     */
    private String TestTyp;

    /**
     * Leaves TestTyp null, so getView always applies selection marking.
     */
    public SingleOptionAdapter(Context context, QuestionBean qstMiddleListBean) {
        this.mContext = context;
        this.qstMiddleListBean = qstMiddleListBean;
        optionList = qstMiddleListBean.getOptions();
        questionType = qstMiddleListBean.getQstType();
    }
    public SingleOptionAdapter(Context context, QuestionBean qstMiddleListBean,String TestType) {
        this.mContext = context;
        this.qstMiddleListBean = qstMiddleListBean;
        optionList = qstMiddleListBean.getOptions();
        questionType = qstMiddleListBean.getQstType();
        this.TestTyp = TestType;
    }

    @Override
    public int getCount() {
        // Assumes getOptions() returned a non-null list; a null list makes this throw.
        return optionList.size();
    }

    @Override
    public Object getItem(int position) {
        return optionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //初始化
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_single_options, null);
            // ButterKnife binds the holder's fields here, and the tag keeps the holder so a
            // recycled row skips the lookup.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        //得到ViewHolder
        viewHolder = (ViewHolder) convertView.getTag();

        // The settings are applied again on every call, for new and recycled rows alike, and text
        // is drawn at 80% size.
        WebSettings settings = viewHolder.wvOptionContent.getSettings();
        settings.setTextZoom(80);
        settings.setSavePassword(false);
        // The resize script in onPageFinished runs only with JavaScript on.
        settings.setJavaScriptEnabled(true);

        viewHolder.wvOptionContent.setWebViewClient(new MyWebViewClient());
        viewHolder.wvOptionContent.setBackgroundColor(Color.TRANSPARENT);
        // A transparent colour plus zero alpha lets the row's own background show through the web
        // view.
        viewHolder.wvOptionContent.getBackground().setAlpha(0);

        // The content is wrapped in a <p> so the CSS_STYLE rule can reach it if the option is
        // selected. Null content loads an empty page, so a recycled row does not keep the previous
        // option's text.
        if (optionList.get(position).getOptContent() != null) {
            Log.e("getView: optContent===","getView: "+optionList.get(position).getOptContent());
            viewHolder.wvOptionContent.loadDataWithBaseURL("https://www.school.example", "<p>" + optionList.get(position).getOptContent() + "</p>", "text/html", "utf-8", null);
        } else {
            viewHolder.wvOptionContent.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
        final String optOrder = optionList.get(position).getOptOrder();

        //设置选项图片

        if (optOrder != null) {
            viewHolder.ivOptionImage.setVisibility(View.VISIBLE);
            // Types 5 and 2 use the multi_option_ drawables and every other type uses option_. For
            // example, order "B" in type 2 looks up multi_option_b.
            if (questionType == 5 || questionType == 2) {
                viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_" + optOrder.toLowerCase(), "drawable", mContext.getPackageName()));
            } else {
                viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_" + optOrder.toLowerCase(), "drawable", mContext.getPackageName()));
            }
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so the text stays aligned with
            // the other rows.
            viewHolder.ivOptionImage.setVisibility(View.INVISIBLE);
        }

        String userAnswer = qstMiddleListBean.getUserAnswer();
        LogUtil.e("getView: optOrder===" + optOrder + "  userAnswer==" + userAnswer);

        //闯关模式下不设置选中项
        if (!TextUtils.equals("闯关", TestTyp)) {
            // Each character of the answer is compared with optOrder, so an answer of "AC" marks
            // options A and C, and an optOrder longer than one character never matches.
            if (!TextUtils.isEmpty(userAnswer)) {
                char[] chars=userAnswer.toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    if (String.valueOf(chars[i]).equals(optOrder)) {
                        viewHolder.isSelected = true;
                        if (questionType == 5 || questionType == 2) {
                            viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_selected_" + optOrder.toLowerCase(), "drawable", mContext.getPackageName()));
                        } else {
                            viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_selected_" + optOrder.toLowerCase(), "drawable", mContext.getPackageName()));
                        }

                        // Reloads the same content with CSS_STYLE in front, which turns the
                        // selected option's text green.
                        viewHolder.wvOptionContent.loadDataWithBaseURL("https://www.school.example", CSS_STYLE + "<p>" + optionList.get(position).getOptContent() + "</p>", "text/html", "utf-8", null);

                    }
                }
            }else {
                viewHolder.isSelected = false;
            }
        }

        return convertView;
    }

    public class ViewHolder {
        @BindView(R.id.iv_option_image)
        public ImageView ivOptionImage;
        @BindView(R.id.wv_option_content)
        public MyWebView wvOptionContent;
        public boolean isSelected;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A new instance is set on each row's web view in getView.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Runs after every load, including the styled reload for a selected option.
            imgReset(view);//重置webview中img标签的图片大小

        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link inside option content opens through ACTION_VIEW in another activity;
            // returning true stops the web view from navigating itself.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            view.getContext().startActivity(intent);
            return true;
        }
    }

    /**
     * Runs a script in the loaded page that caps each img at full width with automatic height and
     * block display, so large pictures fit the row. It depends on JavaScript being enabled in
     * getView.
     */
    private void imgReset(WebView webView) {
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++) " +
                " {" +
                "var img = objs[i]; " +
                "      img.style.maxWidth = '100%'; img.style.height = 'auto'; " +
                " img.style.display = 'block';" +
                " }" +
                "})()");
    }
}
