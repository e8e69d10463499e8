/*
 * Shows one course's introduction: an HTML description in a WebView, plus two lists of outstanding
 * teachers and recommended courses, all built from the same CoursePlayEntity.EntityBean passed in
 * the fragment arguments. initView inflates the layout and binds the views. initData must run
 * after it, because it fills those bound views. Each section is hidden when it has nothing to
 * show, and onDestroyView releases the bindings.
 */
package mireto.rongheng.fragment.course;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import mireto.rongheng.R;
import mireto.rongheng.adapter.GoodTeacher;
import mireto.rongheng.adapter.RecommendBaseAdapter;
import mireto.rongheng.base.BaseFragment;
import mireto.rongheng.entity.CoursePlayEntity;
import mireto.rongheng.utils.MyWebViewClient;
import mireto.rongheng.view.NoScrollListView;

import org.greenrobot.eventbus.EventBus;

public class CourseIntroduceFragment extends BaseFragment {
    @BindView(R.id.wb_course_introduce)
    WebView wbCourseIntroduce;
    @BindView(R.id.tv_good_teacher)
    TextView tvGoodTeacher;
    @BindView(R.id.lv_good_teacher)
    NoScrollListView lvGoodTeacher;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.lv_recommend)
    NoScrollListView lvRecommend;
    Unbinder unbinder;
    /**
     * Read from the arguments in initData; the WebView content and both adapters come from it.
     */
    private CoursePlayEntity.EntityBean entity;
    private GoodTeacher goodTeacher;
    private RecommendBaseAdapter recommendBaseAdapter;

    @Override
    public View initView() {
        View inflate = View.inflate(mContext, R.layout.course_introduce, null);
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void registerListener() {

    }

    @Override
    public void initData() {
        super.initData();
        // Precondition: the arguments carry the entity under this key, because entity is
        // dereferenced right after this line.
        entity = (CoursePlayEntity.EntityBean) getArguments().getSerializable("courseIntroduceID");
        WebSettings settings = wbCourseIntroduce.getSettings();
        settings.setSavePassword(false);//不记录密码
        wbCourseIntroduce.setWebViewClient(new MyWebViewClient(wbCourseIntroduce));
        // The HTML is loaded as a string against a fixed base URL, so relative links and images in
        // the description resolve against that host.
        wbCourseIntroduce.loadDataWithBaseURL("https://www.course-portal.example", entity.getCourse().getContext(), "text/html", "utf-8", null);//网络地址

        //优秀教师
        goodTeacher = new GoodTeacher(mContext, entity);
        lvGoodTeacher.setAdapter(goodTeacher);

        //推荐课程
        recommendBaseAdapter = new RecommendBaseAdapter(mContext, entity, "RECOMMEND");
        lvRecommend.setAdapter(recommendBaseAdapter);
        // Visibility is decided after the adapters exist, from their counts. For example, a course
        // with no teachers gives getCount() 0, which hides both the heading and the list and
        // leaves no empty section on screen.
        wbCourseIntroduce.setVisibility(TextUtils.isEmpty(entity.getCourse().getContext()) ? View.GONE : View.VISIBLE);
        tvGoodTeacher.setVisibility(goodTeacher.getCount() > 0 ? View.VISIBLE : View.GONE);
        lvGoodTeacher.setVisibility(goodTeacher.getCount() > 0 ? View.VISIBLE : View.GONE);
        tvRecommend.setVisibility(recommendBaseAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        lvRecommend.setVisibility(recommendBaseAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so no code may touch them after this point.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
