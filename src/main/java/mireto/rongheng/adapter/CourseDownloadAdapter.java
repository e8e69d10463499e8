/*
 * Shows downloadable course sections as groups with child items in an expandable list, and each
 * row has a checkbox whose state lives in the beans, not the views. A group checkbox toggles the
 * group flag and copies it to every downloadable child. A child checkbox toggles that child and
 * then recomputes the group flag from all downloadable children. After either change the whole
 * adapter is refreshed, and when the context is a CourseDownloadActivity that activity recounts
 * the selected downloads. Items whose canDown string is not "true" are drawn with a disabled
 * drawable and cannot be selected.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedownload.CourseDownloadActivity;
import mireto.rongheng.entity.CourseDownloadEntity;

public class CourseDownloadAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> parentKpointDownList;

    public CourseDownloadAdapter(Context mContext, List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> parentKpointDownList) {
        this.mContext = mContext;
        this.parentKpointDownList = parentKpointDownList;
    }

    @Override
    public int getGroupCount() {
        return parentKpointDownList == null ? 0 : parentKpointDownList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A group whose child list is null reports 0 children.
        return parentKpointDownList.get(groupPosition).getKpointList() == null ? 0 : parentKpointDownList.get(groupPosition).getKpointList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentKpointDownList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return parentKpointDownList.get(groupPosition).getKpointList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        /**
         * 返回一个确定好的id作用在这个组ID。这组id必须是唯一的。id不能-1.
         */
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        /**
         * 获取与特定子唯一的id。
         * @return 子项在所在组内的位置
         */
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        /**
         * 底层数据改变后分组和子ID不保持稳定
         */
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //父布局
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_group_download, null);
            GroupViewHolder groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        }
        // The tag is read for both fresh and recycled rows, since the fresh branch has just stored
        // it.
        GroupViewHolder groupViewHolder = (GroupViewHolder) convertView.getTag();
        groupViewHolder.tvGroupView.setText(parentKpointDownList.get(groupPosition).getName());
        // canDown is a string, so only the exact text "true" counts as downloadable; null or any
        // other value selects the disabled drawable.
        if (TextUtils.equals(parentKpointDownList.get(groupPosition).getCanDown(),"true")){
            groupViewHolder.groupc_checkbox.setButtonDrawable(R.drawable.selector_download_group);
        }else {
            groupViewHolder.groupc_checkbox.setChecked(false);
            groupViewHolder.groupc_checkbox.setButtonDrawable(R.drawable.box_wu);
        }
        // The tick always comes from the bean, so a recycled row never keeps the previous group's
        // checked state.
        groupViewHolder.groupc_checkbox.setChecked(parentKpointDownList.get(groupPosition).isCheck());
        if (isExpanded){//ture is Expanded or false is not isExpanded
            groupViewHolder.iv_img_course.setImageResource(R.drawable.pack_up);
        }else{
            groupViewHolder.iv_img_course.setImageResource(R.drawable.spread);
        }
        // The handler flips the group flag and pushes the new value to each child whose canDown is
        // "true", while non-downloadable children keep their own flag. For example, unchecking a
        // group of three children where two are downloadable clears those two and leaves the third
        // as it was. The loop condition checks the child list for null on each pass, so a group
        // without children only flips its own flag.
        groupViewHolder.groupc_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentKpointDownList.get(groupPosition).setCheck(!parentKpointDownList.get(groupPosition).isCheck());
                for (int i = 0; parentKpointDownList.get(groupPosition).getKpointList() != null && i < parentKpointDownList.get(groupPosition).getKpointList().size(); i++) {
                    if(TextUtils.equals(parentKpointDownList.get(groupPosition).getKpointList().get(i).getCanDown(),"true")){
                        parentKpointDownList.get(groupPosition).getKpointList().get(i).setCheck(parentKpointDownList.get(groupPosition).isCheck());
                    }
                }
                // Refreshing the whole adapter redraws the children with their new flags, which
                // changing the clicked checkbox alone would not do.
                CourseDownloadAdapter.this.notifyDataSetChanged();
                //更改选中的项目后，更新文件数显示
                if (mContext instanceof CourseDownloadActivity){
                    ((CourseDownloadActivity) mContext).countDownloadNum();
                }
            }
        });
        return convertView;

    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        //子布局
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_child_download, null);
            ChildViewHolder childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        }
        ChildViewHolder childViewHolder = (ChildViewHolder) convertView.getTag();
        final CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean kpointListBean = parentKpointDownList.get(groupPosition).getKpointList().get(childPosition);
        childViewHolder.tvChildView.setText(kpointListBean.getName());
        // Downloadable children get the selectable drawable and a focusable checkbox; the others
        // get the disabled drawable and lose focusability.
        if (TextUtils.equals(kpointListBean.getCanDown(),"true")){
            childViewHolder.child_checkbox.setFocusable(true);
            childViewHolder.child_checkbox.setButtonDrawable(R.drawable.selector_check_bg);
        }else {
            childViewHolder.child_checkbox.setFocusable(false);
            childViewHolder.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
        }
        // As for groups, the tick is restored from the bean on every bind.
        childViewHolder.child_checkbox.setChecked(kpointListBean.isCheck());
        childViewHolder.child_checkbox.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                kpointListBean.setCheck(!kpointListBean.isCheck());
                //如果子项目都选中，则父项目也选中
                boolean isAll = true;
                List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean> kpointList = parentKpointDownList.get(groupPosition).getKpointList();
                // Only downloadable children are tested, and the loop stops at the first unchecked
                // one. With A and B downloadable and C not, the group becomes checked once A and B
                // are both checked, whatever C holds. A group with no downloadable children ends
                // up checked.
                for (int i = 0; i < kpointList.size(); i++) {
                    if (TextUtils.equals(kpointList.get(i).getCanDown(),"true")){
                        if (!kpointList.get(i).isCheck()){
                            isAll = false;
                            break;
                        }
                    }
                }
                parentKpointDownList.get(groupPosition).setCheck(isAll);
                CourseDownloadAdapter.this.notifyDataSetChanged();
                //更改选中的项目后，更新文件数显示
                if (mContext instanceof CourseDownloadActivity){
                    ((CourseDownloadActivity) mContext).countDownloadNum();
                }
            }
        });
        return convertView;

    }

    /**
     * Uses the same exact "true" comparison as getChildView, so the items drawn with the disabled
     * drawable are the ones the list refuses to select.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        //当子条目返回true的时候，才可以点击
        if (TextUtils.equals(parentKpointDownList.get(groupPosition).getKpointList().get(childPosition).getCanDown(),"true")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Looks up the child row's views once at inflation, so later binds of a recycled row skip
     * findViewById.
     */
    static class ChildViewHolder {
        TextView tvChildView;
        ImageView iv_course_child_img;
        TextView tv_course_psd;
        TextView live_time;
        TextView tv_audition;
        CheckBox child_checkbox;
        LinearLayout ll_course_section;

        public ChildViewHolder(View rootView) {
            tvChildView = (TextView) rootView.findViewById(R.id.tvChildView);
            iv_course_child_img = (ImageView) rootView.findViewById(R.id.iv_course_child_img);
            tv_course_psd = (TextView) rootView.findViewById(R.id.tv_course_psd);
            live_time = (TextView) rootView.findViewById(R.id.live_time);
            tv_audition = (TextView) rootView.findViewById(R.id.tv_audition);
            child_checkbox = (CheckBox) rootView.findViewById(R.id.child_checkbox);
            ll_course_section = (LinearLayout) rootView.findViewById(R.id.ll_course_section);
        }
    }
    /**
     * Follows the same pattern for the group row: title, checkbox and expand arrow.
     */
    static class GroupViewHolder {
        TextView tvGroupView;
        CheckBox groupc_checkbox;
        ImageView iv_img_course;
        public GroupViewHolder(View rootView) {
            tvGroupView = (TextView) rootView.findViewById(R.id.tvGroupView);
            groupc_checkbox = (CheckBox) rootView.findViewById(R.id.groupc_checkbox);
            iv_img_course = (ImageView) rootView.findViewById(R.id.iv_img_course);
        }
    }
}
