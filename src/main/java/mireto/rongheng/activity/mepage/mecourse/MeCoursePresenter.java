/*
 * Turns the course screen's requests into calls on ConfigurationApi and sends the results back.
 * Frist builds that API object and has to run before either request. The list call parses its
 * reply into a MeCourseEntity for the view's onResponse. The details call passes the raw reply
 * body straight to the details screen.
 */
package mireto.rongheng.activity.mepage.mecourse;

import android.app.Activity;

import java.util.HashMap;

import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.MeCourseEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;

public class MeCoursePresenter extends BasePresenterImpl<MeCourseContract.View>
        implements MeCourseContract.Presenter {
    private ConfigurationApi mecourseInterface;

    @Override
    public void Frist() {
        mecourseInterface = RetrofitManager.getInstance().create();
    }

    @Override
    public void getNetData(MeCourseActivity meCourseActivity, String pageNumber, String sellType) {
        HashMap<String, String> initData = new HashMap<>();
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        initData.put("userId", String.valueOf(Constants.ID));
        initData.put("sellType", sellType);
        // The page size is fixed at 10, so currentPage 3 covers items 21 to 30.
        initData.put("pageSize", String.valueOf(10));
        initData.put("currentPage", String.valueOf(pageNumber));
        // setRequestData comes from the base class and calls back with the reply body as a string,
        // which is parsed here with the inherited gson.
        setRequestData(mecourseInterface.getMyCourseData(initData), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String responseBody) {
                MeCourseEntity meCourseEntity = gson.fromJson(responseBody, MeCourseEntity.class);
                mView.onResponse(meCourseEntity);
            }
        });
    }

    @Override
    public void getCourseDetailsData(Activity activity, String courseId) {
        HashMap<String, String> initData = new HashMap<>();
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        initData.put("courseId", courseId);
        initData.put("userId", String.valueOf(Constants.ID));
        setRequestData(mecourseInterface.getCourseData(initData), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String responseBody) {
                // The body is passed on unparsed, together with the activity used to start the
                // screen.
                CourseDetailsActivity.startCourseDetailsActivity(activity,responseBody);
            }
        });
    }

}
