/*
 * Fetches a course's download list and queues selected lessons with one of two download
 * controllers. Frist must run first to create the API object; getNetData sends the course id with
 * the user's id and token, parses the reply and either hands it to the view or toasts the server
 * message. download walks every group and child of the list the activity has been ticking and
 * chooses the controller by each lesson's videoType, and the two helper methods turn a lesson and
 * its parent group into that controller's task arguments.
 */
package mireto.rongheng.activity.coursedownload;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.CourseDownloadEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.utils.download.Video96kController;
import mireto.rongheng.utils.download.VideoBJYController;

public class CourseDownloadPresenter extends BasePresenterImpl<CourseDownloadContract.View> implements CourseDownloadContract.Presenter {

    private ConfigurationApi configurationApi;

    @Override
    public void Frist() {
        // Until this runs the field is null, so getNetData would fail if called first.
        configurationApi = RetrofitManager.getInstance().create();
    }

    @Override
    public void getNetData(String courseId) {

        // Request parameters: the course id plus the user id, token and token time taken from
        // Constants.
        final HashMap<String, String> initData = new HashMap<>();
        initData.put("courseId", courseId);
        initData.put("userId", String.valueOf(Constants.ID));
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        setRequestData(configurationApi.getNetData(initData), new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String requestBody) {
                // The raw body is parsed into the entity before its success flag is read.
                CourseDownloadEntity courseDownloadEntity = gson.fromJson(requestBody, CourseDownloadEntity.class);

                // On failure only the message is toasted and the view receives nothing, so the
                // list stays empty.
                if (courseDownloadEntity.isSuccess()) {
                    mView.showData(courseDownloadEntity);
                } else {
                    ToastUtil.showShort(courseDownloadEntity.getMessage() );
                }
            }
        });
    }

    @Override
    public void download(Context mContext, List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> parentKpointDownList, int count) {
        for (int i = 0; i < parentKpointDownList.size(); i++) {//i,父循环
            // A child is queued only when its group and the child itself both have canDown "true"
            // and the child is ticked; a ticked child under a non-downloadable group is skipped.
            if (TextUtils.equals(parentKpointDownList.get(i).getCanDown(), "true")) {//父是可下载状态
                //小循环
                for (int j = 0; j < parentKpointDownList.get(i).getKpointList().size(); j++) {//j,子循环
                    CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean kpointListBean = parentKpointDownList.get(i).getKpointList().get(j);
                    if (TextUtils.equals(kpointListBean.getCanDown(), "true") && kpointListBean.isCheck()) {
                        //判断视频类型
                        if (TextUtils.equals(kpointListBean.getVideoType(), "baijiayun")) {//百家云
                            // "baijiayun" lessons go to the Baijiayun controller and "96koo"
                            // lessons to the 96k controller; any other videoType is passed over
                            // without notice.
                            addBaiJiaYunTask(mContext, parentKpointDownList, i, kpointListBean);
                        } else if (TextUtils.equals(kpointListBean.getVideoType(), "96koo")) {//96k
                            add96kDownloadTask(mContext, parentKpointDownList, i, kpointListBean);
                        }
                    }
                }

            }

        }
    }

    //添加96k下载任务
    private void add96kDownloadTask(Context mContext, List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> parentKpointDownList, int groupPosition, CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean kpointListBean) {
        // The lesson's vid is passed as the video URL, together with the lesson name and the
        // parent group's name and kpointId as text.
        String videoUrl = kpointListBean.getVid();
        String courseName = kpointListBean.getName();
        String courseParentName = parentKpointDownList.get(groupPosition).getName();
        String courseParentID = String.valueOf(parentKpointDownList.get(groupPosition).getKpointId());

        Video96kController.getInstence().addDownloadTask(mContext, videoUrl, courseName, courseParentName, courseParentID);
    }

    //添加百家云下载任务
    private void addBaiJiaYunTask(Context mContext, List<CourseDownloadEntity.EntityBean.ParentKpointDownListBean> parentKpointDownList, int groupPosition, CourseDownloadEntity.EntityBean.ParentKpointDownListBean.KpointListBean kpointListBean) {
        String partnerId = kpointListBean.getPartnerId();
        // Stored under "PartnerId" before queueing; each call overwrites it, so after a batch the
        // last queued lesson's value remains.
        SPCacheUtils.putString(mContext, "PartnerId", partnerId);
        // vid, token and name are trimmed before being handed to the controller.
        String vid = kpointListBean.getVid().trim();
        String token = kpointListBean.getToken().trim();
        String name = kpointListBean.getName().trim();
        String length = kpointListBean.getLength();
        int kpointIdParent = parentKpointDownList.get(groupPosition).getKpointId();
        String nameParent = parentKpointDownList.get(groupPosition).getName();
        int kpointId = kpointListBean.getKpointId();

        //时长、父节点id、节点id、父节点名称拼成一个字段传入
        String KpointId = length + "," + kpointIdParent + "," + kpointId + "," + nameParent;
        // The combined field is length, parent id, lesson id and parent name joined by commas:
        // length "300", parent 7, lesson 12 and parent "Intro" give "300,7,12,Intro".
        VideoBJYController.getInstence().addDownloadTask(partnerId, vid, name, token, KpointId);
    }
}
