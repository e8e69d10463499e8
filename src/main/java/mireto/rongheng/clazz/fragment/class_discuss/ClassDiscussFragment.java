/*
 * Runs the class chat screen: it loads the whole comment history, opens a socket.io connection to
 * receive new comments live and sends the user's own comments through the presenter. initView
 * calls fist() first, which creates the API interface that fistData needs, then asks for the
 * history. fistDataRespsone fills the adapter and calls getMemfix, which in the presenter leads to
 * connectSocket with the server address and an event prefix. Incoming socket messages are appended
 * on the UI thread to the same adapter, and onDestroy closes the socket.
 */
package mireto.rongheng.clazz.fragment.class_discuss;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.clazz.adapter.ClassDiscussAdapter;
import mireto.rongheng.clazz.entity.ClassDiscussListEntity;
import mireto.rongheng.test.base.BaseLazyFragment;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassDiscussFragment extends BaseLazyFragment<ClassDiscussContract.View, ClassDiscussPresenter> implements ClassDiscussContract.View {

    @BindView(R.id.rv_discuss_list)
    RecyclerView rvDiscussList;
    @BindView(R.id.bt_send_msg)
    Button btSendMsg;
    @BindView(R.id.et_send_msg)
    EditText etSendMsg;
    @BindView(R.id.erl_discuss_list)
    EasyRefreshLayout erlDiscussList;
    private ClassDiscussAdapter discussAdapter;
    private int currentPage = 1;
    private List<ClassDiscussListEntity.EntityBean.ChatListBean> chatList;
    private int totalPager;
    private List<ClassDiscussListEntity.EntityBean.ChatListBean> receivedChatList;
    private int classId;
    private String etSendMsgSt;
    private final int STATE_NORMAL = 1;
    private final int STATE_REFRESH = 2;
    private final int STATE_LOADMORE = 3;
    private int state = STATE_NORMAL;
    private Socket socket;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_discuss;
    }

    @Override
    protected void initView() {
        mPresenter.fist();
        // A classId of 0 means the argument is missing; a toast asks the user to re-enter, but
        // loading still goes on with id 0.
        classId = getArguments().getInt("classId", 0);
        if (classId == 0) {
            Toast.makeText(getContext(), "课程ID为0请您从新进入。。。", Toast.LENGTH_SHORT).show();
        }
        // Page 1 with Integer.MAX_VALUE as page size asks for the whole history in one request,
        // which is why load-more and pull-to-refresh are switched off below. Type 13 is the same
        // value addComment sends.
        mPresenter.fistData(String.valueOf(Constants.ID), String.valueOf(classId), String.valueOf(13),
                String.valueOf(Integer.MAX_VALUE), String.valueOf(currentPage));
        // The adapter starts with an empty list; the reply later puts the server's list in through
        // replaceData.
        chatList = new ArrayList<>();
        rvDiscussList.setLayoutManager(new LinearLayoutManager(getContext()));
        discussAdapter = new ClassDiscussAdapter(chatList, getContext());
        rvDiscussList.setAdapter(discussAdapter);
        erlDiscussList.setLoadMoreModel(LoadModel.NONE);
        erlDiscussList.setEnablePullToRefresh(false);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void fistDataRespsone(ClassDiscussListEntity discussListEntity) {
        chatList = discussListEntity.getEntity().getChatList();
        ClassDiscussListEntity.EntityBean.PageBean page = discussListEntity.getEntity().getPage();
        totalPager = page.getTotalPageSize();
        discussAdapter.replaceData(chatList);
        // Jumps to the newest message at the bottom of the list.
        rvDiscussList.scrollToPosition(discussAdapter.getItemCount() - 1);
        // The socket lookup chain starts only after the history is in the list.
        mPresenter.getMemfix();
    }

    @Override
    public void connectSocket(String socketAddress, String prefix) {
        Log.e("TAG", "connectSocket: =====" + socketAddress + "===" + prefix);
        // Closes an earlier socket so a repeated call doesn't leave a second listener
        // running.
        disconnectSockect();
        IO.Options options = new IO.Options();
        // forceNew makes socket.io build a new connection manager rather than reuse a cached one
        // for the same address.
        options.forceNew = true;
        try {
            // An address that isn't a valid URI ends here with only a log, leaving the screen
            // without live updates.
            socket = IO.socket(socketAddress, options);
            socket.connect();
        } catch (URISyntaxException e) {
            Log.e("TAG", "socket链接错误:" + e.getMessage());
            e.printStackTrace();
            return;
        }
        // The event name joins the class id and the prefix: classId 42 with prefix "x" listens on
        // "class_comment_42x".
        socket.on("class_comment_" + classId + prefix, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    // The first argument is cast to String, and its JSON must hold content,
                    // picImg, showName and userId, or the whole message is dropped through
                    // JSONException.
                    String data = (String) args[0];
                    Log.e("TAG", "call: ===" + data);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        String content = jsonObject.getString("content");
                        String picImg = jsonObject.getString("picImg");
                        String showName = jsonObject.getString("showName");
                        int userId = jsonObject.getInt("userId");
                        // The listener runs on a socket thread, so the adapter change is posted to
                        // the UI thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ClassDiscussListEntity.EntityBean.ChatListBean chatListBean = new ClassDiscussListEntity.EntityBean.ChatListBean();
                                // Each message gets a fresh one-item list that is appended after
                                // the adapter's last item.
                                receivedChatList = new ArrayList<>();
                                chatListBean.setUserId(userId);
                                chatListBean.setContent(content);
                                chatListBean.setUserName(showName);
                                chatListBean.setPicImg(picImg);
                                receivedChatList.add(chatListBean);
                                discussAdapter.addData(discussAdapter.getData().size(), receivedChatList);
                                discussAdapter.notifyDataSetChanged();
                                // Scrolls to the end so the new message is in view.
                                rvDiscussList.scrollToPosition(discussAdapter.getData().size());
                            }
                        });
                    } catch (JSONException e) {
                        Log.e("TAG", "socket返回数据错误：" + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                }

            }
        });
        socket.connect();
    }

    private void disconnectSockect() {
        if (socket != null) {
            // off() removes every listener before close, so no event from the old socket reaches
            // this fragment.
            socket.off();
            socket.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The socket outlives the view and is only closed here.
        disconnectSockect();
    }

    /**
     * Load and send errors from the presenter arrive here, and nothing is shown to the user.
     */
    @Override
    public void errorFistData(String error) {
    }

    @Override
    public void sendMsgSuccess(String message, String name, String userIcon) {
        // The text box is cleared only when success is true, so a failed message stays for another
        // try; the server's message is shown either way.
        try {
            JSONObject jsonObject = new JSONObject(message);
            String serverMessage = jsonObject.getString("message");
            boolean success = jsonObject.getBoolean("success");
            if (success){
                etSendMsg.setText("");
                Toast.makeText(getContext(), serverMessage, Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(getContext(), serverMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that isn't the expected JSON is only printed.
            e.printStackTrace();
        }
    }

    @OnClick(R.id.bt_send_msg)
    public void onViewClicked() {
        // The send runs only when Utils.isFastClick() returns true; otherwise the tap is ignored.
        boolean fastClick = Utils.isFastClick();
        if (fastClick) {
            etSendMsgSt = etSendMsg.getText().toString();
            // Blank or whitespace-only text shows a toast and sends nothing; otherwise the
            // untrimmed text is sent.
            if (etSendMsgSt.trim().equals("")) {
                Utils.setToast("不可以发送空文本哦~");
                return;
            } else {
                // Nothing is added to the list here; the list only grows from socket messages.
                mPresenter.addComment(etSendMsgSt, String.valueOf(classId), getContext());
                Utils.hideSoftInput(getActivity());
            }
        }
    }
}
