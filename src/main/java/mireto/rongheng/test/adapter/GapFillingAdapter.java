/*
 * Builds one row per blank of a fill-in question: a "(n)" label plus an EditText created in code
 * and appended to the row layout. Each field is prefilled from the bean's user fill list when an
 * entry exists for that blank; otherwise it is cleared. ComprehensiveOrderAdapter calls getView
 * with a null convertView for each blank. It then reads the public ViewHolder fields from the row
 * tag to attach its own text watchers.
 */
package mireto.rongheng.test.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.LogUtil;
import mireto.rongheng.utils.Utils;

public class GapFillingAdapter extends BaseAdapter {

    private QuestionBean qstMiddleListBean;
    private Context mContext;
    private List<String> fillList;
    /**
     * Overwritten on every getView, so it only ever refers to the most recently bound row's
     * holder.
     */
    private ViewHolder viewHolder;

    public GapFillingAdapter(Context mContext, QuestionBean qstMiddleListBean) {
        this.mContext = mContext;
        this.qstMiddleListBean = qstMiddleListBean;
        // The blank list is read once, so getCount reflects the number of blanks at construction
        // time.
        fillList = qstMiddleListBean.getFillList();

    }

    @Override
    public int getCount() {
        return fillList.size();
    }

    @Override
    public Object getItem(int position) {
        return fillList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_gap_filling, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_order = (TextView) convertView.findViewById(R.id.tv_order);
            viewHolder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
            // The field has a 150 dp minimum width converted through Utils.dp2px, with centered
            // 13-size text.
            viewHolder.et_opt_content = new EditText(mContext);
            viewHolder.et_opt_content.setMinWidth(Utils.dp2px(150));
            viewHolder.et_opt_content.setTextSize(13);
            viewHolder.et_opt_content.setTextColor(mContext.getResources().getColor(R.color.color_66));
            viewHolder.et_opt_content.setGravity(Gravity.CENTER_HORIZONTAL);
            viewHolder.ll_item.addView(viewHolder.et_opt_content);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        // Labels are one-based, so position 0 reads "(1)".
        viewHolder.tv_order.setText("(" + (position + 1) + ")");
        // The user list may be null or shorter than the blanks. For example, two saved answers for
        // three blanks leave the third blank empty instead of throwing.
        if (qstMiddleListBean.getUserFillList() != null && qstMiddleListBean.getUserFillList().size() > 0 && position < qstMiddleListBean.getUserFillList().size()) {
            viewHolder.et_opt_content.setText(qstMiddleListBean.getUserFillList().get(position));
            LogUtil.e("答案==" + qstMiddleListBean.getUserFillList().get(position));
        } else {
            // Clearing matters when a recycled row still holds an earlier answer.
            viewHolder.et_opt_content.setText("");
        }


        return convertView;
    }

    /**
     * Public so callers outside this adapter can take the EditText from the row tag.
     */
    public class ViewHolder {

        public TextView tv_order;
        public EditText et_opt_content;
        public LinearLayout ll_item;


    }

}
