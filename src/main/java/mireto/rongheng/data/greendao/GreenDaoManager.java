package mireto.rongheng.data.greendao;

import android.content.Context;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import mireto.rongheng.utils.Utils;

/**
 * Opens the app database once per application, over its context. getSession() is the shared
 * session with its identity scope; getNewSession() gives a fresh session without one, so its reads
 * always come from the tables.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "rongheng.db";

    private static volatile GreenDaoManager instance;

    private final Context context;
    private final DaoMaster daoMaster;
    private final DaoSession daoSession;

    private GreenDaoManager(Context context) {
        this.context = context;
        Database db = new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public static GreenDaoManager getInstance() {
        Context app = Utils.getContext();
        GreenDaoManager current = instance;
        if (current == null || current.context != app) {
            synchronized (GreenDaoManager.class) {
                current = instance;
                if (current == null || current.context != app) {
                    current = new GreenDaoManager(app);
                    instance = current;
                }
            }
        }
        return current;
    }

    public DaoSession getSession() {
        return daoSession;
    }

    public DaoSession getNewSession() {
        return daoMaster.newSession(IdentityScopeType.None);
    }
}
