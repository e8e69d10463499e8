/*
 * Holds an ordered list of remote video layouts for a RecyclerView and puts each one into a cell
 * whose height comes from a per-item width worked out from the window width. addItemVideoView
 * places the teacher at index 0, the local user right after the teacher, and others in arrival
 * order, and ignores an exact user-and-device repeat; removeItemVideoView drops one such pair.
 * Cells are filled only while switchMode matches RoomSharedStatus's normal mode, and
 * modeChangeVideo sets that mode and then passes a batch of layouts through addItemVideoView. Each
 * layout is detached from its old parent before it is added to a cell.
 */
package com.ixdetia.educationroom.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.util.BaseTools;

import java.util.ArrayList;
import java.util.List;

public class StandVideoViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private int windowsHeight;
    private int windowsWidth;
    /**
     * Per-item width from setSingleWidth: one sixth of the window width, clamped to 240..360 px
     * unless that sixth is zero or less.
     */
    private int singleWidth;
    private int videoModeWidth;
    private int videoModeHeight;
    /**
     * Compared with RoomSharedStatus.getModeNormal() in bind; any other value makes bind leave the
     * cell as it is.
     */
    private String switchMode = "normal";
    private List<RemoteVideoViewLayout> mRemoteVideoLayoutList;
    /**
     * Read once at construction; addItemVideoView reads a fresh teacher id on each call instead.
     */
    private String teacherId;

    public StandVideoViewAdapter(Activity activity) {
        this.mActivity = activity;
        // Must run before any bind, because the cell height is derived from singleWidth.
        setSingleWidth();
        mRemoteVideoLayoutList = new ArrayList<>();
        teacherId = GlobalParams.getInstance().getTeacherId();
    }


    class ViewHolderOne extends RecyclerView.ViewHolder {
        private RelativeLayout flVideoViewOne;

        public ViewHolderOne(View itemView) {
            super(itemView);
            flVideoViewOne = itemView.findViewById(R.id.fl_adapter_video_view);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflateOne = LayoutInflater.from(mActivity).inflate(R.layout.video_view_adapter_layout, parent, false);
        return new ViewHolderOne(inflateOne);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderOne) {
            ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
            // In any other mode the holder is not touched and keeps whatever views it already had.
            if (RoomSharedStatus.getModeNormal().equals(switchMode)) {

                // Clears the cell first so a recycled holder does not keep the previous item's
                // layout.
                viewHolderOne.flVideoViewOne.removeAllViews();
                RemoteVideoViewLayout remoteVideoViewLayout = mRemoteVideoLayoutList.get(position);

                // addView would throw if the layout still had a parent, such as another cell; the
                // cast assumes that parent is a RelativeLayout.
                RelativeLayout parent = (RelativeLayout) remoteVideoViewLayout.getParent();
                if (parent != null) {
                    //移除父控件中的View
                    parent.removeView(remoteVideoViewLayout);
                }

                RelativeLayout.LayoutParams layoutParams =
                        new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
                                , RelativeLayout.LayoutParams.WRAP_CONTENT);

                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

                // Height is 11/16 of singleWidth with integer math: 320 gives 220, and 360 gives
                // 247 because 3960 / 16 truncates.
                layoutParams.height = singleWidth * 11 / 16;

                remoteVideoViewLayout.setLayoutParams(layoutParams);
                viewHolderOne.flVideoViewOne.addView(remoteVideoViewLayout);

                remoteVideoViewLayout.getRlVideoViewBackground().setBackgroundColor(Color.BLACK);

            }
        }
    }

    /**
     * 添加视频view
     */
    public void addItemVideoView(RemoteVideoViewLayout viewLayout) {

        // This local teacherId hides the field and is read at call time, so a teacher id set after
        // construction still decides placement.
        String teacherId = GlobalParams.getInstance().getTeacherId();
        String uid = GlobalParams.getInstance().getUID();

        if (viewLayout == null || mRemoteVideoLayoutList == null) {
            return;
        }
        if (mRemoteVideoLayoutList.size() > 0) {
            int index = -1;
            for (int i = 0; i < mRemoteVideoLayoutList.size(); i++) {
                RemoteVideoViewLayout videoViewLayout = mRemoteVideoLayoutList.get(i);
                if (videoViewLayout == null) {
                    continue;
                }
                String userId = videoViewLayout.getUserId();
                String deviceId = videoViewLayout.getDeviceId();
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(deviceId)) {
                    continue;
                }
                // Same user and same device already listed means the layout is skipped; entries
                // with an empty user or device id are never matched.
                if (viewLayout.getUserId().equals(userId) && viewLayout.getDeviceId().equals(deviceId)) {
                    index = i;
                }
            }

            if (index != -1) {
                return;
            }
        }
        //教师视频第0位显示
        if (teacherId.equals(viewLayout.getUserId())) {
            // The teacher always goes to index 0. The local user goes to index 1 when the teacher
            // is at index 0, otherwise to index 0.
            mRemoteVideoLayoutList.add(0, viewLayout);
        } else if (uid.equals(viewLayout.getUserId())) {
            //教师之后是自己用户
            if (mRemoteVideoLayoutList.size() != 0
                    && teacherId.equals(mRemoteVideoLayoutList.get(0).getUserId())) {
                mRemoteVideoLayoutList.add(1, viewLayout);
            } else {
                mRemoteVideoLayoutList.add(0, viewLayout);
            }
        } else {
            //其余User正常添加
            mRemoteVideoLayoutList.add(viewLayout);
        }
        // The first entry gets a full refresh rather than a single insert.
        if (mRemoteVideoLayoutList.size() == 1) {
            //列表只有一个成员时整体刷新
            notifyDataSetChanged();
        } else {
            // The branches above do not keep the new index, so it is found again by its user and
            // device pair; the duplicate check leaves one such entry for a non-empty pair.
            for (int i = 0; i < mRemoteVideoLayoutList.size(); i++) {
                RemoteVideoViewLayout remoteVideoViewLayout = mRemoteVideoLayoutList.get(i);
                String deviceId = remoteVideoViewLayout.getDeviceId();
                String userId = remoteVideoViewLayout.getUserId();
                if (userId.equals(viewLayout.getUserId()) && deviceId.equals(viewLayout.getDeviceId())) {
                    notifyItemInserted(i);
                }
            }
        }
    }

    /**
     * Removes the last entry whose user and device ids both match the given layout; entries with
     * an empty id are never matched.
     */
    public void removeItemVideoView(RemoteVideoViewLayout viewLayout) {
        if (mRemoteVideoLayoutList != null && mRemoteVideoLayoutList.size() > 0) {
            int index = -1;
            for (int i = 0; i < mRemoteVideoLayoutList.size(); i++) {
                RemoteVideoViewLayout videoViewLayout = mRemoteVideoLayoutList.get(i);
                if (videoViewLayout == null) {
                    continue;
                }
                String deviceId = videoViewLayout.getDeviceId();
                String userId = videoViewLayout.getUserId();
                if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)) {
                    continue;
                }
                if (userId.equals(viewLayout.getUserId()) && deviceId.equals(viewLayout.getDeviceId())) {
                    index = i;
                }
            }

            if (index != -1) {
                RemoteVideoViewLayout remoteVideoViewLayout = mRemoteVideoLayoutList.get(index);
                // Empties the layout's inner video view before the entry is dropped.
                remoteVideoViewLayout.getVideoViewRoomMin().removeAllViews();
                // The index is the entry's position before removal, which is what
                // notifyItemRemoved reports.
                notifyItemRemoved(index);
                mRemoteVideoLayoutList.remove(index);
            }
        }
    }

    public void removeAllItemVideoView() {
        if (mRemoteVideoLayoutList != null && mRemoteVideoLayoutList.size() > 0) {
            // Only the list is cleared; unlike removeItemVideoView, the layouts' inner views keep
            // their children.
            mRemoteVideoLayoutList.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 变换显示模式下的videoView
     *
     * @param videoMode         标准/多媒体模式
     * @param viewLayoutList    要添加的view集合
     */
    public void modeChangeVideo(String videoMode, List<RemoteVideoViewLayout> viewLayoutList) {
        // The mode is set first so any bind caused by the adds below already sees it.
        setSwitchMode(videoMode);

        // The list is not cleared first, so current entries stay and repeats are skipped by
        // addItemVideoView.
        for (int i = 0; i < viewLayoutList.size(); i++) {
            RemoteVideoViewLayout videoViewLayout = viewLayoutList.get(i);
            addItemVideoView(videoViewLayout);
        }
    }

    @Override
    public int getItemCount() {
        return mRemoteVideoLayoutList != null ? mRemoteVideoLayoutList.size() : 0;
    }

    /**
     * 设置item宽度
     */
    public void setSingleWidth() {
        windowsHeight = BaseTools.getWindowsHeight(mActivity) - 70;
        windowsWidth = BaseTools.getWindowsWidth(mActivity);
        // Examples: a 1920 px window gives 320 (kept), 2560 gives 426 (clamped to 360), 1280 gives
        // 213 (raised to 240).
        int windowsWidths = BaseTools.getWindowsWidth(mActivity) / 6;
        if (windowsWidths > 360) {
            singleWidth = 360;
        } else if ((windowsWidths > 0) && (windowsWidths < 240)) {
            singleWidth = 240;
        } else {
            singleWidth = windowsWidths;
        }
    }

    public void setSwitchMode(String switchMode) {
        this.switchMode = switchMode;
    }

    /**
     * Returns the adapter's own list, so changes made through it are not reported to the
     * RecyclerView.
     */
    public List<RemoteVideoViewLayout> getmRemoteVideoLayoutList() {
        return mRemoteVideoLayoutList;
    }

    public void setmRemoteVideoLayoutList(List<RemoteVideoViewLayout> mRemoteVideoLayoutList) {
        // Replaces the list without any notify call; with null, getItemCount returns 0 and
        // addItemVideoView returns early.
        this.mRemoteVideoLayoutList = mRemoteVideoLayoutList;
    }

    public void setVideoModeWidth(int videoModeWidth) {
        this.videoModeWidth = videoModeWidth;
    }

    public void setVideoModeHeight(int videoModeHeight) {
        this.videoModeHeight = videoModeHeight;
    }
}
