/*
 * Shows two coupon lists, a head list and a main list, and lets the user claim one coupon or every
 * coupon of a list. initData creates the API client through the presenter, binds the adapters and
 * click handlers, and requests the lists. The presenter answers through onCouponContract, which
 * fills both adapters. Each claim goes through getCoupons, which sends a comma-separated id
 * string, or opens the login page when no user id is set. A successful claim shows a dialog of the
 * received coupons and reloads the lists.
 */
package mireto.rongheng.activity.coupon;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.coupon.adapter.CouponHomeAdapter;
import mireto.rongheng.activity.coupon.adapter.CouponHomeHeadAdapter;
import mireto.rongheng.activity.coupon.dialog.CouponDialog;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.entity.CouponEntity;
import mireto.rongheng.entity.CouponHomeEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.DividerGridItemDecoration;

public class CouponHomeActivity extends MVPBaseActivity<CouponContract.View, CouponContractPresenter> implements CouponContract.View {

    /**
     * These four views are assigned by CouponHomeActivity_ViewBinding and must be set before
     * initData uses them.
     */
    RecyclerView mRecyclerView;
    RecyclerView mHeadRecycler;
    TextView iv_receive_all;
    ImageView mIvBack;
    private CouponHomeAdapter mAdapter;
    private CouponHomeHeadAdapter mHeadAdapter;
    private ProgressDialog progressBar;
    public static void startCalling(Context context) {
        Intent starter = new Intent(context, CouponHomeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Joins the ids of all head-list coupons with commas: ids 3, 7 and 9 give "3,7,9", because a
     * comma goes in before every id but the first. An empty list yields an empty string, which is
     * still passed on to getCoupons.
     */
    public void onReceiveAll(View view) {
        StringBuilder sb = new StringBuilder();
        List<CouponEntity> coupons = mHeadAdapter.getData();
        for (CouponEntity couponEntity : coupons) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(couponEntity.getId());
        }
        getCoupons(sb.toString());
    }

    /**
     * Same join as onReceiveAll, but over the main list; it is bound to the package claim-all
     * view.
     */
    public void onReceivePackge(View v) {
        StringBuilder sb = new StringBuilder();
        List<CouponEntity> coupons = mAdapter.getData();
        for (CouponEntity couponEntity : coupons) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(couponEntity.getId());
        }
        getCoupons(sb.toString());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_home;
    }

    @Override
    protected void initData() {
        // Must come before getCouponsListData below, which uses the API client this creates.
        mPresenter.setAnInterface();

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mAdapter = new CouponHomeAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(Utils.dp2px(8), true));
        // The reply also fills mHeadAdapter, so that adapter must exist by the time the response
        // is delivered.
        getCouponsListData();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Claims only the coupon in the tapped row, sending its id alone, such as "12".
                getCoupons(String.valueOf(mAdapter.getData().get(position).getId()));
            }
        });

        mHeadAdapter = new CouponHomeHeadAdapter();
        mHeadRecycler.setAdapter(mHeadAdapter);
        mHeadAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                getCoupons(String.valueOf(mHeadAdapter.getData().get(position).getId()));
            }
        });

    }

    public void getCouponsListData() {
        mPresenter.getCouponDateList();
    }


    public void getCoupons(String couponsList) {
        // A user id of 0 sends the user to the login page and drops this claim; nothing here
        // retries it after sign-in.
        if (Constants.ID == 0) {
            startActivity(new Intent(this, LoginPageActivity.class));
        } else
            mPresenter.getCouponReceive(couponsList);
    }


    @Override
    public void showLoading() {
        // The dialog is created once and reused on later calls.
        if (progressBar == null) {
            progressBar = new ProgressDialog(this);
        }
        Utils.showProgressDialog(progressBar);
    }

    @Override
    public void hideLoading() {
        // Skipped when showLoading never ran, since no dialog exists yet.
        if (progressBar != null) {
            Utils.exitProgressDialog(progressBar);
        }
    }

    @Override
    public void onCouponContract(CouponHomeEntity couponEntity) {
        mAdapter.setNewData(couponEntity.getEntity().getCouponDTOList());
        mHeadAdapter.setNewData(couponEntity.getEntity().getAllTypeCouponList());
    }

    @Override
    public void onCouponContractGet(List<CouponEntity> couponEntity) {
        Log.e("TAG","onCouponContractGet: "+couponEntity.size());
        // Both lists are requested again after the dialog is shown.
        CouponDialog.newInstance(couponEntity).show(getSupportFragmentManager());
        getCouponsListData();
    }
}
