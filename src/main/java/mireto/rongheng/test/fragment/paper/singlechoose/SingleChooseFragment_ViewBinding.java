/*
 * Binds the views of a single-choice question screen onto fields of a SingleChooseFragment target
 * with ButterKnife, and routes taps on two image views to the target's onViewClicked. The
 * constructor looks up every view in the source hierarchy. It keeps the two clickable views in its
 * own fields so that unbind can detach their listeners. unbind then nulls each bound field and
 * drops the target, so it works only once after construction.
 */
package mireto.rongheng.test.fragment.paper.singlechoose;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.PullView;

public class SingleChooseFragment_ViewBinding<T extends SingleChooseFragment> implements Unbinder {
    protected T target;

    private View view2131297244;

    private View view2131297237;

    /**
     * Each required lookup throws if the id is missing from source. The quoted description names
     * the field in that error.
     */
    public SingleChooseFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.wvQuestion = Utils.findRequiredViewAsType(source, R.id.wv_question, "field 'wvQuestion'", WebView.class);
        target.ll_options = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'll_options'", LinearLayout.class);
        target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'", TextView.class);
        target.tvYourAnswer = Utils.findRequiredViewAsType(source, R.id.tv_your_answer, "field 'tvYourAnswer'", TextView.class);
        // Looked up as a plain View so the same object can be cast into the field and also be
        // given the click listener.
        View view= Utils.findRequiredView(source, R.id.iv_packup, "field 'ivPackup' and method 'onViewClicked'");
        target.ivPackup = Utils.castView(view,
                R.id.iv_packup, "field 'ivPackup'", ImageView.class);
        // Kept only so unbind can clear this view's listener later.
        view2131297244= view;
        // ButterKnife's debouncing listener ignores repeat taps that arrive before the current
        // click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        target.tvParsing = Utils.findRequiredViewAsType(source, R.id.tv_parsing, "field 'tvParsing'", TextView.class);
        target.tvTestPoint = Utils.findRequiredViewAsType(source, R.id.tv_test_point, "field 'tvTestPoint'", TextView.class);
        // Reuses the local view variable. The first clickable view is already saved in its own
        // field, so overwriting it here loses nothing.
        view=Utils.findRequiredView(source, R.id.iv_note_edit_parsing, "field 'ivNoteEdit' and method 'onViewClicked'");
        target.ivNoteEdit = Utils.castView(view,
           R.id.iv_note_edit_parsing, "field 'ivNoteEdit'", ImageView.class);
        view2131297237= view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onViewClicked(p0);
            }
        });
        // etNote is bound as a TextView, so the fragment sees it with that type.
        target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", TextView.class);
        // The field name and the layout id differ; the field is filled from layout_parsing1.
        target.layout_parsing = Utils.findRequiredViewAsType(source, R.id.layout_parsing1, "field 'layout_parsing'", LinearLayout.class);
        target.pullView = Utils.findRequiredViewAsType(source, R.id.pullView, "field 'pullView'", PullView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the null check and the clearing below use one reference.
        T target = this.target;
        // target is nulled at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.wvQuestion = null;
        target.ll_options = null;
        target.tvCorrectAnswer = null;
        target.tvYourAnswer = null;
        target.ivPackup = null;
        target.tvParsing = null;
        target.tvTestPoint = null;
        target.ivNoteEdit = null;
        target.etNote = null;
        target.layout_parsing = null;
        target.pullView = null;

        // Detaching the listener first stops it from keeping the target reachable through the
        // view.
        view2131297244.setOnClickListener(null);
        view2131297244 = null;
        view2131297237.setOnClickListener(null);
        view2131297237 = null;

        this.target = null;
    }
}
