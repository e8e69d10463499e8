/*
 * Shows a course's chapters as an expandable list, with recommended items below it. initData reads
 * the course id, the watch flag and the course entity from the arguments, then asks the presenter
 * for the catalog. paresData builds the adapter and expands every group. It shares a per-group
 * flag array with the presenter, which recomputes the list height on each expand or collapse.
 * Tapping a lesson that is not an exercise passes its id to the course player.
 */
package mireto.rongheng.fragment.course.coursecatalog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedetails.CourseAndLivePlayUtils;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.adapter.CatalogAdapter;
import mireto.rongheng.adapter.RecommendBaseAdapter;
import mireto.rongheng.entity.CatalogEntity;
import mireto.rongheng.entity.CoursePlayEntity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.view.NoScrollListView;

public class CourseCatalogFragment extends MVPBaseFragment<CourseCatalogContract.View,CourseCatalogPresenter> implements  CourseCatalogContract.View,ExpandableListView.OnChildClickListener {

    ExpandableListView elvCatalog;

    NoScrollListView lvTeachers;

    NoScrollListView lvRecommend;

    TextView tvTeachers;

    TextView tvRecommend;
    private CoursePlayEntity.EntityBean entity;
    private boolean isCanWatch;
    private String courseId;
    private List<CatalogEntity.EntityBean.ParentKpointListBean> parentKpointList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_catalog;
    }

    @Override
    public void initData() {
          // Must run first: it creates the API client that getNetData uses.
          mPresenter.Frist();
          Bundle bundle = getArguments();
          // Expects the arguments bundle to carry these three keys; with no arguments bundle,
          // getString throws a NullPointerException.
          courseId =  bundle.getString("coursedirectoryID");
          isCanWatch =   bundle.getBoolean("isCanWatch");
          entity  =  (CoursePlayEntity.EntityBean)bundle.getSerializable("directorySerializable");
          getNetData();
    }


    private void getNetData() {

        mPresenter.getNetData(courseId);
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void paresData(CatalogEntity catalogEntity) {

        parentKpointList = catalogEntity.getEntity().getParentKpointList();

        //设置适配器
        final CatalogAdapter adapter = new CatalogAdapter(getContext(), parentKpointList, isCanWatch);
        elvCatalog.setAdapter(adapter);
        //展开所有分组
        int groupCount = elvCatalog.getCount();
        for (int i=0; i<groupCount;i++){
            elvCatalog.expandGroup(i);
        }

        //0 表示展开，1 表示收起
        final int[] isExpand = new int[parentKpointList.size()];
        mPresenter.setListHeight(elvCatalog,adapter,isExpand);

        elvCatalog.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // The flag is written into the same array the presenter reads, so the height it
                // recalculates reflects the group just toggled.
                isExpand[groupPosition] = 0;
                mPresenter.setListHeight(elvCatalog,adapter,isExpand);

            }
        });
        elvCatalog.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                isExpand[groupPosition] = 1;
                mPresenter.setListHeight(elvCatalog,adapter,isExpand);
            }
        });
        elvCatalog.setOnChildClickListener(this);

        //设置底层适配器
        RecommendBaseAdapter recommendBaseAdapter = new RecommendBaseAdapter(getContext(), entity,"RECOMMEND");
        lvRecommend.setAdapter(recommendBaseAdapter);

        // Hide the catalog when there are no groups, and hide the recommendation header and list
        // together when there are no recommended items.
        elvCatalog.setVisibility(adapter.getGroupCount() > 0 ? View.VISIBLE : View.GONE);
        tvRecommend.setVisibility(recommendBaseAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        lvRecommend.setVisibility(recommendBaseAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);

    }



    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {

        CatalogEntity.EntityBean.ParentKpointListBean.KpointListBean kpointListBean = parentKpointList.get(groupPosition).getKpointList().get(childPosition);
        // Exercise entries do not start playback; the click is ignored here.
        if(TextUtils.equals(kpointListBean.getFileType(),"EXERCISES")){
            return false;
        }
        //调用播放方法
        CourseAndLivePlayUtils.getNewCourseAndLivePlayUtils().setUrlPlay((CourseDetailsActivity) getContext(),String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getKpointId()));
        // Returning false reports the click as not consumed.
        return false;
    }

}
