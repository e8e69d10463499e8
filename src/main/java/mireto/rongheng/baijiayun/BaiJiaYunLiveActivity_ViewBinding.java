/*
 * Binds the live activity's views from a layout root into the activity's fields and routes clicks
 * on twelve of them to the activity's single onViewClicked handler. The constructor looks up every
 * required view, casts it to its field type and attaches a debouncing click listener where a
 * handler is wanted. It keeps each clickable view in its own field so that unbind can detach those
 * listeners later. unbind then nulls every bound field on the activity, clears the listeners and
 * drops the target. It may run only once; a second call throws.
 */
package mireto.rongheng.baijiayun;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.RoundProgress;

/**
 * The type bound lets the constructor and unbind assign the activity's view fields directly,
 * without reflection.
 */
public class BaiJiaYunLiveActivity_ViewBinding<T extends BaiJiaYunLiveActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the marker that bindings are
   * already cleared.
   */
  protected T target;

  /**
   * Each view2131… field holds one view that got a click listener, kept only so unbind can remove
   * that listener.
   */
  private View view2131297134;

  private View view2131298343;

  private View view2131297145;

  private View view2131297227;

  private View view2131297247;

  private View view2131297249;

  private View view2131297143;

  private View view2131297226;

  private View view2131297927;

  private View view2131296454;

  private View view2131297920;

  private View view2131296456;

  /**
   * Binding order follows the layout ids. Any missing required view or wrong view type makes the
   * Utils calls throw, so construction fails before the activity can use a half-bound set of
   * fields.
   */
  public BaiJiaYunLiveActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error message when the id is not found in source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The view is stored before its listener is set, so unbind has exactly the views that carry
    // this binding's listeners.
    view2131297134 = view;
    // DebouncingOnClickListener forwards to doClick and ignores further clicks that arrive before
    // the current one has been handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are found and cast in one step and are not kept in this class.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.loadingprogress = Utils.findRequiredViewAsType(source, R.id.loadingprogress, "field 'loadingprogress'", ProgressBar.class);
    target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
    target.playBjyLayout = Utils.findRequiredViewAsType(source, R.id.play_bjy_layout, "field 'playBjyLayout'", RelativeLayout.class);
    target.bjyLiveComments = Utils.findRequiredViewAsType(source, R.id.bjy_live_comments, "field 'bjyLiveComments'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'tvButton' and method 'onViewClicked'");
    target.tvButton = Utils.castView(view, R.id.tv_button, "field 'tvButton'", TextView.class);
    view2131298343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etLiveComments = Utils.findRequiredViewAsType(source, R.id.et_live_comments, "field 'etLiveComments'", EditText.class);
    target.btLiveComments = Utils.findRequiredViewAsType(source, R.id.bt_live_comments, "field 'btLiveComments'", Button.class);
    target.rlLiveComment = Utils.findRequiredViewAsType(source, R.id.rl_live_comment, "field 'rlLiveComment'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onViewClicked'");
    target.ivChat = Utils.castView(view, R.id.iv_chat, "field 'ivChat'", ImageView.class);
    view2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_muen_more, "field 'ivMuenMore' and method 'onViewClicked'");
    target.ivMuenMore = Utils.castView(view, R.id.iv_muen_more, "field 'ivMuenMore'", ImageView.class);
    view2131297227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_paintbrush, "field 'ivPaintBrush' and method 'onViewClicked'");
    target.ivPaintBrush = Utils.castView(view, R.id.iv_paintbrush, "field 'ivPaintBrush'", ImageView.class);
    view2131297247 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_people, "field 'ivPeople' and method 'onViewClicked'");
    target.ivPeople = Utils.castView(view, R.id.iv_people, "field 'ivPeople'", ImageView.class);
    view2131297249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
    target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
    view2131297143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mike, "field 'ivMike' and method 'onViewClicked'");
    target.ivMike = Utils.castView(view, R.id.iv_mike, "field 'ivMike'", ImageView.class);
    view2131297226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The rlBottom container is clickable itself, so taps on its empty area also reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom' and method 'onViewClicked'");
    target.rlBottom = Utils.castView(view, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    view2131297927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlNoRaiseAnds = Utils.findRequiredViewAsType(source, R.id.rl_no_raise_ands, "field 'rlNoRaiseAnds'", RelativeLayout.class);
    // viewLive is bound as a plain View with no cast, so any view type in the layout fits.
    target.viewLive = Utils.findRequiredView(source, R.id.view_live, "field 'viewLive'");
    target.rvRemoteVideo = Utils.findRequiredViewAsType(source, R.id.rv_remote_video, "field 'rvRemoteVideo'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bjy_full, "field 'bjyFull' and method 'onViewClicked'");
    target.bjyFull = Utils.castView(view, R.id.bjy_full, "field 'bjyFull'", ImageView.class);
    view2131296454 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liveBjyPpt = Utils.findRequiredViewAsType(source, R.id.live_bjy_ppt, "field 'liveBjyPpt'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_Progress, "field 'rlProgress' and method 'onViewClicked'");
    target.rlProgress = Utils.castView(view, R.id.rl_Progress, "field 'rlProgress'", RelativeLayout.class);
    view2131297920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The custom RoundProgress type is checked by the cast, so the layout must use that class or a
    // subclass for this id.
    target.rpHomeProgerss = Utils.findRequiredViewAsType(source, R.id.rpHomeProgerss, "field 'rpHomeProgerss'", RoundProgress.class);
    view = Utils.findRequiredView(source, R.id.bjy_remove_paint, "field 'bjyRemovePaint' and method 'onViewClicked'");
    target.bjyRemovePaint = Utils.castView(view, R.id.bjy_remove_paint, "field 'bjyRemovePaint'", ImageView.class);
    view2131296456 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once. Call it when the activity's views go away so the activity stops
   * holding them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of failing on the nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so adding a binding there means adding
    // its reset here as well.
    target.ivBack = null;
    target.tvTitle = null;
    target.loadingprogress = null;
    target.courseImage = null;
    target.playBjyLayout = null;
    target.bjyLiveComments = null;
    target.tvButton = null;
    target.etLiveComments = null;
    target.btLiveComments = null;
    target.rlLiveComment = null;
    target.ivChat = null;
    target.ivMuenMore = null;
    target.ivPaintBrush = null;
    target.ivPeople = null;
    target.ivCamera = null;
    target.ivMike = null;
    target.rlBottom = null;
    target.rlNoRaiseAnds = null;
    target.viewLive = null;
    target.rvRemoteVideo = null;
    target.bjyFull = null;
    target.liveBjyPpt = null;
    target.rlProgress = null;
    target.rpHomeProgerss = null;
    target.bjyRemovePaint = null;

    // Listeners are removed before the stored views are dropped; the views may outlive this
    // binding, and their listeners still refer to the activity.
    view2131297134.setOnClickListener(null);
    view2131297134 = null;
    view2131298343.setOnClickListener(null);
    view2131298343 = null;
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
    view2131297227.setOnClickListener(null);
    view2131297227 = null;
    view2131297247.setOnClickListener(null);
    view2131297247 = null;
    view2131297249.setOnClickListener(null);
    view2131297249 = null;
    view2131297143.setOnClickListener(null);
    view2131297143 = null;
    view2131297226.setOnClickListener(null);
    view2131297226 = null;
    view2131297927.setOnClickListener(null);
    view2131297927 = null;
    view2131296454.setOnClickListener(null);
    view2131296454 = null;
    view2131297920.setOnClickListener(null);
    view2131297920 = null;
    view2131296456.setOnClickListener(null);
    view2131296456 = null;

    // Cleared last, so a repeat call to unbind trips the guard above.
    this.target = null;
  }
}
