/*
 * Runs the news-article ("infomation") search. netWorking posts the keyword for the first results
 * page through its own Retrofit interface and hands the response JSON text to the activity. It
 * also records the keyword under type "infomation" in the shared greenDAO history table, and the
 * history methods read and delete only rows of that type. An item click saves the article's title
 * as history too and opens the detail page with the article ID.
 */
package mireto.rongheng.activity.search;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.activity.infodetail.InfoDetailActivity;
import mireto.rongheng.data.greendao.GreenDaoManager;
import mireto.rongheng.data.greendao.SearchEntityDao;
import mireto.rongheng.data.greendaoentity.SearchEntity;
import mireto.rongheng.entity.InfomationEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 说明：搜索的资讯操作实现类
 */
public class InfomationSearchClass implements SearchInterface.SearchThis{
    private SearchActivity searchActivity;
    /**
     * Read by setOnListener to map a clicked position to a title and an article ID.
     */
    private List<InfomationEntity.EntityBean.ArticleListBean> articleList;
    @Override
    public void SearchThis(SearchActivity searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void getSearchRecommend() {
    }

    /**
     * 资讯查询的网络请求
     */
    @Override
    public void netWorking(String searchName) {
        // Builds the Retrofit proxy on every search. currentPage is fixed at "1", so only the
        // first page is requested.
        RetrofitManager.getInstance().create(InfomationInterface.class).netSearsh(Constants.getToken(),Constants.getTime(),searchName,String.valueOf(1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("TAG", "onError: 资讯搜索失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        String response = new Gson().toJson(o);
                        // Re-serialized to JSON text and passed on with no success check.
                        searchActivity.showNetData(response);
                    }
                });
        // Called before the reply arrives, so failed searches are recorded too.
        addLocalData(searchName);
    }
    /**
     * Inserts only when no "infomation" row has this name, so each name appears once for this
     * type. clearSingleSearchData's unique() lookup depends on that.
     */
    private void addLocalData(String searchName) {
        SearchEntityDao searchEntityDao = GreenDaoManager.getInstance().getSession().getSearchEntityDao();
        List<mireto.rongheng.data.greendaoentity.SearchEntity> infomationList = searchEntityDao.queryBuilder().where(
                SearchEntityDao.Properties.Type.eq("infomation"),
                SearchEntityDao.Properties.SearchName.eq(searchName))
                .build()
                .list();
        if (infomationList.size() <= 0 ) {
            mireto.rongheng.data.greendaoentity.SearchEntity searchEntity1 = new mireto.rongheng.data.greendaoentity.SearchEntity();
            searchEntity1.setType("infomation");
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
        List<mireto.rongheng.data.greendaoentity.SearchEntity> infomationList = searchEntityDao.queryBuilder().where(
                SearchEntityDao.Properties.Type.eq("infomation")
        ).build().list();
        List<String> listName = new ArrayList<>();
        // Names keep query order with no sort or limit; no rows gives an empty list.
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
        // unique() returns null when nothing matches and throws if several rows match, which is
        // why inserts check for duplicates first.
        infomationEntity = searchEntityDao.queryBuilder().where(
                SearchEntityDao.Properties.Type.eq("infomation"),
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
        // Only "infomation" rows are deleted; other types sharing the table stay.
        List<mireto.rongheng.data.greendaoentity.SearchEntity> infomationList = searchEntityDao.queryBuilder().where(
                SearchEntityDao.Properties.Type.eq("infomation"))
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
     * 资讯item点击效果
     */
    @Override
    public void setOnListener(int position) {
        // The size check does not bound position, so a position past the end throws from get.
        if (articleList !=null && articleList.size()>0){
            // The clicked title, not the typed keyword, goes into history, e.g. opening an article
            // titled "Exam tips" adds that title as a row.
            addLocalData(articleList.get(position).getTitle());
            Intent intent = new Intent(searchActivity, InfoDetailActivity.class);
            // The article ID travels under the extra key "id".
            intent.putExtra("id",articleList.get(position).getArticleId());
            searchActivity.startActivity(intent);
        }
    }

    /**
     * 热搜推荐的监听
     */
    @Override
    public void setOnHotRecommendListener(int position) {

    }
    public interface InfomationInterface{
        /**
         * With no leading slash, Retrofit resolves this path under the base URL's path. All four
         * values go in the URL query.
         */
        @POST("webapp/showlist")
        Observable<Object> netSearsh(@Query("token")String token, @Query("tokenTime")String tokenTime, @Query("queryKey")String queryKey, @Query("currentPage")String currentPage);
    }
}
