/*
 * Shows the user's orders in three tabs: all, completed and awaiting payment. Each tab is an
 * OrderFragment that gets its filter from the "state" argument (ALL, SUCCESS or INIT). onCreate
 * drops any saved fragment state before calling super.onCreate, then addFragment builds matching
 * title and fragment lists. The inner adapter reads both lists by position, so they must keep the
 * same length and order.
 */
package mireto.rongheng.activity.mepage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mireto.rongheng.R;
import mireto.rongheng.fragment.order.OrderFragment;
import mireto.rongheng.utils.GlobalUtils;

/**
 * 我的订单
 */

public class MyOrderActivity extends AppCompatActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.order_tablayout)
    TabLayout orderTablayout;
    @BindView(R.id.order_viewpage)
    ViewPager orderViewpage;
    private Fragment orderAllFragment;
    private Fragment orderCompleteFragment;
    private Fragment orderWaitPayFragment;
    private ArrayList<Fragment> fragmentArrayList;
    private ArrayList<String> arrayList;//标题集合


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        /*
        清除系统保存的fragment状态，重建时不恢复旧的fragment
         */
        if (savedInstanceState != null) {
            // Removing this key before super.onCreate stops the FragmentManager from restoring old
            // fragments, so only the ones made in addFragment are shown.
            String FRAGMENTS_TAG = "android:support:fragments";
            savedInstanceState.remove(FRAGMENTS_TAG);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的订单");
        addFragment();

    }

    /**
     * 添加fragment
     */
    private void addFragment() {
        arrayList = new ArrayList<>();
        fragmentArrayList = new ArrayList<>();
        // Titles are matched to fragments by index: 0 is all orders, 1 is completed, 2 is awaiting
        // payment.
        arrayList.add("全部");
        arrayList.add("已完成");
        arrayList.add("待支付");
        orderAllFragment = new OrderFragment();
        Bundle bundleALL = new Bundle();
        bundleALL.putString("state", "ALL");
        orderAllFragment.setArguments(bundleALL);
        orderCompleteFragment = new OrderFragment();
        Bundle bundleComplete = new Bundle();
        bundleComplete.putString("state", "SUCCESS");
        orderCompleteFragment.setArguments(bundleComplete);
        orderWaitPayFragment = new OrderFragment();
        Bundle bundleWaitPay = new Bundle();
        bundleWaitPay.putString("state", "INIT");
        orderWaitPayFragment.setArguments(bundleWaitPay);

        fragmentArrayList.add(orderAllFragment);
        fragmentArrayList.add(orderCompleteFragment);
        fragmentArrayList.add(orderWaitPayFragment);
        // A limit of 3 with only 3 pages keeps every tab alive, so switching tabs does not rebuild
        // the order lists.
        orderViewpage.setOffscreenPageLimit(fragmentArrayList.size());
        OrderFragmentAdapter orderFragmentAdapter = new OrderFragmentAdapter(getSupportFragmentManager(), fragmentArrayList);
        orderViewpage.setAdapter(orderFragmentAdapter);
        // The tabs take their labels from the adapter's getPageTitle, so the adapter must be set
        // before this call.
        orderTablayout.setupWithViewPager(orderViewpage);
        orderTablayout.setTabMode(TabLayout.MODE_FIXED);
        GlobalUtils.setIndicator(orderTablayout, 23, 23);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pages come from the list passed into the constructor, but titles come from the activity's
     * arrayList.
     */
    private class OrderFragmentAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentArrayList;

        @Override
        public CharSequence getPageTitle(int position) {
            return arrayList.get(position);
        }

        public OrderFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragmentArrayList) {
            super(fm);
            this.fragmentArrayList = fragmentArrayList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list, so the pager shows no pages instead of throwing.
            return fragmentArrayList == null ? 0 : fragmentArrayList.size();
        }
    }

}
