/*
 * Pairs the sign-in screen's view callbacks with the presenter requests that feed them:
 * getSignCenterData answers through getSignData, getBtn_sign through mySignResponse, and
 * getSignCenterListData through signCeneterListData.
 */
package mireto.rongheng.activity.yingxiao.sign_center;

import mireto.rongheng.activity.yingxiao.sign_center.entity.SignCenterListEntity;
import mireto.rongheng.clazz.entity.ClassMySignlIstEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class SignCenterContract {

    interface View extends BaseView {

        //显示加载进度
        void showDialog();

        //取消加载进度
        void dismissDialog();

        //获取签到界面数据
        void getSignData(ClassMySignlIstEntity.EntityBean user);

        //签到结果
        void mySignResponse(boolean isSucceed);

        /**
         * Receives the points overview and task lists; the presenter calls it only when the reply
         * reports success.
         */
        void signCeneterListData(SignCenterListEntity.EntityBean user);

    }

    interface Presenter extends BasePresenter<View> {
        //获取签到界面数据
        void getSignCenterData(String time);

        //获取积分数据
        void getSignScoreData();

        //点击按钮签到
        void getBtn_sign();

        //积分数据
        void getSignCenterListData();
    }

}
