/*
 * Holds the live-room state for the process in one lazily created instance. It keeps two user
 * lists: room users and connected users, each with the teacher placed first. It also keeps a head
 * count that the add, remove and teacher/assistant setters adjust one by one. Two maps are keyed
 * by user id: one holds VerifySdkBean records, where socket events and SDK events update the same
 * bean matched by media id, and the other holds one RemoteVideoViewLayout per device. The stream
 * lookups that need both flags return a bean only once both the socket side and the SDK side have
 * enabled it.
 */
package com.ixdetia.educationroom.zegoLive;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixdetia.educationroom.bean.VerifySdkBean;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RemoteVideoViewLayout;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.util.DateUtils;
import com.ixdetia.educationroom.util.LogAarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZegoStore {
    private static final String TAG = "RoomStore";
    private static final String URL_HEAD = "https://avatar-host.example/avatar";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ZegoStore singleton;

    private String userJoinId;
    private String networkDelay;   ///网络延迟
    private String packetLossRate;
    /**
     * Public, so it can be read and written directly as well as through isEnterRoomSuccess and
     * setEnterRoomSuccess.
     */
    public boolean enterRoomSuccess;



    public String getUserJoinId() {
        return userJoinId;
    }

    public void setUserJoinId(String userJoinId) {
        this.userJoinId = userJoinId;
    }

    private UserInfo mTeacherUserInfo;
    private UserInfo assistantUserInfo;
    /**
     * Users who are connected; addUserToConnectList moves users here from roomUserList, and
     * addConnectedUser keeps the teacher at index 0.
     */
    private List<UserInfo> connectedUserList = new LinkedList<>();

    /**
     * Maps user id to that user's beans, with normally one bean per media id. The wrapper
     * synchronizes single map calls only; the lists stored inside are plain ArrayLists.
     */
    private Map<String,List<VerifySdkBean>>  videoViewVerifyMap = Collections.synchronizedMap(new HashMap<>());
    /**
     * Maps user id to that user's video views, one per device id as kept by addRoomLayoutMapList.
     */
    private Map<String, List<RemoteVideoViewLayout>> videoRoomLayoutMapList = Collections.synchronizedMap(new HashMap<>());

    /**
     * Sorts by ascending getRole(), so roles 2 and 0 compare as 2 - 0 = 2 and the role-0 view
     * comes first. If either side is null, it returns 1.
     */
    private Comparator<RemoteVideoViewLayout> layoutComparator = new Comparator<RemoteVideoViewLayout>() {
        @Override
        public int compare(RemoteVideoViewLayout o1, RemoteVideoViewLayout o2) {
            if(o1 != null&& o2 != null) {
                int role=  o1.getRole();
                int role1 = o2.getRole();
                return  role-role1;
            }
            return 1;
        }
    };

    public String getNetworkDelay() {
        return networkDelay;
    }

    public void setNetworkDelay(String networkDelay) {
        this.networkDelay = networkDelay;
    }

    public String getPacketLossRate() {
        return packetLossRate;
    }

    public void setPacketLossRate(String packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    private ZegoStore() {
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static ZegoStore getInstance() {
        if (singleton == null) {
            synchronized (ZegoStore.class) {
                if (singleton == null) {
                    singleton = new ZegoStore();
                }
            }
        }
        return singleton;
    }
    /**
     * Records a socket-side video event for a user. In the user's list, a bean with the same media
     * id gets its socket flag and type updated. A bean with no media id is claimed by the first
     * non-empty mediaId. Otherwise a new bean is appended. For example, if the SDK side already
     * made a bean with media id "s1", a socket event for "s1" lands on that same bean, so both
     * flags can then be true.
     */
    public  void addSockUserVideoMap(String userID,String mediaId,String sockType,boolean isEnable){
        if (videoViewVerifyMap == null){
          return;
        }
        if (videoViewVerifyMap.containsKey(userID)){
            List<VerifySdkBean> sdkBeanList = videoViewVerifyMap.get(userID);
            if (sdkBeanList != null){
                int position = -1;
                for( int i = 0 ; i<sdkBeanList.size(); i++ ){
                    VerifySdkBean sdkBean = sdkBeanList.get(i);
                    if(sdkBean.getUserId().equals(userID)){
                        // An empty media id means the bean was created before its stream id was
                        // known; the first non-empty id fills it in.
                        if (TextUtils.isEmpty(sdkBean.getMediaId())){
                            if (!TextUtils.isEmpty(mediaId)) {
                                sdkBean.setSocketVideoEnable(isEnable);
                                sdkBean.setSocketVideoType(sockType);
                                sdkBean.setMediaId(mediaId);
                                position = i;

                                break;
                            }
                        }else {
                            if (!TextUtils.isEmpty(mediaId) && mediaId.equals(sdkBean.getMediaId())) {
                                sdkBean.setSocketVideoEnable(isEnable);
                                sdkBean.setSocketVideoType(sockType);
                                position = i;
                                break;
                            }
                        }
                    }
                }
                // An empty mediaId never matches an existing bean, so each such call appends one
                // more bean.
                if (position == -1) {
                    VerifySdkBean sdkBean = new VerifySdkBean();
                    sdkBean.setUserId(userID);
                    sdkBean.setMediaId(mediaId);
                    sdkBean.setSocketVideoType(sockType);
                    sdkBean.setSocketVideoEnable(isEnable);
                    sdkBeanList.add(sdkBean);
                }
            }

        }else {
            addSockBean(userID, mediaId, sockType, isEnable);
        }
        // Runs on both branches, but copies a nickname only when the user is found in
        // roomUserList.
        setVerifyBeanVideo(userID);
    }

    /**
     * Called only when the user id is not yet a key; it starts a fresh one-bean list for that
     * user.
     */
    private void addSockBean(String userID,String mediaId,String sockType,boolean isEnable){
        VerifySdkBean sdkBean = new VerifySdkBean();
        List<VerifySdkBean> sdkBeanList = new ArrayList<>();
        sdkBean.setUserId(userID);
        sdkBean.setMediaId(mediaId);
        sdkBean.setSocketVideoType(sockType);
        sdkBean.setSocketVideoEnable(isEnable);
        sdkBeanList.add(sdkBean);
        videoViewVerifyMap.put(userID, sdkBeanList);
    }

    /**
     * SDK-side counterpart of addSockUserVideoMap. It uses the same claim-or-match-or-append rule
     * on media id, but sets only the SDK flag, leaves the socket type untouched and copies no
     * nickname.
     */
    public  void addSDKUserVideoMap(String userID,String deviceId,boolean isEnable){

        if (videoViewVerifyMap == null){
            return;
        }
        if (videoViewVerifyMap.containsKey(userID)){
            List<VerifySdkBean> sdkBeanList = videoViewVerifyMap.get(userID);
           // A key mapped to a null list makes the event a no-op rather than creating a bean.
           if (sdkBeanList == null){
               return;
           }
           int position = -1;
            for(int i = 0 ; i<sdkBeanList.size(); i++ ){
                VerifySdkBean sdkBean = sdkBeanList.get(i);
                if(sdkBean.getUserId().equals(userID)){
                   if (TextUtils.isEmpty(sdkBean.getMediaId())) {
                       if (!TextUtils.isEmpty(deviceId)) {
                           sdkBean.setSDKVideoEnable(isEnable);
                           sdkBean.setMediaId(deviceId);
                           position = i;
                           break;
                       }
                   }else{
                       if (!TextUtils.isEmpty(deviceId) && deviceId.equals(sdkBean.getMediaId())) {
                           sdkBean.setSDKVideoEnable(isEnable);
                           position = i;
                           break;
                       }

                   }
                }
            }
            // No bean matched (including when deviceId is empty), so a new bean is appended for
            // this device.
            if (position == -1) {
                VerifySdkBean sdkBean = new VerifySdkBean();
                sdkBean.setUserId(userID);
                sdkBean.setMediaId(deviceId);
                sdkBean.setSDKVideoEnable(isEnable);
                sdkBeanList.add(sdkBean);
            }
        }else {
            addSdkBean(userID,deviceId,isEnable);

        }

    }

    private void addSdkBean(String userID,String deviceId,boolean isEnable){
        VerifySdkBean sdkBean = new VerifySdkBean();
        List<VerifySdkBean> sdkBeanList = new ArrayList<>();
        sdkBean.setUserId(userID);
        sdkBean.setMediaId(deviceId);
        sdkBean.setSDKVideoEnable(isEnable);
        sdkBeanList.add(sdkBean);
        videoViewVerifyMap.put(userID, sdkBeanList);
    }

    /**
     * Turns off the socket flag on every bean of the user but keeps the beans and their media ids.
     * A later socket event for the same media id then re-enables the same bean, while the two-flag
     * lookups stop returning them meanwhile.
     */
    public void setUserExitSocketType(String userID){
        if(videoViewVerifyMap == null){
          return;
        }

        if (videoViewVerifyMap.containsKey(userID)) {
            List<VerifySdkBean> sdkBeanList = videoViewVerifyMap.get(userID);
            if (sdkBeanList == null) {
                return;
            }
           if (sdkBeanList.size()<= 0){
             return;
           }
            for (int i = 0; i < sdkBeanList.size(); i++) {
                VerifySdkBean sdkBean = sdkBeanList.get(i);
                if (sdkBean != null){
                    sdkBean.setSocketVideoEnable(false);
                }
            }
        }
    }
    /**
     * Turns off the SDK flag on every bean of the user, keeping the beans so a later SDK event for
     * the same media id can re-enable them.
     */
    public void setUserExitSDKType(String userID){
        if(videoViewVerifyMap == null){
            return;
        }

        if (videoViewVerifyMap.containsKey(userID)) {
            List<VerifySdkBean> sdkBeanList = videoViewVerifyMap.get(userID);
            if (sdkBeanList == null) {
                return;
            }
            if (sdkBeanList.size()<= 0){
                return;
            }
            for (int i = 0; i < sdkBeanList.size(); i++) {
                VerifySdkBean sdkBean = sdkBeanList.get(i);
                if (sdkBean != null){
                    sdkBean.setSDKVideoEnable(false);
                }
            }
        }
    }
    /**
     * Overwrites the media id on every bean of this user, so after the call all of them carry
     * streamId.
     */
    public void setUserStreamID(String userID,String streamId){
        if(videoViewVerifyMap == null){
            return;
        }

        if (videoViewVerifyMap.containsKey(userID)) {
            List<VerifySdkBean> sdkBeanList = videoViewVerifyMap.get(userID);
            if (sdkBeanList == null) {
                return;
            }
            if (sdkBeanList.size()<= 0){
                return;
            }
            for (int i = 0; i < sdkBeanList.size(); i++) {
                VerifySdkBean sdkBean = sdkBeanList.get(i);
                if (sdkBean != null && sdkBean.getUserId().equals(userID)){
                    sdkBean.setMediaId(streamId);
                }
            }
        }
    }
    /**
     * Copies the nickname from roomUserList onto every bean of the user. An empty nickname leaves
     * the beans' existing names in place.
     */
    private void setVerifyBeanVideo(String  userId){
        UserInfo info = findUserById(userId);
        List<VerifySdkBean> verifySdkBeanList = getVideoVerifyMapView(userId);
        if (info == null  || verifySdkBeanList ==null){
            return;
        }
        String nickName = info.getNickName();
        for (int i = 0; i<verifySdkBeanList.size(); i ++){
            VerifySdkBean bean = verifySdkBeanList.get(i);
            if (bean == null){
                continue;
            }
            if (!TextUtils.isEmpty(nickName)){
                bean.setNickName(nickName);
            }

        }
    }
    /**
     * Keeps at most one view per (user id, device id) pair of the layout itself. A matching view
     * is removed and the new one is appended, so a replaced view moves to the end. A null layout
     * or a null stored list falls through and replaces the user's list with a fresh one-element
     * list.
     */
    public void addRoomLayoutMapList(String userID, RemoteVideoViewLayout viewroomLayout){
       if (videoRoomLayoutMapList == null){
           return;
       }
       if (videoRoomLayoutMapList.containsKey(userID)){
           List<RemoteVideoViewLayout> videoViewLayoutList = videoRoomLayoutMapList.get(userID);
           if (videoViewLayoutList != null && viewroomLayout != null) {
               int position = -1;
               for(int i = 0 ; i<videoViewLayoutList.size(); i++ ) {
                   RemoteVideoViewLayout videoLayout = videoViewLayoutList.get(i);
                   //  判断相同的情况 ， 相同情况替换， 不相同新创建添加
                   if (videoLayout != null && videoLayout.getUserId().equals(viewroomLayout.getUserId()) && videoLayout.getDeviceId().equals(viewroomLayout.getDeviceId())) {
                        position =i;
                   }
               }
               // Only the last matching index is remembered, so if duplicates were present just
               // that one is removed.
               if (position != -1){
                   videoViewLayoutList.remove(position);
               }
               videoViewLayoutList.add(viewroomLayout);
               return;
           }
       }
       List<RemoteVideoViewLayout> viewLayouts = new ArrayList<>();
       viewLayouts.add(viewroomLayout);
       videoRoomLayoutMapList.put(userID, viewLayouts);

    }
    /**
     * Drops every view of the user; the verify map is left as is.
     */
    public void  removeLargeVideoList(String userId){
        if (videoRoomLayoutMapList == null ){
            return;
        }
        videoRoomLayoutMapList.remove(userId);
    }
    /**
     * Removes the last view of the user whose device id matches. The user's list stays in the map
     * even when it becomes empty.
     */
    public void  removeLargeVideoList(String userId,String deviceId){

        if (videoRoomLayoutMapList == null ){
            return;
        }
        if (videoRoomLayoutMapList.containsKey(userId)){
            List<RemoteVideoViewLayout> videoViewLayouts = videoRoomLayoutMapList.get(userId);
            if (videoViewLayouts == null){
                return;
            }
            int position = -1;
            for (int i = 0; i< videoViewLayouts.size(); i++){
                RemoteVideoViewLayout viewRoomLayout = videoViewLayouts.get(i);
                if (viewRoomLayout == null ){
                    continue;
                }
                if (viewRoomLayout.getDeviceId().equals(deviceId)){
                    position = i;
                }
            }
            if (position != -1){
                videoViewLayouts.remove(position);
            }
        }

    }

    /**
     * Returns the stored list itself, so changes by the caller alter the map's contents; returns
     * null when the user has no entry.
     */
    public List<RemoteVideoViewLayout> getVideoLayoutMapList(String userId){
       if (videoRoomLayoutMapList ==null){
           return null;
       }
        if (videoRoomLayoutMapList.containsKey(userId)){
            List<RemoteVideoViewLayout> videoViewLayouts = videoRoomLayoutMapList.get(userId);
            if (videoViewLayouts != null) {
                return videoViewLayouts;
            }
        }
        return  null;
    }
    /**
     * Flattens every user's views into a new list and sorts it by role. Collections.sort is
     * stable, so views with equal roles keep the order in which the map's entries were iterated.
     */
    public List<RemoteVideoViewLayout> getVideoLayoutMapList( ){
        List<RemoteVideoViewLayout> videoViewLayoutList = new ArrayList<>();
        if (videoRoomLayoutMapList ==null){
            return videoViewLayoutList;
        }
        Set<Map.Entry<String, List<RemoteVideoViewLayout>>> entries = videoRoomLayoutMapList.entrySet();
        Iterator<Map.Entry<String, List<RemoteVideoViewLayout>>> iterator = entries.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, List<RemoteVideoViewLayout>> next = iterator.next();
            List<RemoteVideoViewLayout> layoutList =  next.getValue();
            if (layoutList != null){
                videoViewLayoutList.addAll(layoutList);
            }
        }

        Collections.sort(videoViewLayoutList, layoutComparator);

        return  videoViewLayoutList;
    }
    /**
     * Returns the first of the user's views with the given device id, or null.
     */
    public RemoteVideoViewLayout getVideoLayoutMapList(String userID,String devicesId){
        List<RemoteVideoViewLayout> videoViewLayouts = getVideoLayoutMapList(userID);
        if (videoViewLayouts != null) {
            for (int i=0; i<videoViewLayouts.size(); i++){
                RemoteVideoViewLayout viewRoomLayout = videoViewLayouts.get(i);
                if (viewRoomLayout == null ){
                    continue;
                }
                if (viewRoomLayout.getDeviceId().equals(devicesId)){
                    return viewRoomLayout;
                }
            }
        }
        return  null;
    }
    /**
     * Marks the view with device id "CDN", so addRoomLayoutMapList treats a user's CDN view as a
     * single slot; a second CDN view for the same user replaces the first.
     */
    public RemoteVideoViewLayout  createMaxCDNVideoView(Context context,String pullUrl,String useId){
          RemoteVideoViewLayout viewLayout = new RemoteVideoViewLayout(context);
          viewLayout.setPullRtmp(pullUrl);
          viewLayout.setDeviceId("CDN");
          viewLayout.setUserId(useId);
          return  viewLayout;
    }
    /**
     * Only sets the ids; the view is not found by the lookups until it is passed to
     * addRoomLayoutMapList.
     */
    public RemoteVideoViewLayout  createRoomVideoView(Context context,String useId,String deviceId){
        RemoteVideoViewLayout viewRoomLayout = new RemoteVideoViewLayout(context);
        viewRoomLayout.setDeviceId(deviceId);
        viewRoomLayout.setUserId(useId);
        return  viewRoomLayout;
    }

    /**
     *  返回sdk流的
     */
    public Map<String, List<RemoteVideoViewLayout>> getVideoRoomLayoutMapList() {
        return videoRoomLayoutMapList;
    }
    /**
     * Replaces the map reference; every method that uses this map checks it for null and then
     * returns early, null or an empty list.
     */
    public void setVideoRoomLayoutMapList(Map<String, List<RemoteVideoViewLayout>> videoRoomLayoutMapList) {
        this.videoRoomLayoutMapList = videoRoomLayoutMapList;
    }

    /**
     * Returns the first bean of the user whose socket type equals videoSockType and that has both
     * flags on and non-empty user and media ids.
     */
    public VerifySdkBean getVideoSocketTypeMapView(String userId,String videoSockType){
        if (TextUtils.isEmpty(userId)){
          return  null;
        }
        if (videoViewVerifyMap==null){
            return null;
        }
        if (videoViewVerifyMap.containsKey(userId) ){
            List<VerifySdkBean> sdkBeanList = videoViewVerifyMap.get(userId);
            if (sdkBeanList == null){
               return null;
            }
            for (int i = 0; i<sdkBeanList.size(); i++){
                VerifySdkBean sdkBean = sdkBeanList.get(i);
                if (sdkBean.getSocketVideoType().equals(videoSockType)){
                    if (sdkBean.isSocketVideoEnable() && sdkBean.isSDKVideoEnable() && !TextUtils.isEmpty(sdkBean.getUserId()) && !TextUtils.isEmpty(sdkBean.getMediaId())) {
                        return sdkBean;
                    }
                }
            }
            return  null;
        }
        return null;
    }

    /**
     * Returns the first bean of the user with a non-empty media id and the SDK flag on; the socket
     * flag is not checked.
     */
    public VerifySdkBean getVideoVerifyMapScreenView(String userId){
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (videoViewVerifyMap==null){
            return null;
        }
        if (videoViewVerifyMap.containsKey(userId) ){
            List<VerifySdkBean> sdkBeanList = videoViewVerifyMap.get(userId);
            if (sdkBeanList == null){
                return null;
            }
            for (int i =0; i<sdkBeanList.size(); i++){
                VerifySdkBean sdkBean = sdkBeanList.get(i);
                if (sdkBean != null){
                    String StreamID = sdkBean.getMediaId();
                    String SdkUserId = sdkBean.getUserId();
                    if (!TextUtils.isEmpty(StreamID) && !TextUtils.isEmpty(SdkUserId)) {
                        if (userId.equals(SdkUserId) && sdkBean.isSDKVideoEnable()) {
                            return sdkBean;
                        }
                    }
                }
            }
        }
        return  null;
    }

    /**
     * Returns the first bean whose socket type equals videoSockType, whatever its flags are.
     */
    public VerifySdkBean getVideoVerifyMp3View(String userId,String videoSockType){
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        if (TextUtils.isEmpty(videoSockType)){
            return null;
        }
        if (videoViewVerifyMap.containsKey(userId) ){
            List<VerifySdkBean> sdkBeanList = videoViewVerifyMap.get(userId);
            if (sdkBeanList == null){
                return null;
            }
            for (int i =0; i<sdkBeanList.size(); i++){
                VerifySdkBean sdkBean = sdkBeanList.get(i);
                if(sdkBean != null){
                    String videoType =  sdkBean.getSocketVideoType();
                    if (!TextUtils.isEmpty(videoType)){
                        if (videoType.equals(videoSockType)) {
                            return sdkBean;
                        }
                    }
                }
            }
        }
        return  null;
    }

    /**
     * Matches on media id and returns the bean only when both the SDK flag and the socket flag are
     * on.
     */
    public VerifySdkBean getVideoVerifyMapView(String userId,String streamID){
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(streamID)) {
            return null;
        }
        if (videoViewVerifyMap.containsKey(userId) ){
           List<VerifySdkBean> sdkBeanList =  videoViewVerifyMap.get(userId);

            if (sdkBeanList == null){
               return null;
           }
            for (int i =0; i<sdkBeanList.size(); i++){
                VerifySdkBean sdkBean = sdkBeanList.get(i);
                if (!TextUtils.isEmpty(sdkBean.getMediaId()) && sdkBean.getMediaId().equals(streamID)){
                    if (sdkBean.isSDKVideoEnable() && sdkBean.isSocketVideoEnable()){
                       return  sdkBean;
                    }
                }
            }
        }
        return  null;
    }

    /**
     * Scans the entries for the key rather than calling get; the result is the same stored list,
     * or null when the user has no entry.
     */
    public List<VerifySdkBean> getVideoVerifyMapView(String userId){
        if (TextUtils.isEmpty(userId)){
          return null;
        }
        if (videoViewVerifyMap==null){
            return null;
        }

        Set<Map.Entry<String, List<VerifySdkBean>>> entries = videoViewVerifyMap.entrySet();
        Iterator<Map.Entry<String, List<VerifySdkBean>>> iterator = entries.iterator();
        while (iterator.hasNext()){
            Map.Entry<String, List<VerifySdkBean>> next = iterator.next();
            String key = next.getKey();
            List<VerifySdkBean> sdkBeanList = next.getValue();
            if (key.equals(userId)){
                return  sdkBeanList;
            }
        }
        return  null;
    }

    /**
     * Users present in the room but not connected; addRoomUser places the teacher at index 0.
     */
    private List<UserInfo> roomUserList = new LinkedList<>();

    /**
     * Head count kept apart from the list sizes. Add and remove calls and the teacher/assistant
     * setters change it by one, and addRoomUsers overwrites it with the given total.
     */
    private int mUserNum;
    /**
     * Builds the user's own stream id as uid + "_Android_Camera_" + the date string and stores it
     * in GlobalParams as the self stream, so each call replaces the stored value.
     */
    public String getUserSelfStreamID(){
        String un = GlobalParams.getInstance().getUID();
        String datetime =DateUtils.getDateStreamTime();
        String streamId = un + "_Android_Camera_" +datetime;
        GlobalParams.getInstance().setSelfStream(streamId);
        return  streamId;
    }

    /**
     * Removes all of the user's verify beans; the user's views must be removed separately with
     * removeLargeVideoList.
     */
    public void removeUserVideoMapView(String userId)
    {
        if (TextUtils.isEmpty(userId)){
        return;
       }
        if ( videoViewVerifyMap == null){
          return;
        }

        videoViewVerifyMap.remove(userId);
    }

    /**
     * Counts the assistant only when none is stored, so replacing one assistant with another does
     * not count twice; removeAssistantUserInfo is the matching decrement.
     */
    public void setAssistantUserInfo(UserInfo assistantUserInfo) {
        if (this.assistantUserInfo == null) {
            mUserNum++;
        }
        this.assistantUserInfo = assistantUserInfo;
    }
    public UserInfo getAssistantUserInfo() {
        return assistantUserInfo;
    }

    /**
     * Skips ids already in roomUserList. The teacher goes to the front, anyone else to the end,
     * and each new user adds one to the count.
     */
    public void addRoomUser(UserInfo userInfo) {
        if (findUserById(userInfo.getId()) == null) {
            String id = GlobalParams.getInstance().getTeacherId();
            if (id.equals(userInfo.getId())) {
                roomUserList.add(0, userInfo);
            } else {
                roomUserList.add(userInfo);
            }
            mUserNum++;
        }
    }

    /**
     * Appends without checking for duplicates and sets the count to total instead of adding to it.
     */
    public void addRoomUsers(List<UserInfo> userInfoList, int total) {
        roomUserList.addAll(userInfoList);
        mUserNum = total;
    }

    /**
     * Removes the first user with this id and lowers the count only if one was found.
     */
    public void removeRoomUser(String userId) {
        UserInfo removeUser = findUserById(userId);
        if (removeUser != null) {
            roomUserList.remove(removeUser);
            mUserNum--;
        }
    }

    /**
     * Removes any entry with the same id and reinserts the user, so re-adding moves them. The
     * teacher goes to index 0, others go to the end. When the list is empty, or no teacher id is
     * set, the user is simply appended.
     */
    public void addConnectedUser(UserInfo userInfo) {
        if(connectedUserList==null ){
          return;
        }
        if (userInfo == null){
          return;
        }

        int position = -1;
        if (connectedUserList.size() == 0) {
            connectedUserList.add(userInfo);
        } else {

            for(int i = 0; i< connectedUserList.size(); i++ ){
                if (userInfo.getId().equals( connectedUserList.get(i).getId())){
                    position =i;
                    break;
                }
            }
            if (position != -1) {
                connectedUserList.remove(position);
            }
            String id = GlobalParams.getInstance().getTeacherId();
            if (TextUtils.isEmpty(id)){
             connectedUserList.add(userInfo);
             return;
            }

            //老师
            if (userInfo.getId().equals(id)) {
                connectedUserList.add(0, userInfo);
            } else {
                connectedUserList.add(userInfo);
            }
        }
    }

    /**
     * Removes only the first entry with this id and reports whether one was removed.
     */
    public boolean removeConnectedUser(String userId) {
        if(connectedUserList != null){
            if (connectedUserList.size() > 0) {
                for (int i = 0; i < connectedUserList.size(); i++) {
                    if (connectedUserList.get(i).getId().equals(userId)) {
                        connectedUserList.remove(i);
                        return  true;
                    }
                }
            }
        }
        return  false;
    }

    public void removeAllRoomUsers() {
        roomUserList.clear();
    }

    /**
     * Empties the connected list and returns room users still marked connected to normal state;
     * the head count is unchanged.
     */
    public void removeAllConnectedUsers() {
        connectedUserList.clear();
        for (UserInfo userInfo:roomUserList  ) {
            if (userInfo.getState().equals(RoomSharedStatus.getStateConnected())) {
                userInfo.setState(RoomSharedStatus.getModeNormal());
            }
        }
    }

    /**
     * Searches roomUserList only. A user moved by addUserToConnectList is no longer found here, so
     * setVerifyBeanVideo copies no nickname for them.
     */
    public UserInfo findUserById(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        for (int i = 0; i < roomUserList.size(); i++) {
            UserInfo item = roomUserList.get(i);
            if (userId.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Returns true when the id appears in either list; no role is checked.
     */
    public boolean findTeacherById(String userId) {
        if (userId != null) {
            for (int i = 0; i < roomUserList.size(); i++) {
                UserInfo item = roomUserList.get(i);
                if (userId.equals(item.getId())) {
                    return true;
                }
            }
            for (int i = 0; i < connectedUserList.size(); i++) {
                UserInfo item = connectedUserList.get(i);
                if (userId.equals(item.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Searches the connected list only and logs each entry it scans.
     */
    public UserInfo findConnectedUserById(String userId) {
        for (int i = 0; i < connectedUserList.size(); i++) {
            UserInfo item = connectedUserList.get(i);
            Log.i("LargeClassActivity"," findConnectedUserById : "+ item);
            if (userId.equals(item.getId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Updates every room-list entry with this id; connected users are not searched.
     */
    public void setCupNumUserId(String userId, int cupNum) {
        if (!TextUtils.isEmpty(userId)) {
            for (int i = 0; i < roomUserList.size(); i++) {
                if (roomUserList.get(i).getId().equals(userId)) {
                    roomUserList.get(i).setTrophyCount(cupNum);
                }
            }
        }
    }

    /**
     * Same as setCupNumUserId but for the flower count; connected users are not searched.
     */
    public void setSafflowerNum(String userId, int safflowerNum) {
        if (!TextUtils.isEmpty(userId)) {
            for (int i = 0; i < roomUserList.size(); i++) {
                if (roomUserList.get(i).getId().equals(userId)) {
                    roomUserList.get(i).setSafflowerCount(safflowerNum);
                }
            }
        }

    }
    /**
     * Moves the user from the room list to the connected list and marks them connected. The head
     * count is unchanged, since the user stays in the room.
     */
    public void addUserToConnectList(String userId) {
        UserInfo addUser = findUserById(userId);
        if (addUser != null) {
            roomUserList.remove(addUser);
            addUser.setState(RoomSharedStatus.getStateConnected());
            addConnectedUser(addUser);
        }else{
            LogAarUtil.d(TAG, "addUserToConnectList Empty = " + userId );
        }

    }


    /**
     * Reverse move: the user returns to the end of roomUserList in normal state, and the head
     * count is unchanged.
     */
    public void removeConnectUserToUserList(String userId) {
        UserInfo addUser = findConnectedUserById(userId);
        if (addUser != null){
            removeConnectedUser(userId);
            addUser.setState(RoomSharedStatus.getModeNormal());
            roomUserList.add(addUser);
        }else{
            LogAarUtil.d(TAG, "removeConnectUserToUserList Empty = " + userId );
        }

    }
    /**
     * Resets the state of every connected user, appends all of them to the room list, and then
     * empties the connected list.
     */
    public void removeAllConnectUserToUserList() {
        for ( UserInfo userInfo :connectedUserList
             ) {
            userInfo.setState(RoomSharedStatus.getModeNormal());
        }
        roomUserList.addAll(connectedUserList);
        connectedUserList.clear();
    }

    /**
     * Empties both video maps; the user lists and head count are untouched.
     */
    public void clearVerifyMap(){

        clearVideoViewVerifyMap();
        clearVideoRoomLayoutMapList();
    }
    public void clearVideoViewVerifyMap(){
        if (videoViewVerifyMap!= null){
            videoViewVerifyMap.clear();
        }
    }

    public void clearVideoRoomLayoutMapList(){
        if (videoRoomLayoutMapList != null){
            videoRoomLayoutMapList.clear();
        }
    }

    /**
     * Returns headUrl when it is set. Otherwise it picks one of the numbered default avatars from
     * uid % 32 + 1, which is 1 to 32 for a non-negative uid; for example, uid 70 gives 70 % 32 =
     * 6, plus 1 is 7, so "avator_7.png".
     */
    public String getHeadImageUrl(long uid, String headUrl) {
        if (!TextUtils.isEmpty(headUrl)) {
            return headUrl;
        } else {
            long imageNum = uid % 32 + 1;
            return String.format("%s/avator_%d.png", URL_HEAD, imageNum);
        }
    }

    public int getUserNum() {
        return mUserNum;
    }

    /**
     * Adjusts the count directly, without touching any list.
     */
    public void removeUserNum() {
        mUserNum--;
    }


    public void addUserNum() {
        mUserNum++;
    }

    public List<UserInfo> getRoomUserList() {
        return roomUserList;
    }

    /**
     * Replaces the list reference; later add, find and move calls act on the new list.
     */
    public void setRoomUserList(List<UserInfo> roomUserList) {
        this.roomUserList = roomUserList;
    }

    public List<UserInfo> getConnectedUserList() {
        return connectedUserList;
    }

    /**
     * Replaces the connected-list reference used by every connected-user method.
     */
    public void setConnectedUserList(List<UserInfo> connectedUserList) {
        this.connectedUserList = connectedUserList;
    }

    public UserInfo getTeacherUserInfo() {
        return mTeacherUserInfo;
    }


    /**
     * Counts the teacher only when none is stored yet; removeTeacherUserInfo is the matching
     * decrement.
     */
    public void setTeacherUserInfo(UserInfo teacherUserInfo) {

        if (mTeacherUserInfo == null) {
            mUserNum++;
        }
        mTeacherUserInfo = teacherUserInfo;
    }
    public void removeTeacherUserInfo() {
        if(mTeacherUserInfo != null){
            mTeacherUserInfo = null;
            mUserNum--;
        }

    }
    public void removeAssistantUserInfo() {
        if(assistantUserInfo != null){
            assistantUserInfo = null;
            mUserNum--;
        }

    }
    /**
     * Clears both user lists and the join id. The head count, teacher, assistant and both video
     * maps are left as they are.
     */
    public void removeAllList() {
        getConnectedUserList().clear();
        getRoomUserList().clear();
        setUserJoinId(null);
    }

    public String getScreensHotUrl() {
        return screensHotUrl;
    }

    public void setScreensHotUrl(String screensHotUrl) {
        this.screensHotUrl = screensHotUrl;
    }
    /**
     * Set and read only through the accessors above.
     */
    private String screensHotUrl;
    public boolean isEnterRoomSuccess() {
        return enterRoomSuccess;
    }

    public void setEnterRoomSuccess(boolean enterRoomSuccess) {
        this.enterRoomSuccess = enterRoomSuccess;
    }

}
