package com.ixdetia.educationroom.room;

import com.ixdetia.educationroom.bean.JoinResDataBean;
import com.ixdetia.educationroom.room.messagebean.StreamSwitchBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

import java.util.List;

/**
 * The room's socket messages, one handler each, as RoomMessageType sorts them.
 */
public interface RoomSocketMsg {

    /** eType 3 reply: the number of users online. */
    void updateServiceNum(String userSize);

    /** errno 104 (room full) or 105 (already in the classroom). */
    void error(int code);

    /** user_info_res */
    void getUserInfo(UserInfo userInfo);

    /** chat_req, with the whole message JSON */
    void receiveTextMessage(String data);

    /** join_req of another user */
    void onMemberJoinRoom(UserInfo userInfo);

    /** join_res: this user is in the room */
    void onUserSelfJoinRoom(JoinResDataBean joinBean, double screenRatio, List<UserInfo> users,
                            List<UserInfo> connectedUsers);

    /** join_notify_res */
    void roomPersonnelList(String data);

    /** leave_req */
    void kickOutRoom(String userId);

    /** connect_req */
    void agreeConnectMic(String userId);

    /** refuse_connect_req */
    void refuseConnectMic(String userId);

    /** document_content_broadcast_req */
    void roomDocConect(String data);

    /** disconnect_req */
    void disConnectMic(String userId);

    /** control_chat_req with chatBanned true */
    void forbidUserSpeak(String userId);

    /** control_chat_req with chatBanned false */
    void allowUserSpeak(String userId);

    /** control_chat_all_req with chatAllBanned true */
    void forbidAllSpeak();

    /** control_chat_all_req with chatAllBanned false */
    void allowAllSpeak();

    /** control_class_req with classOn true */
    void courseStart(String data);

    /** control_class_req with classOn false */
    void courseLeave(String data);

    /** award_trophy_req */
    void trophyAward(String userId, int trophyCount);

    /** safflower_req */
    void safflowerCountReq(String userId, int safflowerCount);

    /** update_selector_req: selectorState is published, ended or inactivated */
    void statrAnswer(String selectorOptions, String selectorCorrect, String selectorState, String selectorId);

    /** selector_reply_req */
    void statisicsAnswer(String data);

    /** control_whiteboard_req with whiteBoardAccess true */
    void whiteboardAccess(String userId);

    /** control_whiteboard_req with whiteBoardAccess false */
    void cancelWhiteboardAccess(String userId);

    /** control_cam_req */
    void videoStatusChanged(String userId, boolean camClosed);

    /** control_mic_req */
    void audioStatusChanged(String userId, boolean micClosed);

    /** switch_mode_req */
    void modeChangeReq(String mode, double screenRatio);

    /** stream_open_req */
    void streamOpened(StreamSwitchBean bean);

    /** stream_close_req */
    void streamClosed(StreamSwitchBean bean);

    /** signIn_start_req (true) and signIn_end_req (false) */
    void sigInUserType(String singID, boolean type);
}
