/*
 * Declares the view and presenter interfaces for the class-evaluation screen: the presenter needs
 * first() before getComment(), and each fetched page comes back to the view through showComment().
 */
package mireto.rongheng.clazz.fragment.class_evaluate;

import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class ClassEvaluateContract {
    interface View extends BaseView{
        ClassEvaluateFragment myView();
        void showComment(CourseCommentsEntity courseCommentsEntity);
        void refreshComplete();
        void showProgressDialog();
        void exitProgressDialog();
    }
    interface Persenter extends BasePresenter<mireto.rongheng.clazz.fragment.class_evaluate.ClassEvaluateContract.View>{
        void first();

        /**
         * currentPage is 1-based, because the fragment starts and resets it at 1.
         */
        void getComment(int classId, int currentPage, int pageSize);
    }
}
