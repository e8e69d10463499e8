/* Stand-in for the FlowLayout library: supplies the tag views of a TagFlowLayout and the tags selected at start. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tags; the selection goes back to the one given by setSelectedList. */
    public void notifyDataChanged() {
        if (layout != null) layout.onDataChanged();
    }

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) set.add(position);
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> positions) {
        mCheckedPosList.clear();
        if (positions != null) mCheckedPosList.addAll(positions);
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    /** Whether the tag at position starts selected (besides setSelectedList). */
    public boolean setSelected(int position, T t) {
        return false;
    }

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
