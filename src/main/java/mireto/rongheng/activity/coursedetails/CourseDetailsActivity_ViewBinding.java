/*
 * Connects CourseDetailsActivity's view fields to the views in its layout and routes ten clickable
 * views to the activity's single onViewClicked handler. The constructor looks up each view in
 * source and fails if one is missing or has the wrong type. It keeps every clickable view in a
 * field of its own. unbind undoes this work: it nulls the activity's fields, detaches every
 * listener it set and clears target, so it can succeed only once per binding.
 */
package mireto.rongheng.activity.coursedetails;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.MyRatingBar;
import mireto.rongheng.view.TitleBar;

/**
 * Provides unbinding for {@link CourseDetailsActivity} at binding time.
 *
 */
@SuppressWarnings("unchecked")
public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {

    /**
     * Non-null from construction until unbind. A null value here is what makes a second unbind
     * throw.
     */
    protected T target;
    /**
     * Each of these fields holds one clickable view so that unbind can remove its listener, even
     * where the activity keeps no field for that view.
     */
    private View view2131297135;
    private View view2131297293;
    private View view2131297174;
    private View view2131297156;
    private View view2131296472;
    private View view2131296418;
    private View view2131298492;
    private View view2131296489;
    private View view2131297779;
    private View view2131296952;


    public CourseDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;
        // The description string is used only in the error message if the lookup fails.
        target.title_hide = Utils.findRequiredViewAsType(source, R.id.title_, "field 'title_hide'", TitleBar.class);
        // findRequiredView returns the plain View, so the same object can be cast into the field
        // and also given a listener.
        View view2 = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // castView checks the type and fails if the view is not an ImageView.
        target.ivBack = Utils.castView(view2, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view2131297135 = view2;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap runs onViewClicked once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every handler passes the clicked view to the same method, so onViewClicked must
                // tell the views apart by their id.
                target.onViewClicked(p0);
            }
        });
        // view2 is reused for each clickable view. Its value is copied into a dedicated field
        // before the next lookup replaces it.
        view2 = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = Utils.castView(view2, R.id.iv_share, "field 'ivShare'", ImageView.class);
        view2131297293 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.iv_download, "field 'ivDownload' and method 'onViewClicked'");
        target.ivDownload = Utils.castView(view2, R.id.iv_download, "field 'ivDownload'", ImageView.class);
        view2131297174 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views without a click handler are looked up and typed in one step, and this object keeps
        // no field for them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view2 = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
        target.ivCollection = Utils.castView(view2, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
        view2131297156 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layerImage = Utils.findRequiredViewAsType(source, R.id.layerImage, "field 'layerImage'", ImageView.class);
        target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
        view2 = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
        target.btCourseBuy = Utils.castView(view2, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
        view2131296472 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
        target.tvCourseSourPrice = Utils.findRequiredViewAsType(source, R.id.tv_course_sour_price, "field 'tvCourseSourPrice'", TextView.class);
        target.rlBottomCourse = Utils.findRequiredViewAsType(source, R.id.rl_bottom_course, "field 'rlBottomCourse'", RelativeLayout.class);
        target.rlCourseComment1 = Utils.findRequiredViewAsType(source, R.id.rl_course_comment, "field 'rlCourseComment1'", LinearLayout.class);
        target.rtComments = Utils.findRequiredViewAsType(source, R.id.rt_comments, "field 'rtComments'", MyRatingBar.class);
        target.btComments = Utils.findRequiredViewAsType(source, R.id.bt_comments, "field 'btComments'", Button.class);
        target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
        view2 = Utils.findRequiredView(source, R.id.bg_comment, "field 'bgComment' and method 'onViewClicked'");
        // bgComment is typed as a plain View in the activity, so no cast is made.
        target.bgComment = view2;
        view2131296418 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
        target.tvCourseData = Utils.findRequiredViewAsType(source, R.id.tv_course_data, "field 'tvCourseData'", TextView.class);
        target.tvPurchase = Utils.findRequiredViewAsType(source, R.id.tv_purchase, "field 'tvPurchase'", TextView.class);
        target.viewpageFragment = Utils.findRequiredViewAsType(source, R.id.viewpage_fragment, "field 'viewpageFragment'", ViewPager.class);
        target.courseTablayout = Utils.findRequiredViewAsType(source, R.id.course_tablayout, "field 'courseTablayout'", TabLayout.class);
        target.rlCoupons = Utils.findRequiredViewAsType(source, R.id.rl_coupons, "field 'rlCoupons'", RelativeLayout.class);
        view2 = Utils.findRequiredView(source, R.id.tv_lingjuan, "field 'tvLingJuan' and method 'onViewClicked'");
        target.tvLingJuan = Utils.castView(view2, R.id.tv_lingjuan, "field 'tvLingJuan'", TextView.class);
        view2131298492 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
        target.rtScore = Utils.findRequiredViewAsType(source, R.id.rt_score, "field 'rtScore'", MyRatingBar.class);
        view2 = Utils.findRequiredView(source, R.id.bt_score, "field 'btScore' and method 'onViewClicked'");
        target.btScore = Utils.castView(view2, R.id.bt_score, "field 'btScore'", Button.class);
        view2131296489 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The activity has no field for playVideostart or ib_information, so only this object
        // keeps them, for unbind.
        view2131297779 = Utils.findRequiredView(source, R.id.playVideostart, "method 'onViewClicked'");
        view2131297779.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view2131296952 = Utils.findRequiredView(source, R.id.ib_information, "method 'onViewClicked'");
        view2131296952.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    @Override
    public void unbind() {
        // A local copy is checked so that a repeated unbind fails at once rather than running on
        // null fields.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Every activity field set in the constructor is cleared, leaving the activity with no
        // references to its views.
        target.title_hide = null;
        target.ivBack = null;
        target.ivShare = null;
        target.ivDownload = null;
        target.tvTitle = null;
        target.ivCollection = null;
        target.layerImage = null;
        target.courseImage = null;
        target.btCourseBuy = null;
        target.tvCoursePrice = null;
        target.tvCourseSourPrice = null;
        target.rlBottomCourse = null;
        target.rlCourseComment1 = null;
        target.rtComments = null;
        target.btComments = null;
        target.etComments = null;
        target.bgComment = null;
        target.tvCourseTitle = null;
        target.tvCourseData = null;
        target.tvPurchase = null;
        target.viewpageFragment = null;
        target.courseTablayout = null;
        target.rlCoupons = null;
        target.tvLingJuan = null;
        target.rlScore = null;
        target.rtScore = null;
        target.btScore = null;

        // Each listener is removed before its reference is dropped. These fields cover all ten
        // clickable views, including the two the activity does not keep.
        view2131297135.setOnClickListener(null);
        view2131297135 = null;
        view2131297293.setOnClickListener(null);
        view2131297293 = null;
        view2131297174.setOnClickListener(null);
        view2131297174 = null;
        view2131297156.setOnClickListener(null);
        view2131297156 = null;
        view2131296472.setOnClickListener(null);
        view2131296472 = null;
        view2131296418.setOnClickListener(null);
        view2131296418 = null;
        view2131298492.setOnClickListener(null);
        view2131298492 = null;
        view2131296489.setOnClickListener(null);
        view2131296489 = null;
        view2131297779.setOnClickListener(null);
        view2131297779 = null;
        view2131296952.setOnClickListener(null);
        view2131296952 = null;


        // Cleared last, after all other work, so the guard above rejects any later call.
        this.target = null;
    }
}
