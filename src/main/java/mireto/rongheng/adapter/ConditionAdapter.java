package mireto.rongheng.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

import mireto.rongheng.R;

/**
 * Filter tags for a FlowLayout. Selection is drawn by onSelected and unSelected, not in getView.
 */
public class ConditionAdapter extends TagAdapter<String>{
    private Context mContext;
    public ConditionAdapter(Context mContext, List<String> datas) {
        super(datas);
        this.mContext=mContext;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Every tag gets a fresh view. The holder is stored as its tag so the selection callbacks
        // can reach the same widgets.
        View view = View.inflate(mContext, R.layout.item_condition, null);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.tv_string.setText(s);

        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void onSelected(int position, View view) {
        super.onSelected(position, view);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Selected means highlighted background, color_53 text and the check mark visible.
        // unSelected undoes all three.
        viewHolder.tv_string.setBackgroundResource(R.drawable.item_screen_bg_yes);
        viewHolder.tv_string.setTextColor(mContext.getResources().getColor(R.color.color_53));
        viewHolder.iv_green.setVisibility(View.VISIBLE);
    }

    @Override
    public void unSelected(int position, View view) {
        super.unSelected(position, view);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.tv_string.setBackgroundResource(R.drawable.item_screen_select_bg_no);
        viewHolder.tv_string.setTextColor(mContext.getResources().getColor(R.color.color_66));
        viewHolder.iv_green.setVisibility(View.GONE);
    }

    class ViewHolder{
        TextView tv_string;
        ImageView iv_green;

        public ViewHolder(View view) {
            tv_string = (TextView) view.findViewById(R.id.tv_string);
            iv_green = (ImageView) view.findViewById(R.id.iv_green);
        }
    }
}
