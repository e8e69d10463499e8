/*
 * Builds a dropdown popup that lists text rows and anchors it below a given view. The constructor
 * reads screen density, inflates the popup layout and creates the PopupWindow. Each appendChild
 * call adds one clickable row to the inner LinearLayout, popupWindwShowing displays the popup and
 * dismiss closes it. getPx converts dp to pixels for the sizes and offsets.
 */
package com.ixdetia.educationroom.weiget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdetia.educationroom.R;

/**
 *  视窗下拉控件
 **/

public class MiddleViewDropdownView  {

	private Context context;
	private LinearLayout linearLayout_content;
	/**
	 * Screen density from the display metrics; getPx multiplies by it, so it is set in the
	 * constructor before the first getPx call.
	 */
	private float density;
	private Rect mRect =  new Rect();
	private final int[] mLocation = new int[2];
	private PopupWindow popupWindow;
	private View parentView;
	private ViewGroup viewGroup;
	private ScrollView scrollView;
	private boolean isScroll;

	public enum Position {
		//在点击的view的底部靠左显示
		BOTTOM_CENTER_LEFT30
	}

	public MiddleViewDropdownView(Context context, View parentView,boolean isScroll,boolean isBottomView) {
		//构造器
		this.context = context;
		this.parentView = parentView;
		this.isScroll = isScroll;
		//获取设备像素密度
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		//弹窗的根布局
		viewGroup = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.middle_view_dropdown, null);
		//可滚动区域
		scrollView = (ScrollView)viewGroup.findViewById(R.id.middle_drop_scroll);
		//存放要添加上去的子视图的容器
		linearLayout_content = (LinearLayout)viewGroup.findViewById(R.id.middle_drop_Linear);
		//初始化弹窗
		initPopWindow();
		// The scroll area is fixed at 240dp only when both flags are set, e.g. 480px at density
		// 2.0; otherwise it keeps the layout's own height.
		if (isBottomView && isScroll){ //底部弹窗时限制滚动区域高度
			RelativeLayout.LayoutParams layoutParams_scroll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams_scroll.height = getPx(240);
			scrollView.setLayoutParams(layoutParams_scroll);
		}
	}

	private void initPopWindow() {
		//设置View
		popupWindow = new PopupWindow(viewGroup,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
		//设置动画
		popupWindow.setAnimationStyle(R.style.Animations_PopDownMenu_Center);
		popupWindow.setOutsideTouchable(true);//设置除PopupWindow以外的部分是否响应点击事件
		// A non-null background lets outside taps and the back key dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());//设置PopupWindow的背景
	}

	public void popupWindwShowing(Position position){
		//获得按钮的坐标信息
		parentView.getLocationOnScreen(mLocation);
		mRect.set(mLocation[0], mLocation[1], mLocation[0] + parentView.getWidth(),
				mLocation[1] + parentView.getHeight());

		switch (position) {
			case BOTTOM_CENTER_LEFT30:
				// Places the popup under parentView, moved 47dp to the left with no vertical
				// shift.
				popupWindow.showAsDropDown(parentView, -getPx(47), -getPx(0));
			break;
			default:
				break;
		}
	}

	public void appendChild(String name,View.OnClickListener onClickListener){
		// Each call inflates a new row and appends it at the end, so rows appear in call order;
		// repeated names are not checked.
		View view_children = LayoutInflater.from(context).inflate(R.layout.quickaction_dropdown, null,false);
		TextView textView = (TextView) view_children.findViewById(R.id.dropdown_text);
		textView.setSingleLine(true); // 设置单行显示
		textView.setEllipsize(TextUtils.TruncateAt.END);// 显示尾部省略号
		textView.setText(name);
		view_children.setOnClickListener(onClickListener);
		linearLayout_content.addView(view_children);

	}

	public Context getContext(){
		return context;
	}

	public void dismiss(){
		try{
			// Any exception from dismissing is printed and swallowed rather than passed to the
			// caller.
			popupWindow.dismiss();
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	public int getPx(int dp){
		// Truncates toward zero, e.g. 47dp at density 1.5 gives 70.5, returned as 70.
		return (int) (dp*density);
	}


}
