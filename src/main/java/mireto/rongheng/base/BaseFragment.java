package mireto.rongheng.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

/**
 * Base of the plain fragments. The view comes from {@link #initView()} and is bound here; once the
 * activity is created, {@link #initData()} and then {@link #registerListener()} run. mContext is
 * the hosting activity from onAttach on.
 */
public abstract class BaseFragment extends Fragment implements AdapterView.OnItemClickListener {

    protected Context mContext;

    public abstract View initView();

    public void initData() {
    }

    public void registerListener() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = initView();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        registerListener();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
