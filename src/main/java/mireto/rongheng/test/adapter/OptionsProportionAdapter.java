/*
 * Fills a list with one row per option of a single question, showing an option letter image, a bar
 * with that option's share of all answers as a percentage, and the raw answer count. getView
 * reuses rows through a ViewHolderOptions stored in the view tag, and recomputes the total over
 * every option for each row it draws.
 */
package mireto.rongheng.test.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.bean.OptionBean;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.test.view.OptionsProPortionProgressView;

public class OptionsProportionAdapter extends BaseAdapter {
    private Context context;
    private QuestionBean questionEntity;

    public OptionsProportionAdapter(Context context, QuestionBean questionEntity) {
        this.context = context;
        this.questionEntity = questionEntity;
    }

    @Override
    public int getCount() {
        // A question whose option list is null yields an empty list rather than failing.
        Log.e("TAG", "2222OptionsProportionAdapter==" + (questionEntity.getOptions() == null ? 0 : questionEntity.getOptions().size()));
        return questionEntity.getOptions() == null ? 0 : questionEntity.getOptions().size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, because getItemId just echoes it.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderOptions viewHolderOptions;
        // New rows are inflated once and their holder is stored as the tag, so a recycled
        // convertView reads its holder back at the next step.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_options_proportion, null);
            viewHolderOptions = new ViewHolderOptions(convertView);
            convertView.setTag(viewHolderOptions);
        }
        viewHolderOptions = (ViewHolderOptions) convertView.getTag();
        OptionBean optionBean = questionEntity.getOptions().get(position);
        String optOrder = optionBean.getOptOrder();

        int questionType = questionEntity.getQstType();
        Log.e("TAG", "我曹：" + optionBean.getQstType() + "=questionType=" + questionType);
        // Types 5 and 2 pick the multi_option_ drawable set and others use option_; for example,
        // optOrder "B" resolves the drawable named option_b.
        if (questionType == 5 || questionType == 2) {
            viewHolderOptions.ivOptionProportion.setImageResource(context.getResources()
                    .getIdentifier("multi_option_" + optOrder.toLowerCase(), "drawable", context.getPackageName()));
        } else {
            viewHolderOptions.ivOptionProportion.setImageResource(context.getResources()
                    .getIdentifier("option_" + optOrder.toLowerCase(), "drawable", context.getPackageName()));
        }
        //计算比例
        int optOrderNum = 0;
        // Sums the answer counts of all options to get the denominator for the percentage.
        for (int i = 0; i < questionEntity.getOptions().size(); i++) {
            optOrderNum += questionEntity.getOptions().get(i).getOptOrderNum();
        }
        // Guarding against a zero total avoids division by zero when nobody answered.
        if (optOrderNum > 0) {
            // Integer math truncates, so 3 answers out of a total of 7 gives 300 / 7 = 42.
            int progressOrder = (optionBean.getOptOrderNum() * 100 / optOrderNum);
            viewHolderOptions.progressProportion.setProgress(progressOrder);
        }
        viewHolderOptions.tvOptionProportion.setText(optionBean.getOptOrderNum() + "人");


        return convertView;
    }

    static class ViewHolderOptions {
        @BindView(R.id.iv_option_proportion)
        ImageView ivOptionProportion;
        @BindView(R.id.progress_proportion)
        OptionsProPortionProgressView progressProportion;
        @BindView(R.id.tv_option_proportion)
        TextView tvOptionProportion;

        ViewHolderOptions(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
