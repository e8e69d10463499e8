/*
 * Renders each answer option of a question as HTML in a WebView beside a letter icon, and marks
 * the options the user picked. userAnswer is a string of option letters, and convert compares each
 * character to the row's optOrder. On a match it swaps in the selected icon and reloads the
 * content with a colored style. setUserAnswer replaces that string and rebinds every row, so the
 * marks follow the latest answer.
 */
package mireto.rongheng.test.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.bean.OptionBean;
import mireto.rongheng.utils.MyWebViewClient;
import mireto.rongheng.utils.Utils;

public class OptionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {

    private String userAnswer;

    public OptionAdapter(int layoutResId, List<OptionBean> data,String userAnswer) {
        super(layoutResId, data);
        this.userAnswer = userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
        // notifyDataSetChanged makes every visible row run convert again with the new string.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        WebView wv_option_content = helper.getView(R.id.wv_option_content);

        // Turns off password saving and routes this row's page loads through MyWebViewClient.
        wv_option_content.getSettings().setSavePassword(false);
        wv_option_content.setWebViewClient(new MyWebViewClient(wv_option_content));
        wv_option_content.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        Log.e("", "convert: " + item.getOptContent());
        // Loads the plain version first; a selected row loads again further down, and that later
        // load replaces this one.
        wv_option_content.loadDataWithBaseURL("https://www.edu-host.example", "<p>" + item.getOptContent() + "</p>", "text/html", "utf-8", null);

        // 把选项的ABCDE与图片对应上
        String optOrder = item.getOptOrder();
        // Icon names are built from a prefix and the lowercased letter and looked up at runtime,
        // so optOrder "B" maps to option_b, and a name with no drawable makes getIdentifier return
        // 0; a null optOrder hides the icon and skips the selection check.
        if (optOrder != null) {
            helper.setVisible(R.id.iv_option_image, true);
            // Types 5 and 2 use the multi_option_ drawables, all other types option_.
            if (item.getQstType() == 5 || item.getQstType() == 2) {
                // 判断题和多选题都是四个图片
                helper.setImageResource(R.id.iv_option_image,
                        mContext.getResources().getIdentifier("multi_option_" + optOrder.toLowerCase(),
                                "drawable", mContext.getPackageName()));
            } else {
                helper.setImageResource(R.id.iv_option_image,
                        mContext.getResources().getIdentifier("option_" + optOrder.toLowerCase(),
                                "drawable", mContext.getPackageName()));
            }
        } else {
            helper.setVisible(R.id.iv_option_image, false); // 隐藏选项的图标
        }
        // Each character of userAnswer is compared to optOrder, so only a one-letter optOrder can
        // match: with userAnswer "AC", the row whose optOrder is "C" matches at i = 1 and gets
        // option_selected_c, or multi_option_selected_c for types 5 and 2.
        if (!TextUtils.isEmpty(userAnswer) && optOrder != null) {
            char[] userChars = userAnswer.toCharArray();
            for (int i = 0; i < userChars.length; i++) {
                if (optOrder.equals(String.valueOf(userChars[i]))) {
                    if (item.getQstType() == 5 || item.getQstType() == 2) {
                        // 题目类型：判断题或多选题
                        helper.setImageResource(R.id.iv_option_image, mContext.getResources()
                                .getIdentifier("multi_option_selected_" + optOrder.toLowerCase(),
                                        "drawable", mContext.getPackageName()));
                    } else {
                        helper.setImageResource(R.id.iv_option_image, mContext.getResources()
                                .getIdentifier("option_selected_" + optOrder.toLowerCase(),
                                        "drawable", mContext.getPackageName()));
                    }
                    // The selected row's content passes through Utils.clearLabelP before it is
                    // wrapped in its own p tag with the colored style.
                    wv_option_content.loadDataWithBaseURL("https://www.edu-host.example",
                            "<style>p {" +
                                    "color:#70c605;" +
                                    "}</style>" +
                                    "<p>" + Utils.clearLabelP(item.getOptContent()) + "</p>", "text/html", "utf-8",
                            null);
                }
            }
        }
    }

}
