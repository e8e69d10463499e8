package mireto.rongheng.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the MVP fragments. onCreateView inflates {@link #getLayoutId()} into {@link #view},
 * binds it, makes the presenter named by the second type argument (none for a raw subclass),
 * attaches this fragment and calls {@link #initData()}. The presenter is detached in onDestroyView.
 *
 * <p>The exam pages share the pager fields: position in the paper (-1 a section header, -2 the
 * answer card), question number and section, question id and favourite id (&gt; 0 = favourite).
 */
public abstract class MVPBaseFragment<V extends BaseView, T extends BasePresenterImpl<V>>
        extends Fragment implements BaseView {

    protected T mPresenter;
    protected Context mContext;
    protected View view;

    public int position;
    public int questionnumber;
    public int questionsort;
    public int qstId;
    public int favoritesId;

    public abstract int getLayoutId();

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        mPresenter = PresenterFactory.create(getClass(), MVPBaseFragment.class);
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public void setFavoritesId(int favoritesId) {
        this.favoritesId = favoritesId;
    }
}
