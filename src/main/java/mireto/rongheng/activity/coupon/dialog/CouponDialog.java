/*
 * Dialog that lists a set of coupons. newInstance stores the coupons in the arguments, convertView
 * builds the adapter and list, then reads the coupons back and fills the adapter. The adapter is
 * created only in convertView, so fillConpons has effect only after that. onClose dismisses the
 * dialog and, for the tv_use view, opens MeCouponsActivity.
 */
package mireto.rongheng.activity.coupon.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.coupon.adapter.CouponDialogAdapter;
import mireto.rongheng.activity.mepage.mecoupons.MeCouponsActivity;
import mireto.rongheng.base.dialog.BaseDialog;
import mireto.rongheng.base.dialog.ViewHolder;
import mireto.rongheng.entity.CouponEntity;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.DividerListItemDecoration;

public class CouponDialog extends BaseDialog {

    private static final String CUOPONS_EXTRA = "cuopons_extra";
    RecyclerView mRecyclerView;
    private CouponDialogAdapter mAdapter;
    private ArrayList<CouponEntity> mCoupons;

    public static CouponDialog newInstance(List<CouponEntity> coupons) {

        // The input is copied into an ArrayList because putSerializable needs a Serializable value
        // and the List interface is not one.
        ArrayList<CouponEntity>coupons2 = new ArrayList<>();
        coupons2.addAll(coupons);
        Bundle args = new Bundle();
        args.putSerializable(CUOPONS_EXTRA,coupons2);
        CouponDialog fragment = new CouponDialog();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.dialog_coupon;
    }

    @Override
    protected void steupParams(BaseDialog dialog) {
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        mAdapter = new CouponDialogAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // Vertical spacing of 8dp, converted to pixels before being given to the decoration.
        mRecyclerView.addItemDecoration(new DividerListItemDecoration(LinearLayoutManager.VERTICAL, Utils.dp2px(8), true));
        // getArguments is only set by newInstance, so the dialog must be created through it or
        // this call fails.
        mCoupons = (ArrayList<CouponEntity>) getArguments().getSerializable(CUOPONS_EXTRA);
        fillConpons(mCoupons);
    }

    /**
     * Replaces the adapter's data; before convertView has run mAdapter is null and the call does
     * nothing.
     */
    public void fillConpons(List<CouponEntity> coupons) {
        if(mAdapter != null){
            mAdapter.setNewData(coupons);
        }
    }

    /**
     * Dismisses for any view; only the view with id tv_use also opens the coupons screen.
     */
    public void onClose(View view){
        dismiss();
        if(view.getId() == R.id.tv_use){
            Intent intent = new Intent(getActivity(), MeCouponsActivity.class);
            startActivity(intent);
        }
    }
}
