/*
 * Declares the calls between the personal-settings screen and its presenter. The presenter edits
 * profile fields and uploads images, and the view is told to toast, hide the keyboard, report
 * update results or finish.
 */
package mireto.rongheng.activity.mepage.personalsetting;

import java.io.File;
import java.util.Map;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

import retrofit2.http.QueryMap;

/**
 * 头像，昵称、签名的契约类
 */
public class HideImageContract {
    interface Presenter extends BasePresenter<View> {
        /**
         * The presenter needs this before either request method, because it builds the service
         * that both use.
         */
        void first();

        //修改用户信息(头像,花名,签名等)
        void personalModify(@QueryMap Map<String, String> stringStringMap);

        //上传图片，type: 1头像 2正面图片 3反面图片
        void uploadHideImage(File file, int type);
    }

    interface View extends BaseView {
        void finish();

        void updateInfoError();

        void updateInfoSuccess();

        void hideSoftInput();

        void toast(String message);
    }
}
