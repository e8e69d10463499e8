/*
 * Builds a home screen with a tab strip above a paged view, plus a search bar that opens
 * SearchActivity for courses. initData reads cached feature switches and makes the page fragments.
 * It hands the pager one recommendation page and one title, then links the tabs to the pager and
 * restyles them with custom views. A selection listener swaps color, weight and indicator
 * visibility between tabs. The three view fields are filled by HomeNewFragment_ViewBinding and
 * must be set before initData runs, because it dereferences them directly.
 */
package mireto.rongheng.fragment.main.home;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.search.SearchActivity;
import mireto.rongheng.adapter.FragmentViewPageAdapder;
import mireto.rongheng.base.BaseFragment;
import mireto.rongheng.entity.SwitchEntity;
import mireto.rongheng.fragment.main.home.free.FreeFragment;
import mireto.rongheng.fragment.main.home.recommend.RecommendFragment;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;

/***
 *  新的首页碎片
 *
 */
public class HomeNewFragment extends BaseFragment{

    RelativeLayout rlSerach;
    TabLayout tlHome;
    ViewPager vpHome;
    /**
     * Tab titles by position; initTabLayout gives tab i the text tabList.get(i).
     */
    private List<String> tabList;

    @Override
    public View initView() {
        // Inflating with a null parent leaves the view unattached, so the caller decides where it
        // goes.
        View view = View.inflate(mContext, R.layout.fragment_home_new, null);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // The titles must exist before the adapter is built, because both the adapter and
        // initTabLayout read this list.
        tabList = new ArrayList<>();
        tabList.add("精品推荐");
        // The bean is parsed from the cached JSON stored under "swich_bean". If that yields null,
        // a default bean is used so the getLive and getPackageSwitch checks below never
        // dereference null.
        SwitchEntity.EntityBean switchEntity=new Gson().fromJson(SPCacheUtils.getString(getActivity(),"swich_bean"),SwitchEntity.EntityBean.class);
        if (switchEntity==null){
            switchEntity=new SwitchEntity.EntityBean();
        }
        List<Fragment> fragmentList = new ArrayList<>();
        //推荐
        RecommendFragment recommendFragment = new RecommendFragment();
        FreeFragment free=null;
        FreeFragment live=null;
        FreeFragment pack=null;
        //免费课程
        String free_switch="YES";
        // free_switch is a local constant equal to "YES", so this branch always runs.
        if (TextUtils.equals(free_switch, "YES")){
            free = new FreeFragment();
            Bundle freeBundle = new Bundle();
            freeBundle.putString("type", "COURSE");
            free.setArguments(freeBundle);
        }
        // TextUtils.equals accepts null, so a missing live value simply counts as not "ON".
        if (TextUtils.equals(switchEntity.getLive(), "ON")){
            //直播课程
            live = new FreeFragment();
            Bundle liveBundle = new Bundle();
            liveBundle.putString("type","LIVE");
            live.setArguments(liveBundle);
        }
        if (TextUtils.equals(switchEntity.getPackageSwitch(), "ON")){
            //打包课程
            pack = new FreeFragment();
            Bundle packBundle = new Bundle();
            packBundle.putString("type","PACKAGE");
            pack.setArguments(packBundle);
        }
        // fragmentList and tabList each hold one entry here, so the pager shows a single page.
        fragmentList.add(recommendFragment);
        // The pager keeps up to three pages on each side of the current one alive instead of
        // destroying them.
        vpHome.setOffscreenPageLimit(3);
        vpHome.setAdapter(new FragmentViewPageAdapder(getChildFragmentManager(), fragmentList, tabList));
        //将TabLayout和ViewPager关联起来
        tlHome.setupWithViewPager(vpHome);
        initTabLayout();
        Utils.setIndicatorWidth(tlHome, 30);
        //常规tab_bar切换
        tlHome.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab made from tabList has the tab_home custom view, so its name and
                // indicator views can be found here.
                View view = tab.getCustomView();
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                tv_tab_name.setTextColor(mContext.getResources().getColor(R.color.color_53));
                tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                // Reverses onTabSelected: color_33, normal weight, and the indicator hidden but
                // still taking up space.
                tv_tab_name.setTextColor(mContext.getResources().getColor(R.color.color_33));
                tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        rlSerach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // The "search" extra set to "course" is what this screen passes to SearchActivity.
                intent.putExtra("search","course");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * getTabAt returns null past the last tab, so the null check skips any title without a
     * matching tab. Only index 0 gets the selected look, matching the tab the layout selects on
     * setup.
     */
    private void initTabLayout() {
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tab = tlHome.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.tab_home);
                View view = tab.getCustomView();
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                if (i == 0) {
                    tv_tab_name.setTextColor(mContext.getResources().getColor(R.color.color_53));
                    tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                }
                tv_tab_name.setText(tabList.get(i));
            }
        }
    }

    /**
     * Left empty because initData already installs the tab and search listeners.
     */
    @Override
    public void registerListener() {

    }
}
