/*
 * Shows a status page with an image and a message for a large-class state, which arrives as the
 * int extra "state". createIntent builds the launching intent, and initView reads that extra to
 * pick a drawable and text. findView must have filled the view fields before initView uses them.
 * States without a case keep whatever the layout shows by default, and the close button finishes
 * the activity.
 */
package com.ixdetia.educationroom.room.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.base.BaseActivityAar;

import java.util.concurrent.TimeUnit;

/**
 * Title:大班课弹窗状态页
 */

public class LargeClassStateActivity extends BaseActivityAar {

    /**
     * 没有老师视频
     */
    public static final int NO_TEACHER_VIDEO = 0x00;
    /**
     * 没有直播间
     */
    public static final int NO_CLASS = NO_TEACHER_VIDEO + 1;
    /**
     * 没有Wifi
     */
    public static final int NO_WIFI = NO_CLASS + 1;
    /**
     * 被踢出教室
     */
    public static final int KICK_OUT = NO_WIFI + 1;
    /**
     * 登录过期
     */
    public static final int LOGIN_TIMEOUT = KICK_OUT + 1;
    /**
     * 断网
     */
    public static final int DIS_CONNECT = LOGIN_TIMEOUT + 1;
    /**
     * 未知
     */
    public static final int NO_KNOW_ERROR = DIS_CONNECT + 1;
    /**
     * 找不到教室
     */
    public static final int NO_FIND_ROOM = NO_KNOW_ERROR + 1;
    /**
     * 课程结束
     */
    public static final int CLASS_END = NO_FIND_ROOM + 1;


    /**
     * Close button, wired in initView to finish the activity.
     */
    private ImageView largeclass_state_close;
    /**
     * State image, replaced for the states that have a matching case.
     */
    private ImageView large_class_state_img;
    /**
     * Message text, set next to the state image.
     */
    private TextView large_class_state_tv;


    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        // Layout that holds the close button, image and text looked up in findView.
        return R.layout.activity_largeclass_state;
    }

    @Override
    protected void findView() {
        // These lookups must run before initView, which writes to the image and text views.
        largeclass_state_close = (ImageView) findViewById(R.id.largeclass_state_close);
        large_class_state_img = (ImageView) findViewById(R.id.large_class_state_img);
        large_class_state_tv = (TextView) findViewById(R.id.large_class_state_tv);
    }


    /**
     * state is expected to be one of the class constants, and the "state" key must match the one
     * initView reads.
     */
    public static Intent createIntent(Context context, int state) {
        Intent intent = new Intent(context, LargeClassStateActivity.class);
        intent.putExtra("state", state);
        return intent;
    }

    @Override
    protected void initView() {
        // If the extra is missing, the default 0 equals NO_TEACHER_VIDEO, which leaves the layout
        // unchanged.
        int state = getIntent().getIntExtra("state", 0);
        // Left without an initializer because every case that uses it assigns it first; the
        // suppression covers the deprecated Resources.getDrawable(int).
        @SuppressWarnings("deprecation") Drawable imgDrawable;
        String bottomTips = "";
        switch (state) {
            // NO_TEACHER_VIDEO, NO_CLASS, NO_WIFI and any value outside the constants change
            // nothing, so the layout's own image and text stay.
            case NO_TEACHER_VIDEO:
                break;
            case NO_CLASS:
                break;
            case NO_WIFI:
                break;
            case KICK_OUT:
                // Every handled case follows the same pattern of one drawable plus one fixed
                // message.
                imgDrawable = getResources().getDrawable(R.drawable.tips_exit_img);
                large_class_state_img.setImageDrawable(imgDrawable);
                bottomTips = "您已被踢出教室";
                large_class_state_tv.setText(bottomTips);
                break;
            case LOGIN_TIMEOUT:
                imgDrawable = getResources().getDrawable(R.drawable.tips_overdue_img);
                large_class_state_img.setImageDrawable(imgDrawable);
                bottomTips = "您的登录状态已过期，请重新进入";
                large_class_state_tv.setText(bottomTips);
                break;
            case DIS_CONNECT:
                imgDrawable = getResources().getDrawable(R.drawable.tips_wifi_off_img);
                large_class_state_img.setImageDrawable(imgDrawable);
                bottomTips = "您已掉线";
                large_class_state_tv.setText(bottomTips);
                break;
            case NO_KNOW_ERROR:
                imgDrawable = getResources().getDrawable(R.drawable.tips_error_img);
                large_class_state_img.setImageDrawable(imgDrawable);
                bottomTips = "未知错误，请联系管理员";
                large_class_state_tv.setText(bottomTips);
                break;
            case NO_FIND_ROOM:
                imgDrawable = getResources().getDrawable(R.drawable.tips_find_img);
                large_class_state_img.setImageDrawable(imgDrawable);
                bottomTips = "教室无法找到，请重试！";
                large_class_state_tv.setText(bottomTips);
                break;
            case CLASS_END:
                imgDrawable = getResources().getDrawable(R.drawable.tips_end_img);
                large_class_state_img.setImageDrawable(imgDrawable);
                bottomTips = "已结束";
                large_class_state_tv.setText(bottomTips);
                break;
            default:
                break;
        }

        // throttleFirst drops further taps within 200 ms of the first one, so a quick double tap
        // calls finish only once.
        RxView.clicks(largeclass_state_close).throttleFirst(200L, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> finish());
    }


}
