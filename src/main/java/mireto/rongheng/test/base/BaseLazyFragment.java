package mireto.rongheng.test.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.mvp.PresenterFactory;

/**
 * A pager fragment that loads its data only when shown. onCreateView inflates
 * {@link #getLayoutResource()}, binds it, makes and attaches the presenter named by the second
 * type argument (none for a raw subclass) and calls {@link #initView()}; {@link #lazyLoad()} runs
 * each time the fragment becomes visible once its view exists. The presenter is detached in
 * onDestroyView.
 */
public abstract class BaseLazyFragment<V extends BaseView, T extends BasePresenterImpl<V>>
        extends Fragment implements BaseView {

    protected T mPresenter;
    protected Context mContext;
    protected View mRootView;
    private boolean isPrepared;

    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, mRootView);
        mPresenter = PresenterFactory.create(getClass(), BaseLazyFragment.class);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initView();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }
}
