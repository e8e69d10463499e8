/*
 * Full-screen guide dialog that closes itself when its OK image is tapped and then posts a
 * "start_to_answer" MessageEvent on the default EventBus, so any subscriber can begin the
 * answering flow. The layout is inflated in onCreate, and only after that are the window
 * attributes widened to fill the screen.
 */
package mireto.rongheng.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import mireto.rongheng.R;
import mireto.rongheng.utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class AnswerGuideDialog extends Dialog implements View.OnClickListener {
    private ImageView iv_ok;

    public AnswerGuideDialog(Context context) {
        super(context, R.style.LocatonDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_answer_guide);
        // Touches outside the content do not dismiss the guide; setCancelable is left alone, so
        // the back key still can.
        setCanceledOnTouchOutside(false);
        iv_ok =(ImageView) findViewById(R.id.iv_ok);
        iv_ok.setOnClickListener(this);
        // Runs after setContentView so the window already holds the inflated content when its size
        // and gravity are replaced.
        initLayoutParams();
    }

    private void initLayoutParams() {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        attributes.alpha = 1.0f;
        getWindow().setAttributes(attributes);
    }


    @Override
    public void onClick(View v) {
        dismiss();
        // The key goes in the first constructor argument with an empty second argument; the
        // countdown view below uses the reverse slot order for its own key.
        EventBus.getDefault().post(new MessageEvent("start_to_answer",""));

    }
}
