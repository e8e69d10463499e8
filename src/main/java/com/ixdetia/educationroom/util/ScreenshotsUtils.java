/*
 * Captures views and web views as bitmaps and writes them as JPEG files. For web-view captures, it
 * passes the saved path to a registered UploadFileUIInterface. One shared instance holds that
 * listener, which callers set through setmUploadFileUI before capturing. File paths come either
 * from the app's external "webDoc" directory or from DCIM/Camera on shared storage, each named
 * "Image-<date>.jpg" from DateUtils. Encoding uses a fixed quality of 70, or steps down from 100
 * in tens to fit a size cap.
 */
package com.ixdetia.educationroom.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.ixdetia.educationroom.Interface.UploadFileUIInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @Description: 截屏工具类
 */

public class ScreenshotsUtils {

    private static final String TAG_LOG = "ScreenshotsUtils";
    private static volatile ScreenshotsUtils singleton = null;
    /**
     * Listener that receives saved file paths; only viewShotWebView and webViewSnapShotBase64
     * notify it.
     */
    private UploadFileUIInterface mUploadFileUI;
    /**
     * The two templates combine into "<dir>/Image-<date>.jpg"; two captures that produce the same
     * date string write to the same file.
     */
    private final static String IMAGE_FILE_NAME_TEMPLATE = "Image-%s.jpg";
    private final static String IMAGE_FILE_PATH_TEMPLATE = "%s/%s";

    private ScreenshotsUtils() {
    }

    /**
     * Double-checked locking; volatile ensures a fully built instance is visible across threads.
     */
    public static ScreenshotsUtils getInstance() {
        if (singleton == null) {
            synchronized (ScreenshotsUtils.class) {
                if (singleton == null) {
                    singleton = new ScreenshotsUtils();
                }
            }
        }
        return singleton;
    }

    /**
     * 给 view 做截图
     *
     * @param viewLayout
     */
    public void viewShotOne(final Context context, final View viewLayout) {
        if (viewLayout == null) {
            return;
        }

        //全局监听，确保layout完毕
        viewLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //移除全局监听器
                viewLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int w = viewLayout.getWidth();
                int h = viewLayout.getHeight();
                // Bitmap.createBitmap rejects zero sizes with IllegalArgumentException, so an
                // unsized view is skipped.
                if (w <= 0 || h <= 0) {
                    return;
                }
                Bitmap bp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bp);
                // Sets the view's frame to start at 0,0 with its current size before drawing into
                // the bitmap.
                viewLayout.layout(0, 0, w, h);
                viewLayout.draw(c);
                String savePath = createImagePath(context);
                if (savePath == null) {
                    return;
                }
                try {
                    // Saved at quality 70; this path only logs the result and does not notify the
                    // listener.
                    compressAndGenImage(bp, savePath);
                    Log.d(TAG_LOG, "--->截图保存地址：" + savePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 给 view 做截图
     *
     * @param viewLayout
     */
    public void viewShotTwo(final Context context, final View viewLayout) {
        if (viewLayout == null) {
            return;
        }
        createViewBitmap(viewLayout);
        createImagePath(context);
    }

    /**
     * 给 webView 做截图
     *
     * @param viewLayout
     */
    public void viewShotWebView(final Context context, final X5WebView viewLayout) {
        if (viewLayout == null) {
            return;
        }
        // captureWebView returns null when the picture width is 0, leaving nothing to save.
        Bitmap viewBp = captureWebView(viewLayout);
        if (viewBp != null) {
            try {
                String savePath = createImagePath(context);
                if (savePath == null) {
                    return;
                }
                compressAndGenImage(viewBp, savePath);
                // The listener receives the path only after the file has been written without an
                // IOException.
                if (getmUploadFileUI() != null) {
                    getmUploadFileUI().screenshotsSuccess(savePath);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理webview截图的base64
     *
     * @param dataUrl
     */
    public void webViewSnapShotBase64(final Context context, String dataUrl) {
        if (TextUtils.isEmpty(dataUrl)) {
            return;
        }
        try {
            // The input is expected as "<header>,<base64>", and the part after the first comma is
            // decoded. A string without a comma or with invalid Base64 throws an unchecked
            // exception that the IOException catch does not handle.
            byte[] bitArrayEncode = Base64.decode(dataUrl.split(",")[1], Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitArrayEncode, 0, bitArrayEncode.length);
            // This capture goes to the shared DCIM/Camera folder instead of the app's webDoc
            // directory.
            String savePath = create2ImagePath(context);
            if (savePath == null) {
                return;
            }
            compressAndGenImage(bitmap, savePath);
            if (getmUploadFileUI() != null) {
                getmUploadFileUI().screenshotsSuccess(savePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null context, unmounted storage or an unavailable directory; callers
     * treat null as "skip saving".
     */
    private String createImagePath(Context mContext) {
        if (mContext == null) {
            return null;
        }
        //判断是否可以对SDcard进行读写操作
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            long date = DateUtils.getTimeMillis();
            String dateString = DateUtils.getDateLongToString(date);
            String mFileName = String.format(IMAGE_FILE_NAME_TEMPLATE, dateString);
            // getExternalFilesDir resolves "webDoc" under the app-specific external directory and
            // returns null if storage is unavailable.
            File file = mContext.getExternalFilesDir("/webDoc");
            if (file != null) {
                String absolutePath = file.getAbsolutePath();
                String docFilePath = String.format(IMAGE_FILE_PATH_TEMPLATE, absolutePath, mFileName);
                Log.i(TAG_LOG, " getDocFilePath absolutePath : " + docFilePath);
                return docFilePath;
            }
        }
        return null;
    }

    private String create2ImagePath(Context mContext) {
        if (mContext == null) {
            return null;
        }
        //判断是否可以对SDcard进行读写操作
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            long date = DateUtils.getTimeMillis();
            String dateString = DateUtils.getDateLongToString(date);
            String mFileName = String.format(IMAGE_FILE_NAME_TEMPLATE, dateString);
            // Builds the path on shared external storage under DCIM/Camera, using the same
            // file-name template as createImagePath.
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera";
            if (!TextUtils.isEmpty(absolutePath)) {
                String docFilePath = String.format(IMAGE_FILE_PATH_TEMPLATE, absolutePath, mFileName);
                Log.i(TAG_LOG, " getDocFilePath absolutePath : " + docFilePath);
                return docFilePath;
            }
        }
        return null;
    }


    /**
     * 将bitmap压缩生成图片
     *
     * @param image   要压缩成的bitmap
     * @param outPath 要输出的路径
     * @throws IOException
     */
    public void compressAndGenImage(Bitmap image, String outPath, int maxSize) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Encoding starts at full quality; the loop below re-encodes lower only when a cap is set.
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, os);
        if (maxSize != 0) {
            while (true) {
                // Size is in whole KB by integer division. Example: with maxSize 200, a 350 KB
                // result at 100 is re-encoded at 90, 80 and so on until it is at most 200 KB. If
                // quality 0 is still too large, the next step passes -10 and compress throws
                // IllegalArgumentException.
                if (os.toByteArray().length / 1024 > maxSize) {
                    os.reset();
                    options -= 10;
                    image.compress(Bitmap.CompressFormat.JPEG, options, os);
                } else {
                    break;
                }
            }
        }
        // The JPEG is built fully in memory and then written in one call; finally closes the
        // stream even when the write fails.
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(os.toByteArray());
            Log.d(TAG_LOG, "compressAndGenImage--->" + "文件大小：" + os.size() + "，压缩比例：" + options);
            fos.flush();
        } finally {
            fos.close();
        }
    }


    /**
     * 将bitmap压缩生成图片
     *
     * @param image   要压缩成的bitmap
     * @param outPath 要输出的路径
     * @throws IOException
     */
    public void compressAndGenImage(Bitmap image, String outPath) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Fixed quality with no size cap; this is the variant the capture methods use.
        int options = 70;
        image.compress(Bitmap.CompressFormat.JPEG, options, os);

        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            fos.write(os.toByteArray());
            Log.d(TAG_LOG, "compressAndGenImage--->" + "文件大小：" + os.size() + "，压缩比例：" + options);
            fos.flush();
        } finally {
            fos.close();
        }
    }


    /**
     * 把一个view的对象转换成bitmap
     *
     * @param v
     * @return
     */
    public Bitmap createViewBitmap(View v) {
        if (v == null) {
            return null;
        }
        // Enables the drawing cache, then measures and lays the view out at its current size and
        // position so getDrawingCache has rendered content.
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout((int)v.getX(), (int)v.getY(), (int)v.getX()
                + v.getMeasuredWidth(), (int)v.getY() + v.getMeasuredHeight());

        Bitmap cache = v.getDrawingCache();
        // The cache can come back null, for example for an unsized view; cleanup still runs before
        // returning null.
        if (cache == null) {
            v.setDrawingCacheEnabled(false);
            v.destroyDrawingCache();
            return null;
        }
        // The region is copied because destroyDrawingCache below releases the cached bitmap.
        Bitmap b = Bitmap.createBitmap(cache, 0, 0,
                v.getMeasuredWidth(), v.getMeasuredHeight());

        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        return b;
    }

    /**
     * 将webview资源转换成bitmap
     *
     * @param webView
     * @return
     */
    private Bitmap captureWebView(X5WebView webView) {
        Picture snapShot = webView.capturePicture();
        int webWidth = snapShot.getWidth();
        // Height is forced to 16:9 of the picture width. Example: width 1280 gives height 720;
        // taller content is cropped and shorter content leaves the remaining pixels transparent.
        int webHeight = webWidth * 9 / 16;
        if (webWidth > 0 && webHeight > 0) {
            Bitmap bmp = Bitmap.createBitmap(webWidth, webHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            snapShot.draw(canvas);
            return bmp;
        }
        return null;
    }

    /**
     * Measures with unconstrained specs so the web view reports its full content size, then lays
     * out and draws all of it into a bitmap of that size.
     */
    private Bitmap getFullWebViewSnapshot(X5WebView webView) {
        //Measure manually WebView content
        webView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        // Layout all child
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        // Allow view drawing cache
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        //Create bitmap
        Bitmap picture = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        canvas.drawBitmap(picture, 0, webView.getMeasuredHeight(), paint);
        //Load current page view into created bitmap
        webView.draw(canvas);
        // Disable view drawing cache
        webView.setDrawingCacheEnabled(false);
        webView.destroyDrawingCache();
        return picture;
    }

    public UploadFileUIInterface getmUploadFileUI() {
        return mUploadFileUI;
    }

    /**
     * A null listener only means the web-view capture methods skip the success callback.
     */
    public void setmUploadFileUI(UploadFileUIInterface mUploadFileUI) {
        this.mUploadFileUI = mUploadFileUI;
    }
}
