/*
 * Shows a paper's introduction text and a list of recommended papers, both passed in through
 * arguments. initView inflates and binds the layout, then reads queryPaper and recommendPaperList
 * from the Bundle. initData, which depends on those values, sets the text and wraps the list in a
 * TestRecommendedAdapter for the non-scrolling list view. onDestroyView releases the ButterKnife
 * bindings.
 */
package mireto.rongheng.test.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.base.BaseFragment;
import mireto.rongheng.test.adapter.TestRecommendedAdapter;
import mireto.rongheng.test.entity.TestDetailsEntity;
import mireto.rongheng.view.NoScrollListView;

public class TestIntroduceFragment extends BaseFragment {
    TextView tvIntroduceTest;
    NoScrollListView lvRecommendTest;

    Unbinder unbinder;

    private String queryPaper;
    private List<TestDetailsEntity.EntityBean.RecommendPaperListBean> recommendPaperList;

    @Override
    public View initView() {
        View testView = View.inflate(mContext, R.layout.test_introduce_fragment, null);
        unbinder = ButterKnife.bind(this,testView);
        Bundle arguments = getArguments();
        queryPaper = arguments.getString("queryPaper");
        // Unchecked cast: the argument must hold a serializable List of RecommendPaperListBean.
        recommendPaperList = (List<TestDetailsEntity.EntityBean.RecommendPaperListBean>) arguments.getSerializable("recommendPaperList");
        return testView;
    }

    @Override
    public void registerListener() {
    }

    @Override
    public void initData() {
        super.initData();
        tvIntroduceTest.setText(queryPaper);
        TestRecommendedAdapter adapter =new TestRecommendedAdapter(getActivity(),recommendPaperList);
        lvRecommendTest.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
