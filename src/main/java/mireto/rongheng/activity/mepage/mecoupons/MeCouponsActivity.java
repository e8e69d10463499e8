/*
 * Shows the user's coupons under three tabs, each tab a fragment placed in the fl_coupons
 * container. On setup it has the presenter build its network service, sets the title bar, requests
 * the coupon counts and opens the first tab. The counts arrive later through onResponse and fill
 * the middle label of each tab header. Clicking a header calls selectTab, which opens one fragment
 * transaction held in the transaction field. In that transaction it hides every existing tab
 * fragment, resets all headers to the idle look, adds the chosen fragment on its first use,
 * highlights its header and shows it.
 */
package mireto.rongheng.activity.mepage.mecoupons;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import mireto.rongheng.R;
import mireto.rongheng.entity.MeCouPonsEntity;
import mireto.rongheng.fragment.coupons.CouponsFragment;
import mireto.rongheng.fragment.coupons.CouponsMasterFragment;
import mireto.rongheng.mvp.MVPBaseActivity;

/**
 * 我的优惠券
 */
public class MeCouponsActivity extends MVPBaseActivity<MeCouponsContract.View, MeCouponsPresenter> implements MeCouponsContract.View {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.textcanuse)
    TextView textcanuse;
    @BindView(R.id.can_use_one)
    TextView canUseOne;
    @BindView(R.id.can_use_two)
    TextView canUseTwo;
    @BindView(R.id.can_use_three)
    TextView canUseThree;
    @BindView(R.id.view_can_use)
    View viewCanUse;
    @BindView(R.id.rl_coupons_canuse)
    RelativeLayout rlCouponsCanuse;
    @BindView(R.id.textorecord)
    TextView textorecord;
    @BindView(R.id.record_one)
    TextView recordOne;
    @BindView(R.id.record_two)
    TextView recordTwo;
    @BindView(R.id.record_three)
    TextView recordThree;
    @BindView(R.id.view_record)
    View viewRecord;
    @BindView(R.id.rl_coupons_record)
    RelativeLayout rlCouponsRecord;
    @BindView(R.id.textoverdue)
    TextView textoverdue;
    @BindView(R.id.overdue_one)
    TextView overdueOne;
    @BindView(R.id.overdue_two)
    TextView overdueTwo;
    @BindView(R.id.overdue_three)
    TextView overdueThree;
    @BindView(R.id.view_overdue)
    View viewOverdue;
    @BindView(R.id.rl_coupons_using)
    RelativeLayout rlCouponsUsing;
    @BindView(R.id.ll_coupons_all)
    LinearLayout llCouponsAll;

    /**
     * Last entity received in onResponse; stays null until a successful response arrives.
     */
    private MeCouPonsEntity.EntityBean entity;
    Unbinder unbinder;
    @BindView(R.id.fl_coupons)
    FrameLayout flCoupons;
    private final String TAG="URL";
    /**
     * Tab fragments are created lazily on the first visit to a tab and then reused, and only hide
     * and show switch between them, so each keeps its own state.
     */
    private CouponsFragment canUseFragment;
    private CouponsFragment usingRecordFragment;
    private CouponsFragment overdueFragment;
    /**
     * Master fragments are added with the tags master_status_1 to master_status_3, which selectTab
     * uses to find them again in the FragmentManager.
     */
    private CouponsMasterFragment canUseMasterFragment;
    private CouponsMasterFragment usingRecordMasterFragment;
    private CouponsMasterFragment overdueMasterFragment;
    /**
     * Opened by selectTab and shared with hideFragment; it is only meant to be used between
     * beginTransaction and commit inside one selectTab call.
     */
    private FragmentTransaction transaction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_coupons;
    }


    /**
     * Order matters: Frist must run before netData, because netData calls through the service that
     * Frist creates. selectTab(0) does not wait for the counts, which fill in later.
     */
    @Override
    protected void initData() {
        mPresenter.Frist();
        tiltleSet();
        mPresenter.netData();
        selectTab(0);

    }

    private void tiltleSet() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("优惠券");
    }

    /**
     * Called by the presenter only when the response reports success. Each count goes into the
     * middle label of its tab header, so a getNoUserdSum of 3 makes canUseTwo read 3 while the
     * labels around it keep their text.
     */
    @Override
    public void onResponse(MeCouPonsEntity meCouPonsEntity) {

        entity = meCouPonsEntity.getEntity();
        canUseTwo.setText(String.valueOf(entity.getNoUserdSum()));
        recordTwo.setText(String.valueOf(entity.getHasUserdSum()));
        overdueTwo.setText(String.valueOf(entity.getOverdue()));

    }


    /**
     * num 0, 1 and 2 select the can-use, record and overdue tabs, whose fragments get status 1, 2
     * and 3 as arguments. Any other value still hides every fragment and resets all headers, then
     * commits with nothing shown.
     */
    private void selectTab(int num) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        // Picks up fragments the FragmentManager may already hold under their tags, for example
        // after the activity is recreated, so they are reused instead of being added to the same
        // container a second time.
        if (canUseMasterFragment == null) {
            canUseMasterFragment = (CouponsMasterFragment) fragmentManager.findFragmentByTag("master_status_1");
        }
        if (usingRecordMasterFragment == null) {
            usingRecordMasterFragment = (CouponsMasterFragment) fragmentManager.findFragmentByTag("master_status_2");
        }
        if (overdueMasterFragment == null) {
            overdueMasterFragment = (CouponsMasterFragment) fragmentManager.findFragmentByTag("master_status_3");
        }
        // Must come after beginTransaction, because hideFragment records its hide calls on the
        // transaction field.
        hideFragment();
        reSetTab();
        // Compares two equal literals, so it evaluates to true and the CouponsMasterFragment path
        // is taken.
        boolean isMaster="YES".equals("YES");
        switch (num) {
            case 0:
                if (isMaster){
                if (canUseMasterFragment == null) {
                    // Runs on the first visit only: the fragment gets status 1 as its argument and
                    // is added with tag master_status_1, and later visits skip this block and just
                    // show it.
                    canUseMasterFragment = new CouponsMasterFragment();
                            Bundle bundle = new Bundle();
                            bundle.putInt("status", 1);
                            canUseMasterFragment.setArguments(bundle);
                    transaction.add(R.id.fl_coupons, canUseMasterFragment, "master_status_1");
                }
                    }else {
                if (canUseFragment == null) {
                    canUseFragment = new CouponsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 1);
                    canUseFragment.setArguments(bundle);
                    transaction.add(R.id.fl_coupons, canUseFragment);
                }}
                // The active header gets color_53 and a visible underline, undoing what reSetTab
                // just set for this tab.
                textcanuse.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                canUseOne.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                canUseTwo.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                canUseThree.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                viewCanUse.setVisibility(View.VISIBLE);
                // Shows the master fragment, falling back to the plain one only while the master
                // field is null.
                transaction.show(canUseMasterFragment==null?canUseFragment:canUseMasterFragment);
                break;
            // Trace of a click on rl_coupons_record: num is 1 and all fragments are hidden. On the
            // first visit usingRecordMasterFragment is created with status 2. The record labels
            // turn color_53, viewRecord appears and the fragment is shown.
            case 1:
                if (isMaster) {
                    if (usingRecordMasterFragment == null) {
                        usingRecordMasterFragment = new CouponsMasterFragment();
                        Bundle bundle = new Bundle();
                        bundle.putInt("status", 2);
                        usingRecordMasterFragment.setArguments(bundle);
                        transaction.add(R.id.fl_coupons, usingRecordMasterFragment, "master_status_2");
                    }
                }else{
                if (usingRecordFragment == null) {
                    usingRecordFragment = new CouponsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 2);
                    usingRecordFragment.setArguments(bundle);
                    transaction.add(R.id.fl_coupons, usingRecordFragment);
                }}
                textorecord.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                recordOne.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                recordTwo.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                recordThree.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                viewRecord.setVisibility(View.VISIBLE);
                transaction.show(usingRecordMasterFragment==null?usingRecordFragment:usingRecordMasterFragment);

                break;
            // Overdue tab, reached from the rl_coupons_using header; its fragment gets status 3.
            case 2:

                if (isMaster){
                    if (overdueMasterFragment == null) {
                        overdueMasterFragment = new CouponsMasterFragment();
                        Bundle bundle = new Bundle();
                            bundle.putInt("status", 3);
                            overdueMasterFragment.setArguments(bundle);
                        transaction.add(R.id.fl_coupons, overdueMasterFragment, "master_status_3");
                    }

                }else {
                if (overdueFragment == null) {
                    overdueFragment = new CouponsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", 3);
                    overdueFragment.setArguments(bundle);
                    transaction.add(R.id.fl_coupons, overdueFragment);
                }}
                textoverdue.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                overdueOne.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                overdueTwo.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                overdueThree.setTextColor(ContextCompat.getColor(this, R.color.color_53));
                viewOverdue.setVisibility(View.VISIBLE);
                transaction.show(overdueMasterFragment==null?overdueFragment:overdueMasterFragment);

                break;
        }
        // Commits the hides, any add and the show together, so the container switches tabs in one
        // step.
        transaction.commit();
        }

    /**
     * Hides whichever tab fragments exist and skips null ones that were never created or found.
     * Requires that selectTab has already opened transaction.
     */
    private void hideFragment() {
        boolean isMaster="YES".equals("YES");
        if (isMaster){
            if (canUseMasterFragment != null) {
                transaction.hide(canUseMasterFragment);
            }
            if (usingRecordMasterFragment != null) {
                transaction.hide(usingRecordMasterFragment);
            }
            if (overdueMasterFragment != null) {
                transaction.hide(overdueMasterFragment);
            }
        }else {
            if (canUseFragment != null) {
                transaction.hide(canUseFragment);
            }
            if (usingRecordFragment != null) {
                transaction.hide(usingRecordFragment);
            }
            if (overdueFragment != null) {
                transaction.hide(overdueFragment);
            }
        }
    }

    /**
     * Returns all three headers to the idle color_33. Underlines use INVISIBLE rather than GONE,
     * so they keep their space and the headers do not shift when one is selected.
     */
    private void reSetTab() {
        textcanuse.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        canUseOne.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        canUseTwo.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        canUseThree.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        viewCanUse.setVisibility(View.INVISIBLE);

        textorecord.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        recordOne.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        recordTwo.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        recordThree.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        viewRecord.setVisibility(View.INVISIBLE);

        textoverdue.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        overdueOne.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        overdueTwo.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        overdueThree.setTextColor(ContextCompat.getColor(this, R.color.color_33));
        viewOverdue.setVisibility(View.INVISIBLE);
    }


    /**
     * Each tab header maps to a selectTab index, and rl_coupons_using opens index 2, the overdue
     * tab. Clicking the current tab again reruns selectTab, which hides and shows the same
     * fragment without adding a new one.
     */
    @OnClick({R.id.iv_back, R.id.rl_coupons_canuse, R.id.rl_coupons_record, R.id.rl_coupons_using})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.rl_coupons_canuse:
                selectTab(0);
                break;
            case R.id.rl_coupons_record:
                selectTab(1);
                break;
            case R.id.rl_coupons_using:
                selectTab(2);
                break;
        }
    }
}
