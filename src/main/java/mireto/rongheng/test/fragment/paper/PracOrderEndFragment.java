/*
 * Shows the question numbers of a practice paper once the fragment is first lazily loaded.
 * lazyLoad reads paperId and state from the arguments, requests the paper's order data for the
 * current user on an IO thread, and handles the reply on the main thread. When the reply's success
 * flag is true, the reply is parsed into a flat list of numbers and shown through a new adapter;
 * otherwise the server's message is toasted. The subscription is cancelled when the view is
 * destroyed.
 */
package mireto.rongheng.test.fragment.paper;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.test.adapter.PracOrderEndAdapter;
import mireto.rongheng.test.base.BaseLazyFragment;
import mireto.rongheng.test.entity.PracOrderEntity;
import mireto.rongheng.test.view.SpaceItemDecoration;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.FlowLayoutManager;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PracOrderEndFragment extends BaseLazyFragment {
    RecyclerView rv_content;
    private String state;
    private ArrayList<String> mNumber = new ArrayList<>();//题目序号
    private Subscription mSubscription;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_prac_order_end;
    }

    @Override
    protected void initView() {
        FlowLayoutManager layoutManager = new FlowLayoutManager(mContext, true);
        rv_content.addItemDecoration(new SpaceItemDecoration(mContext));
        rv_content.setLayoutManager(layoutManager);
    }

    @Override
    protected void lazyLoad() {
        // Arguments with paperId and state must be present; a fragment created without arguments
        // fails here with a NullPointerException.
        Bundle bundle = getArguments();
        String paperId = bundle.getString("paperId");
        state = bundle.getString("state");
        mSubscription = RetrofitManager.getInstance().create(PracOrderEndInterface.class)
                .getOrderProblem(paperId,Constants.ID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError: ====顺序做题获取题数失败" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // A missing message or success key, or a malformed body, throws and is
                        // only logged, so nothing is shown to the user.
                        try {
                            // The body is read once and decoded with the platform default charset.
                            // The same text is parsed twice: first as a JSONObject to check
                            // success, then by Gson in parseData.
                            String response = new String(responseBody.bytes());
                            JSONObject object = new JSONObject(response);
                            String message = object.getString("message");
                            boolean success = object.getBoolean("success");
                            if (success) {
                                parseData(response);
                            } else {
                                Utils.setToast(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        // Cancelling before super.onDestroyView keeps a late reply from setting an adapter on a
        // view that is already gone.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void parseData(String response) {
        // Clearing first keeps a repeated load from appending duplicate numbers.
        mNumber.clear();
        PracOrderEntity entity = new Gson().fromJson(response, PracOrderEntity.class);
        String userQUestions = entity.getEntity().getUserQUestions();
        List<PracOrderEntity.EntityBean.TitleNumberBean> titleNumber = entity.getEntity().getTitleNumber();
        Integer integer;
        // Flattens the per-group number lists in order, turning each Integer into its string form;
        // groups [1, 2] and [3] give "1", "2", "3".
        for (int i = 0; i < titleNumber.size(); i++) {
            List<Integer> number = titleNumber.get(i).getNumber();
            for (int j = 0; j < number.size(); j++) {
                integer = number.get(j);
                mNumber.add("" + integer);
            }
        }
        // userQUestions and state are passed unchanged to the adapter.
        PracOrderEndAdapter adapter = new PracOrderEndAdapter(getContext(), mNumber, userQUestions,state);
        rv_content.setAdapter(adapter);
    }

    private interface PracOrderEndInterface {
        @GET("/webapp/practiceQuestion/orderProblem")
        Observable<ResponseBody> getOrderProblem(@Query("paperId") String paperId, @Query("userId") int id);
    }
}
