/*
 * Shows a course's outline in an expandable list and, when a test-type group is tapped, fetches
 * that paper's details before opening the test screen. lazyLoad reads the ClassDetailEntity passed
 * under "classDetailEntity", keeps its content list in classContent and hands the same list to the
 * adapter with an unlock flag. onGroupClick reads that list by group position; a group can only be
 * clicked once lazyLoad has set the adapter, so classContent is filled by then. getTestDetailsData
 * keeps at most one request in detailSubscription, cancelling an unfinished one, and onDestroyView
 * cancels it too.
 */
package mireto.rongheng.clazz.fragment.class_content;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import butterknife.BindView;
import mireto.rongheng.R;
import mireto.rongheng.clazz.adapter.ClassContentAdapter;
import mireto.rongheng.clazz.entity.ClassDetailEntity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.test.base.BaseLazyFragment;
import mireto.rongheng.utils.Constants;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClassContentFragment extends BaseLazyFragment implements ExpandableListView.OnGroupClickListener {
    @BindView(R.id.elv_content)
    ExpandableListView elv_content;
    /**
     * Same list object the adapter gets, so a group position indexes straight into it.
     */
    private List<ClassDetailEntity.EntityBean.ClassContentBean> classContent;
    /**
     * The paper-detail request still running, kept so a newer tap or view teardown can cancel it.
     */
    private Subscription detailSubscription;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_content;
    }

    @Override
    protected void initView() {
        elv_content.setOnGroupClickListener(this);
    }

    @Override
    protected void lazyLoad() {
        Bundle arguments = getArguments();
        // Expects the caller to have put the entity under "classDetailEntity"; the cast and the
        // getEntity() chain assume it is present.
        ClassDetailEntity classDetailEntity = (ClassDetailEntity) arguments.getSerializable("classDetailEntity");
        classContent = classDetailEntity.getEntity().getClassContent();
        // With no content list no adapter is set, so the list stays empty and onGroupClick never
        // fires.
        if (classContent != null) {
            boolean isOk;
            // Items unlock when the user already has access or the course is free: a price of 0.0
            // gives true even with isIsok false, while 9.9 with isIsok false gives false. The
            // price test is an exact double comparison with zero.
            isOk = classDetailEntity.getEntity().isIsok() || classDetailEntity.getEntity().getCourse().getCurrentPrice() == 0.00;
            ClassContentAdapter adapter = new ClassContentAdapter(mContext, classContent, isOk);
            elv_content.setAdapter(adapter);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // The type picks the action: the three test types load paper details, "examTimed" only
        // shows a toast, and any other type does nothing here.
        String type = classContent.get(groupPosition).getType();
        if (TextUtils.equals(type, "examPaper") || TextUtils.equals(type, "passThrough")
                || TextUtils.equals(type, "practiceQuestion")) {
            // The row's course id is what goes to the server as paperId.
            getTestDetailsData(classContent.get(groupPosition).getCourseId());
        } else if (TextUtils.equals(type, "examTimed")) {
            Toast.makeText(mContext, "定时考试", Toast.LENGTH_SHORT).show();
        }
        // Returning false keeps the ExpandableListView's default expand or collapse for the tapped
        // group.
        return false;
    }

    private void getTestDetailsData(int paperId) {
        // Query parameters are all strings: session token and token time from Constants, the paper
        // id and the logged-in user id.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("paperId", paperId + "");
        hashMap.put("userId", Constants.ID + "");
        // Cancelling an unfinished earlier request means an older reply can't open a test screen
        // after a newer tap.
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
        }
        // The request runs on the io scheduler and callbacks on the main thread, since onNext
        // shows toasts and starts an activity.
        detailSubscription = RetrofitManager.getInstance().create()
                .getTestDetailsData(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure nothing opens; a short message is shown so the user can tap again.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort("加载失败，请重试");
                    }

                    @Override
                    public void onNext(Object o) {
                        // The reply comes back as an untyped Object, so Gson turns it back into
                        // JSON text to read fields and to pass on unchanged.
                        Gson gson = new Gson();
                        String s = gson.toJson(o);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // A reply with no boolean "success" throws JSONException, which is
                            // printed and ends here without opening anything.
                            boolean success = jsonObject.getBoolean("success");
                            if (!success) {
                                // When success is false the server's "message" is shown and no
                                // screen opens.
                                ToastUtil.showShort(jsonObject.getString("message"));
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // The whole JSON text goes to TestDetailsActivity together with paperId.
                        TestDetailsActivity.startActivity(getActivity(), paperId, s);
                    }
                });
    }

    /**
     * Once unsubscribed, onNext can no longer call getActivity() or start a screen after the view
     * is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (detailSubscription != null && !detailSubscription.isUnsubscribed()) {
            detailSubscription.unsubscribe();
        }
    }
}
