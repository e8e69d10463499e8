/*
 * The adapter serves a fixed list of PagerFragment pages. The pager asks getCount for the number
 * of tabs, getItem for each page's fragment and getPageTitle for the tab label. The title is taken
 * from the fragment itself, so the list order sets both the page order and the tab order.
 */
package mireto.rongheng.activity.coupon.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import mireto.rongheng.base.PagerFragment;

/**
 * The coupon tabs of the shop coupon dialog; each tab takes its title from its fragment.
 */
public class ShopCouponAdapter extends FragmentPagerAdapter {
    private List<PagerFragment> mFragments;

    public ShopCouponAdapter(FragmentManager fm, List<PagerFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages. The pager then never calls getItem or getPageTitle,
        // which would dereference the list.
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragments.get(position).getTitle();
    }
}
