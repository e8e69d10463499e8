/*
 * Shows one question in detail with its options, correct answer, analysis and the user's note, and
 * lets the user pick options, reveal the analysis and edit the note. initView inflates the layout
 * and binds it with ButterKnife; initData then reads a serialized QuestionBean, renders the stem
 * in a WebView, and builds option rows through initOption, whose shape depends on questionType.
 * Finishing a pull on the PullView fetches the test point and note through getAnalysis, and the
 * note dialog saves through addNote. Both requests run on the io scheduler, deliver results on the
 * main thread and are unsubscribed in onDestroyView.
 */
package mireto.rongheng.test.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import mireto.rongheng.R;
import mireto.rongheng.base.BaseFragment;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.test.Interface.Callback;
import mireto.rongheng.test.MyWebViewClient;
import mireto.rongheng.test.adapter.GapFillingAdapter;
import mireto.rongheng.test.adapter.SingleOptionAdapter;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.LogUtil;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.PullView;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QuestionDetailFragment extends BaseFragment {
    WebView wvQuestion;
    LinearLayout llOptions;
    TextView tvCorrectAnswer;
    TextView tvYourAnswer;
    TextView textYourAnswer;
    ImageView ivPackup;
    TextView tvParsing;
    TextView tvTestPoint;
    LinearLayout ll_parsing;
    ImageView ivNoteEdit;
    TextView etNote;
    PullView pullView;

    Unbinder unbinder;
    /**
     * Retrofit service created by whichever of addNote or getAnalysis runs first, then reused by
     * the other.
     */
    private QuestionDetailInterface questionDetailInterface;
    private InputMethodManager inputMethodManager;
    /**
     * 题目类型
     */
    private int questionType;
    /**
     * Holder and index of the row currently marked in single-choice mode; a null holder with index
     * -1 means nothing is marked yet, so the first click has no row to clear.
     */
    private SingleOptionAdapter.ViewHolder lastViewHolder;
    private int lastPosition = -1;
    private QuestionBean questionEntity;
    private Subscription addNoteSubscription;
    private Subscription getAnalysisSubscription;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_qst_detail, null);
        unbinder = ButterKnife.bind(this, view);
        tvYourAnswer.setVisibility(View.GONE);
        textYourAnswer.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void registerListener() {
    }

    @Override
    public void initData() {
        // The caller must put a QuestionBean under "QuestionBean", because questionType is read
        // from it right away.
        questionEntity = (QuestionBean) getArguments().getSerializable("QuestionBean");
        questionType = questionEntity.getQstType();
        inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        wvQuestion.getSettings().setSavePassword(false);
        wvQuestion.setWebViewClient(new MyWebViewClient(wvQuestion));
        wvQuestion.setBackgroundColor(Color.TRANSPARENT);
        wvQuestion.getBackground().setAlpha(0);
        // The bean's sort is put before the stem, so the third question reads "3." followed by its
        // content; the base URL lets relative resources in the HTML resolve.
        wvQuestion.loadDataWithBaseURL("https://www.exam-site.example", "<body>" + questionEntity.getSort() + "." + questionEntity.getQstContent() + "</body>", "text/html", "utf-8", null);
        initOption();
        tvCorrectAnswer.setText(questionEntity.getOptAnswer());
        LogUtil.e("questionEntity.getQstAnalyze()==" + questionEntity.getQstAnalyze());
        // The analysis is HTML and is shown as styled text; the section holding it becomes visible
        // only when pullEnd runs.
        tvParsing.setText(Html.fromHtml(questionEntity.getQstAnalyze()));
        etNote.setText(questionEntity.getNoteContent());
        // Each completed pull sends a new analysis request and reveals the analysis section.
        pullView.setOnPullListener(new PullView.OnPullListener() {
            @Override
            public void pullEnd() {
                getAnalysis();
                ll_parsing.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 显示选项
     */
    private void initOption() {
        // Fill-in questions (type 7) get one adapter row per fill entry, short-answer questions
        // (type 6) get a single free-text box, and every other type gets one row per option from
        // SingleOptionAdapter.
        if (questionType == 7) {//填空题选项
            GapFillingAdapter adapter = new GapFillingAdapter(mContext, questionEntity);
            // getView is called directly with no convertView or parent, so nothing is recycled and
            // each row is a new view added to llOptions.
            for (int i = 0; i < questionEntity.getFillList().size(); i++) {
                View view = adapter.getView(i, null, null);
                llOptions.addView(view);
            }
        } else if (questionType == 6) {//简答题选项
            EditText editText = new EditText(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.dp2px(20), Utils.dp2px(10), Utils.dp2px(20), Utils.dp2px(10));
            editText.setLayoutParams(params);
            editText.setTextColor(mContext.getResources().getColor(R.color.color_66));
            editText.setTextSize(13);
            editText.setMinLines(4);
            editText.setGravity(Gravity.START);
            editText.setPadding(Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10), Utils.dp2px(10));
            editText.setBackgroundResource(R.drawable.shape_edit_gray);
            llOptions.addView(editText);
        } else {
            SingleOptionAdapter adapter = new SingleOptionAdapter(mContext, questionEntity);
            for (int i = 0; i < questionEntity.getOptions().size(); i++) {
                View view = adapter.getView(i, null, null);
                //设置用户的答案
                if (!TextUtils.isEmpty(questionEntity.getUserAnswer()) && questionEntity.getUserAnswer().equals(questionEntity.getOptions().get(i).getOptOrder())) {
                    // Seeds the single-choice state with the row whose optOrder equals the stored
                    // user answer, so the first click on another row clears this one; this method
                    // does not restyle the row itself.
                    lastPosition = i;
                    lastViewHolder = (SingleOptionAdapter.ViewHolder) view.getTag();
                }
                llOptions.addView(view);
                //设置选项监听器
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index comes from the row's place in llOptions, which equals the
                        // option index as long as llOptions holds only these rows.
                        int i = llOptions.indexOfChild(v);
                        SingleOptionAdapter.ViewHolder viewHolder = (SingleOptionAdapter.ViewHolder) v.getTag();
                        // Types 5 and 2 toggle each row on its own through the holder's isSelected
                        // flag. The drawable name is built from the lowercased optOrder, so order
                        // "B" gives multi_option_selected_b.
                        if (questionType == 5 || questionType == 2) {//多选选项
                            //判断ViewHolder是否为空
                            if (viewHolder != null) {
                                //修改选中状态和背景
                                if (viewHolder.isSelected) {
                                    viewHolder.isSelected = false;
                                    viewHolder.wvOptionContent.loadDataWithBaseURL("https://www.exam-site.example", "<p>" + questionEntity.getOptions().get(i).getOptContent() + "</p>", "text/html", "utf-8", null);
                                    viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_"
                                            + questionEntity.getOptions().get(i).getOptOrder().toLowerCase(), "drawable", mContext.getPackageName()));
                                } else {
                                    viewHolder.isSelected = true;
                                    viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("multi_option_selected_"
                                            + questionEntity.getOptions().get(i).getOptOrder().toLowerCase(), "drawable", mContext.getPackageName()));
                                    // Selected content is reloaded with CSS_STYLE in front, which
                                    // colors its paragraphs; unselected content is reloaded
                                    // without it.
                                    viewHolder.wvOptionContent.loadDataWithBaseURL("https://www.exam-site.example", CSS_STYLE + "<p>" + questionEntity.getOptions().get(i).getOptContent() + "</p>", "text/html", "utf-8", null);

                                }
                            }
                        } else {//单选选项
                            //和上个选项是一个选项，无需重复设置
                            if (lastViewHolder != null && lastPosition != i) {
                                //取消上个选项的选中
                                lastViewHolder.wvOptionContent.loadDataWithBaseURL("https://www.exam-site.example", "<p>" + questionEntity.getOptions().get(lastPosition).getOptContent() + "</p>", "text/html", "utf-8", null);
                                // Restores the previous row's plain content and its unselected
                                // option_ drawable; clicking the row that is already marked skips
                                // this step and only restyles that row as selected again.
                                lastViewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_"
                                        + questionEntity.getOptions().get(lastPosition).getOptOrder().toLowerCase(), "drawable", mContext.getPackageName()));
                            }
                            //设置选中
                            viewHolder.ivOptionImage.setImageResource(mContext.getResources().getIdentifier("option_selected_"
                                    + questionEntity.getOptions().get(i).getOptOrder().toLowerCase(), "drawable", mContext.getPackageName()));
                            viewHolder.wvOptionContent.loadDataWithBaseURL("https://www.exam-site.example", CSS_STYLE + "<p>" + questionEntity.getOptions().get(i).getOptContent() + "</p>", "text/html", "utf-8", null);
                            // Remembering the holder and index lets the next click clear exactly
                            // one earlier row: clicking A then C clears A, and clicking C again
                            // clears nothing.
                            lastViewHolder = viewHolder;
                            lastPosition = i;
                        }

                    }
                });
            }
        }
    }

    /**
     * 提交笔记，同时更新笔记
     */
    private void addNote(final Dialog dialog, final String s) {
        if (questionDetailInterface == null) {
            questionDetailInterface = RetrofitManager.getInstance().create(QuestionDetailInterface.class);
        }
        // Sends the question id, the user id from Constants, the note text and the token pair. The
        // dialog is dismissed and the note view updated only when the response has success true,
        // but the server's message is shown as a toast either way.
        addNoteSubscription = questionDetailInterface.addNote(questionEntity.getQstId(), Constants.ID, s, Constants.getToken(), Constants.getTime())
                .subscribeOn(Schedulers.io())//设置请求在子线程中发出
                .unsubscribeOn(Schedulers.io())//设置在io线程中取消订阅
                .observeOn(AndroidSchedulers.mainThread())//设置回调在主线程中
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("onError == " + e.toString());
                        ToastUtil.showShort("网络请求失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody){
                        try {
                            // bytes() reads the whole body, and the String uses the platform
                            // default charset. Any parse or missing-key error is caught and
                            // logged, which leaves the dialog open.
                            String jsonStr = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                dialog.dismiss();
                                etNote.setText(s);
                            }
                            String message = jsonObject.getString("message");
                            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("TAG", "提交笔记错误==onResponse: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 获取解析及笔记数据
     */
    private void getAnalysis() {
        LogUtil.e("qstId==" + questionEntity.getQstId() + "  qstUserAnswer==  userId==" + Constants.ID);
        if (questionDetailInterface == null) {
            questionDetailInterface = RetrofitManager.getInstance().create(QuestionDetailInterface.class);
        }

        // Requests the analysis with an empty user answer. On success, the entity's pointName
        // fills the test point view and examNote.noteContent replaces the note text; if examNote
        // is missing, the exception is caught after the test point has already been set.
        getAnalysisSubscription = questionDetailInterface.getAnalysis(questionEntity.getQstId(), Constants.ID, "", Constants.getToken(), Constants.getTime())
                .subscribeOn(Schedulers.io())//设置请求在子线程中发出
                .unsubscribeOn(Schedulers.io())//设置在io线程中取消订阅
                .observeOn(AndroidSchedulers.mainThread())//设置回调在主线程中
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the views keep whatever text they already
                        // had.
                        LogUtil.e("获取解析数据onError");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody){
                        try {
                            String jsonStr = new String(responseBody.bytes());
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                JSONObject entity = jsonObject.getJSONObject("entity");
                                String pointName = entity.getString("pointName");
                                tvTestPoint.setText(pointName);
                                JSONObject examNote = entity.getJSONObject("examNote");
                                String noteContent = examNote.getString("noteContent");
                                etNote.setText(noteContent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancels any pending request so its main-thread callback does not run after unbind has
        // cleared the bound views.
        if (addNoteSubscription != null && !addNoteSubscription.isUnsubscribed()) {
            addNoteSubscription.unsubscribe();
        }
        if (getAnalysisSubscription != null && !getAnalysisSubscription.isUnsubscribed()) {
            getAnalysisSubscription.unsubscribe();
        }
    }

    /**
     * Put in front of option HTML to mark a selected option; it is a public instance field, not a
     * constant.
     */
    public String CSS_STYLE = "<style>p {"
            + "color:#70c605;"
            + "}</style>";

    /**
     * The binding class connects this method to iv_packup and iv_note_edit_parsing. The packup
     * icon hides the analysis section, and the edit icon opens a note dialog filled with the
     * current note.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_packup:
                ll_parsing.setVisibility(View.GONE);
                break;
            case R.id.iv_note_edit_parsing:
                String s = etNote.getText().toString();
                DialogUtil.correctDialog(getActivity(), "笔记", s, new Callback() {
                    @Override
                    public void back(Dialog dialog, String s1) {
                        // Empty input keeps the dialog open and shows a toast. Otherwise the
                        // dialog stays open until the note is saved.
                        if (TextUtils.isEmpty(s1)) {
                            ToastUtil.showShort("输入的内容不能为空");
                            return;
                        }
                        addNote(dialog, s1);
                    }
                });
                break;
        }
    }

    /**
     * Both endpoints send every value as a query parameter on a POST and return the raw body,
     * which the callers parse as JSON themselves.
     */
    private interface QuestionDetailInterface {
        @POST("/webapp/exam/addOrUpdNote")
        Observable<ResponseBody> addNote(@Query(value = "qstId") int questionId, @Query(value = "userId") int userId, @Query(value = "noteContent") String content, @Query(value = "token") String token, @Query(value = "tokenTime") String tokenTime);

        @POST("/webapp/exam/queryQuestionAnalysis")
        Observable<ResponseBody> getAnalysis(@Query(value = "qstId") int questionId, @Query(value = "userId") int userId, @Query(value = "qstUserAnswer") String content, @Query(value = "token") String token, @Query(value = "tokenTime") String tokenTime);

    }
}
