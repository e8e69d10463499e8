/*
 * Shows one composite question: a WebView holds the numbered stem and a list holds its
 * sub-questions, whose analysis is revealed by pulling. newInstance packs the arguments, and
 * initData reads them back after calling frist so that the presenter can send requests. A finished
 * pull asks the presenter for every sub-question's analysis, and each reply returns through
 * showAnalysis to the adapter. Tapping a sub-question's note icon opens an edit dialog, and a
 * saved note comes back through addNote, which closes that dialog.
 */
package mireto.rongheng.test.fragment.paper.comprehensive_order;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.Interface.Callback;
import mireto.rongheng.test.adapter.ComprehensiveOrderAdapter;
import mireto.rongheng.test.entity.bean.QuestionBean;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.MyWebViewClient;
import mireto.rongheng.view.PullView;

import org.json.JSONObject;

public class ComprehensiveOrderFragment extends MVPBaseFragment<ComprehensiveOrderContract.View, ComprehensiveOrderPresenter> implements ComprehensiveOrderContract.View, PullView.OnPullListener, BaseQuickAdapter.OnItemChildClickListener, ComprehensiveOrderAdapter.OnComprehensiveOrderListener {
    private QuestionBean qstMiddleListBean ;
    private ComprehensiveOrderAdapter mAdapter;
    WebView wv_qst_content;
    RecyclerView rv_content;
    PullView pullView;
    private Dialog noteDialog;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_comprehensice_order;
    }


    /**
     * The argument keys here must match the ones initData reads, and the bean goes in as
     * Serializable, so QuestionBean has to stay serializable.
     */
    public static ComprehensiveOrderFragment newInstance(int position,boolean isAllowShowParse, QuestionBean questionBean){
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putBoolean("isAllowShowParse",isAllowShowParse);
        bundle.putSerializable("QstMiddleListBean",questionBean);
        ComprehensiveOrderFragment comprehensiceOrderFragment = new ComprehensiveOrderFragment();
        comprehensiceOrderFragment.setArguments(bundle);
        return comprehensiceOrderFragment;
    }

    @Override
    public void initData() {
        // Must run before any pull or note save, because it creates the request interface the
        // presenter uses.
        mPresenter.frist();
        wv_qst_content.getSettings().setSavePassword(false);
        wv_qst_content.setWebViewClient(new MyWebViewClient(wv_qst_content));
        // A transparent colour plus zero alpha leaves the WebView transparent, so the layout behind it
        // shows through.
        wv_qst_content.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        wv_qst_content.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

        rv_content.setLayoutManager(new LinearLayoutManager(getContext()));

        //获取传入参数
        Bundle arguments = getArguments();

        position = arguments.getInt("position");
        boolean isAllowShowParse = arguments.getBoolean("isAllowShowParse");
        qstMiddleListBean = (QuestionBean) arguments.getSerializable("QstMiddleListBean");
        // Sort is one-based for display, so position 0 shows as "1." at the start of the stem.
        qstMiddleListBean.setSort(position + 1);
        String qstStr = "<span style='float: left;font-size:18px'>" + qstMiddleListBean.getSort() + "." + qstMiddleListBean.qstTypeToStr() + qstMiddleListBean.getQstContent() + "</span>";

        qstId = qstMiddleListBean.getQstId();
        favoritesId = qstMiddleListBean.getFavoritesId();
        // The base URL lets relative links or images in the question HTML resolve against that
        // host.
        wv_qst_content.loadDataWithBaseURL("https://www.exam-portal.example", qstStr, "text/html", "utf-8", null);
        resetQuestionNum(position);
        // Without permission to show analysis the pull view is hidden, so no pull reaches pullEnd
        // from this page.
        if (isAllowShowParse) {
            pullView.setVisibility(View.VISIBLE);
        } else {
            pullView.setVisibility(View.GONE);
        }
        // The adapter gets the parent bean, its sub-question list, the child fragment manager and
        // the same permission flag, and this fragment handles its child clicks and order
        // callbacks.
        mAdapter = new ComprehensiveOrderAdapter(R.layout.item_comprehensive_order, qstMiddleListBean, qstMiddleListBean.getQueryQuestionList(), getChildFragmentManager(), isAllowShowParse);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnComprehensiveOrderListener(this);
        rv_content.setAdapter(mAdapter);
        pullView.setOnPullListener(this);
    }
    /**
     * Gives every sub-question the zero-based position, so for position 2 the stem reads 3 while
     * each sub-question's sort is 2. The list must be non-null.
     */
    private void resetQuestionNum(int position){
        List<QuestionBean> queryQuestionList = qstMiddleListBean.getQueryQuestionList();
        for (QuestionBean questionBean : queryQuestionList) {
            questionBean.setSort(position);
        }
    }

    @Override
    public void pullEnd() {
        //判断是否已经显示了
        if (!mAdapter.isParsingShow()) {

            // One request goes out per sub-question, and once the adapter shows analysis a further
            // pull sends nothing.
            mPresenter.requestAnalysis(qstMiddleListBean.getQueryQuestionList());
        }
    }

    @Override
    public void showAnalysis(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            boolean success = jsonObject.getBoolean("success");
            // entity is read before success is checked, so a reply without it throws and is only
            // logged by the catch below, even when success is false.
            JSONObject entity1 = jsonObject.getJSONObject("entity");
            if (success) {
                //解析一次后之后每次点击就直接显示
                if (!mAdapter.isParsingShow()) {
                    mAdapter.showAnalysis();
                }
                // This runs once per sub-question reply, so the first successful reply reveals the
                // analysis and later ones only add notes. getString throws if examNote is absent,
                // which lands in the catch, and an empty string means there is no note.
                String examNoteStr = entity1.getString("examNote");
                if (TextUtils.isEmpty(examNoteStr)){
                    return;
                }
                // A non-empty examNote is read as an object with qstId and noteContent, and the
                // note is attached to the matching sub-question.
                JSONObject jsonObject1 = entity1.getJSONObject("examNote");
                if (jsonObject1!=null){
                    int questionId = jsonObject1.getInt("qstId");
                    String noteContent = jsonObject1.getString("noteContent");
                    mAdapter.setQuestionNote(questionId, noteContent);
                }
            }
        } catch (Exception e) {
            Log.e("TAG", "获取解析数据解析数据失败：" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void toast(String text) {
        Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addNote(String msg) {
        // noteDialog is assigned in the dialog callback just before the presenter saves, and the
        // presenter calls this only after a successful save.
        noteDialog.dismiss();
        toast(msg);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
         // iv_packup collapses the analysis, while iv_note_edit_parsing opens the note editor for
         // the tapped sub-question.
         if (view.getId() == R.id.iv_packup) {//点击了收起
            mAdapter.hideAnalysis();
        } else if (view.getId() == R.id.iv_note_edit_parsing) {
            String noteContent = mAdapter.getData().get(position).getNoteContent();
            // The tapped item's id overwrites the parent id set in initData, so the callback below
            // saves the note against that sub-question.
            qstId = mAdapter.getData().get(position).getId();
            DialogUtil.correctDialog(getActivity(), "笔记", noteContent, new Callback() {
                @Override
                public void back(final Dialog dialog, final String note) {
                    // The dialog stays open on empty input. Otherwise the note is sent, and
                    // addNote closes the dialog once the note is saved.
                    if (TextUtils.isEmpty(note)){
                        ToastUtil.showShort("输入的内容不能为空");
                        return;
                    }
                    // A failed save leaves this dialog open, and the server message is shown as a
                    // toast instead.
                    noteDialog = dialog;
                    mPresenter.addNote(qstId, note);
                }
            });
        }
    }

    @Override
    public void onAddNote(int qstId, String note) {

    }
}
