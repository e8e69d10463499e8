/*
 * Chat panel: a vertical RecyclerView of ChatMessageBean items fed by ChatAdapter, plus a tap area
 * that opens a ChatLayoutPopuWindow for typing. The popup calls back textChatMessage on this
 * class, which sends the text through SendUtils and then appends a local copy through
 * refreshChatList and showChatList. showChatList decides whether each message shows its timestamp
 * from the gap to the adapter's previous message time. Only the (Context, Activity) constructor
 * builds the views and listeners' targets; the other constructors leave them unset. A banned flag
 * blocks opening the input popup, and tapping an image message opens a preview.
 */
package com.ixdetia.educationroom.room.live;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixdetia.educationroom.Interface.ChatTextInterface;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.adapter.ChatAdapter;
import com.ixdetia.educationroom.popupWindow.ChatLayoutPopuWindow;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.messagebean.ChatMessageBean;
import com.ixdetia.educationroom.util.PicturePreviewPopWindowUtil;
import com.ixdetia.educationroom.util.SendUtils;

/**
 * 聊天区
 */

public class RightChatLayout extends LinearLayout implements ChatTextInterface {


    private RelativeLayout rl_chat_right_view;//下方布局位置（编辑聊天）
    private RelativeLayout rl_right_view;
    private RecyclerView rl_chat_item_view;//聊天的Rv布局
    private LinearLayoutManager layoutManager;
    private ChatAdapter chatAdapter;
    private ChatLayoutPopuWindow chatLayoutPopuWindow;//输入法弹出窗口
    /**
     * Backs the overridden getTag and the setTag(String) overload, separate from View's own Object
     * tag.
     */
    private String tag;
    /**
     * One preview helper is reused for every image tap.
     */
    private PicturePreviewPopWindowUtil picturePreviewUtil = new PicturePreviewPopWindowUtil();//图片预览popWindow
    private Context mContext;
    private Activity mActivity;
    /**
     * Both listeners are created at field initialization, before any constructor body runs.
     */
    private ChatOnClickListener chatOnClickListener = new ChatOnClickListener();
    private ChatOnItemClickListener chatOnItemClickListener = new ChatOnItemClickListener();

    public RightChatLayout(Context context) {
        super(context);
    }

    /**
     * mContext and mActivity must be assigned before initLayout, because the adapter, the layout
     * manager and the popup are built from them.
     */
    public RightChatLayout(Context context, Activity activity) {
        super(context);
        this.mContext = context;
        this.mActivity = activity;
        initLayout();
    }

    public RightChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 显示聊天信息
     */

    public void showChatList(ChatMessageBean chatMessageBean) {
        if (chatMessageBean != null) {
            // A value of 0 means there is no earlier message, so the first message always shows
            // its time.
            long lastTime = chatAdapter.getOldMessageTime();
            long currentTime = chatMessageBean.getTime();
            if (lastTime == 0) {
                chatMessageBean.setTimeType(true);//显示
            } else {
                // A gap of more than 300 time units shows the time, e.g. last 1000 and current
                // 1301 shows it, while 1300 hides it.
                if ((currentTime - lastTime) > 300) {
                    chatMessageBean.setTimeType(true);//显示
                } else {
                    chatMessageBean.setTimeType(false);//隐藏
                }
            }
        }
        // The position requested is the index the new item will take, since addItem then inserts
        // at that same count.
        rl_chat_item_view.scrollToPosition(chatAdapter.getItemCount());
        // A null bean skips the timestamp logic but is still passed to the adapter.
        chatAdapter.addItem(chatMessageBean, chatAdapter.getItemCount());
    }


    /**
     * 初始化右侧布局
     */
    private void initLayout() {
        // A null root drops the XML root's layout_* attributes, so addView applies LinearLayout's
        // default params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.right_chat_view, null, false);
        addView(view);
        //最外层的聊天区布局
        rl_right_view = (RelativeLayout) view.findViewById(R.id.rl_right_view);
        //聊天区最下方用于编辑聊天的布局
        rl_chat_right_view = (RelativeLayout) view.findViewById(R.id.rl_chat_right_view);
        rl_chat_item_view = (RecyclerView) view.findViewById(R.id.rl_chat_item_view);
        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_chat_item_view.setLayoutManager(layoutManager);

        // Taps on the bottom edit area open the input popup unless the user is banned.
        rl_chat_right_view.setOnClickListener(chatOnClickListener);
        //加载Rv布局
        chatAdapter = new ChatAdapter(mContext);
        rl_chat_item_view.setAdapter(chatAdapter);
        rl_chat_item_view.setItemAnimator(new DefaultItemAnimator());

        chatAdapter.setOnItemClickListener(chatOnItemClickListener);
        // Passing this as the ChatTextInterface lets the popup deliver typed text back to
        // textChatMessage.
        chatLayoutPopuWindow = new ChatLayoutPopuWindow(mContext, mActivity, this);

    }

    /**
     * 发送和刷新聊天信息
     */
    @Override
    public void textChatMessage(String textMessage, String contentType) {
        // Sends first and then echoes locally under the same UID, so the sender's own message
        // appears without waiting for a round trip.
        SendUtils.sendTextMessage(GlobalParams.getInstance().getUID(), textMessage, contentType);//发送聊天信息
        refreshChatList(GlobalParams.getInstance().getUID(), textMessage, contentType);//刷新聊天列表
    }

    /**
     * Checked only when the input area is tapped; setting it does not close a popup that is
     * already open.
     */
    private boolean isBanned = false;

    public boolean isBanned() {
        return isBanned;
    }

    public void setBanned(boolean banned) {
        isBanned = banned;
    }

    /**
     * 关闭聊天界面的PopWindow窗口
     */

    public void closeChatPopuWindow() {
        if (chatLayoutPopuWindow != null) {
            chatLayoutPopuWindow.closePopupWindow();
        }
    }

    /**
     * 关闭输入法
     */

    public void closeKeyBoard() {
        if (chatLayoutPopuWindow != null) {
            chatLayoutPopuWindow.hideKeyEditText();
        }
    }

    /********************具体的实现方法*********************/

    private class ChatOnItemClickListener implements ChatAdapter.PersonneViewItemClickListener {
        @Override
        public void onPersonneItemClick(ChatMessageBean chatMessageBean) {
            if (chatMessageBean != null) {
                // 类型"2"为图片消息，点击后预览
                if ("2".equals(chatMessageBean.getType())) {
                    // The message content is passed as the image source, and rl_right_view serves
                    // as both anchor arguments.
                    picturePreviewUtil.showPicturePreviewUtil(mContext, rl_right_view, rl_right_view, chatMessageBean.getContent());
                }
            }
        }
    }

    class ChatOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // A banned user gets a short toast instead of the input popup.
            if (isBanned) {
                Toast.makeText(mActivity, R.string.live_banned, Toast.LENGTH_SHORT).show();
                return;
            }
            chatLayoutPopuWindow.showPopupWindow(rl_chat_right_view);
        }
    }


    /**
     * 发送的聊天信息添加到最底部，进行刷新
     */
    private void refreshChatList(String uid, String message, String contentType) {
        ChatMessageBean chatMessageBean = new ChatMessageBean();
        chatMessageBean.setContent(message);//聊天的内容
        chatMessageBean.setType(contentType);//聊天的类型
        chatMessageBean.setUserId(uid);//用户的ID
        // Uses the GlobalParams difference time, which showChatList then compares with the
        // previous message's time to decide whether to show it.
        chatMessageBean.setTime(GlobalParams.getInstance().getDifferenceTime());
        //添加到列表中
        showChatList(chatMessageBean);
    }
}
