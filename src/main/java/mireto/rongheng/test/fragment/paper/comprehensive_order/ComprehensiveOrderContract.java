/*
 * Declares the view and presenter roles for a composite question page: the view shows analysis
 * replies, toasts and closes the note dialog, while the presenter fetches analysis, saves notes
 * and prepares requests through frist.
 */
package mireto.rongheng.test.fragment.paper.comprehensive_order;

import java.util.List;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.test.entity.bean.QuestionBean;

public class ComprehensiveOrderContract {
    interface View extends BaseView {
        //显示解析数据
        void showAnalysis(String response);
        void toast(String text);
        //笔记已保存，关闭笔记弹窗
        void addNote(String msg);
    }
    interface Presenter extends BasePresenter<View> {
        //发送请求
        void requestAnalysis(List<QuestionBean> questionBeanList);
        void addNote(int qstId,String note);
        void frist();
    }
}
