/*
 * Declares the single-choice question contract. The presenter takes question ids with a note or
 * the user's answer, and the view receives plain strings through addNote and getAnalysisData.
 */
package mireto.rongheng.test.fragment.paper.singlechoose;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class SingleChooseContract
{
    interface View extends BaseView
    {
        void addNote(String msg, String note);

        void getAnalysisData(String analysis);
    }

    interface Presenter extends BasePresenter<View>
    {
        void frist();

        /**
         * The note comes first here, but in View.addNote it comes second.
         */
        void addNote(String note, String qstId);

        void getAnalysis(String qstId, String userAnswer);
    }
}
