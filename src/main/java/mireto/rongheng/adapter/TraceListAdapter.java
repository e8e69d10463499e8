/*
 * Binds each trace entry to a timeline row. The row at position 0 is marked as the latest step: it
 * shows the image marker, hides the plain dot and the line above it, and colours both texts green.
 * Every other row shows the dot and the upper line, with grey text. Both branches then set the
 * time and station text from the entry.
 */
package mireto.rongheng.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.TraceEntity;

public class TraceListAdapter extends BaseQuickAdapter<TraceEntity, BaseViewHolder> {
    /**
     * The views are fetched again from the holder on every convert call, so these fields only hold
     * the row being bound at that moment.
     */
    private TextView tvAcceptTime;
    private TextView tvAcceptStation;
    private TextView tvTopLine;
    private TextView tvDot;
    private ImageView tvDot1;

    public TraceListAdapter(List<TraceEntity> data) {
        super(R.layout.item_trace, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TraceEntity item) {
        tvAcceptTime = (TextView) helper.getView(R.id.tvAcceptTime);
        tvAcceptStation = (TextView) helper.getView(R.id.tvAcceptStation);
        tvTopLine = (TextView) helper.getView(R.id.tvTopLine);
        tvDot = (TextView) helper.getView(R.id.tvDot);
        tvDot1 = (ImageView) helper.getView(R.id.tvDot1);

        // Rows are recycled, so each branch must set every view's visibility and colour. Otherwise
        // a row first bound at position 0 would keep its green marker when reused lower down.
        if (helper.getPosition() == 0) {
            tvDot1.setVisibility(View.VISIBLE);
            // Draws the marker image above any sibling views that overlap it.
            tvDot1.bringToFront();
            tvDot.setVisibility(View.GONE);
            tvTopLine.setVisibility(View.INVISIBLE);
            tvAcceptTime.setTextColor(mContext.getResources().getColor(R.color.green_26));
            tvAcceptStation.setTextColor(mContext.getResources().getColor(R.color.green_26));
        } else {
            tvDot.setVisibility(View.VISIBLE);
            tvDot1.setVisibility(View.GONE);
            tvTopLine.setVisibility(View.VISIBLE);
            tvAcceptTime.setTextColor(mContext.getResources().getColor(R.color.gray_99));
            tvAcceptStation.setTextColor(mContext.getResources().getColor(R.color.gray_99));
            // Non-first rows reset the dot background on each bind, so a reused row always shows
            // the normal dot drawable.
            tvDot.setBackgroundResource(R.drawable.timelline_dot_normal);
        }
        tvAcceptTime.setText(item.getAcceptTime());
        tvAcceptStation.setText(item.getAcceptStation());
    }
}
