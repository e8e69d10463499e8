/*
 * Defines the exam tab's presenter–view contract: the view asks the presenter for exam info, a
 * subject dialog, the paper list and paper details, and the presenter answers through the view
 * callbacks or onError.
 */
package mireto.rongheng.fragment.main.test;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.test.entity.TestFragmnetEntity;

public class TestContract {
    interface Presenter extends BasePresenter<View> {
        void getNetTestInfo(String subjectId, Context context);
        void TestDialog(Context context, List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList);
        void getNetTestListInfo(String subjectId, Context context);
        void getTestDetailsData(Activity activity, int id);
        void Frist();
    }

    interface View extends BaseView {
        void testInfoResoponse(TestFragmnetEntity testFragmnetEntity);
        /**
         * Receives the chosen subject id and display name; TestFragment then reloads both the exam
         * info and the list with that id.
         */
        void testDialogCallBack(String Subject,String subjectName);
        void testListInfoResponse(TestFragmnetEntity testFragmnetEntity);
        void onError(String msg);
    }
}
