/*
 * Builds the rows of a question-results list from a List of QuestionBean, one inflated row layout
 * per question. getView hands each position to getViewAll. That method reuses or inflates the row
 * and its ViewHolderCombination, shows a numbered group header wherever qstType changes, and
 * renders the stem in a WebView. It then fills one detail section: ProgressDisplay when showResult
 * is "optionRate", otherwise uncertainItem or bigQuestion chosen by qstType. The current holder is
 * shared through the viewHolderCombination field, so each helper must run inside the getViewAll
 * call that set it. Note taps end in SubmitNotes, and collapse taps report through
 * onErrorCorrection.
 */
package mireto.rongheng.test.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.test.MyWebViewClient;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.NoScrollListView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AnswerResultsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Backing list for getCount, every helper and the click listeners, which index into it by
     * position when they fire. It must not be null, and a list swapped in by setDataType is the
     * one later taps read.
     */
    private List<QuestionBean> questionEntities;
    /**
     * getViewAll reassigns this on every row, and the helper methods read it while binding. The
     * note listeners keep the holder of the row they were made for.
     */
    public ViewHolderCombination viewHolderCombination;
    /**
     * Replaced by a new SingleOptionAdapter for each choice-type row; it only produces option
     * views and is never attached to a list.
     */
    private SingleOptionAdapter adapter;
    /**
     * Both fields are recomputed from the list before each row is bound. Counting starts at 0, so
     * the first row shows a group header unless its qstType is 0.
     */
    private volatile int itemViewTypeName = 0;
    private volatile int itemPosition = 0;
    /**
     * Both callbacks are invoked from click listeners without a null check, so
     * setInputMethodManager and setOnErrorCorrection must be called before the user can tap a note
     * or collapse icon.
     */
    onInputMethodManager methodManager;
    onErrorCorrection errorCorrection;
    /**
     * Prepended to every stem before it reaches the WebView, giving a style block followed by the
     * stem wrapped in a p element, so paragraphs in the stem render at 15px.
     */
    public String CSS_STYLE = "<style>p {font-size:15px;}</style>";
    // 是否看结果，，，默认为展示内容
    private String showResult = "showResult";
    private final String TAG = "TAG";

    /**
     * The third argument becomes showResult; passing "optionRate" switches every row to the
     * progress-survey section.
     */
    public AnswerResultsAdapter(Context context, List<QuestionBean> questionEntities, String showResult_optionRate) {
        this.context = context;
        this.showResult = showResult_optionRate;
        this.questionEntities = questionEntities;
    }

    /**
     * Replaces the list and the mode together, then notifyDataSetChanged makes the list rebind its
     * visible rows with the new pair.
     */
    public void setDataType(List<QuestionBean> questionEntities, String showResult_optionRate) {
        this.questionEntities = questionEntities;
        this.showResult = showResult_optionRate;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questionEntities.size();
    }

    /**
     * Returns the position boxed as a Long rather than the QuestionBean; callers that want the
     * question must index the list themselves.
     */
    @Override
    public Object getItem(int i) {
        return getItemId(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        return itemTypeSingle(i, convertView, viewGroup);
    }

    /**
     * Passes straight through to getViewAll; the parent argument is not used.
     */
    private View itemTypeSingle(int i, View convertView, ViewGroup viewGroup) {
        View contentView = getViewAll(i, convertView);
        return contentView;
    }

    /**
     * Order matters here. The holder field is set first. The header pass then leaves
     * itemViewTypeName equal to this row's qstType, and the switch below depends on that value.
     */
    private View getViewAll(int position, View convertView) {

        // A recycled row already carries its holder as tag, so the ButterKnife lookups happen once
        // per inflated row, not once per bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.combination_view, null);
            viewHolderCombination = new ViewHolderCombination(convertView);
            convertView.setTag(viewHolderCombination);
        } else {
            viewHolderCombination = (ViewHolderCombination) convertView.getTag();
        }

        // 题型变化时显示分组标题
        itemViewTypeName = 0;
        itemPosition = 0;
        boolean showTitle = false;
        // Walks every question from 0 to position on each bind. showTitle ends true only if this
        // row's qstType differs from the previous one, or from 0 for the first row. Example: types
        // 1,1,2,2,6 at position 2 change at k=0 and k=2, so the header reads 2. At position 3 the
        // last step matches and the header is hidden. Afterwards itemViewTypeName always equals
        // the qstType at position.
        for (int k = 0; k <= position; k++) {
            showTitle = itemViewTypeName != questionEntities.get(k).getQstType();
            if (showTitle) {
                itemViewTypeName = questionEntities.get(k).getQstType();
                itemPosition++;
            }
        }
        if (showTitle) {
            viewHolderCombination.llTitle.setVisibility(View.VISIBLE);
            // The header appears only on the first row of each group, so the group name shown is
            // that first question's title.
            String stem = questionEntities.get(position).getTitle();
            viewHolderCombination.tvTitleName.setText(stem);
            viewHolderCombination.tvTitleNum.setText(String.valueOf(itemPosition));
        } else {
            viewHolderCombination.llTitle.setVisibility(View.GONE);
        }
        // The WebView is reconfigured on every bind, recycled or not: password saving is turned
        // off and a new MyWebViewClient is attached for this view.
        WebSettings settings = viewHolderCombination.wvQuestionResults.getSettings();
        // 保存密码
        settings.setSavePassword(false);

        viewHolderCombination.wvQuestionResults.setWebViewClient(new MyWebViewClient(viewHolderCombination.wvQuestionResults));
        // Together with alpha 0 on the background, the transparent colour lets
        // the row background show through the WebView.
        viewHolderCombination.wvQuestionResults.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        viewHolderCombination.wvQuestionResults.getBackground().setAlpha(0);
        Log.e(TAG, "getViewAll: " + questionEntities.get(position).getQstContent());
        // The stem is loaded as HTML with the CSS_STYLE prefix; the base URL is what relative
        // links and images inside the stem resolve against.
        viewHolderCombination
                .wvQuestionResults
                .loadDataWithBaseURL("https://www.exam-portal.example", CSS_STYLE + "<p>" + questionEntities.get(position).getQstContent() + "</p>", "text/html", "utf-8", null);


        // Numbering is 1-based and ignores groups: position 0 shows "1.)" and position 9 shows
        // "10.)".
        viewHolderCombination.tvNumberResults.setText(String.valueOf((position + 1) + ".)"));
        final QuestionBean askEntity = questionEntities.get(position);
        Log.i(TAG, "showResult=adapter1111=" + showResult + "==itemViewType=" + itemViewTypeName);
        // Outside progress mode the section comes from itemViewTypeName. Types 1, 2, 3 and 5 get
        // the options-and-analysis section, and 6 and 7 get the long-answer section. Any other
        // type gets only the header, number and stem from this pass.
        if (!showResult.equals("optionRate")) {
            switch (itemViewTypeName) {
                case 1:
                case 2:
                case 3:
                case 5:
                    Log.i(TAG, "走没有啊。。。。。。。。。。。。。。。。。。。。" + itemViewTypeName);
                    uncertainItem(position, askEntity, convertView);
                    break;
                case 6:
                case 7:
                    Log.i(TAG, "走了。。。。。。。。。。。。。。。。。。。。" + itemViewTypeName);
                    bigQuestion(position, itemViewTypeName);

            }
        } else {
            // Progress mode makes the progress section visible here, before ProgressDisplay fills
            // it.
            viewHolderCombination.layoutParsingProgress_.setVisibility(View.VISIBLE);
            ProgressDisplay(position, askEntity);
        }

        return convertView;
    }

    // 进度调查问卷
    private void ProgressDisplay(int position, QuestionBean askEntity) {
        // 对进度问卷内容赋值
        String correctAnswer = questionEntities.get(position).getIsAsr();
        // The literal text "null" is replaced by a not-answered message before the comparison, so
        // that case shows the wrong icon unless the correct answer is that same message. An empty
        // or null answer only clears the text.
        String yourAnswer = questionEntities.get(position).getUserAnswer();
        Log.i(TAG, ".uncertainIteml;" + yourAnswer);
        // 正确答案进行展示
        viewHolderCombination.tvCorrectAnswerBlanks.setText(correctAnswer);
        // 进行赋值
        if (!TextUtils.isEmpty(yourAnswer)) {
            if ("null".equals(yourAnswer)) {
                yourAnswer = "您没填答案";
            }
            if (TextUtils.equals(correctAnswer, yourAnswer)) {
                viewHolderCombination.tvYourAnswerBlanks.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_53, 0);
            } else {
                viewHolderCombination.tvYourAnswerBlanks.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_53, 0);
            }
            Log.i(TAG, "ProgressDisplay: " + yourAnswer);
            // 答题填空结果展示
            viewHolderCombination.tvYourAnswerBlanks.setText(yourAnswer);
        } else {
            viewHolderCombination.tvYourAnswerBlanks.setText("");
        }
        // 对笔记数据进行赋值
        String etNote = questionEntities.get(position).getNoteContent();
        if (etNote != null) {
            viewHolderCombination.etNoteProgress.setText(questionEntities.get(position).getNoteContent());
        } else {
            viewHolderCombination.etNoteProgress.setText("");
        }
        // 展示进度调查结果百分比
        // 进度调查结果
        viewHolderCombination.llProgressCount.removeAllViews();
        // The container is emptied first because the holder may come from another row. Each option
        // view is then produced by OptionsProportionAdapter.getView with no convert view or parent
        // and appended, one per entry in askEntity.getOptions().
        OptionsProportionAdapter optionsProportionAdapter = new OptionsProportionAdapter(context, askEntity);
        for (int i1 = 0; i1 < askEntity.getOptions().size(); i1++) {
            // 使用getView()方法获取ListView的子Item的View，并添加到ll_progress_count中
            View view = optionsProportionAdapter.getView(i1, null, null);
            viewHolderCombination.llProgressCount.addView(view);
        }

        // When the bean is in note-edit mode, the field is cleared and focused and the icon shows
        // the submit image. This runs after the note text was set above, so a row in edit mode
        // always starts blank.
        if (questionEntities.get(position).isNoteBoolean()) {
            viewHolderCombination.ivNoteEditProgress.setImageResource(R.drawable.tijiao);
            viewHolderCombination.etNoteProgress.requestFocus();
            viewHolderCombination.etNoteProgress.setText("");
        } else {
            viewHolderCombination.ivNoteEditProgress.setImageResource(R.drawable.notes_edit);
        }
        // Position and the current holder are copied into locals because the next getViewAll call
        // reassigns viewHolderCombination, and the listener must act on this row's views.
        final int banlkPosition = position;
        final ViewHolderCombination holder = viewHolderCombination;
        // Each tap flips isNoteBoolean. Entering edit mode makes the field focusable and clears
        // it. Leaving it reads the trimmed text, locks the field and sends the text through
        // SubmitNotes, which stores it in the bean only if the server reports success.
        viewHolderCombination.ivNoteEditProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questionEntities.get(banlkPosition).isNoteBoolean() == false) {
                    questionEntities.get(banlkPosition).setNoteBoolean(true);
                    holder.etNoteProgress.setFocusable(true);//设置输入框可聚集
                    holder.etNoteProgress.setFocusableInTouchMode(true);//设置触摸聚焦
                    holder.etNoteProgress.requestFocus();//请求焦点
                    holder.etNoteProgress.setText("");
                    holder.ivNoteEditProgress.setImageResource(R.drawable.tijiao);
                } else {
                    questionEntities.get(banlkPosition).setNoteBoolean(false);
                    String trim = holder.etNoteProgress.getText().toString().trim();
                    holder.etNoteProgress.setFocusable(false);
                    holder.etNoteProgress.setFocusableInTouchMode(false);
                    holder.ivNoteEditProgress.setImageResource(R.drawable.notes_edit);
                    int qstId = questionEntities.get(banlkPosition).getQstId();
                    Log.i(TAG, "trim==" + trim + "=qstId=" + qstId);
                    SubmitNotes(trim, qstId, banlkPosition);
                }
            }
        });
        final int finalPosition = position;
        // Flips the bean's isBoolean flag and passes the new value with the question id to
        // errorCorrection; no view is changed here.
        viewHolderCombination.ivPackupProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!questionEntities.get(finalPosition).isBoolean()) {
                    questionEntities.get(finalPosition).setBoolean(true);
                    errorCorrection.OnErrorCorrection(true, questionEntities.get(finalPosition).getQstId());
                } else {
                    questionEntities.get(finalPosition).setBoolean(false);
                    errorCorrection.OnErrorCorrection(false, questionEntities.get(finalPosition).getQstId());
                }
            }
        });
    }

    // 大题
    private void bigQuestion(int position, int itemViewTypeName) {
        // The choice sections are hidden and the long-answer section shown, because a recycled row
        // may still carry the layout of another question type.
        viewHolderCombination.llOptionsResults.setVisibility(View.GONE);
        viewHolderCombination.layoutParsingXuanze.setVisibility(View.GONE);
        viewHolderCombination.layoutParsingBlanks.setVisibility(View.VISIBLE);
        viewHolderCombination.ivPackupBlanks.setVisibility(View.VISIBLE);
        viewHolderCombination.ivCorrectBlanks.setVisibility(View.GONE);

        // Only type 6 shows a score; type 7 hides the score row.
        if (itemViewTypeName == 6) {
            viewHolderCombination.llScoreAnswerBlanks.setVisibility(View.VISIBLE);
            viewHolderCombination.tvScoreAnswerBlanks.setText(String.valueOf(questionEntities.get(position).getScore()));
        } else {
            viewHolderCombination.llScoreAnswerBlanks.setVisibility(View.GONE);
        }

        // 填空题和正确答案
        String correctAnswer = questionEntities.get(position).getIsAsr();
        // Unlike the choice and progress paths, no right or wrong icon is set and the correctness
        // image is hidden above. Only the text is shown, with "null" replaced as elsewhere.
        String yourAnswer = questionEntities.get(position).getUserAnswer();
        Log.i(TAG, "bigQuestion: .l;" + yourAnswer);
        // 正确答案进行展示
        viewHolderCombination.tvCorrectAnswerBlanks.setText(correctAnswer);
        if (!TextUtils.isEmpty(yourAnswer)) {
            if ("null".equals(yourAnswer)) {
                yourAnswer = "您没填答案";
            }
            Log.i(TAG, "ProgressDisplay: " + yourAnswer);
            // 答题填空结果展示
            viewHolderCombination.tvYourAnswerBlanks.setText(yourAnswer);
        } else {
            viewHolderCombination.tvYourAnswerBlanks.setText("");
        }
        // 答案解析
        viewHolderCombination.wvParsingAnswerBlanks.setText(Html.fromHtml(questionEntities.get(position).getQstAnalyze()));
        // 考点
        String pointName = questionEntities.get(position).getPointName();
        viewHolderCombination.tvTestAnswerBlanks.setText(pointName);


        // 对笔记数据进行赋值
        String etNote = questionEntities.get(position).getNoteContent();
        if (etNote != null) {
            viewHolderCombination.etNoteBlanks_.setText(questionEntities.get(position).getNoteContent());
        } else {
            viewHolderCombination.etNoteBlanks_.setText("");
        }

        // Same edit-mode restore as the progress section, applied to the long-answer note field
        // and its icon.
        if (questionEntities.get(position).isNoteBoolean()) {
            viewHolderCombination.ivNoteEditBlanks.setImageResource(R.drawable.tijiao);
            viewHolderCombination.etNoteBlanks_.requestFocus();
            viewHolderCombination.etNoteBlanks_.setText("");
        } else {
            viewHolderCombination.ivNoteEditBlanks.setImageResource(R.drawable.notes_edit);//设置笔记显示图片为编辑
        }
        final int banlkPosition = position;
        final ViewHolderCombination holder = viewHolderCombination;
        // Same note toggle as the progress section but on etNoteBlanks_; the keyboard callback is
        // not called on this path.
        viewHolderCombination.ivNoteEditBlanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (questionEntities.get(banlkPosition).isNoteBoolean() == false) {
                    questionEntities.get(banlkPosition).setNoteBoolean(true);
                    holder.etNoteBlanks_.setFocusable(true);//设置输入框可聚集
                    holder.etNoteBlanks_.setFocusableInTouchMode(true);//设置触摸聚焦
                    holder.etNoteBlanks_.requestFocus();//请求焦点
                    holder.etNoteBlanks_.setText("");
                    holder.ivNoteEditBlanks.setImageResource(R.drawable.tijiao);
                } else {
                    questionEntities.get(banlkPosition).setNoteBoolean(false);
                    String trim = holder.etNoteBlanks_.getText().toString().trim();
                    holder.etNoteBlanks_.setFocusable(false);
                    holder.etNoteBlanks_.setFocusableInTouchMode(false);
                    holder.ivNoteEditBlanks.setImageResource(R.drawable.notes_edit);//设置笔记显示图片为编辑
                    int qstId = questionEntities.get(banlkPosition).getQstId();
                    Log.i(TAG, "trim==" + trim + "=qstId=" + qstId);
                    // 请求笔记接口
                    SubmitNotes(trim, qstId, banlkPosition);
                }

            }
        });
        final int finalPosition = position;
        // Same collapse toggle: flips isBoolean and reports the new value with the question id.
        viewHolderCombination.ivPackupBlanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!questionEntities.get(finalPosition).isBoolean()) {
                    questionEntities.get(finalPosition).setBoolean(true);
                    errorCorrection.OnErrorCorrection(true, questionEntities.get(finalPosition).getQstId());
                } else {
                    questionEntities.get(finalPosition).setBoolean(false);
                    errorCorrection.OnErrorCorrection(false, questionEntities.get(finalPosition).getQstId());
                }
            }
        });
    }

    /**
     * Fills the choice-question section. The tag read from convertView is the holder getViewAll
     * just assigned, kept in a final local so the note listener keeps this row's views.
     */
    private void uncertainItem(final int position, final QuestionBean askEntity, View convertView) {
        final ViewHolderCombination tag = (ViewHolderCombination) convertView.getTag();
        // 选择选项
        adapter = new SingleOptionAdapter(context, askEntity);
        viewHolderCombination.llOptionsResults.setVisibility(View.VISIBLE);
        viewHolderCombination.llOptionsResults.removeAllViews();
        Log.e(TAG, "qstMiddleListBean.getOptionList().size()=" + questionEntities.get(position).getOptions().size());
        for (int i = 0; i < questionEntities.get(position).getOptions().size(); i++) {
            // 使用getView()方法获取ListView的子Item的View，并添加到LinearLayout中
            View view = adapter.getView(i, null, null);
            viewHolderCombination.llOptionsResults.addView(view);
        }
        // Visibility is set for both collapse icons and both answer sections, because the recycled
        // row may have been a long-answer row.
        viewHolderCombination.ivPackup.setVisibility(View.GONE);
        viewHolderCombination.ivPackupParsing.setVisibility(View.VISIBLE);
        viewHolderCombination.layoutParsingXuanze.setVisibility(View.VISIBLE);
        viewHolderCombination.layoutParsingBlanks.setVisibility(View.GONE);
        // 填空题和正确答案
        String correctAnswer = questionEntities.get(position).getIsAsr();
        // After "null" is replaced, an exact text match shows the check drawable to the right of
        // tvYourAnswer and anything else shows the wrong drawable. Example: correct "AB" with
        // answer "AB" gives the check; answer "BA" gives the wrong icon.
        String yourAnswer = questionEntities.get(position).getUserAnswer();

        Log.i(TAG, "bigQuestion: .uncertainIteml;" + yourAnswer);
        // 正确答案进行展示
        viewHolderCombination.tvCorrectAnswer.setText(correctAnswer);
        if (!TextUtils.isEmpty(yourAnswer)) {
            if ("null".equals(yourAnswer)) {
                yourAnswer = "您没填答案";
            }
            if (TextUtils.equals(correctAnswer, yourAnswer)) {
                viewHolderCombination.tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_53, 0);
            } else {
                viewHolderCombination.tvYourAnswer.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_53, 0);
            }
            Log.i(TAG, "ProgressDisplay: " + yourAnswer);
            // 答题填空结果展示
            viewHolderCombination.tvYourAnswer.setText(yourAnswer);
        } else {
            viewHolderCombination.tvYourAnswer.setText("");
        }
        // 答案解析
        viewHolderCombination.tvParsing.setText(Html.fromHtml(questionEntities.get(position).getQstAnalyze()));

        // 考点
        viewHolderCombination.tvTestPoint.setText(questionEntities.get(position).getPointName());
        // 对笔记数据进行赋值
        String etNote = questionEntities.get(position).getNoteContent();
        if (etNote != null) {
            viewHolderCombination.etNote.setText(questionEntities.get(position).getNoteContent());
        } else {
            viewHolderCombination.etNote.setText("");
        }
        final int finalPosition = position;
        // A row in edit mode shows the submit icon and a cleared, focused note field, overriding
        // the note text just set.
        if (questionEntities.get(finalPosition).isNoteBoolean()) {
            viewHolderCombination.ivNoteEditParsing.setImageResource(R.drawable.tijiao);
            tag.etNote.setText("");
            tag.etNote.requestFocus();//请求焦点
        } else {
            viewHolderCombination.ivNoteEditParsing.setImageResource(R.drawable.notes_edit);
        }
        // Note taps on choice rows go through QuestionEntities, which also drives the keyboard
        // callback.
        tag.ivNoteEditParsing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuestionEntities(view, finalPosition, tag);
            }
        });
        viewHolderCombination.ivPackupParsing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!questionEntities.get(finalPosition).isBoolean()) {
                    questionEntities.get(finalPosition).setBoolean(true);
                    errorCorrection.OnErrorCorrection(true, questionEntities.get(finalPosition).getQstId());
                } else {
                    questionEntities.get(finalPosition).setBoolean(false);
                    errorCorrection.OnErrorCorrection(false, questionEntities.get(finalPosition).getQstId());
                }
            }
        });
    }

    /**
     * Toggles note editing for a choice row. Entering edit mode clears and focuses etNote, shows
     * the submit icon and calls methodManager with true. Leaving it reads the trimmed text, makes
     * the field unfocusable, calls methodManager with false and submits. The flag flips before the
     * network call, so the row leaves edit mode even if submission fails.
     */
    private void QuestionEntities(View view, final int finalPosition, ViewHolderCombination tag) {
        Log.e(TAG, "获取焦点====" + finalPosition);
        if (questionEntities.get(finalPosition).isNoteBoolean() == false) {
            Log.i(TAG, "点击编辑");
            questionEntities.get(finalPosition).setNoteBoolean(true);
            tag.etNote.setFocusable(true);//设置输入框可聚集
            tag.etNote.setFocusableInTouchMode(true);//设置触摸聚焦
            tag.etNote.requestFocus();//请求焦点
            tag.etNote.setText("");
            tag.ivNoteEditParsing.setImageResource(R.drawable.tijiao);
            methodManager.InputMethodManager(true, tag.etNote);
        } else {
            Log.e(TAG, "获取焦点==qqqqqqq==" + finalPosition);
            questionEntities.get(finalPosition).setNoteBoolean(false);
            String trim = tag.etNote.getText().toString().trim();
            tag.etNote.setFocusable(false);
            tag.etNote.setFocusableInTouchMode(false);
            tag.ivNoteEditParsing.setImageResource(R.drawable.notes_edit);//设置笔记显示图片为编辑
            int qstId = questionEntities.get(finalPosition).getQstId();
            Log.i(TAG, "trim==" + trim + "=qstId=" + qstId);
            methodManager.InputMethodManager(false, tag.etNote);
            SubmitNotes(trim, qstId, finalPosition);
        }
    }

    /**
     * 点击提交笔记。请求接口
     */
    private void SubmitNotes(final String trim, int qstId, final int finalPosition) {
        // Sends the note with Constants.ID as userId on the IO scheduler and handles the reply on
        // the main thread. An empty trimmed note is sent as is. The reply arrives as a plain
        // Object, so Gson turns it back into JSON to be read as a JSONObject. A missing "message"
        // or "success" key raises JSONException, which is only logged, and no toast appears.
        RetrofitManager.getInstance()
                .create(AnswerInterface.class)
                .SubmitNotes(String.valueOf(Constants.ID), trim, String.valueOf(qstId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP failures land here; the bean's noteContent is left
                        // unchanged and a toast reports the failure.
                        Log.e(TAG, "答题结果提交笔记失败=" + e.getMessage());
                        Utils.setToast(context, "提交笔记失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        String json = new Gson().toJson(o);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            Utils.setToast(context, message);
                            // finalPosition is looked up when the reply arrives, so it indexes
                            // whatever list questionEntities holds at that moment.
                            if (success) {
                                // On success, the trimmed text is stored in the bean at
                                // finalPosition and the rows are rebound to show it.
                                questionEntities.get(finalPosition).setNoteContent(trim);
                                notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            Log.i(TAG, "提交笔记bug：" + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Must be set before any choice-row note tap, since QuestionEntities calls it unconditionally.
     */
    public void setInputMethodManager(onInputMethodManager methodManager) {
        this.methodManager = methodManager;
    }

    /**
     * Must be set before any collapse icon is tapped, since all three sections call it
     * unconditionally.
     */
    public void setOnErrorCorrection(onErrorCorrection errorCorrection) {
        this.errorCorrection = errorCorrection;
    }

    /**
     * Receives the new value of a question's isBoolean flag and that question's qstId after each
     * collapse-icon tap.
     */
    public interface onErrorCorrection {
        void OnErrorCorrection(boolean aBoolean, int qstId);
    }

    /**
     * Receives true and the note field when a choice-row note enters edit mode, and false when it
     * leaves.
     */
    public interface onInputMethodManager {
        void InputMethodManager(boolean aBoolean, View etNote);
    }

    /**
     * Field names, ids and types must stay in step with the binding class, which assigns and
     * clears exactly these 36 fields directly, so none of them may be private.
     */
    public class ViewHolderCombination {
        @BindView(R.id.tv_number_results)
        TextView tvNumberResults;
        @BindView(R.id.wv_question_results)
        WebView wvQuestionResults;
        @BindView(R.id.lv_options_results)
        NoScrollListView lvOptionsResults;
        @BindView(R.id.ll_options_results)
        LinearLayout llOptionsResults;
        @BindView(R.id.ll_title)
        LinearLayout llTitle;
        @BindView(R.id.tv_title_num)
        TextView tvTitleNum;
        @BindView(R.id.tv_title_name)
        TextView tvTitleName;
        @BindView(R.id.layout_parsing_xuanze)
        LinearLayout layoutParsingXuanze;
        @BindView(R.id.tv_correct_answer)
        TextView tvCorrectAnswer;
        @BindView(R.id.tv_your_answer)
        TextView tvYourAnswer;
        @BindView(R.id.tv_parsing)
        TextView tvParsing;
        @BindView(R.id.tv_test_point)
        TextView tvTestPoint;
        @BindView(R.id.iv_packup_parsing)
        public ImageView ivPackupParsing;
        @BindView(R.id.iv_packup)
        ImageView ivPackup;
        @BindView(R.id.ll_parsing_shouqi)
        public LinearLayout llParsingShouqi;
        @BindView(R.id.iv_note_edit_parsing)
        public ImageView ivNoteEditParsing;
        @BindView(R.id.et_note)
        public EditText etNote;
        @BindView(R.id.tv_your_answer_blanks)
        TextView tvYourAnswerBlanks;
        @BindView(R.id.et_your_answer_blanks)
        EditText etYourAnswerBlanks;
        @BindView(R.id.iv_correct_blanks)
        public ImageView ivCorrectBlanks;
        @BindView(R.id.tv_correct_answer_blanks)
        TextView tvCorrectAnswerBlanks;
        @BindView(R.id.ll_score_answer_blanks)
        LinearLayout llScoreAnswerBlanks;
        @BindView(R.id.tv_score_answer_blanks)
        TextView tvScoreAnswerBlanks;

        @BindView(R.id.wv_parsing_answer_blanks)
        TextView wvParsingAnswerBlanks;
        @BindView(R.id.tv_test_answer_blanks)
        TextView tvTestAnswerBlanks;
        @BindView(R.id.layout_parsing_blanks)
        LinearLayout layoutParsingBlanks;
        @BindView(R.id.iv_note_edit_blanks)
        public ImageView ivNoteEditBlanks;
        @BindView(R.id.ll_parsing_blanks_shouqi)
        public LinearLayout llParsingBlanksShouqi;
        @BindView(R.id.et_note_blanks_)
        public EditText etNoteBlanks_;
        @BindView(R.id.iv_packup_blanks)
        public ImageView ivPackupBlanks;
        @BindView(R.id.layout_parsing_progress_)
        LinearLayout layoutParsingProgress_;
        @BindView(R.id.tv_your_answer_progress)
        TextView tvYourAnswerProgress;
        @BindView(R.id.ll_progress_count)
        LinearLayout llProgressCount;
        @BindView(R.id.iv_note_edit_progress)
        public ImageView ivNoteEditProgress;
        @BindView(R.id.et_note_progress)
        public EditText etNoteProgress;
        @BindView(R.id.iv_packup_progress)
        public ImageView ivPackupProgress;

        /**
         * ButterKnife.bind locates the binding class for this holder and fills every field from
         * view, throwing if any id is missing.
         */
        ViewHolderCombination(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Retrofit turns this into a POST whose three values travel as URL query parameters rather
     * than a body. The leading slash makes the path replace any path in the base URL configured in
     * RetrofitManager.
     */
    public interface AnswerInterface {
        /**
         * 根据我的答题结果提交笔记内容
         */
        @POST("/webapp/exam/addOrUpdNote")
        Observable<Object> SubmitNotes(@Query("userId") String userId,
                                       @Query("noteContent") String noteContent,
                                       @Query("qstId") String qstId);

    }
}
