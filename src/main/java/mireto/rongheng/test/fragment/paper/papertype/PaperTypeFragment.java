/*
 * Shows one section header of a paper. initData reads the paper name and a section bean from the
 * arguments and fills the title, type and info views from them.
 */
package mireto.rongheng.test.fragment.paper.papertype;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.entity.AnswerEntity;

/**
 * 试卷类型的碎片
 */
public class PaperTypeFragment extends MVPBaseFragment<PaperTypeContract.View, PaperTypePresenter> implements PaperTypeContract.View
{

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_paper_type;
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    Unbinder unbinder;

    @Override
    public void initData()
    {

        Bundle bundle = getArguments();
        position = bundle.getInt("position", 0);

        String papername = bundle.getString("papername");
        AnswerEntity.EntityBean.PaperMiddleListBean PaperMiddleListBean = (AnswerEntity.EntityBean.PaperMiddleListBean) bundle.getSerializable("PaperMiddleListBean");
        // Both values must be present; otherwise the three views keep whatever text the layout
        // gives them.
        if (PaperMiddleListBean != null && papername!=null)
        {
            tvTitle.setText(PaperMiddleListBean.getTitle());
            tvType.setText(papername);
            // A section named X worth 5 points gives "X  每题5分", with two spaces before 每题.
            tvInfo.setText(PaperMiddleListBean.getName()+"  每题"+PaperMiddleListBean.getScore()+"分");

        }

    }

}
