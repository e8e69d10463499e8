/*
 * Shows a horizontal row of users and a vertical list of recommended papers, both taken from an
 * entity kept as JSON in the fragment arguments. initView binds the views that initData then
 * fills, and a click on a recommendation calls intent with that paper's id. intent sends the
 * detail request and shows a loading dialog until a reply or error arrives; on success it opens
 * TestDetailsActivity with the id and the reply JSON. detailSubscription links intent to
 * onDestroyView, which cancels a request that is still pending and closes its dialog.
 */
package mireto.rongheng.test.activity.testdetails.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.base.BaseFragment;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.test.adapter.NewTestRecommendedAdapter;
import mireto.rongheng.test.adapter.NewTestRecyclerViewLatestAdapter;
import mireto.rongheng.test.entity.TestDetailsEntity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestDetilThreeFragment extends BaseFragment {

    RecyclerView m_recy_class;
    RecyclerView m_recy;
    Unbinder unbinder;
    TextView m_bar;
    private TestDetailsEntity.EntityBean entity;
    /**
     * intent replaces this on each click, and onDestroyView cancels whichever request it holds at
     * that time.
     */
    private Subscription detailSubscription;

    /**
     * Used by the system to recreate the fragment; the entity then comes from the arguments.
     */
    public TestDetilThreeFragment() {
    }

    /**
     * The entity is kept in the arguments from construction and read in initData. It must be
     * non-null and carry the user list and the recommendation list.
     */
    public TestDetilThreeFragment(TestDetailsEntity.EntityBean entity) {
        Bundle bundle = new Bundle();
        // Stored under the key "entity", which initData decodes back into the same class.
        bundle.putString("entity", new Gson().toJson(entity));
        setArguments(bundle);
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_test_detil_three, null);
        // Binding sets m_recy_class, m_recy and m_bar, which initData uses, so initView must run
        // first.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Throws a NullPointerException when the fragment has no arguments.
        entity = new Gson().fromJson(getArguments().getString("entity"), TestDetailsEntity.EntityBean.class);


        //最新用户
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Horizontal orientation lays the user items side by side in one scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        m_recy_class.setLayoutManager(layoutManager);
        NewTestRecyclerViewLatestAdapter newTestRecyclerViewLatestAdapter = new NewTestRecyclerViewLatestAdapter();
        m_recy_class.setAdapter(newTestRecyclerViewLatestAdapter);
        // The user list goes to the adapter as it is, with no empty check, unlike the
        // recommendations below.
        newTestRecyclerViewLatestAdapter.setNewData(entity.getUserList());

        m_recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        NewTestRecommendedAdapter newTestRecommendedAdapter = new NewTestRecommendedAdapter();
        m_recy.setAdapter(newTestRecommendedAdapter);
        List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList = entity.getRecommendPaperList();
        // m_bar becomes visible only when there is at least one recommendation, for example two;
        // with none it keeps the visibility from the layout.
        if(recommendPaperList.size()>0){
            m_bar.setVisibility(View.VISIBLE);
        }

        newTestRecommendedAdapter.setNewData(recommendPaperList);
        newTestRecommendedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The cast holds because this adapter was given the recommendation list above.
                TestDetailsEntity.EntityBean.RecommendPaperListBean item = (TestDetailsEntity.EntityBean.RecommendPaperListBean) adapter.getItem(position);
                int id = item.getId();
                intent(id);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cancel is skipped when no click has happened or the request has already ended; in
        // that case onNext or onError has already closed the dialog.
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
            DialogUtil.cancelLoadingDialog();
        }
        // Clears the bound view fields; any later use of them in this fragment would find null.
        unbinder.unbind();
    }

    //获取详情
    private void intent(int id) {

        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("paperId",""+id);
        params.put("userId",""+Constants.ID);
        // The dialog opened here is closed in onNext, in onError or in onDestroyView.
        DialogUtil.showLoadingDialog(mContext);
        // The work runs on the io scheduler and the results come back on the main thread, so the
        // UI calls in the observer are allowed.
        detailSubscription = RetrofitManager.getInstance().create().getTestDetailsData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.cancelLoadingDialog();
                        ToastUtil.showShort("加载失败，请稍后重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        DialogUtil.cancelLoadingDialog();
                        //根据paperId跳转到测评详情
                        String json = new Gson().toJson(o);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // If success is missing or is not a boolean, this throws
                            // JSONException, which is only logged.
                            boolean success = jsonObject.getBoolean("success");
                            if (success){
                                TestDetailsActivity.startActivity(getActivity(), id, json);

                            }else {
                                // When the flag is false the server message is shown; if message
                                // is missing, this also ends in the catch.
                                ToastUtil.showShort(jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
