/*
 * Sets up process-wide state at startup: MultiDex is installed first, then the application context
 * and main-thread identity go into static fields, and every created activity is tracked so exit()
 * can finish them. connectSocket runs a single-login check. When the cached "login_limit" is "ON"
 * and the id matches the stored user, it opens a socket.io connection and announces this device.
 * When it hears of another device on the same account, it clears the login and reopens
 * MainActivity. Without a cached socket address, getMemfix and then getSocketAddress fetch the
 * room key and address, then call connectSocket again.
 */
package mireto.rongheng;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.calvelia.sdk.DownloadInfo_;
import com.calvelia.sdk.DownloadManager_;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

import mireto.rongheng.activity.DialogProtocol;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.mepage.privacyprotocol.PrivacyProtocolActivity;
import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.data.greendao.GreenDaoManager;
import mireto.rongheng.data.greendao.OwnDownloadInfoDao;
import mireto.rongheng.data.greendaoentity.OwnDownloadInfo;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.InitSdk;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.StorageUtils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyApplication extends Application {
    private static final String THREE_T_BASE_URL = "https://yzkt-api.3ttech.cn";
    public static Context mContextVideo = null;
    /**
     * 全局Context
     */
    public static Context mContext;
    /**
     * 主线程
     */
    public static Thread mainThread;
    /**
     * 主线程ID
     */
    public static int mainThreadId;
    /**
     * Holds the socket from the latest connectSocket call and is replaced on each new connection;
     * volatile because it is read from socket.io event callbacks as well as from the calling
     * thread.
     */
    private static volatile Socket socket;
    /**
     * Activities created and not yet destroyed, kept in step by the lifecycle callbacks registered
     * in onCreate; exit() finishes each one still in the set.
     */
    private static HashSet<Activity> mSet = new HashSet<Activity>();

    private Button btLoginCancel;
    private Button btLoginDetermine;

    /**
     * Makes AutoSize scale dp units but leave sp units unscaled.
     */
    private void initAutoSize() {
        AutoSizeConfig.getInstance().getUnitsManager().setSupportDP(true).setSupportSP(false);
    }

    @Override
    public void onCreate() {
        // mContext must be assigned before anything calls connectSocket or getApplication, since
        // both read it; mainThreadId comes from Process.myTid, the kernel thread id, not
        // Thread.getId().
        super.onCreate();
        //获取全局Context
        mContext = getApplicationContext();
        //获取主线程
        mainThread = Thread.currentThread();
        //获取主线程id
        mainThreadId = android.os.Process.myTid();
        initSdk();
        // Registered in Application.onCreate, which runs before any activity is created, so every
        // activity of the process passes through onActivityCreated and lands in mSet.
        registerActivityLifecycleCallbacks(
                new ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        mSet.add(activity);
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {

                    }

                    @Override
                    public void onActivityResumed(Activity activity) {

                    }


                    @Override
                    public void onActivityPaused(Activity activity) {

                    }

                    @Override
                    public void onActivityStopped(Activity activity) {

                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        // Removing on destruction keeps exit() from calling finish on activities
                        // that are already gone.
                        if (mSet.contains(activity)) {
                            mSet.remove(activity);
                        }
                    }
                }
        );
    }

    /**
     * Shows the protocol dialog while the stored "DialogProtocol" flag reads false. Tapping the
     * content text opens PrivacyProtocolActivity. Tapping enter stores true, so the dialog is not
     * shown again, and constructs InitSdk.
     */
    private void isShowProtocol() {
        //弹框
        boolean isShow = SPCacheUtils.getBoolean(getApplicationContext(), "DialogProtocol");
        if (!isShow) {
            new DialogProtocol(getApplicationContext()).setDialogListener(new DialogProtocol.OnDialogListener() {
                @Override
                public void onDialogListener(int vId) {
                    if (vId == R.id.protocol_contend_tv) {
                        startActivity(new Intent(getApplicationContext(), PrivacyProtocolActivity.class));
                    }
                    if (vId == R.id.protocol_enter) {
                        SPCacheUtils.putBoolean(getApplicationContext(), "DialogProtocol", true);
                        //初始化sdk
                        new InitSdk();
                    }
                }
            }).show();
        }
    }

    private void initSdk() {
    }

    /**
     * Initialises the downloader on the 96k video path. When it is ready, its record count is
     * compared with the number of OwnDownloadInfo rows. Equal counts resume every download by id;
     * different counts delete every download and wipe the table. For example, 3 and 3 restarts all
     * three, while 3 and 2 deletes all three and empties the table. Only the counts are compared,
     * not the ids.
     */
    private static void initDownloadManager() {
        String savePath = StorageUtils.get96kVideoPath();
        DownloadManager_.init(savePath, new DownloadManager_.OnDownloaderInitCompleteListener() {
            @Override
            public void onError(Exception arg0) {
            }

            @Override
            public void onComplete() {
                List<DownloadInfo_> download = DownloadManager_.listDownloadInfo();
                OwnDownloadInfoDao downloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
                List<OwnDownloadInfo> ownDownloadInfoList = downloadInfoDao.loadAll();
                if (download.size() == ownDownloadInfoList.size()) {
                    for (int i = 0; i < download.size(); i++) {
                        DownloadManager_.start(download.get(i).getId());
                    }
                } else {
                    for (int i = 0; i < download.size(); i++) {
                        DownloadManager_.delete(download.get(i).getId());
                    }
                    downloadInfoDao.deleteAll();
                }
            }
        });
    }

    /**
     * Finishes every tracked activity and then ends the process with status 0.
     */
    public static void exit() {
        for (Activity ac : mSet) {
            ac.finish();
        }
        System.exit(0);
    }

    /**
     * 获取全局Context
     *
     * @return Context
     */
    public static Context getApplication() {
        // Null until onCreate has run.
        return mContext;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded by everything onCreate touches.
        MultiDex.install(this);
    }

    /**
     * Disconnects the socket, also one still connecting or reconnecting.
     */
    public static void disconnectSocket() {
        if (socket != null) {
            socket.disconnect();
        }
    }

    /**
     * Does nothing unless "login_limit" is "ON" and id is positive. Any existing socket is then
     * closed before the id is compared with the stored "user_id" (default 0). For example, id 5
     * against stored 7 closes the old socket and opens none. If Constants.SOCKET is empty, the
     * fetch chain runs and calls back here once it has set the address.
     */
    public static void connectSocket(final int id) {
        Log.e("TAG", "connectSocket: ========我走了一遍  id=" + id + "  Constants.SWITCH=" + SPCacheUtils.getString(mContext, "login_limit"));
        if (SPCacheUtils.getString(mContext, "login_limit").equals("ON")) {
            if (id > 0) {
                disconnectSocket();
                if (id == SPCacheUtils.getInt(mContext, "user_id", 0)) {

                    Log.e("TAG", "connectSocket: Constants.SOCKET=" + Constants.SOCKET);
                    // Falls back to the request chain; getSocketAddress fills Constants.SOCKET
                    // before it calls connectSocket again, so the second pass takes the else
                    // branch.
                    if (TextUtils.isEmpty(Constants.SOCKET)) {
                        //获取房间号
                        getMemfix(id);
                    } else {
                        try {
                            IO.Options options = new IO.Options();
                            // forceNew makes socket.io build a fresh manager instead of reusing
                            // the one cached for the same URL, so the socket just disconnected
                            // above is not shared.
                            options.forceNew = true;
                            // Kept as a final local so the connect listener emits on this socket
                            // even after the static field is replaced by a later call.
                            final Socket newSocket = IO.socket(Constants.SOCKET, options);
                            socket = newSocket;
                            // Read once here, so every connect event on this socket sends the
                            // login time stored when connectSocket ran.
                            final String time = SPCacheUtils.getString(mContext, "user_last_system_time");
                            // Fires each time this socket connects and announces this device for
                            // the user.
                            socket.on("connect", new Emitter.Listener() {
                                @Override
                                public void call(Object... args) {
                                    Log.e("TAG", "call: 链接socket成功  发送消息 id=" + id);
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("sid", Build.SERIAL);
                                        jsonObject.put("clientid", id);
                                        // The room key joins the prefix, the user id and the
                                        // fetched ROOMKEY; id 42 with ROOMKEY "abc" gives
                                        // "webLimit_data42abc", the same name the listener below
                                        // subscribes to.
                                        jsonObject.put("roomKey", "webLimit_data" + id + Constants.ROOMKEY);
                                        jsonObject.put("loginDatatime", time);
                                        jsonObject.put("terminal", "APP");
                                        newSocket.emit("LIMIT-LOGIN", jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            socket.on("webLimit_data" + id + Constants.ROOMKEY, new Emitter.Listener() {
                                @Override
                                public void call(Object... args) {
                                    // Expects args[0] to be JSON text carrying sid, clientid,
                                    // loginDatatime and terminal.
                                    if (args.length > 0) {
                                        String response = (String) args[0];
                                        Log.e("TAG", "是否有人登录==" + response);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            String sidBack = jsonObject.getString("sid");
                                            String clientidBack = jsonObject.getString("clientid");
                                            String loginDatatime = jsonObject.getString("loginDatatime");
                                            String app = jsonObject.getString("terminal");
                                            // Acts only when the message names another device (sid
                                            // differs from this device's serial) and the same
                                            // account (clientid equals id); for example, serial
                                            // "A", sid "B", clientid "42" and id 42 trigger the
                                            // checks below.
                                            if (!TextUtils.equals(Build.SERIAL, sidBack) && TextUtils.equals(String.valueOf(id), clientidBack)) {
                                                Log.e("TAG", "call: 请求强制退出！" + SPCacheUtils.getString(mContext, "login_type"));
                                                // With "oneTerminal" any other device logs this one
                                                // out. With "allTerminal" only another "APP"
                                                // terminal does, and "PC" is ignored. Any other
                                                // login_type value does nothing.
                                                if (SPCacheUtils.getString(mContext, "login_type").equals("oneTerminal")) {
                                                    // Zeroing both the in-memory and the stored user id
                                                    // makes later connectSocket calls fail the id check,
                                                    // so the account stays disconnected until a new
                                                    // login stores an id.
                                                    Constants.ID = 0;
                                                    SPCacheUtils.putInt(mContext, "user_id", 0);
                                                    disconnectSocket();
                                                    Intent intent = new Intent();
                                                    // NEW_TASK is required because mContext is the
                                                    // application context, not an activity; the
                                                    // isSidBack extra tells MainActivity why it was
                                                    // opened.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setClass(mContext, MainActivity.class);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putBoolean("isSidBack", true);
                                                    intent.putExtras(bundle);
                                                    mContext.startActivity(intent);
                                                } else if (SPCacheUtils.getString(mContext, "login_type").equals("allTerminal")) {
                                                    if (app.equals("APP")) {
                                                        Constants.ID = 0;
                                                        SPCacheUtils.putInt(mContext, "user_id", 0);
                                                        disconnectSocket();
                                                        Intent intent = new Intent();
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        intent.setClass(mContext, MainActivity.class);
                                                        Bundle bundle = new Bundle();
                                                        bundle.putBoolean("isSidBack", true);
                                                        intent.putExtras(bundle);
                                                        mContext.startActivity(intent);
                                                    } else if (app.equals("PC")) {

                                                    }
                                                }
                                            }
                                        } catch (JSONException e) {
                                            // A reply missing any of the four keys ends here and
                                            // is only logged, so no logout happens.
                                            e.printStackTrace();
                                            Log.e("TAG", "call: ===" + e.getMessage());
                                        }
                                    }
                                }
                            });
                            // Connects only after both listeners are attached, so the first
                            // connect event is not missed.
                            socket.connect();

                        } catch (URISyntaxException e) {
                            // Reached when Constants.SOCKET is not a valid URI; the static socket
                            // then still refers to the one disconnected above.
                            Log.e("TAG", "connectSocket:链接失败 ");
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    /**
     * Runs the request on the IO scheduler and delivers the result on the main thread. The
     * "entity" field of the reply becomes Constants.ROOMKEY and the prefix for getSocketAddress.
     * Errors are only logged, which ends the chain without a retry.
     */
    private static void getMemfix(final int id) {
        RetrofitManager.getInstance()
                .create(ConfigurationApi.class)
                .getMemfix()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError:getMemfix " + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.e("TAG", "onNext:getMemfix ");
                        try {
                            // Reads the whole body into memory and decodes it with the platform
                            // default charset.
                            String response = new String(responseBody.bytes());
                            Log.e("TAG", "onNext:getMemfix response=" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String memfix = jsonObject.getString("entity");
                            // Must be set before connectSocket runs again, because the room key
                            // and listener event name are built from it.
                            Constants.ROOMKEY = memfix;
                            getSocketAddress(memfix, id);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the socket address for the given prefix on the IO scheduler and handles the reply
     * on the main thread. Its "entity" field is stored in Constants.SOCKET. Failures are only
     * logged.
     */
    private static void getSocketAddress(String prefix, final int id) {
        RetrofitManager.getInstance()
                .create(ConfigurationApi.class)
                .getSocketAddrs(prefix)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError:getSocketAddress " + e.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.e("TAG", "onNext:getSocketAddress ");
                        try {
                            String response = new String(responseBody.bytes());
                            Log.e("TAG", "onNext:getSocketAddress response=" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String socketAddress = jsonObject.getString("entity");
                            Constants.SOCKET = socketAddress;
                            // Re-entering connectSocket re-checks "login_limit" and the stored
                            // user id, so a logout during the two requests stops the connection
                            // from being opened.
                            connectSocket(id);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


}
