package mireto.rongheng.test.Interface;

/**
 * 用户回答的问题
 */
public interface AnswerInterface {
    //用户回答大题中子标题的问题  answer=(id/pointID)  paper=在currentQuestionBeanData的位置 subpager=大题里面子数据 position=子在List<QuestionBean> queryQuestionList位置的
    void setUserAnswer(int paper,int subpager,int position, String answer);

    //用户回答大题的问题  answer=(id/pointID)
    void setUserAnswer(int paper,int position, String answer);

    //填空题的答案
    void setUserFillList(int paper,int subpager,int position, int posIndex,String result);

    //填空题的答案
    void setUserFillList(int paper,int position,int posIndex, String result);
}
