/*
 * Holds shared classroom room state behind a lazily created singleton: room users, mic-connected
 * users, teacher and assistant slots, a running user count, and two per-user maps, one of
 * VerifySdkBean stream records and one of RemoteVideoViewLayout views. Stream records are filled
 * from two sides. Socket login calls (addSockUserVideoMap) and local SDK push calls
 * (addSDKUserVideoMap) merge into the same bean when user and media id match, and most lookups
 * return a bean only once both sides have enabled it. Users move between the room list and the
 * connected list through addUserToConnectList and removeConnectUserToUserList, which also switch
 * their state between connected and normal. The count mUserNum is kept by hand beside the lists
 * rather than derived from them, so each add and remove path adjusts it separately. Lists and maps
 * handed out by the getters are the live stored instances, so callers' edits change this store
 * directly.
 */
package com.ixdetia.educationroom.room.global;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixdetia.educationroom.bean.VerifySdkBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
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

/**
 *  房间存储类
 */
public class RoomStore {

    private static final String TAG = "RoomStore";
    /**
     * Base for the generated default avatar paths built in getHeadImageUrl.
     */
    private static final String URL_HEAD = "https://userservice.example/avatar";
    private List<UserInfo> roomUserList = new LinkedList<UserInfo>();// 房间用户列表
    private List<UserInfo> connectedUserList = new LinkedList<UserInfo>(); // 连麦用户列表
    /**
     * Per user id, one VerifySdkBean per media or device id. The synchronized wrapper locks single
     * map calls only; the ArrayList values stored in it are not wrapped.
     */
    private Map<String, List<VerifySdkBean>> videoViewVerifyMap = Collections.synchronizedMap(new HashMap<String, List<VerifySdkBean>>());
    /**
     * Per user id, the views created for that user, at most one per device id when added through
     * addRoomLayoutMapList.
     */
    private Map<String, List<RemoteVideoViewLayout>> videoRoomLayoutMapList = Collections.synchronizedMap(new HashMap<String, List<RemoteVideoViewLayout>>());
    /**
     * Orders layouts by ascending role, so a lower role value sorts first. For roles 1 and 3 it
     * returns 1 - 3 = -2, and the role-1 layout comes first. A null on either side returns 1,
     * treating the first argument as larger.
     */
    private Comparator<RemoteVideoViewLayout> layoutComparator = new Comparator<RemoteVideoViewLayout>() {
        @Override
        public int compare(RemoteVideoViewLayout o1, RemoteVideoViewLayout o2) {
            if (o1 == null || o2 == null) {
                return 1;
            }

            int role1 = o1.getRole();
            int role2 = o2.getRole();

            int val = role1 - role2;
            return val;
        }
    };

    /**
     * Private so the only instance comes from getInstance.
     */
    private RoomStore() {
    }

    private static volatile RoomStore singleton = null;

    /**
     * Double-checked locking. The unsynchronized first check skips the lock once the instance
     * exists. The second check under the class lock stops two threads that both saw null from each
     * creating one. The volatile field makes the finished object visible to other threads.
     */
    public static RoomStore getInstance() {
        if (singleton == null) {
            synchronized (RoomStore.class) {
                if (singleton == null) {
                    singleton = new RoomStore();
                }
            }
        }
        return singleton;
    }

    // 房间用户数
    private int mUserNum;


    /**
     * 添加socket login推流的用户和视频流id 和视频类型（摄像头和屏幕）
     */
    public void addSockUserVideoMap(String userId, String mediaId, String videoType, boolean isEnable) {
        // Looks for a bean of this user that the socket record can attach to. A bean with no media
        // id yet takes the given mediaId, but only if it is non-empty, and a bean with the same
        // media id gets its socket type and flag updated; the first such bean wins. For example,
        // after addSDKUserVideoMap stored user u1 with device d1, a socket call with u1 and d1
        // updates that same bean, while a call with u1 and d2 appends a second bean.
        if (videoViewVerifyMap != null) {
            if (videoViewVerifyMap.containsKey(userId)) {
                List<VerifySdkBean> verifySdkBeanList = videoViewVerifyMap.get(userId);
                if (verifySdkBeanList != null) {
                    int index = -1;
                    for (int i = 0; i < verifySdkBeanList.size(); i++) {
                        VerifySdkBean verifySdkBean = verifySdkBeanList.get(i);
                        String mediaId1 = verifySdkBean.getUserId();
                        if (mediaId1.equals(userId)) {
                            String mediaId2 = verifySdkBean.getMediaId();
                            // An empty stored media id acts as an open slot. An empty incoming
                            // mediaId neither fills it nor matches, so the call then falls through
                            // and appends a new bean.
                            if (TextUtils.isEmpty(mediaId2)) {
                                if (!TextUtils.isEmpty(mediaId)) {
                                    verifySdkBean.setSocketVideoEnable(isEnable);
                                    verifySdkBean.setSocketVideoType(videoType);
                                    verifySdkBean.setMediaId(mediaId);
                                    index = i;
                                    break;
                                }
                            } else {
                                if (!TextUtils.isEmpty(mediaId) && mediaId.equals(mediaId2)) {
                                    verifySdkBean.setSocketVideoEnable(isEnable);
                                    verifySdkBean.setSocketVideoType(videoType);
                                    index = i;
                                    break;
                                }
                            }
                        }
                    }

                    // No bean matched, so a new record is appended carrying only socket fields.
                    // Its SDK fields are not set here, so the two-sided lookups skip it until
                    // addSDKUserVideoMap matches it by media id.
                    if (index == -1) {
                        VerifySdkBean verifySdkBean = new VerifySdkBean();
                        verifySdkBean.setUserId(userId);
                        verifySdkBean.setMediaId(mediaId);
                        verifySdkBean.setSocketVideoType(videoType);
                        verifySdkBean.setSocketVideoEnable(isEnable);
                        verifySdkBeanList.add(verifySdkBean);
                    }
                }
            } else {
                // First record for this user: a fresh list is created and put in the map.
                addSockBean(userId, mediaId, videoType, isEnable);
            }

            // Runs on both paths, including the new-user one, so the user's nickname from the room
            // list is copied onto all of that user's beans.
            setVerifyBeanVideo(userId);
        }
    }

    /**
     * Builds a one-element ArrayList for a user not yet in the map. put replaces any list already
     * stored under the key, which is why the caller checks containsKey first.
     */
    private void addSockBean(String userId, String mediaId, String videoType, boolean isEnable) {
        VerifySdkBean verifySdkBean = new VerifySdkBean();
        List<VerifySdkBean> verifySdkBeanList = new ArrayList<>();
        verifySdkBean.setUserId(userId);
        verifySdkBean.setMediaId(mediaId);
        verifySdkBean.setSocketVideoType(videoType);
        verifySdkBean.setSocketVideoEnable(isEnable);
        verifySdkBeanList.add(verifySdkBean);
        videoViewVerifyMap.put(userId, verifySdkBeanList);
    }


    /**
     * 本地存储SDK推流的用户和视频流id,代表本地sdk推流成功
     */
    public void addSDKUserVideoMap(String userId, String deviceId, int sdkVideoType, boolean isEnable) {
        // Mirror of addSockUserVideoMap for the local push side: deviceId plays the role of media
        // id, and sdkVideoType and the SDK flag are written instead of the socket fields. It does
        // not copy the nickname, so a bean created here gets one only when a later socket call for
        // the same user runs setVerifyBeanVideo.
        if (videoViewVerifyMap != null) {
            if (videoViewVerifyMap.containsKey(userId)) {
                List<VerifySdkBean> verifySdkBeanList = videoViewVerifyMap.get(userId);
                if (verifySdkBeanList != null) {
                    int index = -1;
                    for (int i = 0; i < verifySdkBeanList.size(); i++) {
                        VerifySdkBean verifySdkBean = verifySdkBeanList.get(i);
                        String userId1 = verifySdkBean.getUserId();
                        if (userId1.equals(userId)) {
                            String mediaId = verifySdkBean.getMediaId();
                            if (TextUtils.isEmpty(mediaId)) {
                                if (!TextUtils.isEmpty(deviceId)) {
                                    verifySdkBean.setSdkVideoType(sdkVideoType);
                                    verifySdkBean.setSDKVideoEnable(isEnable);
                                    verifySdkBean.setMediaId(deviceId);
                                    index = i;
                                    break;
                                }
                            } else {
                                if (!TextUtils.isEmpty(deviceId) && deviceId.equals(mediaId)) {
                                    verifySdkBean.setSdkVideoType(sdkVideoType);
                                    verifySdkBean.setSDKVideoEnable(isEnable);
                                    index = i;
                                    break;
                                }
                            }
                        }
                    }

                    // The appended bean carries only SDK fields; its socket fields are not set
                    // here, so the two-sided lookups skip it until the socket side matches its
                    // media id.
                    if (index == -1) {
                        VerifySdkBean verifySdkBean = new VerifySdkBean();
                        verifySdkBean.setUserId(userId);
                        verifySdkBean.setMediaId(deviceId);
                        verifySdkBean.setSDKVideoEnable(isEnable);
                        verifySdkBean.setSdkVideoType(sdkVideoType);
                        verifySdkBeanList.add(verifySdkBean);
                    }
                }
            } else {
                addSdkBean(userId, deviceId, sdkVideoType, isEnable);
            }
        }
    }

    /**
     * Same as addSockBean, but fills the SDK fields instead of the socket ones.
     */
    private void addSdkBean(String userId, String deviceId, int sdkVideoType, boolean isEnable) {
        VerifySdkBean verifySdkBean = new VerifySdkBean();
        List<VerifySdkBean> verifySdkBeanList = new ArrayList<>();
        verifySdkBean.setUserId(userId);
        verifySdkBean.setMediaId(deviceId);
        verifySdkBean.setSDKVideoEnable(isEnable);
        verifySdkBean.setSdkVideoType(sdkVideoType);
        verifySdkBeanList.add(verifySdkBean);
        videoViewVerifyMap.put(userId, verifySdkBeanList);
    }

    /**
     * Marks every stream of the user as no longer announced by the socket while keeping the beans.
     * The two-sided lookups stop returning them, but a later addSockUserVideoMap with the same
     * media id can switch them back on. Unknown user ids are ignored.
     */
    public void setUserExitSocketType(String userId) {
        if (videoViewVerifyMap != null) {
            if (videoViewVerifyMap.containsKey(userId)) {
                List<VerifySdkBean> verifySdkBeanList = videoViewVerifyMap.get(userId);
                if (verifySdkBeanList != null) {
                    if (verifySdkBeanList != null && verifySdkBeanList.size() > 0) {
                        for (int i = 0; i < verifySdkBeanList.size(); i++) {
                            VerifySdkBean verifySdkBean = verifySdkBeanList.get(i);
                            if (verifySdkBean != null) {
                                verifySdkBean.setSocketVideoEnable(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as setUserExitSocketType for the SDK flag, so the screen lookup, which checks only this
     * flag, also stops matching.
     */
    public void setUserExitSDKType(String userId) {
        if (videoViewVerifyMap != null) {
            if (videoViewVerifyMap.containsKey(userId)) {
                List<VerifySdkBean> verifySdkBeanList = videoViewVerifyMap.get(userId);
                if (verifySdkBeanList != null) {
                    if (verifySdkBeanList != null && verifySdkBeanList.size() > 0) {
                        for (int i = 0; i < verifySdkBeanList.size(); i++) {
                            VerifySdkBean verifySdkBean = verifySdkBeanList.get(i);
                            if (verifySdkBean != null) {
                                verifySdkBean.setSDKVideoEnable(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs the user to be in the room list, so users only in the connected list, or not yet
     * added, get no nickname. An empty nickname leaves the beans untouched rather than clearing
     * them.
     */
    private void setVerifyBeanVideo(String userId) {
        UserInfo userInfo = findUserById(userId);
        List<VerifySdkBean> layoutList = getVideoVerifyMapView(userId);
        if (userInfo != null && layoutList != null) {
            String nickName = userInfo.getNickName();
            for (int i = 0; i < layoutList.size(); i++) {
                VerifySdkBean layout = layoutList.get(i);
                if (layout != null) {
                    if (!TextUtils.isEmpty(nickName)) {
                        layout.setNickName(nickName);
                    }
                }
            }
        }
    }

    /**
     * 添加到LargeView
     */
    public void addRoomLayoutMapList(String userId, RemoteVideoViewLayout viewRoomLayout) {
        // Keeps at most one layout per user and device pair in the user's list. An existing layout
        // with the same user id and device id is removed and the new one appended, so a replaced
        // view moves to the end. The scan has no break, so if duplicates exist only the last one
        // is removed.
        if (videoRoomLayoutMapList != null) {
            if (videoRoomLayoutMapList.containsKey(userId)) {
                List<RemoteVideoViewLayout> layoutList = videoRoomLayoutMapList.get(userId);
                if (layoutList != null && viewRoomLayout != null) {
                    int index = -1;
                    for (int i = 0; i < layoutList.size(); i++) {
                        RemoteVideoViewLayout roomLayout = layoutList.get(i);
                        if (roomLayout != null) {
                            String userId1 = roomLayout.getUserId();
                            String deviceId1 = roomLayout.getDeviceId();
                            String userId2 = viewRoomLayout.getUserId();
                            String deviceId2 = viewRoomLayout.getDeviceId();
                            if (userId1.equals(userId2) && deviceId1.equals(deviceId2)) {
                                index = i;
                            }
                        }
                    }

                    if (index != -1) {
                        layoutList.remove(index);
                    }

                    layoutList.add(viewRoomLayout);
                    // Returns early so the shared fallback below runs only for a new user, a null
                    // stored list or a null viewRoomLayout.
                    return;
                }
            }
            // Fallback: creates a new list and puts it, replacing whatever was stored. With a null
            // viewRoomLayout for a known user, this swaps the existing list for one holding a
            // single null.
            List<RemoteVideoViewLayout> layoutList = new ArrayList<>();
            layoutList.add(viewRoomLayout);
            videoRoomLayoutMapList.put(userId, layoutList);
        }
    }

    /**
     * Drops every layout of the user at once; the two-argument overload below removes one.
     */
    public void removeLargeVideoList(String userId) {
        if (videoRoomLayoutMapList != null) {
            videoRoomLayoutMapList.remove(userId);
        }
    }

    /**
     * Removes only one layout per call, the last whose device id equals devicesId, since the scan
     * keeps overwriting index. The user's key stays even when the list becomes empty.
     */
    public void removeLargeVideoList(String userId, String devicesId) {
        if (videoRoomLayoutMapList != null) {
            if (videoRoomLayoutMapList.containsKey(userId)) {
                List<RemoteVideoViewLayout> layoutList = videoRoomLayoutMapList.get(userId);
                if (layoutList != null) {
                    int index = -1;
                    for (int i = 0; i < layoutList.size(); i++) {
                        RemoteVideoViewLayout viewRoomLayout = layoutList.get(i);
                        if (viewRoomLayout != null) {
                            if (viewRoomLayout.getDeviceId().equals(devicesId)) {
                                index = i;
                            }
                        }
                    }

                    if (index != -1) {
                        layoutList.remove(index);
                    }
                }
            }
        }
    }

    /**
     * 获取大班课房间布局
     */
    public List<RemoteVideoViewLayout> getVideoLayoutMapList(String userId) {
        // Returns the live stored list, or null for an unknown user or a null value. Callers must
        // check for null, and their changes alter the store.
        List<RemoteVideoViewLayout> layoutList = null;
        if (videoRoomLayoutMapList != null) {
            if (videoRoomLayoutMapList.containsKey(userId)) {
                layoutList = videoRoomLayoutMapList.get(userId);
                if (layoutList != null) {
                    return layoutList;
                }
            }
        }
        return null;
    }

    /**
     * 获取大班课的布局
     */
    public List<RemoteVideoViewLayout> getVideoLayoutMapList() {
        // Flattens every user's layouts into a new list and sorts it with layoutComparator by
        // ascending role. Collections.sort is stable, so layouts of equal role keep the map's
        // iteration order. The returned list is a new one, though its elements are the stored
        // views.
        List<RemoteVideoViewLayout> videoViewLayoutList = new ArrayList<>();
        if (videoRoomLayoutMapList != null) {
            Set<Map.Entry<String, List<RemoteVideoViewLayout>>> entries =
                    videoRoomLayoutMapList.entrySet();
            Iterator<Map.Entry<String, List<RemoteVideoViewLayout>>> iterator =
                    entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<RemoteVideoViewLayout>> next = iterator.next();
                List<RemoteVideoViewLayout> viewRoomLayouts = next.getValue();
                if (viewRoomLayouts != null) {
                    videoViewLayoutList.addAll(viewRoomLayouts);
                }
            }
        }

        Collections.sort(videoViewLayoutList, layoutComparator);
        return videoViewLayoutList;
    }

    /**
     * 根据userID和DeviceID 获取LargeView
     */
    public RemoteVideoViewLayout getVideoLayoutMapList(String userId, String devicesId) {
        // Delegates to the per-user lookup, then returns the first layout whose device id equals
        // devicesId, or null. A null devicesId never matches because equals is called on the
        // stored id.
        List<RemoteVideoViewLayout> layoutList = getVideoLayoutMapList(userId);
        if (layoutList != null) {
            for (int i = 0; i < layoutList.size(); i++) {
                RemoteVideoViewLayout viewRoomLayout = layoutList.get(i);
                if (viewRoomLayout != null) {
                    if (viewRoomLayout.getDeviceId().equals(devicesId)) {
                        return viewRoomLayout;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 创建CDNLargeView
     */
    public RemoteVideoViewLayout createMaxCDNVideoView(Context context, String pullRtmp, String userId) {
        // Marks the view with the fixed device id "CDN", so it can later be found or removed by
        // passing "CDN" as the device id. The view is not stored here; callers add it with
        // addRoomLayoutMapList.
        RemoteVideoViewLayout maxVideoViewLayout = new RemoteVideoViewLayout(context);
        maxVideoViewLayout.setPullRtmp(pullRtmp);
        maxVideoViewLayout.setDeviceId("CDN");
        maxVideoViewLayout.setUserId(userId);
        return maxVideoViewLayout;
    }

    /**
     * 创建房间VideoLayout
     */
    public RemoteVideoViewLayout createRoomVideoView(
            Context context, String userId, String devicesId) {
        // Creates a view keyed by user and device id without storing it.
        RemoteVideoViewLayout viewRoomLayout = new RemoteVideoViewLayout(context);
        viewRoomLayout.setDeviceId(devicesId);
        viewRoomLayout.setUserId(userId);
        return viewRoomLayout;
    }

    /**
     * 获取videoRoomLayoutMapList
     */
    public Map<String, List<RemoteVideoViewLayout>> getVideoRoomLayoutMapList() {
        // Returns the live map, not a copy.
        return videoRoomLayoutMapList;
    }

    /**
     * 设置videoRoomLayoutMapList
     */
    public void setVideoRoomLayoutMapList(
            Map<String, List<RemoteVideoViewLayout>> videoRoomLayoutMapList) {
        // Replaces the map outright with the given instance, synchronized only if the caller
        // wrapped it. A null map makes the methods here that guard on it skip their work.
        this.videoRoomLayoutMapList = videoRoomLayoutMapList;
    }

    /**
     * Returns the first of the user's beans whose SDK video type equals videoType, that both the
     * socket and SDK sides have enabled, and that has non-empty user and media ids. Any other case
     * gives null, so a bean enabled only by the local push is skipped until the socket side also
     * enables it.
     */
    public VerifySdkBean getVideoVerifyMapView(String userId, int videoType) {
        if (!TextUtils.isEmpty(userId)) {
            if (videoViewVerifyMap != null && videoViewVerifyMap.containsKey(userId)) {
                List<VerifySdkBean> verifySdkBeanList = videoViewVerifyMap.get(userId);
                if (verifySdkBeanList != null) {
                    for (int i = 0; i < verifySdkBeanList.size(); i++) {
                        VerifySdkBean bean = verifySdkBeanList.get(i);
                        int sdkVideoType = bean.getSdkVideoType();
                        if (sdkVideoType == videoType) {
                            boolean socketVideoEnable = bean.isSocketVideoEnable();
                            boolean sdkVideoEnable = bean.isSDKVideoEnable();
                            if (socketVideoEnable && sdkVideoEnable) {
                                if (!TextUtils.isEmpty(bean.getUserId()) && !TextUtils.isEmpty(bean.getMediaId())) {
                                    return bean;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取VideVideoLayout
     */
    public VerifySdkBean getVideoVerifyMapView(String userId, String devicesId, int videoSDKType) {
        // Like the two-argument type lookup, but also requires the bean's media id to equal
        // devicesId. Both userId and devicesId must be non-empty, otherwise the result is null.
        if (!TextUtils.isEmpty(userId) && videoViewVerifyMap != null) {
            if (!TextUtils.isEmpty(devicesId) && videoViewVerifyMap.containsKey(userId)) {
                List<VerifySdkBean> verifySdkBeanList = videoViewVerifyMap.get(userId);
                if (verifySdkBeanList != null) {
                    for (int i = 0; i < verifySdkBeanList.size(); i++) {
                        VerifySdkBean verifySdkBean = verifySdkBeanList.get(i);
                        if (verifySdkBean != null) {
                            String deviceId = verifySdkBean.getMediaId();
                            String userId1 = verifySdkBean.getUserId();
                            int sdkVideoType = verifySdkBean.getSdkVideoType();
                            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(userId1)) {
                                if ((userId.equals(userId1)) && deviceId.equals(devicesId)) {
                                    if (verifySdkBean.isSocketVideoEnable() && verifySdkBean.isSDKVideoEnable()
                                            && sdkVideoType == videoSDKType) {
                                        return verifySdkBean;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     * Checks only the SDK flag, not the socket flag, so a stream the local push has enabled is
     * returned before or without any socket announcement. The first matching bean of the given SDK
     * type wins.
     */
    public VerifySdkBean getVideoVerifyMapScreenView(String userId, int videoSDKType) {
        if (!TextUtils.isEmpty(userId)) {
            if (videoViewVerifyMap != null && videoViewVerifyMap.containsKey(userId)) {
                List<VerifySdkBean> verifySdkBeanList = videoViewVerifyMap.get(userId);
                if (verifySdkBeanList != null) {
                    for (int i = 0; i < verifySdkBeanList.size(); i++) {
                        VerifySdkBean verifySdkBean = verifySdkBeanList.get(i);
                        if (verifySdkBean != null) {
                            String deviceId = verifySdkBean.getMediaId();
                            String userId1 = verifySdkBean.getUserId();
                            int sdkVideoType = verifySdkBean.getSdkVideoType();
                            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(userId1)) {
                                if ((userId.equals(userId1))) {
                                    if (verifySdkBean.isSDKVideoEnable()
                                            && sdkVideoType == videoSDKType) {
                                        return verifySdkBean;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取mp4音视频
     */
    public VerifySdkBean getVideoVerifyMp3View(String userId, String videoType) {

        // Matches on the socket video type string only and ignores both enable flags, so a bean
        // marked as exited by setUserExitSocketType is still returned.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(videoType)) {
            if (videoViewVerifyMap.containsKey(userId)) {
                List<VerifySdkBean> verifySdkBeanList = videoViewVerifyMap.get(userId);
                if (verifySdkBeanList != null) {
                    for (int i = 0; i < verifySdkBeanList.size(); i++) {
                        VerifySdkBean verifySdkBean = verifySdkBeanList.get(i);
                        if (verifySdkBean != null) {
                            String socketVideoType = verifySdkBean.getSocketVideoType();
                            if (!TextUtils.isEmpty(socketVideoType)) {
                                if (socketVideoType.equals(videoType)) {
                                    return verifySdkBean;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据userID和deviceId获取videoLayout
     */
    public VerifySdkBean getVideoVerifyMapView(String userId, String devicesId) {
        // Returns the first bean of the user whose media id equals devicesId, with no check of
        // flags or types.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(devicesId)) {
            if (videoViewVerifyMap.containsKey(userId)) {
                List<VerifySdkBean> layoutList = videoViewVerifyMap.get(userId);
                if (layoutList != null) {
                    for (int i = 0; i < layoutList.size(); i++) {
                        VerifySdkBean viewRoomLayout = layoutList.get(i);
                        if (!TextUtils.isEmpty(viewRoomLayout.getMediaId()) && viewRoomLayout.getMediaId().equals(devicesId)) {
                            return viewRoomLayout;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 根据userID获取videoLayoutList
     */
    public List<VerifySdkBean> getVideoVerifyMapView(String userId) {
        // Walks the entry set comparing keys instead of calling get, which gives the same result
        // for a non-empty userId. The returned list is the live stored list.
        List<VerifySdkBean> verifySdkBeanList = null;
        if (!TextUtils.isEmpty(userId)) {
            if (videoViewVerifyMap != null) {
                Set<Map.Entry<String, List<VerifySdkBean>>> entries = videoViewVerifyMap.entrySet();
                Iterator<Map.Entry<String, List<VerifySdkBean>>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, List<VerifySdkBean>> next = iterator.next();
                    String key = next.getKey();
                    verifySdkBeanList = next.getValue();
                    if (key.equals(userId)) {
                        return verifySdkBeanList;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 移除videoViewVerifyMap
     */
    public void removeUserVideoMapView(String userId) {
        // Empty ids return early. This removes all beans of the user, while that user's views in
        // videoRoomLayoutMapList stay until removeLargeVideoList.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (videoViewVerifyMap != null) {
            videoViewVerifyMap.remove(userId);
        }
    }
    /**
     * 助教实体bean
     */
    private UserInfo assistantUserInfo;

    /**
     * Counts the assistant once: the count grows only when the slot was empty, so replacing one
     * assistant with another leaves it unchanged. Passing null into an empty slot still adds one
     * while the slot stays empty.
     */
    public void setAssistantUserInfo(UserInfo userInfo) {
        if (assistantUserInfo == null) {
            mUserNum += 1;
        }
        assistantUserInfo = userInfo;
    }

    public UserInfo getAssistantUserInfo() {
        return assistantUserInfo;
    }

    /**
     * 增加房间用户
     * 添加用户时Teacher应该在索引为0的位置
     */
    public void addRoomUser(UserInfo user) {
        // Duplicate ids are ignored and do not change the count. The teacher, identified by the
        // teacher id in GlobalParams, is inserted at index 0 so the room list shows the teacher
        // first; other users are appended.
        if (findUserById(user.getId()) == null) {
            if (GlobalParams.getInstance().getTeacherId().equals(user.getId())) {
                roomUserList.add(0, user);
            } else {
                roomUserList.add(user);
            }
            mUserNum += 1;
        }
    }

    /**
     * 增加多个房间用户
     */
    public void addRoomUsers(List<UserInfo> userInfoList, int userNum) {
        // Appends without checking for duplicates and overwrites the count with userNum instead of
        // adding to it. The count becomes exactly userNum regardless of what the lists or slots
        // hold.
        roomUserList.addAll(userInfoList);
        mUserNum = userNum;
    }

    /**
     * 移除房间用户
     */
    public void removeRoomUser(String userId) {
        // Removes the found instance and decrements the count only when the id was present, so
        // unknown ids leave the count unchanged.
        UserInfo cell = findUserById(userId);
        if (cell != null) {
            roomUserList.remove(cell);
            mUserNum -= 1;

        }
    }

    /**
     * 增加连麦用户
     */
    public void addConnectedUser(UserInfo userInfo) {
        // Keeps one entry per user id: an existing entry is removed before re-adding, so re-adding
        // a non-teacher moves it to the end. The teacher goes to index 0 when GlobalParams has a
        // teacher id; with an empty teacher id everyone is appended. The count is not changed
        // here.
        if (connectedUserList != null && userInfo != null) {
            if (connectedUserList.size() != 0) {
                int index = -1;
                for (int i = 0; i < connectedUserList.size(); i++) {
                    String id = userInfo.getId();
                    String id1 = connectedUserList.get(i).getId();
                    if (id.equals(id1)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    connectedUserList.remove(index);
                }
                String teacherID = GlobalParams.getInstance().getTeacherId();
                if (TextUtils.isEmpty(teacherID)) {
                    connectedUserList.add(userInfo);
                    return;
                }
                if (userInfo.getId().equals(teacherID)) {
                    connectedUserList.add(0, userInfo);
                } else {
                    connectedUserList.add(userInfo);
                }
            } else {
                connectedUserList.add(userInfo);
            }
        }
    }

    /**
     * Removes only the first entry with the id and returns true, or returns false when none
     * matched or the list is empty.
     */
    public boolean removeConnectedUser(String userId) {
        boolean isContains = false;
        if (connectedUserList != null && connectedUserList.size() > 0) {
            for (int i = 0; i < connectedUserList.size(); i++) {
                UserInfo userInfo = connectedUserList.get(i);
                if (userInfo.getId().equals(userId)) {
                    connectedUserList.remove(i);
                    return true;
                }
            }
        }
        return isContains;
    }


    /**
     * 房间内所有用户列表
     */
    public void removeAllRoomUsers() {
        // Clears the room list only; mUserNum and the teacher and assistant slots are left as they
        // were.
        roomUserList.clear();
    }

    /**
     * 连麦用户列表
     */
    public void removeAllConnectedUsers() {
        // Besides clearing the connected list, resets any room-list user still in the connected
        // state to normal. Users moved by addUserToConnectList were taken out of the room list, so
        // clearing drops them rather than returning them; removeAllConnectUserToUserList moves
        // them back instead.
        connectedUserList.clear();
        for (UserInfo cell : roomUserList) {
            if (cell.getState().equals(RoomSharedStatus.getStateConnected())) {
                cell.setState(RoomSharedStatus.getModeNormal());
            }
        }
    }

    public UserInfo findUserById(String userId) {
        // Searches only the room list, so users moved to the connected list are not found here. An
        // empty id returns null.
        if (TextUtils.isEmpty(userId)) return null;
        for (int i = 0; i < roomUserList.size(); i++) {
            UserInfo userInfo = roomUserList.get(i);
            if (userId.equals(userInfo.getId())) {
                return userInfo;
            }
        }
        return null;
    }

    /**
     * Returns true for any id found in either the room list or the connected list; it does not
     * check that the user is the teacher.
     */
    public boolean findTeacherById(String UserId) {
        if (UserId != null) {
            for (int i = 0; i < roomUserList.size(); i++) {
                String teacherId = roomUserList.get(i).getId();
                if (UserId.equals(teacherId)) {
                    return true;
                }
            }

            for (int i = 0; i < connectedUserList.size(); i++) {
                String userId = connectedUserList.get(i).getId();
                if (UserId.equals(userId)) {
                    return true;
                }
            }
        }
        return false;
    }

    public UserInfo findConnectedUserById(String userId) {
        // Searches only the connected list and logs each entry visited.
        for (int i = 0; i < connectedUserList.size(); i++) {
            UserInfo userInfo = connectedUserList.get(i);
            Log.i("LargeClassActivity", " findConnectedUserById : " + userInfo);
            if (userId.equals(userInfo.getId())) {
                return userInfo;
            }
        }
        return null;
    }

    /**
     * 设置奖杯数
     */
    public void setCupNumUserId(String userId, int cupNmu) {
        // Updates every room-list entry with this id, not just the first; connected users are not
        // updated.
        if (!TextUtils.isEmpty(userId)) {
            for (int i = 0; i < roomUserList.size(); i++) {
                if (roomUserList.get(i).getId().equals(userId)) {
                    roomUserList.get(i).setTrophyCount(cupNmu);
                }
            }
        }
    }

    /**
     * 设置红花次数
     */
    public void setSafflowerNum(String userId, int safflowerNum) {
        // Same scan as setCupNumUserId: every room-list entry with the id is updated, and
        // connected users are not.
        if (!TextUtils.isEmpty(userId)) {
            for (int i = 0; i < roomUserList.size(); i++) {
                if (roomUserList.get(i).getId().equals(userId)) {
                    roomUserList.get(i).setSafflowerCount(safflowerNum);
                }
            }
        }
    }

    /**
     * 添加到connectList队列中
     */
    public void addUserToConnectList(String userId) {
        // Moves a user from the room list to the connected list and marks the state connected. The
        // count is unchanged because the user stays in the room. A user not in the room list is
        // only logged.
        UserInfo userInfo = findUserById(userId);
        if (userInfo != null) {
            roomUserList.remove(userInfo);
            userInfo.setState(RoomSharedStatus.getStateConnected());
            addConnectedUser(userInfo);
        } else {
            LogAarUtil.d(TAG, "addUserToConnectList Empty = " + userId);
        }
    }

    /**
     * 从connectList移除，到roomList
     */
    public void removeConnectUserToUserList(String userId) {
        // Reverse move: the user goes back to the end of the room list in normal state, so a
        // returning teacher is not put back at index 0. The count is unchanged.
        UserInfo userInfo = findConnectedUserById(userId);
        if (userInfo != null) {
            removeConnectedUser(userId);
            userInfo.setState(RoomSharedStatus.getModeNormal());
            roomUserList.add(userInfo);
        } else {
            LogAarUtil.d(TAG, "removeConnectUserToUserList Empty = " + userId);
        }
    }

    public void removeAllConnectUserToUserList() {
        // Sets every connected user to normal, appends them to the room list in their connected
        // order, then empties the connected list. The count is unchanged.
        for (UserInfo u : connectedUserList) {
            u.setState(RoomSharedStatus.getModeNormal());
        }
        roomUserList.addAll(connectedUserList);
        connectedUserList.clear();
    }

    /**
     * Clears both per-user maps but leaves the user lists, slots and count.
     */
    public void clearVerifyMap() {
        clearVideoViewVerifyMap();
        clearVideoRoomLayoutMapList();
    }

    public void clearVideoViewVerifyMap() {
        if (videoViewVerifyMap != null) {
            videoViewVerifyMap.clear();
        }
    }

    public void clearVideoRoomLayoutMapList() {
        if (videoRoomLayoutMapList != null) {
            videoRoomLayoutMapList.clear();
        }
    }

    public String getHeadImageUrl(long userId, String avatorUrl) {
        // A non-empty avatar URL is returned as is. Otherwise one of 32 default images is picked
        // from the user id: 1 + userId % 32 gives 1 to 32 for non-negative ids. For example,
        // userId 70 gives 70 % 32 = 6 and image 7. A negative id keeps its sign under %, so -5
        // gives image -4.
        if (!TextUtils.isEmpty(avatorUrl)) {
            return avatorUrl;
        } else {
            long imageIndex = 1 + (userId % 32);
            return String.format("%s/avator_%d.png", URL_HEAD, imageIndex);
        }
    }

    public int getUserNum() {
        return mUserNum;
    }

    /**
     * Adjusts the count without touching any list or slot.
     */
    public void removeUserNum() {
        mUserNum -= 1;
    }

    public void addUserNum() {
        mUserNum += 1;
    }

    /**
     * Live list; edits made through it bypass the teacher ordering and the count.
     */
    public List<UserInfo> getRoomUserList() {
        return roomUserList;
    }

    public List<UserInfo> getConnectedUserList() {
        return connectedUserList;
    }

    /**
     * Replaces the connected list with the given instance as is.
     */
    public void setConnectedUserList(List<UserInfo> connectedUserList) {
        this.connectedUserList = connectedUserList;
    }

    /**
     * 教师实例
     */
    private UserInfo mTeacherUserInfo;

    public UserInfo getTeacherUserInfo() {
        return mTeacherUserInfo;
    }

    /**
     * Same slot counting as setAssistantUserInfo: the count grows only when no teacher was set.
     */
    public void setTeacherUserInfo(UserInfo userInfo) {
        if (mTeacherUserInfo == null) {
            mUserNum += 1;
        }
        mTeacherUserInfo = userInfo;
    }

    /**
     * Decrements only when a teacher was set, so repeated calls do not drive the count down.
     */
    public void removeTeacherUserInfo() {
        if (mTeacherUserInfo != null) {
            mTeacherUserInfo = null;
            mUserNum -= 1;
        }
    }

    public void removeAssistantUserInfo() {
        // Same guard as removeTeacherUserInfo: only a set assistant lowers the count.
        if (assistantUserInfo != null) {
            assistantUserInfo = null;
            mUserNum -= 1;
        }
    }

    /**
     * Empties both user lists and forgets the join id. The count, the teacher and assistant slots,
     * and both maps are kept.
     */
    public void removeAllList() {
        getConnectedUserList().clear();
        getRoomUserList().clear();
        setUserJoinId(null);

    }

    private String userJoinId;

    public String getUserJoinId() {
        return userJoinId;
    }

    public void setUserJoinId(String userJoinId) {
        this.userJoinId = userJoinId;
    }

    private String networkDelay;
    private String packetLossRate;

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

    private String screensHotUrl;

    public String getScreensHotUrl() {
        return screensHotUrl;
    }

    public void setScreensHotUrl(String screensHotUrl) {
        this.screensHotUrl = screensHotUrl;
    }

    /**
     * Public as well as exposed through the getter and setter, so it can also be read or written
     * directly.
     */
    public boolean enterRoomSuccess;

    public boolean isEnterRoomSuccess() {
        return enterRoomSuccess;
    }

    public void setEnterRoomSuccess(boolean enterRoomSuccess) {
        this.enterRoomSuccess = enterRoomSuccess;
    }

}
