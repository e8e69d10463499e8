/*
 * Shows one practice question by hosting a child fragment inside the fl_practise_order container,
 * and picks that child the first time the page loads lazily. lazyLoad reads the "position"
 * argument and asks the hosting PractiseOrderActivity for the QuestionBean at that index.
 * analyseData then sets the bean's qstId and sort, and adds a ComprehensiveOrderFragment for
 * question type 4 or a SingleChooseFragment for any other type. The child is created once and kept
 * in a field, so later loads only show it again, and its arguments keep the first bean it was
 * given.
 */
package mireto.rongheng.test.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import mireto.rongheng.R;
import mireto.rongheng.test.activity.practise_order.PractiseOrderActivity;
import mireto.rongheng.test.base.BaseLazyFragment;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.test.fragment.paper.comprehensive_order.ComprehensiveOrderFragment;
import mireto.rongheng.test.fragment.paper.singlechoose.SingleChooseFragment;

public class PractiseOrderFragment extends BaseLazyFragment {
    FrameLayout fl_practise_order;
    /**
     * Child fragment created on the first analyseData call; once it is non-null, later calls show
     * it again instead of adding a second child to the container.
     */
    private Fragment fragment;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_practise_order;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyLoad() {
        // A missing argument gives -1, which skips loading entirely; the host activity must be a
        // PractiseOrderActivity for the cast below.
        int position = getArguments().getInt("position", -1);
        if (position >= 0) {
            QuestionBean questionBean = ((PractiseOrderActivity) getActivity()).getQuestionBean(position);
            analyseData(questionBean, position);
        }

    }

    private void analyseData(QuestionBean questionBean, int position) {
        if (questionBean == null) {
            return;
        }
        // The bean is changed in place before it is serialized into the child's arguments: qstId
        // takes the id, and sort becomes one-based, so position 0 is question 1.
        questionBean.setQstId(questionBean.getId());
        questionBean.setSort(position+1);
        if (questionBean.getQstType() == 4) {
            if (fragment == null) {
                fragment = new ComprehensiveOrderFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putBoolean("isAllowShowParse", true);
                bundle.putSerializable("QstMiddleListBean", questionBean);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fl_practise_order, fragment);
                // commitAllowingStateLoss lets the add go through even after the host's state has
                // been saved, at the risk of the transaction being lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.show(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
        else {
            if (fragment == null) {
                fragment = new SingleChooseFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                // The single-choose child gets the zero-based position for position,
                // questionnumber and questionsort alike, while the bean's sort holds the one-based
                // value.
                bundle.putInt("questionnumber", position);
                bundle.putInt("questionsort", position);
                bundle.putBoolean("isAllowShowParse", true);
                bundle.putInt("zhquestionnumber", -1);
                bundle.putString("testtype","练习题");
                bundle.putSerializable("QstMiddleListBean", questionBean);
                fragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.fl_practise_order, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            } else {
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.show(fragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }



    @Override
    public void onDestroyView() {
        fl_practise_order.removeAllViews();
        super.onDestroyView();
    }
}
