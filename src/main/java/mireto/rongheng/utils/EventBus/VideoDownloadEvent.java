/*
 * Download event that wraps a task from either downloader SDK and tags videoType with the SDK it
 * came from.
 */
package mireto.rongheng.utils.EventBus;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.calvelia.sdk.DownloadInfo_;

public class VideoDownloadEvent {

    public DownloadInfo videoBJY;
    public DownloadInfo_ video96ke;
    public String videoType;

    /**
     * Runtime type picks "baijiayun" or "96ke"; null or any other object leaves all three fields
     * null.
     */
    public VideoDownloadEvent(Object infoBy96k) {
        if (infoBy96k instanceof DownloadInfo) {
            videoType = "baijiayun";
            this.videoBJY = (DownloadInfo) infoBy96k;
        } else if (infoBy96k instanceof DownloadInfo_) {
            videoType = "96ke";
            this.video96ke = (DownloadInfo_) infoBy96k;

        }

    }
}
