/*
 * Static helpers that load images into ImageViews with Glide. The three GlidUtils overloads share
 * one guard and one URL rule: they return early on a null context or view, pass an empty URL
 * through unchanged, keep a URL that already contains the site base, and otherwise build base +
 * "?" + url. GlideCircular passes its URL as given. GlideCnterCrop, GlideImage and GlideCircleCrop
 * join the base straight to the url without "?" and use the placeholder drawable for both loading
 * and error.
 */
package mireto.rongheng.utils.GlideUtils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import mireto.rongheng.R;
import mireto.rongheng.view.GlideRoundTransform;

public class GlidManageUtils {


    /**
     * 从网络加载
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void GlidUtils(Context context, String url, ImageView imageView) {
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        String mnewUrl;
        // TextUtils.isEmpty also accepts null, so a null url is handed to Glide as is and
        // url.contains is never called on it.
        if (TextUtils.isEmpty(url)) {
            mnewUrl = url;
        } else {
            if (url.contains("https://www.learn-app.example")) {
                mnewUrl = url;
            } else {
                // For example, "img/a.png" becomes base + "?img/a.png", so the relative path goes
                // into the query string.
                mnewUrl = "https://www.learn-app.example" + "?" + url;
            }
        }


        Glide.with(context).load(mnewUrl).into(imageView);
    }

    /**
     * 从网络加载
     *
     * @param context
     * @param thumbnailImage 网络地址
     * @param imageView
     */
    public static void GlidUtils(Context context, String thumbnailImage, ImageView imageView, int Placeholder, int Error, DiskCacheStrategy diskCacheStrategy) {
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        String mnewUrl;
        if (TextUtils.isEmpty(thumbnailImage)) {
            mnewUrl = thumbnailImage;
        } else {
            if (thumbnailImage.contains("https://www.learn-app.example")) {
                mnewUrl = thumbnailImage;
            } else {
                // Same rule as the first overload: the base is added only when thumbnailImage does
                // not already contain it.
                mnewUrl = "https://www.learn-app.example" + "?" + thumbnailImage;
            }
        }
        // Placeholder shows while loading, Error shows on failure, and diskCacheStrategy controls
        // what Glide keeps on disk.
        RequestOptions option = new RequestOptions()
                .placeholder(Placeholder)
                .error(Error)
                .diskCacheStrategy(diskCacheStrategy);
        Glide.with(context).load(mnewUrl).apply(option).into(imageView);

    }

    /**
     * 从网络加载
     *
     * @param context
     * @param thumbnailImage 网络地址
     * @param imageView
     */
    public static void GlidUtils(Context context, String thumbnailImage, ImageView imageView, RequestOptions option) {
        if (context == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        String mnewUrl;
        if (TextUtils.isEmpty(thumbnailImage)) {
            mnewUrl = thumbnailImage;
        } else {
            if (thumbnailImage.contains("https://www.learn-app.example")) {
                mnewUrl = thumbnailImage;
            } else {
                mnewUrl = "https://www.learn-app.example" + "?" + thumbnailImage;
            }
        }

        // Unlike the overload above, every display and cache setting comes from the caller's
        // RequestOptions.
        Glide.with(context).load(mnewUrl).apply(option).into(imageView);

    }

    // 加载圆角图片
    public static void GlideCircular(Context context, ImageView imageView, int placeholder, String imgUrl) {
        // Only the view is checked; imgUrl gets no site prefix.
        if (imageView == null) {
            return;
        }
        // The view is shown through centerCrop and GlideRoundTransform built with 11, with the
        // given placeholder while loading.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(context, 11))
                .placeholder(placeholder);
        Glide.with(context).load(imgUrl).apply(options).into(imageView);
    }

    /**
     * 清除加载  glide.clear(imageView)
     *
     * @param sourceImage
     */
    public static void GlideClear(Context context, ImageView sourceImage) {
        if (context == null) {
            return;
        }
        if (sourceImage == null) {
            return;
        }
        // Cancels any pending load for the view and releases its resources through the
        // RequestManager tied to context.
        Glide.with(context).clear(sourceImage);
    }

    /**
     * 同比例压缩居中切图
     *
     * @param mContext
     * @param url
     * @param iv
     */
    public static void GlideCnterCrop(Context mContext, String url, ImageView iv) {
        // The shared placeholder drawable covers both the loading state and a failed load.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .centerCrop();
        // The url is joined directly to the base, with no "?" and no check for an existing base,
        // unlike GlidUtils; for example, "/a.png" gives base + "/a.png".
        Glide.with(mContext).load("https://www.learn-app.example" + url).apply(requestOptions).into(iv);
    }

    /**
     * 压缩图片
     *
     * @param mContext
     * @param url
     * @param iv
     */
    public static void GlideImage(Context mContext, String url, ImageView iv) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder);
        // Same URL join and placeholder as GlideCnterCrop, but no crop transformation is
        // requested.
        Glide.with(mContext).load("https://www.learn-app.example" + url).apply(requestOptions).into(iv);
    }

    // 居中裁剪后加载为圆形图片
    public static void GlideCircleCrop(Context mContext, String url, ImageView iv) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .centerCrop()
                .circleCrop();
        // Same direct base join as the two methods above, with the image cropped to a circle after
        // centerCrop.
        Glide.with(mContext).load("https://www.learn-app.example" + url).apply(requestOptions).into(iv);
    }


}
