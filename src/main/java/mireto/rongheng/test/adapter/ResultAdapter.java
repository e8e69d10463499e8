/*
 * Binds exam-result rows of three kinds into a RecyclerView and sends the actions a user starts
 * from them to the server. convert picks a layout from each item's type. A type -1 row is a
 * one-line text label. A type 0 row is a single question with its title in a WebView, its options,
 * a right or wrong mark, the analysis and a note. A type 1 row is a comprehensive question that
 * nests a ResultQstAdapter for its children. The host passes a clicked view id to selectItem,
 * which starts a favorite, unfavorite, correction or note request through the Retrofit service
 * built in the constructor. Note and favorite requests, on success, update both the QuestionBean
 * and the on-screen row, then tell the OnNotifyDataSetChanged listener.
 */
package mireto.rongheng.test.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.support.v4.text.HtmlCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.test.Interface.Callback;
import mireto.rongheng.test.MyWebViewClient;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rows come from the QuestionBean list given to the constructor, and only types -1, 0 and 1 have a
 * layout registered.
 */
@SuppressWarnings("ALL")
public class ResultAdapter extends BaseMultiItemQuickAdapter<QuestionBean, BaseViewHolder> {

    /**
     * Display mode from the host. The only value tested is "optionRate", which turns on the
     * per-option rate list, and it is passed unchanged to nested ResultQstAdapters.
     */
    private String showResult;
    /**
     * Optional listener that may stay null, so each place that calls it checks for null first.
     */
    private OnNotifyDataSetChanged notifyDataSetChanged;


    public void setNotifyDataSetChanged(OnNotifyDataSetChanged notifyDataSetChanged) {
        this.notifyDataSetChanged = notifyDataSetChanged;
    }

    /**
     * Host callback. onSuccess receives a row's data index after a note save, favorite or
     * unfavorite succeeds on the server.
     */
    public interface OnNotifyDataSetChanged {
        void onError(String eroor);

        void onSuccess(int position);
    }

    /**
     * Registers one layout per item type and creates the Retrofit service from the shared
     * RetrofitManager instance, so resultAdapterInterface is ready before any selectItem call.
     */
    public ResultAdapter(List<QuestionBean> data, String showResult) {
        super(data);
        this.showResult = showResult;
        resultAdapterInterface = RetrofitManager.getInstance().create(ResultAdapterInterface.class);
        addItemType(-1, R.layout.item_result);
        addItemType(0, R.layout.item_result_qst);
        addItemType(1, R.layout.item_result_comprehensive);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean item) {
        switch (item.getItemType()) {
            case -1://类型
                // Example: flag "A", nu 3 and content "x" give the label "[A] 3.x".
                helper.setText(R.id.tv_type, "[" + item.getFlag() + "] " + item.getNu() + "." + item.getQstContent());
                break;
            case 0://答题结果
                int qstType = item.getQstType();
                WebView wv_qst_title = helper.getView(R.id.wv_qst_title);
                WebSettings settings = wv_qst_title.getSettings();
                settings.setJavaScriptEnabled(true);
                wv_qst_title.setWebViewClient(new MyWebViewClient(wv_qst_title));
                // The title is rendered as HTML in a WebView, and a transparent background colour keeps
                // the row's own background visible behind it.
                wv_qst_title.setBackgroundColor(Color.TRANSPARENT);
                StringBuilder sb = new StringBuilder();
                // The title HTML uses the same "[flag] nu." prefix as the label row and wraps the
                // question text in a paragraph styled at 15px.
                sb.append("<style>p {font-size:15px;}</style> <p>[" + item.getFlag() + "] " + item.getNu() + "."
                        + Utils.clearLabelP(item.getQstContent()) + "</p>");
                // Types 6 and 7 hide the options list. Every other type shows it, because setGone
                // with true makes it visible, and binds a new OptionAdapter with the options and
                // the user's answer.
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

                // The base URL gives the loaded HTML a fixed origin, so relative links and
                // resources in the question text resolve against it.
                wv_qst_title.loadDataWithBaseURL("https://www.exam-site.example", sb.toString(), "text/html", "utf-8", null);
                String userAnswer = "";
                // For type 7 the compared answer is built from the fill list, one entry per line
                // with a trailing newline; for example ["a","b"] gives "a\nb\n", and a null or
                // empty list leaves it "". Other types compare getUserAnswer directly.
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

                // Any positive favoritesId counts as favorited. addCollection and cancelCollection
                // store 1 and 0, so a later rebind shows the same icon they set on the live row.
                if (item.getFavoritesId() > 0) {
                    helper.setImageResource(R.id.iv_collection, R.drawable.result_qst_collected);
                } else {
                    helper.setImageResource(R.id.iv_collection, R.drawable.result_qst_collect);
                }

                // A null, empty or literal "null" analysis shows as blank; anything else is parsed
                // as HTML.
                if (item.getQstAnalyze() == null || "".equals(item.getQstAnalyze()) || "null".equals(item.getQstAnalyze())) {
                    helper.setText(R.id.tv_analyze, "");
                } else {
                    helper.setText(R.id.tv_analyze, HtmlCompat.fromHtml(item.getQstAnalyze(), HtmlCompat.FROM_HTML_MODE_LEGACY));
                }
                // These three clickable ids are the ones selectItem handles.
                helper.addOnClickListener(R.id.iv_collection)
                        .addOnClickListener(R.id.iv_correction)
                        .addOnClickListener(R.id.iv_note_edit)
                        .setText(R.id.tv_point, item.getPointName())
                        .setText(R.id.tv_note, item.getNoteContent())
                        .setText(R.id.tv_opt_answer, item.getIsAsr());
                // TextUtils.equals treats two nulls as equal. The match only decides the mark and
                // colour: a match adds "  √" and a mismatch adds "  ×" to the raw user answer, and
                // a null or literal "null" answer shows blank in both cases. For type 7 the joined
                // fill list is compared, but the text shown is still getUserAnswer.
                if (TextUtils.equals(item.getIsAsr(), userAnswer)) {
                    if (item.getUserAnswer() == null) {
                        userAnswer = "";
                    } else if (item.getUserAnswer().equals("null")) {
                        userAnswer = "";
                    } else {
                        userAnswer = item.getUserAnswer() + "  √";
                    }
                    helper.setText(R.id.tv_answer_fill, userAnswer);
                    helper.setTextColor(R.id.tv_answer_fill, mContext.getResources().getColor(R.color.color_70c605));
                } else {
                    if (item.getUserAnswer() == null) {
                        userAnswer = "";
                    } else if (item.getUserAnswer().equals("null")) {
                        userAnswer = "";
                    } else {
                        userAnswer = item.getUserAnswer() + "  ×";
                    }
                    helper.setText(R.id.tv_answer_fill, userAnswer);
                    helper.setTextColor(R.id.tv_answer_fill, mContext.getResources().getColor(R.color.color_53));
                }


                RecyclerView rv_option_rate = helper.getView(R.id.rv_option_rate);
                // The option rate list appears only for types 1, 2, 3 and 5, and only when
                // showResult is "optionRate"; in every other case it is GONE.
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
                // Comprehensive rows reuse the wv_qst_title id and the same HTML wrapping, then
                // show the per-question score and pass the child list to a nested adapter.
                WebView wv_comprehensive = helper.getView(R.id.wv_qst_title);
                WebSettings setting = wv_comprehensive.getSettings();
                setting.setJavaScriptEnabled(true);
                wv_comprehensive.setWebViewClient(new MyWebViewClient(wv_comprehensive));
                wv_comprehensive.setBackgroundColor(Color.TRANSPARENT);
                String content = "<style>p {font-size:15px;}</style> <p>[" + item.getFlag() + "] " + item.getNu() + "."
                        + Utils.clearLabelP(item.getQstContent()) + "</p>";
                wv_comprehensive.loadDataWithBaseURL("https://www.exam-site.example", content, "text/html", "utf-8", null);
                // On this row type only the favorite icon is made clickable.
                helper.setText(R.id.tv_qst_type, "综合题  每题" + item.getScore() + "分")
                        .addOnClickListener(R.id.iv_collection);
                RecyclerView rv_qst_child = helper.getView(R.id.rv_qst_child);
                // A new child adapter is built on every bind and carries the same showResult mode.
                ResultQstAdapter resultQstAdapter = new ResultQstAdapter(item.getQueryQuestionList(), showResult);
                rv_qst_child.setLayoutManager(new LinearLayoutManager(mContext));
                rv_qst_child.setAdapter(resultQstAdapter);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    /**
     * Click entry point. id is the clicked view id and position is the row's data index. adapter
     * and rv_content are passed on so the request callbacks can find the on-screen row. Any other
     * id does nothing.
     */
    public void selectItem(int id, ResultAdapter adapter, final int position, RecyclerView rv_content) {
        final QuestionBean item = getItem(position);
        Log.e("TAG", "selectItem: " + position);
        switch (id) {
            case R.id.iv_collection:
                // The favorite state toggles on favoritesId: a positive value removes the
                // favorite, otherwise one is added.
                if (item.getFavoritesId() > 0) {
                    cancelCollection(adapter, item, position, rv_content);
                } else {
                    addCollection(adapter, item, position, rv_content);
                }
                break;
            case R.id.iv_correction:
                DialogUtil.correctDialog(mContext, "试题纠错", new Callback() {
                    @Override
                    public void back(Dialog dialog, String text) {
                        // Empty correction text just closes the dialog. Otherwise item.getId() is
                        // sent as paperId and item.getQstId() as questionId, and the dialog stays
                        // open until the server reports success.
                        if (TextUtils.isEmpty(text)) {
                            dialog.dismiss();
                        } else {
                            correction(dialog, item.getId(), item.getQstId(), text);
                        }
                    }
                });
                break;
            case R.id.iv_note_edit:
                DialogUtil.correctDialog(mContext, "笔记", new Callback() {
                    @Override
                    public void back(Dialog dialog, String text) {
                        // An empty note keeps the dialog open. Otherwise the dialog stays open
                        // until the reply: editNote closes it on success, so a failed save keeps
                        // the typed note.
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.showShort("笔记不能为空");
                        } else {
                            editNote(dialog, adapter, item, position, rv_content, text);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Saves a note through addOrUpdNote, sending token, tokenTime, qstId, userId and noteContent
     * as query parameters. The progress dialog is closed first in both onNext and onError, so it
     * goes away whatever the outcome.
     */
    private void editNote(final Dialog dialog, final BaseQuickAdapter adapter, final QuestionBean questionBean, int position,
                          RecyclerView rv_content, final String data) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("qstId", String.valueOf(questionBean.getQstId()));
        hashMap.put("userId", String.valueOf(Constants.ID));
        hashMap.put("noteContent", data);
        // The network call runs on the io scheduler and results return on the main thread. The
        // callbacks need the main thread because they touch views, dialogs and toasts.
        resultAdapterInterface.editNote(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "onError: " + e.toString());
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                Utils.exitProgressDialog(progressDialog);
                // The response arrives as a generic Object, so Gson turns it back into JSON text,
                // which is reparsed to read message and success. A missing key throws
                // JSONException, which is only printed, so no toast appears and the dialog stays
                // open.
                String result = new Gson().toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        dialog.dismiss();
                        questionBean.setNoteContent(data);
                        // The visible row is updated in place. The lookup uses position + 1 as the
                        // adapter position, one past the data index.
                        TextView textView = (TextView) adapter.getViewByPosition(rv_content, position + 1, R.id
                                .tv_note);
                        textView.setText(data);
                        if (notifyDataSetChanged != null) {
                            notifyDataSetChanged.onSuccess(position);
                        }
                    }
                    // This toast appears whether success was true or false.
                    Toast.makeText(mContext, "添加笔记" + message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Adds a favorite, sending token, tokenTime, qstId and userId. Unlike editNote, a reply with
     * success false shows no toast.
     */
    private void addCollection(final BaseQuickAdapter adapter, final QuestionBean questionBean, int position,
                               RecyclerView rv_content) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("qstId", String.valueOf(questionBean.getQstId()));
        hashMap.put("userId", String.valueOf(Constants.ID));
        resultAdapterInterface.addCollection(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.exitProgressDialog(progressDialog);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                Utils.exitProgressDialog(progressDialog);
                String result = new Gson().toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // Stores 1 so that convert shows the favorited icon on rebind, matching
                        // the icon set on the live row below.
                        getItem(position).setFavoritesId(1);
                        ImageView imageView = (ImageView) adapter.getViewByPosition(rv_content, position + 1, R.id
                                .iv_collection);
                        imageView.setImageResource(R.drawable.result_qst_collected);
                        if (notifyDataSetChanged != null) {
                            notifyDataSetChanged.onSuccess(position);
                        }
                        // The toast only appears on success; a false reply leaves the icon and the
                        // bean unchanged.
                        Toast.makeText(mContext, "收藏" + message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Works like addCollection but calls notFavorite. On success favoritesId becomes 0 and the
     * icon goes back to the uncollected drawable.
     */
    private void cancelCollection(final BaseQuickAdapter adapter, final QuestionBean questionBean, int position,
                                  RecyclerView rv_content) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("qstId", String.valueOf(questionBean.getQstId()));
        hashMap.put("userId", String.valueOf(Constants.ID));
        resultAdapterInterface.cancelCollection(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.exitProgressDialog(progressDialog);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                Utils.exitProgressDialog(progressDialog);
                String result = new Gson().toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("message");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        getItem(position).setFavoritesId(0);
                        ImageView imageView = (ImageView) adapter.getViewByPosition(rv_content, position + 1, R.id
                                .iv_collection);
                        imageView.setImageResource(R.drawable.result_qst_collect);
                        if (notifyDataSetChanged != null) {
                            notifyDataSetChanged.onSuccess(position);
                        }
                        Toast.makeText(mContext, "取消收藏" + message, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends a correction with paperId, questionId and content. Success closes the input dialog and
     * confirms. A false success keeps the dialog open and shows a fixed busy message instead of
     * the server's message.
     */
    private void correction(final Dialog dialog, int paperId, int id, String s) {

        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("paperId", String.valueOf(paperId));
        hashMap.put("questionId", String.valueOf(id));
        hashMap.put("content", s);
        resultAdapterInterface.correction(hashMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Utils.exitProgressDialog(progressDialog);
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Object o) {
                Utils.exitProgressDialog(progressDialog);
                String result = new Gson().toJson(o);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                        dialog.dismiss();
                        Toast.makeText(mContext, "提交纠错成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mContext, "网络繁忙，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Retrofit service created in the constructor; every request method in this adapter goes
     * through it.
     */
    ResultAdapterInterface resultAdapterInterface;

    private interface ResultAdapterInterface {
        @POST("/webapp/exam/addQuestErrorCheck")
        Observable<Object> correction(@QueryMap HashMap<String, String> hashMap);

        @POST("/webapp/exam/toFavorite")
        Observable<Object> addCollection(@QueryMap HashMap<String, String> hashMap);

        @POST("/webapp/exam/notFavorite")
        Observable<Object> cancelCollection(@QueryMap HashMap<String, String> hashMap);

        @POST("/webapp/exam/addOrUpdNote")
        Observable<Object> editNote(@QueryMap HashMap<String, String> hashMap);
    }
}
