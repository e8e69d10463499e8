/*
 * Declares the contract between the post detail screen and its presenter. The view receives the
 * post, pages of comments and the raw JSON results of the like and comment actions, while the
 * presenter takes the post id plus paging or reply fields.
 */
package mireto.rongheng.clazz.activity.publishdetail;

import mireto.rongheng.clazz.entity.ClassGroupEntity;
import mireto.rongheng.entity.CourseCommentsEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class PublishDetailContract {
    interface View extends BaseView{

        void showProgressDialog();

        void exitProgressDialog();

        void showData(ClassGroupEntity classGroupEntity);

        void addLikeResult(String result);

        void showComment(CourseCommentsEntity commentsEntity);

        void addCommentResult(String result);

    }
    interface Presenter extends BasePresenter<View>{

        /**
         * The activity calls this before any other request method.
         */
        void frist();

        void addLike(int id);

        void getNetData(int id);

        void getComment(int id,int currentPage,int pageSize);

        void addComment(int id,int pcommentId,String words);
    }

}
