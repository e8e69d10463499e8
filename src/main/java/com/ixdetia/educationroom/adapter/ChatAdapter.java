/*
 * Feeds chat messages into a RecyclerView, one row per ChatMessageBean in smglist. Each bind
 * resolves the sender's name and avatar, taking the RoomStore user record over the fields stored
 * on the message. It tags the teacher or assistant by comparing the sender id with the ids in
 * GlobalParams. It then shows either an image loaded by Glide or text run through ExpressionUtil.
 * Taps on a row's content area go to the registered listener, with the message at the row's
 * current position.
 */
package com.ixdetia.educationroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.constant.Constant;
import com.ixdetia.educationroom.room.global.GlobalParams;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.messagebean.ChatMessageBean;
import com.ixdetia.educationroom.room.messagebean.UserInfo;
import com.ixdetia.educationroom.util.DateUtils;
import com.ixdetia.educationroom.util.ExpressionUtil;
import com.ixdetia.educationroom.weiget.CircleImageView;

import java.util.ArrayList;

//消息界面中的聊天界面
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolderOne> {

	/**
	 * Row positions index straight into this list; setSmglist replaces it whole and addItem grows
	 * it one item at a time.
	 */
	private ArrayList<ChatMessageBean> smglist = new ArrayList<>();
	private Context mContext;

	private PersonneViewItemClickListener mPersonneViewItemClickListener = null;

	/**
	 * Swaps the list without any notify call, so rows already on screen keep their old content
	 * until the adapter is notified; a null list makes getItemCount report 0.
	 */
	public void setSmglist(ArrayList<ChatMessageBean> smglist) {
		this.smglist = smglist;
	}

	public ChatAdapter(Context context) {
		this.mContext = context;
	}

	public interface PersonneViewItemClickListener {
		void onPersonneItemClick(ChatMessageBean chatMessageBean);
	}

	public void setOnItemClickListener(PersonneViewItemClickListener personneViewItemClickListener) {
		mPersonneViewItemClickListener = personneViewItemClickListener;
	}


	/**
	 * The position must lie between 0 and the current size or ArrayList.add throws;
	 * notifyItemInserted then animates only that row, e.g. position 0 pushes every existing row
	 * down by one.
	 */
	public void addItem(ChatMessageBean msglist, int position) {
		smglist.add(position, msglist);
		notifyItemInserted(position);
	}

	@NonNull
	@Override
	public ViewHolderOne onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(mContext).inflate(R.layout.chat_recycler_item, parent, false);
		ViewHolderOne holderOne = new ViewHolderOne(view);
		return holderOne;
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolderOne holder, int position) {
		String userId = smglist.get(position).getUserId();
		// A RoomStore record wins over the nickname and avatar stored on the message, so a later
		// name change shows on older messages too; with no record, the message's own values are
		// used.
		UserInfo userInfo = RoomStore.getInstance().findUserById(userId);
		String nickName;
		String headImageUrl;
		if (userInfo != null) {
			nickName = userInfo.getNickName();
			headImageUrl = userInfo.getAvatar();
		} else {
			nickName = smglist.get(position).getNickName();
			headImageUrl = smglist.get(position).getAvatar();
		}
		//防止有空的时候 显示成“用户”
		if (TextUtils.isEmpty(nickName)) {
			nickName = "用户" + userId;
		}
		String teacherId = GlobalParams.getInstance().getTeacherId();
		String assitantId = GlobalParams.getInstance().getAssistantId();
		// The role check and avatar lookup need a non-empty sender id, and that id goes through
		// Long.parseLong, so it must be a decimal number.
		if (!TextUtils.isEmpty(userId)) {
			//默认头像 区分教师,学生,助教
			holder.mTvnickname.setText(nickName);
			// The teacher check runs first, so an id equal to both the teacher and the assistant
			// id is tagged as teacher.
			if (!TextUtils.isEmpty(teacherId) && teacherId.equals(userId)) {
				holder.tv_nickname_teacher.setVisibility(View.VISIBLE);
				holder.tv_nickname_teacher.setText("[教师]");
				Glide.with(holder.sd_image.getContext())
						.load(RoomStore.getInstance().getHeadImageUrl(Long.parseLong(userId),headImageUrl))
						.error(R.drawable.avatar_teacher)
						.into(holder.sd_image);
			} else if (!TextUtils.isEmpty(assitantId) && assitantId.equals(userId)) {
				holder.tv_nickname_teacher.setVisibility(View.VISIBLE);
				holder.tv_nickname_teacher.setText("[助教]");
				Glide.with(holder.sd_image.getContext())
						.load(RoomStore.getInstance().getHeadImageUrl(Long.parseLong(userId),headImageUrl))
						.error(R.drawable.avatar_teaching_assistant).into(holder.sd_image);
			} else {
				// Holders are recycled, so the tag must be hidden here or a student row could keep
				// a tag left from an earlier bind.
				holder.tv_nickname_teacher.setVisibility(View.GONE);
				// A student avatar equal to Constant.EMPTY_AVATAR gets the local default picture
				// with no Glide request; teacher and assistant rows always go through Glide and
				// fall back to their own role picture on error.
				if (Constant.EMPTY_AVATAR.equals(headImageUrl)){
					holder.sd_image.setImageResource(R.drawable.avatar_student);
				}else {
					Glide.with(holder.sd_image.getContext())
							.load(RoomStore.getInstance().getHeadImageUrl(Long.parseLong(userId),headImageUrl))
							.error(R.drawable.avatar_student).into(holder.sd_image);
				}
			}
		} else {
			// Without a sender id the row shows the default student picture and no role tag.
			holder.mTvnickname.setText(nickName);
			holder.tv_nickname_teacher.setVisibility(View.GONE);
			holder.sd_image.setImageResource(R.drawable.avatar_student);
		}


		ChatMessageBean chatMessageBean = smglist.get(position);
		if (chatMessageBean != null) {
			long time = chatMessageBean.getTime();
			// Only messages flagged by isTimeType show a time header; the others hide it, so a
			// recycled holder does not keep a stale time.
			if (chatMessageBean.isTimeType()) {
				String dateTime = DateUtils.getDateHoursToString(time);
				holder.tv_message_time.setText(dateTime);
				// oldMessageTime ends up as the time of the most recently bound row with a header,
				// which follows scroll order rather than message order.
				setOldMessageTime(time);
				holder.tv_message_time.setVisibility(View.VISIBLE);
			} else {
				holder.tv_message_time.setVisibility(View.GONE);
			}
		}
		String str = smglist.get(position).getContent();
		// The pattern matches a non-empty bracketed run with no inner brackets, e.g. "[ab]" inside
		// "x[ab]y".
		String zhengze = "\\[([^\\[\\]]+)\\]";
		try {
			// Type "2" marks an image message whose content is the image address; Glide shows a
			// thumbnail at a tenth of full size first, with a placeholder while loading.
			if (smglist.get(position).getType().equals("2")) {
				holder.iv_chat_image.setVisibility(View.VISIBLE);
				holder.mTvmsg.setVisibility(View.GONE);
				Glide.with(holder.iv_chat_image.getContext())
						.load(smglist.get(position).getContent())
						.thumbnail(0.1f)
						.placeholder(R.drawable.thumb_images).into(holder.iv_chat_image);
			} else {
				SpannableString spannableString = ExpressionUtil.getExpressionString(mContext, str, zhengze, 70);
				holder.mTvmsg.setVisibility(View.VISIBLE);
				holder.iv_chat_image.setVisibility(View.GONE);
				holder.mTvmsg.setText(spannableString);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

		holder.ll_taxt_image_view.setOnClickListener((v) -> {
			if (mPersonneViewItemClickListener != null) {
				// The position is read at click time rather than taken from the bound position,
				// because inserts through addItem shift rows after they are bound.
				int adapterPosition = holder.getAdapterPosition();
				ChatMessageBean chatMessageBean1 = smglist.get(adapterPosition);
				mPersonneViewItemClickListener.onPersonneItemClick(chatMessageBean1);
			}
		});

	}

	@Override
	public int getItemCount() {
		if (smglist != null && smglist.size() > 0) {
			return smglist.size();
		} else {
			return 0;
		}
	}

	/**
	 * Looks up the row's views once per inflated layout, so binding needs no findViewById calls.
	 */
	static class ViewHolderOne extends RecyclerView.ViewHolder {
		private TextView mTvmsg, mTvnickname, tv_nickname_teacher;
		private CircleImageView sd_image;
		private ImageView iv_chat_image;
		private LinearLayout ll_taxt_image_view;
		private final TextView tv_message_time;

		public ViewHolderOne(View itemView) {
			super(itemView);
			mTvmsg = itemView.findViewById(R.id.tv_msg);
			mTvnickname = (TextView) itemView.findViewById(R.id.tv_nickname);
			sd_image = (CircleImageView) itemView.findViewById(R.id.sd_user_image);
			iv_chat_image = (ImageView) itemView.findViewById(R.id.iv_chat_image);
			ll_taxt_image_view = itemView.findViewById(R.id.ll_text_image_view);
			tv_nickname_teacher = (TextView) itemView.findViewById(R.id.tv_nickname_teacher);
			//增加消息时间显示
			tv_message_time = itemView.findViewById(R.id.tv_message_time);
		}
	}

	/**
	 * Time of the last time header bound, 0 until one is bound; read through getOldMessageTime.
	 */
	private long oldMessageTime;

	public long getOldMessageTime() {
		return oldMessageTime;
	}

	public void setOldMessageTime(long oldMessageTime) {
		this.oldMessageTime = oldMessageTime;
	}
}
