/*
 * Lists the sign-in center's daily point tasks. Each row shows an icon, name, points, today's
 * progress and a button whose look follows the task's progress flag. While the list holds more
 * than three tasks, only the first i rows show; i starts at 3 and addItemNum changes it. Button
 * taps go to the listener set through setItemClickListener, along with the row position. refresh
 * replaces the contents in place and redraws.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.yingxiao.sign_center.entity.SignCenterListEntity;

public class JifenSingAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<SignCenterListEntity.EntityBean.IntrgralInfoBean.DayJobBean> list;
    private OnListItemClickListener itemClickListener;
    /**
     * The row cap that getCount applies only when the list has more than three entries.
     */
    private int i=3;
    private Context context;
    public JifenSingAdapter(Context context, List<SignCenterListEntity.EntityBean.IntrgralInfoBean.DayJobBean> list ){
        this.list=list;
        inflater = LayoutInflater.from(context);
        this.context=context;
    }
    @Override
    public int getCount()
    {
        // With 5 tasks and i = 3, 3 rows show; after addItemNum(5), all 5 show; with 2 tasks, 2
        // rows show whatever i is. list must be non-null here.
        if (list.size()>3){
            return i;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i)
    {
        return list.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The id is a string parsed to an int, and a non-numeric id throws NumberFormatException.
        return Integer.parseInt(list.get(i).getId());
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder = null;
        if (view == null)
        {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.item_sign_jifen, null);

            viewHolder.tvCircleName=(TextView)view.findViewById(R.id.jifen_tv);
            viewHolder.finish_btn=(RoundTextView) view.findViewById(R.id.finish_btn);
            viewHolder.jifen_img=(ImageView) view.findViewById(R.id.jifen_img);
            viewHolder.jifen_number=(RoundTextView) view.findViewById(R.id.jifen_number);
            viewHolder.tv_today_get=(TextView)view.findViewById(R.id.tv_today_get);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder)view.getTag();
        }
        // Both branches set the text, background and enabled state, so a recycled row keeps
        // nothing from the task it showed before.
        if (list.get(i).isProgress()){
            viewHolder.finish_btn.setText("已完成");
            viewHolder.finish_btn.setBackground(context.getResources().getDrawable(R.drawable.gray_jianbia_button_round));
            viewHolder.finish_btn.setEnabled(false);
        }else {
            viewHolder.finish_btn.setEnabled(true);
            viewHolder.finish_btn.setText("去完成");
            viewHolder.finish_btn.setBackground(context.getResources().getDrawable(R.drawable.yellow_jianbian_button_round));
        }
        viewHolder.tvCircleName.setText(list.get(i).getName());
        // Points are shown with a unit suffix, so 10 becomes "10分".
        viewHolder.jifen_number.setText(list.get(i).getIntegral()+"分");
        // Shows progress against the target; a progress of 1 with a target of 3 reads "今日获得1/3".
        viewHolder.tv_today_get.setText("今日获得"+list.get(i).getProgressNum()+"/"+list.get(i).getJobNum());
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
        // The icon is a relative path appended to the site's base address, and the placeholder
        // shows both while loading and on error.
        Glide.with(context).load("https://www.course-site.example"+ list.get(i).getIcon()).apply(requestOptions).into(viewHolder.jifen_img);

        // The listener captures the final position i and is replaced on each bind. Taps do nothing
        // until a listener has been set.
        viewHolder.finish_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (itemClickListener!=null){
                    itemClickListener.onListItemClick(view,i);
                }
            }
        });
        return view;
    }


    public void setItemClickListener(OnListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    /**
     * Only stores the new cap and does not redraw, so the caller must trigger notifyDataSetChanged
     * for it to take effect.
     */
    public void addItemNum(int  num){
        i=num;
    }
    class ViewHolder
    {

        TextView tvCircleName;
        RoundTextView finish_btn,jifen_number;
        ImageView jifen_img;
        TextView tv_today_get;
    }

    public interface OnListItemClickListener {
        public void onListItemClick(View view, int i);
    }

    /**
     * 刷新数据
     */
    public void refresh(List<SignCenterListEntity.EntityBean.IntrgralInfoBean.DayJobBean> list ){
        // A null list is replaced by a new one before copying. The argument's items are copied in,
        // not kept as a reference.
        if (this.list==null)
            this.list= new ArrayList<>();
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}
