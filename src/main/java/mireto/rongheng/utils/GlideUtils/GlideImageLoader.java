/*
 * Lets the image picker show pictures: each call loads the given path as a local file through
 * Glide.
 */
package mireto.rongheng.utils.GlideUtils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * The image picker's loader: shows local pictures through Glide at the requested size.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // override fixes the decoded size to the requested width and height, and centerCrop fills
        // that box without distortion by cutting the edges.
        Glide.with(activity)
                .load(Uri.fromFile(new File(path)))
                .apply(new RequestOptions().override(width, height).centerCrop())
                .into(imageView);
    }
}
