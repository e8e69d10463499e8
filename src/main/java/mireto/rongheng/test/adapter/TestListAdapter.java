/*
 * Fills each BaseQuickAdapter row of a test list from one paper. A row shows the title with a
 * Chinese sell-type label in front, the price (or 免费 when it is zero), the join count, the
 * question total and the allowed tries. setBargain shows or hides a bargain tag on every row and
 * redraws the list.
 */
package mireto.rongheng.test.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.TestListEntity;

public class TestListAdapter extends BaseQuickAdapter<TestListEntity.EntityBean.PaperListBean, BaseViewHolder> {

    private boolean isBargain;

    public void setBargain(boolean bargain) {
        this.isBargain = bargain;
        notifyDataSetChanged();
    }

    public TestListAdapter(int layoutResId, List<TestListEntity.EntityBean.PaperListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestListEntity.EntityBean.PaperListBean item) {
        //套餐类型: 考试套餐 examPackage,练习套餐 practiceExam,练习题库 practiceQuestion,试卷 examPaper,闯关 passThrough,定时试卷 examTimed
        String sellType=item.getSellType();
        // Stays null for any unlisted type, so the title shows only the name.
        String s=null;
        if (TextUtils.equals(sellType,"examPackage")){
            s="考试套餐";
        }else if (TextUtils.equals(sellType,"practiceExam")){
            s="练习套餐";
        }else if (TextUtils.equals(sellType,"passThrough")){
            s= "闯关";
        }else if (TextUtils.equals(sellType,"practiceQuestion")){
            s="练习题库";
        }else if (TextUtils.equals(sellType,"examPaper")){
            s="试卷";
        }else if (TextUtils.equals(sellType,"examTimed")){
            s="定时试卷";
        }

        // The same flag applies to every row, and a change only shows through the
        // notifyDataSetChanged call in setBargain.
        helper.setVisible(R.id.tv_bargaining_test,isBargain);
        // The question total is hidden for examPackage and examTimed and shown for every other
        // type, unknown ones included.
        helper.setVisible(R.id.tv_all_topic,!TextUtils.equals(sellType,"examPackage") && !TextUtils.equals(sellType,"examTimed"));
        // A zero price shows 免费 in color_09, and any other price shows ￥ followed by the value in
        // color_00. Zero allowed tries reads as unlimited.
        helper.setText(R.id.tv_money,item.getSellingPrice()==0?"免费":"￥"+item.getSellingPrice())
                .setTextColor(R.id.tv_money,item.getSellingPrice()==0?mContext.getResources().getColor(R.color.color_09):mContext.getResources().getColor(R.color.color_00))
                .setText(R.id.tv_all_people,item.getJoinNum()+"")
                .setText(R.id.tv_all_topic,"总题数："+item.getQstCount())
                .setText(R.id.tv_title_test,s==null?item.getName():s+"--"+item.getName())
                .setText(R.id.tv_number_test,item.getJoinFrequency()==0?"可做次数：无限次":"可做次数："+item.getJoinFrequency());
    }
}
