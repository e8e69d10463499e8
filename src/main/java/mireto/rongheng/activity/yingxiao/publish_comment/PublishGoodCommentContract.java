/*
 * Defines the three-step publish flow. Each presenter step reports back through a view callback:
 * getZipImage leads to View.getZipImage, getUpLoadingImage leads to upLoadingImage, and the
 * comment post ends in finishActivity. The dialog methods cover both network calls.
 */
package mireto.rongheng.activity.yingxiao.publish_comment;

import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.List;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class PublishGoodCommentContract {
    interface Presenter extends BasePresenter<View>{
        void getPublishGoodCommentData(String id, String review, String url);

        void getUpLoadingImage(List<File> files);

        void getZipImage(List<ImageItem> images);
    }

    interface View extends BaseView{
        void finishActivity();

        void upLoadingImage(String json);

        void getZipImage(List<File> files);

        void shwoDialog();

        void dismissDialog();
    }
}
