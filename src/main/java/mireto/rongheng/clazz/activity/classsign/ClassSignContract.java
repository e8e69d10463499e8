/*
 * Declares the sign-in screen's roles. The presenter's fist creates the service, and then its
 * three requests sign in, load the class ranking and load the user's own sign-ins, each answered
 * through the matching view callback.
 */
package mireto.rongheng.clazz.activity.classsign;

import mireto.rongheng.clazz.entity.ClassMySignlIstEntity;
import mireto.rongheng.clazz.entity.ClassSignListEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class ClassSignContract {

    interface View extends BaseView{
        void signResponse(ClassSignListEntity entity);
        void tost(String str,String msg);
        void mySignResponse(ClassMySignlIstEntity entity);
    }

    interface Presenter extends BasePresenter<View>{
        //请求签到接口
        void buttonSign(String classId);
        //请求排名接口
        void classClockRank(String classId,String queryTime);
        //请求我的签到接口
        void myClassClock(String classId,String queryTime);
        //初始化
        void fist();
    }

}
