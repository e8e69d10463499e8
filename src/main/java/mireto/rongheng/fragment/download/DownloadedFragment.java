/*
 * Shows the completed downloads from both video controllers in one list and lets the user play an
 * entry or enter an edit mode to select and delete entries. initView builds the views and hides
 * the bottom bar, then initData wires the adapter, loads the list and registers for
 * DownloadComplateEvent, so each completed download triggers a delayed reload until onDestroyView
 * unregisters. Row taps branch on isEditing: in edit mode they toggle selection, otherwise they
 * open a local player. Every selection change goes through resetSelectNum, which keeps isCheckAll
 * and both button labels in step with the adapter's selected count.
 */
package mireto.rongheng.fragment.download;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baijiahulian.downloader.download.DownloadInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.Interface.OnCheckedListener;
import mireto.rongheng.R;
import mireto.rongheng.adapter.DownloadedAdapter;
import mireto.rongheng.baijiayun.BaiJiaYunLocalPlayActivity;
import mireto.rongheng.base.BaseFragment;
import mireto.rongheng.course96k.Play96k.LocalPlayVideo96keActivity;
import mireto.rongheng.data.greendaoentity.OwnDownloadInfo;
import mireto.rongheng.entity.DownloadedEntity;
import mireto.rongheng.utils.EventBus.DownloadComplateEvent;
import mireto.rongheng.utils.download.Video96kController;
import mireto.rongheng.utils.download.VideoBJYController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DownloadedFragment extends BaseFragment implements OnCheckedListener, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private static final String TAG = DownloadedFragment.class.getSimpleName();
    private RecyclerView rv_content;
    private LinearLayout ll_bottom;
    private TextView tv_check_all;
    private TextView tv_delete;
    /**
     * True only when the adapter's selected count equals its item count; it is recomputed in
     * resetSelectNum, and the check-all button asks for its negation.
     */
    private boolean isCheckAll;
    // 是否正在编辑状态
    private boolean isEditing;
    /**
     * Null until initData runs, which is why edit and complete return early when it is missing.
     */
    private DownloadedAdapter mAdapter;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_downloaded, null);
        rv_content = (RecyclerView) view.findViewById(R.id.rv_content);
        ll_bottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        tv_check_all = (TextView) view.findViewById(R.id.tv_check_all);
        tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        // The bottom bar with check-all and delete stays hidden until edit() shows it.
        ll_bottom.setVisibility(View.GONE);
        tv_check_all.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        return view;
    }


    @Override
    public void initData() {
        rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        rv_content.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        mAdapter = new DownloadedAdapter(R.layout.item_dl_complete, new ArrayList<DownloadedEntity>());
        rv_content.setAdapter(mAdapter);
        mAdapter.setOnCheckedListener(this);
        mAdapter.setOnItemClickListener(this);

        loadData();
        // Registration here is paired with unregister in onDestroyView, so completion events only
        // reach this fragment while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onDownloadComplateEvent(DownloadComplateEvent event) {
        // 延时刷新数据
        new Handler().postDelayed(() -> loadData(), 500);
    }

    private void loadData() {
        // Each load replaces the whole list with both controllers' completed entries.
        List<DownloadedEntity> complete = Video96kController.getInstence().obtainForComplete();
        // 96k entries come first and BJY entries are appended after them; addAll needs the
        // returned list to be modifiable.
        complete.addAll(VideoBJYController.getInstence().obtainForComplete());
        mAdapter.replaceData(complete);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 01 正在编辑时,触发点击事件时选择该条目
        if (isEditing) {
            // In edit mode a tap never plays, it only flips the row's selection, and the adapter
            // reports the change back through onChecked.
            mAdapter.switchSelectItem(position);
        } else {
            // 点击条目,播放
            DownloadedEntity entity = mAdapter.getItem(position);
            // 如果是已下载的百家云视频
            if (entity.isBJVideo()) {
                DownloadInfo bjyDownloadInfo = entity.infoByBJ;
                String url = bjyDownloadInfo.getTargetPath();
                File file = new File(url);
                // Only BJY entries are checked on disk; when the target file is missing, a toast
                // shows the path and no player starts.
                if (file.exists()) {
                    // 保存的视频文件
                    String name = bjyDownloadInfo.getFileName();
                    Intent intent = BaiJiaYunLocalPlayActivity.getCalling(getContext(), url, name, bjyDownloadInfo.getTaskKey());
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, url + "文件不存在", Toast.LENGTH_SHORT).show();
                }
            } // 如果是已下载的96k视频
            else if (entity.is96KVideo()) {
                OwnDownloadInfo ownDownloadInfo = entity.ownDownloadInfo;
                // 保存的视频文件路径
                String url = ownDownloadInfo.getUrl();
                // 视频名称
                String title = ownDownloadInfo.getName();
                // 96k entries launch straight from the stored url and name without a file check.
                Intent intent = LocalPlayVideo96keActivity.getCalling(getContext(), url, title);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_all:
                // 切换全选或不选
                switchSelectAll(!isCheckAll);
                break;
            case R.id.tv_delete:
                mAdapter.delSelectItem();
                // After deleting, the counts are recomputed so the labels match the remaining
                // items.
                resetSelectNum();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChecked(boolean isChecked) {
        // Called by the adapter on any checkbox change, so the labels follow every single toggle.
        resetSelectNum();
    }

    private void switchSelectAll(boolean b) {
        mAdapter.switchSelectAll(b);
        resetSelectNum();
    }

    /**
     * 编辑
     */
    public void edit() {
        // Callers may invoke this before initData has built the adapter; in that case nothing
        // happens.
        if (mAdapter == null) {
            return;
        }
        isEditing = true;
        mAdapter.setCheckBoxVisible(true);
        ll_bottom.setVisibility(View.VISIBLE);
        // Refreshes the labels at once so the bar shows the current selection on entering edit
        // mode.
        resetSelectNum();
    }

    /**
     * 完成
     */
    public void complete() {
        if (mAdapter == null) {
            return;
        }
        // Selections in the adapter are not cleared here, only the checkboxes and bar are hidden.
        isEditing = false;
        mAdapter.setCheckBoxVisible(false);
        ll_bottom.setVisibility(View.GONE);
    }

    public void resetSelectNum() {
        int count = mAdapter.getSelectCount();
        // 重置全选的数量
        isCheckAll = count == mAdapter.getItemCount();
        tv_check_all.setText(isCheckAll ? "取消全选" : "全选");
        tv_delete.setText(count > 0 ? String.format("(%d)删除", count) : "删除");
    }

    @Override
    public void registerListener() {
    }
}
