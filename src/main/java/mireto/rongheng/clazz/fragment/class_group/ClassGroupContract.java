/*
 * Declares the class-circle view and presenter interfaces; first() must precede the other
 * presenter calls.
 */
package mireto.rongheng.clazz.fragment.class_group;

import mireto.rongheng.clazz.entity.ClassGroupEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class ClassGroupContract {
    interface View extends BaseView{
        void showCircleList(ClassGroupEntity classGroupEntity);

        /**
         * position is the list row the like was sent for, handed back unchanged together with the
         * raw response body.
         */
        void addLikeResult(String response, int position);

        void showProgressDialog();

        void exitProgressDialog();
    }
    interface Persenter extends BasePresenter<View>{
        void first();

        void getCircleList(int classId, int currentPage, int pageSize);

        void addLike(int targetId, int position);
    }
}
