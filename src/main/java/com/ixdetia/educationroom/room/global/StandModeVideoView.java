/*
 * Arranges remote video tiles inside one container, sizing and placing each by its index and by
 * how many tiles are shown. A caller first sets the box size with setModeVideoSize, and every
 * layout step then divides that width and height into halves, thirds or quarters. The list form of
 * addItemVideoView places a whole set at once, the single-view form appends one tile and reshapes
 * the tiles already there, and removeItemVideoView drops the tile whose user and device ids match
 * and reshapes the rest. All three work on the same llVideoToolTop container, where child order is
 * slot order, and each tile is placed by its left and top margins rather than by relative rules.
 */
package com.ixdetia.educationroom.room.global;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.bean.VerifySdkBean;

import java.util.List;

/**
 * Only the Activity constructor inflates this view's content, so instances built from XML through
 * the other two constructors have no tile container until setLlVideoToolTop is called, and the
 * null-checked methods below then do nothing.
 */
public class StandModeVideoView extends RelativeLayout {


    /**
     * Pixel width of the area the grid divides; it stays 0 until setModeVideoSize or
     * setVideoModeWidth runs, and tiles sized from it before then get width 0.
     */
    private int videoModeWidth;
    /**
     * Pixel height of the area the grid divides; like the width, it is read at layout time and
     * defaults to 0.
     */
    private int videoModeHeight;
    /**
     * Set only by the Activity constructor and used only to inflate the layout.
     */
    private Activity mActivity;
    /**
     * Container that receives every tile. Its child index is the slot index that all the layout
     * switches use, so changing the child order changes where tiles land on the next reshape.
     */
    private RelativeLayout llVideoToolTop;

    /**
     * Keeps the Activity before inflating, because initLayout inflates through mActivity and would
     * fail if it were still null.
     */
    public StandModeVideoView(Activity context) {
        super(context);
        mActivity = context;
        initLayout();
    }

    /**
     * Inflates nothing and leaves mActivity and llVideoToolTop null.
     */
    public StandModeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Behaves like the two-argument constructor: no inflation, and the container stays null.
     */
    public StandModeVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initLayout() {
        // With attachToRoot set to true, the inflated tree becomes a child of this view and the
        // call returns this view itself, so the lookup below searches this view's own children.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.stand_mode_video_layout, this, true);
        // The local variable shadows the field; the setter is what stores it.
        RelativeLayout llVideoToolTop = view.findViewById(R.id.ll_video_tool_top);
        setLlVideoToolTop(llVideoToolTop);
    }

    /**
     * Stores the box size that later layout steps divide. Call it before adding tiles, because
     * tiles already placed keep their old sizes until a later add or remove reshapes them.
     */
    public void setModeVideoSize(int videoW, int videoH) {
        this.setVideoModeWidth(videoW);
        this.setVideoModeHeight(videoH);
    }


    /**
     * Lays out all given video views in a grid chosen by their count.
     */
    public void addItemVideoView(List<RemoteVideoViewLayout> videoViewLayoutMapList) {
        GlobalParams.getInstance().getTeacherId();
        // The list size picks the grid shape. An empty list or more than seven entries matches no
        // case, so no view is detached or added and the call does nothing.
        switch (videoViewLayoutMapList.size()) {
            case 1:
                // A single tile fills the container through MATCH_PARENT, so it does not depend on
                // the stored box size.
                for (int i = 0; i < videoViewLayoutMapList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = videoViewLayoutMapList.get(i);
                    // Each tile gets a fresh params object, so no size or margin carries over from
                    // an earlier layout.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A view can have only one parent, and Android's addView throws if the view is
                    // still attached, so it is detached first. The cast requires that old parent
                    // to be a RelativeLayout.
                    RelativeLayout parent = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (parent != null) {
                        parent.removeView(remoteVideoViewLayout);
                    }
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The margins are cleared because a tile's position comes only from its
                    // margins.
                    layoutParams.setMargins(0, 0, 0, 0);
                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    // Inserting at index i keeps child order equal to list order. The single-add
                    // and remove methods later rely on that order when they reshape children by
                    // index.
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;
            // Two tiles sit side by side, each half wide and full height. With a 1280x720 box,
            // tile 0 is 640x720 at x 0 and tile 1 is 640x720 at x 640.
            case 2:
                for (int i = 0; i < videoViewLayoutMapList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = videoViewLayoutMapList.get(i);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout parent = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (parent != null) {
                        parent.removeView(remoteVideoViewLayout);
                    }
                    switch (i) {
                        case 0:
                            // Integer division drops odd pixels: a box width of 1281 gives two
                            // tiles 640 wide and leaves one column uncovered.
                            layoutParams.width = videoModeWidth / 2;
                            layoutParams.height = videoModeHeight;
                            layoutParams.setMargins(0, 0, 0, 0);
                            break;
                        case 1:
                            layoutParams.width = videoModeWidth / 2;
                            layoutParams.height = videoModeHeight;
                            // The left margin acts as the x offset. A RelativeLayout child with no
                            // alignment rules sits in the top-left corner, shifted by its margins.
                            layoutParams.setMargins(videoModeWidth / 2, 0, 0, 0);
                            break;
                    }
                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;
            // Three tiles: tile 0 takes the full-height left half, and tiles 1 and 2 stack in the
            // right half. With 1280x720, tile 0 is 640x720 at (0,0), tile 1 is 640x360 at (640,0)
            // and tile 2 is 640x360 at (640,360).
            case 3:
                for (int i = 0; i < videoViewLayoutMapList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = videoViewLayoutMapList.get(i);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout parent = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (parent != null) {
                        parent.removeView(remoteVideoViewLayout);
                    }
                    switch (i) {
                        case 0:
                            layoutParams.width = videoModeWidth / 2;
                            layoutParams.height = videoModeHeight;
                            layoutParams.setMargins(0, 0, 0, 0);
                            break;
                        case 1:
                            layoutParams.width = videoModeWidth / 2;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth / 2, 0, 0, 0);
                            break;
                        case 2:
                            layoutParams.width = videoModeWidth / 2;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth / 2, videoModeHeight / 2, 0, 0);
                            break;

                    }
                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;
            // Four tiles form a 2x2 grid, filled row by row: top-left, top-right, bottom-left,
            // bottom-right, each a quarter of the box.
            case 4:
                for (int i = 0; i < videoViewLayoutMapList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = videoViewLayoutMapList.get(i);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout parent = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (parent != null) {
                        parent.removeView(remoteVideoViewLayout);
                    }
                    switch (i) {
                        case 0:
                            layoutParams.width = videoModeWidth / 2;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(0, 0, 0, 0);
                            break;
                        case 1:
                            layoutParams.width = videoModeWidth / 2;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth / 2, 0, 0, 0);
                            break;
                        case 2:
                            layoutParams.width = videoModeWidth / 2;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(0, videoModeHeight / 2, 0, 0);
                            break;
                        case 3:
                            layoutParams.width = videoModeWidth / 2;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth / 2, videoModeHeight / 2, 0, 0);
                            break;
                    }
                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;
            // Five tiles: the top row has one two-thirds tile and one one-third tile, and the
            // bottom row has three thirds. With 1200x600, tile 0 is 800x300 at (0,0), tile 1 is
            // 400x300 at (800,0), and tiles 2 to 4 are 400x300 at x 0, 400 and 800 with y 300.
            case 5:
                for (int i = 0; i < videoViewLayoutMapList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = videoViewLayoutMapList.get(i);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout parent = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (parent != null) {
                        parent.removeView(remoteVideoViewLayout);
                    }
                    switch (i) {
                        case 0:
                            // The multiplication runs before the division, so a width of 1000
                            // gives 1000 * 2 / 3 = 666 and 1000 / 3 = 333, and the top row spans
                            // 999 pixels.
                            layoutParams.width = videoModeWidth * 2 / 3;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(0, 0, 0, 0);
                            break;
                        case 1:
                            layoutParams.width = videoModeWidth / 3;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth * 2 / 3, 0, 0, 0);
                            break;
                        case 2:
                            layoutParams.width = videoModeWidth / 3;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(0, videoModeHeight / 2, 0, 0);
                            break;
                        case 3:
                            layoutParams.width = videoModeWidth / 3;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth / 3, videoModeHeight / 2, 0, 0);
                            break;
                        case 4:
                            layoutParams.width = videoModeWidth / 3;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth * 2 / 3, videoModeHeight / 2, 0, 0);
                            break;
                    }
                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;
            // Six equal tiles in three columns and two rows, filled row by row. With 1200x600,
            // each tile is 400x300 at x 0, 400 or 800 and y 0 or 300.
            case 6:
                for (int i = 0; i < videoViewLayoutMapList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = videoViewLayoutMapList.get(i);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout parent = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (parent != null) {
                        parent.removeView(remoteVideoViewLayout);
                    }
                    switch (i) {
                        case 0:
                            layoutParams.width = videoModeWidth / 3;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(0, 0, 0, 0);
                            break;
                        case 1:
                            layoutParams.width = videoModeWidth / 3;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth / 3, 0, 0, 0);
                            break;
                        case 2:
                            layoutParams.width = videoModeWidth / 3;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth * 2 / 3, 0, 0, 0);
                            break;
                        case 3:
                            layoutParams.width = videoModeWidth / 3;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(0, videoModeHeight / 2, 0, 0);
                            break;
                        case 4:
                            layoutParams.width = videoModeWidth / 3;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth / 3, videoModeHeight / 2, 0, 0);
                            break;
                        case 5:
                            layoutParams.width = videoModeWidth / 3;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth * 2 / 3, videoModeHeight / 2, 0, 0);
                            break;
                    }
                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;
            // Seven tiles: the top row holds one half-width tile followed by two quarters, and the
            // bottom row holds four quarters. With 1200x600, tile 0 is 600x300 at (0,0), tiles 1
            // and 2 are 300x300 at x 600 and 900, and tiles 3 to 6 are 300x300 at x 0, 300, 600
            // and 900 with y 300.
            case 7:
                for (int i = 0; i < videoViewLayoutMapList.size(); i++) {
                    RemoteVideoViewLayout remoteVideoViewLayout = videoViewLayoutMapList.get(i);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    RelativeLayout parent = (RelativeLayout) remoteVideoViewLayout.getParent();
                    if (parent != null) {
                        parent.removeView(remoteVideoViewLayout);
                    }
                    switch (i) {
                        case 0:
                            layoutParams.width = videoModeWidth / 2;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(0, 0, 0, 0);
                            break;
                        case 1:
                            layoutParams.width = videoModeWidth / 4;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth / 2, 0, 0, 0);
                            break;
                        case 2:
                            layoutParams.width = videoModeWidth / 4;
                            layoutParams.height = videoModeHeight / 2;
                            // The last top tile starts at three quarters of the width; for a width
                            // of 1000 that is 750.
                            layoutParams.setMargins(videoModeWidth * 3 / 4, 0, 0, 0);
                            break;
                        case 3:
                            layoutParams.width = videoModeWidth / 4;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(0, videoModeHeight / 2, 0, 0);
                            break;
                        case 4:
                            layoutParams.width = videoModeWidth / 4;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth / 4, videoModeHeight / 2, 0, 0);
                            break;
                        case 5:
                            layoutParams.width = videoModeWidth / 4;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth / 2, videoModeHeight / 2, 0, 0);
                            break;
                        case 6:
                            layoutParams.width = videoModeWidth / 4;
                            layoutParams.height = videoModeHeight / 2;
                            layoutParams.setMargins(videoModeWidth * 3 / 4, videoModeHeight / 2, 0, 0);
                            break;
                    }
                    remoteVideoViewLayout.setLayoutParams(layoutParams);
                    llVideoToolTop.addView(remoteVideoViewLayout, i);
                }
                break;
        }
    }


    /**
     * Adds one video view and re-lays out the existing ones for the new count.
     */
    public void addItemVideoView(RemoteVideoViewLayout view) {
        // The count comes from RoomStore, not from this view's children. The cases treat it as the
        // total that already includes the new tile: existing children take the first count-1 slots
        // and the new view takes the last.
        List<RemoteVideoViewLayout> videoLayoutMapList = RoomStore.getInstance().getVideoLayoutMapList();
        // A null list ends the call before the view is detached or placed.
        if (videoLayoutMapList != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The view is detached before the count is checked, so for a count of 0 or above 7 it
            // leaves its old parent but is not added here.
            RelativeLayout parent = (RelativeLayout) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            switch (videoLayoutMapList.size()) {
                case 1:
                    // For the first tile the width is the stored box width, while the height
                    // follows the container through MATCH_PARENT.
                    layoutParams.width = videoModeWidth;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.setMargins(0, 0, 0, 0);
                    view.setLayoutParams(layoutParams);
                    // addView without an index appends, so the new tile becomes the last child and
                    // holds the last slot for later reshapes.
                    llVideoToolTop.addView(view);
                    break;
                case 2:
                    // The multi-tile cases skip all work, including the add, when the container is
                    // null.
                    if (llVideoToolTop != null) {
                        // Existing children are changed in place: each one's current LayoutParams
                        // object is edited and set back, which asks for a new layout pass. Each
                        // child must already carry RelativeLayout.LayoutParams, or the cast fails.
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout videoViewLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
                            // With a total of two, every existing child gets the left half. Only
                            // child 0 is expected to exist at this point, and the new tile then
                            // takes the right half.
                            video.width = videoModeWidth / 2;
                            video.height = videoModeHeight;
                            video.setMargins(0, 0, 0, 0);
                            videoViewLayout.setLayoutParams(video);
                        }
                        layoutParams.width = videoModeWidth / 2;
                        // The new tile's height follows the container rather than videoModeHeight,
                        // so the two tiles match in height only when the container is as tall as
                        // the stored box.
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.setMargins(videoModeWidth / 2, 0, 0, 0);
                        view.setLayoutParams(layoutParams);
                        llVideoToolTop.addView(view);
                    }
                    break;
                case 3:
                    if (llVideoToolTop != null) {
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout videoViewLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
                            // Child 0 becomes the full-height left half and child 1 moves to the
                            // top of the right half. A child beyond index 1 would match no inner
                            // case and keep its old size and position.
                            switch (i) {
                                case 0:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight;
                                    video.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 2, 0, 0, 0);
                                    break;
                            }
                            videoViewLayout.setLayoutParams(video);
                        }
                        // The new third tile fills the bottom-right quarter, which completes the
                        // left-half and right-stack shape.
                        layoutParams.width = videoModeWidth / 2;
                        layoutParams.height = videoModeHeight / 2;
                        layoutParams.setMargins(videoModeWidth / 2, videoModeHeight / 2, 0, 0);
                        view.setLayoutParams(layoutParams);
                        llVideoToolTop.addView(view);
                    }
                    break;
                case 4:
                    if (llVideoToolTop != null) {
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout videoViewLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
                            // Children 0 to 2 take the top-left, top-right and bottom-left cells.
                            switch (i) {
                                case 0:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 2, 0, 0, 0);
                                    break;
                                case 2:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            videoViewLayout.setLayoutParams(video);
                        }
                        // The new tile completes the 2x2 grid in the bottom-right cell.
                        layoutParams.width = videoModeWidth / 2;
                        layoutParams.height = videoModeHeight / 2;
                        layoutParams.setMargins(videoModeWidth / 2, videoModeHeight / 2, 0, 0);
                        view.setLayoutParams(layoutParams);
                        llVideoToolTop.addView(view);
                    }
                    break;
                case 5:
                    if (llVideoToolTop != null) {
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout videoViewLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
                            // Children 0 to 3 take the wide top tile, the top-right third and the
                            // first two bottom thirds, which is the same five-tile shape the list
                            // form builds.
                            switch (i) {
                                case 0:
                                    video.width = videoModeWidth * 2 / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth * 2 / 3, 0, 0, 0);
                                    break;
                                case 2:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, videoModeHeight / 2, 0, 0);
                                    break;
                                case 3:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 3, videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            videoViewLayout.setLayoutParams(video);
                        }
                        // The new tile goes to the bottom-right third; with 1200x600 it is 400x300
                        // at (800,300).
                        layoutParams.width = videoModeWidth / 3;
                        layoutParams.height = videoModeHeight / 2;
                        layoutParams.setMargins(videoModeWidth * 2 / 3, videoModeHeight / 2, 0, 0);
                        view.setLayoutParams(layoutParams);
                        llVideoToolTop.addView(view);
                    }
                    break;
                case 6:
                    if (llVideoToolTop != null) {
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout videoViewLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
                            // Children 0 to 4 take the first five cells of the 3x2 grid. The wide
                            // top tile from the five-tile shape shrinks to a third here.
                            switch (i) {
                                case 0:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 3, 0, 0, 0);
                                    break;
                                case 2:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth * 2 / 3, 0, 0, 0);
                                    break;
                                case 3:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, videoModeHeight / 2, 0, 0);
                                    break;
                                case 4:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 3, videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            videoViewLayout.setLayoutParams(video);
                        }
                        // The new tile fills the last, bottom-right cell of the 3x2 grid.
                        layoutParams.width = videoModeWidth / 3;
                        layoutParams.height = videoModeHeight / 2;
                        layoutParams.setMargins(videoModeWidth * 2 / 3, videoModeHeight / 2, 0, 0);
                        view.setLayoutParams(layoutParams);
                        llVideoToolTop.addView(view);
                    }
                    break;
                case 7:
                    if (llVideoToolTop != null) {
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout videoViewLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
                            // Children 0 to 5 take the half-width top tile, the two top quarters
                            // and the first three bottom quarters.
                            switch (i) {
                                case 0:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    video.width = videoModeWidth / 4;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 2, 0, 0, 0);
                                    break;
                                case 2:
                                    video.width = videoModeWidth / 4;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth * 3 / 4, 0, 0, 0);
                                    break;
                                case 3:
                                    video.width = videoModeWidth / 4;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, videoModeHeight / 2, 0, 0);
                                    break;
                                case 4:
                                    video.width = videoModeWidth / 4;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 4, videoModeHeight / 2, 0, 0);
                                    break;
                                case 5:
                                    video.width = videoModeWidth / 4;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 2, videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            videoViewLayout.setLayoutParams(video);
                        }
                        // The new tile lands in the last bottom quarter; with 1200x600 it is
                        // 300x300 at (900,300).
                        layoutParams.width = videoModeWidth / 4;
                        layoutParams.height = videoModeHeight / 2;
                        layoutParams.setMargins(videoModeWidth * 3 / 4, videoModeHeight / 2, 0, 0);
                        view.setLayoutParams(layoutParams);
                        llVideoToolTop.addView(view);
                    }
                    break;
            }
        }
    }


    /**
     * del the user view layout
     */
    public void removeItemVideoView(RemoteVideoViewLayout view) {
        // Nothing happens when the container was never set or when the given view is null.
        if (llVideoToolTop != null) {
            if (view != null) {
                // Logs the child count before anything is removed.
                Log.i("removeItemVideoView", " llVideoToolTop 01 : "
                        + llVideoToolTop.getChildCount());
                // -1 means no child matched. In that case nothing is removed, but the remaining
                // tiles are still reshaped below.
                int childIndex = -1;
                // If several children match, the last one wins because the index is overwritten on
                // each match.
                for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                    // find the matching child first, remove it after the loop
                    RemoteVideoViewLayout removeViewLayout = (RemoteVideoViewLayout) llVideoToolTop.getChildAt(i);
                    String userId = removeViewLayout.getUserId();
                    String deviceId = removeViewLayout.getDeviceId();
                    // A child matches only when both its user id and its device id equal the given
                    // view's. Matching is by ids, so the given view need not be the same object as
                    // the child.
                    if (view.getUserId().equals(userId)) {
                        if (view.getDeviceId().equals(deviceId)) {
                            childIndex = i;
                        }
                    }
                }
                if (childIndex != -1) {
                    View childAt = llVideoToolTop.getChildAt(childIndex);
                    // Removing a child shifts every later child down one index, so in the reshape
                    // below each later tile moves up one slot.
                    llVideoToolTop.removeView(childAt);
                }

                // re-lay out the remaining views for their new count
                switch (llVideoToolTop.getChildCount()) {
                    // One remaining tile gets the full stored box instead of MATCH_PARENT. Counts
                    // of 0 or 7 match no case, and the remaining tiles then keep their old params.
                    case 1:
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout videoViewLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
                            video.width = videoModeWidth;
                            video.height = videoModeHeight;
                            video.setMargins(0, 0, 0, 0);
                            videoViewLayout.setLayoutParams(video);
                        }
                        break;
                    // For each count the shapes match the ones used when adding; here the two
                    // remaining tiles become side-by-side halves.
                    case 2:
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout videoViewLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight;
                                    video.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight;
                                    video.setMargins(videoModeWidth / 2, 0, 0, 0);
                                    break;
                            }
                            videoViewLayout.setLayoutParams(video);
                        }
                        break;
                    // Left half at full height, right half split. For example, removing tile 1
                    // from a 2x2 grid makes the former tile 2 the top-right half-height tile and
                    // the former tile 3 the bottom-right one.
                    case 3:
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout videoViewLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight;
                                    video.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 2, 0, 0, 0);
                                    break;
                                case 2:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 2, videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            videoViewLayout.setLayoutParams(video);
                        }
                        break;
                    // Four remaining tiles return to the 2x2 grid, filled row by row.
                    case 4:
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout videoViewLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 2, 0, 0, 0);
                                    break;
                                case 2:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, videoModeHeight / 2, 0, 0);
                                    break;
                                case 3:
                                    video.width = videoModeWidth / 2;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 2, videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            videoViewLayout.setLayoutParams(video);
                        }
                        break;
                    // Five remaining tiles take the wide top-left tile plus four thirds, the same
                    // shape the add methods use for five.
                    case 5:
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout videoViewLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    video.width = videoModeWidth * 2 / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth * 2 / 3, 0, 0, 0);
                                    break;
                                case 2:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, videoModeHeight / 2, 0, 0);
                                    break;
                                case 3:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 3, videoModeHeight / 2, 0, 0);
                                    break;
                                case 4:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth * 2 / 3, videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            videoViewLayout.setLayoutParams(video);
                        }
                        break;
                    // Going from seven tiles down to six turns the half-width top tile and the
                    // quarters into six equal thirds in a 3x2 grid.
                    case 6:
                        for (int i = 0; i < llVideoToolTop.getChildCount(); i++) {
                            RelativeLayout videoViewLayout = (RelativeLayout) llVideoToolTop.getChildAt(i);
                            RelativeLayout.LayoutParams video = (RelativeLayout.LayoutParams) videoViewLayout.getLayoutParams();
                            switch (i) {
                                case 0:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, 0, 0, 0);
                                    break;
                                case 1:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 3, 0, 0, 0);
                                    break;
                                case 2:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth * 2 / 3, 0, 0, 0);
                                    break;
                                case 3:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(0, videoModeHeight / 2, 0, 0);
                                    break;
                                case 4:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth / 3, videoModeHeight / 2, 0, 0);
                                    break;
                                case 5:
                                    video.width = videoModeWidth / 3;
                                    video.height = videoModeHeight / 2;
                                    video.setMargins(videoModeWidth * 2 / 3, videoModeHeight / 2, 0, 0);
                                    break;
                            }
                            videoViewLayout.setLayoutParams(video);
                        }
                        break;
                }
            }
        }
    }


    /**
     * Clears every tile in one call; the count check only skips the call when there is nothing to
     * remove. The stored box size stays as it was.
     */
    public void removeAllVideoViewItem() {
        if (llVideoToolTop != null && llVideoToolTop.getChildCount() > 0) {
            llVideoToolTop.removeAllViews();
        }
    }

    /**
     * Puts the teacher's tile into the container passed in. The teacher id leads to a
     * VerifySdkBean, whose user id and media id then select the tile from RoomStore. The method
     * runs only when this view's own container is set, although that container is not read here.
     */
    public void setScreenVideoType(RelativeLayout llInclude) {
        if (llVideoToolTop != null) {
            String teacherId = GlobalParams.getInstance().getTeacherId();
            // A null or empty teacher id, a missing bean or a missing tile each end the method
            // without change.
            if (!TextUtils.isEmpty(teacherId)) {
                VerifySdkBean verifySdkBean = RoomStore.getInstance()
                        .getVideoVerifyMapView(teacherId, 0);
                if (verifySdkBean != null) {
                    RemoteVideoViewLayout remoteVideoViewLayout =
                            RoomStore.getInstance().getVideoLayoutMapList(verifySdkBean.getUserId(), verifySdkBean.getMediaId());
                    if (remoteVideoViewLayout != null) {
                        // The tile is added without being detached, so it must have no parent at
                        // this point, because ViewGroup.addView throws IllegalStateException for a
                        // child that already has one.
                        llInclude.addView(remoteVideoViewLayout);
                    }
                }
            }

        }
    }


    public int getVideoModeWidth() {
        return videoModeWidth;
    }

    /**
     * Changing the width alone moves no tile; the new value takes effect on the next add or
     * remove.
     */
    public void setVideoModeWidth(int videoModeWidth) {
        this.videoModeWidth = videoModeWidth;
    }

    public int getVideoModeHeight() {
        return videoModeHeight;
    }

    /**
     * Like the width, a new height only affects tiles sized after this call.
     */
    public void setVideoModeHeight(int videoModeHeight) {
        this.videoModeHeight = videoModeHeight;
    }

    public RelativeLayout getLlVideoToolTop() {
        return llVideoToolTop;
    }

    /**
     * Replacing the container sends all later add, remove and clear calls to the new one. Tiles in
     * the old container stay where they are.
     */
    public void setLlVideoToolTop(RelativeLayout llVideoToolTop) {
        this.llVideoToolTop = llVideoToolTop;
    }

}
