/*
 * Implements the exam search screen's logic for a SearchActivity: it loads recommended search
 * words, runs a paper search, keeps a local history of search terms and opens a paper's details.
 * SearchThis must be called first, because it stores the activity and builds the Retrofit service
 * that the other network methods use. Network replies are delivered on the main thread and handed
 * to the activity as lists of strings or as raw JSON. History rows live in a greenDAO table that
 * is filtered by the type "test", and addLocalData skips a term that is already stored.
 */
package mireto.rongheng.activity.search;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.data.greendao.GreenDaoManager;
import mireto.rongheng.data.greendao.SearchEntityDao;
import mireto.rongheng.entity.SearchEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.test.entity.TestListEntity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestSearchClass implements SearchInterface.SearchThis {
    /**
     * Set in SearchThis; it receives every result and is the context for the loading dialog and
     * for launched screens.
     */
    private SearchActivity searchActivity;
    TestSearchClassInterface testSearchClassInterface;
    /**
     * Recommendations from the last successful reply, in the same order as the titles sent to the
     * flow layout, so a tapped position indexes straight into this list.
     */
    private List<SearchEntity.EntityBean> entityRecommend;
    private List<TestListEntity.EntityBean.PaperListBean> paperList;
    /**
     * One Intent, reused for each launch of the login page.
     */
    private Intent intent = new Intent();

    @Override
    public void SearchThis(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
        // create binds the private endpoint interface below; calling getSearchRecommend or
        // netWorking before this would use a null service.
        testSearchClassInterface = RetrofitManager.getInstance().create(TestSearchClassInterface.class);
    }

    private interface TestSearchClassInterface {
        @POST("/webapp/exam/searchRecommendWords")
        Observable<SearchEntity> getSearchRecommend();

        @POST("/webapp/exam/list")
        Observable<Object> netWorking(@QueryMap HashMap<String, String> map);
    }

    //获取搜索推荐
    @Override
    public void getSearchRecommend() {

        // The request runs on the IO scheduler and the callbacks run on the main thread, so onNext
        // can update the activity directly.
        testSearchClassInterface.getSearchRecommend().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A network failure is only logged, and no recommendations or message are
                    // shown.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "考试搜索推荐联网错误：" + e.getMessage());
                    }

                    @Override
                    public void onNext(SearchEntity searchEntity) {
                        if (searchEntity.isSuccess()) {
                            entityRecommend = searchEntity.getEntity();
                            List<String> listRecommend = new ArrayList<>();
                            // Titles are collected in list order; an empty or missing list leaves
                            // the flow layout untouched.
                            if (entityRecommend != null && entityRecommend.size() > 0) {
                                for (int i = 0; i < entityRecommend.size(); i++) {
                                    listRecommend.add(entityRecommend.get(i).getTitle());
                                }
                                searchActivity.SearchFlowLayout(listRecommend);
                            }
                        } else {
                            // When the server reports failure, its message is shown as a toast and
                            // entityRecommend keeps its previous value.
                            Utils.setToast(searchEntity.getMessage());
                        }
                    }

                });

    }

    //联网
    @Override
    public void netWorking(String searchName) {
        // Query for the first page of up to 30 papers whose name matches searchName; the other
        // filters are sent as 0, false or empty, and token, tokenTime and userId come from
        // Constants.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("isBargainIng", false + "");
        map.put("currentPage", 1 + "");
        map.put("pageSize", "30");
        map.put("subjectId", 0 + "");
        map.put("sellType", "");
        map.put("type", 0 + "");
        map.put("memberTypeId", 0 + "");
        map.put("name", searchName);
        map.put("userId", Constants.ID + "");

        testSearchClassInterface.netWorking(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "搜索页面联网失败==" + e.getLocalizedMessage());
                    }

                    @Override
                    public void onNext(Object object) {
                        // The reply is untyped, so Gson turns it back into a JSON string for the
                        // activity to parse.
                        String listData = new Gson().toJson(object);
                        searchActivity.showNetData(listData);
                    }
                });
        // This runs right after subscribing, not in onNext, so the term is saved to history even
        // if the request fails.
        addLocalData(searchName);
    }

    /**
     * Saves searchName as a "test" history row unless a row with the same type and name already
     * exists; searching "math" twice leaves one row.
     */
    private void addLocalData(String searchName) {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        List<mireto.rongheng.data.greendaoentity.SearchEntity> test = searchEntityDao.queryBuilder().
                where(SearchEntityDao.Properties.Type.eq("test"),
                        SearchEntityDao.Properties.SearchName.eq(searchName))
                .build()
                .list();
        //数据库中没有该搜索记录，添加
        if (test.size() <= 0) {
            mireto.rongheng.data.greendaoentity.SearchEntity searchEntity = new mireto.rongheng.data.greendaoentity.SearchEntity();
            searchEntity.setType("test");
            searchEntity.setSearchName(searchName);
            searchEntityDao.insert(searchEntity);
        }
    }

    //获取历史数据
    @Override
    public void queryHistoryData() {
        // Reads every "test" history row and passes the names to the activity in query order; when
        // there are no rows, an empty list is still passed.
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        List<mireto.rongheng.data.greendaoentity.SearchEntity> test = searchEntityDao.queryBuilder().
                where(SearchEntityDao.Properties.Type.eq("test"))
                .build()
                .list();
        List<String> listName = new ArrayList<>();
        for (mireto.rongheng.data.greendaoentity.SearchEntity e : test) {
            listName.add(e.getSearchName());
        }
        searchActivity.ListName(listName);
    }

    //清除单个历史数据
    @Override
    public void clearSingleSearchData(String name) {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        // unique() expects at most one match, which the duplicate check in addLocalData provides;
        // a name that is not stored gives null, and nothing is deleted.
        mireto.rongheng.data.greendaoentity.SearchEntity searchEntity = searchEntityDao.queryBuilder()
                .where(SearchEntityDao.Properties.Type.eq("test"),
                        SearchEntityDao.Properties.SearchName.eq(name))
                .build()
                .unique();
        if (searchEntity != null) {
            searchEntityDao.delete(searchEntity);
        }
    }

    //清除全部历史数据
    @Override
    public void clearAllSearchData() {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        // Only rows of type "test" are fetched, so history of other types in the same table is
        // kept, and each row is deleted one at a time.
        List<mireto.rongheng.data.greendaoentity.SearchEntity> test = searchEntityDao.queryBuilder().
                where(SearchEntityDao.Properties.Type.eq("test"))
                .build()
                .list();
        if (test != null && test.size() > 0) {
            for (mireto.rongheng.data.greendaoentity.SearchEntity e : test) {
                searchEntityDao.delete(e);
            }
        }
    }

    //点击试卷跳转试卷详情
    @Override
    public void setOnListener(int position) {
        // position is used as an index into paperList and must be below its size.
        if (paperList != null && paperList.size() > 0) {
            getTestDetailsDetailsData(paperList.get(position).getId());
        }

    }


    //点击 搜索推荐
    @Override
    public void setOnHotRecommendListener(int position) {
        // An ID of 0 opens the login page and nothing below runs.
        if (Constants.ID == 0) {
            intent.setClass(searchActivity, LoginPageActivity.class);
            searchActivity.startActivity(intent);
            return;
        }
        if (entityRecommend != null && entityRecommend.size() > 0) {
            // The tapped title is saved to history before the details request, so it is kept even
            // if that request fails.
            addLocalData(entityRecommend.get(position).getTitle());
            getTestDetailsDetailsData(entityRecommend.get(position).getId());
        }
    }

    //    试卷详情页
    public void getTestDetailsDetailsData(int paperId) {
        // Sends paperId with the session token and user id; the loading dialog stays up until a
        // reply or an error arrives.
        HashMap<String, String> map = new HashMap<>();
        map.put("token", Constants.getToken());
        map.put("tokenTime", Constants.getTime());
        map.put("paperId", paperId + "");
        map.put("userId", Constants.ID + "");
        DialogUtil.showLoadingDialog(searchActivity);
        RetrofitManager.getInstance().create()
                .getTestDetailsData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure the dialog is closed and nothing else is shown.
                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.cancelLoadingDialog();
                    }

                    @Override
                    public void onNext(Object object) {
                        DialogUtil.cancelLoadingDialog();
                        // The reply is turned back into JSON to read its success flag; a missing
                        // or non-boolean success field throws JSONException, which is only
                        // printed, after the dialog has already closed.
                        String testDetailsObject = new Gson().toJson(object);
                        try {
                            JSONObject jsonObject = new JSONObject(testDetailsObject);
                            boolean success = jsonObject.getBoolean("success");
                            if (!success) {
                                ToastUtil.showShort(jsonObject.getString("message"));
                                return;
                            }
                            // Only reached on success, and the details screen gets the raw JSON.
                            TestDetailsActivity.startActivity(searchActivity, paperId, testDetailsObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
