/*
 * Binds one paper row: its name, a sell type label from TestUtlis.Selltype, how many attempts are
 * allowed, and its question count.
 */
package mireto.rongheng.test.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.TestDetailsEntity;
import mireto.rongheng.test.utlis.TestUtlis;

public class NewTestContentAdapter extends BaseQuickAdapter<TestDetailsEntity.EntityBean.PaperListBean,BaseViewHolder> {
    public NewTestContentAdapter(){
        // Passes only the row layout and no initial list.
        super(R.layout.item_test_content_adpater,null);
    }
    @Override
    protected void convert(BaseViewHolder helper, TestDetailsEntity.EntityBean.PaperListBean item) {
       String sellType = item.getSellType();
       String  sellTypeString = TestUtlis.Selltype(sellType);
        helper.setText(R.id.tv_title_test_content,item.getName());
        helper.setText(R.id.tv_content_test_type,sellTypeString);

        // Only examPaper rows show a limit, where joinFrequency 0 shows 无限次 and 3 shows 可做3次;
        // every other sell type shows 无限次 whatever its joinFrequency.
        if (TextUtils.equals(sellType, "examPaper")){
            int joinFrequency = item.getJoinFrequency();
            if (joinFrequency ==0){
                helper.setText(R.id.tv_content_test_number,"无限次");

            }else {
                helper.setText(R.id.tv_content_test_number,"可做"+joinFrequency +"次");
            }
        }else {
            helper.setText(R.id.tv_content_test_number,"无限次");
        }
        // A count of 20 shows 共20道题目.
        helper.setText(R.id.tv_content_test_topic,"共"+String.valueOf(item.getQstCount())+"道题目");
    }
}
