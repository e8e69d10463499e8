/*
 * Base for dialogs that wrap an android Dialog rather than extending it. The constructor creates
 * the dialog with getDialogStyle, inflates getLayoutId into a root view, calls setInitView so
 * subclasses can bind views through findViewById, then installs the content at full width, wrap
 * height and getGravity. These hooks run inside the base constructor, so subclass fields with
 * initializers or constructor assignments are not set yet when they run. The setters return this
 * for chaining.
 */
package mireto.rongheng.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import mireto.rongheng.R;

public abstract class BaseDialog implements View.OnClickListener{



    private View mRootView;
    private Context mContext;
    private Dialog dialog;
    public BaseDialog(Context mContext) {
        this.mContext = mContext;
        initView();
    }

    private void initView() {
        dialog = new Dialog(mContext, getDialogStyle());
        // Inflated without a parent, so the layout's root parameters are not applied until
        // setContentView below.
        mRootView = dialog.getLayoutInflater().inflate(getLayoutId(), null);
        setInitView();
        setLayoutParams();
    }

    private void setLayoutParams() {
        dialog.setContentView(mRootView);
        dialog.setCancelable(getCancelaable());
        dialog.setCanceledOnTouchOutside(getTouchOutside());
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        window.setGravity(getGravity());
    }
    protected  abstract int getGravity();

    protected  abstract int getLayoutId();

    protected abstract void  setInitView();




    /**
     * Empty default; subclasses register this listener on their buttons and override it.
     */
    @Override
    public void onClick(View v) {


    }

    /**
     * The result is cast to whatever type the caller expects, so the id must name a view of that
     * type in the inflated layout.
     */
    protected <T extends View> T findViewById(int viewId) {
        return mRootView.findViewById(viewId);
    }

    protected int getDialogStyle() {
        return R.style.DefindDialog;
    }

    protected boolean getTouchOutside() {
        return true;
    }

    protected boolean getCancelaable() {
        return true;
    }
    /**
     * The id must refer to a TextView, or a subclass of one, in the root view.
     */
    public BaseDialog setText(int id ,String contend) {
        TextView view = findViewById(id);
        view.setText(contend);
        return this;
    }
    public BaseDialog setTextHint(int id,String contend){
        TextView view = findViewById(id);
        view.setHint(contend);
        return this;
    }
    public BaseDialog setText(int id ,int contend) {
        TextView view = findViewById(id);
        view.setText(contend);
        return this;
    }


    /**
     * Stored only; each subclass decides when, if ever, to call them.
     */
    protected OnDialogCancelListener cancelListener;
    protected OnDialogEnterListener enterListener;

    public interface OnDialogCancelListener {
         void onCancelListener();
    }

    public interface OnDialogEnterListener {
        void onEnterListener(String ...contents);
    }

    public BaseDialog setCancelListener(OnDialogCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public BaseDialog setEnterListener(OnDialogEnterListener enterListener) {
        this.enterListener = enterListener;
        return this;
    }

    /**
     * Checking isShowing makes repeated show or dismiss calls no-ops.
     */
    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
