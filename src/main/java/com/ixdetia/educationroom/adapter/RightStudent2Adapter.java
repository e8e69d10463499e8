/*
 * Drives a RecyclerView of student tiles. Only entries whose role equals userType ("3" unless
 * reassigned) get a visible tile showing avatar, name, trophy and flower counts and, when
 * connected, the connect, mic and camera icons. Entries with any other role keep a collapsed row.
 * The adapter holds the caller's list object directly: refreshUserList swaps it in with no redraw,
 * and refreshStudentList swaps it in with a full redraw. addUserItemView, removeUserItemView,
 * refreshUserConnect and refreshUserType edit it by id, and refreshUserConnect moves connected
 * students to the top and unconnected ones to the end. The set*Visible helpers hide icons with
 * INVISIBLE, so each icon keeps its space in the layout.
 */
package com.ixdetia.educationroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.room.global.RoomSharedStatus;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.weiget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RightStudent2Adapter extends RecyclerView.Adapter<RightStudent2Adapter.StudentViewHolder> {
    private Context mContext;
    private RecyclerView recyclerView;
    private List<UserInfo> mUserList = new ArrayList<>();
    /**
     * Each StudentViewHolder constructor reassigns this field to its own container, so it refers
     * to the most recently created row.
     */
    private LinearLayout ll_standard_two_bottom_view;
    /**
     * The role whose rows are drawn. It is public, so any caller can change it, and it is compared
     * again on each bind.
     */
    public String userType = "3";

    public RightStudent2Adapter(Context context, RecyclerView rv) {
        mContext = context;
        recyclerView = rv;

    }

    @Override
    public StudentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_standard_two_bottom_view, parent, false);
        return new StudentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentViewHolder holder, int position) {
        UserInfo userInfo = mUserList.get(position);
        // A null entry returns early, leaving the recycled holder as its previous row left it.
        if (userInfo == null) {
            return;
        }

        // Calling equals on userType tolerates a null role, which just counts as not matching.
        if (userType.equals(userInfo.getRole())) {
            holder.itemView.findViewById(R.id.ll_standard_two_bottom_view).setVisibility(View.VISIBLE);
            String bigUrl = userInfo.getAvatar();
            // The id must parse as a long, or Long.parseLong throws NumberFormatException during
            // the bind.
            String url = RoomStore.getInstance().getHeadImageUrl(Long.parseLong(userInfo.getId()), bigUrl);
            Glide.with(holder.civ_right_2_avatar.getContext()).load(url).error(R.drawable.avatar_student).into(holder.civ_right_2_avatar);
            holder.tv_right_2_tv_name.setText(userInfo.getNickName());

            //设置奖杯
            if (userInfo.getTrophyCount() > 0) {
                setCupVisible(true, holder);
                int trophyCount = userInfo.getTrophyCount();
                holder.tv_right_cup_num.setText(String.valueOf(trophyCount));
            } else {
                setCupVisible(false, holder);
            }

            //设置小红花
            if (userInfo.getSafflowerCount() > 0) {
                setSafflowerView(true, holder);
                int count = userInfo.getSafflowerCount();
                holder.tv_right_safflower_num.setText(String.valueOf(count));
            } else {
                setSafflowerView(false, holder);
            }

            // getState must be non-null for matching rows, because equals is called on it. A
            // connected student shows the connect icon, plus mic and camera icons drawn closed or
            // normal from isMicClosed and isCamClosed. Otherwise all three icons are hidden and
            // the closed flags are ignored.
            if (userInfo.getState().equals(RoomSharedStatus.getStateConnected())) {
                setConnectVisible(true, holder);
                setCameraVisible(true, userInfo.isCamClosed(), holder);
                setMicVisible(true, userInfo.isMicClosed(), holder);
            } else {
                setConnectVisible(false, holder);
                setMicVisible(false, false, holder);
                setCameraVisible(false, false, holder);
            }
        } else {
            // A non-matching row collapses via GONE; its child views keep whatever an earlier bind
            // set, but they are not seen.
            holder.itemView.findViewById(R.id.ll_standard_two_bottom_view).setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mUserList == null ? 0 : mUserList.size();
    }

    public void refreshUserList(List<UserInfo> userInfos) {
        // Swaps in the list without any notify call, so the RecyclerView redraws only when a later
        // change notification arrives.
        mUserList = userInfos;
    }

    public void refreshStudentList(List<UserInfo> userInfoList) {
        if (userInfoList == null) {
            return;
        }
        // When a different list arrives, the old list object is emptied in place before it is
        // dropped, which also empties it for any other code holding that object. Passing the same
        // list skips the clear, so its data is kept.
        if (mUserList != userInfoList) {
            mUserList.clear();
        }
        mUserList = userInfoList;
        notifyDataSetChanged();
    }

    //插入数据
    public void addUserItemView(UserInfo user) {
        if (mUserList == null) {
            return;
        }
        if (user == null) {
            return;
        }
        // Duplicate ids are ignored. Stored entries must have non-null ids, as equals is called on
        // them.
        int index = -1;
        for (int i = 0; i < mUserList.size(); i++) {
            UserInfo userInfo = mUserList.get(i);
            if (userInfo == null) {
                continue;
            }
            if (userInfo.getId().equals(user.getId())) {
                index = i;
            }
        }
        if (index != -1) {
            return;
        }
        // After appending, the scan notifies each position that carries the new id. With unique
        // ids that is only the last position, size minus one. Unlike the first scan, this loop
        // does not skip null entries.
        mUserList.add(user);
        for (int i = 0; i < mUserList.size(); i++) {
            UserInfo userInfo = mUserList.get(i);
            if (userInfo.getId().equals(user.getId())) {
                //加入这个人的
                notifyItemInserted(i);
            }
        }
    }

    //删除数据
    public void removeUserItemView(String id) {
        if (mUserList != null) {
            if (TextUtils.isEmpty(id)) {
                return;
            }
            int index = -1;
            for (int i = 0; i < mUserList.size(); i++) {
                UserInfo userInfo = mUserList.get(i);
                if (userInfo == null) {
                    continue;
                }
                if (userInfo.getId().equals(id)) {
                    index = i;
                }
            }
            // Notifies first and then removes from the list; both use the last index found for the
            // id.
            if (index != -1) {
                //删除这个ITEM
                notifyItemRemoved(index);
                //删除集合里面的item
                mUserList.remove(index);
            }
        }
    }

    //连麦
    public void refreshUserConnect(String id) {
        if (mUserList != null) {
            int indexOld = -1;
            for (int i = 0; i < mUserList.size(); i++) {
                UserInfo userInfo = mUserList.get(i);
                if (userInfo == null) {
                    continue;
                }
                if (userInfo.getId().equals(id)) {
                    indexOld = i;
                }
            }
            // A connected user moves to the top; any other user moves to the end. In both cases
            // notifyItemChanged rebinds the row for its new state before the move is reported.
            // Example: with D connected, [A, B, C, D] becomes [D, A, B, C] and notifyItemMoved(3,
            // 0) runs. With B not connected, it becomes [A, C, D, B], the rescan finds B at 3, and
            // notifyItemMoved(1, 3) runs.
            if (indexOld != -1) {
                UserInfo userInfo = mUserList.get(indexOld);
                // getState must be non-null here, as equals is called on it.
                if (userInfo.getState().equals(RoomSharedStatus.getStateConnected())) {
                    if (indexOld != 0) {
                        notifyItemChanged(indexOld);
                        // remove(Object) drops the first entry equal to userInfo, which is the one
                        // at indexOld unless an earlier entry compares equal.
                        mUserList.remove(userInfo);
                        mUserList.add(0, userInfo);
                        notifyItemMoved(indexOld, 0);
                    } else {
                        // Already first: only the row's content is rebound.
                        notifyItemChanged(indexOld);
                    }
                } else {
                    notifyItemChanged(indexOld);
                    mUserList.remove(userInfo);
                    mUserList.add(mUserList.size(), userInfo);
                    int indexNew = -1;
                    for (int i = 0; i < mUserList.size(); i++) {
                        UserInfo userInfoNew = mUserList.get(i);
                        if (userInfoNew == null) {
                            continue;
                        }
                        if (userInfoNew.getId().equals(id)) {
                            indexNew = i;
                        }
                    }
                    if (indexNew != -1) {
                        notifyItemMoved(indexOld, indexNew);
                    }
                }
            }
        }
    }

    //角色切换
    public void refreshUserType(String id) {
        if (mUserList != null) {
            int index = -1;
            for (int i = 0; i < mUserList.size(); i++) {
                UserInfo userInfo = mUserList.get(i);
                if (userInfo == null) {
                    continue;
                }
                if (userInfo.getId().equals(id)) {
                    index = i;
                }
            }
            // Only rebinds the row, so onBindViewHolder compares its role with userType again and
            // then shows or collapses it.
            if (index != -1) {
                //刷新这个item
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Draws the mic state as the view's background, not its image source. A hidden icon uses
     * INVISIBLE so neighbouring views do not shift.
     */
    public void setMicVisible(boolean isVisible, boolean isClose, StudentViewHolder holder) {
        if (isVisible) {
            if (isClose) {
                holder.iv_right_2_mic.setBackground(mContext.getResources().getDrawable(R.drawable.ico_list_microphone_close));
            } else {
                holder.iv_right_2_mic.setBackground(mContext.getResources().getDrawable(R.drawable.ico_list_microphone_normal));
            }
            holder.iv_right_2_mic.setVisibility(View.VISIBLE);
        } else {
            holder.iv_right_2_mic.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same rule as setMicVisible, applied to the camera icon.
     */
    public void setCameraVisible(boolean isVisible, boolean isClose, StudentViewHolder holder) {
        if (isVisible) {
            if (isClose) {
                holder.iv_right_2_camera.setBackground(mContext.getResources().getDrawable(R.drawable.ico_list_camera_close));
            } else {
                holder.iv_right_2_camera.setBackground(mContext.getResources().getDrawable(R.drawable.ico_list_camera_normal));
            }
            holder.iv_right_2_camera.setVisibility(View.VISIBLE);
        } else {
            holder.iv_right_2_camera.setVisibility(View.INVISIBLE);
        }
    }

    public void setConnectVisible(boolean isVisible, StudentViewHolder holder) {
        if (isVisible) {
            holder.iv_right_2_connect.setVisibility(View.VISIBLE);
        } else {
            holder.iv_right_2_connect.setVisibility(View.INVISIBLE);
        }
    }

    public void setCupVisible(boolean isVisible, StudentViewHolder holder) {
        if (isVisible) {
            holder.rl_right_cup_view.setVisibility(View.VISIBLE);
        } else {
            holder.rl_right_cup_view.setVisibility(View.INVISIBLE);
        }
    }

    public void setSafflowerView(boolean isVisible, StudentViewHolder holder) {
        if (isVisible) {
            holder.rl_right_safflower_view.setVisibility(View.VISIBLE);
        } else {
            holder.rl_right_safflower_view.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Non-static, so its constructor can write the adapter's ll_standard_two_bottom_view field. It
     * caches the row's views for onBindViewHolder.
     */
    class StudentViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView civ_right_2_avatar;
        private TextView tv_right_2_tv_name;
        private ImageView iv_right_2_mic;
        private ImageView iv_right_2_camera;
        private RelativeLayout rl_right_cup_view;
        private TextView tv_right_cup_num;
        private ImageView iv_right_2_connect;
        private RelativeLayout rl_right_safflower_view;
        private TextView tv_right_safflower_num;


        public StudentViewHolder(View itemView) {
            super(itemView);
            // Overwrites the adapter-wide field each time a holder is created. onBindViewHolder
            // instead finds the container through the holder's own itemView.
            ll_standard_two_bottom_view = itemView.findViewById(R.id.ll_standard_two_bottom_view);
            civ_right_2_avatar = itemView.findViewById(R.id.civ_right_2_avatar);
            tv_right_2_tv_name = itemView.findViewById(R.id.tv_right_2_tv_name);
            iv_right_2_mic = itemView.findViewById(R.id.iv_right_2_mic);
            iv_right_2_camera = itemView.findViewById(R.id.iv_right_2_camera);
            rl_right_cup_view = itemView.findViewById(R.id.rl_right_cup_view);
            tv_right_cup_num = itemView.findViewById(R.id.tv_right_cup_num);
            iv_right_2_connect = itemView.findViewById(R.id.iv_right_2_connect);
            rl_right_safflower_view = itemView.findViewById(R.id.rl_right_safflower_view);
            tv_right_safflower_num = itemView.findViewById(R.id.tv_right_safflower_num);

        }
    }
}
