/*
 * ConstraintLayout that paints a rounded background with a drop shadow behind its children, adds
 * an optional border, and clips the children to the same rounded shape. The constructor reads the
 * attributes, and initialize builds the shadow paint and widens the padding on each shadowed side.
 * onMeasure grows the parent-given size by the same amounts. onSizeChanged turns the padded area
 * into the rounded path that dispatchDraw uses for the shadow, the border and the clip.
 */
package mireto.rongheng.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;

import mireto.rongheng.R;

public class ShadowLayout extends ConstraintLayout {
    private Paint mShadowPaint;
    private Paint mPaint;
    private Path mPath = new Path();
    /**
     * Four x/y radius pairs in the order Path.addRoundRect expects: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private float mRadii[] = new float[8];
    private RectF mContentRect;

    private int mShadowColor;
    private int mShadowRadius;
    private int mOffsetX;
    private int mOffsetY;
    private int mBorderSize;
    private int mBorderColor;
    private int mShadowSides;
    private int mBackgroundColor;
    private int mCornerRadois;

    // Bit flags for the sides that get a shadow
    private static final int SIDE_LEFT = 1;
    /**
     * Each flag has its own bit, so the sides attribute can combine them; left plus bottom is 1 |
     * 4096 = 4097.
     */
    private static final int SIDE_TOP = 1 << 4;
    private static final int SIDE_RIGHT = 1 << 8;
    private static final int SIDE_BOTTOM = 1 << 12;
    private static final int SIDE_ALL = SIDE_BOTTOM | SIDE_LEFT | SIDE_RIGHT | SIDE_TOP;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        try {
            mShadowColor = ta.getColor(R.styleable.ShadowLayout_sl_shadow_color, Color.WHITE);
            mShadowRadius = ta.getDimensionPixelSize(R.styleable.ShadowLayout_sl_shadow_radius, 0);
            mOffsetX = ta.getDimensionPixelSize(R.styleable.ShadowLayout_sl_shadow_offset_x, 0);
            mOffsetY = ta.getDimensionPixelSize(R.styleable.ShadowLayout_sl_shadow_offset_y, 0);

            mBorderSize = ta.getDimensionPixelSize(R.styleable.ShadowLayout_sl_border_width, 0);
            mBorderColor = ta.getColor(R.styleable.ShadowLayout_sl_border_color, Color.TRANSPARENT);
            mShadowSides = ta.getInt(R.styleable.ShadowLayout_sl_shadow_sides, SIDE_ALL);
            mBackgroundColor = ta.getColor(R.styleable.ShadowLayout_sl_background_color, Color.WHITE);

            mCornerRadois = ta.getDimensionPixelSize(R.styleable.ShadowLayout_sl_corner_radius, 0);
            // A corner without its own attribute falls back to the general corner radius, which
            // defaults to 0 (a square corner).
            float cornetRadi = ta.getDimensionPixelSize(R.styleable.ShadowLayout_sl_corner_radius_top_left, mCornerRadois);
            mRadii[0] = cornetRadi;
            mRadii[1] = cornetRadi;
            cornetRadi = ta.getDimensionPixelSize(R.styleable.ShadowLayout_sl_corner_radius_top_right, mCornerRadois);
            mRadii[2] = cornetRadi;
            mRadii[3] = cornetRadi;
            cornetRadi = ta.getDimensionPixelSize(R.styleable.ShadowLayout_sl_corner_radius_bottom_right, mCornerRadois);
            mRadii[4] = cornetRadi;
            mRadii[5] = cornetRadi;
            cornetRadi = ta.getDimensionPixelSize(R.styleable.ShadowLayout_sl_corner_radius_bottom_left, mCornerRadois);
            mRadii[6] = cornetRadi;
            mRadii[7] = cornetRadi;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            ta.recycle();
        }

        initialize();
    }

    private void initialize() {
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setColor(mBackgroundColor);
        // The fill that paints the background colour also casts the shadow, so the shadow follows
        // the rounded path.
        mShadowPaint.setShadowLayer(mShadowRadius, mOffsetX, mOffsetY, mShadowColor);
        mShadowPaint.setDither(true);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        setupPadding();

        // Shadow layers on shapes need software rendering on many Android versions, so the whole
        // view uses a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void setupPadding() {
        // Both sides of an axis get radius plus offset. With radius 10 and offsetX 4 and all sides
        // enabled, 14 px is added on the left and 14 px on the right.
        int hPadding = mShadowRadius + mOffsetX;
        int vPadding = mShadowRadius + mOffsetY;

        setPadding(
                getPaddingLeft() + ((mShadowSides & SIDE_LEFT) == SIDE_LEFT ? hPadding : 0),
                getPaddingTop() + ((mShadowSides & SIDE_TOP) == SIDE_TOP ? vPadding : 0),
                getPaddingRight() + ((mShadowSides & SIDE_RIGHT) == SIDE_RIGHT ? hPadding : 0),
                getPaddingBottom() + ((mShadowSides & SIDE_BOTTOM) == SIDE_BOTTOM ? vPadding : 0)
        );
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        final int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // Without this, the extra padding would shrink the children's room, so the spec size grows
        // by the same amounts. For example, EXACTLY 200 with radius 10 and offsetX 4 on both sides
        // becomes 228. UNSPECIFIED specs pass through unchanged.
        if (wSpecMode == MeasureSpec.EXACTLY || wSpecMode == MeasureSpec.AT_MOST) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            width += ((mShadowSides & SIDE_LEFT) == SIDE_LEFT) ? mShadowRadius + mOffsetX : 0;
            width += ((mShadowSides & SIDE_RIGHT) == SIDE_RIGHT) ? mShadowRadius + mOffsetX : 0;
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, wSpecMode);
        }

        if (hSpecMode == MeasureSpec.EXACTLY || hSpecMode == MeasureSpec.AT_MOST) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            height += ((mShadowSides & SIDE_TOP) == SIDE_TOP) ? mShadowRadius + mOffsetY : 0;
            height += ((mShadowSides & SIDE_BOTTOM) == SIDE_BOTTOM) ? mShadowRadius + mOffsetY : 0;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, hSpecMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // The content rectangle excludes all padding, which leaves the shadow padding free for the
        // blur. The path is rebuilt on every size change.
        mContentRect = new RectF(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        mPath.reset();
        mPath.addRoundRect(mContentRect, mRadii, Path.Direction.CW);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The shadow is painted before the layer opens, so the erasing steps below cannot remove
        // it.
        drawShadow(canvas);
        // Children, border and clip go into an offscreen layer, so the DST_OUT draws cut only into
        // this layer. restore then composites the layer over the shadow.
        canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        drawBorder(canvas);
        drawClip(canvas);
        canvas.restore();
    }

    private void drawShadow(Canvas canvas) {
        canvas.save();
        canvas.drawPath(mPath, mShadowPaint);
        canvas.restore();
    }

    private void drawBorder(Canvas canvas) {
        if (mBorderSize <= 0) {
            return;
        }
        // The stroke straddles the path, so doubling the width puts mBorderSize inside the content
        // area. This pass erases the children there so that a translucent border colour is not
        // blended over them.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(mBorderSize * 2);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);

        // The doubled width is kept. drawClip later removes the half outside the path, which
        // leaves a visible border of mBorderSize.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mPaint.setColor(mBorderColor);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);
    }

    // Erases everything outside the rounded content area
    private void drawClip(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        // Both branches erase the view rectangle minus the rounded path. This branch subtracts the
        // path with Path.op. The other fills the rectangle and the rounded rect together under the
        // even-odd rule. With DST_OUT only the paint's alpha counts, so opaque white removes those
        // pixels fully.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            Path path = new Path();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.op(mPath, Path.Op.DIFFERENCE);
            canvas.drawPath(path, mPaint);
        } else {
            Path path = new Path();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            path.addRoundRect(mContentRect, mRadii, Path.Direction.CW);
            path.setFillType(Path.FillType.EVEN_ODD);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawPath(path, mPaint);
        }
    }
}
