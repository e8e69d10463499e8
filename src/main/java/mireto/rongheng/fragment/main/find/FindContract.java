/*
 * Pairs the find screen with its presenter: the presenter fetches recommendations and answers
 * through onResponse with the parsed entity or onError with a message.
 */
package mireto.rongheng.fragment.main.find;

import mireto.rongheng.entity.FindEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class FindContract {

    /**
     *       1. 定义view扩展外部的View功能，
     *          编写需要调取的业务代码可用的方法
     */
    interface View extends BaseView {

        /**
         *    返回结果
         */
        void onResponse(FindEntity findEntity);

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
         void getNetData();

         /**
          * Must run before getNetData, since FindPresenter builds its request interface here.
          */
         void Frist();
    }
}
