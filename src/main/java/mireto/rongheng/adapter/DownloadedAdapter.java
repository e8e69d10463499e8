/*
 * Shows finished downloads of two kinds in one list and manages a selection mode over them. Each
 * row fills its name, size and third text field from the info object that matches the entity's
 * type string. Selection lives in each entity's isCheck flag: the row checkbox, switchSelectItem
 * and switchSelectAll write it, and getSelectCount reads it. delSelectItem drops the checked
 * entries, first asking Video96kController to remove the task for 96K ones. Changing checkbox
 * visibility redraws every row.
 */
package mireto.rongheng.adapter;

import android.text.format.Formatter;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import mireto.rongheng.Interface.OnCheckedListener;
import mireto.rongheng.R;
import mireto.rongheng.entity.DownloadedEntity;
import mireto.rongheng.utils.GlobalUtils;
import mireto.rongheng.utils.download.Video96kController;

public class DownloadedAdapter extends BaseQuickAdapter<DownloadedEntity, BaseViewHolder> {
    /**
     * convert reads this on every bind, so a change needs the full redraw that setCheckBoxVisible
     * triggers.
     */
    private boolean isCheckBoxVisible;
    /**
     * Told the new state of each user checkbox toggle. onCheckedChanged calls it without a null
     * check, so it must be set before any row's checkbox can be tapped.
     */
    private OnCheckedListener listener;

    public DownloadedAdapter(int layoutResId, List<DownloadedEntity> data) {
        super(layoutResId, data);

    }

    public void setOnCheckedListener(OnCheckedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DownloadedEntity item) {
        // The checkbox shows only in selection mode. The previous listener is cleared and the new one
        // is attached after setChecked, so restoring the stored state calls back for no item.
        helper.setGone(R.id.id_cb_select_all, isCheckBoxVisible)
                .setOnCheckedChangeListener(R.id.id_cb_select_all, (CompoundButton.OnCheckedChangeListener) null)
                .setChecked(R.id.id_cb_select_all, item.isCheck)
                .setOnCheckedChangeListener(R.id.id_cb_select_all, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.isCheck = isChecked;
                        listener.onChecked(isChecked);
                    }
                });
        // Dispatches on the entity's type string. Each handler reads a different info field of the
        // entity.
        switch (item.type) {
            case "baijiayun":
                handleBJY(helper, item);
                break;
            case "96ke":
                handle96k(helper, item);
                break;
        }

    }

    private void handle96k(BaseViewHolder helper, final DownloadedEntity item) {

        // The stored name may contain '&'. With exactly two parts the second is shown, otherwise
        // the first: "a&b" shows "b", while "a" or "a&b&c" shows "a". The size is divided by 1024
        // before formatBytes, so 2,097,152 is passed as 2048, and the third field is a fixed
        // string.
        String[] name96ke = item.ownDownloadInfo.getName().split("&");
        helper.setText(R.id.tv_dl_complete, (name96ke.length == 2) ? name96ke[1] : name96ke[0])
                .setText(R.id.tv_size_complete,  GlobalUtils.formatBytes(item.infoBy96K.getSize()/1024))
                .setText(R.id.tv_time_complete,"未知");

    }

    private void handleBJY(BaseViewHolder helper, final DownloadedEntity item) {
        // The name is the file name up to its first underscore, so "lesson_1.mp4" gives "lesson".
        // The size is the total length run through the platform Formatter, and the third field is
        // the extra info up to its first comma.
        helper.setText(R.id.tv_dl_complete, item.infoByBJ.getFileName().split("_")[0])
                .setText(R.id.tv_size_complete, Formatter.formatFileSize(helper.itemView.getContext(), item.infoByBJ.getTotalLength()))
                .setText(R.id.tv_time_complete, item.infoByBJ.getExtraInfo().split(",")[0]);

    }


    /**
     * The flag affects every bound row rather than one position, hence the full notify.
     */
    public void setCheckBoxVisible(boolean b) {
        isCheckBoxVisible = b;
        notifyDataSetChanged();
    }

    /**
     * Flips one entity's flag and redraws only that row. The position must lie within the current
     * data.
     */
    public void switchSelectItem(int position) {
        DownloadedEntity entity = getData().get(position);
        entity.isCheck = !entity.isCheck;
        notifyItemChanged(position);

    }

    /**
     * The loop walks the CopyOnWriteArrayList's snapshot, so removing from the copy mid-loop is
     * allowed. setNewData then swaps the survivors in as the adapter's list. Only entries that are
     * 96K and not BJ get their task removed through the controller; the others just leave the
     * list.
     */
    public void delSelectItem() {
        CopyOnWriteArrayList<DownloadedEntity> copyData = new CopyOnWriteArrayList<>(getData());
        for (DownloadedEntity entity : copyData) {
            if (entity.isCheck) {
                if (!entity.isBJVideo() && entity.is96KVideo()) {
                    Video96kController.getInstence().remoteTask(entity);
                }
                copyData.remove(entity);
            }
        }
        setNewData(copyData);
    }

    /**
     * Counts the entities whose isCheck is set; an empty list gives 0.
     */
    public int getSelectCount() {

        int selectCount = 0;
        List<DownloadedEntity> data = getData();
        for (int i = 0; i < data.size(); i++) {
            DownloadedEntity entity = getItem(i);
            if (entity.isCheck) {
                selectCount++;
            }

        }
        return selectCount;
    }

    /**
     * Sets every entity to the given state and notifies each position on its own.
     */
    public void switchSelectAll(boolean select) {
        for (int i = 0; i < getItemCount(); i++) {
            DownloadedEntity entity = getItem(i);
            entity.isCheck = select;
            notifyItemChanged(i);
        }
    }
}
