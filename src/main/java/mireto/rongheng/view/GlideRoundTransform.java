/*
 * Glide transformation that center-crops to the requested size and then rounds the corners. The
 * radius is fixed in pixels when the object is built. equals, hashCode and the disk-cache key all
 * include that pixel radius, so transforms with different radii are cached apart.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A Glide transformation: crops the picture to the target size and rounds its corners by the
 * given radius in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "mireto.rongheng.view.GlideRoundTransform";

    private final int radiusPx;

    public GlideRoundTransform(Context context, int radiusDp) {
        // Converts dp to px, rounded to the nearest pixel. Example: 5 dp at density 1.5 gives 7.5
        // + 0.5, truncated to 8.
        radiusPx = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are rounded on the bitmap at its final size.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
        // The radius follows the id as four big-endian bytes, in line with the radius check in
        // equals.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radiusPx).array());
    }
}
