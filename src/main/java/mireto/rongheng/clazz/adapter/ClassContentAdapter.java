/*
 * Feeds an ExpandableListView from a list of class content entries, one group row per entry, with
 * a type label prefixed to its name. Only entries whose type is COURSE report children, one per
 * kpoint. Each child row holds its own RecyclerView, filled by a ClassContentChildAdapter with
 * that kpoint's child kpoints. Tapping any item there opens the course details screen for the
 * parent group's course. Views are recycled through holder objects stored in each view's tag.
 */
package mireto.rongheng.clazz.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.clazz.entity.ClassDetailEntity;

public class ClassContentAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<ClassDetailEntity.EntityBean.ClassContentBean> classContent;
    /**
     * Passed on unchanged to every nested child adapter, where it decides the status label on each
     * lesson row.
     */
    private boolean isCanWatch;

    public ClassContentAdapter(Context mContext, List<ClassDetailEntity.EntityBean.ClassContentBean> classContent, boolean isCanWatch) {
        this.mContext = mContext;
        this.classContent = classContent;
        this.isCanWatch = isCanWatch;
    }

    @Override
    public int getGroupCount() {
        return classContent.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Non-COURSE groups report zero children, so the list never asks getChildView for them and
        // they cannot expand into kpoints.
        return TextUtils.equals(classContent.get(groupPosition).getType(),"COURSE")?
                classContent.get(groupPosition).getKpointList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return classContent.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return TextUtils.equals(classContent.get(groupPosition).getType(),"COURSE")?
                classContent.get(groupPosition).getKpointList().get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions and hasStableIds is false, so ids are not reliable once
        // data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A view is inflated and given a holder only when there is none to recycle; later binds
        // reuse the holder found in the tag.
        if (convertView==null){
            convertView=View.inflate(mContext,R.layout.item_class_content_group,null);
            GroupViewHolder groupViewHolder=new GroupViewHolder(convertView);
            convertView.setTag(groupViewHolder);
        }
        GroupViewHolder groupViewHolder= (GroupViewHolder) convertView.getTag();
        String type=classContent.get(groupPosition).getType();
        String prefix="";
        // COURSE and LIVE groups show the expand arrow, and the other known types hide it. An
        // unknown type gets no prefix and leaves the arrow visibility as the recycled view had it.
        if (TextUtils.equals(type,"COURSE")){
            prefix="【录播】";
            groupViewHolder.iv_expand.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(type,"LIVE")){
            prefix="【直播】";
            groupViewHolder.iv_expand.setVisibility(View.VISIBLE);
        }else if (TextUtils.equals(type,"examPaper")){
            prefix="【试卷】";
            groupViewHolder.iv_expand.setVisibility(View.GONE);
        }else if (TextUtils.equals(type,"passThrough")){
            prefix="【闯关】";
            groupViewHolder.iv_expand.setVisibility(View.GONE);
        }else if (TextUtils.equals(type,"practiceQuestion")){
            prefix="【练习题库】";
            groupViewHolder.iv_expand.setVisibility(View.GONE);
        }else if (TextUtils.equals(type,"examTimed")){
            prefix="【定时考试】";
            groupViewHolder.iv_expand.setVisibility(View.GONE);
        }
        // The arrow image follows the expanded state on every bind, because recycled views may
        // come from a group in the other state.
        if (isExpanded){
            groupViewHolder.iv_expand.setImageResource(R.drawable.pack_up);
        }else{
            groupViewHolder.iv_expand.setImageResource(R.drawable.spread);
        }
        groupViewHolder.tv_group_name.setText(prefix+classContent.get(groupPosition).getCourseName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=View.inflate(mContext,R.layout.item_class_content_child,null);
            ChildViewHolder childViewHolder=new ChildViewHolder(convertView);
            convertView.setTag(childViewHolder);
        }
        ChildViewHolder childViewHolder= (ChildViewHolder) convertView.getTag();
        // This reads kpoints without checking the type, which holds only because getChildrenCount
        // gives children to COURSE groups alone.
        ClassDetailEntity.EntityBean.ClassContentBean.KpointListBean kpointListBean=classContent.get(groupPosition).getKpointList().get(childPosition);
        childViewHolder.tv_name.setText(kpointListBean.getName());
        // A new layout manager and child adapter are built on every bind, so a recycled row always
        // shows the current kpoint's children.
        childViewHolder.rv_content.setLayoutManager(new LinearLayoutManager(mContext));
        ClassContentChildAdapter childAdapter=new ClassContentChildAdapter(R.layout.item_class_content_child_list,kpointListBean.getChildKpoints(),isCanWatch);
        childViewHolder.rv_content.setAdapter(childAdapter);
        childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked lesson's position is ignored; every item opens the parent group's
                // course, with its id turned into a string and its type passed along.
                CourseDetailsActivity.startCourseDetailsActivity(mContext,
                        String.valueOf(classContent.get(groupPosition).getCourseId()),
                        classContent.get(groupPosition).getType());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's views so findViewById runs once per inflated view.
     */
    private class GroupViewHolder{
        TextView tv_group_name;
        ImageView iv_expand;
        public GroupViewHolder(View view) {
            tv_group_name=view.findViewById(R.id.tv_group_name);
            iv_expand=view.findViewById(R.id.iv_expand);
        }
    }

    /**
     * Caches the child row's title and nested list.
     */
    private class ChildViewHolder{
        TextView tv_name;
        RecyclerView rv_content;
        public ChildViewHolder(View view) {
            tv_name=view.findViewById(R.id.tv_name);
            rv_content=view.findViewById(R.id.rv_content);
        }
    }
}
