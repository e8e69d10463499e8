/*
 * Binds each sub-question of a composite question: the numbered question text in a WebView, an
 * answer input chosen by question type, and an analysis panel with parsing, correct answer, test
 * point and note. Every answer change is reported to the hosting Context through AnswerInterface.
 * The report is keyed by the parent's sort minus one, the item's sort and the adapter position.
 * For choice and free-text questions the answer is also written back into the QuestionBean so a
 * rebind restores it. Analysis panels are cached by position so showAnalysis, hideAnalysis and
 * setQuestionNote can update views already on screen, while isParsingShow carries the visibility
 * into later binds.
 */
package mireto.rongheng.test.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import mireto.rongheng.R;
import mireto.rongheng.test.Interface.AnswerInterface;
import mireto.rongheng.test.entity.bean.OptionBean;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.LogUtil;
import mireto.rongheng.utils.MyWebViewClient;
import mireto.rongheng.utils.Utils;

public class ComprehensiveOrderAdapter extends BaseQuickAdapter<QuestionBean, BaseViewHolder> {

    private boolean isAllowShowParse;
    public String CSS_STYLE = "<style>p {color:#70c605;}</style>";
    private boolean isParsingShow;
    private QuestionBean qstMiddleListBean;
    private FragmentManager manager;
    private int lastPosition = -1;
    private OnComprehensiveOrderListener onComprehensiveOrderListener;
    private SingleOptionAdapter.ViewHolder lastViewHolder;
    /**
     * Maps adapter position to the bound analysis layout. Because convert drops a view's old key
     * first, each view sits under at most one key.
     */
    private SparseArray<View> mAnalysisViewCache;

    public interface OnComprehensiveOrderListener {
        void onAddNote(int questionId, String noteContent);
    }

    /**
     * qstMiddleListBean is the parent question whose sort, minus one, is sent as the group index
     * in every AnswerInterface call. The list size only sets the cache's initial capacity.
     */
    public ComprehensiveOrderAdapter(int layoutId, QuestionBean qstMiddleListBean, List<QuestionBean> randomQuestionList, FragmentManager manager, boolean isAllowShowParse) {
        super(layoutId, randomQuestionList);
        this.isAllowShowParse = isAllowShowParse;
        this.manager = manager;
        this.qstMiddleListBean = qstMiddleListBean;
        mAnalysisViewCache = new SparseArray<>(randomQuestionList.size());
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, QuestionBean itemBean) {
        itemBean.getQstId();
        itemBean.getFavoritesId();
        WebView wv_question = viewHolder.getView(R.id.wv_question);
        wv_question.getSettings().setSavePassword(false);
        wv_question.setWebViewClient(new MyWebViewClient(wv_question));
        wv_question.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        wv_question.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        String baseUrl = "https://www.exam-site.example";//在html存在用于后台返回的文字去拼接域名地址
        // The number shown is the adapter position plus one, so position 0 reads "1." before the
        // content.
        String loadHtml = "<span style='float: left;font-size:18px'>" + (viewHolder.getAdapterPosition() + 1) + "." + itemBean.getQstContent() + "</span>";
        wv_question.loadDataWithBaseURL(baseUrl, loadHtml, "text/html", "utf-8", null);
        initOption(viewHolder, itemBean);
        // In BaseQuickAdapter, setGone(id, true) means visible, so the collapse icon is always
        // shown and the analysis panel follows isParsingShow. The two icon clicks go to the
        // adapter's child-click listener.
        viewHolder.setText(R.id.tv_parsing, itemBean.getQstAnalyze())
                .setText(R.id.tv_correct_answer, itemBean.getIsAsr())
                .setText(R.id.tv_test_point, itemBean.getPointName())
                .setText(R.id.et_note, itemBean.getNoteContent())
                .addOnClickListener(R.id.iv_packup)
                .addOnClickListener(R.id.iv_note_edit_parsing)
                .setGone(R.id.iv_packup, true)
                .setGone(R.id.layout_parsing_xuanze, isParsingShow);
        // The key must be the list position, because setQuestionNote looks views up by that index.
        // A recycled view first leaves its old key.
        View analysisView = viewHolder.getView(R.id.layout_parsing_xuanze);
        int staleIndex = mAnalysisViewCache.indexOfValue(analysisView);
        if (staleIndex >= 0)
            mAnalysisViewCache.removeAt(staleIndex);
        // Example: a recycled view cached under key 3 and now bound at position 10 loses key 3. A
        // later setQuestionNote for item 3 therefore cannot write into item 10's panel.
        mAnalysisViewCache.put(viewHolder.getAdapterPosition(), analysisView);

        // The guard is needed because setYourAnswer calls equals on the answer and would throw on
        // null.
        if (!TextUtils.isEmpty(itemBean.getUserAnswer()))
            setYourAnswer(viewHolder, itemBean, itemBean.getUserAnswer());
    }


    /**
     * Clears the container first because the row may be recycled, then builds one of three inputs.
     * Type 7 gets fill-in blanks, type 6 gets a free-text box, and any other type gets an option
     * list.
     */
    private void initOption(final BaseViewHolder viewHolder, final QuestionBean itemBean) {
        final int questionType = itemBean.getQstType();
        LinearLayout ll_options = viewHolder.getView(R.id.ll_options);
        ll_options.removeAllViews();
        // GapFillingAdapter is used only as a row factory. Each getView(i, null, null) inflates a
        // fresh row, which is added straight into the LinearLayout rather than shown in a list.
        if (questionType == 7) {
            final GapFillingAdapter optionAdapter = new GapFillingAdapter(mContext, itemBean);
            for (int i = 0; i < itemBean.getFillList().size(); i++) {
                View view = optionAdapter.getView(i, null, null);
                ll_options.addView(view);
                GapFillingAdapter.ViewHolder holder = (GapFillingAdapter.ViewHolder) view.getTag();
                // Keeps the blank index so each watcher reports which blank changed.
                final int finalI1 = i;
                holder.et_opt_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit sends the whole text of that blank to the activity along with
                        // the blank index. itemBean itself is not updated here.
                        String answer = s.toString();
                        LogUtil.e(answer);
                        ((AnswerInterface) mContext).setUserFillList(qstMiddleListBean.getSort() - 1, itemBean.getSort(), viewHolder.getAdapterPosition(), finalI1, answer);
                    }
                });
            }
        } else if (questionType == 6) {
            //论述题回答
            EditText editText = new EditText(mContext);
            // Type 6: a full-width, at least four-line text box with margins and padding converted
            // from dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Utils.dp2px(20), Utils.dp2px(10), Utils.dp2px(20), Utils.dp2px(10));
            editText.setLayoutParams(layoutParams);
            editText.setTextColor(mContext.getResources().getColor(R.color.color_66));
            editText.setTextSize(13);
            editText.setMinLines(4);
            editText.setGravity(Gravity.START);
            editText.setPadding(Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10));
            editText.setBackgroundResource(R.drawable.shape_edit_gray);
            // The saved answer is set before the watcher is added, so restoring it does not fire
            // afterTextChanged and report it again.
            if (!TextUtils.isEmpty(itemBean.getUserAnswer()))
                editText.setText(itemBean.getUserAnswer());
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.e("TAG", "onClick: 点击了这里 论述题");
                    ((AnswerInterface) mContext).setUserAnswer(qstMiddleListBean.getSort() - 1, itemBean.getSort(), viewHolder.getAdapterPosition(), s.toString());
                    // Storing the text in the bean lets the next bind restore it.
                    itemBean.setUserAnswer(s.toString());

                }
            });
            ll_options.addView(editText);
        } else {
            // Other types get a nested list of options. OptionAdapter receives the stored answer
            // so it can highlight the current choice.
            RecyclerView recyclerView = new RecyclerView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            final OptionAdapter optionAdapter = new OptionAdapter(R.layout.item_single_options, itemBean.getOptions(), itemBean.getUserAnswer());
            recyclerView.setAdapter(optionAdapter);
            ll_options.addView(recyclerView);

            optionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Types 5 and 2 allow several choices. The stored answer is split into single
                    // characters, the tapped option is toggled, and the TreeSet's sorted order is
                    // joined back into a string. Example: "CA" plus a tap on B gives "ABC", and
                    // tapping A on "AB" gives "B". Removing the last choice gives an empty string.
                    // This relies on each option order being one character.
                    if (questionType == 5 || questionType == 2) {
                        //多选：切换该选项的选中状态
                        String userAnswer = itemBean.getUserAnswer();
                        Set<String> optList = new TreeSet<>();
                        if (userAnswer != null && userAnswer.length() > 0) {
                            char[] chars = userAnswer.toCharArray();
                            for (int j = 0; j < userAnswer.length(); j++) {
                                optList.add(String.valueOf(chars[j]));
                            }
                        }
                        boolean contains = optList.contains(itemBean.getOptions().get(position).getOptOrder());
                        if (!contains) {
                            optList.add(itemBean.getOptions().get(position).getOptOrder());
                        } else {
                            optList.remove(itemBean.getOptions().get(position).getOptOrder());
                        }
                        Iterator<String> iterator = optList.iterator();
                        StringBuilder stringBuilder = new StringBuilder();
                        while (iterator.hasNext()) {
                            stringBuilder.append(iterator.next());
                        }
                        LogUtil.e("optList==" + stringBuilder.toString());
                        //多选题选中颜色
                        optionAdapter.setUserAnswer(stringBuilder.toString());
                        Log.e("TAG", "onClick: 点击了这里 论述题2");
                        ((AnswerInterface) mContext).setUserAnswer(qstMiddleListBean.getSort() - 1, itemBean.getSort(), viewHolder.getAdapterPosition(), stringBuilder.toString());
                        itemBean.setUserAnswer(stringBuilder.toString());
                        // The check mark needs an exact string match with the correct answer, so
                        // for multiple choice the sorted join must match the stored correct answer
                        // character for character.
                        setYourAnswer(viewHolder, itemBean, stringBuilder.toString());

                    } else {
                        //单选选中颜色
                        optionAdapter.setUserAnswer(itemBean.getOptions().get(position).getOptOrder());
                        // Single choice: the tapped option's order replaces any earlier answer
                        // everywhere it is kept: the option highlight, the answer line, the
                        // activity and the bean.
                        setYourAnswer(viewHolder, itemBean, itemBean.getOptions().get(position).getOptOrder());

                        Log.e("TAG", "onClick: 点击了这里 论述题3");
                        ((AnswerInterface) mContext).setUserAnswer(qstMiddleListBean.getSort() - 1, itemBean.getSort(), viewHolder.getAdapterPosition(), itemBean.getOptions().get(position).getOptOrder());
                        itemBean.setUserAnswer(itemBean.getOptions().get(position).getOptOrder());

                    }

                }
            });
        }

    }

    /**
     * Shows the given answer with a check icon when it equals getIsAsr exactly, and a wrong icon
     * otherwise. userAnswer must not be null.
     */
    private void setYourAnswer(BaseViewHolder viewHolder, QuestionBean itemBean, String userAnswer) {
        TextView tvYourAnswer = viewHolder.getView(R.id.tv_your_answer);
        tvYourAnswer.setText(userAnswer);
        if (userAnswer.equals(itemBean.getIsAsr())) {
            tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_53, 0);
        } else {
            tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_53, 0);
        }
    }

    /**
     * Matches on getId rather than getQstId and stops at the first hit. If that item's panel is
     * cached under the same position, its note field is updated at once. Otherwise the bean's new
     * note appears at the next bind through convert.
     */
    public void setQuestionNote(int questionId, String noteContent) {
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            QuestionBean item = mData.get(i);
            if (item.getId() == questionId) {
                item.setNoteContent(noteContent);
                View view = mAnalysisViewCache.get(i);
                if (view != null) {
                    TextView contentTv = (TextView) view.findViewById(R.id.et_note);//用缓存的解析控件更新备注
                    contentTv.setText(noteContent);
                }
                break;
            }
        }
    }

    public void showAnalysis() {
        toggleAnalusis(true);
    }

    public void hideAnalysis() {
        toggleAnalusis(false);
    }


    public void setOnComprehensiveOrderListener(OnComprehensiveOrderListener l) {
        this.onComprehensiveOrderListener = l;
    }

    public boolean isParsingShow() {
        return isParsingShow;
    }

    /**
     * Stores the flag for later binds, then updates the cached views. SparseArray.valueAt(i) reads
     * by index, so every cached entry is reached.
     */
    private void toggleAnalusis(boolean isShow) {
        isParsingShow = isShow;
        int count = mAnalysisViewCache.size();
        for (int i = 0; i < count; i++) {
            View view = mAnalysisViewCache.valueAt(i);
            if (view != null) {
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }
        }
    }


}
