package mireto.rongheng.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;

/**
 * Base of the MVP screens. onCreate sets the layout from {@link #getLayoutId()}, binds the views,
 * makes the presenter named by the second type argument, attaches this screen to it, and then
 * calls {@link #initData()}. onDestroy detaches the presenter, which cancels its requests.
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>>
        extends AppCompatActivity implements BaseView {

    protected T mPresenter;

    protected abstract int getLayoutId();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mPresenter = PresenterFactory.create(getClass(), MVPBaseActivity.class);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Shows the fragment in the container with the given id, in place of what was there, at once: the fragment's
     * view is made before this returns, so callers may use it right after.
     */
    public void replaceFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss();
    }

    /**
     * Sets the list's height to the sum of its rows' heights (and dividers), for a list placed in
     * a scrolling parent where it would otherwise show one row.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int total = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
