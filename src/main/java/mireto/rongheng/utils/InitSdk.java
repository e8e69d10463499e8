/*
 * Runs the app's start-up setup from an Activity. In order it sets up dp-based layout scaling, the
 * sharing SDK's policy consent, the saved user id in Constants.ID, the VM policy, the crash
 * handler, the one-to-one video room library, the live SDK, the database, toasts and the video
 * download manager. The download check in initDownloadManager runs later, in the download SDK's
 * completion callback, and reads the table that GreenDaoManager provides.
 */
package mireto.rongheng.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.hjq.toast.ToastUtils;
import com.calvelia.sdk.DownloadInfo_;
import com.calvelia.sdk.DownloadManager_;
import com.mob.MobSDK;
import com.ixdetia.educationroom.RoomManager;
import com.ixdetia.educationroom.util.InitWebView;
import com.ixdetia.educationroom.util.LogAarUtil;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

import mireto.rongheng.R;
import mireto.rongheng.data.greendao.GreenDaoManager;
import mireto.rongheng.data.greendao.OwnDownloadInfoDao;
import mireto.rongheng.data.greendaoentity.OwnDownloadInfo;

public class InitSdk {

    private static final String THREE_T_BASE_URL = "https://yzkt-api.3ttech.cn";

    /**
     * Layouts are scaled in dp units only, and sp text sizes are left unscaled.
     */
    private void initAutoSize() {
        AutoSizeConfig.getInstance()
                // 单位
                .getUnitsManager()
                .setSupportDP(true)
                .setSupportSP(false);
    }

    public void initSdk(Activity context) {
        initAutoSize();
        //ShareSDK
        MobSDK.submitPolicyGrantResult(true, null);
        //开启全局变量
        int id = SPCacheUtils.getInt(context, "user_id", 0);
        Log.e("TAG", "onCreate: Constants.ID=" + id);
        Constants.ID = id;

        // From Android 7.0 on, this installs a VM policy built with no checks enabled in place of
        // the one in force.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//防止android7.0以上崩溃
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }


        //捕捉异常
        CrashHandler catchHandler = CrashHandler.getInstance();
        // The application context is passed here and below, so what these handlers and SDKs keep
        // is not tied to this Activity.
        catchHandler.init(context.getApplicationContext());


        //三通视频一对一SDK
        RoomManager.getInstance().setBaseUrl(Constants.server(THREE_T_BASE_URL));
        LogAarUtil.initLogUtil(context.getApplicationContext());
        InitWebView.getInstance().initView(context.getApplicationContext());
        // The app logo is handed to the room manager as its loading icon.
        Drawable drawable = context.getResources().getDrawable(R.mipmap.logo);
        RoomManager.getInstance().setLoadIngIcon(drawable);

        //共用参数
        DWLiveEngine.init(context.getApplication());

        //开启数据库
        GreenDaoManager.getInstance();

        ToastUtils.init(context.getApplication());
        //初始化九六sdk下载
        initDownloadManager();

    }

    private static void initDownloadManager() {
        // Downloads are saved under the same directory that NSKUtils reads local files from.
        String savePath = StorageUtils.get96kVideoPath();//下载保存目录

        DownloadManager_.init(savePath, new DownloadManager_.OnDownloaderInitCompleteListener() {
            @Override
            public void onError(Exception e) {
                Log.e("TAG", "initDownloadManager: onError", e);
            }

            /**
             * 核对sdk本地下载和APP数据库下载内容是否一致
             */
            @Override
            public void onComplete() {


                List<DownloadInfo_> download = DownloadManager_.listDownloadInfo();
                OwnDownloadInfoDao downloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
                List<OwnDownloadInfo> ownDownloadInfoList = downloadInfoDao.loadAll();


                // Only the counts are compared, not the entries themselves. If the SDK's download
                // list and the database table hold the same number of entries, every SDK download
                // is started again. Otherwise every SDK download is deleted and the table is
                // emptied, e.g. 3 SDK entries against 2 rows removes all 3 entries and both rows.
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

}
