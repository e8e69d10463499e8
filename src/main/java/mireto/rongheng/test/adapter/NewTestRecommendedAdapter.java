/*
 * Binds one recommended paper row: a title prefixed by its sell type label, the participant count,
 * allowed attempts, total questions, and a price shown either as free or in yuan, with a text
 * color for each case.
 */
package mireto.rongheng.test.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.TestDetailsEntity;

public class NewTestRecommendedAdapter extends BaseQuickAdapter<TestDetailsEntity.EntityBean.RecommendPaperListBean,BaseViewHolder> {
    public NewTestRecommendedAdapter(){
        super(R.layout.test_fragment_adpater,null);
    }
    @Override
    protected void convert(BaseViewHolder helper, TestDetailsEntity.EntityBean.RecommendPaperListBean item) {

        String sellType = item.getSellType();
        // Stays null for any unlisted type, so the title shows only the name.
        String sellTypeString =null;
        if (TextUtils.equals(sellType,"examPackage")){
            sellTypeString ="考试套餐";
        }else if (TextUtils.equals(sellType,"practiceExam")){
            sellTypeString ="练习套餐";
        }else if (TextUtils.equals(sellType,"passThrough")){
            sellTypeString ="闯关";
        }else if (TextUtils.equals(sellType,"practiceQuestion")){
            sellTypeString ="练习题库";
        }else if (TextUtils.equals(sellType,"examPaper")){
            sellTypeString ="试卷";
        }else if (TextUtils.equals(sellType,"examTimed")){
            sellTypeString ="定时试卷";
        }

        // A listed type gives a title such as 试卷--name, while an unlisted one leaves the plain
        // name.
        helper.setText(R.id.tv_title_test,sellTypeString==null?item.getName():sellTypeString +"--"+item.getName());
        helper.setText(R.id.tv_all_people,String.valueOf(item.getJoinNum()));

        int joinFrequency = item.getJoinFrequency();
        // joinFrequency 0 means unlimited; 3 shows 可做次数：3.
        helper.setText(R.id.tv_number_test,joinFrequency==0?"可做次数：无限次":"可做次数："+item.getJoinFrequency());

        helper.setText(R.id.tv_all_topic,"总题数："+item.getQstCount());
        TextView tvMoney = helper.getView(R.id.tv_money);
        // Only a price of exactly 0.0 shows 免费; 12.5 shows ￥12.5 in the double's default string
        // form.
        tvMoney.setText(item.getSellingPrice()==0.0?"免费":"￥"+item.getSellingPrice());

        double sellingPrice = item.getSellingPrice();
        // The color follows the same zero test as the text, so free rows use color_09 and priced
        // rows color_00.
        tvMoney.setTextColor(mContext.getResources().getColor(sellingPrice==0.0? R.color.color_09:R.color.color_00));

    }


}
