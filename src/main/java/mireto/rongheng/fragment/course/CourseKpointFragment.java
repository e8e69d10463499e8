/*
 * Lists the courses bundled in a course package and, on a tap, fetches that course's details and
 * opens the detail screen. initView inflates the layout and takes the CoursePlayEntity.EntityBean
 * from the arguments. initData, which needs that entity, wraps it in CurseKpointAdapter. Row
 * positions in the adapter and in onItemClick both index the same getCourseListOfPackge list. A
 * click calls getCourseDetailsData, which sends the request off the main thread, shows a loading
 * dialog until a reply or error arrives, and on success passes the raw JSON reply to
 * CourseDetailsActivity.
 */
package mireto.rongheng.fragment.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import mireto.rongheng.R;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.base.BaseFragment;
import mireto.rongheng.course96k.ToastUtil;
import mireto.rongheng.entity.CoursePlayEntity;
import mireto.rongheng.http.RetrofitManager;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CourseKpointFragment extends BaseFragment {
    @BindView(R.id.lv_kpoint)
    ListView lvKpoint;
    Unbinder unbinder;
    private CurseKpointAdapter curseKpointAdapter;
    /**
     * Set in initView and shared by the adapter and the click handler, so both work from the same
     * course list.
     */
    private CoursePlayEntity.EntityBean entity;


    @Override
    public View initView() {
        View inflate = View.inflate(mContext, R.layout.kpoint_fragment, null);
        unbinder = ButterKnife.bind(this, inflate);
        // This must run before initData, which hands the entity to the adapter; the key differs
        // from the one CourseIntroduceFragment reads.
        entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("directorySerializable");
        getArguments().getString("coursedirectoryID");
        entity.getisIsok();

        return inflate;
    }

    @Override
    public void registerListener() {
        lvKpoint.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // position maps straight to getCourseListOfPackge because the adapter builds one row per
        // element of that same list; for example, tapping the third row sends the third course's
        // id.
        int courseId = entity.getCourseListOfPackge().get(position).getCourseId();
        getCourseDetailsData(String.valueOf(courseId));//获取课程详情页的所有数据
    }


    @Override
    public void initData() {
        super.initData();
        curseKpointAdapter = new CurseKpointAdapter(mContext, entity);
        lvKpoint.setAdapter(curseKpointAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Turns each entry of the package's course list into one row, reusing recycled views through a
     * KpointViewHolder kept in the view's tag.
     */
    public class CurseKpointAdapter extends BaseAdapter {

        private Context context;

        private CoursePlayEntity.EntityBean kpointEntity;

        public CurseKpointAdapter(Context mContext, CoursePlayEntity.EntityBean kpointEntity) {
            this.context = mContext;
            this.kpointEntity = kpointEntity;
        }

        @Override
        public int getCount() {
            // A null course list counts as empty, so no rows are shown.
            return kpointEntity.getCourseListOfPackge() == null ? 0 : kpointEntity.getCourseListOfPackge().size();
        }

        @Override
        public Object getItem(int i) {
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            KpointViewHolder kpointViewHolder;
            // A new row is inflated only when there is no view to recycle; otherwise the stored
            // holder is reused, so the code below must overwrite every view of the row.
            if (view == null) {
                view = View.inflate(context, R.layout.item_kponit, null);
                kpointViewHolder = new KpointViewHolder(view);
                view.setTag(kpointViewHolder);
            } else {
                kpointViewHolder = (KpointViewHolder) view.getTag();
            }
            //图片
            String logo = kpointEntity.getCourseListOfPackge().get(i).getLogo();
            Glide.with(context).load("https://www.course-portal.example" + logo).into(kpointViewHolder.courseImage);
            //课程名称
            kpointViewHolder.courseName.setText(kpointEntity.getCourseListOfPackge().get(i).getCourseName());
            //课程当前价格
            kpointViewHolder.playNum.setText(String.valueOf(kpointEntity.getCourseListOfPackge().get(i).getCurrentPrice()));
            //课程浏览量
            kpointViewHolder.tvKpoinBrowse.setText(String.valueOf(kpointEntity.getCourseListOfPackge().get(i).getPageViewcount()) + "人浏览");
            //老师
            String s = null; //s是最后显示的已拼接完成的值
            String joinedNames = "";
            // The teacher list comes from the package entity, not from the row's course, so every
            // row shows the same lecturer text.
            int teacherCount = kpointEntity.getTeacherList().size();
            ArrayList<String> list = new ArrayList<>();
            for (int j = 0; j < teacherCount; j++) {
                // Null teacher entries are skipped and add no name.
                if (kpointEntity.getTeacherList().get(j) != null) {
                    String name = kpointEntity.getTeacherList().get(j).getName();
                    list.add(name);
                }
            }
            // Names X and Y build "X,Y," and give s = "X,Y". With no names the loop never runs, s
            // stays null, and the label shows no text.
            for (int k = 0; k < list.size(); k++) {
                joinedNames += list.get(k) + ",";  //进行拼接数据
                if (k == list.size() - 1) {
                    s = joinedNames.substring(0, joinedNames.length() - 1);  //最后一次拼接的判断，用于解决去除最后一次拼接值的","
                }
            }
            kpointViewHolder.tvLecturer.setText(s); //拼接后的最终显示
            return view;
        }


        class KpointViewHolder {
            @BindView(R.id.courseImage)
            ImageView courseImage;
            @BindView(R.id.courseName)
            TextView courseName;
            @BindView(R.id.tv_lecturer)
            TextView tvLecturer;
            @BindView(R.id.playNum)
            TextView playNum;
            @BindView(R.id.tv_kpoin_browse)
            TextView tvKpoinBrowse;

            KpointViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }

    /**
     * Sends the course id together with the stored token, token time and user id. The dialog shown
     * here is dismissed in both onError and onNext.
     */
    private void getCourseDetailsData(final String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", Constants.getToken());
        params.put("tokenTime", Constants.getTime());
        params.put("courseId", id);
        params.put("userId", String.valueOf(Constants.ID));
        DialogUtil.showLoadingDialog(getActivity());
        // The request runs on the IO scheduler and callbacks run on the main thread, so the
        // toasts, dialog and activity start below all happen on the UI thread.
        RetrofitManager.getInstance().create().getCourseData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil.cancelLoadingDialog();
                        ToastUtil.showShort("网络请求失败，请稍后重试");
                    }

                    @Override
                    public void onNext(Object json) {
                        DialogUtil.cancelLoadingDialog();
                        // The reply arrives as a generic object, so Gson turns it back into a JSON
                        // string before it is parsed; the detail activity receives that same
                        // string.
                        String s = new Gson().toJson(json);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // "message" is optional; a missing or unreadable "success" is reported
                            // to the user.
                            String message = jsonObject.optString("message");
                            boolean success = jsonObject.getBoolean("success");
                            // The detail screen opens only when success is true; every other
                            // outcome leaves the user on this list with a toast.
                            if (success) {
                                CourseDetailsActivity.startCourseDetailsActivity(getActivity(), s);
                            } else {
                                ToastUtil.showShort(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showShort("课程详情获取失败，请稍后重试");
                        }

                    }
                });
    }
}
