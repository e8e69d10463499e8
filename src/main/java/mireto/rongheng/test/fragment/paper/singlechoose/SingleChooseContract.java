package mireto.rongheng.test.fragment.paper.singlechoose;

import mireto.rongheng.mvp.BasePresenter;
import mireto.rongheng.mvp.BaseView;

public class SingleChooseContract
{
    interface View extends BaseView
    {
        void addNote(String s, String id);

        void getAnalysisData(String analysis);
    }

    interface Presenter extends BasePresenter<View>
    {
        void frist();

        /**
         * The id comes first here, but in View.addNote the id comes second.
         */
        void addNote(String id, String content);

        void getAnalysis(String analysis, String questionId);
    }
}
