/*
 * Shows a paged, filterable list of classes loaded through mPresenter. A strip of five tabs
 * controls the query: the first and last open popups to pick a subject or a member type, and the
 * middle three pick a sort order that flips between descending and ascending each time the tab is
 * tapped again. Each new query clears classEntitys, resets currentPage to 1 and sends the shared
 * fields subjectId, memberTypeId, order, teacherId and isBargainIng. Load-more asks for the page
 * after loadedPage while it is below totalPageSize. onResponse stores the popup option lists and
 * page counts and appends the courses, and exitProgressDialog ends whichever pull gesture is
 * running.
 */
package mireto.rongheng.clazz.activity.classlist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.search.SearchActivity;
import mireto.rongheng.clazz.activity.classdetails.ClassDetailActivity;
import mireto.rongheng.clazz.adapter.ClassListAdapter;
import mireto.rongheng.clazz.adapter.ClassMajorAdapter;
import mireto.rongheng.clazz.adapter.ClassMemberAdapter;
import mireto.rongheng.clazz.entity.ClassListEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.NetUtil;
import mireto.rongheng.utils.Utils;

/**
 * Implements the contract's view callbacks onResponse, showProgressDialog and exitProgressDialog.
 * mPresenter comes from MVPBaseActivity and is the only way this class sends requests.
 */
public class ClassListActivity extends MVPBaseActivity<ClassListContract.View,ClassListPersenter> implements ClassListContract.View{
    @BindView(R.id.rl_class)
    RecyclerView rlClass;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.tl_class)
    TabLayout tlClass;
    @BindView(R.id.layer_image)
    ImageView layerImage;
    @BindView(R.id.tv_title)
    ImageView tvTitle;
    @BindView(R.id.ll_course_none)
    LinearLayout llCourseNone;   //搜索没有数据时候
    @BindView(R.id.tt_course_none)
    TextView ttCourseNone;
    private ClassListAdapter adapter;
    /**
     * The list passed to ClassListAdapter when it is built. Page-1 requests clear it and notify
     * the adapter, and item clicks look up the course by adapter position in it.
     */
    private List<ClassListEntity.EntityBean.CourseListBean> classEntitys;
    private List<String> tabList;  //tab集合
    /**
     * Stays 0 until a subject is picked in the popup, then holds the majorId that
     * ClassMajorAdapter reported. It is sent with every later request, including page loads and
     * refreshes.
     */
    private int subjectId = 0; //专业类别
    /**
     * The page number sent with the next request: 1 for any new query or refresh, loadedPage + 1
     * for load-more. onResponse copies it into loadedPage.
     */
    private int currentPage = 1; //当前页
    /** The last page that arrived; a load-more asks for the one after it. */
    private int loadedPage = 1;
    private int pageSize = 10;   //每页条数
    /**
     * 0 at start and whenever the member tag selection becomes empty; otherwise the id of the
     * memberTypeList entry at the first selected position.
     */
    private int memberTypeId = 0; //会员属性
    private PopupWindow majorPopup;  //专业popupWindow
    private PopupWindow memberPopup;  //会员popupWindow
    private List<ClassListEntity.EntityBean.ParentSubjectListBean> parentSubjectList; //专业学历数据
    private List<ClassListEntity.EntityBean.MemberTypeListBean> memberTypeList;  //会员数据
    /**
     * Sent as is with each request. Values set here are BYGONE (the default, and whenever the
     * first or last tab is selected), FOLLOW/ascFollow, NEW/ascNew and DESCENDING/ASCENDING.
     */
    private String order = "BYGONE";  //排序
    private ProgressDialog progressDialog;
    /**
     * Taken from the last response's page. It stays 0 until a response arrives, so onLoadMore
     * before then only ends the gesture.
     */
    private int totalPageSize;
    /**
     * This and isBargainIng are never reassigned in this class; they go unchanged into every
     * request.
     */
    private int teacherId = 0;
    private String isBargainIng = "false";
    /**
     * Set true when a popup is shown and false when a choice is made or when reselecting the tab
     * closes the popup. onTabReselected reads it to decide whether to close or reopen.
     */
    private boolean isShow = false;  //判断是否弹出了
    /**
     * These three flags record which sort tab last asked for descending. A reselect reads its flag
     * to send the opposite order and flips it.
     */
    private boolean isNewDown = false; //发布时间是否降序
    private boolean isFollowDown = false; // 人气优先是否降序
    private boolean isMoneyDown = false; //价格优先是否降序
    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_list;
    }

    @Override
    protected void initData() {
        // The order of entries matters: index 0 opens the subject popup, the last index opens the
        // member popup, and indices 1 to 3 are the sort tabs. Those positions are hard-coded in
        // the listeners below.
        tabList = new ArrayList<>();
        tabList.add("专业 ");
        tabList.add("人气优先 ");
        tabList.add("时间 ");
        tabList.add("价格 ");
        tabList.add("会员 ");
        mPresenter.Frist();//数据请求
        progressDialog = new ProgressDialog(this);
        // Load-more stays off until a response's page reports whether more pages follow.
        easylayout.setLoadMoreModel(LoadModel.NONE);
        // A network state above -1 counts as online. Otherwise the first page is not requested and
        // only a toast is shown.
        if (NetUtil.getNetWorkState(getContext())>-1)
            mPresenter.getNetClassList(subjectId, currentPage, pageSize, memberTypeId, order, teacherId, isBargainIng);
        else
            Utils.setToast("网络开小差了，请重试一下！");
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {  //上拉加载
                // For example, with loadedPage 2 and totalPageSize 3, page 3 is requested. After
                // it arrives loadedPage is 3, so the next pull only ends the gesture.
                if (loadedPage < totalPageSize) {  //判断是否是最后一页
                    currentPage = loadedPage + 1;
                    mPresenter.getNetClassList(subjectId, currentPage, pageSize, memberTypeId, order, teacherId, isBargainIng);
                } else {
                    // No request is sent here, so the gesture is ended directly instead of through
                    // exitProgressDialog.
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {  //下拉刷新
                if (NetUtil.getNetWorkState(getContext())>-1) {
                    // Clears the rows shown and restarts from page 1. When offline, the current
                    // list is kept and the refresh spinner is stopped at once.
                    classEntitys.clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 1;
                    mPresenter.getNetClassList(subjectId, currentPage, pageSize, memberTypeId, order, teacherId, isBargainIng);
                } else {
                    Utils.setToast("网络开小差了，请重试一下！");
                    easylayout.refreshComplete();
                }
            }
        });
        initTabLayout();
        classEntitys = new ArrayList<>();
        adapter = new ClassListAdapter(R.layout.class_list_item, classEntitys);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rlClass.setLayoutManager(manager);
        rlClass.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ClassListActivity.this, ClassDetailActivity.class);
                // The clicked course's id is passed to ClassDetailActivity under the key classId.
                intent.putExtra("classId", classEntitys.get(position).getCourseId());
                startActivity(intent);
            }
        });
    }

    /**
     * Builds one custom tab view per tabList entry and adds each one unselected. The selection
     * listener is attached only after the loop, so building the tabs sends no request. The popup
     * tabs start with the class_down icon and the sort tabs with on.
     */
    private void initTabLayout() {
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tabAt = tlClass.newTab();
            final View view = LayoutInflater.from(this).inflate(R.layout.tab_class, null);
            TextView tv_tab_name =  view.findViewById(R.id.tv_tab_name); //tab的名字
            tv_tab_name.setText(tabList.get(i));
            tabAt.setCustomView(view);
            if (i == 0 || i == tabList.size() - 1) { //第一个和最后一个TAB显示下拉图标
                tlClass.addTab(tabAt, false);
                Drawable drawable= getResources().getDrawable(R.drawable.class_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_tab_name.setCompoundDrawables(null, null, drawable, null);
            } else {
                tlClass.addTab(tabAt, false);
                Drawable drawable= getResources().getDrawable(R.drawable.on);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_tab_name.setCompoundDrawables(null, null, drawable, null);
            }
        }

        // All three callbacks identify a tab only by its position and change its custom view's
        // text colour, indicator and trailing icon.
        tlClass.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() { //tab点击事件
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("TAG", "onTabSelected: ===="+ tab.getPosition());
                final View tab_view = tab.getCustomView();
                final TextView tv_tab_name = tab_view.findViewById(R.id.tv_tab_name);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_53));
                tab_view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                if (tab.getPosition() == 0 || tab.getPosition() == tabList.size() - 1) {
                    Drawable drawable= getResources().getDrawable(R.drawable.class_down1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                    // Choosing the subject or member tab drops the current sort. The request that
                    // follows a popup choice therefore sends BYGONE.
                    order = "BYGONE";
                    showPopupWindow(tab.getPosition(), tab_view);
                } else {
                    if (majorPopup != null && majorPopup.isShowing()) {
                        majorPopup.dismiss();
                    }
                    if (memberPopup != null && memberPopup.isShowing()) {
                        memberPopup.dismiss();
                    }
                    Drawable drawable= getResources().getDrawable(R.drawable.down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                    if (tab.getPosition() == 1) {
                        order = "FOLLOW";
                        // Marks descending, so the next reselect of this tab switches to
                        // ascending.
                        isFollowDown = true;
                    }else if (tab.getPosition() == 2) {
                        order = "NEW";
                        isNewDown = true;
                    } else if (tab.getPosition() == 3) {
                        order = "DESCENDING";
                        isMoneyDown = true;
                    }
                    // Emptying the list and notifying the adapter before the request makes the new
                    // order start from an empty list. onResponse then appends page 1 to it.
                    classEntitys.clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 1;
                    mPresenter.getNetClassList(subjectId, currentPage, pageSize, memberTypeId, order, teacherId, isBargainIng);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                final View tab_view = tab.getCustomView();
                final TextView tv_tab_name = tab_view.findViewById(R.id.tv_tab_name);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_33));
                tab_view.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
                if (tab.getPosition() == 0 || tab.getPosition() == tabList.size() - 1) {
                    Drawable drawable= getResources().getDrawable(R.drawable.class_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                } else {
                    Drawable drawable= getResources().getDrawable(R.drawable.on);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                final View tab_view = tab.getCustomView();
                final TextView tv_tab_name = tab_view.findViewById(R.id.tv_tab_name);
                if (tab.getPosition() == 0 || tab.getPosition() == tabList.size() - 1) {
                    if (isShow) {
                        tv_tab_name.setTextColor(getResources().getColor(R.color.color_33));
                        tab_view.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
                        Drawable drawable= getResources().getDrawable(R.drawable.class_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                        isShow = false;
                        //关闭弹框
                        if (majorPopup != null && majorPopup.isShowing()) {
                            majorPopup.dismiss();
                        } else if (memberPopup != null && memberPopup.isShowing()){
                            memberPopup.dismiss();
                        }
                    } else {
                        tv_tab_name.setTextColor(getResources().getColor(R.color.color_53));
                        tab_view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                        Drawable drawable= getResources().getDrawable(R.drawable.class_down1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                        showPopupWindow(tab.getPosition(), tab_view);
                    }
                } else {
                    tv_tab_name.setTextColor(getResources().getColor(R.color.color_53));
                    tab_view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                    if (tab.getPosition() == 1) {  //人气优先
                        if (isFollowDown) {
                            order = "ascFollow"; //排序
                            isFollowDown = false;
                            Drawable drawable= getResources().getDrawable(R.drawable.up);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            order = "FOLLOW";
                            isFollowDown = true;
                            Drawable drawable= getResources().getDrawable(R.drawable.down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                        }
                    } else if (tab.getPosition() == 2) {  //时间
                        if (isNewDown) {
                            order = "ascNew"; //排序
                            isNewDown = false;
                            Drawable drawable= getResources().getDrawable(R.drawable.up);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            order = "NEW";
                            isNewDown = true;
                            Drawable drawable= getResources().getDrawable(R.drawable.down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                        }
                    } else if (tab.getPosition() == 3) {  //价格
                        if (isMoneyDown) {
                            order = "ASCENDING"; //排序
                            isMoneyDown = false;
                            Drawable drawable= getResources().getDrawable(R.drawable.up);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            order = "DESCENDING";
                            isMoneyDown = true;
                            Drawable drawable= getResources().getDrawable(R.drawable.down);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                        }
                    }
                    //刷新网络请求
                    classEntitys.clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 1;
                    // Every direction flip reloads from page 1 with the new order.
                    mPresenter.getNetClassList(subjectId, currentPage, pageSize, memberTypeId, order, teacherId, isBargainIng);
                }
            }
        });
    }
    /**
     * 弹窗
     * @param position
     */
    private void showPopupWindow(final int position, final View tab_view) {
        if (position == 0) {
            if (majorPopup == null) {
                View majorPopupView = LayoutInflater.from(this).inflate(R.layout.class_popu_major, null);
                // Not focusable. With outside touch enabled and a background drawable set, a tap
                // outside the popup dismisses it.
                majorPopup = new PopupWindow(majorPopupView, WindowManager.LayoutParams.MATCH_PARENT, 173, false);
                majorPopup.setContentView(majorPopupView);
                initPopuView(majorPopupView, position, tab_view);  //给pop填充数据
                majorPopup.setOutsideTouchable(true);
                majorPopup.setTouchable(true);
                majorPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                majorPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        final TextView tv_tab_name = tab_view.findViewById(R.id.tv_tab_name);
                        tv_tab_name.setTextColor(getResources().getColor(R.color.color_33));
                        tab_view.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
                        Drawable drawable= getResources().getDrawable(R.drawable.class_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                        layerImage.setVisibility(View.GONE);
                    }
                });
            }
            // Set before showing, so a reselect of the same tab takes the closing branch.
            isShow = true;
            majorPopup.showAsDropDown(tlClass);
            rlClass.setEnabled(false); //让背景不滑动
            rlClass.setFocusable(false);
            layerImage.setVisibility(View.VISIBLE);
        } else {
            if (memberPopup == null) {
                View memberPopupView = LayoutInflater.from(this).inflate(R.layout.item_major, null);
                memberPopup = new PopupWindow(memberPopupView, WindowManager.LayoutParams.MATCH_PARENT,  WindowManager.LayoutParams.WRAP_CONTENT, false);
                memberPopup.setContentView(memberPopupView);
                initPopuView(memberPopupView, position, tab_view);
                memberPopup.setOutsideTouchable(true);
                memberPopup.setTouchable(true);
                memberPopup.setBackgroundDrawable(new ColorDrawable());
                memberPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        final TextView tv_tab_name = tab_view.findViewById(R.id.tv_tab_name);
                        tv_tab_name.setTextColor(getResources().getColor(R.color.color_33));
                        tab_view.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
                        Drawable drawable= getResources().getDrawable(R.drawable.class_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                        layerImage.setVisibility(View.GONE);
                    }
                });
            }
            isShow = true;
            // Uses the same anchor as the subject popup, so both drop down at the same spot under
            // the tab strip.
            memberPopup.showAsDropDown(tlClass);
            rlClass.setEnabled(false);  //让背景不滑动
            rlClass.setFocusable(false);
            layerImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充布局
     * @param view 填充数据
     * @param position  类型
     * @param tab_view   tab的view
     */
    private void initPopuView(View view, int position, final View tab_view) {
        // Fills a popup's content view. Position 0 binds parentSubjectList to a RecyclerView
        // through ClassMajorAdapter; any other position binds memberTypeList to a TagFlowLayout
        // through ClassMemberAdapter. Each choice closes the popup, resets the tab's look and
        // reloads from page 1 with the new filter.
        if (position == 0) {
            RecyclerView rl_popu_title =  view.findViewById(R.id.rl_popu_title);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rl_popu_title.setLayoutManager(manager);
            ClassMajorAdapter majorAdapter = new ClassMajorAdapter(R.layout.item_major, parentSubjectList);
            majorAdapter.setListener(new ClassMajorAdapter.OnSelectListener() {
                @Override
                 public void onSelected(int majorId) {
                    // The id reported by the adapter is stored as the filter, so refreshes and
                    // later pages keep using it until another subject is chosen.
                    subjectId = majorId;
                    isShow = false;
                    // The dismiss also runs the popup's OnDismissListener, which hides layerImage.
                    // The lines below apply the same idle look to the tab.
                    majorPopup.dismiss();
                    final TextView tv_tab_name = tab_view.findViewById(R.id.tv_tab_name);
                    tv_tab_name.setTextColor(getResources().getColor(R.color.color_33));
                    tab_view.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
                    Drawable drawable= getResources().getDrawable(R.drawable.class_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                    //获取网络数据
                    classEntitys.clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 1;
                    mPresenter.getNetClassList(subjectId, currentPage, pageSize, memberTypeId, order, teacherId, isBargainIng);
                }
            });
            rl_popu_title.setAdapter(majorAdapter);
        } else {
            TagFlowLayout item_tfl = view.findViewById(R.id.item_tf);
            TextView item_title = view.findViewById(R.id.item_title);
            item_title.setText("会员");
            ClassMemberAdapter majorItemAdapter = new ClassMemberAdapter(this, memberTypeList);
            item_tfl.setAdapter(majorItemAdapter);
            item_tfl.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    // Only the first position the set's iterator yields is used. An empty set,
                    // which happens when the tag is deselected, puts memberTypeId back to its
                    // initial 0.
                    Iterator<Integer> iterator = selectPosSet.iterator();
                    if (iterator.hasNext()) {
                        Integer next = iterator.next();
                        memberTypeId = memberTypeList.get(next).getId();
                    } else {
                        memberTypeId = 0;
                    }
                    isShow = false;
                    memberPopup.dismiss();
                    final TextView tv_tab_name = tab_view.findViewById(R.id.tv_tab_name);
                    tv_tab_name.setTextColor(getResources().getColor(R.color.color_33));
                    tab_view.findViewById(R.id.indicator).setVisibility(View.INVISIBLE);
                    Drawable drawable= getResources().getDrawable(R.drawable.class_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_tab_name.setCompoundDrawables(null, null, drawable, null);
                    //获取网络数据
                    classEntitys.clear();
                    adapter.notifyDataSetChanged();
                    currentPage = 1;
                    mPresenter.getNetClassList(subjectId, currentPage, pageSize, memberTypeId, order, teacherId, isBargainIng);
                }
            });
        }
    }

    /**
     * The search icon opens SearchActivity with search set to clazz, and tv_title closes this
     * screen.
     */
    @OnClick({R.id.iv_search, R.id.tv_title})
    public void click(View v) {
        switch (v.getId()){
            case R.id.iv_search:
                Intent intent = new Intent(ClassListActivity.this, SearchActivity.class);
                intent.putExtra("search", "clazz");
                startActivity(intent);
                break;
            case R.id.tv_title:
                finish();
                break;
        }
    }


    @Override
    public void onResponse(ClassListEntity classListEntity) {
        //班级信息
        List<ClassListEntity.EntityBean.CourseListBean> courseList = classListEntity.getEntity().getCourseList();
        ClassListEntity.EntityBean.PageBean page = classListEntity.getEntity().getPage();
        // These lists are replaced on every response. Each popup is built only once, on first
        // open, and its adapter keeps the list it was given then, so later responses do not change
        // the options already shown, except that a popup opened before its list arrived is filled
        // once it does.
        boolean majorMissing = parentSubjectList == null;
        boolean memberMissing = memberTypeList == null;
        parentSubjectList = classListEntity.getEntity().getParentSubjectList();
        memberTypeList = classListEntity.getEntity().getMemberTypeList();
        if (majorMissing && majorPopup != null) {
            // The tab's custom view is passed so that a later choice in this popup can reset that
            // tab's look.
            initPopuView(majorPopup.getContentView(), 0, tlClass.getTabAt(0).getCustomView());
        }
        if (memberMissing && memberPopup != null) {
            initPopuView(memberPopup.getContentView(), tabList.size() - 1, tlClass.getTabAt(tabList.size() - 1).getCustomView());
        }
        // Recorded only when a response arrives, so onLoadMore keeps asking for the page after the
        // last one that actually arrived.
        loadedPage = currentPage;
        totalPageSize = page.getTotalPageSize();
        //是否加载
        if (page.isLast()) {
           easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }

        //搜索无数据
        if (courseList != null && courseList.size() > 0) {
            llCourseNone.setVisibility(View.GONE);
        } else {
            llCourseNone.setVisibility(View.VISIBLE);
            ttCourseNone.setText("暂时没有班级哦~~");
        }
        // Results are appended, never replaced. Every request for page 1 clears classEntitys and
        // notifies the adapter first, so a new filter or sort starts from an empty list, while
        // pages 2 and up extend it. A page without its list adds nothing.
        if (courseList != null) {
            adapter.addData(courseList);
        }
    }
    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }
    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
        if (easylayout.isRefreshing()) {
            easylayout.refreshComplete();
        } else if (easylayout.isLoading()) {
            easylayout.loadMoreComplete();
        }
    }
}
