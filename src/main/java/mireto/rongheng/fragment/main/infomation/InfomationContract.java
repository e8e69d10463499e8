/*
 * Pairs the article-list roles: the presenter is prepared by Frist, then fetches filtered, sorted
 * pages, and the view gets each result or an error message.
 */
package mireto.rongheng.fragment.main.infomation;

import mireto.rongheng.entity.InfomationEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class InfomationContract {

    interface View extends BaseView {
        void onResponse(InfomationEntity infomationEntity);
        void onError(String msg);
    }

    interface Presenter extends BasePresenter<View> {
        void getNetData(String currentPage, int subjectId, int sort);
        void Frist();
    }
}
