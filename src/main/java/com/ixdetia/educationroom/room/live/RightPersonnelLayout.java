/*
 * Builds a side panel listing room members in two lists: role "1" and "2" users in a two-column
 * grid, and role "3" users in a one-column list. Callers either push whole lists or send single
 * join, kick and status events to the matching adapter. Each list change ends in
 * updatePersonnelNum, which recounts from the shared RoomStore user list rather than from the
 * adapters. That total is also written to Constant.NOW_ROOM_LIVE_USER_SIZE.
 */
package com.ixdetia.educationroom.room.live;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.adapter.RightStudent2Adapter;
import com.ixdetia.educationroom.adapter.RightTeacher2Adapter;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 直播
 */
public class RightPersonnelLayout extends LinearLayout{
    /**
     * Set only by the (Context, FrameLayout) constructor, and used to build the layout managers
     * and adapters.
     */
    private Context mContenxt;
    private FrameLayout mFrameLayout;
    private RecyclerView rv_personnel_view,rv_personnel_student_view;
    private RightTeacher2Adapter rightTeacherAdapter;
    private RightStudent2Adapter rightStudent2Adapter;
    private TextView tv_personnel_num;

    public RightPersonnelLayout(Context context) {
        super(context);
    }

    public RightPersonnelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightPersonnelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor calls initLayout, so the lists, adapters and count label exist only
     * when the view is built this way; the other constructors leave them null.
     */
    public RightPersonnelLayout(Context context, FrameLayout frameLayout) {
        super(context);
        this.mContenxt = context;
        this.mFrameLayout = frameLayout;
        initLayout();

    }

    private void initLayout() {
        // Inflated with a null parent and then added, so the root's own layout_* attributes from
        // XML are not applied, and addView gives it this LinearLayout's default params.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.right_personnel_view, null, false);
        addView(view);
        rv_personnel_view = (RecyclerView) view.findViewById(R.id.rv_personnel_item_view);
        rv_personnel_student_view = (RecyclerView) view.findViewById(R.id.rv_personnel_item_student_view);
        tv_personnel_num = (TextView) view.findViewById(R.id.tv_personnel_num);

        /*老师一列两个*/
        final GridLayoutManager glm = new GridLayoutManager(mContenxt,2);
        glm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_personnel_view.setLayoutManager(glm);
        rightTeacherAdapter = new RightTeacher2Adapter(mContenxt);
        rv_personnel_view.setAdapter(rightTeacherAdapter);
        rv_personnel_view.setItemAnimator(new DefaultItemAnimator());

        /*学生一列一个*/
        final LinearLayoutManager llm = new LinearLayoutManager(mContenxt);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_personnel_student_view.setLayoutManager(llm);
        // The student adapter also receives its RecyclerView, unlike the teacher adapter.
        rightStudent2Adapter = new RightStudent2Adapter(mContenxt,rv_personnel_student_view);
        rv_personnel_student_view.setAdapter(rightStudent2Adapter);
        rv_personnel_student_view.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Keeps role "1" and "2" entries in input order; a null or empty list yields an empty list,
     * which the teacher adapter receives just the same.
     */
    public void refreshAdapterUserList(List<UserInfo> list) {
        List<UserInfo> userInfoList = new ArrayList<>();
        if ((list!= null) && (list.size() > 0)) {
            for (int i = 0; i < list.size(); i++) {
                if (("1".equals(list.get(i).getRole()))||("2".equals(list.get(i).getRole()))) {
                    userInfoList.add(list.get(i));
                }
            }

        }
        rightTeacherAdapter.refreshUserList(userInfoList);
        updatePersonnelNum();

    }

    public void refreshStudentUserList(List<UserInfo> userList) {
        List<UserInfo> userInfoList = new ArrayList<>();
        // Role "3" users are ordered in two passes, connected-state users first and then
        // normal-mode users, and any other state is dropped; e.g. [A connected, B normal, C
        // connected] becomes [A, C, B].
        if ((userList != null) && (userList.size() > 0)) {
            for (int i = 0; i < userList.size(); i++) {
                if ("3".equals(userList.get(i).getRole())&&RoomSharedStatus.getStateConnected().equals(userList.get(i).getState())) {
                    userInfoList.add(userList.get(i));
                }
            }
            for (int i = 0; i < userList.size(); i++) {
                if ("3".equals(userList.get(i).getRole())&&RoomSharedStatus.getModeNormal().equals(userList.get(i).getState())) {
                    userInfoList.add(userList.get(i));
                }
            }
        }
        rightStudent2Adapter.refreshUserList(userInfoList);
        updatePersonnelNum();

    }

    /**
     * Any role other than "3", including a null role, goes to the teacher grid.
     */
    public void addmemberJoin(UserInfo userInfo) {
        if("3".equals(userInfo.getRole())){
            rightStudent2Adapter.addUserItemView(userInfo);
        }else {
            rightTeacherAdapter.addItem(userInfo);
        }
        updatePersonnelNum();
    }

    /**
     * The label shows the store size minus the role "1"/"2" count, e.g. 12 users with 2 teachers
     * shows 10, while the constant keeps the full 12.
     */
    public void updatePersonnelNum() {
        int size = RoomStore.getInstance().getRoomUserList().size();
        int teacherNum = getTeacherNum();
        int userSizes = size - teacherNum;
        String formatSizes = String.format(getResources().getString(R.string.right_personnel_user_size), userSizes);
        tv_personnel_num.setText(formatSizes);
        Constant.NOW_ROOM_LIVE_USER_SIZE = size;
    }

    /**
     * Uses a server-sent total in place of the store size; e.g. "15" with 12 in the store and 2
     * teachers shows 13 and stores 15. If the total equals the store size, the label is left as it
     * is. A non-numeric string makes parseInt throw NumberFormatException.
     */
    public void updateSockNum(String userNum) {
        if(TextUtils.isEmpty(userNum)){
            return;
        }
        int intUserNum = Integer.parseInt(userNum);
        int size = RoomStore.getInstance().getRoomUserList().size();
        if(intUserNum == size){
            return;
        }
        int teacherNum = getTeacherNum();
        int userSizes = intUserNum - teacherNum;
        String formatSizes = String.format(getResources().getString(R.string.right_personnel_user_size), userSizes);
        tv_personnel_num.setText(formatSizes);
        Constant.NOW_ROOM_LIVE_USER_SIZE = intUserNum;
    }

    public void kickOutUser(String userId) {
        if(!TextUtils.isEmpty(userId)){
            String teacherId = GlobalParams.getInstance().getTeacherId();
            if(!TextUtils.isEmpty(teacherId)){
                // Only the id equal to the global teacher id leaves the grid; any other id is
                // passed to the student adapter. If either id is empty, nothing is removed, but
                // the count is still refreshed.
                if(teacherId.equals(userId)){
                    rightTeacherAdapter.removeItem(userId);
                }else{
                    rightStudent2Adapter.removeUserItemView(userId);
                }
            }
        }
        updatePersonnelNum();
    }

    /**
     * Counts role "1" and "2" entries in the RoomStore list; a null or empty list gives 0.
     */
    private int getTeacherNum() {
        List<UserInfo> roomUserList = RoomStore.getInstance().getRoomUserList();
        int index = 0;
        if (roomUserList!= null && (roomUserList.size()>0)) {
            for (int i = 0; i < roomUserList.size(); i++) {
                UserInfo userInfo = roomUserList.get(i);
                if(userInfo.getRole().equals("1")||userInfo.getRole().equals("2")){
                    index++;
                }
            }
        }
        return index;
    }

    /**
     * The camClosed flag is not passed on; only the user id reaches refreshUserType, the same call
     * updateMic and updateCup make.
     */
    public void updateCamera(String userId,boolean camClosed) {
        rightStudent2Adapter.refreshUserType(userId);
    }

    public void updateMic(String userid, boolean micClosed) {
        rightStudent2Adapter.refreshUserType(userid);
    }

    /**
     * Connection changes go through refreshUserConnect instead of refreshUserType.
     */
    public void updateConnect(String userId) {
        rightStudent2Adapter.refreshUserConnect(userId);
    }

    public void updateCup(String userId) {
        rightStudent2Adapter.refreshUserType(userId);
    }
}
