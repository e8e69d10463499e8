/* Stand-in for the Luban image compression library (top.zibin.luban). On one background thread (so images finish in
   the order they were launched) it decodes the image with BitmapFactory sampling, so that the longer side is at most
   MAX_SIDE pixels, and writes it again as JPEG into the target folder. Files no larger than ignoreBy KB are
   returned as they are. Results are reported on the main thread. */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final Executor WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private String path;
    private int ignoreByKb = 100;
    private String targetDir;
    private OnCompressListener compressListener;
    private OnRenameListener renameListener;

    private Luban(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        this.path = path;
        return this;
    }

    public Luban ignoreBy(int kb) {
        this.ignoreByKb = kb;
        return this;
    }

    public Luban setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.compressListener = listener;
        return this;
    }

    public Luban setRenameListener(OnRenameListener listener) {
        this.renameListener = listener;
        return this;
    }

    public void launch() {
        // onStart runs at once on the calling thread and fails without a listener, whereas Luban
        // delivers it through its main-thread handler and skips it when no listener is set.
        compressListener.onStart();
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(compress(), null);
                } catch (IOException | RuntimeException e) {
                    deliver(null, e);
                }
            }
        });
    }

    private File compress() throws IOException {
        File source = new File(path);
        if (!source.isFile()) {
            throw new IOException("No image file at " + path);
        }
        if (source.length() <= ignoreByKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // The sample doubles until the longer side fits, e.g. 4000 px gives 4000, then 2000, then
        // 1000 at sample 4; Luban uses its own sample-size rule, and it also rotates JPEGs by
        // their EXIF orientation, which is not done here.
        while (longer / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("Not a decodable image: " + path);
        }
        File dir = targetDir != null ? new File(targetDir) : defaultDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        String name = renameListener != null ? renameListener.rename(path) : System.currentTimeMillis() + "_" + source.getName().hashCode() + ".jpg";
        File out = new File(dir, name);
        OutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }

    private File defaultDir() {
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return new File(cache, "luban_disk_cache");
    }

    private void deliver(final File file, final Throwable error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    compressListener.onError(error);
                } else {
                    compressListener.onSuccess(file);
                }
            }
        });
    }
}
