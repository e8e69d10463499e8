/*
 * Runs one search screen for tests, articles, classes or courses. onCreate picks a SearchThis
 * strategy from the "search" intent extra, gives it this activity, and asks it for recommendations
 * and saved history. The activity implements SearchInterface: showNetData takes a raw JSON result,
 * and ListName takes a list of saved query strings. The public state field switches between
 * STATE_LOCAL, where lvSearch shows history rows plus a footer, and STATE_NET, where rv_content
 * shows typed results. A TextWatcher on etSearch changes which panels are visible as the user
 * types or clears the box, and tapping a result opens a detail or login screen.
 */
package mireto.rongheng.activity.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.activity.infodetail.InfoDetailActivity;
import mireto.rongheng.activity.kpointdetails.KpointDetailsActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.adapter.CourseListAdapter;
import mireto.rongheng.base.BaseActivity;
import mireto.rongheng.clazz.activity.classdetails.ClassDetailActivity;
import mireto.rongheng.clazz.adapter.ClassListAdapter;
import mireto.rongheng.clazz.entity.ClassListEntity;
import mireto.rongheng.entity.CourseEntity;
import mireto.rongheng.entity.InfomationEntity;
import mireto.rongheng.fragment.main.infomation.InfomationFragment;
import mireto.rongheng.test.adapter.TestListAdapter;
import mireto.rongheng.test.entity.TestListEntity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.FlowLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements SearchInterface{
    TextView tvTextSearch;
    TextView tvNoTextSearch;
    ImageButton ivAllDelet;
    RelativeLayout rlSearchClick;
    ListView lvSearch;
    ImageView ivBack;
    EditText etSearch;
    RelativeLayout rlSrarchEdittext;
    LinearLayout llContent;
    TextView tvSearchClick;
    LinearLayout llRecommendCourse;
    FlowLayout llFlowlayout;
    RecyclerView rv_content;
    /**
     * Saved query strings. recentlySearch hands this same list object to SearchAdpater, so
     * removals made here appear in the adapter after notifyDataSetChanged.
     */
    private List<String> list = new ArrayList<>();
    private SearchAdpater searchAdpater;
    /**
     * Which list mode is active: STATE_LOCAL after recentlySearch, and STATE_NET after a non-empty
     * result in showNetData. onItemClick and SearchAdpater branch on it, and any other value makes
     * getCount return 0.
     */
    public int state;
    public static final int STATE_LOCAL = 66;
    public static final int STATE_NET = 77;
    Unbinder unbinder;
    private ProgressDialog progressDialog;
    /**
     * Strategy key read from the intent. It also selects the Gson parser in showNetData and
     * decides whether recommendations reappear after the box is cleared.
     */
    private String searchType="";
    /**
     * Last query sent to the strategy, taken from the edit box or from a tapped history row.
     */
    private String search;
    private SearchThis searchClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);
        searchType = getIntent().getStringExtra("search");
        // Any value other than test, infomation or clazz, including a missing extra, gets the
        // course strategy.
        if(TextUtils.equals("test",searchType)){
            searchClass = new TestSearchClass();
        }else if(TextUtils.equals("infomation",searchType)){
            searchClass = new InfomationSearchClass();
        }else if(TextUtils.equals("clazz",searchType)){
            searchClass = new ClazzSearchClass();
        }else{
            searchClass = new CourseSearchClass();
        }
        // Class lists get no divider line between rows; every other type does.
        if(!TextUtils.equals("clazz",searchType)){
            rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
        // The strategy receives the activity before any other call on it, so it already holds the
        // activity when getSearchRecommend and queryHistoryData run.
        searchClass.SearchThis(this);
        searchClass.getSearchRecommend();
        progressDialog = new ProgressDialog(this);
        titleBar();
        // History rows are clicked through this activity's own onItemClick below.
        lvSearch.setOnItemClickListener(this);
        searchClass.queryHistoryData();
    }



    @Override
    public void initData() {

    }
     /**
      * Clears stored history through the strategy, then empties the in-memory list so the adapter
      * keeps only the footer row.
      */
     @OnClick(R.id.iv_all_delet)
    public void onViewClicked(View view) {
         searchClass.clearAllSearchData();
            if(searchAdpater!=null) {
                searchAdpater.remove();
            }
    }

    /**
     * 最近搜索
     */
    private void recentlySearch(){
        state = STATE_LOCAL;
       // A new adapter is built on every call because ListName may have swapped the list object.
       searchAdpater = new SearchAdpater(this, list);
        lvSearch.setAdapter(searchAdpater);
        // With no history, the header and the clear-all icon are hidden. The empty-text view is
        // shown here and is hidden again only when getView binds a real row, so with 0 records it
        // stays visible.
        if(list.size()<=0){
            tvTextSearch.setVisibility(View.GONE);
            ivAllDelet.setVisibility(View.GONE);
        }
        tvNoTextSearch.setVisibility(View.VISIBLE);
    }

    /**
     * 搜索
     */
    private void EditorAction() {
        InputMethodManager imm = (InputMethodManager)etSearch.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the focused view's window token before the request starts.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The text is sent exactly as typed, with no trimming or empty check.
        search= etSearch.getText().toString();
        searchClass.netWorking(search);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // In history mode a tap reruns that query; in result mode the strategy handles the tap by
        // position.
        if(state == STATE_LOCAL){
            //点击本地搜索记录搜索关键字
            search = list.get(position);
            // Setting the text fires MyaddTextChangedListener, which hides llContent and, because
            // the box is no longer empty, the recommendations.
            etSearch.setText(search);
            //请求网络
            searchClass.netWorking(search);
            Utils.hideSoftInput(this);
        }else if(state==STATE_NET){
            searchClass.setOnListener(position);
        }
    }


    /**
     * 标题
     */
    private void titleBar() {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideSoftInput(SearchActivity.this);
                finish();
            }
        });

        // This listener is replaced by the one set further down, since a view keeps only one click
        // listener.
        rlSearchClick.setOnClickListener(this);
        rlSrarchEdittext.setVisibility(View.VISIBLE);

        etSearch.setOnClickListener(this);
        //给搜索输入框注册变化监听器
        etSearch.addTextChangedListener(new MyaddTextChangedListener());
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action shows the progress dialog and runs the query.
                // Returning true consumes that action, while other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    Utils.showProgressDialog(progressDialog);
                    EditorAction();
                    return true;
                }
                return false;
            }
        });
        // Tapping the row that echoes the typed text does the same as the keyboard search action.
        rlSearchClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showProgressDialog(progressDialog);
               EditorAction();
            }
        });
    }

    /**
     * Adds one clickable chip per recommendation to llFlowlayout; a null or empty list hides the
     * whole recommendation section instead.
     */
    public void SearchFlowLayout(List<String> listRecommend) {
        if (listRecommend!=null&&listRecommend.size()>0) {
            llRecommendCourse.setVisibility(View.VISIBLE);
            for (int i = 0; i < listRecommend.size(); i++) {
                // Copied into a final local so the click listener can pass the chip's index; for
                // example, the third chip calls setOnHotRecommendListener(2).
                final int finalI = i;
                TextView textView = new TextView(this);
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundResource(R.drawable.search_select_);
                textView.setTextColor(ContextCompat.getColorStateList(this, R.drawable.search_select_color));
                textView.setText(listRecommend.get(i));
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are converted from dp, giving each chip 5dp of space to its right and
                // above it.
                layoutParams.rightMargin = Utils.dp2px(5);
                layoutParams.topMargin = Utils.dp2px(5);
                textView.setLayoutParams(layoutParams);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        searchClass.setOnHotRecommendListener(finalI);
                    }
                });
                int padding=Utils.dp2px(4);
                // Vertical padding is 4dp, while the horizontal 40 is in raw pixels.
                textView.setPadding(40, padding, 40,padding);
                if(llFlowlayout !=null){
                    llFlowlayout.addView(textView);
                }
            }
        }else {
            llRecommendCourse.setVisibility(View.GONE);
        }
    }

    @Override
    public void ListName(List<String> listName) {
        // Replaces the list reference rather than copying the entries, then rebuilds the history
        // adapter around it.
        list = listName;
        recentlySearch();
    }

    @Override
    public void showNetData(String response) {
        // Dismisses the dialog shown by the search action, then reveals llContent and hides the
        // echo row before parsing.
        Utils.exitProgressDialog(progressDialog);
        llContent.setVisibility(View.VISIBLE);
        rlSearchClick.setVisibility(View.GONE);
        Utils.exitProgressDialog(progressDialog);
        //加载网络数据
        try {
            // The response is read as a JSONObject only to get entity.page.totalResultSize; a
            // missing key or invalid JSON goes to the catch below, with the panels above already
            // switched.
            JSONObject jsonObject = new JSONObject(response);
            JSONObject entity = jsonObject.getJSONObject("entity");
            JSONObject page = entity.getJSONObject("page");
            //直接请求数据为空显示暂无数据界面
            int totalResultSize = page.getInt("totalResultSize");
            // A total of zero or less shows the no-results text centred and hides both lists,
            // leaving state unchanged.
            if (totalResultSize <= 0) {
                tvTextSearch.setVisibility(View.GONE);
                ivAllDelet.setVisibility(View.GONE);
                tvNoTextSearch.setGravity(Gravity.CENTER);
                tvNoTextSearch.setVisibility(View.VISIBLE);
                tvNoTextSearch.setText("没有相关搜索");
                lvSearch.setVisibility(View.GONE);
                rv_content.setVisibility(View.GONE);
            } else {
                tvNoTextSearch.setVisibility(View.GONE);
                tvTextSearch.setVisibility(View.GONE);
                ivAllDelet.setVisibility(View.GONE);
                llRecommendCourse.setVisibility(View.GONE);
                lvSearch.setVisibility(View.GONE);
                llRecommendCourse.setVisibility(View.GONE);
                rv_content.setVisibility(View.VISIBLE);
                // Switching to STATE_NET sends later lvSearch taps to the strategy's
                // setOnListener.
                state = STATE_NET;
                rv_content.setLayoutManager(new LinearLayoutManager(this));
                Log.e("TAG", "showNetData: searchType="+searchType );
                // The same response is parsed again with Gson into the entity type for searchType,
                // and each case builds its adapter and item-tap handler from that parsed list.
                switch (searchType){
                    case "test":
                        TestListEntity testFragmentEntity = new Gson().fromJson(response, TestListEntity.class);
                        TestListAdapter testListAdapter = new TestListAdapter(R.layout.test_fragment_adpater, testFragmentEntity.getEntity().getPaperList());
                        rv_content.setAdapter(testListAdapter);
                        //测试列表监听
                        testListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // When Constants.ID is 0, a tap opens the login page. Otherwise
                                // the paper id at that position goes to the test strategy, with
                                // the type check guarding the cast.
                                if(Constants.ID==0){
                                    Intent intent = new Intent();
                                    intent.setClass(SearchActivity.this, LoginPageActivity.class);
                                    startActivity(intent);
                                }else{
                                    //请求测试详情数据
                                    if(TextUtils.equals("test",searchType)&&searchClass instanceof TestSearchClass){
                                        ((TestSearchClass) searchClass).getTestDetailsDetailsData(testFragmentEntity.getEntity().getPaperList().get(position).getId());
                                    }
                                }
                            }
                        });
                        break;
                    case "course":
                        CourseEntity courseEntity = new Gson().fromJson(response, CourseEntity.class);
                        final List<CourseEntity.EntityBean.CourseListBean> courseList = courseEntity.getEntity().getCourseList();
                        CourseListAdapter courseAdapter = new CourseListAdapter(R.layout.item_course, courseList);
                        rv_content.setAdapter(courseAdapter);
                        //课程列表监听
                        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // A sellType of PACKAGE opens KpointDetailsActivity with the
                                // course id as a string under key_free; any other sell type opens
                                // course details with both the id and the sell type.
                                if (TextUtils.equals("PACKAGE", courseList.get(position).getSellType())) {
                                    //课程套餐
                                    Intent intent = new Intent(SearchActivity.this, KpointDetailsActivity.class);
                                    Bundle bunle = new Bundle();
                                    bunle.putString("key_free", String.valueOf(courseList.get(position).getCourseId()));
                                    intent.putExtras(bunle);
                                    startActivity(intent);

                                } else {
                                    //单卖
                                    CourseDetailsActivity.startCourseDetailsActivity(SearchActivity.this, String.valueOf(courseList.get(position).getCourseId()),courseList.get(position).getSellType());
                                }
                            }
                        });
                        break;
                    case "infomation":
                        InfomationEntity informationEntity = new Gson().fromJson(response, InfomationEntity.class);
                        InfomationFragment.InfomationAdapter infomationAdapter = new InfomationFragment.InfomationAdapter(R.layout.item_info_list, informationEntity.getEntity().getArticleList());
                        rv_content.setAdapter(infomationAdapter);
                        infomationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(SearchActivity.this, InfoDetailActivity.class);
                                // Passes the tapped article's id under the id extra.
                                intent.putExtra("id", informationEntity.getEntity().getArticleList().get(position).getArticleId());
                                startActivity(intent);
                            }
                        });
                        break;
                    case "clazz":
                        //班级列表
                        final ClassListEntity classListEntity = new Gson().fromJson(response, ClassListEntity.class);
                        // Class rows come from the course list of ClassListEntity, and a tap sends
                        // that row's course id as classId.
                        final ClassListAdapter classListAdapter = new ClassListAdapter(R.layout.class_list_item, classListEntity.getEntity().getCourseList());
                        rv_content.setAdapter(classListAdapter);
                        classListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                Intent intent = new Intent(SearchActivity.this, ClassDetailActivity.class);
                                intent.putExtra("classId", classListEntity.getEntity().getCourseList().get(position).getCourseId());
                                startActivity(intent);
                            }
                        });
                        break;
                    // Any other searchType sets no adapter, so rv_content keeps whatever it showed
                    // before.
                    default:
                        break;
                }

            }
        } catch (JSONException e) {
            // JSON errors are only printed, so the screen keeps the panel changes made at the top
            // of this method.
            e.printStackTrace();
        }
    }

    //类似于尾部
    private boolean isShowAddItem(int position) {
        // True only for the footer row. With 3 saved queries getCount is 4, so position 3 is the
        // footer; a null list counts as 0, making position 0 the footer.
        int size = list == null ? 0 : list.size();
        return position == size;
    }
    /**
     * 给搜索输入框注册变化监听器
     */
    private class MyaddTextChangedListener implements TextWatcher {

        /**
         * Shows the row that echoes the query as soon as any edit begins.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //输入文字之前调用，显示搜索按钮布局
            rlSearchClick.setVisibility(View.VISIBLE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //输入文字的时候的状态的调用
            llContent.setVisibility(View.GONE);
            ivAllDelet.setVisibility(View.GONE);
            // Echoes the current text wrapped as a quote mark, a space, the text, a space and a
            // quote mark.
            tvSearchClick.setText("\" " + s + " \"");
        }

        @Override
        public void afterTextChanged(Editable s) {
            //输入文字之后调用
            if ((s.toString()).length() == 0) {
                // Clearing the box restores the history view and asks the strategy to reload
                // history.
                rlSearchClick.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
                tvTextSearch.setVisibility(View.VISIBLE);
                ivAllDelet.setVisibility(View.VISIBLE);
                rv_content.setVisibility(View.GONE);
                lvSearch.setVisibility(View.VISIBLE);
                searchClass.queryHistoryData();
                tvTextSearch.setVisibility(View.VISIBLE);
                ivAllDelet.setVisibility(View.VISIBLE);
                lvSearch.setVisibility(View.VISIBLE);
                rv_content.setVisibility(View.GONE);
                // Recommendations stay hidden for article search and reappear for every other
                // type.
                if(searchType.equals("infomation")){
                    //资讯搜索时
                    llRecommendCourse.setVisibility(View.GONE);
                }else{
                    llRecommendCourse.setVisibility(View.VISIBLE);
                }
            }else{
                // Any non-empty text hides the recommendations.
                llRecommendCourse.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ListView adapter for lvSearch that reads the outer state field on every call, so it shows
     * either result names or history rows plus one footer.
     */
    class SearchAdpater extends BaseAdapter {

        /**
         * Holds the list given to the constructor, which recentlySearch passes as the outer list.
         * In STATE_LOCAL the outer list is read directly instead.
         */
        private List<String> listNetName = new ArrayList<>();
        private SearchActivity searchActivity;
        private String courseTypeTest;

        public SearchAdpater(SearchActivity searchActivity, List<String> entity) {
            this.searchActivity = searchActivity;
            this.listNetName = entity;
        }

        @Override
        public int getCount() {
            // In STATE_LOCAL both branches of the ternary give size plus one: 0 records give 1
            // footer row, and 2 records give 3 rows.
            if (state == STATE_NET) {
                return listNetName != null ? listNetName.size() : 0;
            } else if (state == STATE_LOCAL) {
                //记录数+1，最后一个item作为尾部
                return list.size() == 0 ? 1 : list.size() + 1;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, boxed, as the item.
            return getItemId(position);
        }

        /**
         * Clears the outer history list, which is also listNetName when the adapter was built by
         * recentlySearch, and redraws.
         */
        public void remove() {
              list.clear();
            notifyDataSetChanged();
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewSearch viewSearch_;
            // Holder pattern: new rows inflate item_search_text and cache their views in the tag,
            // and recycled rows reuse those views.
            if (convertView == null) {
                viewSearch_ = new viewSearch();
                convertView = View.inflate(SearchActivity.this, R.layout.item_search_text, null);
                viewSearch_.tvSearch = (TextView) convertView.findViewById(R.id.tv_Search);
                viewSearch_.iv_searche_course = (ImageView) convertView.findViewById(R.id.iv_searche_course);
                viewSearch_.iv_delet_singular = (ImageView) convertView.findViewById(R.id.iv_delet_singular);
                viewSearch_.ll_item_search = (LinearLayout) convertView.findViewById(R.id.ll_item_search);
                convertView.setTag(viewSearch_);
            }
            viewSearch_ = (viewSearch) convertView.getTag();
            if (state == STATE_NET) {
                if (state == STATE_NET) {
                    // Null names are skipped, so the row keeps whatever text it held when it was
                    // recycled.
                    if (listNetName != null && listNetName.get(position) != null) {
                        viewSearch_.tvSearch.setText(listNetName.get(position));
                    }
                   viewSearch_.iv_delet_singular.setVisibility(View.GONE);
                    tvTextSearch.setVisibility(View.GONE);
                    ivAllDelet.setVisibility(View.GONE);
                    tvNoTextSearch.setVisibility(View.GONE);
                }
                } else if (state == STATE_LOCAL) {
                    // The footer row hides its content and delete icon, so it appears as an empty
                    // row.
                    if (isShowAddItem(position)) {
                        viewSearch_.ll_item_search.setVisibility(View.GONE);
                        viewSearch_.iv_delet_singular.setVisibility(View.GONE);
                    } else {
                        viewSearch_.ll_item_search.setVisibility(View.VISIBLE);
                        viewSearch_.iv_delet_singular.setVisibility(View.VISIBLE);
                        // Binding a real row also shows the header and clear-all icon and hides
                        // the empty-text view.
                        viewSearch_.tvSearch.setText(list.get(position));
                        tvTextSearch.setVisibility(View.VISIBLE);
                        ivAllDelet.setVisibility(View.VISIBLE);
                        tvNoTextSearch.setVisibility(View.GONE);
                        // The listener captures this bind's position. After a removal,
                        // notifyDataSetChanged rebinds the rows so the captured positions match
                        // the list again.
                        viewSearch_.iv_delet_singular.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The strategy is told the name before it is removed, because
                                // list.get would return a different entry afterward.
                                searchClass.clearSingleSearchData(list.get(position));
                                list.remove(position);
                                notifyDataSetChanged();
                                tvNoTextSearch.setVisibility(View.GONE);
                            }
                        });
                    }
                }

            return convertView;
        }

        class viewSearch {
            TextView tvSearch;
            ImageView iv_delet_singular;
            ImageView iv_searche_course;
            LinearLayout ll_item_search;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }
}
