/*
 * Pairs the membership screen with its presenter: the view calls First and then getNetAssociator,
 * and gets back either the parsed entity or an error message.
 */
package mireto.rongheng.activity.mepage.associator;

import mireto.rongheng.entity.MyAssociatorEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class AssociatorContract {

    interface Presenter extends BasePresenter<View> {

        void getNetAssociator();

        void First();
    }

    interface View extends BaseView {
        void requestError(String e);

        void parseData(MyAssociatorEntity myAssociatorEntity);

    }

}
