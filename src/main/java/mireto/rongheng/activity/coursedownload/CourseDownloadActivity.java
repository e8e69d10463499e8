/*
 * Shows a course's downloadable lessons as an expandable list of parent groups and child lessons,
 * lets the user tick lessons one by one or all at once, and hands the ticked ones to the
 * presenter. initData has the presenter build its API object, asks for storage permission, reads
 * the course id from the intent and requests the list, and showData then binds it.
 * parentKpointDownList is the shared state: click handlers flip check flags on it in place, and
 * countDownloadNum recounts the selection after each change and keeps the select-all box and
 * counter label in step. The download click checks the network state and the "wifi" preference
 * before passing the list and count to the presenter.
 */
package mireto.rongheng.activity.coursedownload;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import mireto.rongheng.R;
import mireto.rongheng.adapter.CourseDownloadAdapter;
import mireto.rongheng.entity.CourseDownloadEntity;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.utils.NetUtil;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.Utils;

public class CourseDownloadActivity extends MVPBaseActivity<CourseDownloadContract.View, CourseDownloadPresenter> implements CourseDownloadContract.View, ExpandableListView.OnChildClickListener {

    @BindView(R.id.id_cb_select_all)
    CheckBox idCbSelectAll;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.expandable)
    ExpandableListView expandable;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.ll_All_Download)
    LinearLayout llAllDownload;
    @BindView(R.id.ll_Choice_Download)
    LinearLayout llChoiceDownload;
    private CourseDownloadAdapter courseDownloadAdapter;
    /**
     * Replaced in initData by the intent extra, so it becomes null if "course_download" was not
     * supplied.
     */
    private String courseId = "0";

    //记录下载选择数量
    private int count;
    /**
     * Stays null until showData runs; the same list object is handed to the adapter, and flags set
     * here appear after notifyDataSetChanged.
     */
    private List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> parentKpointDownList;
    private ProgressDialog progressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_course;
    }

    @Override
    protected void initData() {
        // Must come before getNetData, because Frist creates the API object the request is made
        // with.
        mPresenter.Frist();
        verifyStoragePermissions(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("课程下载");
        tvTitle.setVisibility(View.VISIBLE);

        // Created here, so showProgressDialog and exitProgressDialog only work once initData has
        // run.
        progressDialog = new ProgressDialog(this);

        courseId = getIntent().getStringExtra("course_download");
        mPresenter.getNetData(courseId);
    }

    @Override
    public void showData(CourseDownloadEntity courseDownloadEntity) {
        //课程下载列表
        parentKpointDownList = courseDownloadEntity.getEntity().getParentKpointDownList();
        // With a null or empty list no adapter is set, and checkAll and countDownloadNum return
        // early on the same condition.
        if (parentKpointDownList != null && parentKpointDownList.size() > 0) {
            //　设置adapter
            courseDownloadAdapter = new CourseDownloadAdapter(CourseDownloadActivity.this, parentKpointDownList);
            expandable.setAdapter(courseDownloadAdapter);
            //全部展开
            for (int i = 0; i < parentKpointDownList.size(); i++) {
                // Every group is expanded so each lesson is visible without tapping its header.
                expandable.expandGroup(i);
            }
        }
        // Registered even when the list was empty.
        expandable.setOnChildClickListener(this);
    }


    @OnClick({R.id.id_cb_select_all, R.id.iv_back, R.id.ll_Choice_Download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.id_cb_select_all:
                checkAll(idCbSelectAll.isChecked());
                break;
            case R.id.ll_Choice_Download:
                int netWorkState = NetUtil.getNetWorkState(this);
                boolean wifi = SPCacheUtils.getBoolean(this, "wifi");
                // Recounts the selection first so the count checked below matches the current
                // ticks.
                countDownloadNum();
                // When the "wifi" preference is on, downloads start only on NETWORK_WIFI.
                // Otherwise NETWORK_MOBILE and NETWORK_WIFI are both accepted and any other state shows the connect
                // toast.
                if (wifi) {
                    //在wifi下下载
                    if (netWorkState == NetUtil.NETWORK_WIFI) {//wifi状态
                        // A zero count shows the nothing-selected toast instead of calling
                        // download.
                        if (count > 0) {
                            mPresenter.download(CourseDownloadActivity.this, parentKpointDownList, count);
                        } else {
                            Utils.setToast(CourseDownloadActivity.this, "您没有选中");
                        }
                    } else {
                        Utils.setToast(CourseDownloadActivity.this, "请在wifi下下载");
                    }
                } else {//网络下载
                    if (netWorkState == NetUtil.NETWORK_MOBILE || netWorkState == NetUtil.NETWORK_WIFI) {
                        if (count > 0) {
                            mPresenter.download(CourseDownloadActivity.this, parentKpointDownList, count);
                        } else {
                            Utils.setToast(CourseDownloadActivity.this, "您没有选中");
                        }
                    } else {
                        Utils.setToast(CourseDownloadActivity.this, "请连接网络");
                    }
                }
                break;
        }
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The tapped child is toggled, then the group's flag is recomputed from its children.
        CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean kpointListBean = parentKpointDownList.get(groupPosition).getKpointList().get(childPosition);

        kpointListBean.setCheck(!kpointListBean.isCheck());
        //小循环，判断父是否选中
        boolean isAll = true;
        List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean> kpointList = parentKpointDownList.get(groupPosition).getKpointList();
        for (int i = 0; i < kpointList.size(); i++) {
            // Children whose canDown is not "true" are ignored, so a group with downloadable
            // children A and B and a non-downloadable C counts as all-checked once A and B are
            // ticked.
            if (TextUtils.equals(kpointList.get(i).getCanDown(), "true") && !kpointList.get(i).isCheck()) {
                isAll = false;
                break;
            }
        }
        parentKpointDownList.get(groupPosition).setCheck(isAll);

        courseDownloadAdapter.notifyDataSetChanged();
        //统计下载数量
        countDownloadNum();
        // Returning false leaves the click unconsumed for the list view's default handling.
        return false;
    }


    //全选
    public void checkAll(boolean check) {
        // Nothing to change before showData has delivered a non-empty list.
        if (parentKpointDownList == null || parentKpointDownList.isEmpty()) {
            return;
        }
        //大循环
        for (int i = 0; i < parentKpointDownList.size(); i++) {
            // The group flag and each child flag are gated by their own canDown separately, so a
            // group whose canDown is not "true" can still have its downloadable children ticked.
            if (TextUtils.equals(parentKpointDownList.get(i).getCanDown(), "true")) {
                parentKpointDownList.get(i).setCheck(check);
            }
            //小循环
            for (int j = 0; j < parentKpointDownList.get(i).getKpointList().size(); j++) {
                if (TextUtils.equals(parentKpointDownList.get(i).getKpointList().get(j).getCanDown(), "true")) {
                    parentKpointDownList.get(i).getKpointList().get(j).setCheck(check);
                }
            }
        }
        // Recounting before notifyDataSetChanged updates the checkbox and label in the same pass
        // as the redraw.
        countDownloadNum();
        courseDownloadAdapter.notifyDataSetChanged();
    }

    //决定下载几个
    public void countDownloadNum() {

        // Returns without resetting count or the label when there is no list.
        if (parentKpointDownList == null || parentKpointDownList.isEmpty()) {
            return;
        }
        // 记录已经选择的数量
        count = 0;
        // Total of downloadable children, used to decide whether everything is selected.
        int countCan = 0;
        //大循环
        for (int i = 0; i < parentKpointDownList.size(); i++) {
            //小循环
            for (int j = 0; parentKpointDownList.get(i).getKpointList() != null && j < parentKpointDownList.get(i).getKpointList().size(); j++) {
                //只计算可以下载的数量
                if (TextUtils.equals(parentKpointDownList.get(i).getKpointList().get(j).getCanDown(), "true")) {
                    countCan++;
                    if (parentKpointDownList.get(i).getKpointList().get(j).isCheck()) {
                        count++;
                    }
                }
            }
        }

        //全选
        if (count > 0 && count == countCan) {
            // Checked only when at least one lesson is downloadable and all of them are ticked: 3
            // of 3 gives checked, while 2 of 3 or 0 of 0 gives unchecked.
            idCbSelectAll.setChecked(true);
            idCbSelectAll.setText("取消全选");
        } else {
            idCbSelectAll.setChecked(false);
            idCbSelectAll.setText("全部选择");
        }
        // For example, with two ticked lessons the label reads "(已选2)".
        tvDownload.setText("(已选" + count + ")");
    }


    /**
     * 判断存储权限
     */
    public void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // Request code handed to requestPermissions; this method does not wait for the user's
        // answer.
        int REQUEST_EXTERNAL_STORAGE = 1;
        try {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            // Only the write permission is tested, but when it is missing both read and write are
            // requested together.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressDialog() {
        // Uses the dialog created in initData.
        Utils.showProgressDialog(progressDialog);
    }

    @Override
    public void exitProgressDialog() {
        Utils.exitProgressDialog(progressDialog);
    }
}
