/*
 * Shows the user's favorites as a paged list, one category (type) at a time. initData creates the
 * presenter's API object, fills the title bar and registers for EventBus events. easyData then
 * wires the list and its pull gestures and asks for page 1. Every load goes through getNetData
 * with the current type and page. The presenter answers through onResponse or onError, which close
 * the indicator that matches state and append rows. The title-bar menu, the refresh gesture and
 * the "refresh_collection" event each reset to page 1 with an emptied list before loading again.
 */
package mireto.rongheng.activity.mepage.mycollection;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.adapter.CollectionAdapter;
import mireto.rongheng.entity.MeCollectionEntity;
import mireto.rongheng.entity.SwitchEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.test.activity.questioninfo.QuestionInfoActivity;
import mireto.rongheng.test.extract.TestExtractClass;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.PopupWindowUtils;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCollectionActivity extends MVPBaseActivity<MyCollectionContract.View, MyCollectionPresenter> implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, MyCollectionContract.View {

    ImageView ivBack;
    TextView tvTitle;
    TextView tvTitleRight;
    /**
     * Rows on screen. The adapter is built on this list, and onItemChildClick looks up the tapped
     * item in it by position.
     */
    private List<MeCollectionEntity.EntityBean.FavoriteListBean> favoriteList;
    TextView ttCourseNone;
    LinearLayout llCourseNone;
    RecyclerView rv_content;
    EasyRefreshLayout easylayout;
    private ProgressDialog progressDialog;
    private CollectionAdapter collectionAdapter;
    private final int STATE_NORMAL = 1;//正常状态
    private final int STATE_REFRESH = 2;//正在刷新状态
    private final int STATE_LOADMORE = 3;//正在加载更多状态
    private int state = STATE_NORMAL;//正常状态
    RelativeLayout toolBar;
    ImageView layerImageMenu;
    /**
     * Category sent to the server. It starts as "course", which matches the "录播" label that
     * initData puts in the title.
     */
    private String type = "course";
    /**
     * The page number sent to the server starts at 1. totalPager comes from the last reply and
     * stays 0 until one arrives, so load-more requests nothing before then.
     */
    private int currentPage = 1;
    private int totalPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void initData() {
        // Must run before any request, because it creates the API object that every presenter call
        // uses.
        mPresenter.Frist();

        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的收藏");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("录播");

        progressDialog = new ProgressDialog(this);

        // Registration lets onEvent receive the "refresh_collection" message that the presenter
        // posts after a cancellation. onDestroy undoes it.
        EventBus.getDefault().register(this);

        easyData();
    }

    private void easyData() {
        favoriteList = new ArrayList<>();
        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        collectionAdapter = new CollectionAdapter(favoriteList);
        rv_content.setAdapter(collectionAdapter);

        // The first page is requested while state is STATE_NORMAL, so its reply closes neither the
        // refresh nor the load-more indicator.
        getNetData();
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // Stops at the last page the server reported. With totalPager 3, pulls load pages
                // 2 and 3, and later pulls request nothing.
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
                // Resets to page 1 and empties the rows before requesting, so the reply starts a
                // fresh list instead of being appended after the old rows.
                currentPage = 1;
                state = STATE_REFRESH;
                favoriteList.clear();
                collectionAdapter.notifyDataSetChanged();
                getNetData();
            }
        });

        collectionAdapter.setOnItemChildClickListener(this);
    }

    private void getNetData() {
        Utils.showProgressDialog(progressDialog);
        // The page goes to the presenter as text, for example "1" for the first page.
        mPresenter.getNetData(this, type, String.valueOf(currentPage));
    }

    @Override
    public void onClick(View view) {
        // These ids belong to the entries in the popup menu, so each click picks a category and
        // then reloads from page 1.
        switch (view.getId()) {
            case R.id.id_course_menu:
                tvTitleRight.setText("录播");
                type = "course";
                break;
            case R.id.id_live_menu:
                tvTitleRight.setText("直播");
                type = "live";
                break;
            case R.id.id_line_exam_package_menu:
                tvTitleRight.setText("考试套餐");
                type = "examPackage";
                break;
            case R.id.id_line_package_menu:
                tvTitleRight.setText("套餐");
                type = "package";
                break;
            case R.id.id_examination_menu:
                tvTitleRight.setText("试卷");
                type = "examPaper";
                break;
            case R.id.id_practice_menu:
                tvTitleRight.setText("练习题库");
                type = "practiceQuestion";
                break;
            case R.id.id_to_confirm_menu:
                tvTitleRight.setText("闯关");
                type = "passThrough";
                break;
            case R.id.id_questions_menu:
                tvTitleRight.setText("试题");
                type = "question";
                break;
        }
        // 1 is STATE_NORMAL, so the reply to this reload finishes neither gesture indicator.
        state = 1;
        currentPage = 1;
        favoriteList.clear();
        collectionAdapter.notifyDataSetChanged();

        // The popup exists here, because these listeners are attached only to views that
        // popupWindowMenu inflates into it.
        popupWindow.dismiss();

        getNetData();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The sell type decides whether the row is handled as a single question or as an item
        // keyed by course id.
        String sellType = favoriteList.get(position).getSellType();//套餐类型
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_course:
                int courseId = favoriteList.get(position).getCourseId();
                // Course rows fetch the course details through the presenter, which opens the
                // details screen with the raw reply.
                mPresenter.getCourseDetailsData(this, String.valueOf(courseId));
                break;
            case R.id.tv_cancel_collection: //取消收藏
                if (TextUtils.equals(sellType, "question")) {
                    // Questions are cancelled by their favorite id. On a reply the presenter posts
                    // "refresh_collection", and onEvent then reloads page 1.
                    mPresenter.cancelCollection(this, String.valueOf(favoriteList.get(position).getId()));
                } else {
                    TestExtractClass testExtractClass = new TestExtractClass();
                    int coursePosition = favoriteList.get(position).getCourseId();
                    testExtractClass.TestNoCollection(this, coursePosition, null);
                }
                break;
            case R.id.rl_test_favorites:
                if (TextUtils.equals(sellType, "question")) {
                    // A question opens QuestionInfoActivity with its id passed as a string extra,
                    // for example 42 becomes "42".
                    int qstId = favoriteList.get(position).getId();
                    intent.setClass(this, QuestionInfoActivity.class);
                    intent.putExtra("qstId", qstId+"");
                    startActivity(intent);
                } else {
                    // Other test entries reuse the course id as the paper id for the test-details
                    // request.
                    int paperId = favoriteList.get(position).getCourseId();
                    mPresenter.getTestDetailsData(this,paperId);
                }
                break;
        }
    }

    @Override
    public void onError(String result) {
        // On failure only the spinner and the active pull indicator are closed. The rows and
        // currentPage are left as they are.
        Utils.exitProgressDialog(progressDialog);
        if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }
    }

    @Override
    public void onResponse(MeCollectionEntity meCollectionEntity) {
        Utils.exitProgressDialog(progressDialog);
        // Closes whichever gesture started this request. A reply in STATE_NORMAL touches neither
        // indicator.
        if (state == STATE_LOADMORE) {
            easylayout.loadMoreComplete();
        } else if (state == STATE_REFRESH) {
            easylayout.refreshComplete();
        }

        if (meCollectionEntity.isSuccess()) {

            MeCollectionEntity.EntityBean.PageBean page = meCollectionEntity.getEntity().getPage();
            // Stored for onLoadMore, which compares currentPage against it.
            totalPager = page.getTotalPageSize();
            // On the last page the load-more footer is switched off. Otherwise it is turned back
            // on, for example after a reload from page 1.
            if (page.isLast()) {
                easylayout.setLoadMoreModel(LoadModel.NONE);
            } else {
                easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
            }
            // When the total is zero, the placeholder text is chosen by the current type. For
            // example, type "live" shows the no-live message.
            if (page.getTotalResultSize() > 0) {
                llCourseNone.setVisibility(View.GONE);
            } else {
                llCourseNone.setVisibility(View.VISIBLE);

                switch (type) {
                    case "course": //课程
                        ttCourseNone.setText("暂时没有课程哦~~");
                        break;
                    case "live": //直播
                        ttCourseNone.setText("暂时没有直播哦~~");
                        break;
                    case "package": //套餐
                        ttCourseNone.setText("暂时没有套餐哦~~");
                        break;
                    case "examPaper": //试卷
                        ttCourseNone.setText("暂时没有试卷哦~~");
                        break;
                    case "practiceQuestion": //练习题库
                        ttCourseNone.setText("暂时没有练习题库哦~~");
                        break;
                    case "passThrough": //闯关
                        ttCourseNone.setText("暂时没有闯关哦~~");
                        break;
                    case "examPackage": //考试套餐
                        ttCourseNone.setText("暂时没有考试套餐哦~~");
                        break;
                    case "question": //试题
                        ttCourseNone.setText("暂时没有试题哦~~");
                        break;
                }
            }
            // Each reply is appended after the existing rows. The page-1 paths empty the list
            // before they request, so a reload does not duplicate rows.
            collectionAdapter.addData(meCollectionEntity.getEntity().getFavoriteList());
        } else {
            // An unsuccessful reply shows the server's message and leaves the list unchanged.
            Toast.makeText(this, meCollectionEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The right title text opens the category menu anchored to it.
                popupWindowMenu(view);
                break;
        }
    }

    private PopupWindow popupWindow; // popupWindow弹窗
    private TextView idCourseMenu; //录播
    private TextView idLiveMenu;  //直播
    private TextView idLineExamPackageMenu;  //考试套餐
    private TextView idLinePackageMenu;   //套餐
    private TextView idExaminationMenu;   //试卷
    private TextView idPracticeMenu;    //题库
    private TextView idToConfirmMenu;    //闯关
    private TextView idQuestionsMenu;    //试题

    private void popupWindowMenu(View viewPopWin) {
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        layerImageMenu.setVisibility(View.VISIBLE);

        //popupwindow位置
        Rect frame = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The popup is placed just below the toolbar. For example, a visible frame starting at 72
        // px and a 168 px toolbar give an offset of 240 px from the top.
        int yOffset = frame.top + toolBar.getHeight();
        // With Gravity.RIGHT the x offset counts inward from the right edge, here 3 dp converted
        // to pixels.
        int xOffset = popupWindowUtils.Dp2Dx(this, 3f); //屏幕右侧向左的位移距离

        View popupView = View.inflate(this, R.layout.my_collection_menu, null);
        // The popup is created as focusable, so it takes input while it is open.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindowUtils.menuPopupWindow(popupWindow, true);   //弹窗动画
        popupWindowMenuViewId(popupView);    //弹窗里面的控件ID
        popupWindow.showAtLocation(viewPopWin, Gravity.TOP | Gravity.RIGHT, xOffset, yOffset);

        // The arrow points up while the menu is open. myOnDismissListener turns it back down.
        tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_white_24dp, 0);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new myOnDismissListener());
    }

    //添加pop窗口关闭事件
    class myOnDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Hides the overlay image shown when the menu opened and restores the down arrow.
            layerImageMenu.setVisibility(View.GONE);
            tvTitleRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_white_24dp, 0);
        }

    }

    //初始化弹窗里面的视图控件
    private void popupWindowMenuViewId(View popupView) {
        // A new popup view is inflated each time the menu opens, so these lookups and listeners
        // are redone on every open.
        idCourseMenu = (TextView) popupView.findViewById(R.id.id_course_menu);  //录播
        idLiveMenu = (TextView) popupView.findViewById(R.id.id_live_menu);  //直播
        idLinePackageMenu = (TextView) popupView.findViewById(R.id.id_line_package_menu);  //套餐
        idLineExamPackageMenu = (TextView) popupView.findViewById(R.id.id_line_exam_package_menu);  //考试套餐
        idExaminationMenu = (TextView) popupView.findViewById(R.id.id_examination_menu);    //试卷
        idPracticeMenu = (TextView) popupView.findViewById(R.id.id_practice_menu);       //练习题库
        idToConfirmMenu = (TextView) popupView.findViewById(R.id.id_to_confirm_menu);       //闯关
        idQuestionsMenu = (TextView) popupView.findViewById(R.id.id_questions_menu);       //试题

        idCourseMenu.setOnClickListener(this);
        idLiveMenu.setOnClickListener(this);
        idLineExamPackageMenu.setOnClickListener(this);
        idLinePackageMenu.setOnClickListener(this);
        idExaminationMenu.setOnClickListener(this);
        idPracticeMenu.setOnClickListener(this);
        idToConfirmMenu.setOnClickListener(this);
        idQuestionsMenu.setOnClickListener(this);

        Gson gson = new Gson();
        // The feature switches are read from cached JSON. If nothing is cached, Gson returns null
        // and every entry keeps its layout visibility.
        String json = SPCacheUtils.getString(this, "swich_bean");
        SwitchEntity.EntityBean switchBean = gson.fromJson(json, SwitchEntity.EntityBean.class);

        if (switchBean != null) {
            // Only the exact value "ON" shows the live entry. Any other value, including null,
            // hides it.
            if (TextUtils.equals(switchBean.getLive(), "ON")) {
                idLiveMenu.setVisibility(View.VISIBLE);
            } else {
                idLiveMenu.setVisibility(View.GONE);
            }
            // The exam switch shows or hides the four exam-related entries together.
            if (TextUtils.equals(switchBean.getExam(), "ON")) {
                idLineExamPackageMenu.setVisibility(View.VISIBLE);
                idExaminationMenu.setVisibility(View.VISIBLE);
                idPracticeMenu.setVisibility(View.VISIBLE);
                idToConfirmMenu.setVisibility(View.VISIBLE);
            } else {
                idLineExamPackageMenu.setVisibility(View.GONE);
                idExaminationMenu.setVisibility(View.GONE);
                idPracticeMenu.setVisibility(View.GONE);
                idToConfirmMenu.setVisibility(View.GONE);
            }
            // The questions entry follows the same exam switch.
            if (TextUtils.equals(switchBean.getExam(), "ON")) {
                idQuestionsMenu.setVisibility(View.VISIBLE);
            } else {
                idQuestionsMenu.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Other messages are ignored. The adapter check skips the reload if easyData has not yet
        // built the list.
        if (TextUtils.equals(event.message, "refresh_collection")) {
            if (collectionAdapter != null) { //刷新数据
                currentPage = 1;
                state = 1;
                favoriteList.clear();
                collectionAdapter.notifyDataSetChanged();
                getNetData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so the destroyed screen stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
