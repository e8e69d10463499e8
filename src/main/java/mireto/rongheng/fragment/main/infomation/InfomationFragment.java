/*
 * Shows a paged, pull-to-refresh list of articles with a subject filter and a sort choice, and
 * opens an article's detail or the search screen on tap. initData prepares the presenter, builds
 * the list, then asks for page one. Every request goes through getNetData, using the shared
 * currentPage, subjectId and sort fields. Results come back through onResponse or onError. These
 * use the state field to close the matching refresh or load-more indicator and append rows to the
 * adapter's list. On the first success they also build the two drop-down menus from the returned
 * subjects. Choosing a filter or a sort resets to page one and fetches again.
 */
package mireto.rongheng.fragment.main.infomation;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.activity.infodetail.InfoDetailActivity;
import mireto.rongheng.activity.search.SearchActivity;
import mireto.rongheng.adapter.SortAdapter;
import mireto.rongheng.entity.InfomationEntity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.DropDownMenu;

public class InfomationFragment extends MVPBaseFragment<InfomationContract.View, InfomationPresenter> implements InfomationContract.View {


    /**
     * Page count from the latest successful response; load-more only asks for another page while
     * currentPage is below it.
     */
    private int totalPager;
    private EasyRefreshLayout easylayout;
    private List<InfomationEntity.EntityBean.ArticleListBean> articleList;
    private InfomationAdapter infomationAdapter;
    /**
     * 0 means all subjects; the presenter sends subjectId only when it is above 0.
     */
    private int subjectId;


    /**
     * 适配器
     */
    public static class InfomationAdapter extends BaseQuickAdapter<InfomationEntity.EntityBean.ArticleListBean, BaseViewHolder> {

        public InfomationAdapter(int layoutResId, List<InfomationEntity.EntityBean.ArticleListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, InfomationEntity.EntityBean.ArticleListBean item) {
            // The click count is prefixed with an empty string so the int is set as text rather
            // than taken as a string resource id.
            helper.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_time, item.getCreateTime())
                    .setText(R.id.tv_audience, "" + item.getClickNum());

            ImageView imageView = helper.getView(R.id.iv_image);
            // The item's image path is appended to a fixed host before Glide loads it into the
            // row.
            Glide.with(mContext).load("https://www.app.example" + item.getImageUrl()).into(imageView);
        }
    }


    /**
     * 1-based page number sent to the presenter; it is reset to 1 on refresh, on a filter or sort
     * change, and in onDestroyView.
     */
    private int currentPage = 1;
    /**
     * 0 means no ordering; a sort choice at menu index i sets it to i + 1.
     */
    private int sort = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    public void initData() {
        // Frist must run before getNetData because it creates the service the presenter calls.
        // initContentView runs before the first request so the adapter and refresh layout exist
        // when the answer arrives.
        mPresenter.Frist();
        ivSrarch.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("资讯列表");
        progressDialog = new ProgressDialog(getActivity());
        initContentView();

        getNetData();
    }

    private void getNetData() {
        // The dialog is closed again in both onResponse and onError.
        Utils.showProgressDialog(progressDialog);
        mPresenter.getNetData(String.valueOf(currentPage), subjectId, sort);
    }


    /**
     * 加载内容数据
     */
    private View contentView;

    private void initContentView() {
        // Inflated without a parent; it is handed to dropDownMenu later, in initPopupView.
        contentView = View.inflate(getContext(), R.layout.content_course_list, null);
        RecyclerView rv_content = contentView.findViewById(R.id.rv_content);
        easylayout = (EasyRefreshLayout) contentView.findViewById(R.id.easylayout);
        // articleList is the adapter's backing list, so clearing it and notifying empties the
        // rows, and addData appends to it.
        articleList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        rv_content.addItemDecoration(itemDecoration);
        infomationAdapter = new InfomationAdapter(R.layout.item_info_list, articleList);
        rv_content.setAdapter(infomationAdapter);

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Example: with totalPager 3 and currentPage 3, no request is made and only the
                // load-more indicator is closed.
                if (currentPage < totalPager) {
                    state = STATE_LOADMORE;
                    // Advanced before the request; onError steps it back if this page fails.
                    currentPage += 1;
                    getNetData();
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                state = STATE_REFRESH;
                currentPage = 1;
                // Rows are cleared before the request, so a refresh shows an empty list until page
                // one returns.
                articleList.clear();
                infomationAdapter.notifyDataSetChanged();
                getNetData();
            }
        });

        infomationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), InfoDetailActivity.class);
                // position indexes articleList directly, since that list is the adapter's data.
                intent.putExtra("id", articleList.get(position).getArticleId());
                getContext().startActivity(intent);
            }
        });
    }


    @OnClick(R.id.iv_srarch)
    public void onClick(View view) {
        Intent intent = new Intent();
        if (view.getId() == R.id.iv_srarch) {
            intent.setClass(getContext(), SearchActivity.class);
            intent.putExtra("search", "infomation");
            getContext().startActivity(intent);
        }
    }

    /**
     * Records which gesture started the pending request so the callbacks close only that
     * indicator. Filter and sort changes use STATE_NORMAL, leaving both indicators alone.
     */
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_LOADMORE = 3;
    private int state = STATE_NORMAL;

    @Override
    public void onError(String msg) {
        Utils.exitProgressDialog(progressDialog);
        if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        } else if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
            // The failed page is asked for again on the next pull.
            currentPage -= 1;
        }
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(InfomationEntity infomationEntity) {
        Utils.exitProgressDialog(progressDialog);
        if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        } else if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        }
        if (infomationEntity.isSuccess()) {
            InfomationEntity.EntityBean.PageBean page = infomationEntity.getEntity().getPage();
            totalPager = page.getTotalPageSize();
            // isLast turns load-more off for the last page, on top of the totalPager check in
            // onLoadMore.
            if (page.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            List<InfomationEntity.EntityBean.ArticleListBean> articles = infomationEntity.getEntity().getArticleList();
            // A null article list adds nothing, but the page data above is still applied.
            if (articles != null) {
                infomationAdapter.addData(articles);
            }
            // The menus are built once per view, from the subjects of the first successful
            // response; later responses leave them alone.
            if (!isInitPopup) {
                initPopupView(infomationEntity.getEntity().getSubjectList());
            }
        } else {
            // A response that arrives but reports failure shows the server's message.
            Toast.makeText(getContext(), infomationEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void parseData(String response) {

    }


    /**
     * 加载PopUpMenu
     */

    private void initPopupView(final List<InfomationEntity.EntityBean.SubjectListBean> subjects) {
        // Two tabs, one for each popup view added below at index 0 and 1.
        List<String> tabs = new ArrayList<>();
        tabs.add("全部");
        tabs.add("排序");

        List<View> popupViews = new ArrayList<>();
        View subjectView = View.inflate(getContext(), R.layout.item_course_sort, null);
        ListView mLvsubject = subjectView.findViewById(R.id.mLvSort);
        List<String> subjectList = new ArrayList<>();
        subjectList.add("全部");
        // Row 0 is the all-subjects entry, so a tapped row i maps to subjects.get(i - 1).
        if (subjects != null) {
            for (int i = 0; i < subjects.size(); i++) {
                subjectList.add(subjects.get(i).getSubjectName());
            }
        }
        final SortAdapter subjectAdapter = new SortAdapter(getContext(), subjectList);
        mLvsubject.setAdapter(subjectAdapter);
        popupViews.add(0, subjectView);
        mLvsubject.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                subjectAdapter.setCheck(i);
                if (i == 0) {
                    // Example: tapping row 2 picks subjects.get(1) and sends its id; tapping row 0
                    // sets 0, which drops the filter.
                    subjectId = 0;
                } else {
                    subjectId = subjects.get(i - 1).getSubjectId();
                }
                // Same reset as a refresh, but in STATE_NORMAL so no pull indicator is left
                // waiting; the menu is closed before the request.
                state = STATE_NORMAL;
                currentPage = 1;
                articleList.clear();
                infomationAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                getNetData();
            }
        });

        View sortView = View.inflate(getContext(), R.layout.item_course_sort, null);
        ListView mLvSort = sortView.findViewById(R.id.mLvSort);
        List<String> sortList = new ArrayList<>();
        sortList.add("时间正序");
        sortList.add("点击量倒序");
        sortList.add("时间倒序");
        sortList.add("点击量正序");
        final SortAdapter sortAdapter = new SortAdapter(getContext(), sortList);
        mLvSort.setAdapter(sortAdapter);
        sortAdapter.setCheck(-1);
        popupViews.add(1, sortView);
        mLvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sortAdapter.setCheck(i);
                // Example: the second row (index 1) sends orderby 2, and index 0 sends 1, since 0
                // means no ordering in the presenter.
                sort = i + 1;
                state = STATE_NORMAL;
                currentPage = 1;
                articleList.clear();
                infomationAdapter.notifyDataSetChanged();
                dropDownMenu.closeMenu();
                getNetData();
            }
        });
        // contentView, built in initContentView, is handed over here together with the two tabs
        // and their popups.
        dropDownMenu.setDropDownMenu(tabs, popupViews, contentView);

        isInitPopup = true;
    }

    /**
     * Guards initPopupView; it is cleared in onDestroyView so a recreated view builds its menus
     * again.
     */
    private boolean isInitPopup;
    private ProgressDialog progressDialog;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.iv_srarch)
    ImageView ivSrarch;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets paging and the menu guard for the next view. subjectId and sort keep their last
        // values and go into the next request.
        currentPage = 1;
        state = STATE_NORMAL;
        isInitPopup = false;
    }
}
