/*
 * Talks to the server for the catalog screen and sizes its expandable list. Frist creates the API
 * client that both request methods use, so it must run before them. getNetData sends the course id
 * with token fields and passes the parsed catalog to the view. getTestAnswerData opens the answer
 * screen with the raw response.
 */
package mireto.rongheng.fragment.course.coursecatalog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.HashMap;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.CatalogEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.activity.answer.AnswerActivity;
import mireto.rongheng.utils.Constants;

public class CourseCatalogPresenter extends BasePresenterImpl<CourseCatalogContract.View> implements CourseCatalogContract.Presenter {


    private ConfigurationApi courseCatalogInterface;

    @Override
    public void Frist() {
        courseCatalogInterface = RetrofitManager.getInstance().create();
    }

    @Override
    public void getNetData(String coursedirectoryID) {

        HashMap<String, String> map = new HashMap<>();
        // Each request carries the token, its time and the user id alongside the query key.
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("courseId", coursedirectoryID);
        map.put("userId", String.valueOf(Constants.ID));
        setRequestData(courseCatalogInterface.getCoursekpointData(map), false, new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String value) {
                CatalogEntity catalogEntity = gson.fromJson(value, CatalogEntity.class);
                mView.paresData(catalogEntity);
            }
        });
    }

    @Override
    public void setListHeight(ExpandableListView expandableListView, BaseExpandableListAdapter adapter, int[] isExpand) {
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = adapter.getGroupCount() - 1;

        for (int i = 0; i < adapter.getGroupCount(); i++) {
            View groupItem = adapter.getGroupView(i, false, null, expandableListView);
            // Measuring with spec 0 (UNSPECIFIED) yields each row's natural height rather than one
            // limited by the list.
            groupItem.measure(0, 0);
            totalHeight += groupItem.getMeasuredHeight();
        }
        for (int i = 0; i < isExpand.length; i++) {
            if (isExpand[i] == 0) {
                for (int j = 0; j < adapter.getChildrenCount(i); j++) {
                    View listItem = adapter.getChildView(i, j, false, null, expandableListView);

                    listItem.measure(0, 0);

                    totalHeight += listItem.getMeasuredHeight();
                }
                count += adapter.getChildrenCount(i);
            }

        }
        ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
        params.height = totalHeight + (expandableListView.getDividerHeight() * count);
        expandableListView.setLayoutParams(params);


    }

    @Override
    public void getTestAnswerData(Activity activity, int paperId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("paperId", String.valueOf(paperId));

        map.put("userId", String.valueOf(Constants.ID));

        setRequestData(courseCatalogInterface.getTestExamData(map), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String value) {
                // The response body is handed to the answer screen unparsed.
                AnswerActivity.startActivity(activity, paperId, null, value);
            }
        });
    }
}
