/*
 * Keeps an ordered list of remote video layouts and shows each one in a RecyclerView cell sized to
 * a quarter of the window width with a 4:3 ratio. Callers add layouts with addItemVideoView,
 * remove them by user id with removeVideoView, or drop them all with clearVideoView, and each
 * change is reported to the RecyclerView through notify calls. When a cell is bound, the stored
 * layout is detached from whatever parent it had and attached to that cell, so one layout object
 * moves between cells instead of being copied. updateVideoSize sets a flag that makes every later
 * bind re-apply the cell size.
 */
package com.ixdetia.educationroom.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.util.BaseTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 横屏下学生视频布局宽高适配器
 */

public class RoomLargeVideoAdapter extends RecyclerView.Adapter<RoomLargeVideoAdapter.MyViewHolder> {

    private Activity mContext;
    /**
     * While -1, bind keeps the size set in the holder constructor; any other value, set only by
     * updateVideoSize, makes every bind recompute it, and only whether it differs from -1 matters.
     */
    private int mOrientation = -1;
    /**
     * Order here is the adapter position order used by bind and the notify calls.
     */
    private List<RemoteVideoViewLayout> viewRoomLayoutList = new ArrayList<>();

    public RoomLargeVideoAdapter(Activity context) {
        this.mContext = context;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout relativeViewVideo;

        public MyViewHolder(View itemView) {
            super(itemView);

            //适配宽高
            int windowsWidth = BaseTools.getWindowsWidth(mContext);
            // Integer math: a 1920 px window gives 480 x 360, and a 1000 px window gives 250 x 187
            // because 750 / 4 truncates.
            int videoViewWidth = windowsWidth / 4;
            int videoViewHeight = videoViewWidth * 3 / 4;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(videoViewWidth, videoViewHeight);

            relativeViewVideo = (RelativeLayout) itemView.findViewById(R.id.relative_two_video_view);
            // The size is fixed from the window width when the holder is created, so a later width
            // change reaches recycled holders only through bind after updateVideoSize.
            relativeViewVideo.setLayoutParams(layoutParams);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewOne = LayoutInflater.from(mContext).inflate(R.layout.room_large_video_layout, parent, false);
        return new MyViewHolder(viewOne);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Position must be inside the list; the RecyclerView only asks for positions below
        // getItemCount.
        RemoteVideoViewLayout viewRoomLayout = viewRoomLayoutList.get(position);
        //移除父控件中的View
        holder.relativeViewVideo.removeView(viewRoomLayout);
        //移除所有子View
        holder.relativeViewVideo.removeAllViews();

        // A view can have only one parent, and addView below would throw IllegalStateException if
        // the layout were still attached to another cell or container; the cast assumes that
        // parent is a RelativeLayout.
        RelativeLayout parent = (RelativeLayout) viewRoomLayout.getParent();
        if (parent != null) {
            //移除父控件中的View
            parent.removeView(viewRoomLayout);
        }
        //适配宽高
        if (mOrientation != -1) {
            // Same formula as the constructor, read again so a window width that changed after
            // rotation is used.
            int windowsWidth = BaseTools.getWindowsWidth(mContext);
            int videoViewWidth = windowsWidth / 4;
            int videoViewHeight = videoViewWidth * 3 / 4;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(videoViewWidth, videoViewHeight);
            holder.relativeViewVideo.setLayoutParams(layoutParams);
        }
        //添加到父控件
        holder.relativeViewVideo.addView(viewRoomLayout);
    }

    /**
     * Adds a layout unless the last stored entry with the same user id also has the same device
     * id; a known user on a new device becomes an extra entry at the end.
     */
    public void addItemVideoView(RemoteVideoViewLayout viewRoomLayout) {
        if (viewRoomLayoutList != null) {

            if (viewRoomLayoutList.size() > 0) {

                //记录ViewHolder的列表长度
                int position = viewRoomLayoutList.size();

                // If a user id occurs more than once, the last occurrence wins.
                int index = -1;
                for (int i = 0; i < viewRoomLayoutList.size(); i++) {
                    RemoteVideoViewLayout viewRoom = viewRoomLayoutList.get(i);
                    if (viewRoom == null) {
                        continue;
                    }
                    if (viewRoom.getUserId().equals(viewRoomLayout.getUserId())) {
                        index = i;
                    }
                }
                // Position is the old size, so this insert is an append and notifyItemInserted
                // reports exactly the new index.
                if (index == -1) {
                    //首次加入新成员
                    viewRoomLayoutList.add(position, viewRoomLayout);
                    notifyItemInserted(position);
                } else {
                    RemoteVideoViewLayout roomLayout = viewRoomLayoutList.get(index);
                    if (null != roomLayout) {
                        // Same user and same device means the layout is already shown, so nothing
                        // changes.
                        if (roomLayout.getDeviceId().equals(viewRoomLayout.getDeviceId())) {
                            return;
                        } else {
                            viewRoomLayoutList.add(viewRoomLayoutList.size(), viewRoomLayout);
                            notifyItemInserted(position);
                        }
                    }
                }

            } else {
                //首次加入房间,第一个成员
                viewRoomLayoutList.add(viewRoomLayout);
                // First entry, so the whole list is refreshed rather than one insert reported.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 指定UserId移除学生布局View
     *
     * @param userId userId
     */
    public void removeVideoView(String userId) {
        // Holds a user id once per matching entry rather than indices; two entries for user "a"
        // give ["a", "a"], so removeAdapterVideoView runs twice and each call removes the last
        // remaining match.
        List<String> indexList = new ArrayList<>();
        if (viewRoomLayoutList != null) {

            for (int i = 0; i < viewRoomLayoutList.size(); i++) {
                RemoteVideoViewLayout viewRoomLayout = viewRoomLayoutList.get(i);
                if (viewRoomLayout == null) {
                    continue;
                }
                String uid = viewRoomLayout.getUserId();
                if (userId.equals(uid)) {
                    indexList.add(userId);
                }
            }
            if (indexList.size() > 0) {
                for (int i = 0; i < indexList.size(); i++) {
                    String indexUserID = indexList.get(i);
                    if (!TextUtils.isEmpty(indexUserID)) {
                        removeAdapterVideoView(indexUserID);
                    }
                }
                indexList.clear();
            }
        }
    }

    /**
     * 移除Adapter关联的视频View
     *
     * @param userId userId
     */
    private void removeAdapterVideoView(String userId) {
        // An empty id is ignored, and entries whose own user id is empty never match.
        if (viewRoomLayoutList != null
                && viewRoomLayoutList.size() > 0
                && !TextUtils.isEmpty(userId)) {

            int index = -1;
            for (int i = 0; i < viewRoomLayoutList.size(); i++) {
                RemoteVideoViewLayout viewRoomLayout = viewRoomLayoutList.get(i);
                if (viewRoomLayout == null) {
                    continue;
                }
                String roomLayoutUserId = viewRoomLayout.getUserId();
                if (TextUtils.isEmpty(roomLayoutUserId)) {
                    continue;
                }
                if (roomLayoutUserId.equals(userId)) {
                    index = i;
                }
            }
            if (index != -1) {
                RemoteVideoViewLayout viewRoomLayout = viewRoomLayoutList.get(index);
                if (null != viewRoomLayout) {
                    // Empties the layout's own children before it leaves the list.
                    viewRoomLayout.removeAllViews();
                    viewRoomLayoutList.remove(index);
                    // Reported after the list removal using the index the entry had, so later
                    // items shift down by one.
                    notifyItemRemoved(index);
                }
            }
        }
    }

    /**
     * Collects every non-empty user id first and then removes by id, so the list is not changed
     * while it is being scanned.
     */
    public void clearVideoView() {
        //临时保存userId的列表
        List<String> indexList = new ArrayList<>();
        if (viewRoomLayoutList != null) {
            for (int i = 0; i < viewRoomLayoutList.size(); i++) {
                RemoteVideoViewLayout viewRoomLayout = viewRoomLayoutList.get(i);
                if (viewRoomLayout == null) {
                    continue;
                }
                String uid = viewRoomLayout.getUserId();

                if (!TextUtils.isEmpty(uid)) {
                    indexList.add(uid);
                }
            }

            if (indexList.size() > 0) {
                for (int i = 0; i < indexList.size(); i++) {
                    String indexUserID = indexList.get(i);
                    if (!TextUtils.isEmpty(indexUserID)) {
                        removeAdapterVideoView(indexUserID);
                    }
                }
                indexList.clear();
                // Runs only when at least one id was collected, and drops whatever entries the
                // per-id pass left, such as ones with an empty user id.
                viewRoomLayoutList.clear();
            }
        }
    }

    /**
     * 切换横竖屏时更新视频窗口尺寸
     *
     * @param orientation 不为-1时重新设置窗口宽高
     */
    public void updateVideoSize(int orientation) {

        // On an empty list, orientation is not stored.
        if (viewRoomLayoutList != null && viewRoomLayoutList.size() > 0) {
            mOrientation = orientation;
            // Rebinding every cell is what applies the new size, since bind checks mOrientation.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list, so changes made through it are not reported to the
     * RecyclerView.
     */
    public List<RemoteVideoViewLayout> getViewRoomLayoutList() {
        return viewRoomLayoutList;
    }

    @Override
    public int getItemCount() {
        return viewRoomLayoutList == null ? 0 : viewRoomLayoutList.size();
    }
}
