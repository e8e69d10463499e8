/*
 * Backs a list with one row per paper section. Each row shows the section title and a flow-laid
 * grid of question numbers served by ItemEndPagerAdapter. Rows are recycled through a ViewHolder
 * stored as the view tag. refreshData swaps the section list and triggers a redraw.
 */
package mireto.rongheng.test.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.test.entity.AnswerEntity;
import mireto.rongheng.test.view.SpaceItemDecoration;
import mireto.rongheng.view.FlowLayoutManager;

public class EndPagerAdapter extends BaseAdapter {


    private List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList;
    private Context mContext;
    private int size = 0;

    public EndPagerAdapter(Context mContext, List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList) {
        this.mContext = mContext;
        this.paperMiddleList = paperMiddleList;

    }

    @Override
    public int getCount() {
        return paperMiddleList.size();
    }

    @Override
    public Object getItem(int position) {
        return paperMiddleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_end_pager, null);
            EndPagerAdapter.ViewHolder holder = new EndPagerAdapter.ViewHolder(convertView);
            // The spacing decoration is added only when a row is first inflated. Adding it on
            // every getView would stack extra spacing on recycled rows.
            holder.rv_qst_number.addItemDecoration(new SpaceItemDecoration(mContext));
            convertView.setTag(holder);
        }
        final EndPagerAdapter.ViewHolder holder = (EndPagerAdapter.ViewHolder) convertView.getTag();
        holder.tv_qst_name.setText(paperMiddleList.get(position).getTitle());
        // A new layout manager and inner adapter are set on each bind, because a recycled row may
        // have shown another section. The inner adapter gets the section's question list, its
        // index and its type.
        FlowLayoutManager layoutManager = new FlowLayoutManager(mContext, true);
        holder.rv_qst_number.setLayoutManager(layoutManager);
        ItemEndPagerAdapter itemEndPagerAdapter = new ItemEndPagerAdapter(mContext, paperMiddleList.get(position).getQstMiddleList(), position, paperMiddleList.get(position).getType());
        holder.rv_qst_number.setAdapter(itemEndPagerAdapter);
        return convertView;

    }

    /**
     * Holds the title and number-grid views so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_qst_name;
        RecyclerView rv_qst_number;

        public ViewHolder(View itemView) {
            tv_qst_name = (TextView) itemView.findViewById(R.id.tv_qst_name);
            rv_qst_number = (RecyclerView) itemView.findViewById(R.id.rv_qst_number);
        }
    }

    /**
     * Swaps in the new list and calls notifyDataSetChanged, so the list redraws its rows from
     * the new data.
     */
    public void refreshData(List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleListNew) {
        paperMiddleList = null;
        paperMiddleList = paperMiddleListNew;
        notifyDataSetChanged();
    }
}
