/*
 * Arranges remote video tiles inside one container as a grid that follows the number of
 * participants, from one full-area tile up to seven. The Activity constructor inflates the layout
 * and finds the container, and setModeVideoSize stores the area's pixel size that every tile size
 * and offset is computed from. Each tile is placed by setting width, height and left/top margins
 * on its RelativeLayout parameters, and the container's child order is the slot order. A whole
 * list can be laid out at once, one new tile can be appended while its peers are reshaped, and one
 * tile can be removed by user and device id with the rest reflowed into the smaller grid. The
 * single-tile add reads ZegoStore's tile list to choose its layout, so that list and the
 * container's children have to stay in step.
 */
package com.ixdetia.educationroom.zegoLive;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.bean.VerifySdkBean;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;

import java.util.List;

/**
 * Slot layouts by count N, with W and H the stored area size: N=1 fills the area; N=2 is two W/2 x
 * H halves side by side; N=3 is a full-height left half and a right column split into two H/2
 * cells; N=4 is a 2x2 grid; N=5 has a top row of 2W/3 and W/3 and a bottom row of three W/3 cells;
 * N=6 is a 3x2 grid; N=7 has a top row of W/2 and two W/4 cells and a bottom row of four W/4
 * cells. Slot 0 is always the top-left cell.
 */
public class ZegoModeVideoView extends RelativeLayout {

    /**
     * Log tag, used only by the diagnostic line in removeItemVideoView.
     */
    private static final String TAG_LOG = ZegoModeVideoView.class.getSimpleName();

    /**
     * Set only by the Activity constructor and used as the inflater's context in initLayout; the
     * other two constructors leave it null.
     */
    private Activity mActivity;

    /**
     * Pixel width of the whole video area, since LayoutParams sizes and margins are in pixels.
     * Every tile width and horizontal margin is a fraction of it, so it must be set through
     * setModeVideoSize before tiles are added; while it is 0 most tiles get zero width.
     */
    private int videoModeWidth;
    /**
     * Pixel height of the whole video area, used the same way as the width for tile heights and
     * vertical margins; half-height rows start at videoModeHeight / 2.
     */
    private int videoModeHeight;

    /**
     * Container that holds the tiles; its child index is the tile's slot in the grid. It stays
     * null unless initLayout or setLlVideoToolTop assigns it.
     */
    private RelativeLayout llVideoToolTop;

    /**
     * Inflation constructor with a style attribute; it does not call initLayout, so the tile
     * container stays null until setLlVideoToolTop supplies one.
     */
    public ZegoModeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The only constructor that builds the view's content: it keeps the Activity and then calls
     * initLayout, which needs mActivity set first because it inflates from it.
     */
    public ZegoModeVideoView(Activity activity) {
        super(activity);
        mActivity = activity;
        // Must run after mActivity is assigned on the line above, since the inflater is created
        // from that field.
        initLayout();
    }

    /**
     * XML inflation constructor; like the three-argument form it skips initLayout, leaving
     * mActivity and the tile container null.
     */
    public ZegoModeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates the video layout into this view and records the tile container found inside it.
     */
    private void initLayout(){
        // With attachToRoot set to true the inflated content is added under this view and the
        // returned view is this view itself, so the lookup below searches the newly inflated
        // hierarchy.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.stand_mode_video_layout, this, true);
        // The cast requires the layout's container id to be a RelativeLayout; the margin-based
        // placement used everywhere else relies on RelativeLayout.LayoutParams.
        llVideoToolTop = (RelativeLayout) view.findViewById(R.id.ll_video_tool_top);
        setLlVideoToolTop(llVideoToolTop);
    }

    /**
     * Stores the area size only; tiles already in the container keep their old sizes until the
     * next add or remove recomputes them from the new values.
     */
    public void setModeVideoSize(int videoModeWidth, int videoModeHeight) {
        setVideoModeWidth(videoModeWidth);

        setVideoModeHeight(videoModeHeight);
    }

    /**
     * Lays out a whole list of tiles at once, giving list element i slot i of the grid for the
     * list's size. Each tile is first detached from any current parent and then inserted at index
     * i. List sizes of 0 or above 7 match no case, so no tile is detached or added.
     */
    public void addItemVideoView(List<RemoteVideoViewLayout> remoteVideoViewLayooutList) {
        // 推流直播状态，创建布局并添加到布局界面
        GlobalParams.getInstance().getTeacherId();
        // The list size picks the grid shape; within each case the inner switch on i picks the
        // cell. All cases repeat the same detach, size, insert steps and differ only in the
        // geometry.
        switch (remoteVideoViewLayooutList.size()) {
            // Single tile: it gets MATCH_PARENT in both directions, so it fills the container
            // whatever the stored width and height are.
            case 1:
                for (int i = 0; i < remoteVideoViewLayooutList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = remoteVideoViewLayooutList.get(i);

                    // ViewGroup.addView rejects a child that already has a parent, so the tile is
                    // removed from its old container first. The cast assumes that parent is a
                    // RelativeLayout.
                    RelativeLayout llrl = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (llrl != null) {
                        llrl.removeView(remoteVideoViewLayout);
                    }

                    // The WRAP_CONTENT arguments are overwritten just below, so only the width,
                    // height and margins set afterwards decide the tile's size and position.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.setMargins(0,0,0,0);
                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    // Inserting at index i makes list element i child i only when the container
                    // started empty; children already present shift behind the inserted ones, and
                    // later reflows treat the combined child order as the slot order.
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;

            // Two tiles side by side, each W/2 wide and full height. With W=1200 and H=600 both
            // are 600x600, the first at x=0 and the second at x=600.
            case 2:
                for (int i = 0; i < remoteVideoViewLayooutList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = remoteVideoViewLayooutList.get(i);

                    RelativeLayout llrl = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (llrl != null) {
                        llrl.removeView(remoteVideoViewLayout);
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    switch (i) {
                        case 0:
                            // Integer division: with an odd width such as 1001 both halves are 500
                            // wide and the second starts at 500, so together they cover 1000 of
                            // the 1001 pixels.
                            layoutParams.width = this.videoModeWidth / 2;
                            layoutParams.height = this.videoModeHeight;
                            layoutParams.setMargins(0,0,0,0);
                            break;
                        case 1:
                            layoutParams.width = this.videoModeWidth / 2;
                            layoutParams.height = this.videoModeHeight;
                            // The left margin alone moves this tile to the right half, because
                            // RelativeLayout places a child with no alignment rules at its
                            // top-left corner plus its margins.
                            layoutParams.setMargins(this.videoModeWidth / 2,0,0,0);
                            break;
                    }
                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;

            // Three tiles: one full-height left half and a right column split into two. With
            // W=1200 and H=600 slot 0 is 600x600 at (0,0), slot 1 is 600x300 at (600,0) and slot 2
            // is 600x300 at (600,300).
            case 3:
                for (int i = 0; i < remoteVideoViewLayooutList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = remoteVideoViewLayooutList.get(i);

                    RelativeLayout llrl = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (llrl != null) {
                        llrl.removeView(remoteVideoViewLayout);
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    switch (i) {
                        // Slot 0 keeps the full height, which makes it twice as tall as the two
                        // right-hand cells.
                        case 0:
                            layoutParams.width = this.videoModeWidth / 2;
                            layoutParams.height = this.videoModeHeight;
                            layoutParams.setMargins(0,0,0,0);
                            break;
                        case 1:
                            layoutParams.width = this.videoModeWidth / 2;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth / 2,0,0,0);
                            break;
                        case 2:
                            layoutParams.width = this.videoModeWidth / 2;
                            layoutParams.height = this.videoModeHeight / 2;
                            // Both margins are set here: x = W/2 puts the tile in the right column
                            // and y = H/2 puts it under slot 1.
                            layoutParams.setMargins(this.videoModeWidth / 2,this.videoModeHeight / 2,0,0);
                            break;
                    }

                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;

            // Four equal quarters in a 2x2 grid filled row by row: slots 0 and 1 on the top row,
            // slots 2 and 3 on the bottom row, each W/2 x H/2.
            case 4:
                for (int i = 0; i < remoteVideoViewLayooutList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = remoteVideoViewLayooutList.get(i);

                    RelativeLayout llrl = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (llrl != null) {
                        llrl.removeView(remoteVideoViewLayout);
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    switch (i) {
                        case 0:
                            layoutParams.width = this.videoModeWidth / 2;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(0, 0, 0, 0);
                            break;
                        case 1:
                            layoutParams.width = this.videoModeWidth / 2;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth / 2, 0, 0, 0);
                            break;
                        case 2:
                            layoutParams.width = this.videoModeWidth / 2;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(0, this.videoModeHeight / 2, 0, 0);
                            break;
                        case 3:
                            layoutParams.width = this.videoModeWidth / 2;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth / 2, this.videoModeHeight / 2, 0, 0);
                            break;
                    }

                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;

            // Five tiles: a top row with a wide cell of 2W/3 and a narrow cell of W/3, and a
            // bottom row of three W/3 cells. With W=1200 and H=600 the top cells are 800x300 at
            // x=0 and 400x300 at x=800, and the bottom cells are 400x300 at x=0, 400 and 800,
            // y=300.
            case 5:
                for (int i = 0; i < remoteVideoViewLayooutList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = remoteVideoViewLayooutList.get(i);

                    RelativeLayout llrl = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (llrl != null) {
                        llrl.removeView(remoteVideoViewLayout);
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    switch (i) {
                        case 0:
                            // Multiplying before dividing gives 2W/3 without losing the fraction
                            // twice; with W=1000 this is 666, while the neighbouring W/3 cell is
                            // 333, so the row covers 999 pixels.
                            layoutParams.width = this.videoModeWidth * 2 / 3;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(0, 0, 0, 0);
                            break;
                        case 1:
                            layoutParams.width = this.videoModeWidth / 3;
                            layoutParams.height = this.videoModeHeight / 2;
                            // The narrow top cell starts where the wide cell ends, at the same
                            // 2W/3 offset.
                            layoutParams.setMargins(this.videoModeWidth * 2 / 3, 0, 0, 0);
                            break;
                        case 2:
                            layoutParams.width = this.videoModeWidth / 3;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(0, this.videoModeHeight / 2, 0, 0);
                            break;
                        case 3:
                            layoutParams.width = this.videoModeWidth / 3;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth / 3, this.videoModeHeight / 2, 0, 0);
                            break;
                        case 4:
                            layoutParams.width = this.videoModeWidth / 3;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth * 2 / 3, this.videoModeHeight / 2, 0, 0);
                            break;
                    }

                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;

            // Six tiles in a 3x2 grid of W/3 x H/2 cells, filled row by row; column offsets are 0,
            // W/3 and 2W/3. With W=1200 these are 0, 400 and 800.
            case 6:
                for (int i = 0; i < remoteVideoViewLayooutList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = remoteVideoViewLayooutList.get(i);

                    RelativeLayout llrl = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (llrl != null) {
                        llrl.removeView(remoteVideoViewLayout);
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    switch (i) {
                        case 0:
                            layoutParams.width = this.videoModeWidth / 3;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(0, 0, 0, 0);
                            break;
                        case 1:
                            layoutParams.width = this.videoModeWidth / 3;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth / 3, 0, 0, 0);
                            break;
                        case 2:
                            layoutParams.width = this.videoModeWidth / 3;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth * 2 / 3, 0, 0, 0);
                            break;
                        case 3:
                            layoutParams.width = this.videoModeWidth / 3;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(0, this.videoModeHeight / 2, 0, 0);
                            break;
                        case 4:
                            layoutParams.width = this.videoModeWidth / 3;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth / 3, this.videoModeHeight / 2, 0, 0);
                            break;
                        case 5:
                            layoutParams.width = this.videoModeWidth / 3;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth * 2 / 3, this.videoModeHeight / 2, 0, 0);
                            break;
                    }

                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;

            // Seven tiles: a top row of one W/2 cell and two W/4 cells, and a bottom row of four
            // W/4 cells. With W=1200 and H=600 the top cells start at x=0, 600 and 900, and the
            // bottom cells are 300x300 at x=0, 300, 600 and 900, y=300.
            case 7:
                for (int i = 0; i < remoteVideoViewLayooutList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = remoteVideoViewLayooutList.get(i);

                    RelativeLayout llrl = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (llrl != null) {
                        llrl.removeView(remoteVideoViewLayout);
                    }

                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    switch (i) {
                        case 0:
                            // Only slot 0 is double width; every other slot in this layout is a
                            // quarter of the width.
                            layoutParams.width = this.videoModeWidth / 2;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(0, 0, 0, 0);
                            break;
                        case 1:
                            layoutParams.width = this.videoModeWidth / 4;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth / 2, 0, 0, 0);
                            break;
                        case 2:
                            layoutParams.width = this.videoModeWidth / 4;
                            layoutParams.height = this.videoModeHeight / 2;
                            // 3W/4 is computed as W*3/4 so that with W=1000 it is 750, the right
                            // edge of the W/4 cell that starts at W/2.
                            layoutParams.setMargins(this.videoModeWidth * 3 / 4, 0, 0, 0);
                            break;
                        case 3:
                            layoutParams.width = this.videoModeWidth / 4;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(0, this.videoModeHeight / 2, 0, 0);
                            break;
                        case 4:
                            layoutParams.width = this.videoModeWidth / 4;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth / 4, this.videoModeHeight / 2, 0, 0);
                            break;
                        case 5:
                            layoutParams.width = this.videoModeWidth / 4;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth / 2, this.videoModeHeight / 2, 0, 0);
                            break;
                        case 6:
                            layoutParams.width = this.videoModeWidth / 4;
                            layoutParams.height = this.videoModeHeight / 2;
                            layoutParams.setMargins(this.videoModeWidth * 3 / 4, this.videoModeHeight / 2, 0, 0);
                            break;
                    }

                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;
        }
    }

    //处理新出现的用户
    public void addItemVideoView(RemoteVideoViewLayout remoteVideoViewLayout) {
        // Appends one new tile and reshapes the tiles already in the container so that all of them
        // form the grid for ZegoStore's current list size. That size is read as the count
        // including the new tile: for size N the existing children are moved into slots 0 to N-2
        // and the new tile takes slot N-1 at the end of the child order.
        List<RemoteVideoViewLayout> remoteVideoLayoutMap = ZegoStore.getInstance().getVideoLayoutMapList();
        // When ZegoStore has no list the method returns without detaching or attaching the tile.
        if (remoteVideoLayoutMap != null) {
            // The tile is detached from any current parent before the size switch, so it is
            // detached even when the size matches no case below and the tile is then not added
            // anywhere.
            RelativeLayout llrl = (RelativeLayout) remoteVideoViewLayout.getParent();
            if (llrl != null) {
                llrl.removeView(remoteVideoViewLayout);
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sizes 0 and above 7 match no case, so no child is reshaped and the new tile is not
            // added.
            int rLayoutSize = remoteVideoLayoutMap.size();
            switch (rLayoutSize) {
                // First tile: W wide and MATCH_PARENT high at the origin. Unlike the other cases
                // this branch uses the container without a null check, so the container must
                // already exist.
                case 1:
                    layoutParams.width = this.videoModeWidth;
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.setMargins(0,0,0,0);
                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    // addView without an index appends at the end, which puts the new tile in the
                    // last slot that its geometry was computed for.
                    llVideoToolTop.addView(remoteVideoViewLayout);
                    break;

                // Second tile: every existing child becomes the left half at the origin; with
                // exactly one existing child that is slot 0. With W=1200 it becomes 600xH at (0,0)
                // and the new tile 600 wide at (600,0).
                case 2:
                    if (llVideoToolTop != null) {
                        // Existing children are cast to RelativeLayout and their current
                        // LayoutParams to RelativeLayout.LayoutParams, so each child must already
                        // carry RelativeLayout parameters.
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout childLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
                            childParams.width = this.videoModeWidth / 2;
                            childParams.height = this.videoModeHeight;
                            childParams.setMargins(0,0,0,0);
                            childLayout.setLayoutParams(childParams);
                        }
                        layoutParams.width = this.videoModeWidth / 2;
                        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.setMargins(this.videoModeWidth / 2, 0,0, 0);
                        remoteVideoViewLayout.setLayoutParams(layoutParams);
                        llVideoToolTop.addView(remoteVideoViewLayout);
                    }
                    break;
                // Third tile: child 0 becomes the full-height left half and child 1 the top of the
                // right column; an index of 2 or more matches no inner case and keeps its old
                // parameters.
                case 3:
                    if (llVideoToolTop != null) {
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout childLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight;
                                    childParams.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 2, 0, 0, 0);
                                    break;
                            }
                            childLayout.setLayoutParams(childParams);
                        }

                        // The new tile takes the bottom of the right column, slot 2 of the
                        // three-tile layout, at (W/2, H/2).
                        layoutParams.width = this.videoModeWidth / 2;
                        layoutParams.height = this.videoModeHeight / 2;
                        layoutParams.setMargins(this.videoModeWidth / 2, this.videoModeHeight / 2, 0, 0);

                        remoteVideoViewLayout.setLayoutParams(layoutParams);
                        llVideoToolTop.addView(remoteVideoViewLayout);
                    }
                    break;
                // Fourth tile: children 0 to 2 become the top-left, top-right and bottom-left
                // quarters, and the new tile below fills the bottom-right quarter.
                case 4:
                    if (llVideoToolTop != null) {
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout childLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 2, 0, 0, 0);
                                    break;
                                case 2:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0,this.videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            childLayout.setLayoutParams(childParams);
                        }
                        layoutParams.width = this.videoModeWidth / 2;
                        layoutParams.height = this.videoModeHeight / 2;
                        layoutParams.setMargins(this.videoModeWidth / 2,this.videoModeHeight / 2,0, 0);
                        remoteVideoViewLayout.setLayoutParams(layoutParams);
                        llVideoToolTop.addView(remoteVideoViewLayout);
                    }
                    break;

                // Fifth tile: child 0 becomes the wide 2W/3 cell, child 1 the narrow top-right
                // cell, and children 2 and 3 the first two bottom cells; the new tile gets the
                // last bottom cell.
                case 5:
                    if (llVideoToolTop != null) {
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout childLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    childParams.width = this.videoModeWidth * 2 / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth * 2 / 3, 0, 0, 0);
                                    break;
                                case 2:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0,this.videoModeHeight / 2, 0, 0);
                                    break;
                                case 3:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 3,this.videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            childLayout.setLayoutParams(childParams);
                        }

                        // The new tile takes slot 4 of the five-tile layout, W/3 wide at (2W/3,
                        // H/2). With W=1200 and H=600 it is 400x300 at (800,300).
                        layoutParams.width = this.videoModeWidth / 3;
                        layoutParams.height = this.videoModeHeight / 2;
                        layoutParams.setMargins(this.videoModeWidth * 2 / 3,this.videoModeHeight / 2, 0, 0);

                        remoteVideoViewLayout.setLayoutParams(layoutParams);
                        llVideoToolTop.addView(remoteVideoViewLayout);
                    }
                    break;

                // Sixth tile: children 0 to 4 are reset to the first five cells of the 3x2 grid,
                // and the new tile gets the sixth.
                case 6:
                    if (llVideoToolTop != null) {
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout childLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 3,0, 0, 0);
                                    break;
                                case 2:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth * 2 / 3,0, 0, 0);
                                    break;
                                case 3:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0, this.videoModeHeight / 2, 0, 0);
                                    break;
                                case 4:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 3,this.videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            childLayout.setLayoutParams(childParams);
                        }

                        // Bottom-right cell of the 3x2 grid, slot 5. With W=1200 and H=600 it is
                        // 400x300 at (800,300).
                        layoutParams.width = this.videoModeWidth / 3;
                        layoutParams.height = this.videoModeHeight / 2;
                        layoutParams.setMargins(this.videoModeWidth * 2 / 3,this.videoModeHeight / 2, 0, 0);

                        remoteVideoViewLayout.setLayoutParams(layoutParams);
                        llVideoToolTop.addView(remoteVideoViewLayout);
                    }
                    break;

                // Seventh tile: children 0 to 5 take the half-width top cell, the two top quarters
                // and the first three bottom quarters; the new tile gets the last bottom quarter.
                case 7:
                    if (llVideoToolTop != null) {
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout childLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    childParams.width = this.videoModeWidth / 4;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 2,0, 0, 0);
                                    break;
                                case 2:
                                    childParams.width = this.videoModeWidth / 4;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth * 3 / 4,0, 0, 0);
                                    break;
                                case 3:
                                    childParams.width = this.videoModeWidth / 4;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0, this.videoModeHeight / 2, 0, 0);
                                    break;
                                case 4:
                                    childParams.width = this.videoModeWidth / 4;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 4, this.videoModeHeight / 2, 0, 0);
                                    break;
                                case 5:
                                    childParams.width = this.videoModeWidth / 4;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 2, this.videoModeHeight / 2, 0, 0);
                                    break;

                            }
                            childLayout.setLayoutParams(childParams);
                        }

                        // Slot 6 of the seven-tile layout: W/4 wide at (3W/4, H/2). With W=1200
                        // and H=600 it is 300x300 at (900,300).
                        layoutParams.width = this.videoModeWidth / 4;
                        layoutParams.height = this.videoModeHeight / 2;
                        layoutParams.setMargins(this.videoModeWidth * 3 / 4,this.videoModeHeight / 2, 0, 0);

                        remoteVideoViewLayout.setLayoutParams(layoutParams);
                        llVideoToolTop.addView(remoteVideoViewLayout);
                    }
                    break;
            }
        }
    }

    /**
     * Removes the container child whose user id and device id both equal those of the given tile,
     * then reflows the remaining children into the grid for their new count. The match is by ids,
     * so the given tile does not have to be the same instance as the child. Nothing happens when
     * the container or the argument is null.
     */
    public void removeItemVideoView(RemoteVideoViewLayout remoteVideoViewLayout) {
        //删除图层
        if (llVideoToolTop != null) {
            if (remoteVideoViewLayout != null) {
                // Logs the child count before removal, for diagnostics only.
                Log.i(TAG_LOG, " removeItemVideoView llVideoToolTop 01 : " + llVideoToolTop.getChildCount());

                // 先删除子View
                int index = -1;
                // The scan runs over every child and keeps the last match, so if two children
                // share the same user and device ids only the later one is removed.
                for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                    // Every child is cast to RemoteVideoViewLayout, so the container must hold
                    // only such tiles when this runs.
                    RemoteVideoViewLayout mRemoteVideoLayout = (RemoteVideoViewLayout) llVideoToolTop.getChildAt(i);
                    String childUserId = mRemoteVideoLayout.getUserId();
                    String childMediaId = mRemoteVideoLayout.getDeviceId();
                    // equals is called on the given tile's ids, so both must be non-null; a child
                    // whose ids are null simply does not match.
                    if (remoteVideoViewLayout.getUserId().equals(childUserId) && remoteVideoViewLayout.getDeviceId().equals(childMediaId)) {
                        index = i;
                    }
                }
                // When no child matches, nothing is removed, but the remaining children are still
                // reflowed below for the current count.
                if (index != -1) {
                    llVideoToolTop.removeViewAt(index);
                }

                // Removal shifts later children down one index, so each takes the next lower slot.
                // For example, removing slot 1 of four tiles turns the old slots 0, 2 and 3 into
                // the three-tile layout, and the old slot 2 moves to the top of the right column.
                switch (llVideoToolTop.getChildCount()) {
                    // A single remaining tile gets the stored W x H at the origin rather than
                    // MATCH_PARENT, so it matches the area size only when that size has been set.
                    case 1:
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout childLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
                            childParams.width = this.videoModeWidth;
                            childParams.height = this.videoModeHeight;
                            childParams.setMargins(0, 0, 0, 0);
                            childLayout.setLayoutParams(childParams);
                        }
                        break;
                    // Two remaining tiles become left and right halves, each at full height.
                    case 2:
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout childLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight;
                                    childParams.setMargins(0,0,0,0);
                                    break;
                                case 1:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight;
                                    childParams.setMargins(this.videoModeWidth / 2,0,0,0);
                                    break;
                            }
                            childLayout.setLayoutParams(childParams);
                        }
                        break;
                    // Three remaining tiles: a full-height left half plus a right column split at
                    // H/2.
                    case 3:
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout childLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight;
                                    childParams.setMargins(0, 0,0, 0);
                                    break;
                                case 1:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 2,0, 0, 0);
                                    break;
                                case 2:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 2,this.videoModeHeight / 2,0, 0);
                                    break;
                            }
                            childLayout.setLayoutParams(childParams);
                        }
                        break;

                    // Four remaining tiles form the 2x2 grid, filled row by row.
                    case 4:
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout childLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 2, 0, 0, 0);
                                    break;
                                case 2:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0,this.videoModeHeight / 2, 0, 0);
                                    break;
                                case 3:
                                    childParams.width = this.videoModeWidth / 2;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 2,this.videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            childLayout.setLayoutParams(childParams);
                        }
                        break;

                    // Five remaining tiles: a 2W/3 and W/3 top row and three W/3 cells on the
                    // bottom row.
                    case 5:
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout childLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    childParams.width = this.videoModeWidth * 2 / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth * 2 / 3, 0, 0, 0);
                                    break;
                                case 2:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0,this.videoModeHeight / 2, 0, 0);
                                    break;
                                case 3:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 3,this.videoModeHeight / 2, 0, 0);
                                    break;
                                case 4:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth * 2 / 3,this.videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            childLayout.setLayoutParams(childParams);
                        }

                        break;
                    // Six remaining tiles form the 3x2 grid of W/3 x H/2 cells.
                    case 6:
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout childLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) childLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 3,0, 0, 0);
                                    break;
                                case 2:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth * 2 / 3,0, 0, 0);
                                    break;
                                case 3:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(0, this.videoModeHeight / 2, 0, 0);
                                    break;
                                case 4:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth / 3,this.videoModeHeight / 2, 0, 0);
                                    break;
                                case 5:
                                    childParams.width = this.videoModeWidth / 3;
                                    childParams.height = this.videoModeHeight / 2;
                                    childParams.setMargins(this.videoModeWidth * 2 / 3,this.videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            childLayout.setLayoutParams(childParams);
                        }
                        break;

                    // Counts of zero or above six leave the remaining children with the parameters
                    // they already had.
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Clears every tile from the container; the check skips the call when the container is missing
     * or already empty.
     */
    public void removeAllVideoViewItem() {
        if (llVideoToolTop != null && llVideoToolTop.getChildCount() > 0) {
            llVideoToolTop.removeAllViews();
        }
    }

    /**
     * Looks up the tile for the camera stream of the user id returned by GlobalParams.getTeacherId
     * and adds it to the page root passed in, outside the tile grid. It does nothing unless the
     * tile container exists, that id is non-empty, and ZegoStore has both a camera entry and a
     * tile for it.
     */
    public void setScreenVideoType(RelativeLayout llPageRoot) {
        if (llVideoToolTop != null) {
            // An empty or null id stops the lookup here, because TextUtils.isEmpty treats both as
            // empty.
            String teacherId = GlobalParams.getInstance().getTeacherId();
            if (!TextUtils.isEmpty(teacherId)) {
                //老师的摄像头
                VerifySdkBean cameraMapView = ZegoStore.getInstance().getVideoSocketTypeMapView(teacherId, "camera");
                // ZegoStore returns the entry recorded for this user under the "camera" type;
                // without one there is no tile to show.
                if (cameraMapView != null) {
                    // The tile is looked up by the entry's user id and media id, the same pair of
                    // ids a tile carries as its user and device ids.
                    RemoteVideoViewLayout layout = ZegoStore.getInstance().getVideoLayoutMapList(cameraMapView.getUserId(), cameraMapView.getMediaId());
                    if(layout !=null ){
                        // Unlike the add methods, this path does not detach the tile first, so the
                        // tile must not already have a parent when it reaches addView.
                        llPageRoot.addView(layout);
                    }
                }
            }
        }
    }

    /**
     * Returns the area width last stored through setModeVideoSize or setVideoModeWidth.
     */
    public int getVideoModeWidth() {
        return videoModeWidth;
    }

    /**
     * Stores the width only; existing tiles are resized on the next add or remove.
     */
    public void setVideoModeWidth(int videoModeWidth) {
        this.videoModeWidth = videoModeWidth;
    }

    /**
     * Returns the area height last stored through setModeVideoSize or setVideoModeHeight.
     */
    public int getVideoModeHeight() {
        return videoModeHeight;
    }

    /**
     * Stores the height only; existing tiles are resized on the next add or remove.
     */
    public void setVideoModeHeight(int videoModeHeight) {
        this.videoModeHeight = videoModeHeight;
    }

    /**
     * Exposes the tile container, which is null if the layout was never inflated and no container
     * was set.
     */
    public RelativeLayout getLlVideoToolTop() {
        return llVideoToolTop;
    }

    /**
     * Replaces the tile container; later add, remove and clear calls act on the new one and no
     * longer touch the children of the old one.
     */
    public void setLlVideoToolTop(RelativeLayout llVideoToolTop) {
        this.llVideoToolTop = llVideoToolTop;
    }
}
