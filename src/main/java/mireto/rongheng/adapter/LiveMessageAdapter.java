/*
 * Shows live-stream chat messages as rows with an avatar, nickname, time and message text. addData
 * appends messages and redraws, and remove empties the list without redrawing. Rows reuse a
 * LiveViewHolder stored in the view tag, with its views bound through ButterKnife.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.LiveMessageEntity;
import mireto.rongheng.utils.Utils;
import mireto.rongheng.view.CircleImageView;

/**
 * 直播聊天adapter
 * */
public class LiveMessageAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<LiveMessageEntity> messageList;

    public LiveMessageAdapter(Context liveDetailsActivity, ArrayList<LiveMessageEntity> arrayList) {
        context = liveDetailsActivity;
        this.messageList = arrayList;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, but addData and remove both need a non-null list.
        return messageList == null ? 0 : messageList.size();
    }


    /**
     * 添加聊天记录
     */
    public void addData(List<LiveMessageEntity> arrayList) {
        if (arrayList!=null){
            // New messages go after the existing ones, and a null argument is ignored.
            messageList.addAll(arrayList);
            notifyDataSetChanged();
        }
    }

    /**
     * 删除聊天记录
     */
    public void remove(){
        messageList.clear();
    }
    @Override
    public Object getItem(int position) {
        // Returns the boxed row position from getItemId, not the message object.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        LiveViewHolder liveViewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_live_chat, null);
            liveViewHolder= new LiveViewHolder(view);
            view.setTag(liveViewHolder);
        }
        liveViewHolder= (LiveViewHolder) view.getTag();
        String url = messageList.get(i).getAva();
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.head_commets);
        // The avatar URL is used exactly as stored, with no base address prepended.
        Glide.with(context).load(url).apply(requestOptions).into(liveViewHolder.ivChat);
        liveViewHolder.tvChatContent.setText(messageList.get(i).getContent());
        liveViewHolder.tvChatName.setText(messageList.get(i).getNick());
        // The numeric time is turned into a string before Utils.timeMinute formats it.
        liveViewHolder.tvChatTime.setText(Utils.timeMinute(String.valueOf(messageList.get(i).getTime())));
        return view;
    }



    class LiveViewHolder{

        CircleImageView ivChat;
        TextView tvChatName;
        TextView tvChatTime;
        TextView tvChatContent;
        LiveViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }


}
