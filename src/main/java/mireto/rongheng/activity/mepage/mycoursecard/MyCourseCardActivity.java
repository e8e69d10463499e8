/*
 * Activates a course card from this screen, which reads a card code and a password from two text
 * fields and passes them to the presenter. The presenter makes the network call and, on success,
 * calls courseCardSuccessfull, which opens the confirmation dialog. initData must build the
 * presenter's service through Frist before any submit can reach the network.
 */
package mireto.rongheng.activity.mepage.mycoursecard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.Utils;

/**
 * 我的课程卡
 */
public class MyCourseCardActivity extends MVPBaseActivity<MyCourseCardContract.View, MyCourseCardPresenter> implements MyCourseCardContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_course_card)
    EditText etCourseCard;
    @BindView(R.id.et_pwd_course)
    EditText etPwdCourse;
    @BindView(R.id.bt_course_card)
    RoundTextView btCourseCard;
    private final String TAG = "URL";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course_card;
    }

    @Override
    protected void initData() {
        // Runs before anything else so the Retrofit service exists by the time the submit button
        // can call courseCard.
        mPresenter.Frist();
        
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);

        tvTitle.setText("学习卡");
    }

    @OnClick({R.id.iv_back, R.id.bt_course_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                Utils.hideSoftInput(this); //隐藏软键盘
                finish();
                break;
            case R.id.bt_course_card:
                // Both inputs are trimmed, so a field holding only spaces counts as empty and gets
                // the toast instead of a request; for example " 12 " is sent as "12".
                String courseCard = etCourseCard.getText().toString().trim();
                String pwdCourse = etPwdCourse.getText().toString().trim();
                if (courseCard.length() > 0 && pwdCourse.length() > 0) {
                    mPresenter.courseCard(this, courseCard, pwdCourse);
                }else {
                    Utils.setToast(this, "课程卡或密码不能为空");
                }
                break;
        }
    }

    @Override
    public void courseCardSuccessfull() {
        // Reached only when the server reply has success=true, after the presenter has already
        // toasted the server message.
        DialogUtil.courseCardDialog(this);
    }
}
