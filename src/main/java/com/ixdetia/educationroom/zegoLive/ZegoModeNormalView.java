/*
 * Shows remote video views as a vertical RecyclerView list for the normal room mode. The Activity
 * constructor inflates stand_mode_normal_layout into this view and attaches a
 * StandVideoViewAdapter, which holds the items, and every other method forwards to that adapter.
 * Adds and removes only go through when the passed mode equals RoomSharedStatus.getModeNormal(). A
 * mode switch hands the adapter the video layout list kept in ZegoStore.
 */
package com.ixdetia.educationroom.zegoLive;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.adapter.StandVideoViewAdapter;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;

import java.util.List;

public class ZegoModeNormalView extends RelativeLayout {

    private Activity mActivity;
    private RecyclerView recyclerStandVideoView;
    private StandVideoViewAdapter standVideoViewAdapter;

    public ZegoModeNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZegoModeNormalView(Activity context) {
        super(context);
        // Only this constructor stores the Activity and builds the adapter. Every method below
        // except removeAllVideoViewItem uses the adapter without a null check, so those methods
        // rely on this constructor having run.
        mActivity = context;
        initLayout();
    }

    public ZegoModeNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initLayout() {
        // Passing true attaches the inflated layout to this view and returns this view as the
        // root, so findViewById searches inside it.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.stand_mode_normal_layout, this, true);
        recyclerStandVideoView = view.findViewById(R.id.recycler_stand_video_view);
        LinearLayoutManager llManager = new LinearLayoutManager(mActivity);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // A vertical LinearLayoutManager places one video item per row, from top to bottom.
        recyclerStandVideoView.setLayoutManager(llManager);
        standVideoViewAdapter = new StandVideoViewAdapter(mActivity);
        recyclerStandVideoView.setItemAnimator(new DefaultItemAnimator());
        recyclerStandVideoView.setAdapter(standVideoViewAdapter);
    }

    /**
     * 设置 Item 大小
     *
     * @param width
     * @param height
     */
    public void setModeVideoSize(int width, int height) {
        // Both sizes are handed to the adapter; nothing is resized in this view directly.
        standVideoViewAdapter.setVideoModeHeight(height);
        standVideoViewAdapter.setVideoModeWidth(width);
    }

    /**
     * 添加Item
     *
     * @param videoView
     * @param mode
     */
    public void addVideoViewItem(RemoteVideoViewLayout videoView, String mode) {
        // Null views, an empty mode and any mode other than normal are ignored. Callers can
        // therefore pass every video view with the current mode, and only normal-mode views reach
        // the list.
        if (videoView != null && !TextUtils.isEmpty(mode) && mode.equals(RoomSharedStatus.getModeNormal()))
            standVideoViewAdapter.addItemVideoView(videoView);
    }

    /**
     * 移除视频View
     *
     * @param videoView
     * @param mode
     */
    public void removeVideoViewItem(RemoteVideoViewLayout videoView, String mode) {
        if (videoView != null && !TextUtils.isEmpty(mode) && mode.equals(RoomSharedStatus.getModeNormal()))
            standVideoViewAdapter.removeItemVideoView(videoView);
    }

    /**
     * 移除全部Item
     */
    public void removeAllVideoViewItem() {
        // Checked so that clearing does nothing when no adapter was created.
        if (standVideoViewAdapter != null)
            standVideoViewAdapter.removeAllItemVideoView();
    }

    /**
     * 模式切换调整布局
     *
     * @param mode
     */
    public void modeVideoAdapterLayout(String mode) {
        // Reads the current video layout list from the ZegoStore singleton. When the list is null
        // the adapter is left as it is; otherwise the adapter receives the new mode and the full
        // list.
        List<RemoteVideoViewLayout> layoutListVideo = ZegoStore.getInstance().getVideoLayoutMapList();
        if (layoutListVideo != null)
            standVideoViewAdapter.modeChangeVideo(mode, layoutListVideo);
    }
}
