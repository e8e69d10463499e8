package mireto.rongheng.test.infomationdetail;

import mireto.rongheng.entity.InfoDetailEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class InfomationDetailContract {

    interface View extends BaseView {

        void parseData(InfoDetailEntity infoDetailEntity);

        void parseLike(String message);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Must run before the requests: it creates the API client they use.
         */
        void first();

        void getDetailData(String articleId);

        void addLike(String articleId);
    }
}
