/*
 * Shows one question by reading its position and its QuestionBean from the fragment arguments and
 * building child QuestionDetailFragments through the child fragment manager. A question of type 4
 * has its shared content rendered as HTML in a WebView inside the split layout. Its sub-questions
 * then each get their own detail fragment in the linear container. Any other type shows the frame
 * container and gets a single detail fragment. initData dereferences the four view fields, so they
 * must already be bound when it runs.
 */
package mireto.rongheng.test.fragment.questioninfo;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.MyWebViewClient;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.test.fragment.QuestionDetailFragment;
import mireto.rongheng.view.SplitLayout;

/**
 * 用于展示题目内容
 */
public class QuestionInfoFragment extends MVPBaseFragment
        <QuestionInfoContract.View, QuestionInfoPresenter> implements
        QuestionInfoContract.View {

    /**
     * Filled by the generated binding class and set back to null when it unbinds.
     */
    WebView wvQstContent;
    LinearLayout llQstContainer;
    SplitLayout slQuestion;
    FrameLayout flQuestion;


    private QuestionBean entityBean;

    Unbinder unbinder;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_question_info;
    }


    @Override
    public void initData() {
        //获得Bundle对象
        Bundle arguments = getArguments();
        //获得序号
        int sort = arguments.getInt("sort");
        //获得内容的Bean对象
        entityBean = (QuestionBean) arguments.getSerializable("entityBean");
        //获得ChildFragmentManager 开启事务
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Type 4 is the only case whose content holds sub-questions; every other type is shown as
        // one detail fragment.
        if (entityBean.getQstType() == 4) {
            //可见
            slQuestion.setVisibility(View.VISIBLE);
            //获得WebView的设置对象
            WebSettings webSettings = wvQstContent.getSettings();
            //不保存密码
            webSettings.setSavePassword(false);
            //设置WebViewClient
            wvQstContent.setWebViewClient(new MyWebViewClient(wvQstContent));
            // 去除黑色背景
            wvQstContent.setBackgroundColor(Color.TRANSPARENT);
            // Setting the color alone may leave the view's background drawable opaque, so its
            // alpha is also forced to 0.
            wvQstContent.getBackground().setAlpha(0);
            //解析的内容
            String s = entityBean.getQstContent();
            //添加解析的内容
            wvQstContent.loadDataWithBaseURL("https://www.question-site.example", s, "text/html", "utf-8", null);
            //遍历集合
            for (int i = 0; i < entityBean.getQueryQuestionList().size(); i++) {
                //获得对象
                QuestionBean questionBean = entityBean.getQueryQuestionList().get(i);
                //设置序号
                questionBean.setSort(i + 1);
                QuestionDetailFragment detailFragment = new QuestionDetailFragment();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("QuestionBean", questionBean);
                detailFragment.setArguments(bundle1);
                // Every sub-question fragment goes into the same container, stacking in list
                // order.
                transaction.add(R.id.ll_qst_container, detailFragment);

            }
            // Committed once after the loop, so all sub-question fragments are added in a single
            // transaction.
            transaction.commit();
        } else {
            //可见
            flQuestion.setVisibility(View.VISIBLE);
            //设置题号
            entityBean.setSort(sort + 1);
            //添加数据
            QuestionDetailFragment detailFragment = new QuestionDetailFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("QuestionBean", entityBean);
            detailFragment.setArguments(bundle1);
            transaction.add(R.id.fl_question, detailFragment);
            transaction.commit();
        }


    }


}
