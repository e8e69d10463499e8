/*
 * Feeds an ExpandableListView with a two-level catalog. Each group is a ParentKpointListBean from
 * the list passed in, and its children are that bean's KpointList entries. Group and child rows
 * are inflated once and then reused through holders kept in the view tag, so a bind must reset any
 * visibility or image it changes or the recycled row keeps the old state. Child rows pick an icon,
 * a status label and a time line by file type. The isCanWatch flag, fixed at construction, decides
 * whether media and document rows show start-learning, trial or no label.
 */
package mireto.rongheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.entity.CatalogEntity;

public class CatalogAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<CatalogEntity.EntityBean.ParentKpointListBean> parentKpointList;
    /**
     * Set only in the constructor. When true, media and document rows show the start-learning
     * label; when false, they show the trial label unless the item's free value is 2.
     */
    private boolean isCanWatch;

    public CatalogAdapter(Context mContext, List<CatalogEntity.EntityBean.ParentKpointListBean> parentKpointList, boolean isCanWatch) {
        this.mContext = mContext;
        this.parentKpointList = parentKpointList;
        this.isCanWatch = isCanWatch;
    }

    @Override
    public int getGroupCount() {
        // Only this method handles a null list, returning zero groups; the other accessors index
        // the list directly and assume it is non-null.
        int size = 0;
        if (parentKpointList != null) {
            size = parentKpointList.size();
        }
        return size;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Precondition: each group's getKpointList() is non-null, because its size is read without
        // a check.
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
        // Ids are just positions, and hasStableIds returns false, so the list does not rely on
        // them staying the same across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, e.g. the first child of group 0 and the first child of
        // group 3 both return 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only a new view is inflated and given a holder; a recycled convertView already carries
        // its GroupViewHolder in the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_catalog_group, null);
            GroupViewHolder groupViewHolder = new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        }
        GroupViewHolder groupViewHolder = (GroupViewHolder) convertView.getTag();
        groupViewHolder.tv_group_name.setText(parentKpointList.get(groupPosition).getName());
        // The arrow follows the expansion state the list passes in: pack_up when open, spread when
        // closed.
        if (isExpanded) {
            groupViewHolder.iv_expand.setImageResource(R.drawable.pack_up);
        } else {
            groupViewHolder.iv_expand.setImageResource(R.drawable.spread);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_catalog_child, null);
            ChildViewHolder childViewHolder = new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        }
        ChildViewHolder childViewHolder = (ChildViewHolder) convertView.getTag();
        CatalogEntity.EntityBean.ParentKpointListBean.KpointListBean kpointListBean = parentKpointList.get(groupPosition).getKpointList().get(childPosition);
        childViewHolder.tv_child_name.setText(kpointListBean.getName());
        int free = kpointListBean.getFree();
        String fileType = kpointListBean.getFileType();
        // VIDEO and AUDIO share the recorded icon and hide the time line; only the status label
        // varies.
        if (TextUtils.equals(fileType, "VIDEO") || TextUtils.equals(fileType, "AUDIO")) {
            childViewHolder.iv_type.setImageResource(R.drawable.recorded);
            childViewHolder.tv_time.setVisibility(View.GONE);
            // Trace: isCanWatch true gives a visible start-learning label; isCanWatch false with
            // free 2 hides the label; isCanWatch false with any other free value shows the trial
            // label.
            if (isCanWatch || free == 2) {
                childViewHolder.tv_status.setVisibility(View.GONE);
                if (isCanWatch) {
                    childViewHolder.tv_status.setVisibility(View.VISIBLE);
                    childViewHolder.tv_status.setText("开始学习");
                }
            } else {
                childViewHolder.tv_status.setVisibility(View.VISIBLE);
                childViewHolder.tv_status.setText("试听");
            }
        } else if (TextUtils.equals(fileType, "LIVE")) {
            childViewHolder.iv_type.setImageResource(R.drawable.live);
            childViewHolder.tv_status.setVisibility(View.VISIBLE);
            childViewHolder.tv_status.setText(kpointListBean.getLiveStatus());
            String beginTime = kpointListBean.getAppLiveBeginTimeFormat();
            if (!TextUtils.isEmpty(beginTime)) {
                childViewHolder.tv_time.setVisibility(View.VISIBLE);
                childViewHolder.tv_time.setTextColor(mContext.getResources().getColorStateList(R.drawable.catalog_item_son_onclick66));
                childViewHolder.tv_time.setText(beginTime);
            } else {
                childViewHolder.tv_time.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(fileType, "TXT") || TextUtils.equals(fileType, "PDF")) {
            childViewHolder.tv_time.setVisibility(View.GONE);
            if (isCanWatch || free == 2) {
                childViewHolder.tv_status.setVisibility(View.GONE);
                if (isCanWatch) {
                    childViewHolder.tv_status.setVisibility(View.VISIBLE);
                    childViewHolder.tv_status.setText("开始学习");
                }
            } else {
                childViewHolder.tv_status.setVisibility(View.VISIBLE);
                childViewHolder.tv_status.setText("试听");
            }
            if (TextUtils.equals(fileType, "TXT")) {
                childViewHolder.iv_type.setImageResource(R.drawable.text);
            } else {
                childViewHolder.iv_type.setImageResource(R.drawable.document);
            }
        } else if (TextUtils.equals(fileType, "EXERCISES")){
            childViewHolder.iv_type.setImageResource(R.drawable.examtwo);
            childViewHolder.tv_status.setVisibility(View.VISIBLE);
            childViewHolder.tv_status.setText("开始学习");
            childViewHolder.tv_time.setVisibility(View.VISIBLE);
            childViewHolder.tv_time.setText(kpointListBean.getAppLiveBeginTimeFormat());
            childViewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_53));
        }else {
            childViewHolder.iv_type.setImageDrawable(null);
            childViewHolder.tv_status.setVisibility(View.GONE);
            childViewHolder.tv_time.setVisibility(View.VISIBLE);
            childViewHolder.tv_time.setText("[请前往pc使用]");
            childViewHolder.tv_time.setTextColor(mContext.getResources().getColor(R.color.color_53));
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is clickable, including the PC-only fallback rows.
        return true;
    }

    /**
     * Caches the group row's name text and expand arrow, so each inflated view is searched only
     * once.
     */
    class GroupViewHolder {
        TextView tv_group_name;
        ImageView iv_expand;

        public GroupViewHolder(View view) {
            tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            iv_expand = (ImageView) view.findViewById(R.id.iv_expand);
        }
    }

    /**
     * Caches the child row's icon, name, time and status views for reuse across binds.
     */
    class ChildViewHolder {
        ImageView iv_type;
        TextView tv_child_name;
        TextView tv_time;
        TextView tv_status;

        public ChildViewHolder(View view) {
            iv_type = (ImageView) view.findViewById(R.id.iv_type);
            tv_child_name = (TextView) view.findViewById(R.id.tv_child_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
        }
    }
}
