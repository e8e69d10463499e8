/*
 * Wraps the EGL10 API to set up an OpenGL ES 2.0 rendering context and to create, bind, present
 * and destroy the surfaces drawn into with it. eglInit must succeed first; it fixes the display,
 * the chosen config and the context that every later call reuses. Colour depth and renderable type
 * come from config(), so that call only takes effect before eglInit. Window and offscreen surfaces
 * both go through createEglSurface, which returns null instead of a failed surface, and destroy()
 * releases the context and display so eglInit can run again.
 */
package com.bribetix.videocore.imageprocessing.egl;

import com.bribetix.utils.PviewLog;
import com.bribetix.videocore.imageprocessing.utils.MyGLUtils;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EGLHelper {

    private static final String TAG = "EGLHelper";

    /**
     * Stays EGL_NO_DISPLAY until eglInit gets a display; eglInit, makeCurrent, swapBuffers and
     * surface creation all treat that value as meaning not initialized.
     */
    private EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;
    private EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
    private EGLConfig mEglConfig;

    private EGL10 mEgl;

    /**
     * Attribute values for eglChooseConfig in eglInit; each defaults to 8 bits per channel and is
     * changed only through config().
     */
    private int red = 8, green = 8, blue = 8, alpha = 8;
    private int renderType = 4; // EGL_OPENGL_ES2_BIT

    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    /**
     * Surface kinds understood by createEglSurface; any other value falls through to a pbuffer
     * surface.
     */
    private static final int SURFACE_PBUFFER = 1;  // EGLSurface created from a pbuffer
    private static final int SURFACE_PIM = 2;  // EGLSurface created from native pixmaps
    private static final int SURFACE_WINDOW = 3;  // EGLSurface created from native views

    public EGLContext getmEglContext() {
        return mEglContext;
    }

    public EGL10 getmEgl() {
        return mEgl;
    }

    /**
     * 窗口渲染，同于设置SurfaceView
     */
    public EGLSurface createWindowSurface(Object surface_native_obj) {
        // Passing null attributes lets EGL use defaults for the window surface; the result is null
        // if EGL is not initialized or creation failed.
        EGLSurface obj = createEglSurface(SURFACE_WINDOW, surface_native_obj, null);
        PviewLog.d(TAG, "createWindowSurface! obj : " + obj + " | " +
                "src obj : " + surface_native_obj);
        return obj;
    }

    /**
     * 离屏渲染 OffScreen
     */
    public EGLSurface createOffscreenSurface(int width, int height) {
        int[] surfaceAttribs = null;
        // A zero width or height sends only EGL_NONE, so the pbuffer takes EGL's default size
        // instead of an explicit one.
        if (width != 0 && height != 0) {
            surfaceAttribs = new int[]{
                    EGL10.EGL_WIDTH, width,
                    EGL10.EGL_HEIGHT, height,
                    EGL10.EGL_NONE
            };
        } else {
            surfaceAttribs = new int[]{
                    EGL10.EGL_NONE
            };
        }
        EGLSurface eglSurface = createEglSurface(SURFACE_PBUFFER, null, surfaceAttribs);
        PviewLog.d(TAG, "createOffscreenSurface! eglSurface : " + eglSurface +
                " | size : " + width + " * " + height);
        return eglSurface;
    }

    /**
     * Only stores values; they are read when eglInit builds its attribute list, so calling this
     * after a successful eglInit has no effect on the current config.
     */
    public void config(int red, int green,
                       int blue, int alpha,  //颜色深度
                       int renderType) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        this.renderType = renderType;
    }

    /**
     * 初始化
     *
     * @param eglContext 共享ShareContext 使用
     */
    public boolean eglInit(EGLContext eglContext) {
        // A second call on an initialized helper returns false without touching the existing
        // context.
        if (mEglDisplay != EGL10.EGL_NO_DISPLAY) {
            return false;
        }
        //1.获取Egl
        mEgl = (EGL10) EGLContext.getEGL();
        //2.获取显示设备
        mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            logE("eglGetDisplay");
            return false;
        }
        int[] version = new int[2];
        //3.初始化Egl
        boolean eglInitialize = mEgl.eglInitialize(mEglDisplay, version);
        if (!eglInitialize) {
            // Resetting the display here keeps the guard above from blocking a later retry.
            mEglDisplay = EGL10.EGL_NO_DISPLAY;
            logE("eglInitialize");
            return false;
        }
        //此处是填要选择的配置，如同版本，颜色深度。。
        int[] attrib_list = {
                EGL10.EGL_RED_SIZE, red,
                EGL10.EGL_GREEN_SIZE, green,
                EGL10.EGL_BLUE_SIZE, blue,
                EGL10.EGL_ALPHA_SIZE, alpha,
                EGL10.EGL_BUFFER_SIZE, alpha,
                EGL10.EGL_RENDERABLE_TYPE, renderType,//Opengl版本
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT | EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_NONE
        };
        //4.获取Egl配置信息
        int[] num_config = new int[1];
        // First pass with a null array only counts matching configs into num_config[0]; when that
        // count is nonzero, the second pass allocates exactly that many slots and fills them, e.g.
        // 5 matches give a 5-element array and config[0] is used.
        boolean eglChooseConfig = mEgl.eglChooseConfig(mEglDisplay, attrib_list, null, 0, num_config);
        // Failures from here on leave mEglDisplay set, so a further eglInit returns false at the
        // guard until destroy() resets it.
        if (!eglChooseConfig) {
            logE("eglChooseConfig");
            return false;
        }
        if (num_config[0] == 0) {
            PviewLog.e(TAG, " No EGLConfig support ! ");
            return false;
        }
        EGLConfig[] config = new EGLConfig[num_config[0]];
        eglChooseConfig = mEgl.eglChooseConfig(mEglDisplay, attrib_list, config, num_config[0], num_config);
        if (!eglChooseConfig) {
            logE("eglChooseConfig second");
            return false;
        }
        mEglConfig = config[0];
        //5.创建上下文
        //2 代表使用opygl es 2.0版本
        int[] contxt_attr = {
                EGL_CONTEXT_CLIENT_VERSION, 2,
                EGL10.EGL_NONE
        };
        //没有需要分享对象
        if (eglContext == null) {
            // EGL_NO_CONTEXT means the new context shares no objects with any other.
            eglContext = EGL10.EGL_NO_CONTEXT;
        }
        // 创建上下文
        mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, eglContext, contxt_attr);
        if (mEglContext == EGL10.EGL_NO_CONTEXT) {
            logE("eglCreateContext");
            return false;
        }
        return true;
    }

    public void destroy() {
        if (mEgl != null) {
            // The context is unbound from this thread before it is destroyed, and the display is
            // terminated last because both earlier calls need it.
            mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroyContext(mEglDisplay, mEglContext);
            mEgl.eglTerminate(mEglDisplay);
            mEgl = null;
        }
        // Reset even when mEgl was already null, so eglInit can always start again afterwards.
        mEglDisplay = EGL10.EGL_NO_DISPLAY;
        mEglConfig = null;
    }

    public boolean makeCurrent(EGLSurface mEglSurface) {
        if (mEglSurface == null) {
            PviewLog.e(TAG, "makeCurrent -> EGLSurface obj is null!");
            return false;
        }
        if (mEgl == null || mEglDisplay == null || mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            PviewLog.e(TAG, "swapBuffers -> EGL10 or mEglDisplay obj is null!");
            return false;
        }
        // The same surface is bound for both drawing and reading together with the single context
        // from eglInit.
        boolean eglMakeCurrent = mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
        if (!eglMakeCurrent) {
            logE("eglMakeCurrent");
            return false;
        }
        return true;
    }

    public void swapBuffers(EGLSurface mEglSurface) {
        if (mEglSurface == null) {
            PviewLog.e(TAG, "swapBuffers -> EGLSurface obj is null!");
            return;
        }
        if (mEgl == null || mEglDisplay == null || mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            PviewLog.e(TAG, "swapBuffers -> EGL10 or mEglDisplay obj is null!");
            return;
        }
        // Failure is only logged; unlike makeCurrent this method gives the caller no result.
        boolean eglSwapBuffers = mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
        if (!eglSwapBuffers) {
            logE("eglSwapBuffers");
        }
    }

    public boolean destorySurface(EGLSurface eglSurface) {
        if (eglSurface == null) {
            PviewLog.e(TAG, "destorySurface -> EGLSurface obj is null!");
            return false;
        }
        if (mEgl == null) {
            PviewLog.e(TAG, "destorySurface -> EGL10 obj is null!");
            return false;
        }
        // Copies the current handles into locals, and the display is checked for both null and
        // EGL_NO_DISPLAY before it is used.
        EGL10 tempEgl = mEgl;
        if (mEglDisplay != null && mEglDisplay != EGL10.EGL_NO_DISPLAY) {
            EGLDisplay tempEglDisplay = mEglDisplay;
            boolean eglDestroySurface = tempEgl.eglDestroySurface(tempEglDisplay, eglSurface);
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
     * Returns null both when EGL is not initialized and when creation fails, so callers need only
     * a null check.
     */
    private EGLSurface createEglSurface(int type, Object surface_native_obj, int[] attr) {
        if (mEgl == null || mEglDisplay == null || mEglDisplay == EGL10.EGL_NO_DISPLAY) {
            return null;
        }

        EGLSurface mEglSurface;
        switch (type) {
            case SURFACE_WINDOW:
                mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig,
                        surface_native_obj, attr);
                break;
            case SURFACE_PIM:
                mEglSurface = mEgl.eglCreatePixmapSurface(mEglDisplay, mEglConfig,
                        surface_native_obj, attr);
                break;
            case SURFACE_PBUFFER:
            default:
                mEglSurface = mEgl.eglCreatePbufferSurface(mEglDisplay, mEglConfig,
                        attr);
                break;
        }

        // Known EGL error codes are logged by name, and other codes are not logged here.
        if (mEglSurface == EGL10.EGL_NO_SURFACE) {
            switch (mEgl.eglGetError()) {
                case EGL10.EGL_BAD_ALLOC:
                    PviewLog.e(TAG, "Create EGLSurface failed! error msg EGL_BAD_ALLOC!");
                    break;
                case EGL10.EGL_BAD_MATCH:
                    PviewLog.e(TAG, "Create EGLSurface failed! error msg EGL_BAD_MATCH!");
                    break;
                case EGL10.EGL_BAD_DISPLAY:
                    PviewLog.e(TAG, "Create EGLSurface failed! error msg EGL_BAD_DISPLAY!");
                    break;
                case EGL10.EGL_BAD_CONFIG:
                    PviewLog.e(TAG, "Create EGLSurface failed! error msg EGL_BAD_CONFIG!");
                    break;
                case EGL10.EGL_BAD_ATTRIBUTE:
                    PviewLog.e(TAG, "Create EGLSurface failed! error msg EGL_BAD_ATTRIBUTE!");
                    break;
                case EGL10.EGL_NOT_INITIALIZED:
                    PviewLog.e(TAG, "Create EGLSurface failed! error msg EGL_NOT_INITIALIZED!");
                    break;
                default:
                    break;
            }
            destorySurface(mEglSurface);
            return null;
        }
        return mEglSurface;
    }

    /**
     * The error checker needs the EGL10 instance, so nothing is logged after destroy() has cleared
     * it.
     */
    private void logE(String fun) {
        if (mEgl == null) {
            return;
        }
        MyGLUtils.checkEgl10Error(mEgl, TAG, fun);
    }
}
