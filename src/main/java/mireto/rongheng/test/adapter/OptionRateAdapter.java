/*
 * Shows, for each option of a question, its letter icon, how many people chose it, and a bar for
 * its share of all choices across the adapter's data.
 */
package mireto.rongheng.test.adapter;

import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.bean.OptionBean;
import mireto.rongheng.test.view.OptionsProPortionProgressView;

public class OptionRateAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> {
    private int qstType;
    public OptionRateAdapter(int layoutResId, List<OptionBean> data,int qstType) {
        super(layoutResId, data);
        this.qstType = qstType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        Log.e("TAG", "convert: ====" + qstType + "位置是：===" + helper.getAdapterPosition());
        int resId = 0;
        // Types 5 and 2 use the multi_option_ icons and others use option_; in the option_ branch
        // a null optOrder is caught and leaves resId at 0.
        if (qstType == 5 || qstType== 2) {// 判断题和多选题都是四个图片
            resId = mContext.getResources().getIdentifier("multi_option_" + item.getOptOrder().toLowerCase(), "drawable", mContext.getPackageName());

        } else {
            try {
                resId = mContext.getResources().getIdentifier("option_" + item.getOptOrder().toLowerCase(), "drawable", mContext.getPackageName());
            }catch (NullPointerException e){
                Log.e("TAG", "convert: ======="+e.getMessage() );

            }

        }

        helper
                .setText(R.id.tv_option_order_num, item.getOptOrderNum() + "人")
                .setImageResource(R.id.iv_option_order,resId);


        OptionsProPortionProgressView option_rate = helper.getView(R.id.option_rate);
        int allSum =0;

        // The total is summed over every option on each bind, so each row's share is relative to
        // the whole list.
        for (int i=0;i<getData().size();i++){
            allSum +=getData().get(i).getOptOrderNum();
        }
        // Integer division truncates, so counts 1, 1, 1 give 33 each and 3 of 4 gives 75; when no
        // option has been chosen the sum is 0, the division is skipped, and the bar keeps whatever
        // progress it already had.
        if (allSum>0){
            int progress = item.getOptOrderNum()*100/allSum;
            option_rate.setProgress(progress);
        }
    }

}
