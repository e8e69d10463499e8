/*
 * Renders chat messages for the large-class view, one RecyclerView row per ChatMessageBean, with
 * the sender's name, an optional role tag and the text drawn into one TextView. getUserInfo
 * resolves the sender from the cached teacher and assistant records, then connected users, then
 * all users, and falls back to a generated name. onBindViewHolder picks a role avatar and an
 * optional time header. It then builds a SpannableString coloured with two spans created once in
 * the constructor. Image messages add a picture that forwards taps to the registered listener.
 */
package com.ixdetia.educationroom.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class LargeChatAdapter extends RecyclerView.Adapter<LargeChatAdapter.ViewHolder> {


	/**
	 * The constructor and setSmglist keep the caller's list object itself, so changes made to it
	 * elsewhere need a notify call; getItemCount needs it non-null.
	 */
	private ArrayList<ChatMessageBean> smglist;
	private Context mContext;
	private PersonneViewItemClickListener mPersonneViewItemClickListener;
	/**
	 * Built once from resource colours and reused on every bind: blue marks the role tag, gray
	 * marks the nickname.
	 */
	private ForegroundColorSpan blueSpan;
	private ForegroundColorSpan graySpan;

	public ArrayList<ChatMessageBean> getSmglist() {
		return smglist;
	}

	public void setSmglist(ArrayList<ChatMessageBean> list) {
		smglist = list;
	}


	public interface PersonneViewItemClickListener {
		void onPersonneItemClick(ChatMessageBean chatMessageBean);
	}

	public void setOnItemClickListener(PersonneViewItemClickListener personneViewItemClickListener) {
		mPersonneViewItemClickListener = personneViewItemClickListener;
	}

	public LargeChatAdapter(Context context, ArrayList<ChatMessageBean> msglist) {
		mContext = context;
		smglist = msglist;
		blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_live_teacher_name));
		graySpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_888888));
	}

	@NonNull
	@Override
	public LargeChatAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		final View view = LayoutInflater.from(mContext).inflate(R.layout.largeclass_chat_recycler_item, parent, false);
		LargeChatAdapter.ViewHolder holderOne = new LargeChatAdapter.ViewHolder(view);

		return holderOne;
	}


	/**
	 * Lookup order is the cached teacher record when the id equals the teacher id, then the cached
	 * assistant record when its id matches, then a connected user, then any known user. A miss
	 * still yields a record named "用户" plus the id with Constant.EMPTY_AVATAR, so the result is
	 * null only for an empty id.
	 */
	private UserInfo getUserInfo(String UserId){
		UserInfo userInfo=null;
		if (!TextUtils.isEmpty(UserId)) {
			//获取缓存的老师信息
			if (GlobalParams.getInstance().getTeacherId().equals(UserId)){
				userInfo= RoomStore.getInstance().getTeacherUserInfo();
			} else{
				//获取缓存昵称和头像
				if (RoomStore.getInstance().getAssistantUserInfo()!=null
				&& RoomStore.getInstance().getAssistantUserInfo().getId().equals(UserId)){
					userInfo= RoomStore.getInstance().getAssistantUserInfo();
				}else {
					userInfo = RoomStore.getInstance().findConnectedUserById(UserId);
					if (userInfo == null) {
						userInfo = RoomStore.getInstance().findUserById(UserId);
					}
				}
			}
			if (userInfo==null){
				userInfo=new UserInfo(UserId,"用户"+UserId, Constant.EMPTY_AVATAR);
			}
		}
		return userInfo;
	}



	@Override
	public void onBindViewHolder(@NonNull LargeChatAdapter.ViewHolder holder, int position) {
		String userId = smglist.get(position).getUserId();

		UserInfo userInfo=getUserInfo(userId);

		// Starting from "" keeps nickName non-null, since its length sets the span bounds below;
		// an empty name on the record or message leaves it empty.
		String nickName="";
		String headImageUrl;
		if (userInfo != null) {
			if (!TextUtils.isEmpty(userInfo.getNickName())){
				nickName = userInfo.getNickName();
			}
			headImageUrl = userInfo.getAvatar();
		} else {
			// Reached only for an empty sender id, because getUserInfo returns a record for any
			// other id.
			if (!TextUtils.isEmpty(smglist.get(position).getNickName())){
				nickName = smglist.get(position).getNickName();
			}
			headImageUrl = smglist.get(position).getAvatar();
		}

		String teacherId = GlobalParams.getInstance().getTeacherId();
		String assitantId = GlobalParams.getInstance().getAssistantId();
		// Placeholder and error picture come from the same choice: the teacher picture for the
		// teacher id, else the assistant picture for the assistant id, else the student picture.
		// The id goes through Long.parseLong, so it must be decimal.
		if (!TextUtils.isEmpty(userId)) {
			Glide.with(holder.sd_image.getContext())
					.load(RoomStore.getInstance().getHeadImageUrl(Long.parseLong(userId),headImageUrl))
					.placeholder(!TextUtils.isEmpty(teacherId) && teacherId.equals(userId) ? R.drawable.avatar_teacher
							: !TextUtils.isEmpty(assitantId) && assitantId.equals(userId) ? R.drawable.avatar_teaching_assistant
							: R.drawable.avatar_student)
					.error(!TextUtils.isEmpty(teacherId) && teacherId.equals(userId) ? R.drawable.avatar_teacher
							: !TextUtils.isEmpty(assitantId) && assitantId.equals(userId) ? R.drawable.avatar_teaching_assistant
							: R.drawable.avatar_student)
					.into(holder.sd_image);
		} else {
			// Without a sender id, the teacher picture is loaded straight from resources.
			Glide.with(holder.sd_image.getContext())
					.load(mContext.getResources().getDrawable(R.drawable.avatar_teacher))
					.into(holder.sd_image);
		}

		ChatMessageBean chatMessageBean = smglist.get(position);
		if (chatMessageBean != null) {
			long time = chatMessageBean.getTime();
			// Only isTimeType messages show a header; the GONE branch clears a header left on a
			// recycled holder.
			if (chatMessageBean.isTimeType()) {
				String dateTime = DateUtils.getDateHoursToString(time);
				holder.tv_message_large_time.setText(dateTime);
				setOldMessageTime(time);
				holder.tv_message_large_time.setVisibility(View.VISIBLE);
			} else {
				holder.tv_message_large_time.setVisibility(View.GONE);
			}
		}

		try {
			// Each flag is six characters: four for the bracketed tag plus ": ", which the blue
			// span ends below rely on.
			String teacherFlag="[老师]: ";
			String assitantFlag="[助教]: ";
			//图片文件地址作为内容
			if (smglist.get(position).getType().equals("2")) {
				SpannableString spannableString;
				StringBuffer nameStr=new StringBuffer();
				// Image rows carry only the name and tag as text. For example, nickName "Li" with
				// the teacher flag gives "Li[老师]: " of length 8, so the blue span runs from 2 to 6
				// over "[老师]" and leaves ": " uncoloured.
				if (!TextUtils.isEmpty(teacherId) && teacherId.equals(userId)) {
					//[老师]:
					nameStr.append(nickName);nameStr.append(teacherFlag);
					spannableString=new SpannableString(nameStr);
					spannableString.setSpan(blueSpan,nickName.length(),spannableString.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if (!TextUtils.isEmpty(assitantId) && assitantId.equals(userId)) {
					//[助教]:
					nameStr.append(nickName);nameStr.append(assitantFlag);
					spannableString=new SpannableString(nameStr);
					spannableString.setSpan(blueSpan,nickName.length(),spannableString.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else {
					nameStr.append(nickName);nameStr.append(": ");
					spannableString=new SpannableString(nameStr);
				}
				// Gray covers the nickname from 0 to nickName.length(); an empty name gives an
				// empty range.
				spannableString.setSpan(graySpan,0,nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.tv_tvcontent.setText(spannableString);
				holder.iv_chat_image.setVisibility(View.VISIBLE);
				Glide.with(holder.iv_chat_image.getContext())
						.load(smglist.get(position).getContent())
						.thumbnail(0.1f)
						.placeholder(R.drawable.thumb_images).into(holder.iv_chat_image);
				// The tap listener is set only on image rows, and it reads the position at click
				// time so that later inserts do not point it at the wrong message.
				holder.iv_chat_image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mPersonneViewItemClickListener != null) {
							int adapterPosition = holder.getAdapterPosition();
							ChatMessageBean chatMessageBean = smglist.get(adapterPosition);
							mPersonneViewItemClickListener.onPersonneItemClick(chatMessageBean);
						}
					}
				});
			} else {//消息类型为文字时
				SpannableString spannableString;
				StringBuffer allStr=new StringBuffer();
				// The whole composed line is scanned, so a role tag such as "[老师]" matches the
				// bracket pattern along with any bracketed run in the content.
				String zhengze="\\[([^\\[\\]]+)\\]";
				if (!TextUtils.isEmpty(teacherId) && teacherId.equals(userId)) {
					allStr.append(nickName);allStr.append(teacherFlag);allStr.append(smglist.get(position).getContent());
					spannableString=ExpressionUtil.getExpressionString(mContext,allStr.toString(),zhengze,50);
					// The end is nickName.length()+6-2, the same tag range as in the image branch,
					// computed from the flag because content now follows it.
					spannableString.setSpan(blueSpan,nickName.length(),nickName.length()+teacherFlag.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else if (!TextUtils.isEmpty(assitantId) && assitantId.equals(userId)) {
					allStr.append(nickName);allStr.append(assitantFlag);allStr.append(smglist.get(position).getContent());
					spannableString=ExpressionUtil.getExpressionString(mContext,allStr.toString(),zhengze,50);
					spannableString.setSpan(blueSpan,nickName.length(),nickName.length()+assitantFlag.length()-2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				} else {
					// Other users get the name and ": " with no blue span.
					allStr.append(nickName);allStr.append(": ");
					allStr.append(smglist.get(position).getContent());
					spannableString=ExpressionUtil.getExpressionString(mContext,allStr.toString(),zhengze,50);
				}

				spannableString.setSpan(graySpan,0,nickName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

				// Hiding the picture matters on recycled holders that last showed an image.
				holder.iv_chat_image.setVisibility(View.GONE);
				holder.tv_tvcontent.setText(spannableString);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		return smglist.size();
	}

	/**
	 * The position must be between 0 and the size or ArrayList.add throws; only the new row is
	 * animated.
	 */
	public void addMessageItem(ChatMessageBean msglist, int position) {
		smglist.add(position,msglist);
		setSmglist(smglist);
		notifyItemInserted(position);
	}

	/**
	 * Looks up the row's four views once per inflated layout.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_tvcontent;
		private CircleImageView sd_image;
		private ImageView iv_chat_image;
		private TextView tv_message_large_time;

		public ViewHolder(View itemView) {

			super(itemView);
			tv_tvcontent = (TextView) itemView.findViewById(R.id.tv_tvcontent);
			sd_image = (CircleImageView) itemView.findViewById(R.id.sd_user_image);
			iv_chat_image = (ImageView) itemView.findViewById(R.id.iv_chat_image);
			//增加消息时间显示
			tv_message_large_time = itemView.findViewById(R.id.tv_message_large_time);
		}

	}

	/**
	 * Time of the last time header bound, 0 before any; read through getOldMessageTime, and set in
	 * scroll order rather than message order.
	 */
	private long oldMessageTime;

	public long getOldMessageTime() {
		return oldMessageTime;
	}

	public void setOldMessageTime(long oldMessageTime) {
		this.oldMessageTime = oldMessageTime;
	}

}
