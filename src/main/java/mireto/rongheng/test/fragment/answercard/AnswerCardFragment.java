/*
 * Shows an answer card, a flowing grid of question numbers for the practice or question set passed
 * in the arguments. initData takes the question list from the PractiseEntity when it is present,
 * otherwise from the QuestionInfoEntity. It sets up the RecyclerView only when that list has
 * items. setUserVisibleHint makes the adapter rebind its items from the list each time the page
 * becomes visible.
 */
package mireto.rongheng.test.fragment.answercard;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.adapter.AnswerCardAdapter;
import mireto.rongheng.test.entity.PractiseEntity;
import mireto.rongheng.test.entity.QuestionInfoEntity;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.test.view.SpaceItemDecoration;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.FlowLayoutManager;

public class AnswerCardFragment extends MVPBaseFragment<AnswerCardContract.View, AnswerCardPresenter> implements AnswerCardContract.View {


    TextView tv_qst_name;
    RecyclerView rv_qst_number;

    private List<QuestionBean> queryQuestionList;
    private AnswerCardAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.item_end_pager;
    }

    @Override
    public void initData() {
        // Adds a 5dp top padding, converted to pixels, and hides the title, which adapts the
        // item_end_pager layout for the card.
        rv_qst_number.setPadding(0, Utils.dp2px(5), 0, 0);
        tv_qst_name.setVisibility(View.GONE);

        Bundle bundle = getArguments();
        position = bundle.getInt("position");
        PractiseEntity practiseEntity = (PractiseEntity) bundle.getSerializable("PractiseEntity");
        QuestionInfoEntity questionInfoEntity = (QuestionInfoEntity) bundle.getSerializable("QuestionInfoEntity");
        // PractiseEntity wins when both are present. When it is absent, QuestionInfoEntity must be
        // there, because its getEntity() is called directly.
        if (practiseEntity != null) {
            queryQuestionList = practiseEntity.getEntity().getQueryQuestionList();
        } else {
            queryQuestionList = questionInfoEntity.getEntity();
        }
        // A null or empty list leaves the RecyclerView with no layout manager or adapter, and
        // adapter stays null.
        if (queryQuestionList != null && queryQuestionList.size() > 0) {
            FlowLayoutManager layoutManager = new FlowLayoutManager(getContext(), true);
            //addItemDecoration 间隔
            rv_qst_number.addItemDecoration(new SpaceItemDecoration(getContext()));
            //setLayoutManager 设置布局管理器
            rv_qst_number.setLayoutManager(layoutManager);
            //setAdapter 加载适配器
            adapter = new AnswerCardAdapter(getContext(), queryQuestionList);
            rv_qst_number.setAdapter(adapter);
        }
    }

    /**
     * 监听Fragment可见
     *
     * @param isVisibleToUser 是否可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //可见
            if (adapter != null) {
                // adapter is null before initData runs and whenever no questions were found, so
                // the check skips the refresh in both cases.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
