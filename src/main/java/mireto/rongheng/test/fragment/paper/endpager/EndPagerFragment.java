/*
 * Lists paper sections in a ListView. initData reads an AnswerEntity.EntityBean from the fragment
 * arguments and builds an EndPagerAdapter on its section list. It then refreshes the adapter with
 * the list held by the AnswerActivity it runs in. notifyDataSetChanged lets callers redraw the
 * list later.
 */
package mireto.rongheng.test.fragment.paper.endpager;

import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import butterknife.BindView;
import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.activity.answer.AnswerActivity;
import mireto.rongheng.test.adapter.EndPagerAdapter;
import mireto.rongheng.test.entity.AnswerEntity;

/**
 * 最后一页的界面的fragment
 */
public class EndPagerFragment extends MVPBaseFragment<EndPagerContract.View, EndPagerPresenter> implements EndPagerContract.View
{

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_end_pager;
    }

    @BindView(R.id.lv_end_pager)
    ListView lv_end_pager;

    private List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList;
    private EndPagerAdapter adapter;

    @Override
    public void initData()
    {
        // Arguments must be set before initData runs, because the bundle is read without a null
        // check.
        Bundle bundle = getArguments();
        position = bundle.getInt("position", 0);
        AnswerEntity.EntityBean answerentity = (AnswerEntity.EntityBean) bundle.getSerializable("answerentity");
        if (answerentity!=null)
        {
            paperMiddleList = answerentity.getPaperMiddleList();
        }
        // When the entity is missing, paperMiddleList is still null here and is passed to the
        // adapter as is.
        adapter = new EndPagerAdapter(getContext(),paperMiddleList);
        lv_end_pager.setAdapter(adapter);

        //先要传值
        adapter.refreshData(((AnswerActivity)getContext()).getPaperMiddleList());

    }

    /**
     * Only valid after initData, because adapter is null until then.
     */
    public void notifyDataSetChanged()
    {
        adapter.notifyDataSetChanged();
    }
}
