/*
 * Declares how the my-posts screen and its presenter talk. The presenter takes list, delete and
 * like requests, and the delete and like requests carry a row position. The view gets a parsed
 * page or a raw response string with that position, plus calls to show and hide the progress
 * dialog.
 */
package mireto.rongheng.clazz.activity.mypublish;

import mireto.rongheng.clazz.entity.ClassGroupEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class MyPublishContract {
    interface Presenter extends BasePresenter<MyPublishContract.View> {
        //请求网络数据：获取我的发表
        void getNetData(int classId, int currentPage, int pageSize);
        //删除：删除发表
        void deletePublish(int id, int position);
        //点赞：添加点赞
        void addLike(int targetId, int position);

        /**
         * Must be called before any request method.
         */
        void frist();
    }

    interface View extends BaseView {
        //请求网络数据结果：获取我的发表
        void showData(ClassGroupEntity classGroupEntity);
        //删除：删除发表结果
        void deleteResult(String result, int position);
        //添加点赞结果
        void addLikeResult(String result, int position);


        //打开等待框
        void showProgressDialog();
        //取消等待框
        void exitProgressDialog();
    }
}
