/*
 * Shows WebViewToolBean entries as icon-and-label items and draws selected entries with their
 * hover icon and a highlight colour. It hands the tapped bean to a ToolItemOnClickListener. update
 * swaps in a new list and redraws every item.
 */
package com.ixdetia.educationroom.room.viewtool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdetia.educationroom.R;

import java.util.List;

public class RightWhiteToolAdapter extends RecyclerView.Adapter<RightWhiteToolAdapter.ToolViewHolder> {

    private List<WebViewToolBean> mToolBeanList;

    private Context mContext;

    private ToolItemOnClickListener mToolItemOnClickListener;

    public void setItemOnClickListener(ToolItemOnClickListener toolItemOnClickListener) {
        this.mToolItemOnClickListener = toolItemOnClickListener;
    }

    public RightWhiteToolAdapter(Context mContext, List<WebViewToolBean> mWhiteToolBeans) {
        this.mContext = mContext;
        this.mToolBeanList = mWhiteToolBeans;

    }

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.right_white_tool_view, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ToolViewHolder holder, int position) {
        // Both branches set the icon and the text colour, so a recycled holder never keeps the
        // previous item's look: selected entries use getIconHover with color_FF1093ED, and the
        // rest use getIconNormal with color_FF666666.
        if (mToolBeanList.get(position).isSelected()) {
            holder.iv_white_tool.setImageDrawable(mContext.getResources().getDrawable(mToolBeanList.get(position).getIconHover()));
            holder.tv_white_tool.setTextColor(mContext.getResources().getColor(R.color.color_FF1093ED));
        } else {
            holder.iv_white_tool.setImageDrawable(mContext.getResources().getDrawable(mToolBeanList.get(position).getIconNormal()));
            holder.tv_white_tool.setTextColor(mContext.getResources().getColor(R.color.color_FF666666));
        }

        holder.tv_white_tool.setText(mToolBeanList.get(position).getName());

        // The click listener is set again on each bind and fetches the bean at the position
        // captured here; setItemOnClickListener must have been called before the first tap.
        holder.itemView.setOnClickListener(v -> mToolItemOnClickListener.toolItemListener(mToolBeanList.get(position)));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mToolBeanList == null ? 0 : mToolBeanList.size();
    }

    static class ToolViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_white_tool;
        private TextView tv_white_tool;

        public ToolViewHolder(View itemView) {
            super(itemView);
            iv_white_tool = (ImageView) itemView.findViewById(R.id.iv_white_tool);
            tv_white_tool = (TextView) itemView.findViewById(R.id.tv_white_tool);
        }
    }

    public interface ToolItemOnClickListener {
        void toolItemListener(WebViewToolBean itemToolsOut);
    }

    public void update(List<WebViewToolBean> list) {
        // Keeps the caller's list object and redraws everything, since any item may have changed.
        this.mToolBeanList = list;
        notifyDataSetChanged();
    }


    public List<WebViewToolBean> getmToolBeanList() {
        return mToolBeanList;
    }


}
