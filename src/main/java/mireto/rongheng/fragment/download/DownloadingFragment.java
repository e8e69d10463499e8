/*
 * Lists the unfinished downloads from both video controllers and relays their progress into the
 * adapter. loadData merges 96k and BJY entries, attaches one shared listener to every BJY task and
 * installs a single static 96k status listener; onDestroyView detaches both before the view goes
 * away. When a task finishes, its listener posts DownloadComplateEvent for the completed list,
 * starts the waiting tasks and removes the entry here. The two bottom buttons act as start all and
 * pause all, or as select all and delete, depending on isEditing, and resetSelectNum keeps their
 * labels in step with the checked entries.
 */
package mireto.rongheng.fragment.download;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.baijiahulian.downloader.listener.DownloadListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.calvelia.sdk.DownloadInfo_;
import com.calvelia.sdk.DownloadManager_;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.Interface.OnCheckedListener;
import mireto.rongheng.R;
import mireto.rongheng.adapter.DownloadingAdapter;
import mireto.rongheng.base.BaseFragment;
import mireto.rongheng.entity.DownloadedEntity;
import mireto.rongheng.utils.EventBus.DownloadComplateEvent;
import mireto.rongheng.utils.download.Video96kController;
import mireto.rongheng.utils.download.VideoBJYController;

import org.greenrobot.eventbus.EventBus;

public class DownloadingFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, OnCheckedListener {


    private RecyclerView rv_content;
    private TextView tv_start;
    private TextView tv_pause;
    // 是否正在编辑状态
    private boolean isEditing;
    /**
     * Set only by resetSelectNum, from whether every entry is checked; the first button toggles to
     * its negation in edit mode.
     */
    private boolean isCheckAll;
    private DownloadingAdapter mAdapter;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_downloading, null);
        rv_content = (RecyclerView) view.findViewById(R.id.rv_content);
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_pause = (TextView) view.findViewById(R.id.tv_pause);
        // 避免viewHolder闪烁
        rv_content.setItemAnimator(null);

        tv_start.setOnClickListener(this);
        tv_pause.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mAdapter = new DownloadingAdapter(R.layout.item_downloading, new ArrayList<DownloadedEntity>());
        rv_content.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnCheckedListener(this);

        // Only loadData runs here; this fragment posts completion events but does not register on
        // EventBus itself.
        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                // The same two buttons serve both modes, so every action checks isEditing first.
                if (isEditing) {
                    switchSelectAll(!isCheckAll);
                } else {
                    // 全部开始
                    mAdapter.startAllTask();
                }
                break;
            case R.id.tv_pause:
                if (isEditing) {
                    // 删除
                    mAdapter.delSelectItem();
                    resetSelectNum();
                } else {
                    // 全部暂停
                    mAdapter.stopAllTask();
                }
                break;
            default:
                break;
        }
    }

    private void switchSelectAll(boolean b) {
        mAdapter.switchSelectAll(b);
        resetSelectNum();
    }

    private void loadData() {
        // Each load installs a new 96k status listener through the static setter on
        // DownloadManager_, and a new BaijiaYun listener on each unfinished BaijiaYun task. Both
        // read this fragment's adapter.
        List<DownloadedEntity> downloading = Video96kController.getInstence().obtainForDownloading();
        // 设置百家云视频下载状态监听
        DownloadListener bjyListener = getBJYDownloadListener();
        for (DownloadedEntity entity : VideoBJYController.getInstence().obtainForDownloading()) {
            // One listener instance serves every BJY task; each callback identifies its task by
            // the DownloadInfo it receives.
            entity.infoByBJ.setListener(bjyListener);
            downloading.add(entity);
        }
        mAdapter.setNewData(downloading);
        // 设置96K视频下载状态监听
        DownloadManager_.setOnDownloadStatusChangedListener(get96keDownloadListener());
    }

    @Override
    public void onDestroyView() {
        // Clearing the static listener and each BJY listener first stops callbacks from touching
        // the adapter and toasting after the view is torn down; only BJY entries still in the
        // adapter are detached.
        DownloadManager_.setOnDownloadStatusChangedListener(null);
        if (mAdapter != null) {
            for (DownloadedEntity entity : mAdapter.getData()) {
                if (entity.isBJVideo() && entity.infoByBJ != null) {
                    entity.infoByBJ.setListener(null);
                }
            }
        }
        super.onDestroyView();
    }

    /**
     * 96K视频下载监听器
     */
    private DownloadManager_.OnDownloadStatusChangedListener get96keDownloadListener() {
        return new DownloadManager_.OnDownloadStatusChangedListener() {

            @Override
            public void onDownloadStatusChanged(DownloadInfo_ downloadInfo) {
                // Walks every row and updates each 96k entry whose id matches; BJY rows are
                // skipped by the type check.
                List<DownloadedEntity> downloadList = mAdapter.getData();
                // 更新对应任务
                for (int i = 0; i < downloadList.size(); i++) {
                    DownloadedEntity downloadingEntity = mAdapter.getItem(i);
                    // 只更新类型为96K视频视频下载状态
                    if (downloadingEntity.is96KVideo()) {
                        // TextUtils.equals compares the ids by value and also counts two null ids
                        // as equal.
                        if (downloadingEntity.infoBy96K != null && TextUtils.equals(downloadingEntity.infoBy96K.getId(), downloadInfo.getId())) {
                            // 更新这条目,如果已经下载完毕,则在下方remove掉
                            mAdapter.updata(downloadInfo);
                        }
                    }
                }

                // Order: announce completion, start waiting 96k tasks, then drop the finished
                // entry from this list.
                if (downloadInfo.isComplete()) {
                    /**
                     * 下载完成,
                     * 通过bus传递下载完成变更, 增加到 downLoaded中
                     */
                    EventBus.getDefault().post(new DownloadComplateEvent(downloadInfo));
                    // 有一个会话下载完毕之后,自动开启等待的下载
                    Video96kController.getInstence().startAllTask();
                    // 更新 adapter 数据
                    mAdapter.remove96KInfo(downloadInfo);
                }
                // On error the waiting tasks are started, but the failed entry stays in the list.
                if (downloadInfo.isError()) {
                    Video96kController.getInstence().startAllTask();//开启等待中的任务
                }
            }
        };
    }

    /**
     * 百家云视频下载监听器
     */
    private DownloadListener getBJYDownloadListener() {
        return new DownloadListener() {

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                // 更新这条目,如果已经下载完毕,则在下方remove掉
                mAdapter.updata(downloadInfo);
            }

            @Override
            public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
                Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onError:百家下载== " + e.toString());
                // After an error the queue moves on, but the failed entry is not removed from the
                // list.
                VideoBJYController.getInstence().startAllTask();//开启等待中的任务
            }

            @Override
            public void onFinish(DownloadInfo downloadInfo) {
                // 下载完成,
                // 通过bus传递下载完成变更, 增加到 downLoaded中
                EventBus.getDefault().post(new DownloadComplateEvent(downloadInfo));
                // 有一个会话下载完毕之后,自动开启等待的下载
                VideoBJYController.getInstence().startAllTask();
                // 更新 adapter 数据
                mAdapter.removeBJYInfo(downloadInfo);
            }
        };
    }

    /**
     * 点击编辑按钮
     */
    public void edit() {
        if (mAdapter == null) {
            return;
        }
        isEditing = true;
        mAdapter.setCheckBoxVisible(true);
        // In edit mode the buttons are relabelled as select all and delete, and resetSelectNum
        // then adjusts them to the current selection.
        tv_start.setText("全选");
        tv_pause.setText("删除");
        resetSelectNum();
    }

    /**
     * 点击完成按钮
     */
    public void complete() {
        if (mAdapter == null) {
            return;
        }
        isEditing = false;
        mAdapter.setCheckBoxVisible(false);
        // Selections are not cleared, but the buttons go back to their start-all and pause-all
        // labels.
        tv_start.setText("全部开始");
        tv_pause.setText("全部暂停");
    }

    @Override
    public void onChecked(boolean isChecked) {
        resetSelectNum();
    }

    public void resetSelectNum() {
        // Counts the isCheck flag on each entry directly rather than asking the adapter for a
        // count.
        int count = 0;
        List<DownloadedEntity> data = mAdapter.getData();
        for (DownloadedEntity entity : data) {
            if (entity.isCheck) {
                count++;
            }
        }

        // 根据全选状态,更新全选按钮文本
        if (count == data.size()) {
            tv_start.setText("取消全选");
            isCheckAll = true;
        } else {
            tv_start.setText("全选");
            isCheckAll = false;
        }

        if (count > 0) {
            tv_pause.setText(String.format("(%1$d)删除", count));
        } else {
            tv_pause.setText("删除");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // 判断类型
        DownloadedEntity downloadingEntity = mAdapter.getItem(position);
        // The child click is routed by video type; an entry of neither type is ignored.
        if (downloadingEntity.isBJVideo()) {
            // 处理百家云视频点击事件
            mAdapter.switchBJYTask(downloadingEntity);
        } else if (downloadingEntity.is96KVideo()) {
            // 处理96k视频点击事件
            mAdapter.switch96kTask(downloadingEntity);
        }
    }


}
