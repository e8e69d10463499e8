/*
 * Wraps the EGL14 API to create an OpenGL ES context, trying GLES3 first when asked and otherwise
 * using GLES2, and manages the window and pbuffer surfaces drawn with it. eglInit stores the
 * display, config and context that every surface, binding and swap call reuses, and getGlVersion
 * reports which version was obtained. Flags select a recordable config and the GLES3 attempt.
 * destory() releases everything and resets the state so eglInit can run again; finalize calls it
 * as a fallback if the display is still open.
 */
package com.bribetix.videocore.imageprocessing.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Build;
import android.view.Surface;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.imageprocessing.utils.MyGLUtils;

public final class EGLHelper14 {
    private static final String TAG = EGLHelper14.class.getSimpleName();

    /**
     * EGL attribute that getConfig adds when FLAG_RECORDABLE is set.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    /**
     * Bit flags that can be combined, e.g. 0x03 asks for a recordable config and a GLES3 attempt.
     */
    public static final int FLAG_RECORDABLE = 0x01;
    public static final int FLAG_TRY_GLES3 = 0x02;

    private EGLDisplay mEglDisplay = EGL14.EGL_NO_DISPLAY; //显示设备
    private EGLContext mEglContext = EGL14.EGL_NO_CONTEXT;//上下文
    private EGLConfig mEglConfig = null;
    /**
     * -1 until eglInit succeeds, then 2 or 3 depending on which context was created; destory()
     * sets it back to -1.
     */
    private int mGlVersion = -1;

    private static final int SURFACE_PBUFFER = 1;  // EGLSurface created from a pbuffer
    private static final int SURFACE_PIM = 2;  // EGLSurface created from native pixmaps
    private static final int SURFACE_WINDOW = 3;  // EGLSurface created from native views

    public EGLContext getmEglContext() {
        return mEglContext;
    }


    public boolean eglInit() {
        // Passes 1, which is FLAG_RECORDABLE, so the default setup asks for a recordable GLES2
        // config with no shared context.
        return eglInit(1, EGL14.EGL_NO_CONTEXT);
    }

    /**
     * 创建EGL环境
     *
     * @param flags
     */
    public boolean eglInit(int flags) {
        return eglInit(flags, EGL14.EGL_NO_CONTEXT);
    }

    /**
     * Returns false without changes if a display is already held, so destory() must come before
     * re-initializing.
     */
    public boolean eglInit(int flags, EGLContext mShareEGLContext) {
        //检测是否已经创建过显示设备
        if (mEglDisplay != EGL14.EGL_NO_DISPLAY)
            return false;
        //1.获取Egl环境
        mEglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == EGL14.EGL_NO_DISPLAY) {
            logE("eglGetDisplay");
            return false;
        }
        //2.初始化egl
        int[] version = new int[2];
        // Major and minor EGL versions are written into version[0] and version[1] through the two
        // offsets.
        if (!EGL14.eglInitialize(mEglDisplay, version, 0, version, 1)) {
            mEglDisplay = EGL14.EGL_NO_DISPLAY;
            logE("eglInitialize");
            return false;
        }
        //3.设置配置信息
        //尝试创建 GLES3 context
        if ((flags & FLAG_TRY_GLES3) != 0) {
            EGLConfig config = getConfig(flags, 3);//3代表GLES3
            if (config != null) {
                int[] attrib3_list = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
                        EGL14.EGL_NONE
                };
                EGLContext context = EGL14.eglCreateContext(mEglDisplay, config, mShareEGLContext, //上下分享
                        attrib3_list, 0);
                if (context != EGL14.EGL_NO_CONTEXT) {
                    mEglConfig = config;
                    mEglContext = context;
                    mGlVersion = 3;
                }
            }
        }
        //3' 如果获取GLES3环境失败，创建GLES2环境
        if (mEglContext == EGL14.EGL_NO_CONTEXT) {
            EGLConfig config = getConfig(flags, 2);
            if (config == null) {
                // The display is terminated and reset on this path, so unlike the early failures
                // eglInit can be retried directly.
                EGL14.eglTerminate(mEglDisplay);
                mEglDisplay = EGL14.EGL_NO_DISPLAY;
                return false;
            }
            int[] attrib2_list = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
            EGLContext context = EGL14.eglCreateContext(mEglDisplay, config, mShareEGLContext,
                    attrib2_list, 0);
            if (context == EGL14.EGL_NO_CONTEXT) {
                logE("eglCreateContext");
                EGL14.eglTerminate(mEglDisplay);
                mEglDisplay = EGL14.EGL_NO_DISPLAY;
                return false;
            }
            mEglConfig = config;
            mEglContext = context;
            mGlVersion = 2;
        }
        // Queries the version the created context actually reports, for the log line only; the
        // stored mGlVersion comes from which branch succeeded.
        int[] values = new int[1];
        EGL14.eglQueryContext(mEglDisplay, mEglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION,
                values, 0);
        PviewLog.d(TAG, "EGLContext created, client version " + values[0]);
        return true;
    }


    /**
     * Unbinds the context from this thread before destroying it, releases this thread's EGL state,
     * then terminates the display; afterwards all fields are back to their initial values.
     */
    public void destory() {
        if (mEglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(mEglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(mEglDisplay, mEglContext);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(mEglDisplay);
        }

        mEglDisplay = EGL14.EGL_NO_DISPLAY;
        mEglContext = EGL14.EGL_NO_CONTEXT;
        mEglConfig = null;
        mGlVersion = -1;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // The display check means a helper that was already released, or never initialized, is
            // not released twice.
            if (mEglDisplay != EGL14.EGL_NO_DISPLAY) {
                // Not released explicitly; warn and release here.
                PviewLog.w(TAG, "WARNING: EGLHelper14 was not explicitly released -- state" +
                        " may be leaked");
                destory();
            }
        } finally {
            super.finalize();
        }
    }

    public boolean destorySurface(EGLSurface eglSurface) {
        if (eglSurface == null) {
            PviewLog.e(TAG, "destorySurface -> EGLSurface obj is null!");
            return false;
        } else if (mEglDisplay != null && mEglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGLDisplay tempEglDisplay = mEglDisplay;
            boolean eglDestroySurface = EGL14.eglDestroySurface(tempEglDisplay, eglSurface);
            if (!eglDestroySurface) {
                logE("eglDestroySurface");
                return false;
            }
            return true;
        } else {
            PviewLog.e(TAG, "destorySurface -> EglDisplay obj is null!");
            return false;
        }
    }

    /**
     * 绑定surface
     */
    public EGLSurface createWindowSurface(Object surface) {
        if (surface == null) {
            PviewLog.e(TAG, "createWindowSurface failed! window is null!");
            return null;
        }
        // Only android.view.Surface objects can be checked for validity here; other window types
        // are passed straight to EGL.
        if (surface instanceof Surface && !((Surface) surface).isValid()) {
            PviewLog.e(TAG, "createWindowSurface failed! Surface not valid!");
            return null;
        }
        int[] surfaceAttribs = {
                EGL14.EGL_NONE
        };
        try {
            EGLSurface eglSurface = EGL14.eglCreateWindowSurface(mEglDisplay, mEglConfig,
                    surface, surfaceAttribs, 0);
            // Success is judged by eglGetError rather than the returned handle, and any exception
            // from EGL is caught so this method signals failure only by returning null.
            int error = EGL14.eglGetError();
            if (error != EGL14.EGL_SUCCESS) {
                PviewLog.e(TAG, "createWindowSurface failed! EGL error: 0x" + Integer.toHexString(error));
                return null;
            }
            return eglSurface;
        } catch (Exception e) {
            PviewLog.e(TAG, "createWindowSurface failed! Exception : " + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * 离屏渲染
     */
    public EGLSurface createOffscreenSurface() {
        // Zero sizes produce an attribute list holding only EGL_NONE, so EGL's default pbuffer
        // size applies.
        return createOffscreenSurface(0, 0);
    }

    /**
     * 离屏渲染
     */
    public EGLSurface createOffscreenSurface(int width, int height) {
        int[] surfaceAttribs = null;
        if (width != 0 && height != 0) {
            surfaceAttribs = new int[]{
                    EGL14.EGL_WIDTH, width,
                    EGL14.EGL_HEIGHT, height,
                    EGL14.EGL_NONE
            };
        } else {
            surfaceAttribs = new int[]{
                    EGL14.EGL_NONE
            };
        }
        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(mEglDisplay, mEglConfig,
                surfaceAttribs, 0);

        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            PviewLog.e(TAG, "createOffscreenSurface failed ! EGL error: 0x" + Integer.toHexString(error));
            // Unlike createWindowSurface, failure here returns EGL_NO_SURFACE rather than null, so
            // the null checks in makeCurrent and swapBuffers do not catch it.
            return EGL14.EGL_NO_SURFACE;
        }
        PviewLog.d(TAG, "createOffscreenSurface! eglSurface : " + eglSurface +
                " | size : " + width + " * " + height);
        return eglSurface;
    }

    public boolean makeCurrent(EGLSurface eglSurface) {
        if (eglSurface == null) {
            PviewLog.e(TAG, "makeCurrent -> EGLSurface obj is null!");
            return false;
        }
        if (mEglDisplay == EGL14.EGL_NO_DISPLAY) {
            PviewLog.e(TAG, "makeCurrent one args , NOTE: makeCurrent w/o display!");
            return false;
        }
        boolean eglMakeCurrent =
                EGL14.eglMakeCurrent(mEglDisplay, eglSurface, eglSurface, mEglContext);
        if (eglMakeCurrent == false) {
            logE("eglMakeCurrent");
            return false;
        }
        return true;
    }

    public boolean swapBuffers(EGLSurface eglSurface) {
        if (eglSurface == null) {
            PviewLog.e(TAG, "swapBuffers -> EGLSurface obj is null!");
            return false;
        }
        if (mEglDisplay == EGL14.EGL_NO_DISPLAY) {
            PviewLog.e(TAG, "swapBuffers failed! , NOTE: swapBuffers w/o display!");
            return false;
        }
        boolean result = EGL14.eglSwapBuffers(mEglDisplay, eglSurface);
        if (result == false) {
            logE("eglSwapBuffers");
            return false;
        }
        return true;
    }

    /**
     * nsecs is the timestamp attached to the next frame swapped on this surface; the call is
     * skipped with an error log below API 18.
     */
    public void setPresentationTime(EGLSurface eglSurface, long nsecs) {
        if (mEglDisplay == EGL14.EGL_NO_DISPLAY) {
            PviewLog.e(TAG, "setPresentationTime failed! , NOTE: swapBuffers w/o display!");
            return;
        }
        if (Build.VERSION.SDK_INT >= 18) {
            EGLExt.eglPresentationTimeANDROID(mEglDisplay, eglSurface, nsecs);
        } else {
            PviewLog.e(TAG, "eglPresentationTimeANDROID error, android version too low! request 17!");
        }
    }

    /**
     * Both the context and the current draw surface must match; eglSurface must be non-null
     * because equals is called on it.
     */
    public boolean isCurrent(EGLSurface eglSurface) {
        return mEglContext.equals(EGL14.eglGetCurrentContext()) &&
                eglSurface.equals(EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW));
    }

    /**
     * Returns one surface attribute, such as EGL_WIDTH; the query's success flag is ignored, so a
     * failed query returns the untouched 0.
     */
    public int querySurface(EGLSurface eglSurface, int what) {
        int[] value = new int[1];
        EGL14.eglQuerySurface(mEglDisplay, eglSurface, what, value, 0);
        return value[0];
    }

    public String queryString(int what) {
        return EGL14.eglQueryString(mEglDisplay, what);
    }

    public int getGlVersion() {
        return mGlVersion;
    }

    /**
     * Static because it reads whatever EGL state is current on the calling thread, not this
     * helper's fields.
     */
    public static void logCurrent(String msg) {
        EGLDisplay display;
        EGLContext context;
        EGLSurface surface;

        display = EGL14.eglGetCurrentDisplay();
        context = EGL14.eglGetCurrentContext();
        surface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        PviewLog.d(TAG, "Current EGL (" + msg + "): display=" + display + ", context=" + context +
                ", surface=" + surface);
    }

    private EGLConfig getConfig(int flags, int version) {
        int renderableType = EGL14.EGL_OPENGL_ES2_BIT;
        if (version >= 3) {
            renderableType |= EGLExt.EGL_OPENGL_ES3_BIT_KHR;
        }
        // The EGL_NONE, 0 pair is a placeholder: with 13 entries, indices 10 and 11 become
        // EGL_RECORDABLE_ANDROID, 1 when the flag is set; otherwise index 10 ends the list and the
        // trailing entries are ignored.
        int[] attribList = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, renderableType,
                EGL14.EGL_NONE, 0,
                EGL14.EGL_NONE
        };
        if ((flags & FLAG_RECORDABLE) != 0) {
            attribList[attribList.length - 3] = EGL_RECORDABLE_ANDROID;
            attribList[attribList.length - 2] = 1;
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks EGL for at most one matching config; when the call succeeds without a match,
        // configs[0] keeps its initial null and the caller treats that as no config.
        if (!EGL14.eglChooseConfig(mEglDisplay, attribList, 0, configs, 0, configs.length,
                numConfigs, 0)) {
            logE("eglChooseConfig");
            return null;
        }
        return configs[0];
    }

    /**
     * Chooses the EGL14 creation call by surface kind; the pixmap branch requires the native
     * object to be an Integer because of the cast.
     */
    private EGLSurface createSurface(int type, Object surface_native_obj, int[] attr) {
        EGLSurface mEglSurface;
        switch (type) {
            case SURFACE_WINDOW:
                mEglSurface = EGL14.eglCreateWindowSurface(mEglDisplay, mEglConfig,
                        surface_native_obj, attr, 0);
                break;
            case SURFACE_PIM:
                mEglSurface = EGL14.eglCreatePixmapSurface(mEglDisplay, mEglConfig,
                        (Integer) surface_native_obj, attr, 0);
                break;
            case SURFACE_PBUFFER:
            default:
                mEglSurface = EGL14.eglCreatePbufferSurface(mEglDisplay, mEglConfig,
                        attr, 0);
                break;
        }
        return mEglSurface;
    }

    private void logE(String fun) {
        // Delegates to the shared EGL14 error checker, which reads the calling thread's last EGL
        // error and tags it with the failing function name.
        MyGLUtils.checkEgl14Error(TAG, fun);
    }
}
