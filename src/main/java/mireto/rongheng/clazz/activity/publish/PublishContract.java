/*
 * Declares how the compose screen and its presenter talk. The presenter uploads the images and
 * posts them with the class id and type. The view is told through toast or onNext.
 */
package mireto.rongheng.clazz.activity.publish;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class PublishContract {
    interface Presenter extends BasePresenter<PublishContract.View> {

        //上传图片并发表
        void uploadHideImage(ArrayList<ImageItem> imageArray, String content,int classId,int type);

        /**
         * Prepares the presenter; the activity calls it first in initData.
         */
        void Frist();
    }

    interface View extends BaseView {

        /**
         * Reports a message to the view, which also closes its loading dialog.
         */
        void toast(String str);

        /**
         * Reports a finished publish; the activity shows the text, posts a refresh event and
         * closes.
         */
        void onNext(String str);
    }
}
