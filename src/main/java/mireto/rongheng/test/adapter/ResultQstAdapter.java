/*
 * Binds the child questions of a comprehensive question into a nested RecyclerView, using the same
 * question and comprehensive layouts as ResultAdapter. A question row shows its title in a
 * WebView, its options, the user's answer marked right or wrong, the analysis, knowledge point and
 * note, and, in "optionRate" mode, per-option rates. A comprehensive row nests another
 * ResultQstAdapter, so the nesting can go several levels deep. No requests are made here; each row
 * is built only from its QuestionBean and the showResult string passed in.
 */
package mireto.rongheng.test.adapter;

import android.graphics.Color;
import android.support.v4.text.HtmlCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.MyWebViewClient;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.Utils;

/**
 * Only types 0 and 1 have layouts here; there is no -1 label type.
 */
@SuppressWarnings("ALL")
public class ResultQstAdapter extends BaseMultiItemQuickAdapter<QuestionBean, BaseViewHolder> {


    /**
     * Display mode. Only "optionRate" is tested, and the value is passed to deeper nested
     * adapters.
     */
    private String showResult;

    public ResultQstAdapter(List<QuestionBean> data, String showResult) {
        super(data);
        this.showResult = showResult;
        addItemType(0, R.layout.item_result_qst);
        addItemType(1, R.layout.item_result_comprehensive);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QuestionBean item) {
        // Switches on the holder's view type, which the base adapter takes from each bean's
        // getItemType.
        switch (helper.getItemViewType()) {
            case 0://答题结果
                int qstType = item.getQstType();
                WebView wv_qst_title = helper.getView(R.id.wv_qst_title);
                WebSettings settings = wv_qst_title.getSettings();
                // This branch turns off saved passwords and leaves JavaScript at the WebView
                // default, while the comprehensive branch below enables it.
                settings.setSavePassword(false);
                wv_qst_title.setWebViewClient(new MyWebViewClient(wv_qst_title));
                wv_qst_title.setBackgroundColor(Color.TRANSPARENT);
                StringBuilder sb = new StringBuilder();
                // Child titles carry only the number, with no [flag] prefix; for example nu 2 and
                // content "x" give "2.x".
                sb.append("<style>p {font-size:15px;}</style> <p>" + item.getNu() + "."
                        + Utils.clearLabelP(item.getQstContent()) + "</p>");
                // Types 6 and 7 hide the options list. Other types show it and bind a new
                // OptionAdapter with the options and the user's answer.
                if (qstType != 6 && qstType != 7) {
                    helper.setGone(R.id.rv_qst_options, true);
                    RecyclerView rv_qst_options = helper.getView(R.id.rv_qst_options);
                    rv_qst_options.setLayoutManager(new LinearLayoutManager(mContext));
                    OptionAdapter optionAdapter = new OptionAdapter(R.layout.item_single_options, item.getOptions(), item
                            .getUserAnswer());
                    rv_qst_options.setAdapter(optionAdapter);
                } else {
                    helper.setGone(R.id.rv_qst_options, false);
                }
                wv_qst_title.loadDataWithBaseURL("https://www.exam-site.example", sb.toString(), "text/html", "utf-8", null);

                String userAnswer = "";

                // For type 7 the fill list is joined one entry per line for the comparison below;
                // other types compare getUserAnswer.
                if (qstType == 7) {
                    List<String> userFillList = item.getUserFillList();
                    if (userFillList != null && userFillList.size() > 0) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String s : userFillList) {
                            stringBuilder.append(s + "\n");
                        }
                        userAnswer = stringBuilder.toString();
                    }
                } else {
                    userAnswer = item.getUserAnswer();
                }

                if (item.getFavoritesId()>0){
                    helper.setImageResource(R.id.iv_collection, R.drawable.result_qst_collected);
                }else {
                    helper.setImageResource(R.id.iv_collection, R.drawable.result_qst_collect);
                }

                // Here only a null analysis is blanked, so an empty or literal "null" analysis
                // still goes through HtmlCompat. The three clickable ids are the same ones
                // ResultAdapter.selectItem handles.
                helper.addOnClickListener(R.id.iv_collection)
                        .addOnClickListener(R.id.iv_correction)
                        .addOnClickListener(R.id.iv_note_edit)
                        .setText(R.id.tv_analyze, item.getQstAnalyze() == null ? ""
                                : HtmlCompat.fromHtml(item.getQstAnalyze(), HtmlCompat.FROM_HTML_MODE_LEGACY))
                        .setText(R.id.tv_point, item.getPointName())
                        .setText(R.id.tv_note, item.getNoteContent())
                        .setText(R.id.tv_opt_answer, item.getIsAsr());
                // A match adds "  √" to the raw answer in one colour, and a mismatch adds "  ×" in
                // another. A null or literal "null" answer shows blank in both cases.
                if (TextUtils.equals(item.getIsAsr(), userAnswer)) {
                    helper.setText(R.id.tv_answer_fill, item.getUserAnswer() == null || item.getUserAnswer().equals("null")
                            ? "" : item.getUserAnswer() + "  √");
                    helper.setTextColor(R.id.tv_answer_fill, mContext.getResources().getColor(R.color.color_70c605));
                } else {
                    helper.setText(R.id.tv_answer_fill, item.getUserAnswer() == null || item.getUserAnswer().equals("null")
                            ? "" : item.getUserAnswer() + "  ×");
                    helper.setTextColor(R.id.tv_answer_fill, mContext.getResources().getColor(R.color.color_53));
                }


                RecyclerView rv_option_rate = helper.getView(R.id.rv_option_rate);
                // Option rates appear only for types 1, 2, 3 and 5 in "optionRate" mode; otherwise
                // the list is GONE.
                if ((qstType == 1 || qstType == 2 || qstType == 3 || qstType == 5) && TextUtils.equals
                        (showResult, "optionRate")) {
                    rv_option_rate.setVisibility(View.VISIBLE);
                    rv_option_rate.setLayoutManager(new LinearLayoutManager(mContext));
                    OptionRateAdapter optionRateAdapter = new OptionRateAdapter(R.layout.item_option_rate, item
                            .getOptions(), item.getQstType());
                    rv_option_rate.setAdapter(optionRateAdapter);
                } else {
                    rv_option_rate.setVisibility(View.GONE);
                }
                break;
            case 1://综合题
                WebView wv_comprehensive = helper.getView(R.id.wv_qst_title);
                WebSettings setting = wv_comprehensive.getSettings();
                setting.setJavaScriptEnabled(true);
                wv_comprehensive.setWebViewClient(new MyWebViewClient(wv_comprehensive));
                wv_comprehensive.setBackgroundColor(Color.TRANSPARENT);
                // Nested comprehensive titles put a space after the number instead of a dot.
                String content = "<style>p {font-size:15px;}</style> <p>" + item.getNu() + " "
                        + Utils.clearLabelP(item.getQstContent()) + "</p>";
                wv_comprehensive.loadDataWithBaseURL("https://www.exam-site.example", content, "text/html", "utf-8", null);
                helper.setText(R.id.tv_qst_type, "综合题  每题" + item.getScore() + "分")
                        .addOnClickListener(R.id.iv_collection);
                RecyclerView rv_qst_child = helper.getView(R.id.rv_qst_child);
                // Recurses: a new ResultQstAdapter is created for the child list on every bind,
                // with the same showResult.
                ResultQstAdapter resultQstAdapter = new ResultQstAdapter(item.getQueryQuestionList(), showResult);
                rv_qst_child.setLayoutManager(new LinearLayoutManager(mContext));
                rv_qst_child.setAdapter(resultQstAdapter);
                break;
        }
    }
}
