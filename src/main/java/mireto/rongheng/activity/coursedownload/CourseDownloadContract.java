/*
 * Pairs the two interfaces of this screen: the activity calls Frist, then getNetData, and later
 * download on the presenter, while the presenter calls back showData and the progress-dialog
 * methods on the view.
 */
package mireto.rongheng.activity.coursedownload;

import android.content.Context;

import java.util.List;

import mireto.rongheng.entity.CourseDownloadEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class CourseDownloadContract {
    interface Presenter extends BasePresenter<View> {

        void Frist();

        //网络请求
        void getNetData(String courseId);

        void download(Context mContext, List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> parentKpointDownList, int count);
    }

    interface View extends BaseView {


        void showData(CourseDownloadEntity courseDownloadEntity);

        void showProgressDialog();

        void exitProgressDialog();
    }
}
