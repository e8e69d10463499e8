/*
 * Shows raw ARGB_8888 frames in an ImageView, falling back to a black drawable when a frame is
 * missing. drawFrame copies pixels on the calling thread, while every view change is posted to the
 * UI thread; clearResource stops further drawing and frees the bitmap.
 */
package com.bribetix.videocore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bribetix.utils.PviewLog;

import java.nio.ByteBuffer;

public class TTTImageView extends ImageView {

    private Bitmap bitmap;

    private boolean is_destory;

    private int lastWidth;
    private int lastHeight;

    /**
     * Flipped on the UI thread so the drawable is swapped only on a black-to-picture or
     * picture-to-black transition.
     */
    private boolean is_black_color = true;
    private ColorDrawable black_color = new ColorDrawable(Color.argb(0xff, 0x00, 0x00, 0x00));

    public TTTImageView(Context context) {
        super(context);
    }

    /**
     * A null buffer or zero size shows black; otherwise the bitmap is resized if needed and
     * filled. The buffer must hold width*height*4 bytes, e.g. 1228800 for 640 x 480, or
     * copyPixelsFromBuffer throws.
     */
    public synchronized void drawFrame(final ByteBuffer bb, int width, int height) {
        if (is_destory) {
            return;
        }

        long lastTime = System.currentTimeMillis();

        if (bb == null || width == 0 || height == 0) {
            if (!is_black_color) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setImageDrawable(black_color);
                        PviewLog.d("TTTImageView setImageDrawable black!");
                        is_black_color = true;
                    }
                });
            }
        } else {
            if (bitmap == null || bitmap.isRecycled()) {
                createBitmap(width, height);
            }

            // When the bitmap was just created above, lastWidth already matches, so it is not
            // built twice.
            if (lastWidth != width || lastHeight != height) {
                createBitmap(width, height);
            }

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.copyPixelsFromBuffer(bb);
                PviewLog.wf("TTTImageView drawFrame lastWidth : " + lastWidth
                        + " | lastHeight : " + lastHeight);
            }
            if (is_black_color) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setImageBitmap(bitmap);
                        PviewLog.d("TTTImageView setImageBitmap!");
                        is_black_color = false;
                    }
                });
            }
        }
        postInvalidate();
    }

    /**
     * After the flag is set, drawFrame returns at once; the bitmap is recycled on the UI thread
     * only after the view shows black.
     */
    public void clearResource() {
        synchronized (this) {
            is_destory = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                setImageDrawable(black_color);
                PviewLog.d("TTTImageView setImageDrawable black!");
                if (bitmap != null) {
                    PviewLog.d("TTTImageView bitmap clear!");
                    bitmap.recycle();
                }
            }
        });
    }

    /**
     * The old bitmap is recycled only after the new one is set on the UI thread, so the view never
     * draws a recycled bitmap.
     */
    private void createBitmap(final int width, final int height) {
        final Bitmap oldBitmap = bitmap;

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        lastWidth = width;
        lastHeight = height;
        post(new Runnable() {
            @Override
            public void run() {
                setImageBitmap(bitmap);
                if (oldBitmap != null) {
                    oldBitmap.recycle();
                }
            }
        });
        PviewLog.d("TTTImageView create new bitmap and set! width : " + width
                + " | height : " + height);
    }

}
