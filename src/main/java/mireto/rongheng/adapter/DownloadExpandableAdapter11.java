/*
 * Backs a two-level expandable list of course groups and their lessons, where the user ticks whole
 * groups or single lessons for download. Selection state lives on the entity beans themselves.
 * Each click updates those flags, recomputes the group's and the whole list's checked state,
 * recounts selected items and rebuilds the shared downLodList of download maps. Three listeners
 * receive the results: OnAllCheckedBoxNeedChangeListener gets the all-selected flag,
 * OnGoodsCheckedChangeListener the count, and AllDownloadData the current download list. All three
 * must be set before the first click or rebind that reaches them, since they are called without
 * null checks.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mireto.rongheng.R;
import mireto.rongheng.entity.CoursePlayEntity;

public class DownloadExpandableAdapter11 extends BaseExpandableListAdapter {

    /**
     * Last count computed by totalCount(); it is written only there and passed on to
     * onGoodsCheckedChangeListener.
     */
    private int totalCount = 0;

    /**
     * Groups shown by the adapter; the list and its beans are the caller's and are mutated in
     * place by the selection methods.
     */
    private List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList;
    private Context context;
    /**
     * These fields hold the map keys of each download entry. The dedup and removal lookups use the
     * literals "vid" and "KpointId", so these values must stay equal to them.
     */
    private String PartnerId = "PartnerId";
    private String vid = "vid";
    private String KpointId = "KpointId";
    private String token = "token";
    private String name = "name";
    private String goupName = "goupName";
    private String length = "length";
    /**
     * Accumulated download selection across all groups; downloadSelectIsChecked adds and removes
     * entries and returns this same instance, which getDownloadManager also exposes.
     */
    private List<Map<String, String>> downLodList = new ArrayList<>();

    public DownloadExpandableAdapter11(Context context, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        this.context = context;
        this.parentKpointList = parentKpointList;
    }

    @Override//获取一级标签总数
    public int getGroupCount() {
        // A null list shows as an empty list rather than throwing.
        return parentKpointList == null ? 0 : parentKpointList.size();
    }


    @Override//获取二级标签数量
    public int getChildrenCount(int groupPosition) {
        return parentKpointList.get(groupPosition).getKpointList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentKpointList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return parentKpointList.get(groupPosition).getKpointList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups; hasStableIds returns false
        // so the list does not rely on them.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override//获取一级标签view
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Holder pattern: a fresh row is inflated and its views cached in the tag, a recycled row
        // reuses the cached holder.
        GroupView groupView;
        if (convertView == null) {
            groupView = new GroupView();
            convertView = View.inflate(context, R.layout.item_group_download, null);
            groupView.tvGroupView = convertView.findViewById(R.id.tvGroupView);
            groupView.groupc_checkbox = convertView.findViewById(R.id.groupc_checkbox);
            groupView.iv_img_course = convertView.findViewById(R.id.iv_img_course);
            convertView.setTag(groupView);
        }
        groupView = (GroupView) convertView.getTag();
        groupView.tvGroupView.setText(parentKpointList.get(groupPosition).getName());
        if (isExpanded) {
            groupView.iv_img_course.setImageResource(R.drawable.spread);
        }
        if (!isExpanded) {
            groupView.iv_img_course.setImageResource(R.drawable.pack_up);
        }
        parentKpointList.get(groupPosition).getFileType();
        final String videoType = parentKpointList.get(groupPosition).getVideoType();
        // The bean flag decides the checkbox state; the canDown branch below only redraws the icon
        // to match it.
        groupView.groupc_checkbox.setChecked(parentKpointList.get(groupPosition).getIsChecked());
        // Captured at bind time for the click handler. Because setupOneParentAllChildChecked calls
        // notifyDataSetChanged, the row is rebound with the new state before the next click.
        final boolean nowBeanChecked = groupView.groupc_checkbox.isChecked();
        final GroupView finalGroupView = groupView;
        // canDown is a string flag; only the exact text "true" makes the group selectable. Any
        // other value, including null, gets the box_wu icon, and clicks then only log.
        if (TextUtils.equals("true",parentKpointList.get(groupPosition).getCanDown())){
            if (nowBeanChecked) {
                groupView.groupc_checkbox.setChecked(true);
                groupView.groupc_checkbox.setButtonDrawable(R.drawable.selected_party);
            } else {
                groupView.groupc_checkbox.setChecked(false);
                groupView.groupc_checkbox.setButtonDrawable(R.drawable.default_party);
            }
        }else {
            groupView.groupc_checkbox.setButtonDrawable(R.drawable.box_wu);
        }
        groupView.groupc_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.equals("true",parentKpointList.get(groupPosition).getCanDown())){
                    Log.e("TAG", "videoType=" + videoType);
                }else {
                    // Order matters: the group and all its children are flagged first, so the
                    // all-selected check and the rebuilt download list both see the new state.
                    setupOneParentAllChildChecked(!nowBeanChecked, groupPosition, parentKpointList);
                    onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked(parentKpointList));
                    if (!nowBeanChecked) {
                        finalGroupView.groupc_checkbox.setChecked(true);
                        finalGroupView.groupc_checkbox.setButtonDrawable(R.drawable.selected_party);
                    } else {
                        finalGroupView.groupc_checkbox.setChecked(false);
                        finalGroupView.groupc_checkbox.setButtonDrawable(R.drawable.default_party);
                    }
                    // For a group with children this syncs every child into downLodList; for a
                    // childless group the group itself is the entry.
                    List<Map<String, String>> maps = downloadSelectIsChecked(groupPosition, parentKpointList);
                    allDownloadData.onAllDownloadData(maps, true);
                }
            }
        });
        // Groups with kpointType 1 hide the arrow icon; any other value shows it.
        if (parentKpointList.get(groupPosition).getKpointType() == 1){
            groupView.iv_img_course.setVisibility(View.GONE);
        }else {
            groupView.iv_img_course.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override//获取二级标签view
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildView childView;
        if (convertView == null) {
            childView = new ChildView();
            convertView = View.inflate(context, R.layout.item_child_download, null);
            childView.tvChildView = convertView.findViewById(R.id.tvChildView);
            childView.iv_course_child_img = convertView.findViewById(R.id.iv_course_child_img);
            childView.tv_course_psd = convertView.findViewById(R.id.tv_course_psd);
            childView.live_time = convertView.findViewById(R.id.live_time);
            childView.tv_audition = convertView.findViewById(R.id.tv_audition);
            childView.child_checkbox = convertView.findViewById(R.id.child_checkbox);
            childView.ll_course_section = convertView.findViewById(R.id.ll_course_section);
            convertView.setTag(childView);
        }
        childView = (ChildView) convertView.getTag();
        // fileType picks the row's presentation: VIDEO, LIVE, AUDIO, or anything else, which is
        // marked as not downloadable.
        final String fileType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getFileType();
        final String videoType = parentKpointList.get(groupPosition).getKpointList().get(childPosition).getVideoType();
        childView.child_checkbox.toggle();
        childView.child_checkbox.setChecked(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getIsChecked());
        // Bean state captured for the click handler below; rebinds after notifyDataSetChanged
        // refresh it.
        final boolean nowBeanChecked = childView.child_checkbox.isChecked();
        // 旧得到的儿子列表的复选框选择状态
        if (fileType.equals("VIDEO")) { // 视频文件
            childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            childView.tv_course_psd.setVisibility(View.GONE);
            if (TextUtils.equals(videoType, "INXEDUCLOUD")) {
                childView.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
                childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            }
            // For baijiayun and 96koo videos the CheckBox checked flag is set opposite to the
            // bean, while the icon follows the bean: an unchecked bean gets default_round, a
            // checked one selected_round. Binding a checked bean also rebuilds downLodList and
            // pushes it to allDownloadData, so every rebind of such a row republishes the list.
            if (TextUtils.equals(videoType, "baijiayun")) {
                childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                if (!nowBeanChecked) {
                    childView.child_checkbox.setChecked(true);
                    childView.child_checkbox.setButtonDrawable(R.drawable.default_round);
                } else {
                    childView.child_checkbox.setChecked(false);
                    childView.child_checkbox.setButtonDrawable(R.drawable.selected_round);
                    List<Map<String, String>> maps = downloadSelectIsChecked(groupPosition, parentKpointList);
                    allDownloadData.onAllDownloadData(maps, true);
                }
            } else if (TextUtils.equals(videoType, "96koo")) {
                childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
                if (!nowBeanChecked) {
                    childView.child_checkbox.setChecked(true);
                    childView.child_checkbox.setButtonDrawable(R.drawable.default_round);
                } else {
                    childView.child_checkbox.setChecked(false);
                    childView.child_checkbox.setButtonDrawable(R.drawable.selected_round);
                    List<Map<String, String>> maps = downloadSelectIsChecked(groupPosition, parentKpointList);
                    allDownloadData.onAllDownloadData(maps, true);
                }
            }

        } else if (fileType.equals("LIVE")) {                                       // .--直播--
            childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
            childView.tvChildView.setClickable(true);
        } else if (fileType.equals("AUDIO")) {                                       // .--音频--
            // AUDIO rows show the unselectable icon, and the click handler ignores them.
            childView.child_checkbox.setFocusable(false);
            childView.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
            childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
        } else {
            // Any other fileType shows the not-downloadable notice and the unselectable icon. The
            // click handler still toggles such rows unless their video type is INXEDUCLOUD.
            childView.tv_course_psd.setVisibility(View.VISIBLE);
            childView.tv_course_psd.setText("【此文件不支持下载】");
            childView.child_checkbox.setButtonDrawable(R.drawable.dont_selected_round);
            childView.tvChildView.setText(parentKpointList.get(groupPosition).getKpointList().get(childPosition).getName());
        }
        final ChildView finalChildView = childView;
        // 点击子条目切换选中状态并更新下载列表
        childView.ll_course_section.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored for INXEDUCLOUD videos and AUDIO files; LIVE and other types
                // pass through.
                if (!TextUtils.equals(videoType, "INXEDUCLOUD") && !TextUtils.equals(fileType, "AUDIO")) {
                    // Steps run in order: flip the bean, recompute the group flag from its
                    // children, report whether every group is selected, recount, then rebuild and
                    // publish downLodList. The group recompute must come before the all-groups
                    // check, because that check reads only group flags.
                    parentKpointList.get(groupPosition).getKpointList().get(childPosition).setIsChecked(!nowBeanChecked);
                    dealOneParentAllChildIsChecked1(groupPosition, parentKpointList);
                    onAllCheckedBoxNeedChangeListener.onCheckedBoxNeedChange(dealAllParentIsChecked(parentKpointList));
                    totalCount();
                    List<Map<String, String>> maps = downloadSelectIsChecked(groupPosition, parentKpointList);
                    allDownloadData.onAllDownloadData(maps, true);
                    // 复选框的checked状态与选中图标相反
                    if (nowBeanChecked) {
                        finalChildView.child_checkbox.setChecked(true);
                        finalChildView.child_checkbox.setButtonDrawable(R.drawable.default_round);
                    } else {
                        finalChildView.child_checkbox.setChecked(false);
                        finalChildView.child_checkbox.setButtonDrawable(R.drawable.selected_round);
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    //处理是否全选
    public boolean dealAllParentIsChecked(List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        // Reads group flags only, so callers must refresh them from the children first; an empty
        // list returns true.
        for (int i = 0; i < parentKpointList.size(); i++) {
            parentKpointList.get(i);
            if (!parentKpointList.get(i).getIsChecked()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Syncs one group into the shared downLodList: checked, downloadable items are added if not
     * already present, and unchecked ones are removed. A group without children is treated as one
     * item matched on vid alone and gets no goupName entry; children are matched on both vid and
     * KpointId. Example: two checked children with vids a and b, list already holding a, so only b
     * is added. Returns the shared list itself.
     */
    public List<Map<String, String>> downloadSelectIsChecked(int groupPosition, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        if (parentKpointList.get(groupPosition).getKpointList().size() == 0){
            Map<String, String> downlodMap = new HashMap<>();
            if (parentKpointList.get(groupPosition).getIsChecked()){
                downlodMap.put(PartnerId, parentKpointList.get(groupPosition).getPartnerId());
                downlodMap.put(vid, parentKpointList.get(groupPosition).getVid());
                downlodMap.put(KpointId, String.valueOf(parentKpointList.get(groupPosition).getKpointId()));
                downlodMap.put(token, parentKpointList.get(groupPosition).getToken());
                downlodMap.put(name, parentKpointList.get(groupPosition).getName());
                downlodMap.put(length, parentKpointList.get(groupPosition).getLength());
                if (downLodList.size() > 0){
                    // Ends true only when no existing entry matched, since a match resets it to
                    // false and breaks; mismatches before a match do not cause an add.
                    boolean isHased = false;
                    for (int j = 0; j < downLodList.size(); j++){
                        // This local shadows the vid key field inside the loop.
                        String vid = downLodList.get(j).get("vid");
                        if (TextUtils.equals(vid, parentKpointList.get(groupPosition).getVid())){
                            isHased = false;
                            break;
                        }else {
                            isHased = true;
                        }
                    }
                    if (isHased){
                        downLodList.add(downlodMap);
                    }
                }else {
                    downLodList.add(downlodMap);
                }
            }else {
                // Removes entries for this unchecked childless group whose vid and KpointId both
                // match the group's.
                for (int j = 0; j < downLodList.size(); j++) {
                    if (TextUtils.equals(parentKpointList.get(groupPosition).getVid(), downLodList.get(j).get("vid")) && TextUtils.equals(downLodList.get(j).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointId()))) {
                        downLodList.remove(j);
                    }
                }
            }
        }else {
            for (int i = 0; i < parentKpointList.get(groupPosition).getKpointList().size(); i++){
                Map<String, String> downlodMap = new HashMap<>();
                // canDown is compared with equals on the bean value, so it must not be null here.
                // Children whose canDown is not "true" are handled like unchecked ones and removed
                // from the list.
                if (parentKpointList.get(groupPosition).getKpointList().get(i).getIsChecked() && parentKpointList.get(groupPosition).getKpointList().get(i).getCanDown().equals("true")){
                    downlodMap.put(PartnerId, parentKpointList.get(groupPosition).getKpointList().get(i).getPartnerId());
                    downlodMap.put(vid, parentKpointList.get(groupPosition).getKpointList().get(i).getVid());
                    downlodMap.put(KpointId, String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(i).getKpointId()));
                    downlodMap.put(token, parentKpointList.get(groupPosition).getKpointList().get(i).getToken());
                    downlodMap.put(name, parentKpointList.get(groupPosition).getKpointList().get(i).getName());
                    // Child entries also carry the parent group's name under goupName.
                    downlodMap.put(goupName, parentKpointList.get(groupPosition).getName());
                    downlodMap.put(length, parentKpointList.get(groupPosition).getKpointList().get(i).getLength());

                    if (downLodList.size() > 0){
                        boolean isHased = false;
                        for (int j = 0; j < downLodList.size(); j++){
                            String vid = downLodList.get(j).get("vid");
                            if (TextUtils.equals(vid, parentKpointList.get(groupPosition).getKpointList().get(i).getVid()) && TextUtils.equals(downLodList.get(j).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(i).getKpointId()))){
                                isHased = false;
                                break;
                            }else {
                                isHased = true;
                            }
                        }
                        if (isHased){
                            downLodList.add(downlodMap);
                        }
                    }else {
                        downLodList.add(downlodMap);
                    }
                }else {
                    for (int j = 0; j < downLodList.size(); j++) {
                        if (TextUtils.equals(downLodList.get(j).get("vid"), parentKpointList.get(groupPosition).getKpointList().get(i).getVid()) && TextUtils.equals(downLodList.get(j).get("KpointId"), String.valueOf(parentKpointList.get(groupPosition).getKpointList().get(i).getKpointId()))) {
                            downLodList.remove(j);
                        }
                    }
                }
            }
        }
        Log.e("TAG", "downLodList=" + downLodList);
        return downLodList;
    }

    //    设置一个大标签全选
    private void setupOneParentAllChildChecked(boolean isChecked, int groupPosition, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        // Sets the group and every child to the same flag, including children that are not
        // downloadable, then rebinds and recounts.
        parentKpointList.get(groupPosition).setIsChecked(isChecked);
        for (int j = 0; j < parentKpointList.get(groupPosition).getKpointList().size(); j++) {
            CoursePlayEntity.EntityBean.ParentKpointDownListBean.KpointListBean kpointListBean = parentKpointList.get(groupPosition).getKpointList().get(j);
            kpointListBean.setIsChecked(isChecked);
        }
        notifyDataSetChanged();
        totalCount();
    }

    /**
     * Counts selected items whose videoType is baijiayun: a childless group counts itself,
     * otherwise each checked child counts. Example: a checked childless baijiayun group plus a
     * group whose two checked children are baijiayun and 96koo gives 2. The result goes to
     * onGoodsCheckedChangeListener, which must be set.
     */
    public void totalCount() {
        totalCount = 0;
        for (int i = 0; i < parentKpointList.size(); i++) {
            if (parentKpointList.get(i).getKpointList().size() == 0) {
                if (parentKpointList.get(i).getIsChecked() && parentKpointList.get(i).getVideoType().equals("baijiayun")) {
                    totalCount = totalCount + 1;
                }
            } else {
                for (int j = 0; j < parentKpointList.get(i).getKpointList().size(); j++) {
                    if (parentKpointList.get(i).getKpointList().get(j).getIsChecked() && parentKpointList.get(i).getKpointList().get(j).getVideoType().equals("baijiayun")) {
                        totalCount = totalCount + 1;
                    }
                }
            }
        }
        onGoodsCheckedChangeListener.onGoodsCheckedChange(totalCount);
    }

    /**
     * Marks the group checked when every child with canDown "true" is checked. Non-downloadable
     * children are ignored, so a group with none of them, or with no children, becomes checked.
     * Example: children (checked, downloadable) and (unchecked, not downloadable) give true.
     */
    public void dealOneParentAllChildIsChecked1(int groupPosition, List<CoursePlayEntity.EntityBean.ParentKpointDownListBean> parentKpointList) {
        boolean isBoolean = true;
        for (int j = 0; j < parentKpointList.get(groupPosition).getKpointList().size(); j++) {
            if (!parentKpointList.get(groupPosition).getKpointList().get(j).getIsChecked() && parentKpointList.get(groupPosition).getKpointList().get(j).getCanDown().equals("true")) {
                isBoolean = false;
            }
        }
        parentKpointList.get(groupPosition).setIsChecked(isBoolean);
        notifyDataSetChanged();
    }

    //设置所有大标签全选
    public void setupAllChecked(boolean isChecked) {
        for (int i = 0; i < parentKpointList.size(); i++) {
            parentKpointList.get(i).setIsChecked(isChecked);
            for (int jj = 0; jj < parentKpointList.get(i).getKpointList().size(); jj++) {
                parentKpointList.get(i).getKpointList().get(jj).setIsChecked(isChecked);
            }
            downloadSelectIsChecked(i, parentKpointList);
        }
        notifyDataSetChanged();
        totalCount();
    }

    /**
     * View holders cached in each row's tag by the two view builders.
     */
    class GroupView {
        public TextView tvGroupView;
        public CheckBox groupc_checkbox;
        public ImageView iv_img_course;
    }

    public class ChildView {
        public TextView tvChildView, tv_course_psd, live_time, tv_audition;
        public CheckBox child_checkbox;
        public LinearLayout ll_course_section;
        public ImageView iv_course_child_img;

    }

    AllDownloadData allDownloadData;

    /**
     * Receives the shared downLodList after selection changes; every call in this adapter passes
     * true for isNeedChange.
     */
    public interface AllDownloadData {
        void onAllDownloadData(List<Map<String, String>> maps, boolean isNeedChange);
    }

    public void setAllDownloadData(AllDownloadData allDownloadData) {
        this.allDownloadData = allDownloadData;
    }

    /**
     * Returns the live list, so changes from later clicks show through it.
     */
    public List<Map<String, String>> getDownloadManager() {
        return downLodList;
    }

    OnGoodsCheckedChangeListener onGoodsCheckedChangeListener;

    /**
     * Receives the baijiayun item count from totalCount.
     */
    public interface OnGoodsCheckedChangeListener {
        void onGoodsCheckedChange(int count);
    }

    public void setOnGoodsCheckedChangeListener(OnGoodsCheckedChangeListener onGoodsCheckedChangeListener) {
        this.onGoodsCheckedChangeListener = onGoodsCheckedChangeListener;
    }

    OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener;

    /**
     * Receives dealAllParentIsChecked's result after group or child clicks.
     */
    public interface OnAllCheckedBoxNeedChangeListener {
        void onCheckedBoxNeedChange(boolean allParentCheckedState);
    }

    public void setOnAllCheckedBoxNeedChangeListener(OnAllCheckedBoxNeedChangeListener onAllCheckedBoxNeedChangeListener) {
        this.onAllCheckedBoxNeedChangeListener = onAllCheckedBoxNeedChangeListener;
    }
}
