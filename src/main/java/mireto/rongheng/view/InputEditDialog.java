/*
 * Centered input dialog on the dialog_defind_edit layout. Enter reads the trimmed text, keeps the
 * dialog open with a toast when it is empty, and otherwise passes it to enterListener and closes.
 * Cancel closes it without calling any listener.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import mireto.rongheng.R;
import mireto.rongheng.course96k.ToastUtil;

public class InputEditDialog extends BaseDialog {


    private TextView mDialogInputEditTv;
    private EditText mDialogInputEditEt;
    private TextView mDialogInputEditCancel;
    private TextView mDialogInputEditEnter;


    public InputEditDialog(Context mContext) {
        super(mContext);

    }

    @Override
    protected void setInitView() {
        mDialogInputEditTv = findViewById(R.id.dialog_input_edit_tv);
        mDialogInputEditEt = findViewById(R.id.dialog_input_edit_et);
        mDialogInputEditCancel = findViewById(R.id.dialog_input_edit_cancel);
        mDialogInputEditEnter = findViewById(R.id.dialog_input_edit_enter);
        mDialogInputEditCancel.setOnClickListener(this);
        mDialogInputEditEnter.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click other than enter, such as cancel, skips straight to dismiss.
        if (v.getId() == R.id.dialog_input_edit_enter) {
            String contend = mDialogInputEditEt.getText().toString().trim();
            // Because the text is trimmed first, whitespace-only input also counts as empty and
            // returns before dismiss.
            if (TextUtils.isEmpty(contend)) {
                ToastUtil.showShort("内容不能为空");
                return;
            }
            if (enterListener != null) {
                enterListener.onEnterListener(contend);
            }
        }
        dismiss();
    }

    /**
     * Takes android InputType flags. It works right after construction because setInitView has
     * already bound the EditText.
     */
    public InputEditDialog setTextType(int type) {
        mDialogInputEditEt.setInputType(type);
        return this;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_defind_edit;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
