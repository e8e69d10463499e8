/*
 * Feeds a RecyclerView with the top strip of staff tiles. Entries with role "1" or "2" show an
 * avatar, a nickname and a role tag with its own text and background. Any other role collapses to
 * a GONE row. The list object comes straight from refreshUserList, which does not redraw. addItem
 * and removeItem edit it by id, and addItem puts the user whose id matches the GlobalParams
 * teacher id at the top.
 */
package com.ixdetia.educationroom.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.weiget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class RightTeacher2Adapter extends RecyclerView.Adapter<RightTeacher2Adapter.TopItemViewHolder> {

    private Context mContext;
    private List<UserInfo> mUserList = new ArrayList<>();

    public RightTeacher2Adapter(Context context) {
        this.mContext = context;
    }

    @Override
    public TopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_standard_two_top_view, parent, false);
        return new TopItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TopItemViewHolder holder, int position) {
        // A null entry returns early, leaving the recycled holder as its previous row set it.
        UserInfo userInfo = mUserList.get(position);
        if (userInfo == null) {
            return;
        }
        // Both visible branches set the tag's text, background and visibility, and the last branch
        // hides both the tile and the tag. Each branch must do this because a recycled holder
        // keeps the previous row's settings.
        if ("1".equals(userInfo.getRole())) {
            holder.ctl_top_view.setVisibility(View.VISIBLE);
            setImageName(holder, userInfo);
            holder.tv_standard_nickname_type.setText(R.string.room_teacher);
            holder.tv_standard_nickname_type.setBackground(mContext.getResources().getDrawable(R.drawable.shape_large_class_teacher_name_bg));
            holder.tv_standard_nickname_type.setVisibility(View.VISIBLE);
        } else if ("2".equals(userInfo.getRole())) {
            holder.ctl_top_view.setVisibility(View.VISIBLE);
            setImageName(holder,userInfo);
            holder.tv_standard_nickname_type.setText(R.string.room_teaching_assistant);
            holder.tv_standard_nickname_type.setBackground(mContext.getResources().getDrawable(R.drawable.shape_assistant_name_bg));
            holder.tv_standard_nickname_type.setVisibility(View.VISIBLE);
        } else {
            holder.ctl_top_view.setVisibility(View.GONE);
            holder.tv_standard_nickname_type.setVisibility(View.GONE);
        }
    }

    private void setImageName(TopItemViewHolder holder,UserInfo userInfo) {
        // Long.valueOf throws NumberFormatException for a non-numeric id. No error drawable is
        // given to Glide here.
        String url = RoomStore.getInstance().getHeadImageUrl(Long.valueOf(userInfo.getId()),userInfo.getAvatar());
        Glide.with(mContext).load(url).into(holder.iv_standard_top_headImage);
        holder.tv_standard_top_nickName.setText(userInfo.getNickName());
    }

    @Override
    public int getItemCount() {
        return mUserList == null ? 0 : mUserList.size();
    }


    public void refreshUserList(List<UserInfo> userInfos) {
        // Keeps the caller's list without any notify call; the view updates on the next
        // notification.
        mUserList = userInfos;
    }


    public void addItem(UserInfo content) {
        // content must be non-null, since its id is read, and the last entry with a matching id is
        // recorded. A new teacher goes to index 0 and anyone else to the end. Example: adding
        // teacher T to [A] gives [T, A] with notifyItemInserted(0).
        int indext = -1;
        if (mUserList != null) {
            //查找用户是否存在
            for (int i = 0; i < mUserList.size(); i++) {
                if (mUserList.get(i).getId().equals(content.getId())) {
                    indext = i;
                }
            }
            //如果用户已经存在，刷新这个用户，如果用户信息不存在，那么插入这个用户
            if (indext == -1) {
                if (content.getId().equals(GlobalParams.getInstance().getTeacherId())) {
                    mUserList.add(0, content);
                    notifyItemInserted(0);
                } else {
                    mUserList.add(mUserList.size(), content);
                    notifyItemInserted(mUserList.size() - 1);
                }
            } else {
                //刷新这个用户
                notifyDataSetChanged();
            }
        }
    }

    public void removeItem(String modelId) {
        int index = -1;
        // Entries with role "3" are skipped, so this never removes one. For other roles, the last
        // entry with modelId is chosen.
        if (mUserList != null && mUserList.size() > 0) {
            for (int i = 0; i < mUserList.size(); i++) {
                if ("3".equals(mUserList.get(i).getRole())) {
                    continue;
                }
                if (mUserList.get(i).getId().equals(modelId)) {
                    index = i;
                }
            }
        }
        if (index != -1) {
            // position is the first index equal, by UserInfo.equals, to the found entry. That
            // index is both removed and notified.
            int position = mUserList.indexOf(mUserList.get(index));
            mUserList.remove(position);
            notifyItemRemoved(position);
        }
    }


    public class TopItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_standard_top_nickName;
        private TextView tv_standard_nickname_type;
        private CircleImageView iv_standard_top_headImage;
        private ConstraintLayout ctl_top_view;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            ctl_top_view = itemView.findViewById(R.id.ctl_top_view);
            iv_standard_top_headImage = itemView.findViewById(R.id.iv_standard_two_top_headImage);
            tv_standard_top_nickName = itemView.findViewById(R.id.tv_standard_two_top_nickName);
            tv_standard_nickname_type = itemView.findViewById(R.id.tv_standard_two_top_nickname_teacher);
        }
    }
}
