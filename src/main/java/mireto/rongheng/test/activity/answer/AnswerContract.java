/*
 * Pairs the answer screen's view and presenter interfaces. The presenter loads a paper, keeps its
 * section list, submits or saves answers and toggles a question's collection state. The view
 * receives the parsed AnswerEntity, raw collection responses and error text.
 */
package mireto.rongheng.test.activity.answer;

import java.util.List;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.test.entity.AnswerEntity;

public class AnswerContract {
    interface View extends BaseView {
        void parseData(AnswerEntity answerEntity);
        void addCollection(String result);
        void cancelCollection(String result);
        void exitProgressDialog();
        void onError(String error);

    }

    interface Presenter extends BasePresenter<View> {
        void first();
        void getexamPaperTimedData(AnswerActivity answerActivity, String id);
        void getNetData(AnswerActivity answerActivity, String id);
        void dataPaperMiddleList(List<AnswerEntity.EntityBean.PaperMiddleListBean> paperMiddleList);
        /**
         * optype chooses between submitting and saving. currentTime is the value the presenter
         * caches before it sends the request.
         */
        void submitExamPaper(AnswerActivity answerActivity, int optype, int subjectId, int testTime, int epId,int id,long currentTime);
        void addCollection(String qstId);
        void cancelCollection(String qstId);

    }
}
