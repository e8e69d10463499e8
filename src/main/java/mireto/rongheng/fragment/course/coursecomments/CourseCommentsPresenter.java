/*
 * Requests one page of comments for an item and hands the parsed result to the view. Frist must
 * run first to create the API client. getNetData shows a loading dialog on the view's context,
 * then sends the token fields, item id, page number and type.
 */
package mireto.rongheng.fragment.course.coursecomments;

import java.util.HashMap;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;

public class CourseCommentsPresenter extends BasePresenterImpl<CourseCommentsContract.View> implements CourseCommentsContract.Presenter{


    private ConfigurationApi courseCommentsInterface;

    @Override
    public void Frist() {
        courseCommentsInterface = RetrofitManager.getInstance().create();
    }

    @Override
    public void getNetData(String otherId, String currentPage, int type) {

        DialogUtil.showLoadingDialog(mView.getContext());
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("otherId", otherId);
        // Page size is fixed at 10 items; currentPage is the one-based number the fragment keeps.
        map.put("pageSize", String.valueOf(10));
        map.put("currentPage", currentPage);
        map.put("userId", Constants.ID+"");
        map.put("type", type+"");
        setRequestData(courseCommentsInterface.getCourseCommentData(map), false, new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String value) {
                // The whole body is parsed into CourseCommentsEntity; the view decides success
                // from its flag.
                CourseCommentsEntity courseCommentsEntity = gson.fromJson(value, CourseCommentsEntity.class);
                mView.onResponse(courseCommentsEntity);

            }
        });
    }
}
