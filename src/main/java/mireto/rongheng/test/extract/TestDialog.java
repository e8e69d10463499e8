/*
 * Turns a caller-supplied Dialog into a full-width, non-cancellable countdown panel and sends a
 * tap on its button to the host activity. Callers chain setDialog, setContext and setType, then
 * call Countdown, which reads all three. The context must be an Activity, and a PractiseActivity
 * or AnswerActivity when type is "practise" or "answer", because the finishing check and the click
 * handler both cast it. Any other type builds the dialog but never shows it.
 */
package mireto.rongheng.test.extract;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import mireto.rongheng.R;
import mireto.rongheng.test.activity.answer.AnswerActivity;
import mireto.rongheng.test.activity.practise.PractiseActivity;

public class TestDialog {
    private Dialog dialog;
    private TextView tvJiaoJuan;
    private Context context;
    private String type;

    public TestDialog setDialog(Dialog dialog) {
        this.dialog = dialog;
        return this;
    }

    public TestDialog setContext(Context context) {
        this.context = context;
        return this;
    }
    public TestDialog setType(String type) {
        this.type = type;
        return this;
    }

    public void Countdown() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.test_dialog_countdown, null);
        dialog.setContentView(layout);
        tvJiaoJuan = layout.findViewById(R.id.tv_jiao_juan);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.select_anim);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        //设置窗口高度为包裹内容
        layout.measure(0, 0);
        // measure(0, 0) passes an UNSPECIFIED spec on both axes, since a spec of 0 has mode bits
        // 0, so the height is the content's natural height.
        lp.height = layout.getMeasuredHeight();
        lp.alpha = 9f; //设置dialog的透明度
        dialog.getWindow().setAttributes(lp);
        if (TextUtils.equals(type, "practise")) {
            // Returning here when the activity is finishing skips both show() and the click
            // listener below, so nothing is attached to the button.
            if (((Activity) context).isFinishing()) {
                Log.e("TAG", "practiseactivity有问题啊。。。。。。。。。。。testDialog页面。。。。。。。。");
                return;
            }
            dialog.show();
        } else if (TextUtils.equals(type, "answer")) {
            if (((Activity) context).isFinishing()) {
                Log.e("TAG", "answeractivity有问题啊。。。。。。。。testDialog页面。。。。。。。。。。。");
                return;
            }
            dialog.show();
        }

        tvJiaoJuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is read when the button is tapped, not when the listener was made, so a
                // later setType changes which activity is called, and an unmatched type makes the
                // tap do nothing.
                if (TextUtils.equals(type, "practise")) {
                    ((PractiseActivity) context).CountodownEnd();
                } else if (TextUtils.equals(type, "answer")) {
                    ((AnswerActivity) context).CountodownEnd();
                }
            }
        });
    }
}
