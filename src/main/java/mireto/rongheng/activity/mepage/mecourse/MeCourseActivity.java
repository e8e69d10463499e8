/*
 * Shows the current user's courses or live sessions as a paged list, with pull-to-refresh and
 * load-more. initData picks the sell type from the intent. easyData then wires the list and asks
 * the presenter for page 1. Replies come back to onResponse or onError, which close the progress
 * dialog and end whichever animation the state field names. currentPage, totalPager and state are
 * shared between the gesture callbacks and those reply handlers, and tapping a row asks the
 * presenter for that course's details.
 */
package mireto.rongheng.activity.mepage.mecourse;

import android.app.ProgressDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.adapter.MyCourseAdapter;
import mireto.rongheng.entity.MeCourseEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.Utils;

public class MeCourseActivity extends MVPBaseActivity<MeCourseContract.View, MeCoursePresenter>
        implements BaseQuickAdapter.OnItemClickListener, MeCourseContract.View {
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_course_none)
    LinearLayout llCourseNone;
    @BindView(R.id.tt_course_none)
    TextView ttCourseNone;
    /**
     * This is the same list object the adapter is built on, so refresh clears it and onItemClick
     * indexes it by adapter position.
     */
    private List<MeCourseEntity.EntityBean.CourseListBeanX> courseList;
    private MyCourseAdapter myCourseAdapter;
    Unbinder unbinder;

    private int mecourse;
    private ProgressDialog progressDialog;
    /**
     * These are the request kinds. state keeps the last one started so the reply handlers know
     * which EasyRefreshLayout animation to end, and STATE_NORMAL, used for the first load, ends
     * none.
     */
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_LOADMORE = 3;
    private int state = STATE_NORMAL;//1:正常 2：刷新 3：加载更多
    /**
     * The 1-based page index sent as currentPage is reset to 1 on refresh and raised by one per
     * load-more.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first successful reply, so load-more requests nothing before then.
     */
    private int totalPager;
    /**
     * The server-side filter is COURSE when the extra is 1 and LIVE when it is 2.
     */
    private String sellType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_course;
    }

    @Override
    protected void initData() {
        // Creates the presenter's API object, and must run before any request because getNetData
        // and getCourseDetailsData both call through it.
        mPresenter.Frist();
        progressDialog = new ProgressDialog(this);
        // The extra defaults to 2, so an intent without it opens the live list. Values other than
        // 0, 1 and 2 set no title or sellType but still go on to load.
        mecourse = getIntent().getIntExtra("mecourse", 2);
        tvTitle.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        if (mecourse == 1) {
            tvTitle.setText("我的课程");
            sellType = "COURSE";
        } else if (mecourse == 2) {
            tvTitle.setText("我的直播");
            sellType = "LIVE";
        } else if (mecourse == 0) {
            // A value of 0 closes the screen with a prompt and returns before easyData, so no list
            // or request is set up.
            finish();
            Utils.setToast(this, "请重新进入");
            return;
        }
        easyData();
    }

    /**
     * 下拉刷新
     */
    private void easyData() {
        courseList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        myCourseAdapter = new MyCourseAdapter(courseList);
        rv_content.setAdapter(myCourseAdapter);
        // The first load runs with state STATE_NORMAL, so its reply ends no animation.
        getNetData();
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Only requests a page that exists. With totalPager 3, pages 2 and 3 load, and
                // after that the gesture only ends its animation.
                if (currentPage < totalPager) {
                    currentPage++;
                    state = STATE_LOADMORE;
                    getNetData();
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                currentPage = 1;
                state = STATE_REFRESH;
                // Emptying the list before the request keeps page 1 from being appended after old
                // rows. The reply then refills it through addData.
                courseList.clear();
                myCourseAdapter.notifyDataSetChanged();
                getNetData();
            }
        });
        myCourseAdapter.setOnItemClickListener(this);
    }

    private void getNetData() {
        // The dialog is shown for every request, including refresh and load-more, and both
        // onResponse and onError dismiss it.
        Utils.showProgressDialog(progressDialog);
        mPresenter.getNetData(this, String.valueOf(currentPage), sellType);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Package rows ignore taps. Every other row fetches its details by courseId, and the
        // presenter opens the details screen with the reply.
        if (TextUtils.equals(courseList.get(position).getSellType(), "PACKAGE")) {
            return;
        }
        mPresenter.getCourseDetailsData(this, String.valueOf(courseList.get(position).getCourseId()));
    }

    public void onViewClicked() {
        // Reports result code 1001 to the launching activity before closing.
        setResult(1001);
        finish();
    }

    @Override
    public void onError(String errorMsg) {
        Utils.exitProgressDialog(progressDialog);
        // Ends only the animation that the failed request started and leaves the list as it was.
        if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
    }

    @Override
    public void onResponse(MeCourseEntity meCourseEntity) {
        Utils.exitProgressDialog(progressDialog);
        if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
        if (meCourseEntity.isSuccess()) {
            MeCourseEntity.EntityBean.PageBean pageBean = meCourseEntity.getEntity().getPage();
            // Updated from every successful reply, so the load-more bound follows the server's
            // latest page count.
            totalPager = pageBean.getTotalPageSize();
            // isLast turns the load-more footer off. Otherwise it is switched back on, for example
            // after a refresh that brings back more than one page.
            if (pageBean.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            List<MeCourseEntity.EntityBean.CourseListBeanX> courses = meCourseEntity.getEntity().getCourseList();
            // addData appends, so load-more pages stack after earlier ones, and a null list adds
            // nothing.
            if (courses != null) myCourseAdapter.addData(courses);
            // The empty notice is decided by this reply's courses alone, not by rows already
            // shown.
            if (courses != null && courses.size() > 0) {
                llCourseNone.setVisibility(View.GONE);
            } else {
                llCourseNone.setVisibility(View.VISIBLE);
                // Other mecourse values leave the notice text as the layout set it.
                if (mecourse == 1){
                    ttCourseNone.setText("暂时没有课程哦~~");
                }else if (mecourse == 2){
                    ttCourseNone.setText("暂时没有直播哦~~");
                }
            }
        } else {
            // On a server-side failure the reply's message is shown and the list is left
            // unchanged.
            Toast.makeText(this, meCourseEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
