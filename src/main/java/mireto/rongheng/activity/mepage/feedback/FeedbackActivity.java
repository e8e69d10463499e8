/*
 * Screen where the user types feedback and a contact and submits them. initData binds the views,
 * creates the progress dialog, and calls the presenter's first(), which must happen before any
 * submit. The submit button checks the input locally and then hands it to the presenter. The
 * presenter drives the dialog through showProgressDialog and exitProgressDialog, and calls scusse
 * on success, which shows a toast and closes the screen.
 */
package mireto.rongheng.activity.mepage.feedback;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.roundview.RoundTextView;

import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Utils;

public class FeedbackActivity extends MVPBaseActivity<FeedbackContract.View, FeedbackPresenter> implements FeedbackContract.View, View.OnClickListener {


    /**
     * Holds the ButterKnife binding so onDestroy can release the bound views.
     */
    private Unbinder bind;
    private ProgressDialog progressDialog;
    /**
     * The last trimmed input is kept here and passed to the presenter on submit.
     */
    private String feedback;
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_comments)
    RoundTextView bt_comments;
    @BindView(R.id.et_feedback)
    EditText et_feedback;
    @BindView(R.id.et_phone)
    EditText et_phone;

    @Override
    protected void initData() {
        // Binding must come first, because every later line uses the bound views.
        bind = ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        // Creates the presenter's network service. Without it, submit would have no interface to
        // call.
        mPresenter.first();
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        bt_comments.setOnClickListener(this);
        tvTitle.setText("意见反馈");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                Utils.hideSoftInput(this);
                finish();
                break;
            case R.id.bt_comments:
                // Because the input is trimmed, feedback made only of spaces counts as empty.
                feedback = et_feedback.getText().toString().trim();
                phone= et_phone.getText().toString().trim();
                if (!TextUtils.isEmpty(feedback)) {
                    // The contact passes if it is a phone number, a QQ number, or an email. An
                    // email therefore passes even though the field is named phone.
                    if(Utils.isPhoneNumber(phone)||Utils.isQQ(phone)||Utils.isEmail(phone)){
                        mPresenter.submit(feedback,phone);
                    }else{
                        Utils.setToast("您输入的联系方式有误，请重新输入！");
                    }
                } else {
                    Utils.setToast("请您先输入反馈信息！");
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding runs after super.onDestroy, so the view fields stay valid until the base
        // teardown has finished.
        bind.unbind();
    }


    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }

    @Override
    public void scusse(String message) {
        Utils.setToast(message);
        Utils.hideSoftInput(this);
        finish();
    }
}
