/*
 * Defines the view and presenter pair for the course catalog screen. Frist has to run before the
 * request methods, because it builds the API client they use. A fetched catalog comes back to the
 * view through paresData.
 */
package mireto.rongheng.fragment.course.coursecatalog;

import android.app.Activity;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import mireto.rongheng.entity.CatalogEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class CourseCatalogContract {

    interface View extends BaseView{

        void onError(String s);

        void paresData(CatalogEntity catalogEntity);
    }

    interface Presenter extends BasePresenter<View>{

        void Frist();

        void getNetData(String coursedirectoryID);

        /**
         * isExpand holds one flag per group: 0 expanded, 1 collapsed.
         */
        void setListHeight(ExpandableListView expandableListView, BaseExpandableListAdapter adapter, int[] isExpand);

        void getTestAnswerData(Activity activity, int paperId);
    }

}
