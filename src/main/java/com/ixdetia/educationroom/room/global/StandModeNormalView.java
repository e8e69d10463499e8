/*
 * Wraps a vertical RecyclerView whose adapter shows remote video tiles in the normal room mode.
 * Add and remove calls are filtered by the mode string, so only "normal" changes the list. For a
 * mode switch, modeVideoAdapterLayout pushes the whole tile list from RoomStore to the adapter.
 * Size settings and list changes are all delegated to the adapter.
 */
package com.ixdetia.educationroom.room.global;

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

import java.util.List;

public class StandModeNormalView extends RelativeLayout{
    private Activity mActivity;

    private RecyclerView recyclerStandVideoView;

    private StandVideoViewAdapter standVideoViewAdapter;

    /**
     * Only this constructor inflates the layout and creates the adapter. The attribute-based
     * constructors leave the RecyclerView and adapter null, and removeAllVideoViewItem is the one
     * method that checks for that.
     */
    public StandModeNormalView(Activity context) {
        super(context);
        mActivity = context;

        initLayout();
    }

    public StandModeNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandModeNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initLayout() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.stand_mode_normal_layout, this, true);

        recyclerStandVideoView = view.findViewById(R.id.recycler_stand_video_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // A vertical LinearLayoutManager stacks the tiles in one column, top to bottom.
        recyclerStandVideoView.setLayoutManager(layoutManager);
        standVideoViewAdapter = new StandVideoViewAdapter(mActivity);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

        recyclerStandVideoView.setItemAnimator(itemAnimator);
        recyclerStandVideoView.setAdapter(standVideoViewAdapter);
    }

    /**
     * Forwards the tile size to the adapter; nothing here re-lays out the list.
     */
    public void setModeVideoSize(int itemWidth,int itemHeight) {
        standVideoViewAdapter.setVideoModeHeight(itemHeight);
        standVideoViewAdapter.setVideoModeWidth(itemWidth);
    }

    /**
     * A null tile, an empty mode or any mode other than "normal" is ignored, so tiles passed
     * during video or screen mode are not added here.
     */
    public void addVideoViewItem(RemoteVideoViewLayout videoViewLayout,String roomVideoMode){
        if(videoViewLayout != null && !TextUtils.isEmpty(roomVideoMode)) {
            if (roomVideoMode.equals(RoomSharedStatus.getModeNormal())) {
                standVideoViewAdapter.addItemVideoView(videoViewLayout);
            }
        }
    }

    public void removeVideoViewItem(RemoteVideoViewLayout videoViewLayout,String roomVideoMode){
        if (videoViewLayout != null && !TextUtils.isEmpty(roomVideoMode)) {
            if (roomVideoMode.equals(RoomSharedStatus.getModeNormal())) {
                standVideoViewAdapter.removeItemVideoView(videoViewLayout);
            }
        }
    }

    public void removeAllVideoViewItem(){
        if (standVideoViewAdapter != null){
            standVideoViewAdapter.removeAllItemVideoView();
        }
    }

    /**
     * Passes the selected mode together with RoomStore's full tile list; a null list skips the
     * call entirely.
     */
    public void modeVideoAdapterLayout(String selectedModeValue) {
        List<RemoteVideoViewLayout> videoViewList = RoomStore.getInstance().getVideoLayoutMapList();
        if (videoViewList != null) {
            standVideoViewAdapter.modeChangeVideo(selectedModeValue,videoViewList);
        }
    }
}
