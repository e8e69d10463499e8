/*
 * Runs the class ("clazz") search for the search screen. SearchThis must be called first: it
 * stores the activity and builds the Retrofit service. After that, netWorking posts the keyword to
 * the class-list endpoint and hands the raw response text to the activity. Each keyword is also
 * saved to the local greenDAO table under type "clazz". The history methods read and delete from
 * that table, kept apart from other search types only by the type column.
 */
package mireto.rongheng.activity.search;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.data.greendao.GreenDaoManager;
import mireto.rongheng.data.greendao.SearchEntityDao;
import mireto.rongheng.data.greendaoentity.SearchEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;

import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 说明： 搜索班级
 */

public class ClazzSearchClass implements SearchInterface.SearchThis {
    /**
     * Set by SearchThis. netWorking's callback and queryHistoryData dereference it, so SearchThis
     * must run before them.
     */
    private SearchActivity searchActivity;
    /**
     * Retrofit proxy for the private interface at the end of the class, rebuilt on each SearchThis
     * call.
     */
    private ClazzSearchInterface clazzSearchInterface;
    @Override
    public void SearchThis(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
        clazzSearchInterface = RetrofitManager.getInstance().create(ClazzSearchInterface.class);
    }

    @Override
    public void getSearchRecommend() {
    }

    @Override
    public void netWorking(String searchName) {
        // Runs on the IO scheduler and delivers on the main thread, so showNetData can update
        // views. The token and its timestamp go along as query parameters.
        clazzSearchInterface.getClazzList(searchName,Constants.getToken(),Constants.getTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures are only logged and the activity is not told, so the
                                // result list stays as it was.
                                Log.e("TAG", "onError:搜索班级  " + e.toString());
                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // Reads the whole body into memory and decodes it with the
                                    // platform default charset. A read failure lands in the catch
                                    // and nothing is shown.
                                    String response = new String(responseBody.bytes());
                                    searchActivity.showNetData(response);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
        // Runs right after subscribing, before any response, so the keyword is saved to history
        // whether or not the request succeeds.
        addLocalData(searchName);
    }
    /**
     * Inserts only when no "clazz" row has this exact name, e.g. searching "math" twice leaves one
     * row. This keeps each type-and-name pair unique, which clearSingleSearchData's lookup relies
     * on.
     */
    private void addLocalData(String searchName) {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        List<mireto.rongheng.data.greendaoentity.SearchEntity> infomationList = searchEntityDao.queryBuilder().where(
                SearchEntityDao.Properties.Type.eq("clazz"),
                SearchEntityDao.Properties.SearchName.eq(searchName))
                .build()
                .list();
        if (infomationList.size() <= 0) {
            mireto.rongheng.data.greendaoentity.SearchEntity searchEntity1 = new mireto.rongheng.data.greendaoentity.SearchEntity();
            searchEntity1.setType("clazz");
            searchEntity1.setSearchName(searchName);
            searchEntityDao.insert(searchEntity1);
        }
    }
    @Override
    public void queryHistoryData() {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        // No sort or limit is applied. An empty table gives the activity an empty list.
        List<mireto.rongheng.data.greendaoentity.SearchEntity> infomationList = searchEntityDao.queryBuilder().where(
                SearchEntityDao.Properties.Type.eq("clazz")
                ).build().list();
        List<String> listName = new ArrayList<>();
        for (mireto.rongheng.data.greendaoentity.SearchEntity infomationEntity:infomationList){
            listName.add(infomationEntity.getSearchName());
        }
        searchActivity.ListName(listName);
    }

    @Override
    public void clearSingleSearchData(String name) {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        mireto.rongheng.data.greendaoentity.SearchEntity infomationEntity;
        // greenDAO's unique() returns null when nothing matches and throws if several rows match,
        // so this depends on addLocalData never inserting duplicates.
        infomationEntity = searchEntityDao.queryBuilder().where(
                SearchEntityDao.Properties.Type.eq("clazz"),
                SearchEntityDao.Properties.SearchName.eq(name)).build().unique();
        if (infomationEntity!=null){
            searchEntityDao.delete(infomationEntity);
        }
    }

    @Override
    public void clearAllSearchData() {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        mireto.rongheng.data.greendaoentity.SearchEntity infomationEntity;
        // Deletes one row at a time, and only "clazz" rows; history of other search types in the
        // same table stays.
        List<mireto.rongheng.data.greendaoentity.SearchEntity> infomationList = searchEntityDao.queryBuilder().where(
                SearchEntityDao.Properties.Type.eq("clazz"))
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

    @Override
    public void setOnListener(int position) {

    }

    @Override
    public void setOnHotRecommendListener(int position) {

    }
    /**
     * The leading slash makes Retrofit resolve the path from the host root rather than under the
     * base URL's path. Parameters go in the URL query, not the POST body.
     */
    private interface ClazzSearchInterface{

        @POST("/webapp/front/classlist")
        Observable<ResponseBody> getClazzList(@Query("courseName")String courseName,@Query("token")String token,@Query("tokenTime")String tokenTime);
    }
}
