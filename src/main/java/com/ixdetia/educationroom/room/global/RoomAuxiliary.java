/*
 * Singleton helper that turns a document page-change JSON message into the page counter text, then
 * decides whether that counter and the web refresh button are visible. setWebTextView parses and
 * formats, then hands off to setWebTotalVisibility. That method reads the room video mode from
 * RoomSharedStatus and, in normal mode, the counter text it was just given.
 */
package com.ixdetia.educationroom.room.global;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.bean.DocWebChangeBean;

public class RoomAuxiliary {
    private static volatile RoomAuxiliary singleton = null;

    private RoomAuxiliary() {}

    /**
     * Double-checked locking. The volatile field makes the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads from creating two.
     */
    public static RoomAuxiliary getInstance() {
        if (singleton == null) {
            synchronized (RoomAuxiliary.class) {
                if (singleton == null)
                    singleton = new RoomAuxiliary();
            }
        }
        return singleton;
    }


    public void setWebTextView(Context context, boolean mClassOn, String docWebChange, TextView tvTotalPage, ImageView ivRefreshWebView) {
        if (!TextUtils.isEmpty(docWebChange) && tvTotalPage != null) {
            Gson gson = new Gson();
            DocWebChangeBean docWebChangeBean = gson.fromJson(docWebChange, DocWebChangeBean.class);
            if (docWebChangeBean != null) {
                int mCurrentPage = docWebChangeBean.getCurrentPage();
                int mTotalPage = docWebChangeBean.getTotalPage();

                // The shown total is never below the current page: current 5 with total 3 displays
                // 5 and 5.
                int mRealTotalPage = (mCurrentPage > mTotalPage) ? mCurrentPage : mTotalPage;

                String mFormString = context.getResources().getString(R.string.doc_web_total_page);
                String mTotalPageStr = String.format(mFormString, String.valueOf(mCurrentPage), String.valueOf(mRealTotalPage));
                tvTotalPage.setText(mTotalPageStr);

                int mSlideId = docWebChangeBean.getSlideId();
                // Slide id 0 hides the counter whatever the class state. The refresh button is
                // left as it was, because the class-off branch touches only the counter.
                if (mSlideId == 0) {
                    setWebTotalVisibility(false, tvTotalPage, ivRefreshWebView);
                } else {
                    setWebTotalVisibility(mClassOn, tvTotalPage, ivRefreshWebView);
                }
            }
        }
    }

    public void setWebTotalVisibility(boolean mClassOn, TextView tvTotalPage, ImageView ivRefreshWebView) {
        if (tvTotalPage == null || ivRefreshWebView == null) {
            return;
        }

        if (!mClassOn) {
            tvTotalPage.setVisibility(View.GONE);
        } else {
            String mRoomVideoMode = RoomSharedStatus.getInstance().getRoomVideoMode();
            if (TextUtils.isEmpty(mRoomVideoMode)) {
                return;
            }

            // In normal mode the refresh button is shown and the counter's visibility comes from
            // its own text. Any other non-empty mode hides both; an empty mode changes nothing.
            if (mRoomVideoMode.equals(RoomSharedStatus.getModeNormal())) {
                // Hide the page counter while the current page part reads "0"
                String mTotalPageString = tvTotalPage.getText().toString().trim();
                if (mTotalPageString.contains("/")) {
                    int m = mTotalPageString.indexOf("/");
                    if (m >= 1) {
                        // For a text such as "3 / 10" the slash is at index 2, m becomes 1 and the
                        // prefix is "3". A slash at index 0 leaves m at 0 and an empty prefix, so
                        // the counter is shown.
                        m = m - 1;
                    }

                    String mCurTotalPage = mTotalPageString.substring(0, m).trim();
                    if (mCurTotalPage.equals("0")) {
                        tvTotalPage.setVisibility(View.GONE);
                    } else {
                        tvTotalPage.setVisibility(View.VISIBLE);
                    }
                }
                ivRefreshWebView.setVisibility(View.VISIBLE);
            } else {
                tvTotalPage.setVisibility(View.GONE);
                ivRefreshWebView.setVisibility(View.GONE);
            }
        }

    }
}
