/*
 * Pairs the presenter and view interfaces for the article detail screen: the presenter creates its
 * API client in First, then runs the detail and like requests, and the view receives the parsed
 * detail, like messages and errors.
 */
package mireto.rongheng.activity.infodetail;

import mireto.rongheng.entity.InfoDetailEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class InfoDetailContract {

    /**
     * P 接口
     */
    public interface Presenter extends BasePresenter<InfoDetailContract.View> {

        /**
         * Creates the API client; call it before getDetailData or addLike.
         */
        void First();

        void getDetailData(String id);

        /**
         * Takes the article id as a string.
         */
        void addLike(String targetId);
    }

    /**
     * V接口
     */
    public interface View extends BaseView{

        void parseData(InfoDetailEntity infoDetailEntity);

        void parseLike(String message);

        void requestError(String error);
    }
}
