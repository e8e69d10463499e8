/*
 * Groups four nested callbacks. They cover reporting an answer or requesting info by id, showing a
 * dialog for a subject list that reports back through the first, signalling that a countdown
 * ended, and adding or cancelling a collection by id.
 */
package mireto.rongheng.Interface;

import android.content.Context;

import java.util.List;

import mireto.rongheng.test.entity.TestFragmnetEntity;

public interface TestFragmentDialog {

    interface TestDailogCallBack{
        void TestDialogCallBack(String answer);
        void NetTestInfo(String id);
    }

    interface TestDialogDisPlay{
        void TestDialog(Context mContext, List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> subjectList, TestDailogCallBack callBack);
    }

    interface CountdownDilalog{
        void CountodownEnd();
    }

    interface TestCollection{
        void AddCollection(String id);
        void CancelCollection(String id);
    }


}
