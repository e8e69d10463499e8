/*
 * Shows a paged list of exam papers with a drop-down menu for choosing a subject, a sort order and
 * filters, and opens a paper's details when a row is tapped. initData reads the stored subject id
 * and the sellType argument, builds the list and asks the presenter for page 1. The presenter
 * answers through showData, which appends the papers, records the page count and, on the first
 * successful response only, builds the three menu panels from lists in that response. The filter
 * fields are shared by every panel and are sent with each request. refreshType records which
 * gesture started a request, so refreshComplete can stop the matching animation.
 */
package mireto.rongheng.test.fragment.testlist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mireto.rongheng.Interface.TestFragmentDialog;
import mireto.rongheng.R;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.search.SearchActivity;
import mireto.rongheng.adapter.ConditionAdapter;
import mireto.rongheng.adapter.SortAdapter;
import mireto.rongheng.adapter.SubjectListAdapter;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.adapter.TestListAdapter;
import mireto.rongheng.test.entity.TestFragmnetEntity;
import mireto.rongheng.test.entity.TestListEntity;
import mireto.rongheng.test.extract.TestExtractClass;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.DropDownMenu;

import org.greenrobot.eventbus.EventBus;

public class TestListFragment extends MVPBaseFragment<TestListContract.View, TestListPresenter>
        implements TestListContract.View, BaseQuickAdapter.OnItemClickListener  , TestFragmentDialog.TestDailogCallBack{
    private  View contentView;

    private   RecyclerView rv_content;
    private EasyRefreshLayout easylayout;
    ImageView ivSrarch;
    DropDownMenu dropDownMenu;
    TextView tvCenter;
    private List<TestListEntity.EntityBean.PaperListBean> testList;
    private TestListAdapter testListAdapter;
    private ProgressDialog progressDialog;
    private List<TestListEntity.EntityBean.SonSubjectListBean> subjectList;
    private List<TestListEntity.EntityBean.PaperTypeListBean> paperTypeList;

    /**
     * One-based page number. onLoadMore raises it by one, and refreshData puts it back to 1.
     */
    private int currentPage = 1;
    private List<List<String>> sellTypeList;
    private ConditionAdapter typeAdapter;
    private List<TestListEntity.EntityBean.MemberTypeListBean> memberTypeList;
    private ConditionAdapter paperTypeAdapter;
    private String name;
    private int memberTypeId;
    private int type;
    private List<View> popupViews;
    private List<String> tabList;
    /**
     * Set at the end of initPopupViews, so later responses add rows but never rebuild the menu
     * panels.
     */
    private boolean isInitPopup;
    private String subjectId;
    private String sellType;
    private TagFlowLayout tfl_price;
    private TextView tv_price;
    private String isFree = "";
    private String order = "";
    private Boolean isBargain=false;
    //刷新类型，未刷新，顶部刷新，底部加载更多
    private int TYPE_NORMAL = 0;
    private int TYPE_REFRESH = 1;
    private int TYPE_LOADMORE = 2;
    /**
     * Set just before each request. TYPE_NORMAL requests come from menu actions, and
     * refreshComplete stops no animation for them.
     */
    private int refreshType = TYPE_NORMAL;
    private TestExtractClass testExtractClass;
    /**
     * Stays 0 until the first successful response, so onLoadMore requests nothing before then.
     */
    private int totalPager=0;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }


    @Override
    public void initData() {
         // Must run before getNetData, because it creates the API object that getNetData uses.
         mPresenter.frist();

        ivSrarch.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("考试列表");
        progressDialog = new ProgressDialog(getActivity());

        // The subject stored under "subjectid" is the starting filter, and the "全部" subject entry
        // goes back to it.
        subjectId = SPCacheUtils.getString(getContext(), "subjectid");

        // The fragment must be created with an arguments bundle; getArguments() returns null when
        // none was set.
        sellType = getArguments().getString("sellType");
        // The list and refresh layout must exist before the first response reaches showData.
        initContentView();
        mPresenter.getNetData(subjectId, currentPage, isFree, order, isBargain,sellType,type,memberTypeId);
    }

    private void initContentView() {
        testList = new ArrayList<>();
        // Inflated without a parent. It only goes on screen when initPopupViews passes it to
        // dropDownMenu, after the first successful response.
        contentView = View.inflate(getContext(), R.layout.content_course_list, null);
        rv_content = contentView.findViewById(R.id.rv_content);
        easylayout = contentView.findViewById(R.id.easylayout);

        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_content.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter is given testList itself, so refreshData can empty the list by clearing
        // testList, and onItemClick can look up a row by its adapter position.
        testListAdapter = new TestListAdapter(R.layout.test_fragment_adpater, testList);
        rv_content.setAdapter(testListAdapter);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        testListAdapter.setEmptyView(inflate);
        testListAdapter.setOnItemClickListener(this);

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {

            @Override
            public void onLoadMore() {
                // Example: with totalPager 3 and currentPage 1, the next page requested is 2, then
                // 3. At 3 the call only stops the load-more animation. Before any response,
                // totalPager is 0 and nothing is requested.
                if (currentPage < totalPager) {
                    currentPage += 1;
                    refreshType = TYPE_LOADMORE;
                    mPresenter.getNetData(subjectId, currentPage, isFree, order, isBargain,sellType,type,memberTypeId);
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                refreshType = TYPE_REFRESH;
                refreshData();
            }
        });
    }

    @Override
    public void showData(TestListEntity  testListEntity) {
        // Runs before the success check, so the refresh or load-more animation also stops when the
        // server reports failure.
        refreshComplete();

        if (testListEntity.isSuccess()) {
            testListAdapter.setBargain(testListEntity.getEntity().getQueryPaper().getBargainCount() > 0);
            // Appends rather than replaces; refreshData has already emptied the list when a new
            // first page is expected.
            testListAdapter.addData(testListEntity.getEntity().getPaperList());

            memberTypeList = testListEntity.getEntity().getMemberTypeList();
            totalPager=  testListEntity.getEntity().getPage().getTotalPageSize();
            // On the last page, load-more is turned off so the pull gesture no longer fires
            // onLoadMore.
            boolean last=  testListEntity.getEntity().getPage().isLast();
            if(last==true){
                easylayout.setLoadMoreModel(LoadModel.NONE);
            }else{
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            // The subject, sell-type and paper-type lists of the first successful response are
            // kept for the life of the menu.
            if (!isInitPopup)
            {

            subjectList = testListEntity.getEntity().getSonSubjectList();
                sellTypeList = testListEntity.getEntity().getSellTypeList();
                paperTypeList = testListEntity.getEntity().getPaperTypeList();
                initPopupViews();
            }


        }

    }
    /**
     * The tabs from initTabs and popupViews must pair up by index: subjects at 0, sort at 1, the
     * type and price filters at 2.
     */
    private void initPopupViews() {
        initTabs();
        popupViews = new ArrayList<>();

        View professionView = View.inflate(getContext(), R.layout.test_profession, null);
        ListView lv_profession = professionView.findViewById(R.id.lv_profession);

        // Built as "全部" at 0, the subjects at 1..n, then "重选专业" last. Example: with 2 subjects the
        // size is 4, positions 1 and 2 map to subjectList 0 and 1, and position 3 is the last
        // entry. When subjectList is null only the two fixed entries appear.
        List<String> subjects = new ArrayList<>();
        subjects.add("全部");
        if (subjectList != null) {
            for (int i = 0; i < subjectList.size(); i++) {
                subjects.add(subjectList.get(i).getSubjectName());
            }
        }

        subjects.add("重选专业");
        SubjectListAdapter professionAdapter = new SubjectListAdapter(getContext(), subjects);
        lv_profession.setAdapter(professionAdapter);
        lv_profession.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                professionAdapter.setCheck(position);
                if (position == 0) {
                    subjectId = SPCacheUtils.getString(getContext(), "subjectid");
                } else if (position == subjects.size() - 1){
                    // Fetches exam subject data and clears "test_qiehuan" so that NetTestInfo
                    // shows the chooser dialog. The object is kept in a field because NetTestInfo
                    // calls back into it. subjectId is left unchanged here.
                    testExtractClass = new TestExtractClass();
                    testExtractClass.getNetTestInfo("0", getContext(),TestListFragment.this);
                    SPCacheUtils.putBoolean(getContext(), "test_qiehuan", false);
                } else {
                    subjectId = subjectList.get(position - 1).getSubjectId();
                }
                // A subject tap reloads page 1 at once, unlike the filter panel, which waits for
                // its confirm button.
                refreshType = TYPE_NORMAL;
                refreshData();
            }
        });
        popupViews.add(0, professionView);


        View screenView = View.inflate(getContext(), R.layout.dropdown_menu_screen, null);
        TextView btn_clear = screenView.findViewById(R.id.btn_clear);
        TextView btn_determine =screenView. findViewById(R.id.btn_determine);
        TagFlowLayout tfl_type = screenView.findViewById(R.id.tfl_type);
        //试卷类型
        tv_price =  screenView.findViewById(R.id.tv_price);
        tfl_price = screenView.findViewById(R.id.tfl_price);

        //状态
        TextView tv_status = screenView.findViewById(R.id.tv_status);
        tv_status.setVisibility(View.GONE);
        TagFlowLayout tfl_status = screenView.findViewById(R.id.tfl_status);
        tfl_status.setVisibility(View.GONE);

        //价格
        TextView tv_teacher =  screenView.findViewById(R.id.tv_teacher);
        TagFlowLayout tfl_teacher =  screenView.findViewById(R.id.tfl_teacher);


        // Each sellTypeList entry is a pair: element 0 is the code sent as sellType, and element 1
        // is the tag label.
        List<String> typeList = new ArrayList<>();
        for (int i = 0; i < sellTypeList.size(); i++) {
            typeList.add(sellTypeList.get(i).get(1));
        }
        typeAdapter = new ConditionAdapter(getContext(), typeList);
        tfl_type.setAdapter(typeAdapter);
        // Preselects the tag matching the sellType that came from the fragment arguments.
        setTypeCheck();
        tfl_type.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                Iterator<Integer> it = selectPosSet.iterator();
                if(it.hasNext()) {
                    // Only the first selected position is read. Only the "examPaper" code shows
                    // the paper-type row; any other code, or clearing the selection, also resets
                    // type to 0, and the presenter leaves type out when it is 0.
                    sellType = sellTypeList.get(it.next()).get(0);
                    if (TextUtils.equals(sellType, "examPaper")) {
                        if (paperTypeAdapter != null) {
                            paperTypeAdapter.notifyDataChanged();
                        }
                        tv_price.setVisibility(View.VISIBLE);
                        tfl_price.setVisibility(View.VISIBLE);
                    } else {
                        type = 0;
                        tv_price.setVisibility(View.GONE);
                        tfl_price.setVisibility(View.GONE);
                    }
                }else{
                    sellType= "";
                    type = 0;
                    tv_price.setVisibility(View.GONE);
                    tfl_price.setVisibility(View.GONE);
                }

            }
        });

        //会员
        TagFlowLayout tfl_member =  screenView.findViewById(R.id.tfl_member);
        TextView tv_member = screenView.findViewById(R.id.tv_member);

        // The member row is shown only when the response listed member types; otherwise it is
        // hidden and memberTypeId keeps its value.
        if(memberTypeList != null && memberTypeList.size() > 0) {
            List<String> memberList = new ArrayList<>();
            memberList.add("全部");
            for (int i = 0; i < memberTypeList.size(); i++) {
                memberList.add(memberTypeList.get(i).getTitle());
            }
            ConditionAdapter memberAdapter = new ConditionAdapter(getContext(), memberList);
            tfl_member.setAdapter(memberAdapter);
            memberAdapter.setSelectedList(0);

            tfl_member.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {

                    Iterator<Integer> it = selectPosSet.iterator();
                    int selectPos = 0;
                    if (it.hasNext()) {
                        selectPos = it.next();
                    }
                    if (selectPos > 0) {
                        // Position 0 is "全部" and gives 0, which the presenter omits. Position p
                        // maps to memberTypeList entry p − 1.
                        memberTypeId = memberTypeList.get(selectPos - 1).getId();
                    } else {
                        memberTypeId = 0;
                    }

                }
            });
        }else{
            tfl_member.setVisibility(View.GONE);
            tv_member.setVisibility(View.GONE);
        }

        tv_price.setText("试卷");

        List<String> paperTypes = new ArrayList<>();
        if (paperTypeList != null) {
            for (int i = 0; i < paperTypeList.size(); i++) {
                paperTypes.add(paperTypeList.get(i).getTitle());
            }
        }
        paperTypeAdapter = new ConditionAdapter(getContext(), paperTypes);
        tfl_price.setAdapter(paperTypeAdapter);
        tfl_price.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                Iterator<Integer> it = selectPosSet.iterator();
                if (it.hasNext()) {
                    // Stores the server id of the chosen paper type, not the tag position.
                    type = paperTypeList.get(it.next()).getId();
                } else {
                    type = 0;
                }


            }
        });

        tv_teacher.setText("价格");

        List<String> priceList = new ArrayList<>();
        priceList.add("免费");
        priceList.add("收费");
        priceList.add("可砍价");
        ConditionAdapter priceAdapter = new ConditionAdapter(getContext(), priceList);
        tfl_teacher.setAdapter(priceAdapter);
        tfl_teacher.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

                Iterator<Integer> it = selectPosSet.iterator();
                // -1 means nothing is selected and falls to the default below, which restores the
                // initial isFree "".
                int selectPos = -1;
                if (it.hasNext()) {
                    selectPos = it.next();
                }
                // Positions follow priceList: 0 free gives isFree "true", 1 paid gives "false",
                // and 2 bargain gives "false" with isBargain true.
                switch (selectPos) {
                    case 0:
                        isFree = "true";
                        isBargain=false;
                        break;
                    case 1:
                        isFree = "false";
                        isBargain =false;
                        break;
                    case 2:
                        isFree = "false";
                        isBargain=true;
                        break;
                    default:
                        isFree = "";
                        isBargain=false;
                }
            }
        });


        // Clears the sell type, paper type, member and price filters, reselects member "全部" and
        // the tag state through setTypeCheck, then reloads. The subject and sort order are kept.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeAdapter.notifyDataChanged();
                paperTypeAdapter.notifyDataChanged();
                priceAdapter.notifyDataChanged();
                sellType= "";
                type = 0;
                memberTypeId = 0;
                if (tfl_member.getAdapter() != null) {
                    tfl_member.getAdapter().setSelectedList(0);
                }
                isFree = "";
                isBargain = false;
                setTypeCheck();
                refreshType = TYPE_NORMAL;
                refreshData();
            }
        });

        // Changes made in the filter panel only take effect when this confirm button reloads the
        // list.
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshType = TYPE_NORMAL;
                refreshData();
            }
        });

        //第二版块为排序
        View sortView = View.inflate(getContext(), R.layout.item_course_sort, null);
        ListView mLvSort = sortView.findViewById(R.id.mLvSort);
        List<String> sortList = new ArrayList<>();
        sortList.add("时间降序");
        sortList.add("时间升序");
        sortList.add("价格降序");
        sortList.add("价格升序");
        sortList.add("热度降序");
        sortList.add("热度升序");
        SortAdapter sortAdapter = new SortAdapter(getContext(), sortList);
        mLvSort.setAdapter(sortAdapter);
        // -1 starts the sort list with no row checked, matching the initial empty order.
        sortAdapter.setCheck(-1);
        mLvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setCheck(position);
                // Each position maps to the order code sent to the server; the cases follow the
                // order of sortList.
                switch (position) {
                    case 0:
                        order = "NEW";
                        break;
                    case 1:
                        order = "ascNew";
                        break;
                    case 2:
                        order = "DESCENDING";
                        break;
                    case 3:
                        order = "ASCENDING";
                        break;
                    case 4:
                        order = "FOLLOW";
                        break;
                    case 5:
                        order = "ascFollow";
                        break;
                    default:
                        order = "";
                }
                refreshType = TYPE_NORMAL;
                refreshData();
            }
        });
        popupViews.add(1, sortView);
        popupViews.add(2, screenView);

        // Tab titles and popupViews are paired by index, and contentView becomes the area under
        // the menu.
        dropDownMenu.setDropDownMenu(tabList, popupViews, contentView);
        isInitPopup = true;
    }

    private void initTabs() {
        tabList = new ArrayList<>();
        tabList.add("考试专业");
        tabList.add("排序");
        tabList.add("筛选");

    }

    /**
     * Returns without action until the filter panel exists. The hard-coded indices 0 to 4 pick the
     * right tag only when sellTypeList lists "examPaper", "practiceQuestion", "passThrough",
     * "examPackage" and "examTimed" in that order. Any other code, including "", clears the
     * selection and hides the paper-type row.
     */
    private void setTypeCheck() {
        if (typeAdapter != null) {
            if (TextUtils.equals(sellType, "examPaper")) {
                tv_price.setVisibility(View.VISIBLE);
                tfl_price.setVisibility(View.VISIBLE);
                typeAdapter.setSelectedList(0);
            } else if (TextUtils.equals(sellType, "practiceQuestion")) {
                tv_price.setVisibility(View.GONE);
                tfl_price.setVisibility(View.GONE);
                typeAdapter.setSelectedList(1);
            } else if (TextUtils.equals(sellType, "passThrough")) {
                tv_price.setVisibility(View.GONE);
                tfl_price.setVisibility(View.GONE);
                typeAdapter.setSelectedList(2);
            } else if (TextUtils.equals(sellType, "examPackage")) {
                tv_price.setVisibility(View.GONE);
                tfl_price.setVisibility(View.GONE);
                typeAdapter.setSelectedList(3);
            } else if (TextUtils.equals(sellType, "examTimed")) {
                tv_price.setVisibility(View.GONE);
                tfl_price.setVisibility(View.GONE);
                typeAdapter.setSelectedList(4);
            }else {
                tv_price.setVisibility(View.GONE);
                tfl_price.setVisibility(View.GONE);
                typeAdapter.setSelectedList();
            }
        }
    }



    /**
     * Restarts at page 1 with the current filters. The caller sets refreshType first. totalPager
     * keeps its old value until the response replaces it.
     */
    private void refreshData() {

        currentPage = 1;
        // Emptying the shared list first makes the next addData show only the new page 1 instead
        // of adding it to old rows.
        testList.clear();
        testListAdapter.notifyDataSetChanged();
        dropDownMenu.closeMenu();

        mPresenter.getNetData(subjectId, currentPage, isFree, order, isBargain,sellType,type,memberTypeId);
    }

    @Override
    public void refreshComplete() {
        // Returns while the content view has not been built, since there is no layout to stop.
        if (easylayout == null) {
            return;
        }
        if (refreshType == TYPE_REFRESH) {
            easylayout.refreshComplete();
        } else if (refreshType == TYPE_LOADMORE) {
            easylayout.loadMoreComplete();
        }
    }


    @Override
    public void showProgressDialog() {
        if (progressDialog != null) {
            Utils.showProgressDialog(progressDialog);
        }
    }


    @Override
    public void exitProgressDialog() {
        if (progressDialog != null) {
            Utils.exitProgressDialog(progressDialog);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // An ID of 0 sends the user to the login screen instead of loading details.
        if (Constants.ID == 0) {
            Intent intent = new Intent();
            intent.setClass(getContext(), LoginPageActivity.class);
            startActivity(intent);
        } else {

            // The position indexes testList, which is the adapter's own data.
            mPresenter.getTestDetailsData(getActivity(), testList.get(position).getId());
        }

    }

    @Override
    public void NetTestInfo(String response) {
        Gson gson = new Gson();

        TestFragmnetEntity testFragmnetEntity = gson.fromJson(response, TestFragmnetEntity.class);
        List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList = testFragmnetEntity.getEntity().getExamSubjectList();

        boolean test_qiehuan = SPCacheUtils.getBoolean(getContext(), "test_qiehuan");

        // The dialog opens only after the subject menu's re-choose entry set this flag to false
        // just before the request.
        if (!test_qiehuan) {
            testExtractClass.TestDialog(getContext(), examSubjectList,this);
        }


    }

    @Override
    public void TestDialogCallBack(String all) {
        // Leaves this screen and posts a refresh event for screens that subscribe on the default
        // EventBus.
        getActivity().onBackPressed();
        // 通知刷新界面
        EventBus eventBus = EventBus.getDefault();
        eventBus.post(new MessageEvent("刷新","r"));
    }

    public void onViewClicked() {
        // Opens the search screen with "search" set to "test".
        Intent intent_corser=new Intent(getContext(), SearchActivity.class);
        intent_corser.putExtra("search","test");
        getContext().startActivity(intent_corser);
    }
}
