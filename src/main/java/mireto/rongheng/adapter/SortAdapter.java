/*
 * Feeds a list view with sort labels and marks one row as chosen. setCheck stores the chosen index
 * and asks the list to redraw. getView then compares each row's position with that index to pick
 * the text color and the check mark's visibility. Rows reuse their recycled view through a holder
 * kept in the view's tag.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mireto.rongheng.R;

/**
 * Sort choices of a drop-down menu. The checked row is drawn in color_53 with a check mark; the
 * first row is checked until setCheck picks another one, and setCheck(-1) checks none.
 */
public class SortAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> sortList;
    /**
     * An index into sortList, not a label; any value outside 0..size-1 leaves every row unchecked.
     */
    private int checkPosition = 0;

    public SortAdapter(Context mContext, List<String> sortList) {
        this.mContext = mContext;
        this.sortList = sortList;
    }

    public void setCheck(int position) {
        checkPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list never asks getView or getItem for a position.
        return sortList == null ? 0 : sortList.size();
    }

    @Override
    public Object getItem(int position) {
        return sortList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the view's tag, so a recycled row skips the two findViewById
        // lookups.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_sort_adapter, null);
            holder = new ViewHolder();
            holder.tv_sort = (TextView) convertView.findViewById(R.id.tv_sort);
            holder.iv_sort_check = (ImageView) convertView.findViewById(R.id.iv_sort_check);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_sort.setText(sortList.get(position));
        // Color and icon are both set on every call, because a recycled row may still carry the
        // look of another position. For example, with checkPosition 2, row 0 reusing row 2's view
        // turns back to color_33 with the icon gone.
        boolean checked = position == checkPosition;
        holder.tv_sort.setTextColor(ContextCompat.getColor(mContext, checked ? R.color.color_53 : R.color.color_33));
        holder.iv_sort_check.setVisibility(checked ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_sort;
        ImageView iv_sort_check;
    }
}
