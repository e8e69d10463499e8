/*
 * Builds client-to-server room messages as JSON and sends them over the websocket held in
 * Constant.wsService. Most methods follow one pattern: a typed payload is wrapped with a
 * message-type string and serialized with Gson. That JSON string is stored as sData inside a
 * ChatTransMsg, which also carries source, destination, group, app and sequence IDs. The
 * ChatTransMsg is wrapped in a BaseMessage and serialized again before being passed to
 * sendRequest. App ID, the sequence prefix and, for some methods, room and assistant IDs come from
 * the GlobalParams singleton, so it must be filled before any call. Every public method skips the
 * send when wsService is null, and the built message is then dropped without notice.
 */
package com.ixdetia.educationroom.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdetia.educationroom.bean.CourseInfo;
import com.ixdetia.educationroom.bean.JoinRoomDataBean;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.messagebean.AnswerBean;
import com.ixdetia.educationroom.room.messagebean.App2ServerAckMessage;
import com.ixdetia.educationroom.room.messagebean.AudioBean;
import com.ixdetia.educationroom.room.messagebean.BaseData;
import com.ixdetia.educationroom.room.messagebean.BaseMessage;
import com.ixdetia.educationroom.room.messagebean.ChatMessageBean;
import com.ixdetia.educationroom.room.messagebean.ChatTransMsg;
import com.ixdetia.educationroom.room.messagebean.JoinRoomMessage;
import com.ixdetia.educationroom.room.messagebean.LeaveBean;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.room.messagebean.VideoBean;

import java.util.List;

/**
 * Stateless helpers; every method is static and builds fresh objects on each call, so concurrent
 * calls share only the GlobalParams, RoomStore and Constant state they read.
 */
public class SendUtils {
    //申请连麦
    public static void applyConnectMic(String hostId,String userId){
        // The assistant ID decides whether the request is also routed to the assistant; an empty
        // or null value sends it to the host alone.
        String assitantId = GlobalParams.getInstance().getAssistantId();
        String roomId = GlobalParams.getInstance().getRoomId();
        BaseMessage baseMessage=new BaseMessage();
        BaseData<String> baseData=new BaseData<>();
        baseData.setMessageType("apply_connect_req");
        baseData.setData(userId);
        String sData = new Gson().toJson(baseData);
        ChatTransMsg chatTransMsg=new ChatTransMsg();
        // Destination IDs are joined with a comma, e.g. host "h1" and assistant "a9" give "h1,a9".
        if (!TextUtils.isEmpty(assitantId)){
            chatTransMsg.setnDstUserID(hostId+","+assitantId);
        }else {
            chatTransMsg.setnDstUserID(hostId);
        }
        chatTransMsg.setnSrcUserID(userId);
        chatTransMsg.setnGroupID(roomId);
        chatTransMsg.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsg.setsSeqID(getSeqId(GlobalParams.getInstance().getsSeqID(),roomId,"apply_connect_req"));
        chatTransMsg.setsData(sData);
        baseMessage.setChatTransMsg(chatTransMsg);

        // Without a live service the message is silently lost; callers get no signal, so any retry
        // must come from elsewhere.
        if (Constant.wsService!=null){
            String message=new Gson().toJson(baseMessage);
            Constant.wsService.sendRequest(message);
        }
    }
    // 支持退出的 api c->s
    public static void sendExitRoomMessage(String userId){
        String roomId =GlobalParams.getInstance().getRoomId();
        BaseMessage baseMessage=new BaseMessage();
        BaseData<LeaveBean> baseData=new BaseData<>();
        baseData.setMessageType("leave_req");
        LeaveBean leaveBean=new LeaveBean(userId);
        baseData.setData(leaveBean);
        String sData= new Gson().toJson(baseData);
        ChatTransMsg chatTransMsg=new ChatTransMsg();
        // The same chat data type is also set by the mic and camera messages; no destination is
        // set here, so only the group ID routes the leave request.
        chatTransMsg.seteChatDataType(2);
        chatTransMsg.setnSrcUserID(userId);
        chatTransMsg.setnGroupID(roomId);
        chatTransMsg.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsg.setsSeqID(getSeqId(GlobalParams.getInstance().getsSeqID(),roomId,"leave_req"));
        chatTransMsg.setsData(sData);
        baseMessage.setChatTransMsg(chatTransMsg);

        if (Constant.wsService!=null){
            String message=new Gson().toJson(baseMessage);
            Constant.wsService.sendRequest(message);
        }

    }
    // 支持麦克风打开关闭的 api c->s
    public static void sendAudioChangedMessage(String userId,String roomId,boolean mic_closed){
        BaseMessage baseMessage=new BaseMessage();
        BaseData<AudioBean> baseData=new BaseData<>();
        AudioBean audioBean=new AudioBean(userId,mic_closed);
        baseData.setMessageType("control_mic_req");
        baseData.setData(audioBean);
        String sData=new Gson().toJson(baseData);
        ChatTransMsg chatTransMsg=new ChatTransMsg();
        chatTransMsg.seteChatDataType(2);
        chatTransMsg.setnSrcUserID(userId);
        // The room ID comes from the caller here, not from GlobalParams, and that same value also
        // feeds the sequence ID; an empty destination addresses no single user.
        chatTransMsg.setnDstUserID("");
        chatTransMsg.setnGroupID(roomId);
        chatTransMsg.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsg.setsSeqID(getSeqId(GlobalParams.getInstance().getsSeqID(),roomId,"control_mic_req"));
        chatTransMsg.setsData(sData);
        baseMessage.setChatTransMsg(chatTransMsg);

        if (Constant.wsService!=null){
            String message=new Gson().toJson(baseMessage);
            Constant.wsService.sendRequest(message);
        }

    }
    // 支持摄像头打开关闭的 api c->s
    public static void sendVideoChangedMessage(String userId,String roomId,boolean cam_closed){
        BaseMessage baseMessage=new BaseMessage();
        BaseData<VideoBean> baseData=new BaseData<>();
        VideoBean videoBean=new VideoBean(userId,cam_closed);
        baseData.setMessageType("control_cam_req");
        baseData.setData(videoBean);
        String sData=new Gson().toJson(baseData);
        ChatTransMsg chatTransMsg=new ChatTransMsg();
        chatTransMsg.seteChatDataType(2);
        chatTransMsg.setnSrcUserID(userId);
        // Same layout as the mic message; only the message type and the payload bean differ.
        chatTransMsg.setnDstUserID("");
        chatTransMsg.setnGroupID(roomId);
        chatTransMsg.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsg.setsSeqID(getSeqId(GlobalParams.getInstance().getsSeqID(),roomId,"control_cam_req"));
        chatTransMsg.setsData(sData);
        baseMessage.setChatTransMsg(chatTransMsg);

        if (Constant.wsService!=null){
            String message=new Gson().toJson(baseMessage);
            Constant.wsService.sendRequest(message);
        }
    }

    // 支持聊天的 api c->s
    public static void sendTextMessage(String userId,String content,String type){
        String roomId= GlobalParams.getInstance().getRoomId();
        // The chat time is the value GlobalParams holds as the difference time, not a reading of
        // the device clock taken here.
        long time=GlobalParams.getInstance().getDifferenceTime();
        BaseMessage baseMessage=new BaseMessage();
        // Chat messages carry score 65, while the stream open and close messages use 95; no chat
        // data type is set here.
        baseMessage.setMsgScore(65);
        ChatTransMsg mChatTransMsg=new ChatTransMsg();
        BaseData<ChatMessageBean> sData=new BaseData<>();
        ChatMessageBean chatMessageBean=new ChatMessageBean();
        chatMessageBean.setContent(content);
        chatMessageBean.setType(type);
        chatMessageBean.setUserId(userId);
        chatMessageBean.setTime(time);
        sData.setMessageType("chat_req");
        sData.setData(chatMessageBean);
        mChatTransMsg.setsAppID(GlobalParams.getInstance().getAppId());
        mChatTransMsg.setsData(new Gson().toJson(sData));
        mChatTransMsg.setnSrcUserID(userId);
        mChatTransMsg.setnDstUserID("");
        mChatTransMsg.setnGroupID(roomId);
        mChatTransMsg.setsSeqID(getSeqId(GlobalParams.getInstance().getsSeqID(),roomId,"chat_req"));
        baseMessage.setChatTransMsg(mChatTransMsg);
        if (Constant.wsService!=null){
            String message=new Gson().toJson(baseMessage);
            Constant.wsService.sendRequest(message);
        }
    }

    // 支持选择题作答的 api c->s
    public static void sendCommitAnswerMessage(String roomId,String userId,String reply){
        String teacherId = null;
        String assistantId = null;
        String dstSelectorId = null;
        // Scans the room user list for role "1" and role "2"; if several users share a role, the
        // last one in list order wins.
        List<UserInfo> userInfos = RoomStore.getInstance().getRoomUserList();
        if (userInfos != null && userInfos.size() > 0){
            for (int i = 0; i < userInfos.size(); i++){
                if ("1".equals(userInfos.get(i).getRole())){
                    teacherId = userInfos.get(i).getId();
                }
                if ("2".equals(userInfos.get(i).getRole())){
                    assistantId = userInfos.get(i).getId();
                }
            }
        }
        // Three branches cover both, only assistant, or only teacher, e.g. teacher "t1" and
        // assistant "a2" give "t1,a2". When neither is found, dstSelectorId stays null and the
        // destination is left unset.
        if (!TextUtils.isEmpty(assistantId) && !TextUtils.isEmpty(teacherId)){
            dstSelectorId = new StringBuffer(teacherId).append(",").append(assistantId).toString();
        }else if (!TextUtils.isEmpty(assistantId) && TextUtils.isEmpty(teacherId)){
            dstSelectorId = assistantId;
        }else if (TextUtils.isEmpty(assistantId) && !TextUtils.isEmpty(teacherId)){
            dstSelectorId = teacherId;
        }
        BaseMessage baseMessage = new BaseMessage();
        AnswerBean answerBean = new AnswerBean();
        AnswerBean.DataBean anDataBean = new AnswerBean.DataBean();
        // AnswerBean carries its own messageType and data fields, so it is serialized directly in
        // place of the generic BaseData wrapper.
        answerBean.setMessageType("reply_selector_req");
        anDataBean.setReply(reply);
        answerBean.setData(anDataBean);
        String sData = new Gson().toJson(answerBean);
        ChatTransMsg chatTransMsg = new ChatTransMsg();
        // This is the only method that sets chat data type 1.
        chatTransMsg.seteChatDataType(1);
        chatTransMsg.setnSrcUserID(userId);
        if (!TextUtils.isEmpty(dstSelectorId)) {
            chatTransMsg.setnDstUserID(dstSelectorId); //老师和助教都不在线时不设置接收人
        }
        chatTransMsg.setnGroupID(roomId);
        chatTransMsg.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsg.setsSeqID(getSeqId(GlobalParams.getInstance().getsSeqID(), roomId, "reply_selector_req"));
        chatTransMsg.setsData(sData);
        baseMessage.setChatTransMsg(chatTransMsg);

        if (Constant.wsService != null) {
            String message = new Gson().toJson(baseMessage);
            Constant.wsService.sendRequest(message);
        }
    }

    //发起入房请求消息
    public static void sendJoinRoomMessage(CourseInfo courseInfo, String userId, String loginName, String avatar, int reConnect){
        // Unlike the other builders, this uses JoinRoomMessage with a router table. courseInfo is
        // dereferenced without a check, so it must be non-null.
        JoinRoomMessage joinRoomMessage = new JoinRoomMessage();
        joinRoomMessage.setEType(17);
        JoinRoomMessage.MChatTransMsgBean.MRouterTableMsgBean routerTabMsg = new JoinRoomMessage.MChatTransMsgBean.MRouterTableMsgBean();
        // The class ID from courseInfo serves as the group ID and as the room part of the sequence
        // ID, not GlobalParams' room ID.
        routerTabMsg.setNGroupID(courseInfo.getClass_id());
        routerTabMsg.setNUserID(userId);
        routerTabMsg.setSAppID(GlobalParams.getInstance().getAppId());
        routerTabMsg.setERouterType(2);
        routerTabMsg.setEUEType(1);
        // reConnect is passed through unchanged in the router table, letting the server tell a
        // first join from a rejoin.
        routerTabMsg.setReConnect(reConnect);
        JoinRoomDataBean.DataBean data = new JoinRoomDataBean.DataBean();
        JoinRoomDataBean.DataBean.RoomInfoBean roomInfo = new JoinRoomDataBean.DataBean.RoomInfoBean();
        roomInfo.setType(courseInfo.getType());
        roomInfo.setRoomCapacity(courseInfo.getCapacity());
        JoinRoomDataBean.DataBean.UserInfoBean userInfo = new JoinRoomDataBean.DataBean.UserInfoBean();
        userInfo.setAvatar(avatar);
        // The user joins with camera, mic and chat all enabled, no trophies, no whiteboard access
        // and the normal-mode state from RoomSharedStatus. Role and terminal type are both the
        // string "3".
        userInfo.setCamClosed(false);
        userInfo.setChatBanned(false);
        userInfo.setId(userId);
        userInfo.setMicClosed(false);
        userInfo.setNickName(loginName);
        userInfo.setRole(String.valueOf(3));
        userInfo.setsCustom("");
        userInfo.setTerminalType("3");
        userInfo.setState(RoomSharedStatus.getModeNormal());
        userInfo.setTrophyCount(0);
        userInfo.setWhiteBoardAccess(false);
        data.setRoomInfo(roomInfo);
        data.setUserInfo(userInfo);
        JoinRoomDataBean joinRoomData = new JoinRoomDataBean();
        joinRoomData.setMessageType("join_req");
        joinRoomData.setData(data);
        JoinRoomMessage.MChatTransMsgBean chatTransMsg = new JoinRoomMessage.MChatTransMsgBean();
        // The join payload is serialized into sData first, then nested in the outer message that
        // is serialized again at send time.
        chatTransMsg.setSData(new Gson().toJson(joinRoomData));
        chatTransMsg.setEBusinessType(1);
        chatTransMsg.setMRouterTableMsg(routerTabMsg);
        chatTransMsg.setSSeqID(getSeqId(GlobalParams.getInstance().getsSeqID(), courseInfo.getClass_id(), "join_req"));
        joinRoomMessage.setMChatTransMsg(chatTransMsg);
        if (Constant.wsService != null) {
            String message = new Gson().toJson(joinRoomMessage);
            Constant.wsService.sendRequest(message);
        }
    }

    /**
     * Acknowledges a server message by echoing the caller's sequence ID; no new one is made and no
     * ChatTransMsg envelope is built.
     */
    public static void sendApp2ServerAck(String sSeqID,String roomId, String userId,String type){
        App2ServerAckMessage ack = new App2ServerAckMessage(sSeqID,roomId,userId,type);
        if (Constant.wsService!=null) {
            String message = new Gson().toJson(ack);
            Constant.wsService.sendRequest(message);
        }
    }

    //查询用户信息
    public static void sendGetUserInfo(String userId){
        String roomId= GlobalParams.getInstance().getRoomId();
        BaseMessage baseMessage=new BaseMessage();
        ChatTransMsg chatTransMsg=new ChatTransMsg();
        // Chat data type 5 is used only by this query.
        chatTransMsg.seteChatDataType(5);
        chatTransMsg.setnSrcUserID(userId);
        chatTransMsg.setnGroupID(roomId);
        chatTransMsg.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsg.setsSeqID(getSeqId(GlobalParams.getInstance().getsSeqID(),roomId,"user_info_req"));
        // A LeaveBean is reused as the payload simply to carry the user ID; the requester and the
        // queried user are the same ID.
        BaseData<LeaveBean> baseData=new BaseData<>();
        baseData.setMessageType("user_info_req");
        LeaveBean leaveBean=new LeaveBean(userId);
        baseData.setData(leaveBean);
        String sData= new Gson().toJson(baseData);
        chatTransMsg.setsData(sData);
        baseMessage.setChatTransMsg(chatTransMsg);
        if (Constant.wsService!=null) {
            String message = new Gson().toJson(baseMessage);
            Constant.wsService.sendRequest(message);
        }
    }

    //支持打开播放流
    public static void streamOpened(String userId,String roomId,String mediaId,String type){
        BaseMessage baseMessage=new BaseMessage();
        // Stream messages use score 95, set no destination and no chat data type; only the group
        // ID routes them.
        baseMessage.setMsgScore(95);
        ChatTransMsg chatTransMsg=new ChatTransMsg();
        chatTransMsg.setnSrcUserID(userId);
        chatTransMsg.setnGroupID(roomId);
        chatTransMsg.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsg.setsSeqID(getSeqId(GlobalParams.getInstance().getsSeqID(),roomId,"stream_open_req"));
        BaseData<StreamSwitchBean> baseData=new BaseData<>();
        baseData.setMessageType("stream_open_req");
        // The payload pairs the user with the media ID and stream type, so the server can tell
        // which stream of which user opened.
        StreamSwitchBean streamSwitchBean =new StreamSwitchBean(userId,mediaId,type);
        baseData.setData(streamSwitchBean);
        String sData= new Gson().toJson(baseData);
        chatTransMsg.setsData(sData);
        baseMessage.setChatTransMsg(chatTransMsg);
        if (Constant.wsService!=null) {
            String message = new Gson().toJson(baseMessage);
            Constant.wsService.sendRequest(message);
        }
    }

    //支持关闭播放流
    public static void streamClosed(String userId,String roomId,String mediaId,String type){
        BaseMessage baseMessage=new BaseMessage();
        // Mirrors streamOpened exactly except for the message type, so changes to one usually need
        // the same change in the other.
        baseMessage.setMsgScore(95);
        ChatTransMsg chatTransMsg=new ChatTransMsg();
        chatTransMsg.setnSrcUserID(userId);
        chatTransMsg.setnGroupID(roomId);
        chatTransMsg.setsAppID(GlobalParams.getInstance().getAppId());
        chatTransMsg.setsSeqID(getSeqId(GlobalParams.getInstance().getsSeqID(),roomId,"stream_close_req"));
        BaseData<StreamSwitchBean> baseData=new BaseData<>();
        baseData.setMessageType("stream_close_req");
        // The same three fields as in streamOpened identify the stream being closed.
        StreamSwitchBean streamSwitchBean =new StreamSwitchBean(userId,mediaId,type);
        baseData.setData(streamSwitchBean);
        String sData= new Gson().toJson(baseData);
        chatTransMsg.setsData(sData);
        baseMessage.setChatTransMsg(chatTransMsg);
        if (Constant.wsService!=null) {
            String message = new Gson().toJson(baseMessage);
            Constant.wsService.sendRequest(message);
        }
    }

    /**
     * Sequence IDs join prefix, room, message type and current epoch milliseconds with hyphens,
     * e.g. prefix "abc", room "r1", type "chat_req" at 123456 ms give "abc-r1-chat_req-123456".
     * Two calls of the same type in the same room within one millisecond yield identical IDs. A
     * null prefix or room is rendered as the text "null" by String.format.
     */
    private static String getSeqId(String sSeqID,String roomId,String messageType){
        return String.format("%s-%s-%s-%d",sSeqID,roomId,messageType,System.currentTimeMillis());
    }
}
