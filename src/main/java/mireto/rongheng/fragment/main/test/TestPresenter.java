/*
 * Fetches exam data through an API object built by Retrofit and shows a bottom dialog for choosing
 * a subject. Frist must run first, because every request method dereferences the testInterface it
 * creates. Each request goes through setRequestData, whose listener receives the body as a string.
 * Two responses are parsed with Gson into TestFragmnetEntity and handed to the view; the
 * paper-details body is passed raw to TestDetailsActivity. TestDialog stores the context and
 * subject list in fields that testDialogInitView and onItemClick read later. A grid click reports
 * the choice to the view, saves it under "subjectid" and "subjectName", and dismisses; the saved
 * "subjectid" then decides whether the next dialog can be cancelled.
 */
package mireto.rongheng.fragment.main.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.api.ConfigurationApi;
import mireto.rongheng.entity.bean.SPTestBean;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.BasePresenterImpl;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.test.adapter.GvTestDialogAdapter;
import mireto.rongheng.test.entity.TestFragmnetEntity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.SPCacheUtils;

public class TestPresenter extends BasePresenterImpl<TestContract.View> implements TestContract.Presenter, AdapterView.OnItemClickListener {
    /**
     * Null until Frist runs, so any request made before it throws.
     */
    private ConfigurationApi testInterface;
    /**
     * The most recent dialog is kept so a second TestDialog call can see whether one is still on
     * screen.
     */
    private Dialog dialog;
    private Context testContext;
    private GridView gvTestDialog;
    private View viewTestDialog;
    private String subjectId;
    private List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList;
    /**
     * Grid data whose positions match the grid's positions: index 0 is the "全部" entry with id "0",
     * followed by one entry per subject.
     */
    private List<SPTestBean> testList;
    private String subjectName;

    @Override
    public void Frist() {
        testInterface = RetrofitManager.getInstance().create();
    }

    @Override
    public void getNetTestInfo(String subJectID, Context context) {
        // Token and time come from Constants on every call; the parsed entity goes to
        // testInfoResoponse.
        setRequestData(testInterface.getTestFragmentData(Constants.getToken(), Constants.getTime(),subJectID),  new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String requestBody) {
                TestFragmnetEntity testFragmnetEntity = gson.fromJson(requestBody, TestFragmnetEntity.class);
                mView.testInfoResoponse(testFragmnetEntity);
            }

        });
    }



    @Override
    public void getNetTestListInfo(String subJectID, Context mContext) {
        // Only page 1 with 10 items is requested; the orderby value is sent as given.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        hashMap.put("currentPage", "1");
        hashMap.put("pageSize", "10");
        hashMap.put("subjectId", subJectID);
        hashMap.put("orderby", "4");
        setRequestData(testInterface.getTestFragmentInfoData(hashMap),  new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String requestBody) {
                TestFragmnetEntity testFragmnetEntity = gson.fromJson(requestBody, TestFragmnetEntity.class);
                mView.testListInfoResponse(testFragmnetEntity);
            }

        });
    }

    @Override
    public void TestDialog(Context context, List<TestFragmnetEntity.EntityBean.ExamSubjectListBean> examSubjectList) {
        // A call while the dialog is showing does nothing; a dismissed dialog is replaced by a new
        // one.
        if (dialog != null){
            if (dialog.isShowing()) {
                return;
            }
        }
        this.testContext = context;
        this.examSubjectList = examSubjectList;
        dialog = new Dialog(context, R.style.test_dialog);
        // The two flags track openings: testDialogInitView sets "test_qiehuan_no_one" on every
        // opening, so it is false only on the first ever opening, and this branch can run only
        // from the second one.
        boolean test_qiehuan = SPCacheUtils.getBoolean(context, "test_qiehuan");
        boolean testNoOne = SPCacheUtils.getBoolean(context, "test_qiehuan_no_one");
        String subjectid = SPCacheUtils.getString(context, "subjectid");
        Log.i("TAG", "...==" + test_qiehuan);
        if (!test_qiehuan && testNoOne) {
            SPCacheUtils.putBoolean(context, "test_qiehuan", true);
            //              点击其他地方
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(false);
        }
        // With no saved subject the user must pick one, so back cannot cancel; this overrides the
        // cancelable value set just above.
        if (TextUtils.isEmpty(subjectid)) {
            dialog.setCancelable(false);
        } else {
            dialog.setCancelable(true);
        }



        // Inflated with a null parent, since setContentView attaches it to the dialog.
        viewTestDialog = LayoutInflater.from(context).inflate(R.layout.test_fragment_dialog, null);
        dialog.setContentView(viewTestDialog);
        // testNoOne is read before testDialogInitView sets the flag, so it still reflects whether
        // the dialog had opened before.
        testDialogInitView(testNoOne);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //设置弹出的动画效果
        window.setWindowAnimations(R.style.select_anim);
        dialog.show();
    }

    @Override
    public void getTestDetailsData(final Activity activity, final int paperId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("token", Constants.getToken());
        hashMap.put("tokenTime", Constants.getTime());
        // paperId and Constants.ID are turned into strings by concatenation.
        hashMap.put("paperId",""+paperId);
        hashMap.put("userId",""+Constants.ID);
        setRequestData(testInterface.getTestDetailsData(hashMap),  new OnResponseBodyListener() {
            @Override
            public void onRequestBodyListener(String requestBody) {
                // The body is passed on unparsed; TestDetailsActivity receives the raw string.
                TestDetailsActivity.startActivity(activity,paperId,requestBody);
            }

        });
    }

    private void testDialogInitView(boolean testNoOne) {
        // Marks the dialog as opened once, so later openings read testNoOne as true.
        SPCacheUtils.putBoolean(testContext, "test_qiehuan_no_one", true);
        gvTestDialog = (GridView) viewTestDialog.findViewById(R.id.gv_test_dialog);
        //        设置GridView 被点击时的背景
        gvTestDialog.setSelector(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout ll_gv_dialog = (LinearLayout) viewTestDialog.findViewById(R.id.ll_gv_dialog);
        // Only on the first ever opening does a tap on the outer layout dismiss the dialog.
        if (!testNoOne) {
//          点击其他地方
            ll_gv_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // Rebuilt on each opening; subjects 12 "A" and 15 "B" give "0" 全部, "12" A, "15" B.
        testList = new ArrayList<>();
        testList.add(new SPTestBean("0", "全部"));
        for (int i = 0; i < examSubjectList.size(); i++) {
            testList.add(new SPTestBean(String.valueOf(examSubjectList.get(i).getSubjectId()), examSubjectList.get(i).getSubjectName()));
        }
        GvTestDialogAdapter gvTestDialogAdapter = new GvTestDialogAdapter(testContext, testList);
        gvTestDialog.setAdapter(gvTestDialogAdapter);

        // The presenter is the listener, so clicks arrive in onItemClick below.
        gvTestDialog.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (testList != null) {
            // position indexes testList directly because the adapter was built from this same
            // list.
            subjectId = testList.get(position).getSubjectId();
            subjectName = testList.get(position).getSubjectName();
            mView.testDialogCallBack(subjectId, subjectName);
            // The saved id makes the next dialog cancelable, and "0" is stored when "全部" is
            // chosen.
            SPCacheUtils.putString(testContext, "subjectid", String.valueOf(subjectId));
            SPCacheUtils.putString(testContext, "subjectName", subjectName);
            dialog.dismiss();
        }
    }


}
