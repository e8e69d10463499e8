/*
 * Shows downloads as two tabs, completed and in progress, each a child fragment paged by a
 * ViewPager, under a title bar whose button switches both children in and out of edit mode.
 * initView inflates the layout and wires the button. initData then builds the two children, their
 * tab titles and the adapter, so it relies on the views initView found. edit and complete forward
 * to both children and need initData to have created them first.
 */
package mireto.rongheng.fragment.main;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.adapter.FragmentViewPageAdapder;
import mireto.rongheng.base.BaseFragment;
import mireto.rongheng.fragment.download.DownloadedFragment;
import mireto.rongheng.fragment.download.DownloadingFragment;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.GlobalUtils;

public class DownloadFragment extends BaseFragment {

    private TabLayout tabLayout;
    private ViewPager vp_content;

    private List<String> titleList;
    private List<Fragment> fragmentList;
    private DownloadedFragment downloadedFragment;
    private DownloadingFragment downloadingFragment;

    private RelativeLayout rl_title;
    private TextView tv_center;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_download, null);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        vp_content = (ViewPager) view.findViewById(R.id.vp_content);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        tv_center = (TextView) view.findViewById(R.id.tv_center);
        tv_center.setText(Constants.TOPMARK);
        // The title bar's button turns both lists' edit mode on ("编辑") and off ("完成").
        final TextView tv_edit = (TextView) view.findViewById(R.id.tv_edit);
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any label other than "编辑" counts as finishing, so the button alternates: the
                // first press calls edit and shows "完成", and the next calls complete and restores
                // "编辑".
                boolean editing = TextUtils.equals(tv_edit.getText(), "编辑");
                if (editing) {
                    edit();
                } else {
                    complete();
                }
                tv_edit.setText(editing ? "完成" : "编辑");
            }
        });
        return view;
    }

    @Override
    public void initData() {

        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        // Titles and fragments are added in the same order, so tab 0 "已完成" shows
        // DownloadedFragment and tab 1 "下载中" shows DownloadingFragment.
        titleList.add("已完成");
        titleList.add("下载中");

        downloadedFragment = new DownloadedFragment();
        downloadingFragment = new DownloadingFragment();

        fragmentList.add(downloadedFragment);
        fragmentList.add(downloadingFragment);

        // ViewPager retains one page on each side of the current one; with only two pages, that
        // means both children.
        vp_content.setOffscreenPageLimit(1);
        FragmentViewPageAdapder fragmentViewPageAdapder = new FragmentViewPageAdapder(getChildFragmentManager(), fragmentList, titleList);
        vp_content.setAdapter(fragmentViewPageAdapder);
        tabLayout.setupWithViewPager(vp_content);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        GlobalUtils.setIndicator(tabLayout, 45, 45);

    }

    public void edit(){
        downloadedFragment.edit();
        downloadingFragment.edit();
    }

    public void complete(){
        downloadedFragment.complete();
        downloadingFragment.complete();
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the whole title bar
     * layout.
     */
    public void setTitleVisible(int visible) {
        rl_title.setVisibility(visible);
    }

    @Override
    public void registerListener() {

    }

}
