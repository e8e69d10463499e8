/*
 * Builds the course list screen's network requests and its three drop-down panels, and reports
 * every panel choice back to the view through its callbacks. Frist has to run before getDataNet or
 * getCourseDetailsData, because both use the API proxy it creates. getDataNet turns the current
 * filter values into a parameter map, and the parsed CourseEntity goes to mView.onResponse.
 * choiceMenu inflates the subject, sort and filter panels and wires their listeners to view
 * setters, then gives them to the DropDownMenu with the tab titles. The sellType field persists
 * across choiceMenu calls, so a rebuilt filter panel can restore the chosen course type.
 */
package mireto.rongheng.fragment.main.course;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.adapter.ConditionAdapter;
import mireto.rongheng.adapter.SortAdapter;
import mireto.rongheng.adapter.SubjectListAdapter;
import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.CourseEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.view.DropDownMenu;

public class CoursePresenter extends BasePresenterImpl<CourseContract.View> implements CourseContract.Presenter {
    /**
     * API proxy created in Frist; it stays null until then, and both request methods dereference
     * it.
     */
    private ConfigurationApi courseInterface;
    private View screenView;
    /**
     * Panels in tab order, recreated on every choiceMenu call.
     */
    private List<View> popupViews;

    /**
     * The type adapter is reselected by refreshType, and the status adapter is redrawn from the
     * type listener. The member adapter is only built when member types exist, so the clear button
     * null-checks it.
     */
    private ConditionAdapter typeAdapter;
    private ConditionAdapter statusAdapter;
    private ConditionAdapter memberAdapter;
    private List<String> tabs;
    /**
     * Last chosen course type: "" for none, otherwise COURSE, LIVE or PACKAGE. It starts empty, so
     * the first panel build shows no type selected.
     */
    private String sellType="";
    /**
     * Child subjects of the parent subject row clicked most recently.
     */
    private List<CourseEntity.EntityBean.ParentSubjectListBean.SubjectListBean> subjectList;
    private List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList;


    @Override
    public void Frist() {
        // 创建一个代理对象
        courseInterface = RetrofitManager.getInstance().create();
    }

    /**
     * Only token, paging, price, order and status keys are always sent. Each optional filter is
     * added only when it holds a real value, so the server sees no key at all for an unset filter.
     */
    @Override
    public void getDataNet(String currentPage, String isBargainIng, String isFree, String order, boolean queryAudition, boolean isLiveing, boolean queryNotStarted, int subjectId,String sellType,int memberTypeId,String courseName,int teacherId) {
        // 设置 请求需要的参数
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("currentPage", String.valueOf(currentPage));
        // Page size is fixed at ten courses per request.
        params.put("pageSize", String.valueOf(10));
        params.put("isBargainIng", isBargainIng);
        params.put("isFree", isFree);
        params.put("order", order);
        params.put("queryAudition", String.valueOf(queryAudition));
        params.put("isLiveing", String.valueOf(isLiveing));
        params.put("queryNotStarted", String.valueOf(queryNotStarted));
        params.put("userId",Constants.ID+"");
        Log.e("TAG", "getDataNet: subjectId="+subjectId+"  sellType="+sellType+"  memberTypeId="+memberTypeId+"  courseName="+courseName+"  teacherId="+teacherId );
        // Zero or negative ids mean "no filter" and the key is left out. For example, subjectId 0
        // sends no subjectId, and subjectId 12 sends "12".
        if (subjectId>0){
            params.put("subjectId", String.valueOf(subjectId));
        }
        // This sellType is the parameter, which shadows the field; null or "" leaves the key out.
        if (!TextUtils.isEmpty(sellType)){
            params.put("sellType",sellType);
        }
        if (memberTypeId>0){
            params.put("memberTypeId",String.valueOf(memberTypeId));
        }
        if (!TextUtils.isEmpty(courseName)){
            params.put("courseName",courseName);
        }
        if (teacherId>0){
            params.put("teacherId",String.valueOf(teacherId));
        }

        // The response body string is parsed with the inherited gson into CourseEntity and handed
        // straight to the view.
        setRequestData(courseInterface.getCourseListData(params), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String returnData) {
                CourseEntity courseEntity = gson.fromJson(returnData, CourseEntity.class);
                mView.onResponse(courseEntity);
            }
        });
    }

    /**
     * Called each time the menu must be rebuilt; it builds fresh panels and adapters from the
     * given lists. The filter and sort panels only report choices through view setters. The view
     * is told to query on the confirm button and on every sort click.
     */
    @Override
    public void choiceMenu(Context context, DropDownMenu dropDownMenu, View contentView, final List<CourseEntity.EntityBean.ParentSubjectListBean> parentSubjectList, final List<CourseEntity.EntityBean.MemberTypeListBean> memberTypeList, final List<CourseEntity.EntityBean.TeacherListBean> teacherList) {
        initTabs();
        popupViews = new ArrayList<>();
        //专业
        View professionView = View.inflate(context, R.layout.item_course_professional, null);
        TextView tv_all_course = (TextView) professionView.findViewById(R.id.tv_all_course);
        ListView mLvCourse = (ListView) professionView.findViewById(R.id.mLvCourse);
        // The separate header is hidden because the list's own first row, "全部", takes its place.
        tv_all_course.setVisibility(View.GONE);
        final TagFlowLayout mLvCourse_son = (TagFlowLayout) professionView.findViewById(R.id.mLvCourse_son);
        // Rows are offset by one: row 0 is "全部", and row n maps to parentSubjectList index n-1.
        List<String> subjects=new ArrayList<>();
        subjects.add("全部");
        for (int i=0;i<parentSubjectList.size();i++){
            subjects.add(parentSubjectList.get(i).getSubjectName());
        }
        final SubjectListAdapter subjectListAdapter = new SubjectListAdapter(context, subjects);
        mLvCourse.setAdapter(subjectListAdapter);
        mLvCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 calls allMenu. Any other row stores that parent's child subjects and
                // passes the row position and parent subject id to lossLayout. Clicking row 2, for
                // example, uses parentSubjectList.get(1).
                subjectListAdapter.setCheck(position);
                if (position==0){
                    mView.allMenu();
                }else {
                    subjectList=parentSubjectList.get(position-1).getSubjectList();
                    mView.lossLayout(position,parentSubjectList.get(position-1).getSubjectId());
                }
            }
        });

        // Tag clicks on the child-subject layout are consumed by returning true, and nothing else
        // happens.
        mLvCourse_son.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return true;
            }
        });
        // popupViews indices must line up with the tab titles from initTabs: 0 is "课程专业", 1 is
        // "排序" and 2 is "筛选".
        popupViews.add(0, professionView);

        //筛选
        screenView = View.inflate(context, R.layout.dropdown_menu_screen, null);

        // Type tag positions 0, 1 and 2 correspond to COURSE, LIVE and PACKAGE in the listener and
        // in refreshType.
        TagFlowLayout tfl_type = (TagFlowLayout) screenView.findViewById(R.id.tfl_type);
        final List<String> typeList = new ArrayList<>();
        typeList.add("录播课程");
        typeList.add("直播课程");
        typeList.add("课程套餐");
        typeAdapter = new ConditionAdapter(context, typeList);
        tfl_type.setAdapter(typeAdapter);
        // Reapplies the type remembered from an earlier build, so a rebuilt panel keeps the
        // selection.
        refreshType();
        // One list is shared by the type listener and statusAdapter. It starts empty and is filled
        // below before statusAdapter is created; the listener then rewrites it in place.
        final List<String> statusList = new ArrayList<>();
        tfl_type.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Log.e("TAG", "onSelected: "+selectPosSet.toString() );
                Iterator<Integer> it = selectPosSet.iterator();
                // Stays -1 when the tag was deselected. That case takes the else branch, which
                // offers all three statuses, and the default case, which resets sellType to "".
                int position=-1;
                if (it.hasNext()) {
                    position = it.next();
                }
                statusList.clear();
                // Recorded courses and packages only offer the audition status; live courses and
                // no selection offer all three.
                if (position==0||position==2){/*录播、套餐*/
                    statusList.add("可试听");
                }else { /*直播*/
                    statusList.add("可试听");
                    statusList.add("正在直播");
                    statusList.add("即将开始");
                }
                switch (position) {
                    case 0:/*录播课程*/
                        sellType = "COURSE";
                        mView.onSellType("COURSE");
                        break;
                    case 1:/*直播课程*/
                        sellType = "LIVE";
                        mView.onSellType("LIVE");
                        break;
                    case 2:/*课程套餐*/
                        sellType = "PACKAGE";
                        mView.onSellType("PACKAGE");
                        break;
                    default:
                        sellType = "";
                        mView.onSellType("");
                        break;
                }
                // Redraws the status tags from the rewritten shared list.
                statusAdapter.notifyDataChanged();
                // The rebuilt status tags start unselected, so the status filters are cleared too.
                mView.onQueryAudition(false);
                mView.onIsLiveing(false);
                mView.onQueryNotStarted(false);
            }
        });
        TagFlowLayout tfl_member = (TagFlowLayout) screenView.findViewById(R.id.tfl_member);
        TextView tv_member = (TextView) screenView.findViewById(R.id.tv_member);
        // The member section appears only when member types exist. Otherwise both of its views are
        // hidden and no member adapter is built in this call.
        if (memberTypeList!=null && memberTypeList.size()>0){
            List<String> memberList=new ArrayList<>();
            memberList.add("全部");
            for (int i=0;i<memberTypeList.size();i++){
                memberList.add(memberTypeList.get(i).getTitle());
            }
            memberAdapter = new ConditionAdapter(context, memberList);
            tfl_member.setAdapter(memberAdapter);
            // Preselects "全部" so the member filter starts at "any".
            memberAdapter.setSelectedList(0);
            tfl_member.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                    Iterator<Integer> it = selectPosSet.iterator();
                    // Defaults to 0, meaning "全部", when nothing is selected. Position n>0 reports
                    // the id at memberTypeList index n-1, and 0 reports id 0, which getDataNet
                    // omits.
                    int position=0;
                    if (it.hasNext()) {
                        position = it.next();
                    }
                    if (position>0){
                        mView.onMemberTypeId(memberTypeList.get(position-1).getId());
                    }else {
                        mView.onMemberTypeId(0);
                    }
                }
            });
        }else {
            tfl_member.setVisibility(View.GONE);
            tv_member.setVisibility(View.GONE);
        }
        TagFlowLayout tfl_price = (TagFlowLayout) screenView.findViewById(R.id.tfl_price);
        List<String> priceList = new ArrayList<>();
        priceList.add("免费");
        priceList.add("可砍价");
        final ConditionAdapter priceAdapter = new ConditionAdapter(context, priceList);
        tfl_price.setAdapter(priceAdapter);
        tfl_price.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Iterator<Integer> it = selectPosSet.iterator();
                // No selection gives -1, which falls to default and turns both price flags off.
                int position=-1;
                if (it.hasNext()) {
                    position = it.next();
                }
                switch (position) {
                    case 0:/*免费*/
                        mView.onIsFree("true");
                        mView.onIsBargainIng("false");
                        break;
                    case 1:/*可砍价*/
                        mView.onIsFree("false");
                        mView.onIsBargainIng("true");
                        break;
                    default:
                        mView.onIsFree("false");
                        mView.onIsBargainIng("false");
                }
            }
        });
        // Each status flag is set independently from set membership, so several can be on at once.
        // For example, {0,2} gives audition true, live false and not-started true.
        TagFlowLayout tfl_status = (TagFlowLayout) screenView.findViewById(R.id.tfl_status);
        // The first build offers all three statuses, which matches the no-type state.
        statusList.add("可试听");
        statusList.add("正在直播");
        statusList.add("即将开始");
        statusAdapter = new ConditionAdapter(context, statusList);
        tfl_status.setAdapter(statusAdapter);
        tfl_status.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                //可试听
                if (selectPosSet.contains(0)){
                    mView.onQueryAudition(true);
                }else {
                    mView.onQueryAudition(false);
                }
                //正直播
                if (selectPosSet.contains(1)){
                    mView.onIsLiveing(true);
                }else {
                    mView.onIsLiveing(false);
                }
                //即将开始
                if (selectPosSet.contains(2)){
                    mView.onQueryNotStarted(true);
                }else {
                    mView.onQueryNotStarted(false);
                }
            }
        });
        TagFlowLayout tfl_teacher = (TagFlowLayout) screenView.findViewById(R.id.tfl_teacher);
        List<String> teachers = new ArrayList<>();
        // A null or empty teacher list leaves the teacher tag layout empty.
        if (teacherList!=null&&teacherList.size()>0){
            for (int i=0;i<teacherList.size();i++){
                teachers.add(teacherList.get(i).getName());
            }
        }
        final ConditionAdapter teacherAdapter = new ConditionAdapter(context, teachers);
        tfl_teacher.setAdapter(teacherAdapter);
        tfl_teacher.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                Iterator<Integer> it = selectPosSet.iterator();
                // The first selected position indexes teacherList; with no selection, id 0 is
                // reported and getDataNet omits it.
                if (it.hasNext()) {
                    mView.onTeacherId(teacherList.get(it.next()).getId());
                }else {
                    mView.onTeacherId(0);
                }

            }
        });
        Button btn_clear = (Button) screenView.findViewById(R.id.btn_clear);
        Button btn_determine = (Button) screenView.findViewById(R.id.btn_determine);
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setSelectedList with no arguments clears the type selection, the same call
                // refreshType uses for an empty type. The other adapters are only redrawn, and the
                // view's filter values are reset to the defaults getDataNet omits or sends as
                // false.
                typeAdapter.setSelectedList();
                typeAdapter.notifyDataChanged();
                priceAdapter.notifyDataChanged();
                statusAdapter.notifyDataChanged();
                teacherAdapter.notifyDataChanged();
                if (memberAdapter != null) memberAdapter.notifyDataChanged();
                mView.onSellType("");
                mView.onIsFree("false");
                mView.onIsBargainIng("false");
                mView.onQueryAudition(false);
                mView.onIsLiveing(false);
                mView.onQueryNotStarted(false);
                mView.onMemberTypeId(0);
                mView.onTeacherId(0);
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applying the filters is left to the view.
                mView.onBtnDetermine();

            }
        });

        //排序
        View sortView = View.inflate(context, R.layout.item_course_sort, null);
        ListView mLvSort = (ListView) sortView.findViewById(R.id.mLvSort);
        List<String> sortList = new ArrayList<String>();
        // Row positions map to order codes: 0 BYGONE, 1 NEW, 2 FOLLOW, 3 ASCENDING, 4 DESCENDING.
        sortList.add("综合排序");
        sortList.add("最新课程");
        sortList.add("热门课程");
        sortList.add("价格从低到高");
        sortList.add("价格从高到低");
        final SortAdapter sortAdapter = new SortAdapter(context, sortList);
        mLvSort.setAdapter(sortAdapter);
        mLvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setCheck(position);
                switch (position) {
                    case 0:
                        mView.onOrder("BYGONE");
                        break;
                    case 1:
                        mView.onOrder("NEW");
                        break;
                    case 2:
                        mView.onOrder("FOLLOW");
                        break;
                    case 3:
                        mView.onOrder("ASCENDING");
                        break;
                    case 4:
                        mView.onOrder("DESCENDING");
                        break;
                }
                // Sorting queries right after each click, unlike the filter panel, which waits for
                // the confirm button.
                mView.onNetOrderData();
            }
        });
        // List.add(index) needs index ≤ size, so these inserts must run in this order after the
        // subject panel sits at 0. Adding index 2 first would throw IndexOutOfBoundsException.
        popupViews.add(1, sortView);
        popupViews.add(2, screenView);
        // Without a menu, the panels are still built and wired but never shown.
        if (dropDownMenu != null) {
            dropDownMenu.setDropDownMenu(tabs, popupViews, contentView);
        }

    }

    /**
     * Needs Frist called first. The raw response string is passed unparsed to
     * CourseDetailsActivity, which is started from the given activity.
     */
    @Override
    public void getCourseDetailsData(final Activity activity, String courseId) {
        // 设置 请求需要的参数
        HashMap<String, String> initData = new HashMap<>();
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        initData.put("courseId", courseId);
        initData.put("userId", String.valueOf(Constants.ID));

        setRequestData(courseInterface.getCourseData(initData), new OnResponseBodyListener() {
             @Override
             public void onRequestBodyListener(String returnData) {
                CourseDetailsActivity.startCourseDetailsActivity(activity, returnData);
             }
        });
    }

    /**
     * Titles are index-aligned with popupViews and rebuilt on every choiceMenu call.
     */
    private void initTabs() {
        tabs = new ArrayList<>();
        tabs.add("课程专业");
        tabs.add("排序");
        tabs.add("筛选");

    }
    /**
     * 刷新课程类型
     */
    private void refreshType() {
        // Maps the remembered type back to its tag position; a value outside these four leaves the
        // adapter's selection as it is.
        if (sellType.equals("COURSE")){
            typeAdapter.setSelectedList(0);
        }else if (sellType.equals("LIVE")){
            typeAdapter.setSelectedList(1);

        }else if (sellType.equals("PACKAGE")){
            typeAdapter.setSelectedList(2);

        }else if (sellType.equals("")){
            typeAdapter.setSelectedList();
        }
    }


}
