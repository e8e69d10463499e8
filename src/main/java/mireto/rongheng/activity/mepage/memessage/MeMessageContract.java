package mireto.rongheng.activity.mepage.memessage;

import mireto.rongheng.entity.MeMessageEntity;
import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

/**
 * onResposnRemove is called only after the server confirms a delete, so the screen can drop that
 * row.
 */
public class MeMessageContract {
    interface View extends BaseView{
        void onError(String msg);

        void onResponse(MeMessageEntity meMessageEntity);

        void onResposnRemove(int position);
    }
    interface Presenter extends BasePresenter<View> {
        void Frist();
        void getNetData(MeMessageActivity meMessageActivity, String pageNumber);

        void popupWindow(MeMessageActivity meMessageActivity, int id, int position);
    }
}
