/*
 * Shows the large-class chat list in a RecyclerView and toggles an empty-chat placeholder. Tapping
 * the start area opens a chat input popup unless the user is banned, and clicking a row previews
 * that message's content. Messages arrive through addMessage, addAllMessage or refreshChatList;
 * refreshChatList stamps a time and then calls addMessage, which decides whether the message shows
 * a time header. The adapter is built lazily over msgList and needs chat_recycler, so all three
 * entry points must run after initViews.
 */
package com.ixdetia.educationroom.Fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding.view.RxView;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.adapter.LargeChatAdapter;
import com.ixdetia.educationroom.base.BaseFragment;
import com.ixdetia.educationroom.popupWindow.ChatPopupWindow;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.messagebean.ChatMessageBean;
import com.ixdetia.educationroom.util.PicturePreviewPopWindowUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @describe:大班聊天界面
 */

public class ChatFragment extends BaseFragment {

    /**
     * Backing list given to the adapter when it is created and passed again by addAllMessage.
     */
    private ArrayList<ChatMessageBean> msgList = new ArrayList<>();
    private LargeChatAdapter adapter;
    private LinearLayout start_chat_root, no_chat_root,chatLinearLayout;
    private RecyclerView chat_recycler;
    private ChatPopupWindow chatPopupWindow;
    private boolean mBanned;
    private String mRoomId, mUserId;
    private ChatOnItemClickListener chatOnItemClickListener = new ChatOnItemClickListener();
    private PicturePreviewPopWindowUtil picturePreviewUtil = new PicturePreviewPopWindowUtil();
    private View mView;

    public void setDate(String mRoomId, String mUserId) {
        this.mRoomId = mRoomId;
        this.mUserId = mUserId;
    }

    /**
     * Passes the flag to the popup if the popup exists, and closes the popup when banning; every
     * tap on the start area also reads this flag.
     */
    public void setmBanned(boolean mBanned) {
        this.mBanned = mBanned;
        if (chatPopupWindow != null)
            chatPopupWindow.setmBanned(mBanned);
        if (mBanned)
            if (chatPopupWindow != null)
                chatPopupWindow.closePop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_largeclass_chat;
    }

    @Override
    protected void initViews(View view) {
        this.mView = view;
        chat_recycler = (RecyclerView) view.findViewById(R.id.chat_recycler);
        chatLinearLayout = (LinearLayout) view.findViewById(R.id.chat_linear_layout);
        chat_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        getChatAdapter();
        start_chat_root = (LinearLayout) view.findViewById(R.id.start_chat_root);
        no_chat_root = (LinearLayout) view.findViewById(R.id.no_chat_root);
        chatPopupWindow = new ChatPopupWindow(mContext, this);
        // Taps less than 200 ms apart are dropped. While banned, the filter consumes the tap and
        // shows a toast; otherwise the popup opens anchored to the chat layout.
        RxView.clicks(start_chat_root)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .filter(avoid -> {
                    if (mBanned) {
                        toastShort(R.string.live_banned);
                        return false;
                    }
                    return true;
                }).subscribe(aVoid -> {
            chatPopupWindow.showChatPop(chatLinearLayout);
        });
    }

    /**
     * Creates the adapter once and attaches it and the row click listener; later calls return the
     * same instance. chat_recycler must already be set, so this only works after initViews.
     */
    private LargeChatAdapter getChatAdapter() {
        if (adapter == null) {
            adapter = new LargeChatAdapter(mContext, msgList);
            chat_recycler.setAdapter(adapter);
            adapter.setOnItemClickListener(chatOnItemClickListener);
        }
        return adapter;
    }

    /***
     * Description : 新消息
     */
    public void addMessage(ChatMessageBean chatMessageBean) {
        if (chatMessageBean != null) {
            long oldMessageTime = getChatAdapter().getOldMessageTime();
            long time = chatMessageBean.getTime();
            // The first message (old time 0) always gets a time header; later ones get one only if
            // they come more than 300 units after the previous message. For example, previous 1000
            // and new 1350 is a gap of 350, so it gets a header; new 1200 gets none.
            if (oldMessageTime == 0) {
                chatMessageBean.setTimeType(true);
            } else {
                if ((time - oldMessageTime) > 300) {
                    chatMessageBean.setTimeType(true);
                } else {
                    chatMessageBean.setTimeType(false);
                }
            }
        }
        // Scrolls to the count before insertion, which is the index where the new item is appended
        // next.
        chat_recycler.scrollToPosition(getChatAdapter().getItemCount());
        getChatAdapter().addMessageItem(chatMessageBean, getChatAdapter().getItemCount());
        // The placeholder shows only when the adapter is still empty after the insert.
        if (getChatAdapter().getItemCount() <= 0) {
            no_chat_root.setVisibility(View.VISIBLE);
        } else {
            no_chat_root.setVisibility(View.GONE);
        }
    }

    /***
     * Description : 刷新所有的消息
     */
    public void addAllMessage(List<ChatMessageBean> list) {
        // Appends to the existing list, so repeated calls accumulate; a null list throws here.
        msgList.addAll(list);
        getChatAdapter().setSmglist(msgList);
        getChatAdapter().notifyDataSetChanged();
        chat_recycler.scrollToPosition(getChatAdapter().getItemCount());
        if (msgList.size() <= 0) {
            no_chat_root.setVisibility(View.VISIBLE);
        } else {
            no_chat_root.setVisibility(View.GONE);
        }
    }

    /**
     * Des:新增或者更新聊天信息
     */
    public void refreshChatList(String userId, String content, String type) {
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.setContent(content);
        chatMessageBean.setType(type);
        chatMessageBean.setUserId(userId);
        // The time comes from GlobalParams' difference time and feeds the 300-unit header check in
        // addMessage.
        chatMessageBean.setTime(GlobalParams.getInstance().getDifferenceTime());
        addMessage(chatMessageBean);
    }

    class ChatOnItemClickListener implements LargeChatAdapter.PersonneViewItemClickListener {

        @Override
        public void onPersonneItemClick(ChatMessageBean item) {
            // Null items are ignored; otherwise the content is previewed over the fragment's root
            // view, cast to ViewGroup.
            if (item != null)
                picturePreviewUtil.showPicturePreviewUtil(mContext, (ViewGroup) mView, mView, item.getContent());
        }
    }

}
