/*
 * Shows two course grids, recommended and hot, filled from one presenter request that runs in
 * initData and again on each pull-to-refresh. initData has the presenter build its request
 * interface first and then asks for data. The reply reaches onResponse, which ends any refresh
 * animation and hands a successful entity to LoadingDtat. LoadingDtat keeps that entity in a field
 * so onItemClick can find the tapped course by grid position and open its details. The header
 * icons open search, or else login or messages depending on whether a user id is set.
 */
package mireto.rongheng.fragment.main.find;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.mepage.memessage.MeMessageActivity;
import mireto.rongheng.activity.search.SearchActivity;
import mireto.rongheng.adapter.HomeGoodAdapter;
import mireto.rongheng.entity.FindEntity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.NoScrollGridView;

public class FindFragment extends MVPBaseFragment<FindContract.View, FindPresenter> implements FindContract.View, AdapterView.OnItemClickListener {

    /**
     * Header views and grids are assigned by FindFragment_ViewBinding, which also gives the search
     * and news icons click listeners that call onViewClicked.
     */
    ImageView ivMainSrarch;

    ImageView ivSrarch;

    ImageView ivNews;

    TextView tvCenter;

    NoScrollGridView gvRecommend;

    NoScrollGridView gvHot;
    EasyRefreshLayout easylayout;

    Unbinder unbinder;
    private ProgressDialog progressDialog;
    /**
     * Last successful response; onItemClick reads both course lists from it, so it is null until
     * the first success arrives.
     */
    private FindEntity findEntity;


    @Override
    public int getLayoutId() {
        return R.layout.find_fragment;
    }

    @Override
    public void initData() {

        // Creates the presenter's request interface; getCourseMethod below depends on it, so this
        // call must come first.
        mPresenter.Frist();

        progressDialog = new ProgressDialog(getActivity());

        ivMainSrarch.setVisibility(View.VISIBLE);
        ivNews.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("晨光学堂");

        gvRecommend.setOnItemClickListener(this);
        gvHot.setOnItemClickListener(this);

        // Only pull-to-refresh is enabled; onRefreshing repeats the same request and onLoadMore
        // stays empty.
        easylayout.setLoadMoreModel(LoadModel.NONE);

        getCourseMethod();

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {

                getCourseMethod();

            }
        });
    }

    private void getCourseMethod() {

        mPresenter.getNetData();
    }

    public void onViewClicked(View view) {
        Intent intent = new Intent();

        switch (view.getId()) {
            case R.id.iv_main_srarch:

                intent.setClass(getContext(), SearchActivity.class);
                intent.putExtra("search", "course");
                getContext().startActivity(intent);
                break;
            case R.id.iv_news:

                // When Constants.ID is 0 the news icon opens login; any other id opens the message
                // page.
                if (Constants.ID == 0) {
                    intent.setClass(getContext(), LoginPageActivity.class);
                    getContext().startActivity(intent);
                } else {
                    intent.setClass(getContext(), MeMessageActivity.class);
                    getContext().startActivity(intent);
                }
                break;
        }
    }

    /**
     * <p>Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();

        // Both grids share this listener, so the parent's id picks which list in findEntity the
        // position indexes; it is the same list LoadingDtat gave to that grid's adapter.
        switch (parent.getId()) {

            case R.id.gv_recommend://推荐和热销的接口
                // Items with a course id of 0 or less are ignored; otherwise the id is sent as a
                // string along with the item's sell type.
                if (findEntity.getEntity().getForyouRecommend().get(position).getCourseId() > 0) {

                    CourseDetailsActivity.startCourseDetailsActivity(getContext(), String.valueOf(findEntity.getEntity().getForyouRecommend().get(position).getCourseId()), findEntity.getEntity().getForyouRecommend().get(position).getSellType());
                }

                break;

            case R.id.gv_hot:

                if (findEntity.getEntity().getHotRecommend().get(position).getCourseId() > 0) {

                    CourseDetailsActivity.startCourseDetailsActivity(getContext(), String.valueOf(findEntity.getEntity().getHotRecommend().get(position).getCourseId()),findEntity.getEntity().getHotRecommend().get(position).getSellType());
                }

                break;

        }
    }

    @Override
    public void onError(String msg) {

        Utils.exitProgressDialog(progressDialog);

        // Ends the pull-to-refresh animation on failure as well, otherwise the spinner would stay
        // up.
        if (easylayout.isRefreshing()) {
            easylayout.refreshComplete();

        }

    }

    @Override
    public void onResponse(FindEntity findEntity) {

        if (easylayout.isRefreshing()){
            easylayout.refreshComplete();
        }
        // On a server-side failure the message is toasted and the grids keep their previous
        // adapters.
        if (findEntity.isSuccess()) {

            LoadingDtat(findEntity);

        } else {

            Utils.setToast(getContext(),findEntity.getMessage());
            Utils.exitProgressDialog(progressDialog);
        }

    }

    private void LoadingDtat(FindEntity findEntity) {
        this.findEntity = findEntity;
        // The "recommend" and "gvhot" strings go to the adapter as given; each response builds new
        // adapters instead of updating the old ones.
        HomeGoodAdapter FindAdapter = new HomeGoodAdapter(getContext(), findEntity.getEntity().getForyouRecommend(), "recommend");
        gvRecommend.setAdapter(FindAdapter);

        HomeGoodAdapter FindHotAdapter = new HomeGoodAdapter(getContext(), findEntity.getEntity().getHotRecommend(), "gvhot");
        gvHot.setAdapter(FindHotAdapter);
        Utils.exitProgressDialog(progressDialog);
    }
}
