package mireto.rongheng.data.greendao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import mireto.rongheng.utils.Utils;

/**
 * Opens the app database once, over the application context. getSession() is the shared session
 * with its identity scope; getNewSession() gives a fresh session without one, so its reads always
 * come from the tables.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "rongheng.db";

    private static volatile GreenDaoManager instance;

    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private GreenDaoManager() {
        Database db = new DaoMaster.DevOpenHelper(Utils.getContext(), DB_NAME).getWritableDb();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static GreenDaoManager getInstance() {
        if (instance == null) {
            synchronized (GreenDaoManager.class) {
                if (instance == null) {
                    instance = new GreenDaoManager();
                }
            }
        }
        return instance;
    }

    public DaoSession getSession() {
        return daoSession;
    }

    public DaoSession getNewSession() {
        return daoMaster.newSession(IdentityScopeType.None);
    }
}
