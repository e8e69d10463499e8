/*
 * Dialog that shows the dialog_report layout, with no arguments, view setup or dialog parameters
 * beyond the base class.
 */
package mireto.rongheng.activity.coupon.dialog;

import android.os.Bundle;
import android.view.View;

import mireto.rongheng.R;
import mireto.rongheng.base.dialog.BaseDialog;
import mireto.rongheng.base.dialog.ViewHolder;

public class ReportDialog extends BaseDialog {


    public static ReportDialog newInstance() {

        Bundle args = new Bundle();

        ReportDialog fragment = new ReportDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_report;
    }

    @Override
    protected void steupParams(BaseDialog dialog) {

    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {

    }
    /**
     * Dismisses for whichever view calls it, with no id check, unlike CouponDialog.onClose.
     */
    public void onClose(View view){
        dismiss();
    }
}
