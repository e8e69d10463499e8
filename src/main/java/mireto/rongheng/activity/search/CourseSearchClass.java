/*
 * Runs the course search for the search screen, holding the activity given to SearchThis and the
 * latest hot-search list. getSearchRecommend fetches hot courses and passes their names to the
 * activity's flow layout. netWorking sends the keyword with the user ID, forwards the response
 * JSON text to the activity and records the keyword as "course" history in the shared greenDAO
 * table. Clicking a hot-search item looks up that course's ID by position, loads its data behind a
 * loading dialog and opens the details page with the response.
 */
package mireto.rongheng.activity.search;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.data.greendao.GreenDaoManager;
import mireto.rongheng.data.greendao.SearchEntityDao;
import mireto.rongheng.entity.CourseEntity;
import mireto.rongheng.entity.SearchEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 说明：搜索课程的实现类
 */
public class CourseSearchClass implements SearchInterface.SearchThis{
    private SearchActivity searchActivity;
    /**
     * Filled only by getSearchRecommend. Positions passed to setOnHotRecommendListener index into
     * it, so they line up with the names sent to SearchFlowLayout in the same order.
     */
    private List<SearchEntity.EntityBean> entityRecommend;
    private List<CourseEntity.EntityBean.CourseListBean> entity;
    private Intent intent = new Intent();

    @Override
    public void SearchThis(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    /**
     * 获取热搜推荐
     */
    @Override
    public void getSearchRecommend() {
        // The service here yields a plain Object, so each callback turns it back into JSON text
        // with Gson before reading fields.
        RetrofitManager.getInstance().create().searchRecommend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "搜索推荐课程联网失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        String response = new Gson().toJson(o);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getJSONArray, getBoolean and getString throw JSONException when a
                            // key is missing or has the wrong type. That skips everything below
                            // and only logs.
                            JSONArray entity = jsonObject.getJSONArray("entity");
                            boolean success = jsonObject.getBoolean("success");
                            String message = jsonObject.getString("message");
                            // On failure the server message is shown as a toast. On success with
                            // an empty entity array nothing is passed on, so the flow layout keeps
                            // its earlier content.
                            if (success) {
                                if (entity.length() > 0) {
                                    // Parsed a second time into the typed model so that course
                                    // names and IDs can be read.
                                    SearchEntity searchEntity = new Gson().fromJson(response, SearchEntity.class);
                                    entityRecommend = searchEntity.getEntity();

                                    List<String> listRecommend = new ArrayList<>();
                                    // Example: entries named A, B, C give listRecommend [A, B, C],
                                    // and a later click at position 1 opens B's course ID.
                                    if (entityRecommend != null && entityRecommend.size() > 0) {
                                        for (int i = 0; i < entityRecommend.size(); i++) {
                                            listRecommend.add(entityRecommend.get(i).getCourseName());
                                        }
                                    }
                                    searchActivity.SearchFlowLayout(listRecommend);
                                }
                            } else {
                                Utils.setToast(searchActivity, message);
                            }
                        } catch (JSONException e) {
                            Log.e("TAG", "搜索推荐课程解析（Searc）：" + e.getMessage());
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void netWorking(String searchName) {
        // Constants.ID + "" turns the numeric user ID into a string query value. The request runs
        // on the IO scheduler and reports on the main thread.
        RetrofitManager.getInstance().create().netSearsh(Constants.getToken(), Constants.getTime(), searchName, Constants.ID + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "搜索页面联网失败==" + e);
                    }

                    @Override
                    public void onNext(Object o) {
                        String response = new Gson().toJson(o);
                        // Unlike getSearchRecommend, there is no success check here; the activity
                        // gets the whole response text, error replies included.
                        searchActivity.showNetData(response);
                    }
                });
        // Called before the reply arrives, so the keyword is saved even when the request fails.
        addLocalData(searchName);
    }

    /**
     * Skips the insert when a "course" row with this name exists, keeping one row per
     * type-and-name pair. The unique() lookup in clearSingleSearchData requires that.
     */
    private void addLocalData(String searchName) {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        List<mireto.rongheng.data.greendaoentity.SearchEntity> infomationList = searchEntityDao.queryBuilder().where(
                SearchEntityDao.Properties.Type.eq("course"),
                SearchEntityDao.Properties.SearchName.eq(searchName))
                .build()
                .list();
        if (infomationList.size() <= 0) {
            mireto.rongheng.data.greendaoentity.SearchEntity searchEntity1 = new mireto.rongheng.data.greendaoentity.SearchEntity();
            searchEntity1.setType("course");
            searchEntity1.setSearchName(searchName);
            searchEntityDao.insert(searchEntity1);
        }
    }

    /**
     * 查询历史搜索记录
     */
    @Override
    public void queryHistoryData() {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        // Rows come back in query order with no sort or limit; an empty table gives an empty list.
        List<mireto.rongheng.data.greendaoentity.SearchEntity> infomationList = searchEntityDao.queryBuilder().where(
                SearchEntityDao.Properties.Type.eq("course")
                ).build().list();
        List<String> listName = new ArrayList<>();
        for (mireto.rongheng.data.greendaoentity.SearchEntity infomationEntity:infomationList){
            listName.add(infomationEntity.getSearchName());
        }
        searchActivity.ListName(listName);
    }

    /**
     * 删除单个历史搜索数据
     */
    @Override
    public void clearSingleSearchData(String name) {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        mireto.rongheng.data.greendaoentity.SearchEntity infomationEntity;
        // unique() gives null when nothing matches, which the check below treats as nothing to
        // delete.
        infomationEntity = searchEntityDao.queryBuilder().where(
                SearchEntityDao.Properties.Type.eq("course"),
                SearchEntityDao.Properties.SearchName.eq(name)).build().unique();
        if (infomationEntity!=null){
            searchEntityDao.delete(infomationEntity);
        }
    }

    /**
     * 删除所有的历史搜索数据
     */
    @Override
    public void clearAllSearchData() {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        mireto.rongheng.data.greendaoentity.SearchEntity infomationEntity;
        // Removes only "course" rows, one delete call per row.
        List<mireto.rongheng.data.greendaoentity.SearchEntity> infomationList = searchEntityDao.queryBuilder().where(
                SearchEntityDao.Properties.Type.eq("course"))
                .build().list();
        if (infomationList != null) {
            if (infomationList.size() > 0) {
                for (int i = 0; i < infomationList.size(); i++) {
                    infomationEntity = infomationList.get(i);
                    searchEntityDao.delete(infomationEntity);
                }
            }
        }
    }

    /**
     * 加载课程数据并跳转到课程详情页面
     *
     * @param id 课程id
     */
    private void startCourseActivity(String id) {
        // All four values are strings, e.g. course 12 for user 5 sends courseId "12" and userId
        // "5".
        HashMap<String, String> initData = new HashMap<>();
        initData.put("token", Constants.getToken());
        initData.put("tokenTime", Constants.getTime());
        initData.put("courseId", id);
        initData.put("userId", String.valueOf(Constants.ID));
        // Shown before subscribing and closed in both onError and onNext, so either callback
        // dismisses it.
        DialogUtil.showLoadingDialog(searchActivity);
        RetrofitManager.getInstance().create().getCourseData(initData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        // Closed first so the dialog is gone whether the page opens, a toast
                        // appears or parsing fails.
                        DialogUtil.cancelLoadingDialog();
                        String s = new Gson().toJson(o);
                        try {
                            JSONObject object = new JSONObject(s);
                            String message = object.getString("message");
                            boolean success = object.getBoolean("success");
                            if (!success) {
                                ToastUtil.showShort(message);
                                return;
                            }
                        } catch (JSONException e) {
                            // This branch does not return, so a JSONException falls through and
                            // the details page still opens with the raw text.
                            e.printStackTrace();
                        }
                        // Not reached when success is false. The details page receives the full
                        // JSON response string.
                        CourseDetailsActivity.startCourseDetailsActivity(searchActivity,s);
                    }
                });
    }

    /**
     * Item点击监听
     */
    @Override
    public void setOnListener(int position) {
        if (entity != null) {
            startCourseActivity(String.valueOf(entity.get(position).getCourseId()));
        }
    }

    /**
     * 课程热搜的点击事件
     */
    @Override
    public void setOnHotRecommendListener(int position) {
        if (entityRecommend != null) {
            // get throws if position is outside the list, so it must come from the list last sent
            // to SearchFlowLayout.
            startCourseActivity(String.valueOf(entityRecommend.get(position).getCourseId()));
        }
    }
}
