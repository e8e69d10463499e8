/*
 * Builds the floating classroom window's content and moves it when dragged. Touches are fed to a
 * gesture detector for single and double taps and are also used to drag the window, and the close
 * button's clicks go to the registered FloatViewListener. The view shares its
 * WindowManager.LayoutParams object with FloatWindowManager: a drag changes x and y in that object
 * and then asks the WindowManager to lay the window out again. The status line shows in class, on
 * stage or class over, depending on which IFloatView method was called last.
 */
package com.ixdetia.educationroom.room.viewtool.floatwin.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.RoomManager;

/**
 * The floating window's content: the classroom logo, a status line and a close button. It can be
 * dragged around the screen.
 */
public class FloatView extends FrameLayout implements IFloatView {

    /**
     * Same window manager that added this view, used to move it while it is attached.
     */
    private final WindowManager mWindowManager;
    /**
     * The very params object passed to addView, so changing x and y here moves the shown window.
     */
    private final WindowManager.LayoutParams mParams;
    private final ImageView ivLogo;
    private final TextView tvStatus;
    private final GestureDetector mGestureDetector;
    private FloatViewListener mListener;
    /**
     * Finger position on the screen at ACTION_DOWN, the base for measuring how far a drag has
     * gone.
     */
    private float mDownRawX, mDownRawY;
    /**
     * Window offset at ACTION_DOWN; each move is applied to these and not added step by step, so
     * rounding does not build up.
     */
    private int mDownX, mDownY;

    public FloatView(Context context, WindowManager windowManager, WindowManager.LayoutParams params) {
        super(context);
        this.mWindowManager = windowManager;
        this.mParams = params;
        View view = LayoutInflater.from(context).inflate(R.layout.classroom_float_window_view, this, true);
        ivLogo = (ImageView) view.findViewById(R.id.iv_float_window_logo);
        tvStatus = (TextView) view.findViewById(R.id.tv_float_window_status);
        // The view does not remove itself; closing is left to the listener, and with no listener
        // set the button does nothing.
        view.findViewById(R.id.iv_float_window_close).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClose();
            }
        });
        // onSingleTapConfirmed fires only once the double-tap timeout has passed, so a double tap
        // never also counts as a single click.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mListener != null) {
                    mListener.onClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleClick();
                }
                return true;
            }
        });
        // Starts with the in-class text, so the status line is filled before any IFloatView call
        // arrives.
        showLogo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so taps are still recognised while the same
        // events drive the drag below.
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                mDownX = mParams.x;
                mDownY = mParams.y;
                break;
            case MotionEvent.ACTION_MOVE:
                // FloatWindowManager uses TOP|END gravity, so x is measured from the right edge:
                // with the finger at 500 on down, x at 40, and a move to 530, x becomes 40 - 30 =
                // 10 and the window follows the finger to the right.
                mParams.x = mDownX - (int) (event.getRawX() - mDownRawX);
                mParams.y = mDownY + (int) (event.getRawY() - mDownRawY);
                // updateViewLayout throws for a view that is not in the window manager, for
                // example after the window was dismissed during a drag.
                if (isAttachedToWindow()) {
                    mWindowManager.updateViewLayout(this, mParams);
                }
                break;
            default:
                break;
        }
        // Consuming ACTION_DOWN is what makes the later MOVE events reach this view.
        return true;
    }

    @Override
    public void setFloatViewListener(FloatViewListener listener) {
        this.mListener = listener;
    }

    @Override
    public void showLogo() {
        // Without a loading icon from RoomManager, the image from the layout stays.
        if (RoomManager.getInstance().getLoadIngIcon() != null) {
            ivLogo.setImageDrawable(RoomManager.getInstance().getLoadIngIcon());
        }
        tvStatus.setText(R.string.float_window_in_class);
    }

    @Override
    public void showLocalVideo(boolean isSelf) {
        tvStatus.setText(isSelf ? R.string.float_window_on_stage : R.string.float_window_in_class);
    }

    @Override
    public void gotoRoom() {
        tvStatus.setText(R.string.float_window_class_over);
    }
}
