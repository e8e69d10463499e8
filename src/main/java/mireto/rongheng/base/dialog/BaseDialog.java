/*
 * Hosts a subclass's layout as a configurable dialog: onCreateView inflates getContentLayout()
 * into a FrameLayout root, lets the subclass adjust settings in steupParams, binds views with
 * ButterKnife and hands a ViewHolder to convertView. The chained setters only store values in
 * fields. initParams reads those fields in onStart and applies them to the dialog window's size,
 * gravity, dim, background and animation. The same fields are saved to and restored from the
 * instance-state Bundle, so a recreated dialog keeps its settings. show() re-adds the fragment,
 * first removing it if it is already added.
 */
package mireto.rongheng.base.dialog;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import mireto.rongheng.R;
import mireto.rongheng.utils.ScreenUtils;
import mireto.rongheng.utils.Utils;

public abstract class BaseDialog extends DialogFragment {
    /**
     * Each key pairs one field with its Bundle entry; onSaveInstanceState writes and onCreate
     * reads the same key, so changing one side alone loses that value on restore.
     */
    private static final String MARGIN = "margin";
    private static final String WIDTH = "width";
    private static final String HEIGHT = "height";
    private static final String DIM = "dim_amount";
    private static final String BOTTOM = "show_bottom";
    private static final String CANCEL = "out_cancel";
    private static final String ANIM = "anim_style";
    private static final String BACKGROUND = "background_res";
    private int layoutId;
    private Unbinder unbinder;

    /**
     * Used only when width is 0, where twice its pixel value is taken off the screen width.
     */
    private int margin;//左右边距（dp）
    /**
     * 0 means screen width minus both margins, ViewGroup.LayoutParams.WRAP_CONTENT is passed
     * through unconverted, and any other value is read as dp.
     */
    private int width;//宽度（dp）
    /**
     * 0 means wrap content; any other value is read as dp.
     */
    private int height;//高度（dp）
    private float dimAmount = 0.5f;//灰度深浅
    private boolean showBottom;//是否底部显示
    private FrameLayout mRootView;
    private int drawRes;//背景色
    /**
     * Passed to setCancelable in initParams; defaults to cancelable.
     */
    private boolean outCancel = true;
    private int animStyle;//进入退出动画

    public abstract int getContentLayout();

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called here and not
        // in onStart.
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog);
        // Only a recreated fragment restores values; on first creation the field defaults and any
        // setter calls stand.
        if (savedInstanceState != null) {
            margin = savedInstanceState.getInt(MARGIN);
            width = savedInstanceState.getInt(WIDTH);
            height = savedInstanceState.getInt(HEIGHT);
            dimAmount = savedInstanceState.getFloat(DIM);
            showBottom = savedInstanceState.getBoolean(BOTTOM);
            outCancel = savedInstanceState.getBoolean(CANCEL);
            animStyle = savedInstanceState.getInt(ANIM);
            drawRes = savedInstanceState.getInt(BACKGROUND);
            layoutId = savedInstanceState.getInt(LAYOUT);
        }
    }

    /**
     * Called from onCreateView after inflation and before binding, so a subclass can call the
     * setters there; they take effect when initParams runs in onStart.
     */
    protected abstract void steupParams(BaseDialog dialog);
    private static final String LAYOUT = "layout_id";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // layoutId is taken from getContentLayout on every view creation, so it replaces any value
        // restored in onCreate.
        layoutId = getContentLayout();
        mRootView = new FrameLayout(getContext());
        // Turning off clipping lets the content draw outside the root's bounds.
        mRootView.setClipChildren(false);
        // Passing the root as parent with attachToRoot false keeps the layout_ attributes from the
        // XML root, and the view is then added explicitly.
        mRootView.addView(inflater.inflate(layoutId, mRootView, false));
        steupParams(this);
        // Binding runs after the content is added so lookups find its views; onDestroyView
        // releases the unbinder.
        unbinder = ButterKnife.bind(this, mRootView);
        convertView(ViewHolder.create(mRootView),this);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Bindings are cleared before the superclass tears down the view.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so settings changed after the dialog is shown
        // apply only the next time onStart runs.
        initParams();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(MARGIN, margin);
        outState.putInt(WIDTH, width);
        outState.putInt(HEIGHT, height);
        outState.putFloat(DIM, dimAmount);
        outState.putBoolean(BOTTOM, showBottom);
        outState.putBoolean(CANCEL, outCancel);
        outState.putInt(ANIM, animStyle);
        outState.putInt(BACKGROUND, drawRes);
        outState.putInt(LAYOUT, layoutId);
    }

    private void initParams() {
        Window window = getDialog().getWindow();
        if (window != null) {
            // Width is worked out before being written: with width 0, a 1080-pixel screen and
            // dp2px(margin) returning 48, params.width becomes 1080 - 2 * 48 = 984.
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            // When false the gravity is left as it is.
            if (showBottom) {
                params.gravity = Gravity.BOTTOM;
            }
            //这是判断left和right
            if (width == 0) {
                //配合left跟rightmargin跟总宽度有关
                params.width = ScreenUtils.getScreenWidth() - Utils.dp2px(margin) * 2;

            } else {
                // Reached only for a nonzero width: WRAP_CONTENT (-2) goes in unchanged, and any
                // other value, such as 300, goes through dp2px.
                if (width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                    params.width = width;
                } else {
                    params.width = Utils.dp2px(width);
                }
            }
            if (height == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                //配合top跟bottom 跟总的高度有关
                params.height = Utils.dp2px(height);
            }
            // 0 keeps the background the theme gives.
            if (drawRes != 0) {
                window.setBackgroundDrawableResource(drawRes);
            }
            // Applied on every call, including the default 0.
            window.setWindowAnimations(animStyle);
            // The changed params take effect only once they are passed back through setAttributes.
            window.setAttributes(params);
        }
        // Runs even when there is no window, so cancelability is always set.
        setCancelable(outCancel);
    }

    /**
     * 左右边距
     *
     * @param margin
     * @return
     */
    public BaseDialog setLeftAndRightMargin(@IntRange(from = 0) int margin) {
        // Only stored here; read by initParams at the next onStart.
        this.margin = margin;
        return this;
    }

    /**
     * 背景
     *
     * @param drawRes
     * @return
     */
    public BaseDialog setBackground(@DrawableRes int drawRes) {
        this.drawRes = drawRes;
        return this;
    }

    /**
     * 宽度
     *
     * @param width
     * @return
     */
    public BaseDialog setWidth(@IntRange(from = 0) int width) {
        // 0 brings back the screen-minus-margins width.
        this.width = width;
        return this;
    }

    /**
     * 高度
     *
     * @param height
     * @return
     */
    public BaseDialog setHeight(@IntRange(from = 0) int height) {
        this.height = height;
        return this;
    }

    /**
     * 灰度 - 应该是控制背后灰色背景深浅的
     *
     * @param dimAmount
     * @return
     */
    public BaseDialog setDimAmount(@FloatRange(from = 0, to = 1) float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * 是否显示在底部
     *
     * @param showBottom
     * @return
     */
    public BaseDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    /**
     * dialog周边外部是否可点击
     *
     * @param outCancel
     * @return
     */
    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    /**
     * 进入退出动画
     * @param animStyle
     * @return
     */
    public BaseDialog setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }
    /**
     * 显示
     *
     * @param manager fragmentManager
     * @return BaseDialog
     */
    public BaseDialog show(FragmentManager manager) {
        // This transaction is opened before any removal and committed after it.
        FragmentTransaction ft = manager.beginTransaction();
        if (isAdded()) {
            // 已添加时先在单独的事务中移除
            manager.beginTransaction().remove(this).commit();
            // The removal is executed at once so the add below does not meet the fragment while it
            // is still added.
            manager.executePendingTransactions();
        }
        // The tag is the current time in milliseconds, so each show uses a different tag.
        ft.add(this, String.valueOf(System.currentTimeMillis()));
        // Allows showing after the host has saved its state, at the cost that the add can be lost
        // if that state is restored.
        ft.commitAllowingStateLoss();
        return this;
    }


}
