/*
 * Shows the large-class member list through a LargePersonAdapter and passes add, remove, refresh
 * and update calls on to it. Each method returns without effect until initViews has created the
 * adapter. They also skip null lists, null users and empty ids. Both update methods remove a user
 * and then re-add the record found in RoomStore: updateConnectUser searches the connected users,
 * updateUnConnectUser searches all users.
 */
package com.ixdetia.educationroom.Fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixdetia.educationroom.R;
import com.ixdetia.educationroom.adapter.LargePersonAdapter;
import com.ixdetia.educationroom.base.BaseFragment;
import com.ixdetia.educationroom.room.global.RoomStore;
import com.ixdetia.educationroom.room.messagebean.UserInfo;

import java.util.List;

/**
 * @describe:大班人员界面显示
 */
public class PersonFragment extends BaseFragment {

    private LargePersonAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_largeclass_person;
    }

    @Override
    protected void initViews(View view) {
        adapter = new LargePersonAdapter(getActivity());
        RecyclerView rv_personnel_lm_lang = (RecyclerView) view.findViewById(R.id.rv_personnel_lm_lang);
        rv_personnel_lm_lang.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_personnel_lm_lang.setAdapter(adapter);
    }

    public void refresh(List<UserInfo> userInfos) {
        if (adapter != null)
            if (userInfos != null)
                adapter.refresh(userInfos);
    }

    public void addUserItem(UserInfo userInfo) {
        if (adapter != null)
            if (userInfo != null)
                adapter.addUser(userInfo);
    }

    public void removeUserItem(String userId) {
        if (adapter != null)
            if (!TextUtils.isEmpty(userId))
                adapter.removeUser(userId);
    }

    /**
     * Des:（删除自己重新加入一遍，更新数据刷新列表）
     */
    public void updateConnectUser(String userId){
        // If RoomStore has no connected user with this id, the row stays removed and nothing is
        // added back.
        if (adapter != null)
            if (!TextUtils.isEmpty(userId)){
                adapter.removeUser(userId);
                UserInfo userById = RoomStore.getInstance().findConnectedUserById(userId);
                if(userById != null)
                adapter.updateConnectUser(userById);
            }
    }

    /**
     * Des:（删除自己重新加入一遍，更新数据刷新列表）
     */
    public void updateUnConnectUser(String userId){
        if (adapter != null)
            if (!TextUtils.isEmpty(userId)){
                // Does the same removal as removeUserItem; the record found by RoomStore's general
                // lookup is then passed to updateUnConnectItem.
                removeUserItem(userId);
                UserInfo userById = RoomStore.getInstance().findUserById(userId);
                if(userById != null)
                adapter.updateUnConnectItem(userById);
            }
    }
}
