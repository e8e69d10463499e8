/*
 * Singleton controller over the SDK's VideoDownloadManager. Unlike the DownloadManager_
 * controller, it keeps no local table. Each obtain method wraps SDK tasks in DownloadedEntity
 * objects tagged "baijiayun": obtainForComplete keeps state 4, and obtainForDownloading keeps
 * every other state. startTask and stopTask branch on the raw state number, and the bulk methods
 * walk every task through them. addDownloadTask sets the partner and target folder before adding a
 * task, and remoteTask drops the task and then its target file.
 */
package mireto.rongheng.utils.download;

import android.text.TextUtils;
import android.widget.Toast;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.download.VideoDownloadManager;
import com.baijiahulian.downloader.download.VideoNetExceptionBean;
import com.baijiayun.download.constant.VideoDefinition;
import com.mob.tools.utils.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mireto.rongheng.MyApplication;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.DownloadedEntity;
import mireto.rongheng.utils.StorageUtils;

public class VideoBJYController implements IDownloadController<DownloadedEntity> {

    private static VideoBJYController INSTANCE;

    private static final int MAX_DOWNLOAD = 2;

    /**
     * Set in the constructor and reassigned in addDownloadTask, while startTask looks up
     * getInstance() itself.
     */
    private  VideoDownloadManager downloadManager ;

    /**
     * Private, so getInstence is the only way to obtain a controller.
     */
    private VideoBJYController(){
        this.downloadManager = VideoDownloadManager.getInstance();
    }

    /**
     * Builds the single instance on the first call, rechecking under the class lock.
     */
    public static VideoBJYController getInstence() {
        if (INSTANCE == null) {
            synchronized (VideoBJYController.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VideoBJYController();
                }
            }
        }
        return INSTANCE;
    }


    /**
     * 校验是否存在判断  true 为存在 false 为不存在
     *
     * @param vid 唯一标识
     * @return true 为存在 false 为不存在
     */
    public boolean isDownload(String vid) {
        // Returns false when the SDK has no tasks; otherwise it returns true at the first match.
        List<DownloadInfo> allTask = downloadManager.getAllTask();
        for (DownloadInfo downloadInfo : allTask) {
            // The video id becomes text through "" + concatenation; for example, id 123 matches
            // "123" but not " 123".
            if (TextUtils.equals("" + downloadInfo.getVideoId(), vid)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<DownloadedEntity> obtainForComplete() {
        List<DownloadedEntity> downloadedList = new ArrayList<>();
        List<DownloadInfo> allTask = downloadManager.getAllTask();
        // Only state 4 tasks go here, and obtainForDownloading takes every other state, so for
        // fixed states each task lands in exactly one of the two lists.
        for (DownloadInfo downloadInfo :allTask){
            if (downloadInfo.getState() == 4){
                DownloadedEntity downloadedEntity = new DownloadedEntity();
                downloadedEntity.type = "baijiayun";
                downloadedEntity.infoByBJ = downloadInfo;
                downloadedList.add(downloadedEntity);
            }
        }
        return downloadedList;
    }

    @Override
    public List<DownloadedEntity> obtainForDownloading() {
        List<DownloadInfo> allTask = downloadManager.getAllTask();
        List<DownloadedEntity> downloadList = new ArrayList<>();
        for (DownloadInfo downloadInfo : allTask){
            if (downloadInfo.getState() != 4){
                DownloadedEntity downloadingEntity = new DownloadedEntity();
                downloadingEntity.type = "baijiayun";
                downloadingEntity.infoByBJ = downloadInfo;
                downloadList.add(downloadingEntity);
            }
        }
        return downloadList;
    }

    @Override
    public List<DownloadedEntity> obtainAllTask() {
        List<DownloadInfo> allTask = downloadManager.getAllTask();
        List<DownloadedEntity> result = new ArrayList<>();
        for (DownloadInfo downloadInfo : allTask){
            // Only type and infoByBJ are set for this SDK; no database row is attached.
            DownloadedEntity downloadingEntity = new DownloadedEntity();
            downloadingEntity.type = "baijiayun";
            downloadingEntity.infoByBJ = downloadInfo;
            result.add(downloadingEntity);
        }
        return result;
    }

    @Override
    public void startTask(DownloadedEntity downloadedEntity) {
        DownloadInfo downloadInfo = downloadedEntity.infoByBJ;
        VideoDownloadManager downloadManager = VideoDownloadManager.getInstance();
        // States 0 and 3 re-add the task from the values stored in its own DownloadInfo, state 1
        // resumes by task key, and any other state is left untouched.
        switch (downloadInfo.getState()) {
            case 0:
            case 3:
                downloadManager.addVideoTask(downloadInfo.getFileName(),downloadInfo.getTaskKey()
                        ,downloadInfo.getRequest(),downloadInfo.getListener(), downloadInfo.getVideoId()
                        ,downloadInfo.getVideoType(),downloadInfo.getEncryptType(),downloadInfo.getVideoToken(),downloadInfo.getExtraInfo());
                break;
            case 1:
                downloadManager.resumeTaskNow(downloadInfo.getTaskKey());
                break;
            default:
                break;
        }
    }

    @Override
    public void stopTask(DownloadedEntity downloadedEntity) {
        DownloadInfo downloadInfo = downloadedEntity.infoByBJ;
        // Pauses by task key in every state except 3; no other state is checked here.
        if (downloadInfo.getState() != 3){
            downloadManager.pauseTask(downloadInfo.getTaskKey());
        }
    }

    @Override
    public void startAllTask() {
        // Walks all tasks. State 2 counts toward MAX_DOWNLOAD without a restart, 4 and 5 are
        // skipped, and every other state counts even when startTask ignores it.
        List<DownloadedEntity> downloading = obtainAllTask();
        int downloadCount = 0;
        for (DownloadedEntity entity : downloading){
            if (downloadCount >= MAX_DOWNLOAD){
                break;
            }

            int status = entity.infoByBJ.getState();
            // For example, states [1, 2, 0] start the first task and count the second, and the
            // loop stops before the third because the count is already 2.
            if (status != 2 && status != 4 && status != 5){
                startTask(entity);
                downloadCount++;
            } else if (status == 2){
                downloadCount++;
            }
        }
    }

    @Override
    public void stopAllTask() {
        List<DownloadedEntity> download = obtainAllTask();
        for (DownloadedEntity entity : download){
            int state = entity.infoByBJ.getState();
            // stopTask already skips state 3, so the extra checks change the result only for
            // states 4 and 5.
            if (state != 4 && state != 5 && state != 3){
                stopTask(entity);
            }
        }
    }

    /**
     * 添加 下载
     * @param vid 视频唯一标识
     */
    public void addDownloadTask(String partnerId, final String vid, final String name, String videoToken, String coursekpointId) {
        // Proceeds only when no SDK task has this vid; otherwise it just shows a toast.
        if (!getInstence().isDownload(vid)) {
            String savePath = StorageUtils.getBJYVideoPath();
            downloadManager = VideoDownloadManager.getInstance();
            // partnerId and vid must be numeric strings, since Long.parseLong and Integer.valueOf
            // throw NumberFormatException before addDownloadVideoTask runs.
            downloadManager.initDownloadPartner(Long.parseLong(partnerId),2);//设置partnerID
            downloadManager.setTargetFolder(savePath); //设置下载缓存文件夹 必须设置
            // Candidate definitions are handed to the SDK in this order, from 720P first to 1080P
            // last.
            List<VideoDefinition> definitions = new ArrayList<>(Arrays.asList(VideoDefinition._720P,
                    VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P));
            // Both callbacks only show a toast, so the caller gets no other signal of whether the
            // task was added.
            downloadManager.addDownloadVideoTask(name, Integer.valueOf(vid), videoToken, definitions, 1,coursekpointId, new VideoDownloadManager.OnVideoInfoGetListener() {
                @Override
                public void onVideoInfoGetSuccess() {
                    ToastUtil.showShort( "请到我的下载列表去查看");
                }

                @Override
                public void onVideoInfoGetFailed(VideoNetExceptionBean error) {
                    // Uses the application context and includes the course name, so the message
                    // does not depend on the calling screen.
                    Toast.makeText(MyApplication.getApplication(), String.format("%1$s 添加下载失败",name), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(MyApplication.getApplication(), String.format("%1$s 视频不存在",name), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void remoteTask(DownloadedEntity entity) {
        DownloadInfo downloadInfo = entity.infoByBJ;
        // The task is removed from the SDK first, then the file at the path stored in its
        // DownloadInfo is deleted.
        downloadManager.removeTask(downloadInfo.getTaskKey());
        FileUtils.deleteFile(downloadInfo.getTargetPath());
    }


}
