/*
 * Shows the user's certificates as a paged, two-column image grid. getNetData requests the page
 * held in currentPage, ten items at a time. A successful reply goes to paseData, which records the
 * page count, switches load-more on or off and appends the items to the list the adapter shares.
 * EasyRefreshLayout events move currentPage forward on load-more and back to 1 on refresh. Each
 * request is kept in a CompositeSubscription that onDestroy cancels.
 */
package mireto.rongheng.clazz.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.entity.MyCredentialEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MyCredentialActivity extends AppCompatActivity {


    @BindView(R.id.rv_me_credential)
    RecyclerView rv;
    @BindView(R.id.easylayout)
    EasyRefreshLayout easylayout;
    @BindView(R.id.ll_course_none)
    LinearLayout llCourseNone;
    @BindView(R.id.tt_course_none)
    TextView tvCourseNone;
    @BindView(R.id.tv_title)
    ImageView tv_title;

    private Unbinder unbinder;
    private CredentialInterface credentialInterface;
    /**
     * One-based page to fetch next: load-more raises it, refresh resets it, and a failed load-more
     * lowers it again.
     */
    private int currentPage = 1;
    /**
     * The adapter is built over this very list, so clearing it in onRefreshing empties the grid,
     * and addData grows it.
     */
    private List<MyCredentialEntity.EntityBean.CertificateApplyDtosBean> entitys;
    private MyCredentialAdapter adapter;
    /**
     * Replaced with the page count from each successful reply.
     */
    private int totalPageSize;
    /**
     * The certificate requests of this screen, all of them, as a refresh can start before the first page came;
     * those still in flight are cancelled in onDestroy.
     */
    private final CompositeSubscription requests = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credential);
        unbinder = ButterKnife.bind(this);


        credentialInterface = RetrofitManager.getInstance().create(CredentialInterface.class);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        rv.setLayoutManager(manager);
        entitys = new ArrayList<>();
        adapter = new MyCredentialAdapter(R.layout.my_credential_item, entitys);

        rv.setAdapter(adapter);
        // The first page is requested directly; after that only refresh and load-more events send
        // requests.
        getNetData();

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // totalPageSize stays 0 until the first response, so load-more requests nothing before
                // then.
                if (currentPage < totalPageSize) {
                    // With totalPageSize 3, a load-more at page 2 asks for page 3; at page 3 it
                    // only stops the indicator.
                    currentPage++;
                    getNetData();
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                // Old items are dropped and the grid redrawn before the request, and the page goes
                // back to 1.
                entitys.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getNetData();
            }
        });


    }

    private void getNetData() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("userId", Constants.ID);
        map.put("currentPage", currentPage);
        // Page size is fixed at ten.
        map.put("pageSize", 10);
        requests.add(credentialInterface.getCredentialData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError: ===我的证书数据加载失败" + e.toString());
                        // Ends whichever indicator is active. A failed load-more gives its page
                        // back, so the next load-more asks for it again.
                        if (easylayout.isRefreshing()) {
                            easylayout.refreshComplete();
                        } else if (easylayout.isLoading()) {
                            currentPage--;
                            easylayout.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // The indicator stops before parsing, so it also stops when success is
                        // false or the JSON cannot be read.
                        if (easylayout.isRefreshing()) {
                            easylayout.refreshComplete();
                        } else if (easylayout.isLoading()) {
                            easylayout.loadMoreComplete();
                        }
                        String str = new Gson().toJson(o);
                        Log.e("TAG", "onNext: " + str);
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                paseData(str);
                            } else {
                                String message = jsonObject.getString("message");
                                Log.e("TAG", "onNext: " + message);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }));

    }

    private void paseData(String str) {
        // The same JSON that passed the success check is parsed again, this time into the typed
        // entity.
        MyCredentialEntity myCredentialEntity = new Gson().fromJson(str, MyCredentialEntity.class);
        List<MyCredentialEntity.EntityBean.CertificateApplyDtosBean> certificateApplyDtos = myCredentialEntity.getEntity().getCertificateApplyDtos();
        MyCredentialEntity.EntityBean.PageBean page = myCredentialEntity.getEntity().getPage();
        totalPageSize = page.getTotalPageSize();
        // The last page turns load-more off; any other page turns it back on, as after a refresh.
        if (page.isLast()) {
            easylayout.setLoadMoreModel(LoadModel.NONE);
        } else {
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }

        // The placeholder is decided from this reply's list alone, not from the items already in
        // the grid.
        if (certificateApplyDtos != null && certificateApplyDtos.size() > 0) {

            llCourseNone.setVisibility(View.GONE);
        } else {
            llCourseNone.setVisibility(View.VISIBLE);
            tvCourseNone.setText("暂时没有证书哦~~");
        }
        // A page without its list adds nothing.
        if (certificateApplyDtos != null) {
            // addData appends to the shared list and notifies the grid.
            adapter.addData(certificateApplyDtos);
        }

    }


    public void click(View v) {
        switch (v.getId()) {
            // tv_title's click reaches here through the binding class.
            case R.id.tv_title:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests still in flight, so their replies no longer reach the views unbound below.
        requests.unsubscribe();
        // Unbinds only if binding took place in onCreate.
        if (unbinder != null)
            unbinder.unbind();
    }

    /**
     * Each cell shows one certificate image.
     */
    class MyCredentialAdapter extends BaseQuickAdapter<MyCredentialEntity.EntityBean.CertificateApplyDtosBean, BaseViewHolder> {

        public MyCredentialAdapter(int layoutResId, List<MyCredentialEntity.EntityBean.CertificateApplyDtosBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyCredentialEntity.EntityBean.CertificateApplyDtosBean item) {
            ImageView iv_credential = helper.getView(R.id.iv_credential);

            // The item's image path is appended to the string returned by Constants.server, and
            // Glide loads the result with the adapter's context.
            Glide.with(mContext)
                    .load(Constants.server("https://www.certificates.example")+item.getImgUrl())
                    .into(iv_credential);
        }
    }
    private interface CredentialInterface {
        /**
         * QueryMap sends the integer entries as query parameters on the POST.
         */
        @POST("/webapp/myCertificate")
        Observable<Object> getCredentialData(
                @QueryMap HashMap<String, Integer> map
        );
    }
}
