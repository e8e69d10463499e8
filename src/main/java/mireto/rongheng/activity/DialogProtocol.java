/*
 * Builds a centered, full-width, non-cancelable dialog that shows a consent message with the
 * agreement titles tinted, plus cancel and agree buttons. The constructor inflates and wires
 * everything at once, so show and dismiss can be called right away. Clicks on the message, cancel
 * and agree all go through onClick. Cancel closes the dialog and ends the process. Other clicks
 * are forwarded by view id to an optional listener, and agree also closes the dialog afterwards.
 */
package mireto.rongheng.activity;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import mireto.rongheng.R;

public class DialogProtocol implements View.OnClickListener {

    private Context mContext;
    private Dialog mDialog;
    private OnDialogListener dialogListener;

    private TextView mProtocolContendTv,mProtocolCancel,mProtocolEnter;
    private View mRootView;

    public DialogProtocol(Context context) {
        mContext = context;
        initView();
    }


    /**
     * Must stay declared before protocolCotent, because field initializers run in order and the
     * message concatenates this value, which initView later searches for.
     */
    private String protocol = "《用户协议》和《隐私政策》";
    private String protocolCotent = "请你务必审慎阅读、充分理解\"服务协议\"和\"隐私政策\"各条款，包括但不限于:为了向你提供即时通讯、内容分享等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在\"系统设置\"中查看、变更、删除个人信息并管理你的授权。你可阅读"+protocol+"了解详细信息。如你同意，请点击“同意”开始接受我们的服务。";

    private void initView() {
        mDialog = new Dialog(mContext, R.style.Theme_AppCompat_Dialog);
        mRootView = mDialog.getLayoutInflater().inflate(R.layout.dialog_protocol, null, false);
        mProtocolContendTv = mRootView.findViewById(R.id.protocol_contend_tv);
        mProtocolCancel = mRootView.findViewById(R.id.protocol_cancel);
        mProtocolEnter = mRootView.findViewById(R.id.protocol_enter);
        // Tints only the agreement titles. Because the message is built by appending protocol,
        // indexOf always finds it, so the span from index to index plus protocol.length() stays
        // inside the text.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getColor(R.color.color_53));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(protocolCotent);
        int index = protocolCotent.indexOf(protocol);
        spannableStringBuilder.setSpan(foregroundColorSpan,index,index+protocol.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocolContendTv.setText(spannableStringBuilder);
        mProtocolContendTv.setOnClickListener(this);
        mProtocolCancel.setOnClickListener(this);
        mProtocolEnter.setOnClickListener(this);
        initLayoutParams();
    }

    private void initLayoutParams() {
        mDialog.setContentView(mRootView);
        // Back presses and outside taps cannot close the dialog, so the user has to choose one of
        // the two buttons.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        // The window attributes are read, changed and written back so the dialog spans the screen
        // width while its height follows its content.
        ViewGroup.LayoutParams layoutParams = mDialog.getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes((WindowManager.LayoutParams) layoutParams);
        mDialog.getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        if (R.id.protocol_cancel == v.getId()){
            // Dismisses before exiting. System.exit does not return, so the listener below is
            // never told about the cancel button.
            dismiss();
            System.exit(0);
        }
        // Taps on the message text and the agree button reach the listener. With no listener set
        // they are ignored, except that agree still dismisses the dialog.
        if (dialogListener!= null){
            dialogListener.onDialogListener(v.getId());
        }
        // Dismissal happens only after the listener has run, so the listener still sees the dialog
        // showing.
        if (v.getId() == R.id.protocol_enter){
            dismiss();
        }

    }

    private int getColor(int id){
        return ContextCompat.getColor(mContext.getApplicationContext(),id);
    }

    public void show(){
        // The isShowing guard makes repeated calls harmless instead of showing the same dialog
        // twice.
        if (!mDialog.isShowing()){
            mDialog.show();
        }
    }

    public void dismiss(){
        // Likewise skips dismissing a dialog that is not showing, so both cancel and agree can
        // call this safely.
        if (mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    /**
     * Returns this so it can be chained, e.g. new DialogProtocol(ctx).setDialogListener(l).show().
     */
    public DialogProtocol setDialogListener(OnDialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    public interface OnDialogListener {
        void onDialogListener(int viewId);
    }
}
