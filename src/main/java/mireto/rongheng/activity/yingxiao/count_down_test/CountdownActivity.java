/*
 * Shows an exam's details taken from the launching Intent and counts down, once per second, to the
 * exam time given in the "time" extra. initData fills the labels, disables the start button, works
 * out the remaining milliseconds and schedules the first tick on the handler. Each tick takes one
 * second off, reschedules itself and redraws the label until one second or less remains, then
 * stops ticking and enables the button. The button opens AnswerActivity in timed mode with the
 * paper id from the "id" extra and closes this screen; onDestroy drops pending ticks.
 */
package mireto.rongheng.activity.yingxiao.count_down_test;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.Date;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.test.activity.answer.AnswerActivity;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.CircleImageView;

/**
 * 定时考试
 */

public class CountdownActivity extends MVPBaseActivity<CountDownContract.View, CountDownPresenter> implements CountDownContract.View, CountDownApi {

    /**
     * Message code for a countdown tick; the handler acts on no other value.
     */
    public static final int COUNTDOWN = 1;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.iv_user_image)
    CircleImageView ivUserImage;
    @BindView(R.id.user_name_tv)
    TextView userNameTv;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.time_tv)
    TextView timeTv;
    @BindView(R.id.number_TV)
    TextView numberTV;
    @BindView(R.id.countdown_time_tv)
    TextView countdownTimeTv;
    @BindView(R.id.bt_login)
    Button btLogin;
    /**
     * Milliseconds left until the exam time; negative when that time has already passed, in which
     * case the first tick enables the button.
     */
    private long totalTime;
    /**
     * Copy of totalTime written on each tick.
     */
    private long currentTime;
    private int memberPaperId;
    /**
     * Created on the main thread, so ticks run there and may update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case COUNTDOWN:
                    // Example: with 3500 ms left, ticks leave 2500, then 1500, then 500; the next
                    // tick finds 500 not above 1000 and enables the button instead of counting on.
                    if (totalTime > 1000) {
                        totalTime -= 1000;
                        currentTime = totalTime;
                        sendEmptyMessageDelayed(COUNTDOWN, 1000);
                        countdownTimeTv.setText(Utils.getTimeShort(totalTime));
                        DialogUtil.cancelLoadingDialog();
                    } else {
                        // Clears any other queued ticks so the countdown ends here.
                        handler.removeCallbacksAndMessages(null);
                        DialogUtil.cancelLoadingDialog();
                        btLogin.setBackground(ContextCompat.getDrawable(CountdownActivity.this, R.drawable.bg_btn_ffffff));
                        btLogin.setEnabled(true);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_countdown;
    }

    @Override
    protected void initData() {
        DialogUtil.showLoadingDialog(this);

            btLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.bt_reset_hui_round));
            btLogin.setEnabled(false);

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("定时考试");
        //获取数据
        Intent intent = getIntent();
        // Missing extras give 0 for number and id and null for the strings, which the labels then
        // show as text.
        int doNumber = intent.getIntExtra("number", 0);
        String paperName = intent.getStringExtra("name");
        String userName = intent.getStringExtra("userName");
        String userImg = intent.getStringExtra("userImg");
        String address = intent.getStringExtra("address");
        String time = intent.getStringExtra("time");
        memberPaperId = intent.getIntExtra("id", 0);
        // The avatar is loaded only when an image path was passed; otherwise the view keeps its
        // default image.
        if (userImg != null) {
            Glide.with(this)
                    .load("https://www.edu-app.example" + userImg)
                    .into(ivUserImage);
        }
        name.setText(paperName);
        userNameTv.setText("参考人：" + userName);
        addressTv.setText("考试地点：" + address);
        timeTv.setText("考试时间：" + time);
        numberTV.setText("考试次数：" + doNumber);

        // The exam time from Utils.dateTimeMsLong minus the device clock's current time gives the
        // milliseconds left.
        long endtime = Utils.dateTimeMsLong(time);
        long currentTime = new Date().getTime();
        totalTime = endtime - currentTime;
        countdownTimeTv.setText(Utils.getTimeShort(totalTime));
        // The first tick comes after one second. The loading dialog is cancelled by the first tick.
        handler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
        if (currentTime == 0){
            btLogin.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_btn_ffffff));
            btLogin.setEnabled(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued ticks so the handler stops updating views once the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Both the back arrow and the start button arrive here and are told apart by view id.
     */
    @OnClick({R.id.iv_back, R.id.bt_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_login:
                Intent intent = new Intent();
                intent.setClass(this, AnswerActivity.class);
                // The paper id goes under the key paperId with type "timed"; finish afterwards
                // takes the countdown off the back stack.
                intent.putExtra("paperId", memberPaperId);
                intent.putExtra("type", "timed");
                startActivity(intent);
                finish();
                break;
        }
    }
}
