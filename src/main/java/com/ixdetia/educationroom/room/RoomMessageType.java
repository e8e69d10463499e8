/*
 * Parses each websocket text message from the room server and routes it by messageType to the
 * matching RoomSocketMsg callback. For most request types it then sends an acknowledgement
 * carrying the received sequence id back through SendUtils. Before the switch, checks run in a
 * fixed order, each returning early: heartbeat by sequence id, errors 104 and 105, the user-info
 * error 101 fallback, then server acks. Every other message needs a data object except
 * refuse_connect_req, and unknown types are dropped silently. Some callbacks receive the raw
 * message string, others parsed fields or Gson beans.
 */
package com.ixdetia.educationroom.room;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixdetia.educationroom.base.BaseResponse;
import com.ixdetia.educationroom.bean.JoinResDataBean;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.SwitchModeBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.util.LogAarUtil;
import com.ixdetia.educationroom.util.SendUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomMessageType {

    private static final String TAG_CLASS = "RoomMessageType";
    //以下为该类中使用的静态 返回字段常量
    //房间人数字段
    private static final String USER_NUM = "userNum";
    //用户错误信息处理
    private static final String ERROR_INFO = "error_info";
    // 奖杯总数字段
    private static final String TROPHY_COUNT = "trophyCount";
    //红花数字段
    private static final String SAFFLOWER_COUNT = "safflowerCount";
    //答案选项字段
    private static final String SELECTOR_OPTIONS = "selectorOptions";
    //回答正确选项字段
    private static final String SELECTOR_CORRECT = "selectorCorrect";
    //回答状态字段
    private static final String SELECTOR_STATE = "selectorState";
    //回答者id字段
    private static final String SELECTOR_ID = "selectorUserId";
    //摄像头状态字段
    private static final String CAM_CLOSED = "camClosed";
    //麦克风状态字段
    private static final String MIC_CLOSED = "micClosed";
    //老师白板授权字段
    private static final String WHITEBOARD_ACCESS = "whiteBoardAccess";
    //全员禁言字段
    private static final String CHAT_ALL_BANNED = "chatAllBanned";
    //单人禁言字段
    private static final String CHAT_BANNED = "chatBanned";
    //上课状态字段
    private static final String CLASS_ON = "classOn";

    private static final String MODE = "mode";
    private static final String SCREEN_RATIO = "screenRatio";
    // 房间real用户列表字段
    private static final String USERS = "users";
    // 房间连麦列表字段
    private static final String CONNECTED_USERS = "connectedUsers";
    /**
     * Receives every dispatched event; set once in the constructor.
     */
    private RoomSocketMsg mRoomInstance;

    public RoomMessageType(RoomSocketMsg liveInterface) {
        mRoomInstance = liveInterface;
    }

    /***
     * 接收Websocket 根据type 分类出 不同消息类型
     * @param data
     * @param sSeqID
     */
    public void appendData(String data, String sSeqID) {
        JSONObject json;
        try {
            json = new JSONObject(data);
            String type = json.optString("messageType");
            LogAarUtil.i(TAG_CLASS, String.format("type: %s, json: %s, sSeqID: %s", type, json, sSeqID));
            // Heartbeats are recognised by the sequence id rather than the message type, and they
            // only update the room's user count, with no ack.
            if (!TextUtils.isEmpty(sSeqID) && sSeqID.equals("service_heartbeat")) {
                String userNum = json.optString(USER_NUM);
                // The count is passed as a string; a missing field gives an empty string.
                mRoomInstance.updateServiceNum(userNum);
                return;
            }
            //获取房间错误错误信息
            String errorInfo = json.optString(ERROR_INFO);
            // Stays 0 when error_info is absent, because optString then returns an empty string
            // and Gson parses that to null.
            int errno = 0;
            BaseResponse.ErrorInfoBean errorInfoBean = new Gson().fromJson(errorInfo, BaseResponse.ErrorInfoBean.class);
            if (errorInfoBean != null) {
                errno = errorInfoBean.getErrno();
            }
            // Errors 104 and 105 are handed to the room and end all further handling of the
            // message, including any ack.
            if (errno == 104 || errno == 105) {
                mRoomInstance.error(errno);
                return;
            }

            // A user-info reply with error 101 still yields a placeholder user named "用户" followed
            // by the id, with the empty avatar constant.
            if("user_info_res".equals(type) && errno == 101){
                JSONObject jsonData = json.optJSONObject("data");
                String userId = jsonData.optString("userId");
                UserInfo userInfo = new UserInfo(userId, String.format("用户%s", userId), Constant.EMPTY_AVATAR);
                mRoomInstance.getUserInfo(userInfo);
                return;
            }

            // Server acks are only logged and are never acknowledged in turn.
            if ("server_2_app_ack".equals(type)){

                LogAarUtil.d(TAG_CLASS, "SERVER_2_APP_ACK_REQ : " + data);
                return;
            }

            String userId = "";
            JSONObject jsonData = null;
            // refuse_connect_req skips the data lookup, so its handler receives an empty userId;
            // for every other type a missing data object ends handling with no ack.
            if (!"refuse_connect_req".equals(type)) {
                jsonData = json.optJSONObject("data");
                if (jsonData == null) {
                    return;
                }
                userId = jsonData.optString("userId");
            }

            // Cases below use the userId read above; the types handled earlier never reach this
            // switch.
            switch (type) {
                case "chat_req":
                    mRoomInstance.receiveTextMessage(data);
                    break;
                case "join_req":
                    String jsonStr = jsonData.toString();
                    // The whole data object is mapped straight to UserInfo.
                    UserInfo userInfo = (new Gson()).fromJson(jsonStr, UserInfo.class);
                    mRoomInstance.onMemberJoinRoom(userInfo);
                    // The ack goes out after the callback, tagged with the current room and user
                    // ids from GlobalParams.
                    sendServerAck(sSeqID, type);
                    break;
                //学生自己进入房间需要合并全部房间人员的数据
                case "join_res":
                    // Parsed from the full message rather than data, because the bean also reads
                    // error_info.
                    JoinResDataBean joinResDataBean = new Gson().fromJson(data, JoinResDataBean.class);
                    List<UserInfo> userList = joinResDataBean.getData().getUsers();
                    List<UserInfo> connectedUserList = joinResDataBean.getData().getConnectedUsers();
                    double screenRatio;
                    String ratio = joinResDataBean.getData().getScreenRatio();
                    // A missing ratio falls back to 1.7778; a comma decimal such as "1,3333"
                    // becomes "1.3333" before parsing.
                    if (TextUtils.isEmpty(ratio)) {
                        screenRatio = 1.7778;
                    } else {
                        String replace = ratio.replace(",", ".");
                        screenRatio = Double.parseDouble(replace);
                    }
                    // Only a result code of 1 joins the room locally, yet the ack below is sent
                    // either way.
                    if (joinResDataBean.getError_info().getErrno() == 1) {
                        mRoomInstance.onUserSelfJoinRoom(joinResDataBean, screenRatio, userList, connectedUserList);
                    }
                    sendServerAck(sSeqID, type);
                    break;
                //房间人员列表更新
                case "join_notify_res":
                    // The raw message is passed on unparsed and gets no ack.
                    mRoomInstance.roomPersonnelList(data);
                    break;
                case "leave_req":
                    mRoomInstance.kickOutRoom(userId);
                    sendServerAck(sSeqID, type);
                    break;
                case "connect_req":
                    mRoomInstance.agreeConnectMic(userId);
                    sendServerAck(sSeqID, type);
                    break;
                case "refuse_connect_req":
                    mRoomInstance.refuseConnectMic(userId);
                    sendServerAck(sSeqID, type);
                    break;
                case "document_content_broadcast_req":
                    mRoomInstance.roomDocConect(data);
                    break;
                case "disconnect_req":
                    mRoomInstance.disConnectMic(userId);
                    sendServerAck(sSeqID, type);
                    break;
                case "control_chat_req":
                    // optBoolean gives false for a missing flag, so an absent chatBanned allows
                    // the user to speak.
                    boolean chatBanned = jsonData.optBoolean(CHAT_BANNED);
                    if (chatBanned) {
                        mRoomInstance.forbidUserSpeak(userId);
                    } else {
                        mRoomInstance.allowUserSpeak(userId);
                    }
                    sendServerAck(sSeqID, type);
                    break;
                case "control_chat_all_req":
                    // Same default: an absent chatAllBanned lifts the room-wide ban.
                    boolean chatAllBanned = jsonData.optBoolean(CHAT_ALL_BANNED);
                    if (chatAllBanned) {
                        mRoomInstance.forbidAllSpeak();
                    } else {
                        mRoomInstance.allowAllSpeak();
                    }
                    sendServerAck(sSeqID, type);
                    break;
                case "control_class_req":
                    // Both course start and course leave receive the full raw message.
                    boolean classOn = jsonData.optBoolean(CLASS_ON);
                    if (classOn) {
                        mRoomInstance.courseStart(data);
                    } else {
                        mRoomInstance.courseLeave(data);
                    }
                    sendServerAck(sSeqID, type);
                    break;
                case "award_trophy_req":
                    // optInt gives 0 when the count is missing.
                    int trophyCount = jsonData.optInt(TROPHY_COUNT);
                    mRoomInstance.trophyAward(userId, trophyCount);
                    sendServerAck(sSeqID, type);
                    break;
                case "safflower_req":
                    int safflowerCount = jsonData.optInt(SAFFLOWER_COUNT);
                    mRoomInstance.safflowerCountReq(userId, safflowerCount);
                    sendServerAck(sSeqID, type);
                    break;
                case "update_selector_req":
                    String selectorState = jsonData.optString(SELECTOR_STATE);
                    String selectorOptions = jsonData.optString(SELECTOR_OPTIONS);
                    String selectorCorrect = jsonData.optString(SELECTOR_CORRECT);
                    String selectorUserId = jsonData.optString(SELECTOR_ID);
                    // The arguments go as options, correct answer, state, user id, a different
                    // order from how they are read.
                    mRoomInstance.statrAnswer(selectorOptions, selectorCorrect, selectorState, selectorUserId);
                    sendServerAck(sSeqID, type);
                    break;
                case "selector_reply_req":
                    mRoomInstance.statisicsAnswer(data);
                    break;
                case "control_whiteboard_req":
                    boolean whiteboardAccess = jsonData.optBoolean(WHITEBOARD_ACCESS);
                    if (whiteboardAccess) {
                        mRoomInstance.whiteboardAccess(userId);
                    } else {
                        mRoomInstance.cancelWhiteboardAccess(userId);
                    }
                    sendServerAck(sSeqID, type);
                    break;
                case "control_cam_req":
                    // Camera and mic changes are not acknowledged, unlike the other control
                    // requests.
                    boolean camClosed = jsonData.optBoolean(CAM_CLOSED);
                    mRoomInstance.videoStatusChanged(userId, camClosed);
                    break;
                case "control_mic_req":
                    boolean micClosed = jsonData.optBoolean(MIC_CLOSED);
                    mRoomInstance.audioStatusChanged(userId, micClosed);
                    break;
                case "switch_mode_req":
                    SwitchModeBean switchModeBean = new Gson().fromJson(data, SwitchModeBean.class);
                    String mode = switchModeBean.getData().getMode();
                    // Unlike join_res, an empty ratio here is passed on as 0.0 rather than 1.7778.
                    double screen = 0.0;
                    String sRatio = switchModeBean.getData().getScreenRatio();
                    if (!TextUtils.isEmpty(sRatio)) {
                        String replace = sRatio.replace(",", ".");
                        screen = Double.parseDouble(replace);
                    }
                    mRoomInstance.modeChangeReq(mode, screen);
                    sendServerAck(sSeqID, type);
                    break;
                case "user_info_res":
                    // Normal user-info replies are mapped from data; the error-101 case was
                    // handled before the switch.
                    UserInfo info = new Gson().fromJson(jsonData.toString(), UserInfo.class);
                    mRoomInstance.getUserInfo(info);
                    break;
                case "stream_open_req":
                    // Open and close messages share StreamSwitchBean, and neither is acknowledged.
                    StreamSwitchBean OpenBean = new Gson().fromJson(jsonData.toString(), StreamSwitchBean.class);
                    mRoomInstance.streamOpened(OpenBean);
                    break;
                case "stream_close_req":
                    StreamSwitchBean closedBean = new Gson().fromJson(jsonData.toString(), StreamSwitchBean.class);
                    mRoomInstance.streamClosed(closedBean);
                    break;
                case "signIn_start_req":
                    //开启课堂内签到
                    String singInStartId = jsonData.optString("id");
                    mRoomInstance.sigInUserType(singInStartId, true);
                    break;
                case "signIn_end_req":
                    //结束课堂内签到
                    String singInEndId = jsonData.optString("id");
                    mRoomInstance.sigInUserType(singInEndId, false);
                    break;

            }

        } catch (JSONException e) {
            // Malformed JSON is logged and the message is dropped without any callback or ack.
            LogAarUtil.e(TAG_CLASS, "error : " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * @param sSeqID message id
     * @param messageType message type
     */
    private void sendServerAck(String sSeqID,String messageType){

        // message receive ack
        SendUtils.sendApp2ServerAck(sSeqID, GlobalParams.getInstance().getRoomId(), GlobalParams.getInstance().getUID(), messageType);
    }

}
