/*
 * Builds a tabbed page for one class. It reads a type string and a ClassDetailEntity from its
 * arguments, fills a ViewPager with child fragments and matching titles, and ties the TabLayout to
 * that pager. Type "in_break" yields three tabs (讨论, 班级圈, 评价) and reports each selected page to
 * the hosting activity through ShowOrHide. Any other type yields the study tabs, where 评价 appears
 * only when type is "out". The hosting activity must implement ShowOrHide, because onAttach casts
 * it unconditionally.
 */
package mireto.rongheng.clazz.fragment.class_container;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import mireto.rongheng.R;
import mireto.rongheng.adapter.FragmentViewPageAdapder;
import mireto.rongheng.clazz.entity.ClassDetailEntity;
import mireto.rongheng.clazz.fragment.class_content.ClassContentFragment;
import mireto.rongheng.clazz.fragment.class_credential.ClassCredentialFragment;
import mireto.rongheng.clazz.fragment.class_detail.ClassDetailFragment;
import mireto.rongheng.clazz.fragment.class_discuss.ClassDiscussFragment;
import mireto.rongheng.clazz.fragment.class_evaluate.ClassEvaluateFragment;
import mireto.rongheng.clazz.fragment.class_group.ClassGroupFragment;
import mireto.rongheng.clazz.fragment.class_teacher.ClassTeacherFragment;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.utils.Utils;

public class ClassContainerFragment extends MVPBaseFragment {

    @BindView(R.id.tl_navigation)
    TabLayout tlNavigation;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private ClassDetailEntity classDetailEntity;
    /**
     * Set only in the study path when type is "out"; the in-break path builds a local fragment
     * under the same name, so this field stays null there.
     */
    private ClassEvaluateFragment classEvaluateFragment;
    /**
     * The hosting activity, captured in onAttach and called only from the in-break page-change
     * listener.
     */
    private ShowOrHide sh;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_container;
    }

    /**
     * Chooses the tab set: "in_break", "out", or anything else including null, which leads to the
     * study set without the 评价 tab.
     */
    private String type;

    @Override
    public void initData() {
        // getArguments must be non-null; a fragment created without arguments would throw a
        // NullPointerException on getString here.
        Bundle bundle = getArguments();
        type = bundle.getString("type");
        classDetailEntity = (ClassDetailEntity) bundle.getSerializable("classDetailEntity");

        vpContent.setCurrentItem(0);
        // Without the detail entity no tabs or adapter are created, leaving the pager empty.
        if (classDetailEntity == null) return;

        // TextUtils.equals is null-safe, so a missing type falls through to initStudyFragment
        // instead of throwing.
        if (TextUtils.equals(type, "in_break")) {
            initInBreakFragment();
        } else {
            initStudyFragment();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the activity does not implement ShowOrHide, so every host
        // of this fragment must implement it.
        sh = (ShowOrHide) getActivity();
    }

    private void initStudyFragment() {
        // Titles are kept in the same order as fragmentList below, so each title lines up with its
        // fragment at the same index; with type "out", index 2 is 评价 in both lists.
        List<String> tabList = new ArrayList<>();
        tabList.add("详情");
        tabList.add("内容");
        if (TextUtils.equals(type, "out")) {
            tabList.add("评价");
        }
        tabList.add("证书");
        tabList.add("讲师");

        List<Fragment> fragmentList = new ArrayList<>();

        // Assumes getEntity and getCourse are non-null; initData checked only classDetailEntity
        // itself.
        ClassDetailEntity.EntityBean.CourseBean courseBean = classDetailEntity.getEntity().getCourse();
        // "详情"
        ClassDetailFragment classDetailFragment = new ClassDetailFragment();
        Bundle bundleDetail = new Bundle();

        bundleDetail.putString("class_content", courseBean.getContext());
        classDetailFragment.setArguments(bundleDetail);

        fragmentList.add(classDetailFragment);

        // "内容"
        ClassContentFragment classContentFragment = new ClassContentFragment();
        Bundle bundleContent = new Bundle();
        bundleContent.putSerializable("classDetailEntity", classDetailEntity);
        classContentFragment.setArguments(bundleContent);

        fragmentList.add(classContentFragment);

        // "评价"
        if (TextUtils.equals(type, "out")) {
            classEvaluateFragment = new ClassEvaluateFragment();
            Bundle bundleEvaluate = new Bundle();
            bundleEvaluate.putInt("classId", courseBean.getCourseId());
            bundleEvaluate.putBoolean("isInClass", false);
            bundleEvaluate.putString("className", courseBean.getCourseName());
            classEvaluateFragment.setArguments(bundleEvaluate);

            fragmentList.add(classEvaluateFragment);
        }

        //  "证书"
        ClassCredentialFragment classCredentialFragment = new ClassCredentialFragment();
        Bundle bundleCredential = new Bundle();
        bundleCredential.putSerializable("class_credential", classDetailEntity.getEntity().getCertificate());
        // The label prefixes are added here, so the credential fragment receives ready-to-show
        // strings.
        bundleCredential.putString("credential_condition", "申请条件：" + courseBean.getCertificateCondition());
        // Both dates pass through Utils.timeToShort before being joined as "申请时间：start至 end".
        bundleCredential.putString("credential_apply_time", "申请时间：" + Utils.timeToShort(courseBean.getCertificateStartTime()
        ) + "至 " + Utils.timeToShort(courseBean.getCertificateEndTime()));
        classCredentialFragment.setArguments(bundleCredential);

        fragmentList.add(classCredentialFragment);

        // "讲师"
        ClassTeacherFragment classTeacherFragment = new ClassTeacherFragment();
        Bundle bundleTeacher = new Bundle();
        bundleTeacher.putSerializable("classDetailEntity", classDetailEntity);
        classTeacherFragment.setArguments(bundleTeacher);

        fragmentList.add(classTeacherFragment);

        // Keeps every other page alive: with type "out" there are 5 fragments and the limit is 4,
        // otherwise there are 4 fragments and the limit is 3.
        vpContent.setOffscreenPageLimit(fragmentList.size() - 1);
        vpContent.setAdapter(new FragmentViewPageAdapder(getChildFragmentManager(), fragmentList, tabList));
        tlNavigation.setupWithViewPager(vpContent);
        Utils.setIndicatorWidth(tlNavigation, 30);

    }

    private void initInBreakFragment() {

        List<String> tabList = new ArrayList<>();
        tabList.add("讨论");
        tabList.add("班级圈");
        tabList.add("评价");

        List<Fragment> fragmentList = new ArrayList<>();

        // "讨论"
        ClassDiscussFragment classDiscussFragment = new ClassDiscussFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("classId", classDetailEntity.getEntity().getCourse().getCourseId());
        classDiscussFragment.setArguments(bundle);
        fragmentList.add(classDiscussFragment);
        // "班级圈"
        ClassGroupFragment classGroupFragment = new ClassGroupFragment();
        Bundle bundleGroup = new Bundle();
        bundleGroup.putInt("classId", classDetailEntity.getEntity().getCourse().getCourseId());
        classGroupFragment.setArguments(bundleGroup);
        fragmentList.add(classGroupFragment);

        // "评价"
        ClassEvaluateFragment classEvaluateFragment = new ClassEvaluateFragment();
        Bundle bundleEvaluate = new Bundle();
        bundleEvaluate.putInt("classId", classDetailEntity.getEntity().getCourse().getCourseId());
        bundleEvaluate.putBoolean("isInClass", true);
        bundleEvaluate.putString("className", classDetailEntity.getEntity().getCourse().getCourseName());
        classEvaluateFragment.setArguments(bundleEvaluate);
        fragmentList.add(classEvaluateFragment);

        // Fixed at 2 because this path always builds exactly 3 fragments, so all of them stay in
        // memory.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setAdapter(new FragmentViewPageAdapder(getChildFragmentManager(), fragmentList, tabList));
        tlNavigation.setupWithViewPager(vpContent);
        Utils.setIndicatorWidth(tlNavigation, 30);

        // Only the in-break path reports selections, passing the tab index 0, 1 or 2 to the
        // activity through sh.
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                sh.isShow(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Implemented by the hosting activity; isShow receives the newly selected in-break tab index.
     */
    public interface ShowOrHide {
        void isShow(int position);
    }
}
