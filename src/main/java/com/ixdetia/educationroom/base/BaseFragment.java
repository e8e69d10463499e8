/*
 * Inflates each page's own layout and hands it to the subclass once it exists, and keeps the
 * attached context for short toasts.
 */
package com.ixdetia.educationroom.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Base of the large-class pages: inflates getLayoutId and hands the view to initViews.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected View mView;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach and never cleared here; before onAttach it is null and both toastShort
        // forms drop the message.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getLayoutId(), container, false);
        initViews(mView);
        return mView;
    }

    public void toastShort(String message) {
        if (mContext != null && message != null) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void toastShort(int resId) {
        if (mContext != null) {
            toastShort(mContext.getString(resId));
        }
    }
}
