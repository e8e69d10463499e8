/*
 * Builds the favorites screen's server requests and routes each reply. Frist must run first,
 * because it creates the Retrofit API object that every other method uses. Each method puts the
 * token, its time and the user id into a map, adds its own keys and passes the call to
 * setRequestData with a callback. List replies are parsed and handed to the view. Course and test
 * replies open a details screen. A cancellation reply posts "refresh_collection", which makes the
 * screen reload.
 */
package mireto.rongheng.activity.mepage.mycollection;

import android.app.Activity;

import java.util.HashMap;

import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.MeCollectionEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.EventBus.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class MyCollectionPresenter extends BasePresenterImpl<MyCollectionContract.View> implements MyCollectionContract.Presenter {

    private ConfigurationApi myCollectionInterface;

    @Override
    public void Frist() {
        // This object stays null until this runs, so every request depends on this call having
        // happened.
        myCollectionInterface = RetrofitManager.getInstance().create();
    }

    @Override
    public void getNetData(MyCollectionActivity myCollectionActivity, String type, String currentPage) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("type", type);
        map.put("userId", String.valueOf(Constants.ID));
        map.put("currentPage", currentPage);
        // Pages hold 10 items. The page number arrives already as text from the screen.
        map.put("pageSize", String.valueOf(10));

        setRequestData(myCollectionInterface.getMyCollectionData(map), new BasePresenterImpl.OnResponseBodyListener() {

            @Override
            public void onRequestBodyListener(String string) {
                // The reply body is parsed into MeCollectionEntity and passed on unchecked. The
                // screen decides success through isSuccess.
                MeCollectionEntity meCollectionEntity = gson.fromJson(string, MeCollectionEntity.class);

                mView.onResponse(meCollectionEntity);
            }
        });
    }

    @Override
    public void cancelCollection(MyCollectionActivity myCollectionActivity, String qstId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("qstId", qstId);
        map.put("userId", String.valueOf(Constants.ID));

        setRequestData(myCollectionInterface.getMyNoCollectionTest(map), new BasePresenterImpl.OnResponseBodyListener() {

            @Override
            public void onRequestBodyListener(String string) {
                // The reply body is not read. Any reply makes the screen reset to page 1 through
                // its onEvent handler.
                EventBus.getDefault().post(new MessageEvent("refresh_collection", ""));
            }
        });
    }

    @Override
    public void getCourseDetailsData(final Activity activity, String courseId) {
        HashMap<String, String> initData = new HashMap<>();
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        initData.put("courseId", courseId);
        initData.put("userId", String.valueOf(Constants.ID));

        setRequestData(myCollectionInterface.getCourseData(initData), new BasePresenterImpl.OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String string) {
                // The raw reply string goes straight to the course details screen, which parses it
                // there.
                CourseDetailsActivity.startCourseDetailsActivity(activity, string);
            }
        });
    }

    @Override
    public void getTestDetailsData(final Activity activity, final int paperId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("paperId", paperId+"");
        map.put("userId", Constants.ID+"");
        setRequestData(myCollectionInterface.getTestDetailsData(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String string) {
                // Both the paper id and the raw reply are handed to the test details screen. The
                // paper id is final so this callback can use it.
                TestDetailsActivity.startActivity(activity, paperId,string);
            }
        });
    }
}
