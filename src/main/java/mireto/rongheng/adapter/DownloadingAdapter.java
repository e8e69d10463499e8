/*
 * Shows in-progress downloads from two sources in one list; each entity carries either a BJ info
 * or a 96K info, picked by its type string. convert draws the name, a downloaded/total size label,
 * a progress bar, and a status label with an icon. Fresh info enters through updata, which swaps
 * it into the matching entity and redraws that row, and finished or removed tasks leave through
 * removeBJYInfo or remove96KInfo. Start, stop, toggle and delete requests go to Video96kController
 * and VideoBJYController, both obtained through getInstence. isCheck flags drive bulk selection.
 */
package mireto.rongheng.adapter;

import android.text.TextUtils;
import android.text.format.Formatter;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvelia.sdk.DownloadInfo_;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mireto.rongheng.Interface.OnCheckedListener;
import mireto.rongheng.R;
import mireto.rongheng.data.greendaoentity.OwnDownloadInfo;
import mireto.rongheng.entity.DownloadedEntity;
import mireto.rongheng.utils.GlobalUtils;
import mireto.rongheng.utils.download.Video96kController;
import mireto.rongheng.utils.download.VideoBJYController;

public class DownloadingAdapter extends BaseQuickAdapter<DownloadedEntity, BaseViewHolder> {
    private boolean isCheckBoxVisible;
    private OnCheckedListener listener;


    public DownloadingAdapter(int layoutResId, List<DownloadedEntity> data) {
        super(layoutResId, data);

    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadedEntity item) {
        // addOnClickListener sends taps on the icon to the host's item-child click handler. The
        // checkbox listener is detached before setChecked, so restoring isCheck on a recycled row
        // does not reach the listener.
        helper.setGone(R.id.dl_cb_select_all, isCheckBoxVisible)
                .addOnClickListener(R.id.iv_dl_image)
                .setOnCheckedChangeListener(R.id.dl_cb_select_all, null)
                .setChecked(R.id.dl_cb_select_all, item.isCheck)
                .setOnCheckedChangeListener(R.id.dl_cb_select_all, (buttonView, isChecked) -> {
                    // The lambda captures this row's entity, so a toggle writes to the entity that
                    // was bound, not to whatever the view shows later.
                    item.isCheck = isChecked;
                    listener.onChecked(isChecked);
                });

        switch (item.type) {
            case "baijiayun":
                handlBJYVideo(helper, item);
                break;
            case "96ke":
                handle96Video(helper, item);
                break;
        }


    }

    private void handle96Video(BaseViewHolder helper, DownloadedEntity item) {

        OwnDownloadInfo ownDownloadInfo = item.ownDownloadInfo;
        DownloadInfo_ downloadInfo = item.infoBy96K;
        // With no ownDownloadInfo the name stays empty. Otherwise it is the text before the first
        // '&', so "a&b" shows "a".
        String name = "";
        if (ownDownloadInfo != null) {
            name = ownDownloadInfo.getName().split("&")[0];
        }
        // Both byte counts are divided by 1024 before formatting: a progress of 524,288 and a size
        // of 1,048,576 pass 512 and 1024.
        String downloadLength= GlobalUtils.formatBytes(item.infoBy96K.getProgress()/1024);
        String totalLength=GlobalUtils.formatBytes(item.infoBy96K.getSize()/1024);

        // The bar's max and progress take the raw byte counts cast to int, so its fill fraction
        // equals progress divided by size.
        helper.setText(R.id.tv_downloading, name)
                .setText(R.id.tv_size, "" + downloadLength  + "/" + totalLength)
                .setMax(R.id.dl_progressbar, (int) item.infoBy96K.getSize())
                .setProgress(R.id.dl_progressbar, (int) downloadInfo.getProgress());

        // S_PENDING and S_PREPARING use the dl_waiting icon, while S_ERROR, S_DELETING and
        // S_TERMINATED use the downloading icon. S_DELETING shares its label with S_TERMINATED.
        switch (downloadInfo.getStatus()) {
            case DownloadInfo_.S_PENDING:
                helper.setText(R.id.tv_state, "等待中").setImageResource(R.id.iv_dl_image, R.drawable.dl_waiting);
                break;
            case DownloadInfo_.S_PREPARING:
                helper.setText(R.id.tv_state, "下载中").setImageResource(R.id.iv_dl_image, R.drawable.dl_waiting);
                break;
            case DownloadInfo_.S_ERROR:
                helper.setText(R.id.tv_state, "失败").setImageResource(R.id.iv_dl_image, R.drawable.downloading);
                break;
            case DownloadInfo_.S_DELETING:
            case DownloadInfo_.S_TERMINATED:
                helper.setText(R.id.tv_state, "暂停中").setImageResource(R.id.iv_dl_image, R.drawable.downloading);
                break;
        }
    }

    private void handlBJYVideo(BaseViewHolder helper, DownloadedEntity item) {

        DownloadInfo downloadInfo = item.infoByBJ;

        String fileName = downloadInfo.getFileName();
        // Sizes go through the platform Formatter with the adapter's context, so the units follow
        // the device's locale.
        String downloadLength = Formatter.formatFileSize(mContext, downloadInfo.getDownloadLength());
        String totalSize = Formatter.formatFileSize(mContext, downloadInfo.getTotalLength());

        // tv_state gets a default label here, which the state branch below overwrites for states 0
        // to 5.
        helper.setMax(R.id.dl_progressbar, (int) downloadInfo.getTotalLength())
                .setProgress(R.id.dl_progressbar, (int) downloadInfo.getDownloadLength())
                .setText(R.id.tv_size, downloadLength + "/" + totalSize)
                .setText(R.id.tv_state, "等待中")
                .setText(R.id.tv_downloading, fileName);
        // States 1 and 2 show the dl_waiting icon, and 0, 3, 4 and 5 show the downloading icon. 0
        // and 1 share a label, and 2 is the state that switchBJYTask treats as running.
        if (downloadInfo.getState() == 0) {
            helper.setText(R.id.tv_state, "等待中").setImageResource(R.id.iv_dl_image, R.drawable.downloading);

        } else if (downloadInfo.getState() == 3) {
            helper.setText(R.id.tv_state, "暂停中").setImageResource(R.id.iv_dl_image, R.drawable.downloading);

        } else if (downloadInfo.getState() == 5) {
            helper.setText(R.id.tv_state, "下载出错").setImageResource(R.id.iv_dl_image, R.drawable.downloading);
        } else if (downloadInfo.getState() == 1) {
            helper.setText(R.id.tv_state, "等待中").setImageResource(R.id.iv_dl_image, R.drawable.dl_waiting);
        } else if (downloadInfo.getState() == 4) {
            helper.setText(R.id.tv_state, "下载完成").setImageResource(R.id.iv_dl_image, R.drawable.downloading);
        } else if (downloadInfo.getState() == 2) {
            helper.setText(R.id.tv_state, "下载中").setImageResource(R.id.iv_dl_image, R.drawable.dl_waiting);
        }

    }


    /**
     * The request goes to both controllers. This method notifies no rows itself.
     */
    public void startAllTask() {
        Video96kController.getInstence().startAllTask();
        VideoBJYController.getInstence().startAllTask();
    }

    public void stopAllTask() {

        Video96kController.getInstence().stopAllTask();
        VideoBJYController.getInstence().stopAllTask();

    }

    /**
     * Each checked entry goes to its own kind's controller for removal, BJ and 96K alike. Removing
     * from the snapshot copy during the loop is allowed, and setNewData installs the survivors.
     */
    public void delSelectItem() {

        CopyOnWriteArrayList<DownloadedEntity> copyData = new CopyOnWriteArrayList<>(getData());

        for (DownloadedEntity entity : copyData) {

            if (entity.isCheck) {
                if (entity.isBJVideo()) {
                    VideoBJYController.getInstence().remoteTask(entity);
                } else if (entity.is96KVideo()) {
                    Video96kController.getInstence().remoteTask(entity);
                }
                copyData.remove(entity);
            }
        }
        setNewData(copyData);
    }

    /**
     * State 2 stops the task, and any other state, 4 and 5 included, asks the controller to start
     * it. The row is then redrawn at the entity's current index in the data.
     */
    public void switchBJYTask(DownloadedEntity data) {
        DownloadInfo downloadInfo = data.infoByBJ;
        int state = downloadInfo.getState();
        if (state == 2) {
            VideoBJYController.getInstence().stopTask(data);
        } else {
            VideoBJYController.getInstence().startTask(data);
        }
        notifyItemChanged(getData().indexOf(data));

    }

    /**
     * S_PREPARING is the one labelled as downloading here, so it pauses. Any other status starts the
     * task.
     */
    public void switch96kTask(DownloadedEntity data) {

        DownloadInfo_ downloadInfo = data.infoBy96K;
        int status = downloadInfo.getStatus();
        if (status == DownloadInfo_.S_PREPARING) {
            Video96kController.getInstence().stopTask(data);
        } else {
            Video96kController.getInstence().startTask(data);
        }
        notifyItemChanged(getData().indexOf(data));

    }

    public void setCheckBoxVisible(boolean b) {
        isCheckBoxVisible = b;
        notifyDataSetChanged();
    }

    /**
     * Matches on video id, with both ids compared as strings, and removes only the first match.
     * The break also keeps the loop, whose count was read before the removal, from indexing past
     * the shortened list.
     */
    public void removeBJYInfo(DownloadInfo info) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            DownloadedEntity entity = getItem(i);
            if (entity.isBJVideo() && TextUtils.equals(info.getVideoId()+"",entity.infoByBJ.getVideoId()+"")) {
                remove(i);
                break;
            }
        }
    }

    /**
     * Matches on name, while updata96KInfo matches the same kind of entity on id.
     */
    public void remove96KInfo(DownloadInfo_ info) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            DownloadedEntity entity = getItem(i);
            if (entity.is96KVideo() && TextUtils.equals(info.getName(),entity.infoBy96K.getName())) {
                remove(i);
                break;
            }
        }
    }

    /**
     * Accepts either info type. Any other object, null included, fails both instanceof checks and
     * is ignored.
     */
    public void updata(Object info) {
        if (info instanceof DownloadInfo)
            updataBJYInfo((DownloadInfo) info);
        else if (info instanceof DownloadInfo_)
            updata96KInfo((DownloadInfo_) info);
    }

    /**
     * Replaces the entity's info reference with the new object, so later binds and switchBJYTask
     * read it. Every matching entity is updated, not just the first.
     */
    private void updataBJYInfo(DownloadInfo info) {
        for (DownloadedEntity entity : getData()) {
            if (entity.isBJVideo() && TextUtils.equals(info.getVideoId()+"", entity.infoByBJ.getVideoId()+"")) {
                entity.infoByBJ = info;
                notifyItemChanged(getData().indexOf(entity));
            }
        }
    }

    /**
     * Matches on id compared as strings and swaps in the new info, which later binds and
     * switch96kTask then read.
     */
    private void updata96KInfo(DownloadInfo_ info) {
        for (DownloadedEntity entity : getData()) {
            if (entity.is96KVideo() && TextUtils.equals(info.getId()+"", entity.infoBy96K.getId()+"")) {
                entity.infoBy96K = info;
                notifyItemChanged(getData().indexOf(entity));
            }
        }
    }

    /**
     * Sets every entity to the given state and notifies each position on its own.
     */
    public void switchSelectAll(boolean select){
        for (int i = 0; i < getItemCount(); i++) {
            DownloadedEntity entity = getItem(i);
            entity.isCheck = select;
            notifyItemChanged(i);
        }
    }
}
