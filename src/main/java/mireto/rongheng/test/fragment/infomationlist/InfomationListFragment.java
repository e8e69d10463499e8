/*
 * Shows a paged, pull-to-refresh list of articles with a drop-down menu for subject and sort
 * order. Every request goes through mPresenter.getNetData using the fields subjectId, currentPage
 * and order. showData appends the articles to articleList, records the loaded page and total page
 * count, and builds the menu once, from the sub-subjects of the first successful response. A
 * refresh, subject choice or sort choice resets to page 1 and empties the list before requesting,
 * while load-more asks for the page after loadedPage. Reselecting the subject fetches exam
 * subjects and opens a dialog whose choice replaces this fragment with a new one.
 */
package mireto.rongheng.test.fragment.infomationlist;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.Interface.TestFragmentDialog;
import mireto.rongheng.R;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.infodetail.InfoDetailActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.mepage.memessage.MeMessageActivity;
import mireto.rongheng.activity.search.SearchActivity;
import mireto.rongheng.adapter.SortAdapter;
import mireto.rongheng.adapter.SubjectListAdapter;
import mireto.rongheng.entity.TestInformationEntity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.entity.TestFragmnetEntity;
import mireto.rongheng.test.extract.TestExtractClass;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.DropDownMenu;

import org.greenrobot.eventbus.EventBus;

public class InfomationListFragment extends MVPBaseFragment<InfomationListContract.View, InfomationListPresenter> implements InfomationListContract.View, TestFragmentDialog.TestDailogCallBack {

    DropDownMenu dropDownMenu;
    ImageView ivBack;
    TextView tvCenter;
    ImageView ivMainSrarch;
    ImageView ivNews;
    TextView tvPrompt;
    /**
     * The refresh layout wraps the article RecyclerView inside contentView, which the drop-down
     * menu hosts as its content area.
     */
    private EasyRefreshLayout easylayout;
    private View contentView;
    private InfomationListAdapter infomationAdapter;
    private List<TestInformationEntity.EntityBean.ArticleListBean> articleList;

    private int currentPage = 1;//当前页
    /** The last page that arrived; a load-more asks for the one after it. */
    private int loadedPage = 1;
    private int totalPager;//总页数

    private ProgressDialog progressDialog;

    /**
     * onDestroyView resets this to false, so a recreated view builds its menu again.
     */
    private boolean isInitPopup;//代表下拉菜单是不是已经初始化
    private String order = "0";//排序，默认是0
    private String subjectId = "0";//专业id
    private TestExtractClass testExtractClass;

    @Override
    public int getLayoutId() {
        return R.layout.test_list_fragment;
    }

    @Override
    public void initData() {
        mPresenter.frist();
        //初始化dialog
        progressDialog = new ProgressDialog(getActivity());
        //显示标题
        ivMainSrarch.setVisibility(View.GONE);
        ivNews.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("资讯列表");
        ivBack.setVisibility(View.VISIBLE);

        // The subject id cached under "subjectid" is used when present. An empty or missing value
        // falls back to "0".
        String subjectid = SPCacheUtils.getString(getContext(), "subjectid");
        if (TextUtils.isEmpty(subjectid)) {
            subjectId = "0";
        } else {
            subjectId = subjectid;
        }
        // initContentView must run before the first request, because showData adds rows to the
        // adapter and updates the refresh layout that it creates.
        initContentView();
        mPresenter.getNetData(subjectId, currentPage, order);
    }

    private void initContentView() {
        contentView = View.inflate(getContext(), R.layout.content_course_list, null);
        RecyclerView rv_content = (RecyclerView) contentView.findViewById(R.id.rv_content);
        easylayout = (EasyRefreshLayout) contentView.findViewById(R.id.easylayout);
        //初始化适配器
        articleList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_content.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        // The adapter is given articleList itself. Each place that clears articleList follows with
        // notifyDataSetChanged, and clicks read articleList by position.
        infomationAdapter = new InfomationListAdapter(R.layout.item_info_list, articleList);
        rv_content.setAdapter(infomationAdapter);
        //设置监听
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // With totalPager 3, pages 2 and 3 are requested and nothing more. Before any
                // response totalPager is 0, so load-more requests nothing.
                if (loadedPage < totalPager) {
                    // currentPage is derived from loadedPage rather than incremented. After a
                    // failed response, the next load-more therefore asks again for the same page.
                    currentPage = loadedPage + 1;
                    mPresenter.getNetData(subjectId, currentPage, order);

                } else {
                    // Ends the load-more indicator at once when no further page exists.
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                // Refresh starts over at page 1 and empties the list first, so the new first page
                // is not appended after the old rows.
                currentPage = 1;
                articleList.clear();
                infomationAdapter.notifyDataSetChanged();
                mPresenter.getNetData(subjectId, currentPage, order);
            }
        });
        //设置item点击事件
        infomationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), InfoDetailActivity.class);
                // The article id is passed to InfoDetailActivity under the key "id".
                intent.putExtra("id", articleList.get(position).getArticleId());
                getContext().startActivity(intent);

            }
        });
    }

    /**
     * Builds the two drop-down tabs, subject and sort, around contentView. showData calls it only
     * while isInitPopup is false.
     */
    private void initPopupView(final List<TestInformationEntity.EntityBean.SonSubjectListBean> subjectList) {
        //设置标题
        List<String> tabs = new ArrayList<>();
        tabs.add("全部");
        tabs.add("排序");
        //设置popupView
        List<View> popupViews = new ArrayList<>();

        View professionView = View.inflate(getContext(), R.layout.test_profession, null);
        ListView lv_profession = (ListView) professionView.findViewById(R.id.lv_profession);

        // The subject rows are "全部", then each sub-subject name in order, then "重选专业". A middle
        // row i maps to subjectList index i - 1. For example, with two sub-subjects the rows are 0
        // to 3, row 2 picks subjectList.get(1), and row 3 is reselect.
        final List<String> subjects = new ArrayList<>();
        subjects.add("全部");
        if (subjectList != null) {
            for (int i = 0; i < subjectList.size(); i++) {
                subjects.add(subjectList.get(i).getSubjectName());
            }
        }
        subjects.add("重选专业");
        final SubjectListAdapter professionAdapter = new SubjectListAdapter(getContext(), subjects);
        lv_profession.setAdapter(professionAdapter);
        lv_profession.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                professionAdapter.setCheck(position);
                // "全部" reloads with the cached subject id, or "0" when none is cached.
                if (position == 0) {
                    String cachedId = SPCacheUtils.getString(getContext(), "subjectid");
                    subjectId = TextUtils.isEmpty(cachedId) ? "0" : cachedId;
                } else if (position == subjects.size() - 1) {
                    //此处是重选专业。的网络请求
                    testExtractClass = new TestExtractClass();
                    testExtractClass.getNetTestInfo("0", getContext(), InfomationListFragment.this);
                    // The reply arrives in NetTestInfo. Clearing "test_qiehuan" here is what lets
                    // that callback open the subject dialog.
                    SPCacheUtils.putBoolean(getContext(), "test_qiehuan", false);
                } else {
                    subjectId = subjectList.get(position - 1).getSubjectId() + "";
                }
                // Every choice, reselect included, reloads page 1 with the current subjectId. For
                // reselect that id is unchanged.
                currentPage = 1;
                articleList.clear();
                infomationAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                mPresenter.getNetData(subjectId, currentPage, order);
            }
        });
        popupViews.add(0, professionView);

        View sortView = View.inflate(getContext(), R.layout.item_course_sort, null);
        ListView mLvSort = (ListView) sortView.findViewById(R.id.mLvSort);
        //适配器
        final List<String> sortList = new ArrayList<>();
        sortList.add("时间倒序");
        sortList.add("已推荐");
        sortList.add("未推荐");
        final SortAdapter sortAdapter = new SortAdapter(getContext(), sortList);
        mLvSort.setAdapter(sortAdapter);
        // -1 leaves no sort row marked at first.
        sortAdapter.setCheck(-1);
        popupViews.add(1, sortView);
        mLvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setCheck(position);
                // Rows 0, 1 and 2 send order "0", "4" and "5" respectively.
                switch (position) {
                    case 0:
                        order = "0";
                        break;
                    case 1:
                        order = "4";
                        break;
                    case 2:
                        order = "5";
                        break;
                }
                currentPage = 1;
                articleList.clear();
                infomationAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                mPresenter.getNetData(subjectId, currentPage, order);
            }
        });
        // contentView becomes the menu's content area, so the article list is shown inside
        // dropDownMenu below the tabs.
        dropDownMenu.setDropDownMenu(tabs, popupViews, contentView);
        isInitPopup = true;
    }


    /**
     * Dispatches the toolbar clicks by view id.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                //返回上一页
                ((MainActivity) getActivity()).getSupportFragmentManager().popBackStack();
                break;
            case R.id.iv_main_srarch:
                Utils.setToast(getContext(), "点击搜索");
                intent.setClass(getContext(), SearchActivity.class);
                intent.putExtra("search", "infomation");
                startActivity(intent);
                break;
            case R.id.iv_news:
                Log.i("TAG", "InfomationListFragment点击消息");
                // When Constants.ID is 0, the login page opens instead of the message page.
                if (Constants.ID == 0) {
                    intent.setClass(getContext(), LoginPageActivity.class);
                    getContext().startActivity(intent);
                } else {
                    intent.setClass(getContext(), MeMessageActivity.class);
                    getContext().startActivity(intent);
                    //同时去除掉显示消息的个数
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "HomeTitleNum"));
                    // The badge is hidden here directly as well as through the posted event.
                    tvPrompt.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_prompt://显示数字的
                Utils.setToast(getContext(), "显示消息数字");
                break;
        }
    }

    @Override
    public void showProgressDialog() {
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
        // Also ends whichever of refresh or load-more is in progress, so the pull indicators stop
        // after each response.
        if (easylayout.isRefreshing()) {
            easylayout.refreshComplete();
        } else if (easylayout.isLoading()) {
            easylayout.loadMoreComplete();
        }
    }

    @Override
    public void showData(TestInformationEntity testInformationEntity) {
        // A failed response only shows its message. loadedPage, totalPager and the list stay as
        // they were.
        if (!testInformationEntity.isSuccess()) {
            Toast.makeText(getContext(), testInformationEntity.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        // Only a successful response marks currentPage as loaded, and onLoadMore builds the next
        // request from this value.
        loadedPage = currentPage;
        TestInformationEntity.EntityBean.PageBean pageBean = testInformationEntity.getEntity().getPage();
        totalPager = pageBean.getTotalPageSize();

        // On the last page load-more is switched off. Otherwise it is turned back on, which
        // matters after a refresh or filter change had disabled it.
        if (pageBean.isLast()) {
            //没有更多数据了
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }
        List<TestInformationEntity.EntityBean.ArticleListBean> articles = testInformationEntity.getEntity().getArticleList();
        //请求到数据了
        if (articles != null) {
            infomationAdapter.addData(articles);
        }
        // The menu comes from the first successful response only. Later responses, even for other
        // subjects, do not rebuild it.
        if (!isInitPopup) {
            initPopupView(testInformationEntity.getEntity().getSonSubjectList());
        }
    }

    //自定义adapter
    public static class InfomationListAdapter extends BaseQuickAdapter<TestInformationEntity.EntityBean.ArticleListBean, BaseViewHolder> {
        public InfomationListAdapter(int layoutResId, List<TestInformationEntity.EntityBean.ArticleListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TestInformationEntity.EntityBean.ArticleListBean item) {
            // The click count is turned into a string by concatenation, because an int passed to
            // setText would be taken as a string resource id.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_time, item.getCreateTime())
                    .setText(R.id.tv_audience, "" + item.getClickNum());
            ImageView imageView = helper.getView(R.id.iv_image);
            // The item's image path is appended to a fixed host string to form the URL that Glide
            // loads.
            Glide.with(mContext).load("https://www.edu-host.example" + item.getImageUrl()).into(imageView);
        }
    }

    @Override
    public void onDestroyView() {
        // Reset so that a recreated view, whose dropDownMenu is new, gets its tabs built again by
        // showData.
        isInitPopup = false;
        super.onDestroyView();
    }

    @Override
    public void NetTestInfo(String response) {
        //重选专业的网络请求回调
        TestFragmnetEntity testFragmnetEntity = new Gson().fromJson(response, TestFragmnetEntity.class);
        List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList = testFragmnetEntity.getEntity().getExamSubjectList();
        Log.i("TAG", "loadingData====的速度。。。。。。");
        // The dialog opens only while "test_qiehuan" is false, and the flag is set to true first.
        // Repeated callbacks for one reselect therefore open it once.
        boolean test_qiehuan = SPCacheUtils.getBoolean(getContext(), "test_qiehuan");
        if (!test_qiehuan) {
            SPCacheUtils.putBoolean(getContext(), "test_qiehuan", true);
            testExtractClass.TestDialog(getContext(), examSubjectList, this);
        }
    }

    @Override
    public void TestDialogCallBack(String subject) {
        // The chosen subject is stored on this instance, then MainActivity replaces the page with
        // a new InfomationListFragment. That fragment takes its subject id from the "subjectid"
        // cache in its own initData.
        this.subjectId = subject;
        //刷新本页面
        ((MainActivity) getContext()).jumpToFragment1(new InfomationListFragment());
    }
}
