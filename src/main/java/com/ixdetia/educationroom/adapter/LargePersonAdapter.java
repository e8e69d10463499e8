/*
 * Backs a RecyclerView list of room members. Each row shows a nickname and a head image loaded
 * through Glide, with a fallback drawable chosen by role. Roles "1" and "2" also get a role tag,
 * and any other member gets a raise icon only when their state equals the connected state. refresh
 * replaces the whole list; addUser, removeUser, removeAllUsers, updateConnectUser and
 * updateUnConnectItem edit it in place and then send the matching notify call, so only the changed
 * rows animate. Entries are matched by id, and the add methods skip ids that are already present.
 */
package com.ixdetia.educationroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class LargePersonAdapter extends RecyclerView.Adapter<LargePersonAdapter.ViewHolder> {
    private Context context;
    //用户列表
    private List<UserInfo> userInfoList = new ArrayList<>();
    /**
     * Tag text for role "1" rows; role "2" rows set a literal label instead.
     */
    private static String  TEACHERTYPE = "[教师]";


    public LargePersonAdapter(Context context) {
        this.context = context;
    }


    @Override
    public LargePersonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LargePersonAdapter.ViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_largeclasss_user_list, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(LargePersonAdapter.ViewHolder holder, int position) {
        bindData(holder, position);
    }

    private void bindData(LargePersonAdapter.ViewHolder holder, int position) {
        UserInfo userInfo = userInfoList.get(position);
        // A null entry returns early, so the recycled holder keeps whatever the row it last showed
        // had set.
        if (userInfo == null) {
            return;
        }
        String name = userInfo.getNickName();
        String bigUrl = userInfo.getAvatar();
        // The id must parse as a long; Long.parseLong throws NumberFormatException for a null or
        // non-numeric id, which fails the bind. RoomStore builds the image URL from that id and
        // the avatar.
        String url = RoomStore.getInstance().getHeadImageUrl(Long.parseLong(userInfo.getId()),bigUrl);
        holder.tv_nickName.setText(name);
        // Every branch sets the visibility of both iv_raise and mTvTeacherBg, because holders are
        // recycled. A row reused from a teacher must lose its tag, and one reused from a connected
        // student must lose its icon.
        if ("1".equals(userInfo.getRole())) {
            //老师
            holder.iv_raise.setVisibility(View.GONE);
            holder.mTvTeacherBg.setVisibility(View.VISIBLE);
            holder.mTvTeacherBg.setText(TEACHERTYPE);
            // If the URL fails to load, Glide shows the teacher avatar drawable instead.
            Glide.with(holder.iv_headImage.getContext()).load(url).error(R.drawable.avatar_teacher).into(holder.iv_headImage);
        } else if ("2".equals(userInfo.getRole())) {
            //助教
            holder.iv_raise.setVisibility(View.GONE);
            holder.mTvTeacherBg.setVisibility(View.VISIBLE);
            holder.mTvTeacherBg.setText("[助教]");
            Glide.with(holder.iv_headImage.getContext()).load(url).error(R.drawable.avatar_teaching_assistant).into(holder.iv_headImage);
        } else {
            //学生
            holder.mTvTeacherBg.setVisibility(View.GONE);
            Glide.with(holder.iv_headImage.getContext()).load(url).error(R.drawable.avatar_student).into(holder.iv_headImage);
            // An empty state hides iv_raise. Only the connected state shows the icon.
            if (!TextUtils.isEmpty(userInfo.getState())){
                if (userInfo.getState().equals(RoomSharedStatus.getStateConnected())) {
                    holder.iv_raise.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_raise.setVisibility(View.GONE);
                }
            } else {
                holder.iv_raise.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return userInfoList == null ? 0 : userInfoList.size();
    }

    public void refresh(List<UserInfo> userInfoList) {
        if (userInfoList == null) {
            return;
        }
        // Keeps the caller's list object itself, so later add and remove calls here change that
        // same list.
        this.userInfoList = userInfoList;
        notifyDataSetChanged();
    }

    //插入一条数据
    public void addUser(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        // Looks for an entry with the same id. A match makes the call do nothing, so re-adding a
        // present user neither duplicates nor moves its row. Each stored entry is dereferenced, so
        // none may be null or have a null id.
        int userIndex = -1;
        for (int i = 0; i < userInfoList.size(); i++) {
            UserInfo userInfo1 = userInfoList.get(i);
            if (userInfo1.getId().equals(userInfo.getId())) {
                userIndex = i;
                break;
            }
        }

        if (userIndex == -1) {
            // The teacher goes to the top and everyone else to the end. Example: from [A, B],
            // adding teacher T gives [T, A, B] and notifies position 0; adding C gives [A, B, C]
            // and notifies 2, the new size minus one.
            if (userInfo.getId().equals(GlobalParams.getInstance().getTeacherId())) {
                userInfoList.add(0, userInfo);
                notifyItemInserted(0);
            } else {
                userInfoList.add(userInfoList.size(), userInfo);
                notifyItemInserted(userInfoList.size() - 1);
            }
        }
    }

    //删除
    public void removeUser(String id) {
        if (TextUtils.isEmpty(id)){
            return;
        }
        if (userInfoList != null) {
            int userIndex = -1;
            // There is no break, so with duplicate ids the last match is the one removed. Example:
            // removing A from [A, B, A] drops only index 2.
            for (int i = 0; i < userInfoList.size(); i++) {
                UserInfo userInfo1 = userInfoList.get(i);
                if (userInfo1.getId().equals(id)) {
                    userIndex = i;
                }
            }

            if (userIndex != -1) {
                userInfoList.remove(userIndex);
                notifyItemRemoved(userIndex);
            }
        }
    }

    public void removeAllUsers() {
        // clear empties the held list object in place; after refresh, that is also the caller's
        // list.
        userInfoList.clear();
        notifyDataSetChanged();
    }

    //连麦后，把连麦者更新到index1,其余数据下移
    public void updateConnectUser(UserInfo currentUser) {
        if (currentUser == null) {
            return;
        }
        if (userInfoList != null) {
            int index = -1;
            for (int i = 0; i < userInfoList.size(); i++) {
                UserInfo userInfo1 = userInfoList.get(i);
                if (userInfo1 == null) {
                    continue;
                }
                String id = userInfo1.getId();
                if (!TextUtils.isEmpty(id)) {
                    if (id.equals(currentUser.getId())) {
                        index = i;
                    }
                }
            }
            // Inserts an absent user at index 1, just below the top row; a user already present
            // stays where it is. The list needs at least one entry, since ArrayList.add(1, x) on
            // an empty list throws IndexOutOfBoundsException. Example: adding C to [T, A, B] gives
            // [T, C, A, B] and notifies 1.
            if (index == -1) {
                userInfoList.add(1,currentUser);
                notifyItemInserted(1);
            }
        }
    }

    public void updateUnConnectItem(UserInfo currentUser) {
        if (currentUser == null) {
            return;
        }
        if (userInfoList != null) {
            int index = -1;
            for (int i = 0; i < userInfoList.size(); i++) {
                UserInfo userInfo1 = userInfoList.get(i);
                if (userInfo1 == null) {
                    continue;
                }
                String id = userInfo1.getId();
                if (!TextUtils.isEmpty(id)) {
                    if (id.equals(currentUser.getId())) {
                        index = i;
                    }
                }
            }
            // Works like updateConnectUser but appends an absent user at the end; a present user
            // is not moved. Example: adding B to [T, A] gives [T, A, B] and notifies 2.
            if (index == -1) {
                userInfoList.add(userInfoList.size(), currentUser);
                notifyItemInserted(userInfoList.size() - 1);
            }
        }
    }


    /**
     * Caches the four row views from item_largeclasss_user_list so binding avoids searching the
     * view tree each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_headImage, iv_raise;
        private TextView tv_nickName, mTvTeacherBg;

        private ViewHolder(View itemView) {
            super(itemView);
            iv_headImage = (ImageView) itemView.findViewById(R.id.iv_headImage);
            tv_nickName = (TextView) itemView.findViewById(R.id.tv_nickName);
            iv_raise = (ImageView) itemView.findViewById(R.id.iv_raise);
            mTvTeacherBg = itemView.findViewById(R.id.tv_nickname_teacher);
        }
    }
}
