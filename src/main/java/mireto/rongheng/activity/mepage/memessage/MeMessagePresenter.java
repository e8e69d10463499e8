/*
 * Fetches message pages and deletes single messages through a private Retrofit interface, and runs
 * the delete confirmation popup. Frist must run first to create that interface. Each request is an
 * RxJava subscription kept in a field so detachView can cancel it, and list replies go to the
 * view's onResponse or onError. Deletion starts at popupWindow, then popupInItView wires the
 * buttons, whose confirm calls getNetRemove, and a successful reply makes the view drop the row.
 * The popupWindow field is shared by these steps so the buttons and the delete reply close the
 * same popup.
 */
package mireto.rongheng.activity.mepage.memessage;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;

import mireto.rongheng.R;
import mireto.rongheng.entity.MeMessageEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.PopupWindowUtils;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class MeMessagePresenter extends BasePresenterImpl<MeMessageContract.View>
        implements MeMessageContract.Presenter {
    MeMessageInterface meMessageInterface;
    /**
     * Only the latest subscription of each kind is held, because a new request overwrites the
     * field, so detachView cancels just that one.
     */
    private Subscription getNetDataSubscription;
    private Subscription getNetRemoveSubscription;

    @Override
    public void Frist() {
        meMessageInterface = RetrofitManager.getInstance().create(MeMessageInterface.class);
    }

    @Override
    public void getNetData(MeMessageActivity meMessageActivity, String pageNumber) {
        HashMap<String, String> initData = new HashMap<>();
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        initData.put("userId", String.valueOf(Constants.ID));
        initData.put("pageSize", String.valueOf(10));
        initData.put("currentPage", String.valueOf(pageNumber));
        // observe comes from the base class, and the reply is already typed as MeMessageEntity, so
        // no manual parsing is needed.
        getNetDataSubscription = observe(meMessageInterface.getNetData(initData))
                .subscribe(new Observer<MeMessageEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view receives only the throwable's localized message.
                        mView.onError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(MeMessageEntity meMessageEntity) {
                        mView.onResponse(meMessageEntity);
                    }
                });
    }

    /**
     * Replaced on each long press, so the cancel button and the delete callbacks dismiss whichever
     * popup was shown last.
     */
    private PopupWindow popupWindow;
    @Override
    public void popupWindow(MeMessageActivity meMessageActivity, int id, int position) {
        View view = LayoutInflater.from(meMessageActivity).inflate(R.layout.exit_login_papawin, null);
        // The last argument makes the popup focusable, so it takes touch and key input while
        // shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        PopupWindowUtils popupWindowUtils = new PopupWindowUtils();
        popupWindowUtils.popupWindow(meMessageActivity,popupWindow,true);
        popupInItView(view,id,position);
        View rootview = meMessageActivity.getWindow().getDecorView();
        // Centered over the activity's decor view with no offset.
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    private void popupInItView(View view,int id,int position) {
        TextView tvTiltePapa = (TextView) view.findViewById(R.id.tv_tilte_papa);
        TextView tvPrompt = (TextView) view.findViewById(R.id.tv_prompt);
        tvTiltePapa.setText("删除消息");
        tvPrompt.setText("确定删除");
        Button btLoginCancel = (Button) view.findViewById(R.id.bt_login_cancel);
        Button btLoginDetermine = (Button) view.findViewById(R.id.bt_login_determine);
        btLoginCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the popup and makes no request.
                popupWindow.dismiss();
            }
        });
        btLoginDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id and position were captured at the long press and carry through to the
                // request and its reply.
                getNetRemove(id,position);
            }
        });
    }

    private void getNetRemove(int id, int position) {
        Log.i("TAG","MeMessageActivity=删除个人信息=getNetRemove: https://www.service-host.example/webapp/delLetterInbox?&userId="+Constants.ID+"&id="+id);
        HashMap<String, String> initData = new HashMap<>();
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        initData.put("userId", String.valueOf(Constants.ID));
        // Only the message id and user fields are sent, while position stays local for the view
        // update.
        initData.put("id", String.valueOf(id));
        getNetRemoveSubscription = observe(meMessageInterface.getNetRemove(initData))
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // The popup closes on failure as well as on success, before any result is
                        // shown.
                        popupWindow.dismiss();
                        Utils.setToast("删除失败");
                    }
                    @Override
                    public void onNext(Object o) {
                        // The reply is typed Object, so it is serialized back to JSON text with
                        // Gson and parsed again with JSONObject to read message and success.
                        String s = new Gson().toJson(o);
                        Log.e("TAG", "onResponse: 666=" + s);
                        popupWindow.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString and getBoolean throw JSONException when the key is absent.
                            // In that case nothing is removed and no toast appears.
                            String message = jsonObject.getString("message");
                            boolean success = jsonObject.getBoolean("success");
                            // The row is removed only on success, but the server's message is
                            // shown either way.
                            if (success) {
                                mView.onResposnRemove(position);
                            }
                            Utils.setToast(message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels pending requests after the base detach so that their callbacks do not run once
        // the view is detached.
        if (getNetDataSubscription != null && !getNetDataSubscription.isUnsubscribed())
            getNetDataSubscription.unsubscribe();
        if (getNetRemoveSubscription != null && !getNetRemoveSubscription.isUnsubscribed())
            getNetRemoveSubscription.unsubscribe();
    }

    private interface MeMessageInterface {

        //post请求    获取我的系统消息
        //webapp/letter
        @POST("/webapp/letter")
        Observable<MeMessageEntity> getNetData(@QueryMap HashMap<String, String> initData);


        //post请求    删除个人消息中的数据
        //webapp/delLetterInbox
        @POST("/webapp/delLetterInbox")
        Observable<Object> getNetRemove(@QueryMap HashMap<String, String> initData);

    }
}
