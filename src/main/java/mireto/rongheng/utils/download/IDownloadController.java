/*
 * Generic download-controller contract: three queries return tasks grouped by completion, and the
 * rest start, stop or remove one task or all tasks.
 */
package mireto.rongheng.utils.download;

import java.util.List;

/**
 * 下载控制器
 */
public interface IDownloadController<DownloadInfo> {
    List<DownloadInfo> obtainForComplete();
    List<DownloadInfo> obtainForDownloading();
    List<DownloadInfo> obtainAllTask();
    void startTask(DownloadInfo info);
    void stopTask(DownloadInfo info);
    void startAllTask();
    void stopAllTask();
    void remoteTask(DownloadInfo info);
}
