/*
 * Draws a list of root renderers once per GL frame and tears renderers down on request. Other
 * threads register renderers through the add, remove and destroy methods, and those methods work
 * under one shared lock. startDraw copies the lists under that lock and then makes its GL calls
 * outside it. No frame draws until startRendering is called, and pauseRendering stops frames
 * again. stopRendering makes the next frame destroy every renderer registered through
 * addFilterToDestroy and empty both lists. Surface callbacks store the size and pass it on to an
 * optional listener.
 */
package com.bribetix.videocore.imageprocessing;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.bribetix.utils.PviewLog;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class FastImageProcessingPipeline implements GLSurfaceView.Renderer {
    /**
     * Guards the three lists and both flags, because registration can run on any thread while
     * drawing runs on the GL thread.
     */
    private final Object                 lock = new Object();
    private       String                 TAG  = FastImageProcessingPipeline.class
            .getSimpleName()
            + "@"
            + Integer.toHexString(hashCode());
    /**
     * A frame runs only if this flag or destory is true.
     */
    private       boolean                rendering;
    /**
     * When true, a frame takes the teardown path instead of drawing; only startRendering clears
     * it.
     */
    private       boolean                destory;
    /**
     * Renderers that are destroyed all at once on stop, or one at a time through destoryFilter.
     */
    private List<GLRenderer> filtersToDestroy;
    private List<GLRenderer> rootRenderers;
    /**
     * Drained on every frame that gets past the gate in startDraw.
     */
    private List<GLRenderer> filtersToDestroyNow;
    private SurfaceListen     listen;

    private int width;
    private int height;

    public FastImageProcessingPipeline() {
        super();
        log("Constructor invoked!");
        filtersToDestroy = new ArrayList<GLRenderer>();
        rootRenderers = new ArrayList<GLRenderer>();
        filtersToDestroyNow = new ArrayList<GLRenderer>();
    }

    public void setListen(SurfaceListen listen) {
        this.listen = listen;
    }

    public void addFilterToDestroy(GLRenderer filter) {
        if (filter == null) return;
        synchronized (lock) {
            log("addFilterToDestroy invoked! renderer : " + filter);
            filtersToDestroy.add(filter);
        }
    }

    public void addRootRenderer(GLRenderer filter) {
        if (filter == null) return;
        synchronized (lock) {
            log("addRootRenderer invoked! rootRenderer : " + filter);
            rootRenderers.add(filter);
        }
    }

    /**
     * Queues the renderer only if it is already in filtersToDestroy, compared by identity. It also
     * stays in that list, so a later stop calls destroy on it again.
     */
    public void destoryFilter(GLRenderer currentFilterChain) {
        if (currentFilterChain == null){
            return;
        }
        synchronized (lock) {
            for (GLRenderer glRenderer : filtersToDestroy) {
                if (glRenderer == currentFilterChain) {
                    filtersToDestroyNow.add(currentFilterChain);
                }
            }
        }
    }

    public void removeRootRenderer(GLRenderer filter) {
        if (filter == null) return;
        synchronized (lock) {
            rootRenderers.remove(filter);
            log("removeRootRenderer rootRenderers : " + filter + " | size : " + rootRenderers.size());
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        startDraw();
    }

    /**
     * Runs the same frame logic for callers that drive frames themselves; it needs a current GL
     * context on the calling thread.
     */
    public void onDrawFrameOwn() {
        startDraw();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // These fields are written without the lock and read back through getWidth and getHeight.
        this.width = width;
        this.height = height;
        if (listen != null) listen.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Standard alpha blending: result = source * alpha + destination * (1 - alpha).
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA,
                GLES20.GL_ONE_MINUS_SRC_ALPHA);
        if (listen != null) listen.onSurfaceCreated(gl, config);
    }

    public void startRendering() {
        synchronized (lock) {
            log("startRendering! size : " + rootRenderers.size());
            rendering = true;
            destory = false;
        }
    }

    public void pauseRendering() {
        synchronized (lock) {
            log("pauseRendering! size : " + rootRenderers.size());
            rendering = false;
        }
    }

    /**
     * Leaves rendering untouched, so destory stays set until startRendering. Every later frame
     * takes the teardown path and draws nothing.
     */
    public void stopRendering() {
        synchronized (lock) {
            log("pauseRendering! size : " + rootRenderers.size());
            destory = true;
        }

    }

    private void startDraw() {
        ArrayList<GLRenderer> tempFiltersToDestroy = null;
        ArrayList<GLRenderer> tempRootRenderers = null;
        ArrayList<GLRenderer> tempFiltersToDestroyNow = null;
        boolean destroying;
        synchronized (lock) {
            // Returns before copying anything, so a paused pipeline neither draws nor runs queued
            // destroys.
            if (!rendering && !destory) return;
            // The copies let destroy and onDrawFrame run without the lock while other threads
            // change the lists.
            tempFiltersToDestroy = new ArrayList<GLRenderer>(filtersToDestroy);
            tempRootRenderers = new ArrayList<GLRenderer>(rootRenderers);
            tempFiltersToDestroyNow = new ArrayList<GLRenderer>(filtersToDestroyNow);
            // Cleared even on a teardown frame. Every queued renderer is also in filtersToDestroy,
            // so it is destroyed through that path anyway.
            filtersToDestroyNow.clear();
            destroying = destory;
            if (destroying) {
                filtersToDestroy.clear();
                rootRenderers.clear();
            }
        }

        // Example: two roots and one registered filter, then stopRendering. The next frame
        // destroys only that one filter; the roots are dropped from the list without a destroy
        // call.
        if (destroying) {
            for (GLRenderer rootRenderer : tempFiltersToDestroy) {
                log("destroy! rootRenderer : " + rootRenderer);
                rootRenderer.destroy();
            }
        } else {
            // Queued destroys run before the roots draw, so a renderer queued before this frame is
            // gone before any drawing starts.
            if (tempFiltersToDestroyNow.size() > 0){
                for (GLRenderer filter : tempFiltersToDestroyNow) {
                    filter.destroy();
                }
            }

            if (tempRootRenderers.size() > 0) {
                // Roots draw in the order they were added.
                for (GLRenderer rootRenderer : tempRootRenderers) {
                    if (rootRenderer != null) {
                        logf("onDrawFrame! rootRenderer : " + rootRenderer.getClass().getSimpleName());
                        rootRenderer.onDrawFrame();
                    }
                }
            }
        }
    }

    private void log(String msg) {
        PviewLog.gld(TAG, msg);
    }

    private void logf(String msg) {
        PviewLog.gldf(TAG, msg);
    }

    /**
     * Receives the surface callbacks after the pipeline has applied its own handling.
     */
    public interface SurfaceListen {
        void onSurfaceChanged(GL10 gl, int width, int height);

        void onSurfaceCreated(GL10 gl, EGLConfig config);
    }
}
