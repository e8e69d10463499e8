/*
 * Shows one exam question and records the user's answer for it, picking one of four input forms by
 * question type: fill-in blanks, one free-text box, toggled multi-select options or single-choice
 * options. initData reads the question and its indices from the fragment arguments, renders the
 * stem in a WebView, builds the inputs through initOption and shows any saved answer. Each answer
 * change is written back to the question bean and reported to the host activity, which must
 * implement AnswerInterface, or be PassThroughActivity when testtype is "闯关". Pulling the PullView
 * asks the presenter for the analysis, which comes back through getAnalysisData; notes go out
 * through the presenter and come back through addNote.
 */
package mireto.rongheng.test.fragment.paper.singlechoose;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.Interface.AnswerInterface;
import mireto.rongheng.test.Interface.Callback;
import mireto.rongheng.test.MyWebViewClient;
import mireto.rongheng.test.activity.passthrough.PassThroughActivity;
import mireto.rongheng.test.adapter.GapFillingAdapter;
import mireto.rongheng.test.adapter.SingleOptionAdapter;
import mireto.rongheng.test.entity.bean.OptionBean;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.LogUtil;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.PullView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择题Page
 */
public class SingleChooseFragment extends MVPBaseFragment<SingleChooseContract.View, SingleChoosePresenter> implements SingleChooseContract.View {

    @BindView(R.id.wv_question)
    WebView wvQuestion;
    @BindView(R.id.ll_options)
    LinearLayout ll_options;
    @BindView(R.id.tv_your_answer)
    TextView tvYourAnswer;
    @BindView(R.id.tv_correct_answer)
    TextView tvCorrectAnswer;
    @BindView(R.id.tv_parsing)
    TextView tvParsing;
    @BindView(R.id.pull_view)
    PullView pullView;
    @BindView(R.id.layout_parsing)
    LinearLayout layout_parsing;
    @BindView(R.id.et_note)
    TextView etNote;
    @BindView(R.id.tv_test_point)
    TextView tvTestPoint;
    @BindView(R.id.iv_packup)
    ImageView ivPackup;
    @BindView(R.id.iv_note_edit_parsing)
    ImageView ivNoteEdit;
    /**
     * Put in front of an option's HTML when it is selected, so that option's paragraph text is
     * drawn green. Removing the prefix on reload turns it back to the default colour.
     */
    public String CSS_STYLE = "<style>p {color:" + "#70c605" + ";}</style>";
    private QuestionBean qstMiddleListBean;
    /**
     * Index of the single-choice option that is currently highlighted; -1 means none is.
     */
    private int lastPosition = -1;
    /**
     * Row holder of the highlighted single-choice option. A later click on a different option uses
     * it to restore that row's plain look.
     */
    private SingleOptionAdapter.ViewHolder lastViewHolder;
    private SingleOptionAdapter.ViewHolder viewHolder;
    private String testtype;
    private InputMethodManager inputMethodManager;
    /**
     * Selected option letters for the multi-select types. It is created only in the option branch
     * of initOption, so it stays null for types 6 and 7. The TreeSet keeps the letters sorted and
     * unique.
     */
    private Set<String> optList;
    private String userAnswer;
    private Dialog noteDialog;
    private int zhquestionnumber;
    /**
     * True while the analysis panel is showing. When it is false, the next pull requests the
     * analysis again.
     */
    private boolean isParsingShow;
    private int questionType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_choose;
    }

    @Override
    public void initData() {
        // Called on the presenter before any argument is read.
        mPresenter.frist();
        Bundle bundle = getArguments();
        position = bundle.getInt("position", 0);
        // The argument is a zero-based index and is stored one-based as the sort. For example,
        // argument 3 shows as "4." in the stem and is sent back as index 4 - 1 = 3 in every
        // setUserAnswer call.
        questionnumber = bundle.getInt("questionnumber") + 1;
        questionsort = bundle.getInt("questionsort");//记录传入Fragment的是第几套题
        boolean isAllowShowParse = bundle.getBoolean("isAllowShowParse", false);
        testtype = bundle.getString("testtype");
        zhquestionnumber = bundle.getInt("zhquestionnumber");
        qstMiddleListBean = (QuestionBean) bundle.getSerializable("QstMiddleListBean");
        qstMiddleListBean.setSort(questionnumber);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        questionType = qstMiddleListBean.getQstType();
        // The pull view is the only way to open the analysis, so hiding it turns the analysis off
        // for this page.
        if (isAllowShowParse) {
            pullView.setVisibility(View.VISIBLE);
        } else {
            pullView.setVisibility(View.GONE);
        }
        qstId = qstMiddleListBean.getQstId();
        favoritesId = qstMiddleListBean.getFavoritesId();
        WebSettings settings = wvQuestion.getSettings();
        //是否保存密码
        settings.setSavePassword(false);
        //设置Client只负责加载和处理网页
        wvQuestion.setWebViewClient(new MyWebViewClient(wvQuestion));
        // The colour is transparent, so the page background shows through the
        // question.
        wvQuestion.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        wvQuestion.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        // The stem is prefixed with its one-based number, e.g. "4." followed by the question
        // content.
        String loadHtml = "<span style='float: left;font-size:18px'>" + qstMiddleListBean.getSort() + "." + qstMiddleListBean.getQstContent() + "</span>";
        wvQuestion.loadDataWithBaseURL("https://www.exam-portal.example", loadHtml, "text/html", "utf-8", null);
        // Must be set before initOption, because the option branch seeds optList from this saved
        // answer.
        userAnswer = qstMiddleListBean.getUserAnswer();
        initOption();
        String optAnswer = qstMiddleListBean.getIsAsr();
        String qstAnalyze = qstMiddleListBean.getQstAnalyze();
        if (optAnswer != null)
            tvCorrectAnswer.setText(optAnswer);
        if (qstAnalyze != null)
            tvParsing.setText(Html.fromHtml(qstAnalyze));
        // With no saved answer, the "your answer" view stays empty until the user picks something.
        if (!TextUtils.isEmpty(userAnswer)) {
            setYourAnswer(userAnswer);
        }
        pullView.setOnPullListener(new PullView.OnPullListener() {
            @Override
            public void pullEnd() {
                // The analysis request sends whatever the "your answer" view shows at this moment.
                // getAnalysisData opens the panel only when the server reports success. The else
                // branch is reached only while isParsingShow is already true, and it just keeps
                // the panel visible.
                if (!isParsingShow) {
                    LogUtil.e("下拉");
                    Log.e("TAG", "考试解析url：https://www.exam-portal.example/webapp/exam/queryQuestionAnalysis?qstId=" + qstMiddleListBean.getQstId() + "&qstUserAnswer=" + tvYourAnswer.getText().toString() + "&userId=" + Constants.ID);
                    mPresenter.getAnalysis(String.valueOf(qstMiddleListBean.getQstId()), String.valueOf(tvYourAnswer.getText().toString()));
                } else {
                    layout_parsing.setVisibility(View.VISIBLE);
                    isParsingShow = true;
                }
            }
        });
    }

    private void initOption() {
        // Builds one editable row for each entry in the fill list. Each row reports its own blank
        // index, finalI, whenever its text changes.
        if (questionType == 7) {//填空题
            GapFillingAdapter adapter = new GapFillingAdapter(getContext(), qstMiddleListBean);
            for (int i = 0; i < qstMiddleListBean.getFillList().size(); i++) {
                final int finalI = i;
                View view = adapter.getView(i, null, null);
                ll_options.addView(view);
                final GapFillingAdapter.ViewHolder viewHolder = (GapFillingAdapter.ViewHolder) view.getTag();
                viewHolder.et_opt_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String answer = s.toString();
                        LogUtil.e(answer);
                        // Comprehensive ("综合题") papers pass zhquestionnumber as well, so the host
                        // can locate the sub-question.
                        if (testtype.equals("综合题")) {
                            ((AnswerInterface) getContext()).setUserFillList(questionsort, qstMiddleListBean.getSort() - 1, zhquestionnumber, finalI, answer);
                        } else {
                            ((AnswerInterface) getContext()).setUserFillList(questionsort, qstMiddleListBean.getSort() - 1, finalI, answer);
                        }
                    }
                });
            }
        } else if (questionType == 6) {
            // Builds a single multi-line text box in code: 20dp side margins, 10dp vertical
            // margins and padding, and at least four lines.
            final EditText editText = new EditText(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.dp2px(20), Utils.dp2px(10), Utils.dp2px(20), Utils.dp2px(10));
            editText.setLayoutParams(params);
            editText.setTextColor(getContext().getResources().getColor(R.color.color_66));
            editText.setTextSize(13f);
            editText.setMinLines(4);
            editText.setGravity(Gravity.START);
            editText.setPadding(Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10));
            editText.setBackgroundResource(R.drawable.shape_edit_gray);
            if (!TextUtils.isEmpty(qstMiddleListBean.getUserAnswer())) {
                editText.setText(qstMiddleListBean.getUserAnswer());
            }
            // The watcher is attached after the saved answer is filled in. Because of this order,
            // the prefill is not reported back to the host as a new answer.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit sends the full current text, and the same text is also stored on
                    // the question bean.
                    if (testtype.equals("综合题")) {
                        Log.e("TAG", "afterTextChanged: 点击这里 综合体");
                        ((AnswerInterface) getContext()).setUserAnswer(questionsort, qstMiddleListBean.getSort() - 1, zhquestionnumber, s.toString());
                    } else {
                        Log.e("TAG", "onClick: 点击了这里 综合体4");
                        ((AnswerInterface) getContext()).setUserAnswer(questionsort, qstMiddleListBean.getSort() - 1, s.toString());
                    }
                    qstMiddleListBean.setUserAnswer(s.toString());
                }
            });

            ll_options.addView(editText);

        } else {//其他
            SingleOptionAdapter adapter = new SingleOptionAdapter(getContext(), qstMiddleListBean, testtype);
            // The saved answer is split into single characters. For example, "BD" becomes {B, D},
            // and selecting A afterwards produces the answer "ABD".
            optList = new TreeSet<>();
            if (userAnswer != null && userAnswer.length() > 0) {
                char[] chars = userAnswer.toCharArray();
                for (int i = 0; i < userAnswer.length(); i++) {
                    optList.add(String.valueOf(chars[i]));
                }
            }
            for (int i = 0; i < qstMiddleListBean.getOptions().size(); i++) {
                View view = adapter.getView(i, null, null);
                // Remembers the option whose order equals the whole saved answer, so the first
                // single-choice click can clear its highlight. A multi-letter answer matches no
                // single option here.
                if (!"null".equals(qstMiddleListBean.getUserAnswer())) {
                    if (!TextUtils.isEmpty(qstMiddleListBean.getUserAnswer()) && qstMiddleListBean.getUserAnswer().equals(qstMiddleListBean.getOptions().get(i).getOptOrder())) {
                        lastPosition = i;
                        lastViewHolder = (SingleOptionAdapter.ViewHolder) view.getTag();
                    }
                }
                ll_options.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The option index is taken from the row's position in ll_options. It
                        // equals the option index only while ll_options holds just these option
                        // rows, in option order.
                        int i = ll_options.indexOfChild(v);
                        viewHolder = (SingleOptionAdapter.ViewHolder) v.getTag();
                        // Types 5 and 2 toggle each option on and off. Every other type in this
                        // branch keeps exactly one highlighted option.
                        if (questionType == 5 || questionType == 2) {
                            if (viewHolder != null) {
                                if (viewHolder.isSelected) {
                                    viewHolder.isSelected = false;
                                    viewHolder.wvOptionContent.loadDataWithBaseURL("https://www.exam-portal.example", "<p>" + qstMiddleListBean.getOptions().get(i).getOptContent() + "</p>", "text/html", "utf-8", null);
                                    // Icons are looked up by drawable name from the lower-cased
                                    // option order, e.g. "multi_option_a" or
                                    // "multi_option_selected_a".
                                    viewHolder.ivOptionImage.setImageResource(getContext().getResources().getIdentifier("multi_option_" + (qstMiddleListBean.getOptions().get(i)).getOptOrder().toLowerCase(), "drawable", getContext().getPackageName()));
                                    optList.remove(qstMiddleListBean.getOptions().get(i).getOptOrder());
                                } else {
                                    viewHolder.isSelected = true;
                                    viewHolder.ivOptionImage.setImageResource(getContext().getResources().getIdentifier("multi_option_selected_" + (qstMiddleListBean.getOptions().get(i)).getOptOrder().toLowerCase(), "drawable", getContext().getPackageName()));
                                    viewHolder.wvOptionContent.loadDataWithBaseURL("https://www.exam-portal.example", CSS_STYLE + "<p>" + qstMiddleListBean.getOptions().get(i).getOptContent() + "</p>", "text/html", "utf-8", null);
                                    optList.add(qstMiddleListBean.getOptions().get(i).getOptOrder());
                                }
                                // Joins the set in sorted order. Selecting C and then A therefore
                                // produces "AC", whatever the click order was.
                                Iterator<String> iterator = optList.iterator();
                                StringBuilder stringBuilder = new StringBuilder();

                                while (iterator.hasNext()) {
                                    stringBuilder.append(iterator.next());
                                }
                                LogUtil.e("optList==" + stringBuilder.toString());
                                if (testtype.equals("综合题")) {
                                    Log.e("TAG", "onClick: 点了这里综合体2");
                                    ((AnswerInterface) getContext()).setUserAnswer(questionsort, qstMiddleListBean.getSort() - 1, zhquestionnumber, stringBuilder.toString());
                                } else {
                                    Log.e("TAG", "onClick: 点击了这里 综合体5");
                                    ((AnswerInterface) getContext()).setUserAnswer(questionsort, qstMiddleListBean.getSort() - 1, stringBuilder.toString());
                                }
                                qstMiddleListBean.setUserAnswer(stringBuilder.toString());
                                setYourAnswer(stringBuilder.toString());
                            }
                        } else {
                            // Restores the plain look of the previously chosen option. Clicking
                            // the same option again skips this step and simply re-highlights it.
                            if (lastViewHolder != null && (lastPosition != i)) {
                                lastViewHolder.wvOptionContent.loadDataWithBaseURL("https://www.exam-portal.example", "<p>" + qstMiddleListBean.getOptions().get(lastPosition).getOptContent() + "</p>", "text/html", "utf-8", null);
                                lastViewHolder.ivOptionImage.setImageResource(getContext().getResources().getIdentifier("option_" + qstMiddleListBean.getOptions().get(lastPosition).getOptOrder().toLowerCase(), "drawable", getContext().getPackageName()));
                            }
                            // An option without an order letter stops here. lastPosition is left
                            // as it was, and no answer is stored.
                            if (qstMiddleListBean.getOptions().get(i).getOptOrder() == null) {
                                Utils.setToast(getContext(), "此选项没有答案，请联系管理员");
                                return;
                            }
                            viewHolder.ivOptionImage.setImageResource(getContext().getResources().getIdentifier("option_selected_" + qstMiddleListBean.getOptions().get(i).getOptOrder().toLowerCase(), "drawable", getContext().getPackageName()));
                            viewHolder.wvOptionContent.loadDataWithBaseURL("https://www.exam-portal.example", CSS_STYLE + "<p>" + qstMiddleListBean.getOptions().get(i).getOptContent() + "</p>", "text/html", "utf-8", null);
                            lastViewHolder = viewHolder;
                            lastPosition = i;
                            setYourAnswer(qstMiddleListBean.getOptions().get(i).getOptOrder());
                            if ("综合题".equals(testtype)) {
                                Log.e("TAG", "onClick: 点击了这里 综合体3");
                                ((AnswerInterface) getContext()).setUserAnswer(questionsort, qstMiddleListBean.getSort() - 1, zhquestionnumber, qstMiddleListBean.getOptions().get(i).getOptOrder());
                            } else if ("闯关".equals(testtype)) {
                                if (qstMiddleListBean.getOptions().get(i).getOptOrder().equals(qstMiddleListBean.getOptions().get(i).getOptAnswer())) {
                                    ((PassThroughActivity) getContext()).scrollToPager(questionnumber);
                                } else {
                                    String optAnswer = qstMiddleListBean.getOptions().get(i).getOptAnswer();
                                    ((PassThroughActivity) getContext()).setUserAnswer(questionsort, qstMiddleListBean.getSort() - 1, optAnswer);
                                    ((PassThroughActivity) getContext()).popDefeatDialog();
                                }
                            } else {
                                Log.e("TAG", "onClick: 点击了这里 综合体6");
                                ((AnswerInterface) getContext()).setUserAnswer(questionsort, qstMiddleListBean.getSort() - 1, qstMiddleListBean.getOptions().get(i).getOptOrder());
                            }
                            // The bean is updated in every single-choice mode, including "闯关".
                            qstMiddleListBean.setUserAnswer(qstMiddleListBean.getOptions().get(i).getOptOrder());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void addNote(String msg, String note) {
        noteDialog.dismiss();
        etNote.setText(note);
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getAnalysisData(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            if (success) {
                layout_parsing.setVisibility(View.VISIBLE);
                isParsingShow = true;
                JSONObject entity = jsonObject.getJSONObject("entity");
                String pointName = entity.getString("pointName");
                tvTestPoint.setText(pointName);
                JSONObject examNote = entity.getJSONObject("examNote");
                String noteContent = examNote.getString("noteContent");
                etNote.setText(noteContent);
            }
        } catch (JSONException e) {
            Log.e("TAG", "获取解析数据解析数据失败：" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private void getAnalysis() {

    }

    /**
     * Stores the hint so that updateData only changes the page that was last marked visible. The
     * field defaults to true, so a page that never receives a hint reacts as well.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    private boolean isVisibleToUser = true;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(MessageEvent messageEvent) {
        if (messageEvent.message.equals("addCollection")) {
            if (isVisibleToUser) {
                Log.i("TAG", "添加成功：updateData：" + qstMiddleListBean.getFavoritesId());
                qstMiddleListBean.setFavoritesId(1);
                favoritesId = 1;
            }
        } else if (messageEvent.message.equals("cancelCollection")) {
            if (isVisibleToUser) {
                qstMiddleListBean.setFavoritesId(-1);
                favoritesId = -1;
                Log.e("TAG", "取消成功：updateData：" + qstMiddleListBean.getFavoritesId());
            }
        }
    }

    /**
     * The note icon opens a dialog filled with the current note. The collapse icon hides the
     * analysis and clears isParsingShow, so the next pull fetches the analysis again.
     */
    @OnClick({R.id.iv_note_edit_parsing, R.id.iv_packup})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_note_edit_parsing:
                final String note = etNote.getText().toString();
                DialogUtil.correctDialog(getActivity(), "笔记", note, new Callback() {
                    @Override
                    public void back(Dialog dialog, String edit) {
                        // Empty input keeps the dialog open. Non-empty text is sent for this
                        // question's id, and addNote closes the dialog once the note is saved.
                        if (TextUtils.isEmpty(edit)) {
                            ToastUtil.showShort("输入的内容不能为空");
                        } else {
                            noteDialog = dialog;
                            mPresenter.addNote(edit, String.valueOf(qstMiddleListBean.getQstId()));
                        }
                    }
                });
                break;
            case R.id.iv_packup:
                layout_parsing.setVisibility(View.GONE);
                isParsingShow = false;
                break;
        }
    }

    /**
     * 显示自己的答案（标注对或者错）
     */
    private void setYourAnswer(String yourAnswer) {
        tvYourAnswer.setText(yourAnswer);
        if (yourAnswer.equals(qstMiddleListBean.getIsAsr())) {
            tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_53, 0);
        } else {
            tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_53, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the stored option row holder when the fragment is destroyed.
        lastViewHolder = null;
    }
}
