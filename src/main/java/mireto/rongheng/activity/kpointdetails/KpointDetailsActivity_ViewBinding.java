/*
 * Finds the course-detail activity's views in a source view hierarchy and stores them in the
 * target activity's fields. It also routes clicks on eight of those views to the target's single
 * onViewClicked handler. All binding happens in the constructor, and unbind undoes it by clearing
 * the fields, detaching every listener and dropping the target. The object is used once: a second
 * unbind call throws.
 */
package mireto.rongheng.activity.kpointdetails;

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

/**
 * T may be KpointDetailsActivity or any subtype of it. The target field stays set from
 * construction until unbind, which uses null to mean the bindings are already cleared.
 */
public class KpointDetailsActivity_ViewBinding<T extends KpointDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these eight fields holds a view that was given a click listener. The field exists only
   * so unbind can reach that view again and remove its listener.
   */
  private View view2131297135;

  private View view2131297156;

  private View view2131297293;

  private View view2131296472;

  private View view2131296418;

  private View view2131296489;

  private View view2131297174;

  private View view2131296952;

  /**
   * source is the root searched for every id. A lookup that finds no view or a view of the wrong
   * class makes the constructor fail, and its message names the field or method from the
   * description string. Because of this, the layout must contain every id listed here.
   */
  public KpointDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297135 = view;
    // All eight listeners call the same target.onViewClicked with the clicked view, so the
    // activity must branch on the view's id. The debouncing base class drops repeat clicks that
    // arrive before the first one is handled, so one quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'ivCollection' and method 'onViewClicked'");
    target.ivCollection = Utils.castView(view, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    view2131297156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, and no reference to them is
    // kept here.
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    target.viewpageFragment = Utils.findRequiredViewAsType(source, R.id.viewpage_fragment, "field 'viewpageFragment'", ViewPager.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_course_buy, "field 'btCourseBuy' and method 'onViewClicked'");
    target.btCourseBuy = Utils.castView(view, R.id.bt_course_buy, "field 'btCourseBuy'", Button.class);
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBargaining = Utils.findRequiredViewAsType(source, R.id.ll_bargaining, "field 'llBargaining'", LinearLayout.class);
    target.detailsTablayout = Utils.findRequiredViewAsType(source, R.id.details_tablayout, "field 'detailsTablayout'", TabLayout.class);
    target.tvCourse111 = Utils.findRequiredViewAsType(source, R.id.tv_course_111, "field 'tvCourse111'", TextView.class);
    target.tvCoursePrice = Utils.findRequiredViewAsType(source, R.id.tv_course_price, "field 'tvCoursePrice'", TextView.class);
    target.tvFloorPrice = Utils.findRequiredViewAsType(source, R.id.tv_floor_price, "field 'tvFloorPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.rlBottomCourse = Utils.findRequiredViewAsType(source, R.id.rl_bottom_course, "field 'rlBottomCourse'", RelativeLayout.class);
    target.rlCourseComment1 = Utils.findRequiredViewAsType(source, R.id.rl_course_comment1, "field 'rlCourseComment1'", LinearLayout.class);
    target.etComments = Utils.findRequiredViewAsType(source, R.id.et_comments, "field 'etComments'", EditText.class);
    target.btComments = Utils.findRequiredViewAsType(source, R.id.bt_comments, "field 'btComments'", Button.class);
    // The field name differs from the id. If the layout puts a different view class at
    // rt_comments, the cast fails and binding stops.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rt_comments, "field 'ratingBar'", MyRatingBar.class);
    view = Utils.findRequiredView(source, R.id.bg_comment, "field 'bgComment' and method 'onViewClicked'");
    // Kept as a plain View with no cast, so any view class at this id binds.
    target.bgComment = view;
    view2131296418 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlScore = Utils.findRequiredViewAsType(source, R.id.rl_score, "field 'rlScore'", RelativeLayout.class);
    target.rtScore = Utils.findRequiredViewAsType(source, R.id.rt_score, "field 'rtScore'", MyRatingBar.class);
    view = Utils.findRequiredView(source, R.id.bt_score, "field 'btScore' and method 'onViewClicked'");
    target.btScore = Utils.castView(view, R.id.bt_score, "field 'btScore'", Button.class);
    view2131296489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The download and information views only get a click handler and no field. After binding they
    // are reachable only through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onViewClicked'");
    view2131297174 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_information, "method 'onViewClicked'");
    view2131296952 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once, after the constructor.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws instead of failing on the nulled view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding on to views after the activity is done
    // with them.
    target.ivBack = null;
    target.ivCollection = null;
    target.ivShare = null;
    target.tvCenter = null;
    target.viewpageFragment = null;
    target.courseImage = null;
    target.btCourseBuy = null;
    target.llBargaining = null;
    target.detailsTablayout = null;
    target.tvCourse111 = null;
    target.tvCoursePrice = null;
    target.tvFloorPrice = null;
    target.tvOriginalPrice = null;
    target.rlBottomCourse = null;
    target.rlCourseComment1 = null;
    target.etComments = null;
    target.btComments = null;
    target.ratingBar = null;
    target.bgComment = null;
    target.rlScore = null;
    target.rtScore = null;
    target.btScore = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the
    // activity reachable through that view.
    view2131297135.setOnClickListener(null);
    view2131297135 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
    view2131296418.setOnClickListener(null);
    view2131296418 = null;
    view2131296489.setOnClickListener(null);
    view2131296489 = null;
    view2131297174.setOnClickListener(null);
    view2131297174 = null;
    view2131296952.setOnClickListener(null);
    view2131296952 = null;

    this.target = null;
  }
}
