/*
 * Lists courses page by page with pull-to-refresh, load-more and a drop-down filter menu, sending
 * requests through the presenter and receiving replies on this view. Most filter choices are only
 * stored in fields; allMenu, lossLayout, onBtnDetermine and onNetOrderData reset to page 1, clear
 * the list and fetch again. The type field records which gesture started a request, so the reply
 * or error closes the matching spinner. The menu is built once, from the first successful reply.
 */
package mireto.rongheng.fragment.main.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.search.SearchActivity;
import mireto.rongheng.adapter.ConditionAdapter;
import mireto.rongheng.adapter.CourseListAdapter;
import mireto.rongheng.entity.CourseEntity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.view.DropDownMenu;

public class CourseFragment extends MVPBaseFragment<CourseContract.View, CoursePresenter> implements CourseContract.View, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    private List<View> popupViews;
    private String isBargainIng = "false";
    /**
     * 当前页
     */
    private int currentPage = 1;
    /**
     * 总页数
     */
    private int totalPage;
    /**
     * 科目id
     */
    private int subjectId = 0;
    /**
     * Empty by default, then replaced by the "sellType" argument in initData and by onSellType.
     */
    private String sellType = "";
    /**
     * 课程
     */
    private String courseName;
    /**
     * 价格
     */
    private String isFree = "";
    /**
     * 排序条件
     */
    private String order = "";
    /**
     * 会员
     */
    private int memberTypeId;
    /**
     * 免费试听
     */
    private boolean queryAudition;
    /**
     * 直播
     */
    private boolean isLiveing;
    /**
     * 即将开播
     */
    private boolean queryNotStarted;
    /**
     * 讲师
     */
    private int teacherId = 0;


    private ConditionAdapter typeAdapter;
    private ConditionAdapter statusAdapter;
    private List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjectList;
    private List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList;
    private List<CourseEntity.EntityBean.TeacherListBean> teacherList;
    private List<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean> subjectList;
    /**
     * Backs courseAdapter; clearing it and calling notifyDataSetChanged empties the list on
     * screen, and onItemClick reads the clicked course from it by position.
     */
    private List<CourseEntity.EntityBean.CourseListBean> courseList;
    private View contentView;
    private CourseListAdapter courseAdapter;
    private EasyRefreshLayout easylayout;
    /**
     * Guards initPopupView so that only the first successful reply builds the drop-down;
     * onDestroyView clears it so a recreated view gets a new menu.
     */
    private boolean isInitPopup;
    /**
     * NORMAL is for the first load and filter changes, REFRESH for pull-down, and LOADMORE for
     * scrolling on; replies and errors use type to decide which spinner, if any, to close.
     */
    private int TYPE_NORMAL = 0;
    private int TYPE_REFRESH = 1;
    private int TYPE_LOADMORE = 2;
    private int type = TYPE_NORMAL;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    public void initData() {
        mPresenter.Frist();
        ivSrarch.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("课程列表");
        Bundle bundle = getArguments();
        // getArguments must return a Bundle before this runs; subjectId falls back to 0 when
        // absent, and sellType becomes null when absent.
        subjectId = bundle.getInt("subjectId", 0);
        sellType = bundle.getString("sellType");
        // The adapter and easylayout must exist before the first request, because its reply is
        // added to courseAdapter and ends easylayout spinners.
        initContentView();
        getDataNet();
    }


    private void initContentView() {
        courseList = new ArrayList<>();
        contentView = View.inflate(getContext(), R.layout.content_course_list, null);

        RecyclerView rv_content = (RecyclerView) contentView.findViewById(R.id.rv_content);
        easylayout = (EasyRefreshLayout) contentView.findViewById(R.id.easylayout);
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        //添加分割线
        rv_content.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        courseAdapter = new CourseListAdapter(R.layout.item_course, courseList);
        rv_content.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(this);

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // totalPage stays 0 until the first reply, so load-more requests nothing before then.
                // With currentPage 3 and totalPage 3 it does not advance.
                if (currentPage < totalPage) {
                    type = TYPE_LOADMORE;
                    currentPage ++;
                    getDataNet();
                } else {
                    // Ends the spinner at once when no further page exists, since no reply will
                    // come to end it.
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                type = TYPE_REFRESH;
                currentPage = 1;
                // Clearing before the request makes the reply replace the old pages instead of
                // being appended to them.
                courseList.clear();
                courseAdapter.notifyDataSetChanged();
                getDataNet();
            }
        });
    }

    /**
     * Only the spinner is closed; the list and currentPage are left as they are.
     */
    @Override
    public void onError(String msg) {
        //刷新收回
        if (type == TYPE_REFRESH) {
            easylayout.refreshComplete();
        } else if (type == TYPE_LOADMORE) {
            easylayout.loadMoreComplete();
        }
    }

    @Override
    public void onResponse(CourseEntity courseEntity) {

        //刷新收回
        if (type == TYPE_REFRESH) {
            easylayout.refreshComplete();
        } else if (type == TYPE_LOADMORE) {
            easylayout.loadMoreComplete();
        }

        // A null or unsuccessful reply changes nothing beyond the spinner. A successful one
        // replaces the stored filter lists and appends its courses, so after pages 1 and 2 of 3
        // the list holds both pages.
        if (null != courseEntity && courseEntity.isSuccess()) {
            parentSubjectList = courseEntity.getEntity().getParentSubjectList();
            memberTypeList = courseEntity.getEntity().getMemberTypeList();
            teacherList = courseEntity.getEntity().getTeacherList();
            courseAdapter.addData(courseEntity.getEntity().getCourseList());
            totalPage = courseEntity.getEntity().getPage().getTotalPageSize();
            // When the reply marks the last page, load-more is switched off; otherwise it is
            // enabled again, for example after a refresh back to page 1.
            boolean last = courseEntity.getEntity().getPage().isLast();

            if (last) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }

            if (!isInitPopup) {
                initPopupView(parentSubjectList);
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, android.view.View view, int position) {
        // Passes the clicked course's id, as a string, to the presenter for the detail view.
        mPresenter.getCourseDetailsData(getActivity(),String.valueOf(courseList.get(position).getCourseId()));

    }

    @Override
    public void allMenu() {
        // Resets only the subject filter to 0 and keeps every other filter; type NORMAL means the
        // reply touches no spinner.
        subjectList = new ArrayList<>();
        subjectId = 0;
        currentPage = 1;
        type = TYPE_NORMAL;
        courseList.clear();
        courseAdapter.notifyDataSetChanged();
        dropDownMenu.closeMenu();
        getDataNet();
    }

    @Override
    public void lossLayout(int position, int subjectId) {
        // Unlike the other filter callbacks, a subject choice reloads from page 1 immediately.
        this.subjectId = subjectId;
        currentPage = 1;
        type = TYPE_NORMAL;
        courseList.clear();
        courseAdapter.notifyDataSetChanged();
        dropDownMenu.closeMenu();
        getDataNet();
    }

    @Override
    public void onMemberTypeId(int memberTypeId) {
        // This and the later setters only store the choice; nothing is fetched until
        // onBtnDetermine or onNetOrderData runs.
        this.memberTypeId = memberTypeId;
    }

    @Override
    public void onIsFree(String isFree) {
        this.isFree = isFree;
    }

    @Override
    public void onIsBargainIng(String isBargainIng) {
        this.isBargainIng = isBargainIng;
    }

    @Override
    public void onQueryAudition(boolean queryAudition) {
        this.queryAudition = queryAudition;
    }

    @Override
    public void onIsLiveing(boolean isLiveing) {
        this.isLiveing = isLiveing;
    }

    @Override
    public void onQueryNotStarted(boolean queryNotStarted) {
        this.queryNotStarted = queryNotStarted;
    }

    @Override
    public void onTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public void onSellType(String sellType) {
        this.sellType = sellType;
    }

    @Override
    public void onBtnDetermine() {
        // Applies the stored filters: it returns to page 1, empties the list, closes the menu and
        // fetches with all current values.
        type = TYPE_NORMAL;
        currentPage = 1;
        courseList.clear();
        courseAdapter.notifyDataSetChanged();
        dropDownMenu.closeMenu();
        getDataNet();
    }

    @Override
    public void onOrder(String order) {
        this.order = order;
    }

    @Override
    public void onNetOrderData() {
        type = TYPE_NORMAL;
        currentPage = 1;
        courseList.clear();
        courseAdapter.notifyDataSetChanged();
        dropDownMenu.closeMenu();
        getDataNet();
    }

    /**
     * 筛选数据初始化
     */
    private void initPopupView(List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjectList) {
        // Hands the drop-down, the content view and the three filter lists to the presenter, then
        // sets the flag so later replies skip this step.
        mPresenter.choiceMenu(getContext(), dropDownMenu, contentView, parentSubjectList, memberTypeList, teacherList);
        isInitPopup = true;
    }

    /**
     * 网络数据
     */
    private void getDataNet() {
        // Every request carries the full filter state, so a page fetched by load-more uses the
        // same filters as page 1.
        mPresenter.getDataNet(String.valueOf(currentPage), isBargainIng, isFree, order, queryAudition, isLiveing, queryNotStarted, subjectId, sellType, memberTypeId, courseName, teacherId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitPopup = false;
    }

    /**
     * Both the back area and the search icon open SearchActivity with "search" set to "course".
     */
    @OnClick({R.id.ll_tv_back, R.id.iv_srarch})
    public void onViewClicked() {
        Intent intent_corser = new Intent(getContext(), SearchActivity.class);
        intent_corser.putExtra("search", "course");
        getContext().startActivity(intent_corser);
    }


}
