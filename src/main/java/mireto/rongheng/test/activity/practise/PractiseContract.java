/*
 * Pairs the practice screen's view callbacks with its presenter requests. The activity calls the
 * presenter's load, submit and record methods, and the presenter answers through showPractiseData,
 * showErrorData, submitExamResult and the progress-dialog calls.
 */
package mireto.rongheng.test.activity.practise;

import java.util.List;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;
import mireto.rongheng.test.entity.PractiseEntity;
import mireto.rongheng.test.entity.QuestionInfoEntity;
import mireto.rongheng.test.entity.bean.QuestionBean;

public class PractiseContract {
    interface View extends BaseView {
        void showProgressDialog();

        void exitProgressDialog();

        void showPractiseData(PractiseEntity practiseEntity);

        void showErrorData(QuestionInfoEntity practiseEntity);
        /**
         * Receives the raw JSON text, which the activity parses for success and message.
         */
        void submitExamResult(String response);
    }

    interface Presenter extends BasePresenter<View> {
        void frist();
        /**
         * 获取选择题列表
         */
        void getPractiseData(String id, int questionsNum);

        /**
         * 错题本
         */
        void getErrorData(String qstId, int questionsNum);


        /**
         * 提交试卷
         *
         * @param queryQuestionList
         * @param optype
         * @param subjectId
         * @param testTime
         * @param epId
         * @param paperName
         */
        void submitExamPaper(List<QuestionBean> queryQuestionList, int optype, int subjectId, int testTime, int epId, String paperName);
        /**
         * Reloads the same paper; the activity clears its question list before calling it.
         */
        void afreshPractise(int epId, String type, String id, int questionsNum);
        /**
         * 每答一道题后提交做题记录
         */
        void submitRecord(int qstId, int paperId);
    }

}
