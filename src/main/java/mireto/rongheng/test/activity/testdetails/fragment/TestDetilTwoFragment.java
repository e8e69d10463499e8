/*
 * Shows two lists from an entity kept as JSON in the arguments: recommended papers and a list of
 * papers the user can start. A click on a recommendation goes through intent, which fetches the
 * paper detail behind a loading dialog and opens TestDetailsActivity on success. A click on the
 * paper list first checks for a user id above zero and for the entity's hasVip or isOk flag.
 * ContentItemlistener then picks a screen by the paper's sell type and starts it.
 * detailSubscription is shared by intent and onDestroyView so a pending request is cancelled when
 * the view is destroyed.
 */
package mireto.rongheng.test.activity.testdetails.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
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
import mireto.rongheng.test.activity.answer.AnswerActivity;
import mireto.rongheng.test.activity.passthrough.PassThroughActivity;
import mireto.rongheng.test.activity.practise.PractiseActivity;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.test.adapter.NewTestContentAdapter;
import mireto.rongheng.test.adapter.NewTestRecommendedAdapter;
import mireto.rongheng.test.entity.TestDetailsEntity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestDetilTwoFragment extends BaseFragment {


    RecyclerView m_recy_class;
    RecyclerView m_recy;
    Unbinder unbinder;
    TextView m_bar;
    /**
     * Reused across clicks: setClass and putExtra change it in place, and extras put by an earlier
     * click are not removed.
     */
    private Intent intent = new Intent();
    private TestDetailsEntity.EntityBean entity;
    /**
     * intent sets this on each recommendation click, and onDestroyView cancels it if it is still
     * running.
     */
    private Subscription detailSubscription;


    /**
     * Used by the system to recreate the fragment; the entity then comes from the arguments.
     */
    public TestDetilTwoFragment() {
    }

    /**
     * The entity is kept in the arguments and read in initData. It must be non-null and carry both
     * lists and the hasVip and isOk flags.
     */
    public TestDetilTwoFragment(TestDetailsEntity.EntityBean entity) {
        Bundle bundle = new Bundle();
        // Stored under the key "entity", which initData decodes back into the same class.
        bundle.putString("entity", new Gson().toJson(entity));
        setArguments(bundle);
    }


    @Override
    public View initView() {

        View view = View.inflate(mContext, R.layout.fragment_test_detil_two, null);
        // Sets m_recy_class, m_recy and m_bar, which initData reads, so initView must run first.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // Needs the arguments from the one-argument constructor; with none, getArguments returns
        // null and this throws.
        entity = new Gson().fromJson(getArguments().getString("entity"), TestDetailsEntity.EntityBean.class);
        //推荐体验
        m_recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        NewTestRecommendedAdapter newTestRecommendedAdapter = new NewTestRecommendedAdapter();
        m_recy.setAdapter(newTestRecommendedAdapter);
        // The listener reads the item when a click happens, so attaching it before setNewData
        // makes no difference.
        newTestRecommendedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                TestDetailsEntity.EntityBean.RecommendPaperListBean item = (TestDetailsEntity.EntityBean.RecommendPaperListBean) adapter.getItem(position);
                int id = item.getId();
                intent(id);
            }
        });


        List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList = entity.getRecommendPaperList();
        // The bar is shown only for one or more recommendations; an empty list leaves the layout's
        // visibility.
        if(recommendPaperList.size()>0){
            m_bar.setVisibility(View.VISIBLE);
        }
        newTestRecommendedAdapter.setNewData(recommendPaperList);



        //选择课程
        m_recy_class.setLayoutManager(new LinearLayoutManager(getActivity()));
        NewTestContentAdapter newTestContentAdapter = new NewTestContentAdapter();
        m_recy_class.setAdapter(newTestContentAdapter);
        List<TestDetailsEntity.EntityBean.PaperListBean> paperList = entity.getPaperList();
        // The paper list is passed as it is; no empty check here controls any label for it.
        newTestContentAdapter.setNewData(paperList);

        newTestContentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                TestDetailsEntity.EntityBean.PaperListBean item = (TestDetailsEntity.EntityBean.PaperListBean) adapter.getItem(position);
                // A user id above zero counts as logged in; zero or less shows a login toast and
                // nothing starts.
                if (Constants.ID>0){
                    // Either flag is enough; when both are false a purchase toast is shown
                    // instead.
                    if (entity.isHasVip()||entity.isIsOk()){

                        String type=item.getSellType();
                        ContentItemlistener(type,item);

                    }else {
                        Utils.setToast(getActivity(),"请购买套餐");
                    }

                }else {

                    Utils.setToast(getActivity(),"请登录查做题");
                }

            }
        });
    }



    /**
     * TextUtils.equals matches exactly and accepts null. "passThrough" opens PassThroughActivity
     * with the extra id, and "practiceQuestion" opens PractiseActivity with id and type
     * "Practise". Any other value, null included, opens AnswerActivity with paperId.
     */
    public  void ContentItemlistener(String s, TestDetailsEntity.EntityBean.PaperListBean item){


        Log.i("TAG","sellType==="+s);
        //"passThrough" 闯关
        if(TextUtils.equals(s, "passThrough")){

            intent.setClass(getActivity(), PassThroughActivity.class);
            intent.putExtra("id", item.getId());

        }else if(TextUtils.equals(s, "practiceQuestion")){ //练习

            intent.setClass(getActivity(), PractiseActivity.class);
            intent.putExtra("id", item.getId());
            intent.putExtra("type", "Practise");

        }else {

            intent.setClass(getActivity(), AnswerActivity.class);
            intent.putExtra("paperId", item.getId());
        }
        // Needs the fragment to be attached so getActivity is not null; the shared intent starts
        // with every extra it now holds.
        getActivity().startActivity(intent);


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
        // The work runs on the io scheduler and the callbacks run on the main thread, where the
        // toasts and the activity start are allowed.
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
                            // The reply is encoded again with Gson so org.json can read success;
                            // if that field is missing or has the wrong type, this throws and the
                            // catch only logs it.
                            JSONObject jsonObject = new JSONObject(json);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a request that is still pending is cancelled, and its dialog closed; a finished
        // request already closed the dialog.
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
            DialogUtil.cancelLoadingDialog();
        }
    }
}
