/*
 * Loads a page of classes for the class-list view. Frist creates the Retrofit service, and
 * getNetClassList then uses it to POST the filter and paging values as query parameters. A
 * response flagged as successful goes to mView.onResponse, and detachView cancels the latest
 * request still in flight.
 */
package mireto.rongheng.clazz.activity.classlist;

import android.util.Log;

import java.util.HashMap;

import mireto.rongheng.clazz.entity.ClassListEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class ClassListPersenter extends BasePresenterImpl<ClassListContract.View> implements ClassListContract.Presenter {
    /**
     * Null until Frist runs, and getNetClassList depends on it.
     */
    ClassListInterface classListInterface;

    @Override
    public void Frist() {
        classListInterface = RetrofitManager.getInstance().create(ClassListInterface.class);
    }

    private interface ClassListInterface {
        @POST("/webapp/front/classlist")
        Observable<ClassListEntity> getNetClassList(@QueryMap HashMap<String, String> map);
    }

    @Override
    public void getNetClassList(int subjId, int currentPage, int pageSize, int memberTypeId, String order, int teacherId, String isBargainIng) {
        mView.showProgressDialog();
        // Numbers are turned into strings for the query map, so subjId 0 is sent as subjectId=0.
        // order and isBargainIng are put in unchanged.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("subjectId", String.valueOf(subjId));
        hashMap.put("currentPage", String.valueOf(currentPage));
        hashMap.put("pageSize", String.valueOf(pageSize));
        hashMap.put("memberTypeId", String.valueOf(memberTypeId));
        hashMap.put("order", order);
        hashMap.put("teacherId", String.valueOf(teacherId));
        hashMap.put("isBargainIng", isBargainIng);
        Log.e("TAG", "getNetClassList: ======subjectId==" + subjId + "====order=" + order);
        getNetClassListSubscription = observe(classListInterface.getNetClassList(hashMap)).subscribe(new Subscriber<ClassListEntity>() {
            @Override
            public void onCompleted() {
                mView.exitProgressDialog();
                Log.e("TAG", "onCompleted: ======班级列表数据请求完成");
            }

            @Override
            public void onError(Throwable e) {
                mView.exitProgressDialog();
                Log.e("TAG", "onError: ====班级列表数据请求失败，错误信息是：" + e.toString());
            }

            @Override
            public void onNext(ClassListEntity classListEntity) {
                // exitProgressDialog is called here and again in onCompleted, so for one response
                // the view receives it twice and must tolerate that.
                mView.exitProgressDialog();
                // A response not flagged as success only logs its message, and the view keeps its
                // current list.
                if (classListEntity.isSuccess()) {
                    mView.onResponse(classListEntity);
                }
                Log.e("TAG", "onNext: =====" + classListEntity.getMessage());
            }
        });
    }

    private Subscription getNetClassListSubscription;

    @Override
    public void detachView() {
        super.detachView();
        if (getNetClassListSubscription != null && !getNetClassListSubscription.isUnsubscribed()) {
            getNetClassListSubscription.unsubscribe();
        }
    }
}
