/*
 * Lazily created singleton that manages DownloadManager_ downloads. It joins the SDK's task list
 * with OwnDownloadInfo rows from the greenDAO database, matching them on download id. Each obtain
 * method rereads both lists and emits one DownloadedEntity tagged "96ke" per matching pair,
 * filtered by status. startAllTask and stopAllTask reuse those lists and route each task through
 * startTask or stopTask, which act on the SDK by id. addDownloadTask initializes the SDK and hands
 * the download to Video96kDownLoadService, while remoteTask deletes both the database row and the
 * SDK task.
 */
package mireto.rongheng.utils.download;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvelia.sdk.DownloadInfo_;
import com.calvelia.sdk.DownloadManager_;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.MyApplication;
import mireto.rongheng.course96k.Downlode96k.dlSDK.service.Video96kDownLoadService;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.data.greendao.GreenDaoManager;
import mireto.rongheng.data.greendao.OwnDownloadInfoDao;
import mireto.rongheng.data.greendaoentity.OwnDownloadInfo;
import mireto.rongheng.entity.DownloadedEntity;
import mireto.rongheng.utils.StorageUtils;

import org.greenrobot.greendao.query.Query;

public class Video96kController implements IDownloadController<DownloadedEntity> {

    private static Video96kController INSTANCE;

    /**
     * Cap used by startAllTask; tasks already in S_PREPARING count toward it.
     */
    private static final int MAX_DOWNLOAD = 2;

    /**
     * Creates the instance on the first call and checks again under the class lock, so concurrent
     * first calls still build only one.
     */
    public static Video96kController getInstence() {
        if (INSTANCE == null) {
            synchronized (Video96kController.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Video96kController();
                }
            }
        }

        return INSTANCE;
    }


    @Override
    public List<DownloadedEntity> obtainForComplete() {
        List<DownloadedEntity> result = new ArrayList<DownloadedEntity>();
        OwnDownloadInfoDao downloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        List<OwnDownloadInfo> ownDownloadInfoList = downloadInfoDao.loadAll();
        List<DownloadInfo_> allDownloadInfoList = DownloadManager_.listDownloadInfo();
        // 筛选出完成的任务
        for (DownloadInfo_ downloadInfo : allDownloadInfoList){
            if (downloadInfo.getStatus() == DownloadInfo_.S_FINISHED){
                for (OwnDownloadInfo ownDownloadInfo : ownDownloadInfoList){
                    // The row id goes through String.valueOf here but is compared directly in
                    // obtainForDownloading, so a null id becomes the text "null" only here.
                    if (TextUtils.equals(downloadInfo.getId(),String.valueOf(ownDownloadInfo.getDownloadId()))){
                        DownloadedEntity downloadedEntity = new DownloadedEntity();
                        downloadedEntity.type = "96ke";
                        downloadedEntity.infoBy96K = downloadInfo;
                        downloadedEntity.ownDownloadInfo = ownDownloadInfo;
                        result.add(downloadedEntity);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public List<DownloadedEntity> obtainForDownloading() {
        List<DownloadedEntity> result = new ArrayList<DownloadedEntity>();
        OwnDownloadInfoDao downloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        List<OwnDownloadInfo> ownDownloadInfos = downloadInfoDao.loadAll();
        List<DownloadInfo_> downloadInfos =  DownloadManager_.listDownloadInfo();
        for (DownloadInfo_ downloadInfo : downloadInfos){
            // Every status other than S_FINISHED is listed as in progress, including S_ERROR and S_TERMINATED.
            if (downloadInfo.getStatus() != DownloadInfo_.S_FINISHED){
                // Pairs tasks with rows as in obtainForComplete, giving one entity per matching
                // row.
                for (OwnDownloadInfo ownDownloadInfo : ownDownloadInfos){
                    if (TextUtils.equals(ownDownloadInfo.getDownloadId(),downloadInfo.getId())){
                        DownloadedEntity downloadingEntity = new DownloadedEntity();
                        downloadingEntity.type = "96ke";
                        downloadingEntity.infoBy96K = downloadInfo;
                        downloadingEntity.ownDownloadInfo = ownDownloadInfo;
                        result.add(downloadingEntity);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public List<DownloadedEntity> obtainAllTask() {
        List<DownloadedEntity> result = new ArrayList<DownloadedEntity>();
        OwnDownloadInfoDao downloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        List<OwnDownloadInfo> ownDownloadInfoList = downloadInfoDao.loadAll();
        List<DownloadInfo_> allDownloadInfoList = DownloadManager_.listDownloadInfo();
        // Same pairing as obtainForComplete, but with no status filter.
        for (DownloadInfo_ downloadInfo : allDownloadInfoList){
            for (OwnDownloadInfo ownDownloadInfo : ownDownloadInfoList){
                if (TextUtils.equals(downloadInfo.getId(),String.valueOf(ownDownloadInfo.getDownloadId()))){
                    DownloadedEntity downloadedEntity = new DownloadedEntity();
                    downloadedEntity.type = "96ke";
                    downloadedEntity.infoBy96K = downloadInfo;
                    downloadedEntity.ownDownloadInfo = ownDownloadInfo;
                    result.add(downloadedEntity);
                }
            }
        }
        return result;
    }

    @Override
    public void startTask(DownloadedEntity downloadedEntity) {
        // Entities built by the obtain methods above always carry infoBy96K, which is read here
        // without a null check.
        DownloadInfo_ downloadInfo = downloadedEntity.infoBy96K;
        // A task in S_ERROR is stopped before being started; every other status goes straight to
        // start.
        if (downloadInfo.getStatus() == DownloadInfo_.S_ERROR){
            DownloadManager_.stop(downloadInfo.getId());
        }
        DownloadManager_.start(downloadInfo.getId());
    }

    @Override
    public void stopTask(DownloadedEntity downloadedEntity) {
        DownloadInfo_ downloadInfo = downloadedEntity.infoBy96K;
        // The local status is set to S_TERMINATED before stopping, so a repeated call on the same info object
        // does nothing.
        if (downloadInfo.getStatus() != DownloadInfo_.S_TERMINATED){
            downloadInfo.setStatus(DownloadInfo_.S_TERMINATED);
            DownloadManager_.stop(downloadInfo.getId());
        }

    }

    @Override
    public void startAllTask() {
        // Walks in list order: S_PREPARING counts as running without a restart, S_ERROR is skipped,
        // others are started. E.g. statuses [S_PREPARING, 0, 0] start only the second task, since the count
        // then reaches 2.
        List<DownloadedEntity> downloading = obtainForDownloading();
        // Counts tasks that are already preparing or were just started; the loop ends once the
        // count reaches MAX_DOWNLOAD.
        int downloadCount = 0;
        for (DownloadedEntity entity : downloading){
            if (downloadCount >= MAX_DOWNLOAD){
                break;
            }

            int status = entity.infoBy96K.getStatus();
            if (status != DownloadInfo_.S_PREPARING && status != DownloadInfo_.S_ERROR){
                // startTask would also stop and restart an S_ERROR task, but those are filtered
                // out before this call.
                startTask(entity);
                downloadCount++;
            } else if (status == DownloadInfo_.S_PREPARING){
                downloadCount++;
            }
        }
    }

    @Override
    public void stopAllTask() {
        // Tasks in S_FINISHED, S_ERROR or S_TERMINATED are left alone; every other one goes through stopTask.
        List<DownloadedEntity> download = obtainAllTask();
        for (DownloadedEntity entity : download){
            int state = entity.infoBy96K.getStatus();
            if (state != DownloadInfo_.S_FINISHED && state != DownloadInfo_.S_ERROR && state != DownloadInfo_.S_TERMINATED){
                // stopTask marks the info S_TERMINATED, so calling stopAllTask again on the same
                // entities skips them.
                stopTask(entity);
            }
        }
    }

    /**
     * 添加 下载
     * @param videoUrl
     */
    public void addDownloadTask(Context context, String videoUrl, String courseName, String courseParentName, String courseParentID) {
        // The callback captures only a weak reference, so the context is not kept alive while the
        // SDK initializes.
        final WeakReference<Context> weakContext = new WeakReference<>(context);
        // The SDK is initialized with the 96k video save path on every add.
        String savePath = StorageUtils.get96kVideoPath();
        DownloadManager_.init(savePath, new DownloadManager_.OnDownloaderInitCompleteListener() {
            @Override
            public void onComplete() {
                // 如果界面已被回收，则不进行返回处理
                if (weakContext.get() != null){
                    // The service receives "VIDEO" as its type along with the URL and course
                    // fields as given; no task is added to the SDK directly here.
                    Video96kDownLoadService.startCalling(weakContext.get(),"VIDEO",videoUrl,courseName,courseParentName,courseParentID);
                    ToastUtil.showShort("请到我的下载列表去查看");
                }
            }

            @Override
            public void onError(Exception e) {
                // Uses the application context, so the failure toast still shows even if the
                // calling screen is gone.
                Toast.makeText(MyApplication.getApplication(), String.format("%1$s 视频不存在",courseName), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void remoteTask(DownloadedEntity entity) {
        DownloadInfo_ downloadInfo = entity.infoBy96K;
        OwnDownloadInfoDao downloadInfoDao = GreenDaoManager.getInstance().getNewSession().getOwnDownloadInfoDao();
        // Looks up the row by the SDK task id; greenDAO's unique() returns null when no row
        // matches and throws when several do.
        Query<OwnDownloadInfo> query = downloadInfoDao.queryBuilder().where(OwnDownloadInfoDao.Properties.DownloadId.eq(downloadInfo.getId())).build();
        OwnDownloadInfo ownDownloadInfo = query.unique();
        // The row is deleted first, so if this throws, the SDK task and its file stay in place.
        downloadInfoDao.delete(ownDownloadInfo);
        // 删除数据库  文件
        DownloadManager_.delete(downloadInfo.getId());

    }

}
