/*
 * Generic callback for download progress, for errors with a message and exception, and for
 * completion.
 */
package mireto.rongheng.utils.download;

public interface VideoDownloadListener<DownloadType> {
    void onProgress(DownloadType progress);
    void onError(DownloadType error,String errorInfo,Exception e);
    void onComplete(DownloadType complete);
}
