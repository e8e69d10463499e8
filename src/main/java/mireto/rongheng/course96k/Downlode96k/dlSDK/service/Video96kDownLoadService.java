/*
 * Runs as a started service that turns each start request into a download task. It skips resources
 * already recorded in the greenDAO table, adds the task to the download manager, starts it at once
 * only while at most two tasks are unfinished, and stores a record of it. Waiting tasks start
 * later, one per completion, either from a "96ke" completion event or from a status listener
 * installed by a string event. It registers with the default EventBus in onCreate and unregisters
 * in onDestroy, so events are handled only while the service exists.
 */
package mireto.rongheng.course96k.Downlode96k.dlSDK.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.calvelia.sdk.DownloadInfo_;
import com.calvelia.sdk.DownloadManager_;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.data.greendao.GreenDaoManager;
import mireto.rongheng.data.greendao.OwnDownloadInfoDao;
import mireto.rongheng.data.greendaoentity.OwnDownloadInfo;
import mireto.rongheng.utils.EventBus.DownloadComplateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.Query;

/**
 * 96课堂实现后台下载服务
 * 类似下载管理后台
 */
public class Video96kDownLoadService extends Service {

    /**
     * These extra keys are read in onStartCommand. Their values must equal the literal keys that
     * startCalling writes, or the extras read back as null.
     */
    private String FILETYPE = "fileType";
    private String VIDEOURL = "videoUrl";
    private String COURSENAME = "courseName";
    private String COURSEPARENTNAME = "COURSEPARENTNAME";
    private String COURSEPARENTID = "courseParentID";

    private OwnDownloadInfoDao downloadInfoDao;
    private ArrayList<DownloadInfo_> unfinishedInfoList;//未完成下载的任务
    private List<DownloadInfo_> allDownloadInfoList;//所有下载的任务情况
    /**
     * Set only by the "changeListener" message and reset only in onCreate. Once true, later string
     * events no longer install a status listener.
     */
    private boolean listener_switch; // true:不再设置下载状态监听
    /**
     * Set only when handleDownload starts a task at once. A request that is left waiting does not
     * change it.
     */
    private String userDownLoadId; //用户主动下载的任务id，停止其他任务时跳过

    /**
     * 启动下载服务
     */
    public static void startCalling(Context context, String fileType, String videoUrl, String courseName, String courseParentName, String courseParentID) {
        // Each call delivers a new intent to onStartCommand. The service is created on the first
        // call and reused while it runs.
        Intent intent = new Intent(context, Video96kDownLoadService.class);
        intent.putExtra("fileType", fileType);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("courseName", courseName);
        intent.putExtra("COURSEPARENTNAME", courseParentName);
        intent.putExtra("courseParentID", courseParentID);
        context.startService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service can be used only through startService.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // The list and the DAO are created here because every start request reads them. The DAO
        // comes from a new session each time the service is created.
        unfinishedInfoList = new ArrayList<>();
        listener_switch = false;
        downloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unfinishedInfoList.clear();
        unfinishedInfoList = null;
        downloadInfoDao = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts the service after START_STICKY. There is
        // nothing to download then, so it falls back to the default result.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        /**
         * 先判断当前数据库们中是否存在该下载资源，如果存在，直接返回提示已在下载列表中；
         *                                        如果不存在，则存入数据库，并且提示已经加入到下载列表中！
         *
         */
        String filetype = intent.getStringExtra(FILETYPE);
        String vid = intent.getStringExtra(VIDEOURL);
        String courseName = intent.getStringExtra(COURSENAME);
        String courseParentName = intent.getStringExtra(COURSEPARENTNAME);
        String courseParentID = intent.getStringExtra(COURSEPARENTID);
        handleDownload(vid, filetype, courseName, courseParentName, courseParentID);
        // START_STICKY asks the system to recreate the service if its process is killed, which is
        // why the null check above is needed.
        return Service.START_STICKY;
    }

    private void handleDownload(String vid, String filetype, String courseName, String courseParentName, String courseParentID) {

        // The id form is checked with the same channel and speed that addDownloadTask passes
        // for this file type.
        if (isVideoDownload(vid, "AUDIO".equals(filetype) ? 3 : 1, 10)) {
            // A resource that is already recorded returns here, before any task is added or row
            // inserted. Repeating a request for the same URL and type therefore adds nothing.
            ToastUtil.showShort(courseName + "\u5df2\u5728\u4e0b\u8f7d\u5217\u8868\u4e2d");
            return;
        }
        //拿到要存入数据库中的信息
        OwnDownloadInfo ownDownloadInfo = generateInfo(vid, filetype, courseName, courseParentID);

        // The task is added before the row is inserted, so the stored record carries the download
        // id that later duplicate checks query.
        String downId = addDownloadTask(ownDownloadInfo);

        /*********************未完成的任务超过2个时，新任务不立即开始下载******************/
        allDownloadInfoList = DownloadManager_.listDownloadInfo();
        unfinishedInfoList.clear();
        for (DownloadInfo_ downloadInfo : allDownloadInfoList) {
            // Every task with a status other than S_FINISHED counts as unfinished, including the one just
            // added.
            if (downloadInfo.getStatus() != DownloadInfo_.S_FINISHED) {

                unfinishedInfoList.add(downloadInfo);
            }
        }
        // Example: with one unfinished task already listed, the new one makes two and it starts
        // now. With two already listed the count is three, so the new task waits until a
        // completion starts a pending task.
        if (unfinishedInfoList.size() > 0 && unfinishedInfoList.size() <= 2) {
            userDownLoadId = downId;
            DownloadManager_.start(downId);
        }

        /******************** 开始存储到数据库中 ******************/
        downloadInfoDao.insert(ownDownloadInfo);
        ToastUtil.showShort(courseName + "\u5df2\u52a0\u5165\u5230\u4e0b\u8f7d\u5217\u8868\u4e2d");
    }


    private OwnDownloadInfo generateInfo(String vid, String filetype, String courseName, String courseParentID) {
        OwnDownloadInfo ownDownloadInfo = new OwnDownloadInfo();
        // Long.parseLong throws NumberFormatException for a null or non-numeric courseParentID.
        // That happens before any task is added.
        ownDownloadInfo.setAuthorId(Long.parseLong(courseParentID));
        ownDownloadInfo.setName(courseName);
        ownDownloadInfo.setUrl(vid);//记录url
        ownDownloadInfo.setStatus(0);//状态
        ownDownloadInfo.setType(filetype);//音视频
        return ownDownloadInfo;
    }

    /**
     * 添加下载任务
     */
    private String addDownloadTask(OwnDownloadInfo itemData) {
        String downloadId = "";
        // Only "VIDEO" and "AUDIO" add a task, with channel 1 or 3 and speed 10. Any other type
        // adds nothing and downloadId keeps its initial value.
        if ("VIDEO".equals(itemData.getType())) {
            downloadId = DownloadManager_.add(itemData.getUrl(), 1, 10);
        }
        if ("AUDIO".equals(itemData.getType())) {
            downloadId = DownloadManager_.add(itemData.getUrl(), 3, 10);
        }

        itemData.setDownloadId(downloadId);
        return downloadId;
    }


    /**
     * 从数据库中判断要下载的资源是否已经存在
     */
    private boolean isVideoDownload(String videoUrl, int channel, int speed) {
        // Example: videoUrl "a/b.mp4" with channel 3 and speed 10 gives "a/b.mp4.3.10", which is
        // compared with the stored DownloadId column.
        String downloadId = String.format("%s.%d.%d", videoUrl, channel, speed);

        Query<OwnDownloadInfo> query = downloadInfoDao.queryBuilder()
                .where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadId))
                .build();
        // unique() expects at most one matching row and returns null when none matches.
        OwnDownloadInfo ownDownloadInfo = query.unique();
        if (ownDownloadInfo != null) {
            return true;
        }

        return false;
    }


    /**
     * 刷新未完成下载的任务列表
     */
    public void refreshUnfinishedList() {
        // Rebuilds unfinishedInfoList with the same rule as handleDownload, replacing its old
        // contents rather than adding to them.
        allDownloadInfoList = DownloadManager_.listDownloadInfo();
        unfinishedInfoList.clear();
        for (DownloadInfo_ downloadInfo : allDownloadInfoList) {
            if (downloadInfo.getStatus() != DownloadInfo_.S_FINISHED) {
                unfinishedInfoList.add(downloadInfo);
            }
        }
    }

    /**
     * 96课堂的任务下载完成后，开始下一个等待下载的任务
     */
    @Subscribe
    public void onDownloadComplate(DownloadComplateEvent complateEvent) {
        // Only events whose videoType is "96ke" start a waiting task; any other type is ignored.
        // With no thread mode set, this handler runs on the thread that posted the event.
        if (TextUtils.equals(complateEvent.videoType, "96ke")) {
            startWaitingDownLoadInfo();
        }
    }

    /**
     * 开启下一个等待下载的任务
     */
    private void startWaitingDownLoadInfo() {
        // The local list hides the field, so this scan leaves allDownloadInfoList unchanged. Which
        // pending task starts depends on the order listDownloadInfo returns.
        List<DownloadInfo_> allDownloadInfoList = DownloadManager_.listDownloadInfo();
        for (DownloadInfo_ downloadInfo : allDownloadInfoList) {
            // Starts just the first task with status S_PENDING, so each completion starts at most one
            // waiting task.
            if (downloadInfo.getStatus() == DownloadInfo_.S_PENDING) {
                DownloadManager_.start(downloadInfo.getId());
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDownLoadResultEvent(String msg) {
        // String events arrive on the main thread. "downLoadStop" stops one task with status S_PREPARING
        // whose id differs from userDownLoadId.
        if (msg.equals("downLoadStop")) {
            List<DownloadInfo_> allDownloadInfoList = DownloadManager_.listDownloadInfo();
            for (DownloadInfo_ downloadInfo : allDownloadInfoList) {
                // Skipping userDownLoadId keeps the task the user last started running. If no
                // other preparing task exists, nothing is stopped.
                if (downloadInfo.getStatus() == DownloadInfo_.S_PREPARING
                        && !downloadInfo.getId().equals(userDownLoadId)) {
                    //停止一个非用户主动下载的正在下载任务
                    DownloadManager_.stop(downloadInfo.getId());
                    return;
                }
            }
        } else if (msg.equals("changeListener")) {
            listener_switch = true;
        } else {
            // Until the switch is set, each such message passes a new listener object to the
            // manager.
            if (!listener_switch) {
                // Any other message installs a listener that starts the next waiting task whenever
                // one reaches S_FINISHED.
                DownloadManager_.setOnDownloadStatusChangedListener(new DownloadManager_.OnDownloadStatusChangedListener() {
                    @Override
                    public void onDownloadStatusChanged(DownloadInfo_ downloadInfo) {
                        if (downloadInfo.getStatus() == DownloadInfo_.S_FINISHED) {
                            startWaitingDownLoadInfo();
                        }
                    }
                });
            }
        }
    }

}
