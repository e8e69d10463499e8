package com.bribetix.videocore;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The views remote video is drawn in, by device id.
 */
public class RemotePlayerManger {

    private static RemotePlayerManger holder;

    private final Map<String, RemoteSurfaceView> mViews = new HashMap<>();

    public static synchronized RemotePlayerManger getInstance() {
        if (holder == null) {
            holder = new RemotePlayerManger();
        }
        return holder;
    }

    /** A new view; it is bound to a device by setupRemoteVideo or used as the local view. */
    public SurfaceView createRemoteSurfaceView(Context context) {
        return new RemoteSurfaceView(context);
    }

    public synchronized void setViewIDMap(String devID, RemoteSurfaceView view) {
        // A view shows one device at a time.
        Iterator<Map.Entry<String, RemoteSurfaceView>> it = mViews.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == view) {
                it.remove();
            }
        }
        mViews.put(devID, view);
    }

    public synchronized RemoteSurfaceView getRemoteSurfaceView(String devID) {
        return mViews.get(devID);
    }

    public synchronized String getDevId(RemoteSurfaceView view) {
        for (Map.Entry<String, RemoteSurfaceView> entry : mViews.entrySet()) {
            if (entry.getValue() == view) {
                return entry.getKey();
            }
        }
        return null;
    }

    public synchronized void removeRemoteView(String devID) {
        RemoteSurfaceView view = mViews.remove(devID);
        if (view != null) {
            view.clearRemote();
        }
    }

    public synchronized void removeRemoteViewALL() {
        for (RemoteSurfaceView view : mViews.values()) {
            view.clearRemote();
        }
        mViews.clear();
    }

    /** Shows (true) or hides every remote view. */
    public synchronized void adjustAllRemoteViewDisplay(final boolean isOpen) {
        for (final RemoteSurfaceView view : mViews.values()) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
    }

    /** Frames decoded for all remote views. */
    public int getDecFrameCount() {
        return VideoDecoderManager.getInstance().getDecodedFrameCount();
    }

    /** Frames the remote views received to draw. */
    public synchronized int getRenFrameCount() {
        int count = 0;
        for (RemoteSurfaceView view : mViews.values()) {
            count += view.getRenderFrameCount();
        }
        return count;
    }
}
