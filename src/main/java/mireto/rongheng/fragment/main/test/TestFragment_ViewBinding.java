/*
 * Connects TestFragment to its layout. The constructor finds each required view in the source
 * view, stores it in the fragment's field and, for the nine clickable views, attaches a listener
 * that forwards to onViewClicked. This object keeps its own reference to each clickable view so
 * that unbind can still detach those listeners after it has cleared the fragment's fields. unbind
 * works once; a second call finds target null and throws.
 */
package mireto.rongheng.fragment.main.test;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.NoScrollListView;

public class TestFragment_ViewBinding<T extends TestFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null means the bindings are already
   * cleared.
   */
  protected T target;

  /**
   * Each of these fields holds a clickable view only so unbind can remove its listener;
   * iv_examination_timeed is reachable only through its field here, since the fragment has no
   * field for it.
   */
  private View llTextQihuanView;

  private View ivMainSrarchView;

  private View ivNewsView;

  private View ivExaminationView;

  private View ivTopicLibrayView;

  private View ivTestPassView;

  private View ivExaminationPackageView;

  private View llAllTestView;

  private View ivExaminationTimeedView;

  /**
   * The source view must contain every id used below; a missing one aborts binding partway,
   * leaving only the earlier fields set.
   */
  public TestFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.ll_text_qihuan, "field 'llTextQihuan' and method 'onViewClicked'");
    // castView fails with the field name if the found view is not a LinearLayout.
    target.llTextQihuan = Utils.castView(view, R.id.ll_text_qihuan, "field 'llTextQihuan'", LinearLayout.class);
    llTextQihuanView = view;
    // DebouncingOnClickListener ignores a click that follows another before it is re-enabled on
    // the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which finds and casts in one call.
    target.tvTextQihuan = Utils.findRequiredViewAsType(source, R.id.tv_text_qihuan, "field 'tvTextQihuan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_main_srarch, "field 'ivMainSrarch' and method 'onViewClicked'");
    target.ivMainSrarch = Utils.castView(view, R.id.iv_main_srarch, "field 'ivMainSrarch'", ImageView.class);
    ivMainSrarchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    ivNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_examination, "field 'ivExamination' and method 'onViewClicked'");
    target.ivExamination = Utils.castView(view, R.id.iv_examination, "field 'ivExamination'", ImageView.class);
    ivExaminationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_topic_libray, "field 'ivTopicLibray' and method 'onViewClicked'");
    target.ivTopicLibray = Utils.castView(view, R.id.iv_topic_libray, "field 'ivTopicLibray'", ImageView.class);
    ivTopicLibrayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_test_pass, "field 'ivTestPass' and method 'onViewClicked'");
    target.ivTestPass = Utils.castView(view, R.id.iv_test_pass, "field 'ivTestPass'", ImageView.class);
    ivTestPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_examination_package, "field 'ivExaminationPackage' and method 'onViewClicked'");
    target.ivExaminationPackage = Utils.castView(view, R.id.iv_examination_package, "field 'ivExaminationPackage'", ImageView.class);
    ivExaminationPackageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTestHot = Utils.findRequiredViewAsType(source, R.id.ll_test_hot, "field 'llTestHot'", LinearLayout.class);
    target.lvTestHot = Utils.findRequiredViewAsType(source, R.id.lv_test_hot, "field 'lvTestHot'", NoScrollListView.class);
    target.rlInformation = Utils.findRequiredViewAsType(source, R.id.rl_test_information, "field 'rlInformation'", LinearLayout.class);
    target.tvTestAll = Utils.findRequiredViewAsType(source, R.id.tv_test_all, "field 'tvTestAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_all_test, "field 'llAllTest' and method 'onViewClicked'");
    target.llAllTest = Utils.castView(view, R.id.ll_all_test, "field 'llAllTest'", LinearLayout.class);
    llAllTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerviewTest = Utils.findRequiredViewAsType(source, R.id.recyclerview_test, "field 'recyclerviewTest'", RecyclerView.class);
    target.llTestNew = Utils.findRequiredViewAsType(source, R.id.ll_test_new, "field 'llTestNew'", LinearLayout.class);
    target.lvTestNew = Utils.findRequiredViewAsType(source, R.id.lv_test_new, "field 'lvTestNew'", NoScrollListView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tvPrompt'", TextView.class);
    // Bound only for its click; no fragment field is assigned, which is why unbind does not clear
    // one for it.
    view = Utils.findRequiredView(source, R.id.iv_examination_timeed, "method 'onViewClicked'");
    ivExaminationTimeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets a second unbind fail at the null check before anything is
    // touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fragment's view fields are cleared first; the clickable views stay reachable through
    // this object's own fields for the listener removal below.
    target.llTextQihuan = null;
    target.tvTextQihuan = null;
    target.ivMainSrarch = null;
    target.ivNews = null;
    target.tvCenter = null;
    target.ivExamination = null;
    target.ivTopicLibray = null;
    target.ivTestPass = null;
    target.ivExaminationPackage = null;
    target.llTestHot = null;
    target.lvTestHot = null;
    target.rlInformation = null;
    target.tvTestAll = null;
    target.llAllTest = null;
    target.recyclerviewTest = null;
    target.llTestNew = null;
    target.lvTestNew = null;
    target.tvPrompt = null;

    // Each listener is removed before its reference is dropped, so the view no longer calls back
    // into the fragment.
    llTextQihuanView.setOnClickListener(null);
    llTextQihuanView = null;

    ivMainSrarchView.setOnClickListener(null);
    ivMainSrarchView = null;

    ivNewsView.setOnClickListener(null);
    ivNewsView = null;

    ivExaminationView.setOnClickListener(null);
    ivExaminationView = null;

    ivTopicLibrayView.setOnClickListener(null);
    ivTopicLibrayView = null;

    ivTestPassView.setOnClickListener(null);
    ivTestPassView = null;

    ivExaminationPackageView.setOnClickListener(null);
    ivExaminationPackageView = null;

    llAllTestView.setOnClickListener(null);
    llAllTestView = null;

    ivExaminationTimeedView.setOnClickListener(null);
    ivExaminationTimeedView = null;

    // Clearing target last is what makes any later unbind throw at the check above.
    this.target = null;
  }
}
