/*
 * Builds the home screen: a banner carousel, a subject grid, three course grids and an
 * unread-message badge. initData has the presenter build its request interface, registers for
 * EventBus messages, sets up the views and a progress dialog, and then homeNetData sends four
 * requests, which pull-to-refresh repeats. The banner reply arrives as raw JSON in
 * onBannerResponse, which fills the image list, badge and subject grid. Each course reply arrives
 * in onFreeResponse with a type that picks its grid, and the click handlers read the stored lists
 * back to open course details or switch the main activity's menu.
 */
package mireto.rongheng.fragment.main.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.mepage.memessage.MeMessageActivity;
import mireto.rongheng.activity.search.SearchActivity;
import mireto.rongheng.adapter.GridViewAdapter;
import mireto.rongheng.adapter.HomeGoodAdapter;
import mireto.rongheng.entity.BannerEntity;
import mireto.rongheng.entity.HomeCourseEntity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;
import mireto.rongheng.utils.GlideUtils.GlidManageUtils;
import mireto.rongheng.utils.NetUtil;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.NoScrollGridView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends MVPBaseFragment<HomeContract.View, HomePresenter> implements HomeContract.View, OnBannerListener, AdapterView.OnItemClickListener {

    GridView gvGridview;
    ImageView ivMainSrarch;
    ImageView ivNews;
    TextView tvCenter;
    Banner banner;
    private ProgressDialog progressDialog;
    NoScrollGridView gvHomeFree;
    NoScrollGridView gvHomeGood;
    NoScrollGridView gvHomeHot;
    //轮播图的集合
    private List<String> images;
    //banner-recommend
    private List<BannerEntity.EntityBean.WebsiteImagesListBean> bannerEntity;
    //静态数据接口
    private List<BannerEntity.EntityBean.SubjectRecommendListBean> SubjectEntity;
    //同步Gridview
    private List<HomeCourseEntity.EntityBean> freeEntity;
    /**
     * Like freeEntity, these lists hold the latest successful reply of their type and are indexed
     * by grid position in onItemClick.
     */
    private List<HomeCourseEntity.EntityBean> goodEntity;
    private List<HomeCourseEntity.EntityBean> hotEntity;
    @Override
    public int getLayoutId() {
        return R.layout.homefagment;
    }

    /**
     * Unread-message badge: onBannerResponse shows it with the count, and it is hidden by a news
     * tap with a user id set or by a "MyTitleNum" event.
     */
    TextView tvPrompt;
    EasyRefreshLayout easylayout;

    @Override
    public void initData() {

        // Must precede homeNetData, which relies on the request interface created here; the
        // EventBus registration that follows is paired with unregister in onDestroyView.
        mPresenter.Frist();

        //注册EventBus
        EventBus.getDefault().register(this);

        //视图
        DisplayView();

        progressDialog = new ProgressDialog(getActivity());
        // onFreeResponse closes this dialog after each course response, whether it succeeded
        // or failed, and onError closes it too. A banner response leaves it open.
        Utils.showProgressDialog(progressDialog);

        easylayout.setLoadMoreModel(LoadModel.NONE);

        // NETWORK_NONE and NETWORK_MOBILE only change the toast; homeNetData below runs in every case.
        int netWorkState = NetUtil.getNetWorkState(getContext());
        // Created before any request so onBannerResponse can clear and refill it; this same list
        // is handed to the carousel.
        images = new ArrayList<>();
        if (netWorkState == NetUtil.NETWORK_NONE) {

            Utils.setToast(getContext(), "当前没有网络");

        } else if (netWorkState == NetUtil.NETWORK_MOBILE) {

            Utils.setToast(getContext(), "您在移动网络下加载数据");
        }

        homeNetData();


        // Refresh reruns all four requests; whichever reply or error comes first calls
        // refreshComplete, so the spinner may stop before the rest arrive.
        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {

                homeNetData();


            }
        });

    }

    /**
     * Fires the banner, free, good and hot requests; their replies come back through
     * onBannerResponse and onFreeResponse.
     */
    private void homeNetData() {

        //banner
        mPresenter.homeBanner();
        //  免费
        mPresenter.homeFree();
        //优选好课
        mPresenter.homeGood();
        //我的英语热销
        mPresenter.homeHot();



    }



    /**
     * Handles the header icons by view id; search opens the search screen with a "course" extra.
     */
    public void onClick(View view) {

        Intent intent = new Intent();

        switch (view.getId()) {

            case R.id.iv_main_srarch:

                intent.setClass(getContext(), SearchActivity.class);
                intent.putExtra("search", "course");
                getContext().startActivity(intent);
                break;

            case R.id.iv_news:

                if (Constants.ID == 0) {

                    intent.setClass(getContext(), LoginPageActivity.class);
                    getContext().startActivity(intent);

                } else {
                    // With a user id set, the message page opens, other subscribers get a
                    // "HomeTitleNum" event and the badge is hidden at once.
                    intent.setClass(getContext(), MeMessageActivity.class);
                    getContext().startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent("去除显示消息的个数", "HomeTitleNum"));
                    tvPrompt.setVisibility(View.GONE);
                }

                break;

        }

    }

    /**
     * Runs on the main thread with priority 100; only "MyTitleNum" events hide the badge, and
     * other types are ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN, sticky = false)
    public void onEventWif(MessageEvent message) {

        if (TextUtils.equals(message.type, "MyTitleNum")) {
            tvPrompt.setVisibility(View.GONE);
        }
    }

    private void DisplayView() {

        ivMainSrarch.setVisibility(View.VISIBLE);
        ivNews.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("晨光学堂MVP");

        gvHomeFree.setOnItemClickListener(this);
        gvHomeGood.setOnItemClickListener(this);
        gvHomeHot.setOnItemClickListener(this);
        gvGridview.setOnItemClickListener(this);
    }


    @Override
    public void onError(String msg) {

        // Closes the refresh animation and progress dialog for whichever request failed, and
        // toasts the error text.
        if (easylayout.isRefreshing()){
            easylayout.refreshComplete();
        }

        Utils.setToast(msg);
        Utils.exitProgressDialog(progressDialog);
   }

    @Override
    public void onBannerResponse(String response) {

        if (easylayout.isRefreshing()){
            easylayout.refreshComplete();
        }

        try {

            // Read with org.json first: a missing success, message or entity key throws
            // JSONException, which the catch only logs, so no toast appears in that case.
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");

            String message = jsonObject.getString("message");
            JSONObject entity = jsonObject.getJSONObject("entity");

            if (entity != null && success) {

                // Once success is true, the whole response is parsed again with Gson into
                // BannerEntity to get the typed lists.
                BannerEntity Entity = new Gson().fromJson(response, BannerEntity.class);

                bannerEntity = Entity.getEntity().getWebsiteImagesList();


                SubjectEntity = Entity.getEntity().getSubjectRecommendList();

                //消息个数
                int unReadNumber = Entity.getEntity().getUnReadNum();

                // The badge shows the count only when it is above zero; for example 3 shows "3",
                // while 0 hides it.
                if (unReadNumber > 0) {
                    tvPrompt.setVisibility(View.VISIBLE);
                    tvPrompt.setText(String.valueOf(unReadNumber));
                } else {
                    tvPrompt.setVisibility(View.GONE);
                }

                // Cleared first so a refresh replaces the images instead of appending to the
                // previous ones.
                images.clear();

                if (bannerEntity != null && bannerEntity.size() > 0) {

                    for (int i = 0; i < bannerEntity.size(); i++) {
                        // Each image path is appended to a fixed host. The loop follows
                        // bannerEntity order, so a carousel position also indexes bannerEntity
                        // when OnBannerClick opens that banner's link address as a course.
                        images.add("https://www.app-host.example" + bannerEntity.get(i).getImagesUrl());
                    }
                }

                // Called only after images is filled, because setBanner hands this list to the
                // carousel.
                setBanner();

                // Columns are capped at four: 6 subjects give 4 columns over two rows, while 3
                // subjects give 3 columns in one row.
                if (Entity.getEntity().getSubjectRecommendList() != null && Entity.getEntity().getSubjectRecommendList().size() >= 4) {

                    gvGridview.setNumColumns(4);

                } else if (Entity.getEntity().getSubjectRecommendList() != null) {

                    gvGridview.setNumColumns(Entity.getEntity().getSubjectRecommendList().size());
                }

                GridViewAdapter gridViewAdapter = new GridViewAdapter(getContext(), Entity.getEntity().getSubjectRecommendList());
                gvGridview.setAdapter(gridViewAdapter);

            } else {

                Utils.setToast(message);

            }

        } catch (JSONException e) {

            Log.e("TAG", "HomeFragment加载banner图联网失败：" + e.getLocalizedMessage());
            e.printStackTrace();

        }

    }

    @Override
    public void onFreeResponse(HomeCourseEntity entity, int type) {



        if (easylayout.isRefreshing()){
            easylayout.refreshComplete();
        }

        // Lists and adapters change only on success; a failed reply toasts the server message and
        // leaves the grid as it was.
        if (entity.isSuccess()) {

            if (type ==HomePresenter.ONE){
                //免费课
                freeEntity = entity.getEntity();

                HomeGoodAdapter homeGoodAdapterFree = new HomeGoodAdapter(getContext(),freeEntity, "home");
                gvHomeFree.setAdapter(homeGoodAdapterFree);
            }

            if (type==HomePresenter.TWO){
                //优选好课
                goodEntity = entity.getEntity();
                HomeGoodAdapter homeGoodAdapterGood = new HomeGoodAdapter(getContext(), goodEntity, "home");
                gvHomeGood.setAdapter(homeGoodAdapterGood);
            }

            if (type == HomePresenter.THREE){
                //我的英语热销
                hotEntity = entity.getEntity();

                HomeGoodAdapter homeGoodAdapterHot = new HomeGoodAdapter(getContext(), hotEntity, "home");
                gvHomeHot.setAdapter(homeGoodAdapterHot);
            }

        } else {

            Utils.setToast(entity.getMessage());
        }

        Utils.exitProgressDialog(progressDialog);

    }

    /**
     * Sets the style, a Glide-backed loader that uses the banner drawable for both drawable
     * arguments, the image list, autoplay with a 3000 ms delay, a centred indicator and this
     * fragment as click listener, and calls start last; each banner response runs it again.
     */
    private void setBanner() {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {

                GlidManageUtils.GlidUtils(context, (String) path, imageView, R.drawable.banner, R.drawable.banner, DiskCacheStrategy.ALL);
            }
        });
        //设置图片集合
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);

        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);

        //设置点击事件监听器
        banner.setOnBannerListener(this);
        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }

    //Banner的点击事件
    @Override
    public void OnBannerClick(int position) {

        //跳转到详情列表里面
        CourseDetailsActivity.startCourseDetailsActivity(getContext(), bannerEntity.get(position).getLinkAddress(), bannerEntity.get(position).getSellType());
    }

    //点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {

        // Dispatches by the id of the grid that was tapped, and looks the position up in the list
        // behind that grid.
        switch (parent.getId()){

            case R.id.gv_gridview:

                Log.e("TAG", "iii=="+i);

                int size = SubjectEntity.size();


                // With 7 or more subjects, the first seven cells pass their parsed link address to
                // menuEight and later cells pass 0; for 10 subjects, positions 0 to 6 use their
                // link and 7 to 9 send 0.
                if (size >= 7) {

                    // Integer.parseInt throws NumberFormatException if a link address is not a
                    // whole number.
                    if (i <= 6) {

                        ((MainActivity) getActivity()).menuEight(Integer.parseInt(SubjectEntity.get(i).getLinkAddress()));
                    } else {

                        ((MainActivity) getActivity()).menuEight(0);//0 是系其他
                    }
                } else {

                    // With 1 to 6 subjects, the last cell sends 0 and the others send their link;
                    // for 5 subjects, positions 0 to 3 use their link and position 4 sends 0, and
                    // with no subjects nothing happens.
                    if (size < 7 && size > 0) {

                        if (i < size - 1) {

                            ((MainActivity) getActivity()).menuEight(Integer.parseInt(SubjectEntity.get(i).getLinkAddress()));

                        } else {

                            ((MainActivity) getActivity()).menuEight(0);//0 是系其他
                        }
                    }
                }

                break;

            case R.id.gv_home_free:

                // Course cells with an id of 0 or less do nothing; others open course details with
                // the id as a string and the item's sell type.
                if (freeEntity.get(i).getCourseId() > 0) {

                    CourseDetailsActivity.startCourseDetailsActivity(getContext(), String.valueOf(freeEntity.get(i).getCourseId()),freeEntity.get(i).getSellType());
                }

                break;

            case R.id.gv_home_good:
                if (goodEntity.get(i).getCourseId() > 0) {

                    CourseDetailsActivity.startCourseDetailsActivity(getContext(), String.valueOf(goodEntity.get(i).getCourseId()),goodEntity.get(i).getSellType());
                }
                break;

            case R.id.gv_home_hot:

                if (hotEntity.get(i).getCourseId() > 0) {

                    CourseDetailsActivity.startCourseDetailsActivity(getContext(), String.valueOf(hotEntity.get(i).getCourseId()),hotEntity.get(i).getSellType());
                }

                break;
 }

            }


    @Override
    public void onStart() {
        super.onStart();

        // Autoplay runs only while the fragment is started and is stopped again in onStop.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();

        banner.stopAutoPlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Pairs with the registration in initData so no events reach this fragment after its view
        // is gone.
        EventBus.getDefault().unregister(this);
    }

}
