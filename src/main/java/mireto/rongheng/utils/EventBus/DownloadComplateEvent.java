/*
 * Download-complete event that wraps a task from either downloader SDK and records in videoType
 * which one it came from.
 */
package mireto.rongheng.utils.EventBus;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.calvelia.sdk.DownloadInfo_;

public class DownloadComplateEvent {

    public DownloadInfo videoBJY;
    public DownloadInfo_ video96ke;
    public String videoType;

    /**
     * Chooses by runtime type, setting videoType to "baijiayun" or "96ke"; for null or any other
     * object, all three fields stay null.
     */
    public DownloadComplateEvent(Object infoBy96k) {
        if (infoBy96k instanceof DownloadInfo) {
            videoType = "baijiayun";
            this.videoBJY = (DownloadInfo) infoBy96k;
        } else if (infoBy96k instanceof DownloadInfo_) {
            videoType = "96ke";
            this.video96ke = (DownloadInfo_) infoBy96k;

        }

    }
}
