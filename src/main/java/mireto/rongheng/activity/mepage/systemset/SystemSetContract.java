/*
 * Contract for the settings screen: checkVersion's result returns through updataVersion, and First
 * must run before checkVersion.
 */
package mireto.rongheng.activity.mepage.systemset;

import android.app.Activity;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class SystemSetContract {


    interface  View extends BaseView{
        void updataVersion(int flag, String Url);
    }

    interface Persenter extends BasePresenter<View>{
        void First();
        void  checkVersion(Activity activity, String type);
    }
}
