/*
 * Pairs the home screen with its presenter: four load methods request the banner and three course
 * lists, and results come back as raw banner JSON, a typed course entity, or an error message.
 */
package mireto.rongheng.fragment.main.home;

import mireto.rongheng.entity.HomeCourseEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class HomeContract {

    /**
     *       1. 定义view扩展外部的View功能，
     *          编写需要调取的业务代码可用的方法
     */
    interface View extends BaseView {

        /**
         *    返回结果
         */
        void onBannerResponse(String response);

        /**
         * The type is compared with HomePresenter.ONE, TWO or THREE to choose the free, good or
         * hot grid.
         */
        void onFreeResponse(HomeCourseEntity response,int type);

        /**
         *     错误信息
         */
        void onError(String msg);

    }


    /**
     *      2. 定义Presenter功能的接口，
     *         用于访问网络，或者本地数据或者其它需要进行
     */
    interface Presenter extends BasePresenter<View> {

        /**
         *      访问网络数据
         */

        public void Frist();

         void homeBanner();

         void homeFree();

         void homeGood();

         void homeHot();


    }
}
