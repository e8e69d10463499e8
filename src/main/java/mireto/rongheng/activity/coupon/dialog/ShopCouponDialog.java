/*
 * Shows a dialog with two tabbed pages of shop coupons, one for available coupons and one for
 * unavailable ones. convertView builds both ShopCouponFragment pages, hands them to a
 * ShopCouponAdapter on the ViewPager and links the TabLayout to that pager. A posted task then
 * fills each page with twelve generated coupons and writes the counts into the tab titles. The
 * close icon dismisses the dialog.
 */
package mireto.rongheng.activity.coupon.dialog;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.coupon.ShopCouponFragment;
import mireto.rongheng.activity.coupon.adapter.ShopCouponAdapter;
import mireto.rongheng.base.PagerFragment;
import mireto.rongheng.base.dialog.BaseDialog;
import mireto.rongheng.base.dialog.ViewHolder;
import mireto.rongheng.entity.MeCouPonsEntity;

public class ShopCouponDialog extends BaseDialog {

  @BindView(R.id.tv_resort_dialog_title)
  TextView mTvTitle;
  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;
  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  private List<PagerFragment> mFragments;
  private ShopCouponAdapter mPagerAdapter;
  /**
   * Kept apart from the list so setupTestDatas can fill each page directly; both stay null until
   * convertView runs.
   */
  private ShopCouponFragment mAvailableCouponFragment, mUnavailableCouponFragment;

  public static ShopCouponDialog newInstance() {

    Bundle args = new Bundle();

    ShopCouponDialog fragment = new ShopCouponDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getContentLayout() {
    return R.layout.dialog_shop_coupon;
  }

  @Override
  protected void steupParams(BaseDialog dialog) {
    // Anchors the dialog to the bottom of the screen and gives it a slide animation.
    dialog.setShowBottom(true);
    dialog.setAnimStyle(R.style.Animation_BottomSlide);
  }

  @Override
  public void convertView(ViewHolder holder, BaseDialog dialog) {
    mTvTitle.setText("店铺优惠");

    mFragments = new ArrayList<>();
    mFragments.add(mAvailableCouponFragment = ShopCouponFragment.newInstance(true));
    // Order matters: index 0 is the available page and index 1 the unavailable one, matching the
    // tabs that setupTestDatas retitles.
    mFragments.add(mUnavailableCouponFragment = ShopCouponFragment.newInstance(false));

    mPagerAdapter = new ShopCouponAdapter(getChildFragmentManager(), mFragments);
    mViewPager.setAdapter(mPagerAdapter);
    mTabLayout.setupWithViewPager(mViewPager);

    // Posting defers the fill to a later main-thread message, so it runs after convertView returns
    // and after setupWithViewPager has created the two tabs that getTabAt relies on.
    mTabLayout.post(new Runnable() {
      @Override
      public void run() {
        setupTestDatas();
      }
    });
  }

  private void setupTestDatas() {
    List<MeCouPonsEntity.EntityBean.CouponListBean> datas = new ArrayList<>();
    for (int i = 0; i < 12; i++) {
      MeCouPonsEntity.EntityBean.CouponListBean bean = new MeCouPonsEntity.EntityBean.CouponListBean();
      bean.setAmount(10.0);
      bean.setLimitAmount(100.0);
      bean.setStartTime("2017-04-26 17:34:10");
      bean.setEndTime("2017-04-26 17:34:10");
      bean.setCouponCode("2W0170RQ4T2617341081");
      bean.setTitle("限时优惠 录播通用");
      bean.setStatus(1);

      datas.add(bean);
    }
    mAvailableCouponFragment.fillDatas(datas);
    // Captured before datas is reassigned, so the first tab keeps the count of the status 1 list.
    int availableCount = datas.size();

    datas = new ArrayList<>();
    for (int i = 0; i < 12; i++) {
      MeCouPonsEntity.EntityBean.CouponListBean bean = new MeCouPonsEntity.EntityBean.CouponListBean();
      bean.setAmount(10.0);
      bean.setLimitAmount(100.0);
      bean.setStartTime("2017-04-26 17:34:10");
      bean.setEndTime("2017-04-26 17:34:10");
      bean.setCouponCode("2W0170RQ4T2617341081");
      bean.setTitle("限时优惠 录播通用");
      bean.setStatus(2);

      datas.add(bean);
    }
    mUnavailableCouponFragment.fillDatas(datas);

    // With availableCount at 12 the first title reads 可用优惠券(12); the second title uses the size of
    // the status 2 list.
    mTabLayout.getTabAt(0).setText(String.format("%1$s优惠券(%2$s)", "可用", availableCount));
    mTabLayout.getTabAt(1).setText(String.format("%1$s优惠券(%2$s)", "不可用", datas.size()));
  }

  @OnClick({R.id.iv_close})
  public void onClose(View v) {
    dismiss();
  }

}
