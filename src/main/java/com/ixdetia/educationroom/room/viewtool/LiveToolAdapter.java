/*
 * Drives a row of live-room tool buttons from a shared list of LiveToolBean entries and reports
 * taps to a LiveButtonToolOnClickListener. Callers change the row by item name: setAddLiveToolItem
 * inserts an item, goneIconItem removes one, and updateItem or updateRedItem send string payloads.
 * The payload-aware onBindViewHolder turns those payloads into in-place edits of the raise icon or
 * the chat red dot. Inserts and removals give the RecyclerView a new GridLayoutManager whose span
 * count equals the item count, so the items fit one row. chatType is the state shared between
 * binding and updateRedItem.
 */
package com.ixdetia.educationroom.room.viewtool;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdetia.educationroom.R;

import java.util.List;

public class LiveToolAdapter extends RecyclerView.Adapter<LiveToolAdapter.MyHolder> {

    private static final String TAG_LOG = LiveToolAdapter.class.getSimpleName();

    /**
     * Name of the raise item in its normal state; the raiseDisable payload writes it back, and
     * raiseNormal only acts on an item with this name.
     */
    private static String RAISE = "raise";

    /**
     * Name the raise item takes after a raiseNormal payload, so lookups by raise stop finding it
     * until raiseDisable restores the name.
     */
    private static String UNRAISE = "unRaise";

    /**
     * Same list object the caller passed in, not a copy; addItem, removeItem and payload binding
     * change it in place.
     */
    private List<LiveToolBean> liveToolBeanList;
    private Context mContext;

    /**
     * Gets a new GridLayoutManager whenever items are added or removed.
     */
    private RecyclerView rvLiveToolView;

    private static final String ICONWHITEBOARD = "whiteboard";
    private static final String ICONRAISE = "raise";


    private LiveButtonToolOnClickListener liveOnclickListener;


    /**
     * True while the chat item's red dot is shown; the chatDisplay payload sets it and chatHide
     * clears it, and both the full bind and updateRedItem read it.
     */
    private boolean chatType = false;
    private String CHAT = "chat";

    public List<LiveToolBean> getLiveToolBeanList() {
        return liveToolBeanList;
    }

    public LiveToolAdapter(Context context,
                           List<LiveToolBean> mList, RecyclerView recyclerViewTool) {
        this.mContext = context;
        this.liveToolBeanList = mList;
        this.rvLiveToolView = recyclerViewTool;
    }

    public void setButtonOnClickListener(LiveButtonToolOnClickListener liveOnclickListener) {
        this.liveOnclickListener = liveOnclickListener;
    }


    @Override
    public LiveToolAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_recycle_item, parent, false);
        return new MyHolder(view);
    }


    @Override
    public void onBindViewHolder(LiveToolAdapter.MyHolder holder, int position) {
        //默认第一次加载的时候背景色
        holder.iv_image_tool.setImageDrawable(mContext.getResources().getDrawable(liveToolBeanList.get(position).getIconNormal()));

        // Only the item named chat can show the red dot, and only when chatType is true. Every
        // other item has the dot hidden, so a reused holder doesn't carry it over. A chat item
        // with chatType false keeps whatever visibility its view already had.
        if (CHAT.equals(liveToolBeanList.get(position).getIconName())) {
            if (chatType) {
                holder.standard_mbtv_chat_red.setVisibility(View.VISIBLE);
            }
        } else {
            holder.standard_mbtv_chat_red.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return liveToolBeanList == null ? 0 : liveToolBeanList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_image_tool;
        private ImageView standard_mbtv_chat_red;

        public MyHolder(View itemView) {
            super(itemView);
            // The holder is its own click listener, set once here rather than on every bind; the
            // position is read at click time.
            itemView.setOnClickListener(this);
            iv_image_tool = (ImageView) itemView.findViewById(R.id.iv_live_tool_image_view);
            standard_mbtv_chat_red = (ImageView) itemView.findViewById(R.id.standard_mbtv_chat_red);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION comes back while the item is being removed or the data changed without a
            // new layout; the tap is dropped then.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // setButtonOnClickListener must have been called before the first tap.
            liveOnclickListener.buttonToolOnClick(liveToolBeanList.get(position));
        }
    }

    /**
     * Handles partial updates sent by updateItem. With no payloads it does a full bind; otherwise
     * each payload string is applied in order, and unrecognised strings change nothing.
     */
    @Override
    public void onBindViewHolder(MyHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            for (int i = 0; i < payloads.size(); i++) {
                // Example: an item named raise gets raiseNormal, shows icon_hand_disable and is
                // renamed unRaise; a later raiseDisable sets icon_hand_normal and the name raise
                // again. raiseDisable has no name check and applies to whatever item it targets.
                if ("raiseNormal".equals(payloads.get(i))) {
                    if (RAISE.equals(liveToolBeanList.get(position).getIconName())) {
                        holder.iv_image_tool.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_hand_disable));
                        // The bean is updated too, so a later full bind draws the same icon.
                        liveToolBeanList.get(position).setIconNormal(R.drawable.icon_hand_disable);
                        liveToolBeanList.get(position).setIconName(UNRAISE);
                    }
                } else if ("raiseDisable".equals(payloads.get(i))) {
                    holder.iv_image_tool.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_hand_normal));
                    liveToolBeanList.get(position).setIconNormal(R.drawable.icon_hand_normal);
                    liveToolBeanList.get(position).setIconName(RAISE);
                }

                // On the chat item this shows the dot and sets chatType; on any other item it
                // hides that item's dot instead.
                if ("chatDisplay".equals(payloads.get(i))) {
                    if (CHAT.equals(liveToolBeanList.get(position).getIconName())) {
                        holder.standard_mbtv_chat_red.setVisibility(View.VISIBLE);
                        chatType = true;
                    } else {
                        holder.standard_mbtv_chat_red.setVisibility(View.GONE);
                    }
                } else if ("chatHide".equals(payloads.get(i))) {
                    if (CHAT.equals(liveToolBeanList.get(position).getIconName())) {
                        holder.standard_mbtv_chat_red.setVisibility(View.GONE);
                        chatType = false;
                    }
                }

            }
        }
    }

    /**
     * 获取键所在的位置
     */
    public int getItemPosition(String key) {
        // Scans the whole list, so the last match wins, and returns that index plus one; -1 means
        // no item has that name. Example: with names chat, raise and key raise, it returns 2.
        int j = -1;
        for (int i = 0; i < getLiveToolBeanList().size(); i++) {
            if (key.equals(getLiveToolBeanList().get(i).getIconName())) {
                j = i + 1;
            }
        }
        return j;
    }


    /**
     * Only whiteboard does anything: it inserts a whiteboard bean with id 3 at index 3, which
     * needs at least three items already in the list. raise and any other name leave the list
     * alone.
     */
    public void setAddLiveToolItem(String itemName) {
        switch (itemName) {
            case ICONWHITEBOARD:
                getItemPosition(ICONRAISE);
                LiveToolBean liveToolBeanWhiteboard = new LiveToolBean(3, R.drawable.icon_pen_hover, "whiteboard");
                addItem(liveToolBeanWhiteboard, 3);
                break;
            case ICONRAISE:
                break;
        }
    }


    /**
     * 动态添加工具列表
     */
    private void addItem(LiveToolBean liveToolBean, int position) {
        // Skips the insert when an existing item already has the same icon name, so adding
        // whiteboard twice yields one item.
        boolean isHave = false;
        if (liveToolBeanList != null) {
            if (liveToolBeanList.size() > 0) {
                for (int i = 0; i < liveToolBeanList.size(); i++) {
                    if (liveToolBeanList.get(i).getIconName().equals(liveToolBean.getIconName())) {
                        isHave = true;
                    }
                }
            }
        }
        if (!isHave) {
            if (liveToolBeanList != null) {
                liveToolBeanList.add(position, liveToolBean);
                notifyItemInserted(position);
                // The span count equals the item count so that all items sit in one row; with 4
                // items plus the new one, the span becomes 5.
                rvLiveToolView.setLayoutManager(new GridLayoutManager(mContext, liveToolBeanList.size()));
            }
        }
    }

    /**
     * The payload string reaches the three-argument onBindViewHolder; if RecyclerView drops the
     * payload, the empty-payload path does a full bind instead.
     */
    public void updateItem(int position, String obj) {
        notifyItemChanged(position, obj);
    }


    //chatTools
    public void updateRedItem(boolean typeRed) {
        if (!chatType) {
            if (!typeRed) {

            } else {
                int webviewItem = -1;
                if (liveToolBeanList != null) {
                    if (liveToolBeanList.size() > 0) {
                        for (int i = 0; i < liveToolBeanList.size(); i++) {
                            if (CHAT.equals(liveToolBeanList.get(i).getIconName())) {
                                webviewItem = i;
                            }
                        }
                    }
                }
                if (webviewItem != -1) {
                    updateItem(webviewItem, "chatDisplay");
                }
            }
        } else {
            if (typeRed) {

            } else {
                int webviewItem = -1;
                if (liveToolBeanList != null) {
                    if (liveToolBeanList.size() > 0) {
                        for (int i = 0; i < liveToolBeanList.size(); i++) {
                            if (CHAT.equals(liveToolBeanList.get(i).getIconName())) {
                                webviewItem = i;
                            }
                        }
                    }
                }
                if (webviewItem != -1) {
                    updateItem(webviewItem, "chatHide");
                }
            }
        }
    }


    private void removeItem(LiveToolBean liveToolBean) {
        // LiveToolBean does not override equals, so indexOf finds the item by identity.
        int position = liveToolBeanList.indexOf(liveToolBean);
        liveToolBeanList.remove(position);
        notifyItemRemoved(position);

    }


    /**
     * set recycleiew item gone
     */
    public void goneIconItem(String type) {
        // Removes list items whose name equals type and, while any items remain, rebuilds the grid
        // with a span that matches the new count.
        for (int i = 0; i < liveToolBeanList.size(); i++) {
            if (liveToolBeanList.get(i).getIconName().equals(type)) {
                removeItem(liveToolBeanList.get(i));
            }
            // The size check keeps the span at least 1, which GridLayoutManager requires.
            if (liveToolBeanList.size() > 0) {
                rvLiveToolView.setLayoutManager(new GridLayoutManager(mContext, liveToolBeanList.size()));
            }
        }
    }


    /**
     * Receives the bean of the tapped item, looked up at click time.
     */
    public interface LiveButtonToolOnClickListener {
        void buttonToolOnClick(LiveToolBean itemToolsOut);
    }

    public RecyclerView getRvLiveToolView() {
        return rvLiveToolView;
    }

    /**
     * Replaces the view that addItem and goneIconItem reconfigure.
     */
    public void setRvLiveToolView(RecyclerView rvLiveToolView) {
        this.rvLiveToolView = rvLiveToolView;
    }


}
