/*
 * Lets a user rate a class and write a review of it. The class id and name come from the launching
 * Intent. The rating bar keeps commentScore current, and a text watcher updates the character
 * counter. submitEvaluate posts the review as query parameters through Retrofit on the IO
 * scheduler, then reads the reply on the main thread. A successful reply shows a toast and closes
 * the screen. A refused one shows the server's message and leaves the screen open.
 */
package mireto.rongheng.clazz.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.R;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EvaluateActivity extends AppCompatActivity {


    @BindView(R.id.rl_title)
    RelativeLayout rl_title;
    @BindView(R.id.tv_class_name)
    TextView tvClassName;
    @BindView(R.id.et_evaluate)
    EditText etEvaluate;
    @BindView(R.id.tv_evaluate_num)
    TextView tvEvaluateNum;
    @BindView(R.id.rb_evalute)
    RatingBar rbEvalute;
    @BindView(R.id.bt_submit_evaluate)
    Button btSubmit;

    private Unbinder unbinder;
    /**
     * 0 when the Intent carries no "otherId" extra.
     */
    private int classId;
    private int commentScore;
    private EvaluateInterface evaluateInterface;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        unbinder = ButterKnife.bind(this);

        // Starts at one star, so a user who never touches the bar submits 1.
        commentScore = 1;
        progressDialog = new ProgressDialog(this);
        evaluateInterface = RetrofitManager.getInstance().create(EvaluateInterface.class);

        Intent intent = getIntent();
        classId = intent.getIntExtra("otherId",0);
        String className = intent.getStringExtra("className");
        // A missing "className" extra shows the text null between the dashes.
        tvClassName.setText("-----"+className+"-----");

        rbEvalute.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops the fraction: a 3.5 rating gives 3.
                commentScore = (int)rating;

            }
        });

    }

    @OnTextChanged(value = R.id.et_evaluate, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable s) {
        // The counter reads length/100, e.g. "42/100"; reaching 100 only warns, repeated on each
        // change at or past 100, and does not cut the text.
        int editEnd = s.length();
        tvEvaluateNum.setText(editEnd + "/100");
        /*
         * 文本框输入监听。
         */
        if (editEnd >= 100) {
            Toast.makeText(this, "亲，已达输入上限（100字）！",Toast.LENGTH_LONG).show();
        }
    }

    public void click(View view) {
        // Dispatches by view id; any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_title:
                finish();
                break;
            case R.id.bt_submit_evaluate:
                submitEvaluate();
                break;
        }

    }

    /**
     * 提交评价
     */
    private void submitEvaluate() {
        // The dialog is closed in onNext or onError; onCompleted does nothing.
        Utils.showProgressDialog(progressDialog);
        HashMap<String, String> map = new HashMap<>();
        map.put("otherId",String.valueOf(classId));
        map.put("userId",String.valueOf(Constants.ID));
        map.put("content",etEvaluate.getText().toString());
        // The type and parent comment id are fixed values sent with every review.
        map.put("type",String.valueOf(11));
        map.put("pCommentId",String.valueOf(0));
        // The whole-star score is doubled: 3 stars are sent as "6", and the default 1 as "2".
        map.put("commentScore",String.valueOf(commentScore*2));

        // The request runs on the IO scheduler, and the results come back on the main thread,
        // where toasts and finish() are called.
        evaluateInterface.evaluateData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.exitProgressDialog(progressDialog);
                        Log.e("TAG", "onError: ====" + e.toString());
                        Toast.makeText(EvaluateActivity.this, "评价失败，请重试！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Object o) {
                        Utils.exitProgressDialog(progressDialog);
                        // Gson turns the untyped response back into JSON text so org.json can read
                        // its fields.
                        String str = new Gson().toJson(o);
                        Log.e("TAG", "onNext: ======" + str);
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // getBoolean and getString throw if their key is absent; the catch
                            // below then only prints, with no toast and the screen left open.
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            if (success) {
                                Toast.makeText(EvaluateActivity.this, "评价成功！", Toast.LENGTH_SHORT).show();
                                // Closes only after a successful reply, so after a refusal the
                                // user can edit and submit again.
                                finish();
                            } else {
                                Toast.makeText(EvaluateActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    private interface EvaluateInterface {
        /**
         * QueryMap sends every map entry as a query parameter on the POST.
         */
        @POST("/webapp/addComment")
        Observable<Object> evaluateData(
                @QueryMap HashMap<String ,String> map
                );
    }
}
