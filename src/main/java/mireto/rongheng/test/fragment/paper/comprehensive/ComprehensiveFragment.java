/*
 * Shows one sub-question of a comprehensive question. The shared stem is rendered in a WebView,
 * and the selected sub-question is shown in a child SingleChooseFragment as an ordinary
 * single-choice question. initData reads the position and numbering from the arguments and renders
 * the numbered stem. It then either re-shows the child already tagged with this position or builds
 * a new one with converted arguments. Links tapped in the stem are opened outside the WebView.
 */
package mireto.rongheng.test.fragment.paper.comprehensive;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import mireto.rongheng.R;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.test.fragment.paper.singlechoose.SingleChooseFragment;

public class ComprehensiveFragment extends MVPBaseFragment<ComprehensiveContract.View, ComprehensivePresenter> implements ComprehensiveContract.View {

    FrameLayout fl_container;
    WebView wv_qst_content;

    private QuestionBean qstMiddleListBean;
    private int zhquestionnumber;

    private String answer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_comprehensive;
    }

    /**
     * Only position, isAllowShowParse and the question go into the arguments. initData therefore
     * reads questionnumber, questionsort and zhquestionnumber as 0, so the stem is numbered 1 and
     * the first sub-question is used.
     */
    public static ComprehensiveFragment newInstance(int position, boolean isAllowShowParse, QuestionBean qstMiddleListBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isAllowShowParse", isAllowShowParse);
        bundle.putSerializable("QstMiddleListBean", qstMiddleListBean);
        ComprehensiveFragment showdApersonFragment = new ComprehensiveFragment();
        showdApersonFragment.setArguments(bundle);
        return showdApersonFragment;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        position = bundle.getInt("position", 0);
        // The stored number is zero-based, and adding 1 gives the displayed number; for example, 4
        // becomes "5." in front of the stem.
        questionnumber = bundle.getInt("questionnumber") + 1;
        questionsort = bundle.getInt("questionsort");
        zhquestionnumber = bundle.getInt("zhquestionnumber");
        boolean isAllowShowParse = bundle.getBoolean("isAllowShowParse", false);

        qstMiddleListBean = (QuestionBean) bundle.getSerializable("QstMiddleListBean");
        // The question from the arguments is given the displayed number as its sort, which changes
        // the object returned from the arguments in place.
        qstMiddleListBean.setSort(questionnumber);
        qstId = qstMiddleListBean.getQstId();
        favoritesId = qstMiddleListBean.getFavoritesId();

        WebSettings webSettings = wv_qst_content.getSettings();
        webSettings.setSavePassword(false);
        // JavaScript must stay enabled for imgReset, which runs through a javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        wv_qst_content.setWebViewClient(new MyWebViewClient());
        wv_qst_content.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        wv_qst_content.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        wv_qst_content.loadDataWithBaseURL("https://www.questions.example", "<body>" + questionnumber + "." + qstMiddleListBean.getQstContent() + "</body>", "text/html", "utf-8", null);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        SingleChooseFragment singleChooseFragment;

        //先由TAG寻找是否有该fragment
        Fragment fragment = fragmentManager.findFragmentByTag(String.valueOf(position));
        // A child already under this position's tag, such as one restored by the fragment manager,
        // is shown again instead of being added a second time.
        if (fragment != null) {
            fragmentTransaction.show(fragment);
        } else {
            singleChooseFragment = new SingleChooseFragment();
            //把综合题的子题 转换成正常的单选题
            QuestionBean bean = qstMiddleListBean.getQueryQuestionList().get(zhquestionnumber);
            bean.setFavoritesId(favoritesId);
            Bundle args = new Bundle();
            args.putInt("position", position);
            // Subtracting 1 hands the child the same zero-based number this fragment received.
            args.putInt("questionnumber", questionnumber - 1);
            args.putInt("questionsort", questionsort);
            args.putBoolean("isAllowShowParse", isAllowShowParse);
            args.putString("testtype", "综合题");
            args.putInt("zhquestionnumber", zhquestionnumber);
            //把综合题排序的题目序号加上
            bean.setSort(zhquestionnumber + 1);
            args.putSerializable("QstMiddleListBean", bean);

            singleChooseFragment.setArguments(args);
            fragmentTransaction.add(R.id.fl_container, singleChooseFragment, String.valueOf(position));
        }

        fragmentTransaction.commit();
    }

    private void imgReset() {
        // Caps every image at the page width with proportional height and puts each image on its
        // own line.
        wv_qst_content.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " + "for(var i=0;i<objs.length;i++)  " + "{" + "var img = objs[i];       " + "img.style.maxWidth = '100%'; img.style.height = 'auto';  " + "img.style.display = 'block';  " + "}" + "})()");
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is passed to the system as a view intent, and returning true stops the
            // WebView from loading the link itself.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
    }
}
