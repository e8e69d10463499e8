/*
 * Shows the exam tab: a subject switcher, hot and newest paper lists and a horizontal strip of
 * information articles. initData restores the cached subject from SPCacheUtils and asks the
 * presenter for exam info, plus the list when a subject is cached; the presenter replies through
 * testInfoResoponse and testListInfoResponse. A subject picked in the dialog arrives in
 * testDialogCallBack, which stores subJectID and reloads both. Paper taps open details only when
 * Constants.ID is non-zero, otherwise the login page, and the EventBus registration made in
 * initData is undone in onDestroyView.
 */
package mireto.rongheng.fragment.main.test;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.mepage.memessage.MeMessageActivity;
import mireto.rongheng.activity.search.SearchActivity;
import mireto.rongheng.adapter.TestRecyclerViewAdapter;
import mireto.rongheng.entity.SwitchEntity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.adapter.LvTestHotAdapter;
import mireto.rongheng.test.entity.TestFragmnetEntity;
import mireto.rongheng.test.fragment.infomationlist.InfomationListFragment;
import mireto.rongheng.test.fragment.testlist.TestListFragment;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.NoScrollListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestFragment extends MVPBaseFragment<TestContract.View, TestPresenter> implements TestContract.View {
    /**
     * View fields are assigned by TestFragment_ViewBinding and set to null by its unbind, so they
     * hold views only between binding and unbinding.
     */
    LinearLayout llTextQihuan;
    TextView tvTextQihuan;
    ImageView ivMainSrarch;
    ImageView ivNews;
    //显示消息个数
    TextView tvPrompt;
    TextView tvCenter;
    ImageView ivExamination;
    ImageView ivTopicLibray;
    ImageView ivTestPass;
    ImageView ivExaminationPackage;
    LinearLayout llTestHot;
    NoScrollListView lvTestHot;
    LinearLayout rlInformation;
    TextView tvTestAll;
    LinearLayout llAllTest;
    RecyclerView recyclerviewTest;
    LinearLayout llTestNew;
    NoScrollListView lvTestNew;
    private ProgressDialog progressDialog;
    /**
     * Latest entity from testInfoResoponse; the item click listeners read paper ids from it at tap
     * time.
     */
    private TestFragmnetEntity.EntityBean entity;
    /**
     * Sent with each info and list request; it starts at "0", the tvOneTest event resets it to
     * "0", and it is replaced by the cached subjectid or a dialog choice.
     */
    private String subJectID = "0";//试卷分类ID
    private String InformationCurrentPage = "1";
    private String InformationPageSize = "10";
    private String InformationOrderby = "4";

    @Override
    public int getLayoutId() {
        return R.layout.test_fragment;
    }

    @Override
    public void initData() {
        mPresenter.Frist();
        // The isRegistered check keeps a repeated initData from registering this subscriber twice,
        // which EventBus refuses.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        progressDialog = new ProgressDialog(getActivity());
        //设置透明值
        WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
        params.alpha = 0.0f;
        progressDialog.getWindow().setAttributes(params);
        String Json = SPCacheUtils.getString(getActivity(), "swich_bean");
        SwitchEntity.EntityBean entityBean = new Gson().fromJson(Json, SwitchEntity.EntityBean.class);
        displayTitle();
        // Set to true on every entry; testInfoResoponse reads it with test_qiehuan to decide
        // whether to skip the subject dialog, and a switcher tap sets it back to false.
        SPCacheUtils.putBoolean(getContext(), "test_qiehuan_no_one", true);
        String subjectid = SPCacheUtils.getString(getContext(), "subjectid");
        // With no cached subject only the info is loaded, still with subJectID "0", and the dialog
        // then opened by testInfoResoponse lets the user choose; with a cached subject its id and
        // name are restored first and both info and list are loaded.
        if (TextUtils.isEmpty(subjectid)) {
            //初次进入显示请求到的数据
            getNetTestInfo();
        } else {
            //设置名称
            String subjectName = SPCacheUtils.getString(getContext(), "subjectName");
            subJectID = subjectid;
            tvTextQihuan.setText(subjectName);
            //网络请求信息
            getNetTestInfo();
            //网络请求列表
            getNetTestListInfo();
        }
    }

    @Override
    public void onError(String msg) {

    }

    private void getNetTestListInfo() {
        mPresenter.getNetTestListInfo(subJectID, getContext());
    }


    @Override
    public void testInfoResoponse(TestFragmnetEntity testFragmnetEntity) {
        // Stored in the field rather than a local so the listeners set up below can resolve a row
        // position to a paper id later.
        entity = testFragmnetEntity.getEntity();
        //包含名字id的集合
        List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList = entity.getExamSubjectList();
        boolean test_qiehuan = SPCacheUtils.getBoolean(getContext(), "test_qiehuan");
        boolean testNoOne = SPCacheUtils.getBoolean(getContext(), "test_qiehuan_no_one");
        String subjectId = SPCacheUtils.getString(getContext(), "subjectid");
        Log.i("TAG", "loadingData====的速度。。。。。。" + test_qiehuan + ":" + testNoOne);
        //是否是初次进入
        if (test_qiehuan && testNoOne && !TextUtils.isEmpty(subjectId)) {
            //否，
        } else {
            //是，显示者一个提示框
            mPresenter.TestDialog(getContext(), examSubjectList);
        }
        //热门考试列表
        LvTestHotAdapter lvTestHotAdapter = new LvTestHotAdapter(getContext(), entity.getHotPaperList(), "lvTestHot");
        lvTestHot.setAdapter(lvTestHotAdapter);
        lvTestHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                int idHot = entity.getHotPaperList().get(i).getId();
                //验证是否登陆
                if (Constants.ID == 0) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    //调用考试详情页
                    if (idHot > 0) {
                        mPresenter.getTestDetailsData(getActivity(), idHot);
                    }
                }
            }
        });
        //最新考试列表
        LvTestHotAdapter lvTestNewAdapter = new LvTestHotAdapter(getContext(), entity.getNewPaperList(), "lvTestNew");
        lvTestNew.setAdapter(lvTestNewAdapter);
        //最新考试列表
        lvTestNew.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int idNew = entity.getNewPaperList().get(position).getId();
                //验证是否登陆
                if (Constants.ID == 0) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), LoginPageActivity.class);
                    startActivity(intent);
                } else {
                    //传递试卷的ID
                    if (idNew > 0) {
                        mPresenter.getTestDetailsData(getActivity(), idNew);
                    }
                }
            }
        });
    }

    @Override
    public void testListInfoResponse(TestFragmnetEntity testFragmnetEntity) {
        TestFragmnetEntity.EntityBean entity = testFragmnetEntity.getEntity();
        List<TestFragmnetEntity.EntityBean.ArticleListBean> articleList = entity.getArticleList();
        // noArticles is true when articleList is null or empty. The information block is then hidden,
        // and the RecyclerView keeps whatever adapter it already had.
        boolean noArticles = (articleList != null && articleList.size() >= 1) ? false : true;
        rlInformation.setVisibility(noArticles ? View.GONE : View.VISIBLE);
        if (noArticles) {
            return;
        }
        //初始化RecyView数据
        TestRecyclerViewAdapter testRecyclerViewAdapter = new TestRecyclerViewAdapter(getContext(), articleList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerviewTest.setLayoutManager(linearLayoutManager);
        recyclerviewTest.setAdapter(testRecyclerViewAdapter);
    }

    /**
     * Both request helpers read subJectID at call time, so it must be updated before calling them.
     */
    private void getNetTestInfo() {
        mPresenter.getNetTestInfo(subJectID, getContext());
    }

    /**
     * Makes visible the shared title bar pieces this tab uses (switcher, centered title, message
     * and search icons) and gives the switcher text a 10dp left padding.
     */
    private void displayTitle() {
        llTextQihuan.setVisibility(View.VISIBLE);
        tvTextQihuan.setPadding(Utils.dp2px(10), 0, 0, 0);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("考试");
        ivNews.setVisibility(View.VISIBLE);//消息
        ivMainSrarch.setVisibility(View.VISIBLE);//搜索
    }


    @Override
    public void testDialogCallBack(String Subject, String subjectName) {
        Log.i("TAG", "。。。。。。。。。。。。。。Subject=" + Subject);
        // The new id is stored before the requests so that both the info request and the list
        // request carry it.
        subJectID = Subject;
        tvTextQihuan.setText(subjectName);
        getNetTestInfo();
        getNetTestListInfo();
    }

    /**
     * Handles the clicks wired in TestFragment_ViewBinding by view id; the Intent built up front
     * is used only by the search and message branches.
     */
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_main_srarch://搜索
                Log.i("TAG", "TestFragment点击搜索");
                intent.setClass(getContext(), SearchActivity.class);
                intent.putExtra("search", "test");
                startActivity(intent);
                break;
            case R.id.iv_news://消息
                Log.i("TAG", "TestFragment点击消息");
                // Opening messages posts a HomeTitleNum event and hides tvPrompt here, so the
                // unread count is cleared in both places.
                if (Constants.ID == 0) {
                    intent.setClass(getContext(), LoginPageActivity.class);
                    getContext().startActivity(intent);
                } else {
                    intent.setClass(getContext(), MeMessageActivity.class);
                    getContext().startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "HomeTitleNum"));
                    tvPrompt.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_text_qihuan://切换
                // Clearing test_qiehuan_no_one makes the condition in testInfoResoponse fail, so
                // the reload below reopens the subject dialog.
                SPCacheUtils.putBoolean(getContext(), "test_qiehuan_no_one", false);
                getNetTestInfo();//切换后重新请求数据
                break;
            case R.id.ll_all_test://考试信息（底部填坑）
                ((MainActivity) getActivity()).jumpToFragment(new InfomationListFragment());
                break;
            case R.id.iv_examination://考试
                ((MainActivity) getActivity()).jumpToFragmentWithId(getTestListFragment("examPaper"));
                break;
            case R.id.iv_topic_libray://题目
                ((MainActivity) getActivity()).jumpToFragment(getTestListFragment("practiceQuestion"));
                break;
            case R.id.iv_test_pass://考试
                ((MainActivity) getActivity()).jumpToFragment(getTestListFragment("passThrough"));
                break;
            case R.id.iv_examination_package://考试
                ((MainActivity) getActivity()).jumpToFragment(getTestListFragment("examPackage"));
                break;
            case R.id.iv_examination_timeed://考试
                ((MainActivity) getActivity()).jumpToFragment(getTestListFragment("examTimed"));
                break;
            default:
                break;
        }
    }

    /**
     * Puts sellType in the arguments Bundle of a new TestListFragment, so the value is still there
     * if the framework recreates that fragment.
     */
    private TestListFragment getTestListFragment(String sellType) {
        TestListFragment testListFragmentNew = new TestListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sellType", sellType);
        testListFragmentNew.setArguments(bundle);
        return testListFragmentNew;
    }

    //重置为全部分类并重新请求数据
    @Subscribe(priority = 100, sticky = false, threadMode = ThreadMode.ASYNC)
    public void EvenBusTest(MessageEvent messageEvent) {
        // ThreadMode.ASYNC runs this on a background thread, not the poster's. Clearing
        // test_qiehuan and resetting subJectID to "0" means only the info is reloaded, and because
        // test_qiehuan is now false, that response opens the subject dialog.
        String type = messageEvent.type;
        if (type.equals("tvOneTest")) {
            SPCacheUtils.putBoolean(getContext(), "test_qiehuan", false);
            subJectID = "0";
            getNetTestInfo();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EvenBusR(MessageEvent messageEvent) {
        String type = messageEvent.type;
        // Runs on the main thread; an "r" event opens the examPaper list just as the examination
        // icon does.
        if (type.equals("r")) {
            ((MainActivity) getActivity()).jumpToFragmentWithId(getTestListFragment("examPaper"));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in initData, so events stop reaching the
        // fragment once its views are gone.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
