/*
 * Pairs the course-card screen with its presenter: the presenter submits the card and password,
 * and the view receives only a success callback.
 */
package mireto.rongheng.activity.mepage.mycoursecard;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

/**
 * 我的课程卡契约
 */
public class MyCourseCardContract {
    interface View extends BaseView{
        void courseCardSuccessfull();
    }

    interface Presenter extends BasePresenter<View> {
        void Frist();
        void courseCard(MyCourseCardActivity myCourseCardActivity, String courseCard, String pwdCourse);
    }
}
