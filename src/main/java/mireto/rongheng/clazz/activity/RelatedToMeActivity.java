/*
 * Shows the signed-in user's paged list of circle activity entries from the server, with
 * pull-to-refresh and load-more. onCreate binds the views, builds the Retrofit service, hands the
 * shared entitys list to the adapter and requests page 1; the refresh listener then drives
 * getNetData through currentPage. Each response is handled on the main thread: the running spinner
 * is stopped, the success flag is checked, and paseData records the page count, switches load-more
 * on or off, toggles the empty hint and appends the items. The adapter renders each item and
 * labels its action through getStype.
 */
package mireto.rongheng.clazz.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.clazz.entity.RelatedToMeEntity;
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

public class RelatedToMeActivity extends AppCompatActivity {

    /**
     * These view fields are filled by the binding class when ButterKnife.bind runs in onCreate,
     * and set back to null by unbind in onDestroy.
     */
    ImageView tvTitle;
    RecyclerView rvRelatedToMe;
    EasyRefreshLayout easylayout;
    TextView ttCourseNone;
    LinearLayout llCourseNone;
    private Unbinder unbinder;
    private RelatedInterface relatedInterface;
    /**
     * The adapter is built on this very list, so clearing it and calling notifyDataSetChanged
     * empties the screen, and addData grows it.
     */
    private List<RelatedToMeEntity.EntityBean.CircleRelateListBean> entitys;
    private RelatedToMeAdapter adapter;
    /**
     * Holds the last label getStype produced; getStype writes it and then returns it.
     */
    private String sType;
    /**
     * Pages start at 1. totalPageSize stays 0 until the first response arrives, so load-more requests
     * nothing before then.
     */
    private int currentPage=1;
    private int totalPageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_to_me);

        // Binding must come before the first use of rvRelatedToMe below, since the view fields are
        // null until then.
        unbinder = ButterKnife.bind(this);
        relatedInterface = RetrofitManager.getInstance().create(RelatedInterface.class);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        rvRelatedToMe.setLayoutManager(manager);
        entitys = new ArrayList<>();
        adapter = new RelatedToMeAdapter(R.layout.item_related_to_me,entitys);
        rvRelatedToMe.setAdapter(adapter);
        getNetData();

        easylayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onLoadMore() {
                // With totalPageSize 3, load-more on page 1 or 2 moves the counter to 2 or 3 and
                // sends a request. On page 3 no request goes out and the spinner is simply
                // stopped.
                if(currentPage<totalPageSize){
                    currentPage++;
                    getNetData();
                } else {
                    easylayout.loadMoreComplete();
                }
            }

            @Override
            public void onRefreshing() {
                // The list is emptied before the request because paseData appends; without this a
                // refresh would show page 1 after the old items.
                entitys.clear();
                adapter.notifyDataSetChanged();
                currentPage=1;
                getNetData();
            }
        });






    }

    private void getNetData() {
        HashMap<String,Integer>map=new HashMap<>();
        map.put("userId", Constants.ID);
        map.put("currentPage",currentPage);
        // Every request asks for 10 items. The user id, page and size are sent as query parameters
        // through the QueryMap in RelatedInterface.
        map.put("pageSize",10);
        // The call runs on an IO thread and its callbacks on the main thread, so onNext and
        // onError can touch the views.
        relatedInterface.getRelatedData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("TAG", "onError: ===与我相关内容加载失败。。。"+e.toString());
                        // Whichever spinner is running is also stopped on failure; otherwise the
                        // layout stays in its refreshing or loading state. A failed load-more
                        // gives its page back, so the next load-more asks for it again.
                        if (easylayout.isRefreshing()) {
                            easylayout.refreshComplete();
                        } else if (easylayout.isLoading()) {
                            currentPage--;
                            easylayout.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                        // The spinner is stopped before any parsing, so a failed or malformed
                        // response still ends the refresh or load-more.
                        if (easylayout.isRefreshing()) {
                            easylayout.refreshComplete();
                        } else if (easylayout.isLoading()) {
                            easylayout.loadMoreComplete();
                        }
                        // The service returns an untyped Object, so it is turned back into JSON
                        // text to read the success flag here and parsed again into
                        // RelatedToMeEntity in paseData. A body without a boolean success field
                        // throws JSONException, which is only printed.
                        String response = new Gson().toJson(o);
                        Log.e("TAG", "onNext: "+response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getBoolean("success")) {
                                paseData(response);

                            }else{
                                // On a server-side failure only the message is logged; the list
                                // and the page count stay as they were.
                                Log.e("TAG", "onNext: "+jsonObject.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void paseData(String response) {
        Log.e("TAG", "paseData: ====="+response );
        RelatedToMeEntity relatedToMeEntity = new Gson().fromJson(response, RelatedToMeEntity.class);

        List<RelatedToMeEntity.EntityBean.CircleRelateListBean> circleRelateList=relatedToMeEntity.getEntity().getCircleRelateList();
        RelatedToMeEntity.EntityBean.PageBean page = relatedToMeEntity.getEntity().getPage();
        // Overwritten on every parsed page, so onLoadMore always compares against the latest
        // total.
        totalPageSize = page.getTotalPageSize();
        // On the last page load-more is switched off; any other page turns it back on, which a
        // refresh after reaching the end relies on.
        if(page.isLast()){
          easylayout.setLoadMoreModel(LoadModel.NONE);
        }else{
            easylayout.setLoadMoreModel(LoadModel.COMMON_MODEL);
        }
        // The empty hint depends only on the page just received, not on what the list already
        // holds.
        if (circleRelateList!=null&&circleRelateList.size()>0){

            llCourseNone.setVisibility(View.GONE);
        }else{
            llCourseNone.setVisibility(View.VISIBLE);
            ttCourseNone.setText("暂时没有与我相关哦~~");
        }
        // This appends rather than replaces; a refresh relies on onRefreshing having emptied the
        // list first. A page without its list adds nothing.
        if (circleRelateList != null) {
            adapter.addData(circleRelateList);
        }
    }

    /**
     * Maps item types 1 to 4 to an action label. Any other value leaves sType untouched, so it
     * returns the label from the previous call, or null if none was made yet; types 3 then 7 both
     * give the label for 3.
     */
    public String getStype(int type){
        switch (type){
            case 1:
                sType="点赞";
                break;
            case 2:
                sType="取消点赞";
                break;
            case 3:
                sType="评论";
                break;
            case 4:
                sType="回复";
                break;
        }
        return sType;
    }

    /**
     * Called through the click listener that the binding sets on rl_title; it closes the screen.
     */
    public void ontitleclick(View view) {
        finish();
    }


    class RelatedToMeAdapter extends BaseQuickAdapter<RelatedToMeEntity.EntityBean.CircleRelateListBean,BaseViewHolder>{

        public RelatedToMeAdapter(int layoutResId, List<RelatedToMeEntity.EntityBean.CircleRelateListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, RelatedToMeEntity.EntityBean.CircleRelateListBean item) {
           // The display name is followed by two spaces and the action label, and the words get an
           // opening quote mark only.
           helper. setText(R.id.tv_time,item.getAddTime())
                    .setText(R.id.tv_desplay_name,item.getDisplayName()+"  "+getStype(item.getType()))
                    .setText(R.id.tv_words,  "“"+item.getWords())
                    .setText(R.id.tv_content,item.getContent());

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unbinder is null if onCreate did not reach the bind call; unbind also throws when called
        // twice, and this is its only call here.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
    private interface RelatedInterface {
        /**
         * All parameters go into the URL query string through QueryMap; the result is kept as
         * Object and parsed by hand in onNext.
         */
        @POST("/webapp/circleRelate")
        Observable<Object> getRelatedData(@QueryMap HashMap<String,Integer>map);
    }

}
