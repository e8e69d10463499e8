package mireto.rongheng.entity;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.calvelia.sdk.DownloadInfo_;

import mireto.rongheng.data.greendaoentity.OwnDownloadInfo;

/**
 * One row of the download lists: a BaiJiaYun task ("baijiayun") or a 96k task ("96ke") with its
 * greenDAO record.
 */
public class DownloadedEntity {
    public String type;
    public boolean isCheck;
    public DownloadInfo infoByBJ;
    public DownloadInfo_ infoBy96K;
    public OwnDownloadInfo ownDownloadInfo;

    public boolean isBJVideo() {
        return "baijiayun".equals(type);
    }

    public boolean is96KVideo() {
        return "96ke".equals(type);
    }
}
