/*
 * Shows the user's wrongly answered questions in two levels and lets them practise or delete them.
 * initData prepares the presenter and asks for level-1 categories. parsData fills the spinner with
 * their names and requests level-2 rows for the first or the chosen category, and showData puts
 * those rows into the ListView through TestErrorAdapter. Every request shows the shared progress
 * dialog, which parsData, showData and onError close. The editor button toggles a flag on the
 * level-2 data that shows or hides each row's delete icon, and a delete that gets a parsable reply
 * reloads everything from level 1.
 */
package mireto.rongheng.activity.mepage.testerrortopic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.R;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.mvp.MVPBaseActivity;
import mireto.rongheng.test.activity.practise.PractiseActivity;
import mireto.rongheng.test.activity.questioninfo.QuestionInfoActivity;
import mireto.rongheng.test.entity.TestErrorEntity;
import mireto.rongheng.test.entity.TestErrorSonEntity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.Utils;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TestErrorTopicActivity extends MVPBaseActivity<TestErrorTopicContract.View, TestErrorTopicPresenter> implements TestErrorTopicContract.View {

    /**
     * Sent as pointId in the level-1 request; it is never reassigned in this class, so every
     * level-1 load sends the same empty value.
     */
    private String pointId = "";
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.spinner)
    AppCompatSpinner spinner;
    @BindView(R.id.lv_me_error_topic)
    ListView lvMeErrorTopic;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_me_error_editor)
    ImageView ivMeErrorEditor;
    private ProgressDialog progressDialog;
    private TestErrorAdapter testErrorAdapter;
    @BindView(R.id.ll_course_none)
    LinearLayout llCourseNone;
    @BindView(R.id.tt_course_none)
    TextView ttCourseNone;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Mirrors the display flag of the level-2 data now shown: true means every row shows its
     * delete icon. showData resets it from the data, and the editor button flips it.
     */
    private boolean isBoolean = false;
    /**
     * Shared with the adapter: getView points it at each row as it binds it, and onClick points it
     * at the clicked row, so the random-practice branch reads that row's id and name.
     */
    private TestErrorSonEntity.EntityBean entity;
    private TestErrorEntity testErrorEntity;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_error_topic;
    }


    @Override
    protected void initData() {
        // Must run before any load, because it creates the Retrofit interface that both presenter
        // requests call.
        mPresenter.Frist();
        ivBack.setVisibility(View.VISIBLE);
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setText("我的错题");
        progressDialog = new ProgressDialog(this);

        getLevel1Data();
    }

    /**
     * 获取Level1层数据
     */
    private void getLevel1Data() {
        Utils.showProgressDialog(progressDialog);
        mPresenter.getLevel1Data(TestErrorTopicActivity.this, pointId);
    }


    @Override
    public void onError(String msg) {
        // A failure at either level only closes the dialog; the spinner and list keep whatever
        // they showed before.
        Utils.exitProgressDialog(progressDialog);
    }

    @Override
    public void parsData(final TestErrorEntity testErrorEntity) {
        List<String> list = new ArrayList<>();

        Utils.exitProgressDialog(progressDialog);
        // A null or empty category list switches to the empty-state layout and never requests
        // level 2.
        if (testErrorEntity.getEntity() != null && testErrorEntity.getEntity().size() > 0) {
            for (int i = 0; i < testErrorEntity.getEntity().size(); i++) {
                list.add(testErrorEntity.getEntity().get(i).getName());
            }
            llContent.setVisibility(View.VISIBLE);
            llCourseNone.setVisibility(View.GONE);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_select, list);
            adapter.setDropDownViewResource(R.layout.spinner_drop);
            spinner.setAdapter(adapter);
            // Loads the first category at once. Later picks go through the listener below, which
            // reads the entity at the spinner position, so the spinner entries must keep the order
            // of getEntity().
            getLevel2Data(testErrorEntity.getEntity().get(0).getId());
        } else {
            llContent.setVisibility(View.GONE);
            llCourseNone.setVisibility(View.VISIBLE);
            ttCourseNone.setText("暂时没有错题哦~~");
        }
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getLevel2Data(testErrorEntity.getEntity().get(position).getId());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    @Override
    public void showData(final TestErrorSonEntity testErrorSonEntity) {
        // A new adapter is built for every level-2 response rather than refilling the old one, so
        // its errorQstIds starts unset as well.
        testErrorAdapter = new TestErrorAdapter(this, testErrorSonEntity);
        // Taking the flag from the new data keeps the editor toggle in step with how the rows are
        // drawn; a null response gives false and a list of zero rows.
        isBoolean = testErrorSonEntity != null && testErrorSonEntity.isDispaly();
        ivMeErrorEditor.setVisibility(View.VISIBLE);
        lvMeErrorTopic.setAdapter(testErrorAdapter);

        Utils.exitProgressDialog(progressDialog);
    }

    /**
     * 获取Level2层数据
     */
    private void getLevel2Data(int id) {

        Utils.showProgressDialog(progressDialog);
        mPresenter.getLevel2Data(id);
    }


    @OnClick({R.id.iv_back, R.id.iv_me_error_editor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_me_error_editor:
                // Example: the flag is false, one click makes it true and setIsBoolean redraws the
                // rows with their delete icons visible; the next click hides them again.
                if (!isBoolean) {
                    isBoolean = true;
                    testErrorAdapter.setIsBoolean(true);
                } else {
                    isBoolean = false;
                    testErrorAdapter.setIsBoolean(false);
                }
                Log.i("TAG", "编辑");
                break;
        }
    }


    /**
     * 列表适配器
     */
    public class TestErrorAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * Row data comes from entityBean.getEntity(); the adapter's Context both inflates the rows
         * and starts the practice screens.
         */
        Context context;
        TestErrorSonEntity entityBean;
        /**
         * Question ids of the row last bound or clicked; onClick sets it before using it, and
         * deleteErrorTopic sends it as qstIds.
         */
        String errorQstIds;

        public TestErrorAdapter(TestErrorTopicActivity context, TestErrorSonEntity entityBean) {
            this.context = context;
            this.entityBean = entityBean;
        }


        @Override
        public int getCount() {
            // With no data the ListView draws nothing; otherwise getEntity() is expected to be
            // non-null.
            return entityBean == null ? 0 : entityBean.getEntity().size();
        }

        @Override
        public Object getItem(int position) {
            return getItemId(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Only a fresh row inflates the layout and binds a holder; recycled rows reuse the
            // holder kept in their tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.test_error_adapter_item, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder = (ViewHolder) convertView.getTag();
            // Visibility is set on every bind, recycled views included, so a row never keeps the
            // icon state of the item it showed before.
            if (entityBean.isDispaly()) {
                viewHolder.ivGuanbi.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivGuanbi.setVisibility(View.GONE);
            }
            // These shared values end up on whichever row was drawn last; onClick reloads them
            // from the clicked view's tag, so drawing order does not decide what a click acts on.
            entity = entityBean.getEntity().get(position);
            errorQstIds = entity.getErrorQstIds();
            viewHolder.testName.setText(entity.getName());
            viewHolder.testNumber.setText("共" + String.valueOf(entity.getErrorQstCount()) + "题");
            // remember the row so a click acts on its own item
            viewHolder.testAllErrorOrder.setTag(position);
            viewHolder.testAllErrorTopic.setTag(position);
            viewHolder.testRandomErrorTopic.setTag(position);
            viewHolder.ivGuanbi.setTag(position);
            // The adapter is the single listener for all four views, and onClick tells them apart
            // by view id.
            viewHolder.testAllErrorOrder.setOnClickListener(this);
            viewHolder.testAllErrorTopic.setOnClickListener(this);
            viewHolder.testRandomErrorTopic.setOnClickListener(this);
            viewHolder.ivGuanbi.setOnClickListener(this);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Every view set up in getView carries an Integer position, which picks the row whose
            // ids and name the click uses.
            if (tag instanceof Integer) {
                entity = entityBean.getEntity().get((Integer) tag);
                errorQstIds = entity.getErrorQstIds();
            }
            // A row whose id string is empty stops here with a toast, before any screen opens or
            // any delete request goes out.
            if ("".equals(errorQstIds)) {
                Utils.setToast(context, "errorQstIds不能为空");
                return;
            }

            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.test_all_error_order://顺序刷题
                    intent.setClass(context, PractiseActivity.class);
                    intent.putExtra("qstId", errorQstIds);
                    // Sequential practice passes questionsNum 0, while random practice passes 30
                    // plus the row's epId and name; both mark the type as "Error".
                    intent.putExtra("questionsNum", 0);
                    intent.putExtra("type", "Error");
                    startActivity(intent);
                    break;
                case R.id.test_all_error_topic://逐题刷题
                    // This screen receives only the question ids.
                    intent.setClass(context, QuestionInfoActivity.class);
                    intent.putExtra("qstId", errorQstIds);
                    startActivity(intent);
                    break;
                case R.id.test_random_error_topic://随机刷题
                    intent.setClass(context, PractiseActivity.class);
                    intent.putExtra("qstId", errorQstIds);
                    intent.putExtra("questionsNum", 30);
                    intent.putExtra("epId", entity.getId());
                    intent.putExtra("name", entity.getName());
                    intent.putExtra("type", "Error");
                    startActivity(intent);
                    break;
                case R.id.iv_guanbi://删除按钮
                    // Deletes the clicked row's questions; the list refreshes only once the server
                    // answers.
                    deleteErrorTopic();


                    break;

                default:
                    break;
            }
        }

        /**
         * 删除错题
         */
        private void deleteErrorTopic() {

            if ("".equals(errorQstIds)) {
                Utils.setToast(context, "errorQstIds不能为空");
                return;
            }
            // The request runs on the io scheduler and its callbacks on the main thread, so the
            // toasts and the reload in onNext may touch views. It sends the ids together with
            // Constants.ID, the token and the token time.
            RetrofitManager.getInstance().create(ErrorTestApi.class)
                    .deleteErrorTopic(errorQstIds, Constants.ID, Constants.getToken(), Constants.getTime())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("TAG", "TestErrorAdapter删除错题失败=" + e.getMessage());
                            Utils.setToast(context, "删除失败");
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // The body is decoded with the platform default charset and parsed
                                // as JSON; a missing "success" or "message" key throws
                                // JSONException, which is only logged, so the list is not
                                // reloaded.
                                String s = new String(responseBody.bytes());
                                JSONObject jsonObject = new JSONObject(s);
                                jsonObject.getBoolean("success");
                                String message = jsonObject.getString("message");

                                Utils.setToast(context, message);
                                // Shows the dialog again and starts over from level 1, so parsData
                                // rebuilds the spinner and reloads the first category.
                                getLevel1Data();


                            } catch (JSONException e) {
                                Log.i("TAG", "TestErrorAdapter删除错题成功解析错误=" + e.getMessage());
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }

        public void setIsBoolean(boolean isBoolean) {
            // The flag lives on the data object, which getView reads for every row;
            // notifyDataSetChanged makes the visible rows redraw with the new state.
            entityBean.setDispaly(isBoolean);
            TestErrorAdapter.this.notifyDataSetChanged();

        }

        /**
         * Kept in each row's tag. ButterKnife.bind fills its fields through the generated
         * ViewHolder_ViewBinding.
         */
        class ViewHolder {
            @BindView(R.id.test_name)
            TextView testName;
            @BindView(R.id.test_number)
            TextView testNumber;
            @BindView(R.id.test_all_error_topic)
            TextView testAllErrorTopic;
            @BindView(R.id.test_random_error_topic)
            TextView testRandomErrorTopic;
            @BindView(R.id.test_all_error_order)
            TextView testAllErrorOrder;
            @BindView(R.id.iv_guanbi)
            ImageView ivGuanbi;

            ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * Delete endpoint; every argument goes into the query string of the POST.
     */
    private interface ErrorTestApi {
        @POST("/webapp/exam/deleteErrorQst")
        Observable<ResponseBody> deleteErrorTopic(
                @Query("qstIds") String qstIds,
                @Query("userId") int userId,
                @Query("token") String token,
                @Query("tokenTime") String tokenTime);
    }
}
