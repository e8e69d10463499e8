/*
 * Connects each view field of an AnswerResultsAdapter.ViewHolderCombination to the view with the
 * matching id inside a row layout, and later disconnects them. The constructor runs every lookup
 * at once when the holder's constructor calls ButterKnife.bind, which locates this class by name.
 * unbind nulls the same fields and then clears the stored holder. The holder stays in target
 * between the two calls, so each binding can be unbound only once.
 */
package mireto.rongheng.test.adapter;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mireto.rongheng.R;
import mireto.rongheng.view.NoScrollListView;

public class AnswerResultsAdapter$ViewHolderCombination_ViewBinding<T extends AnswerResultsAdapter.ViewHolderCombination> implements Unbinder {
  /**
   * Holds the holder whose fields were filled; unbind reads it to clear them and then sets it to
   * null, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Runs each lookup in order against source, the inflated row view. Utils.findRequiredViewAsType
   * searches the view tree of source for the id and throws IllegalStateException if the id is
   * absent or the view found is not of the requested class. A layout missing any of these ids
   * therefore fails on the first bind instead of leaving a null field. The quoted field name only
   * feeds that exception's message.
   */
  public AnswerResultsAdapter$ViewHolderCombination_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNumberResults = Utils.findRequiredViewAsType(source, R.id.tv_number_results, "field 'tvNumberResults'", TextView.class);
    target.wvQuestionResults = Utils.findRequiredViewAsType(source, R.id.wv_question_results, "field 'wvQuestionResults'", WebView.class);
    target.lvOptionsResults = Utils.findRequiredViewAsType(source, R.id.lv_options_results, "field 'lvOptionsResults'", NoScrollListView.class);
    target.llOptionsResults = Utils.findRequiredViewAsType(source, R.id.ll_options_results, "field 'llOptionsResults'", LinearLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.tvTitleNum = Utils.findRequiredViewAsType(source, R.id.tv_title_num, "field 'tvTitleNum'", TextView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.layoutParsingXuanze = Utils.findRequiredViewAsType(source, R.id.layout_parsing_xuanze, "field 'layoutParsingXuanze'", LinearLayout.class);
    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'", TextView.class);
    target.tvYourAnswer = Utils.findRequiredViewAsType(source, R.id.tv_your_answer, "field 'tvYourAnswer'", TextView.class);
    target.tvParsing = Utils.findRequiredViewAsType(source, R.id.tv_parsing, "field 'tvParsing'", TextView.class);
    target.tvTestPoint = Utils.findRequiredViewAsType(source, R.id.tv_test_point, "field 'tvTestPoint'", TextView.class);
    target.ivPackupParsing = Utils.findRequiredViewAsType(source, R.id.iv_packup_parsing, "field 'ivPackupParsing'", ImageView.class);
    target.ivPackup = Utils.findRequiredViewAsType(source, R.id.iv_packup, "field 'ivPackup'", ImageView.class);
    target.llParsingShouqi = Utils.findRequiredViewAsType(source, R.id.ll_parsing_shouqi, "field 'llParsingShouqi'", LinearLayout.class);
    target.ivNoteEditParsing = Utils.findRequiredViewAsType(source, R.id.iv_note_edit_parsing, "field 'ivNoteEditParsing'", ImageView.class);
    target.etNote = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'etNote'", EditText.class);
    target.tvYourAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.tv_your_answer_blanks, "field 'tvYourAnswerBlanks'", TextView.class);
    target.etYourAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.et_your_answer_blanks, "field 'etYourAnswerBlanks'", EditText.class);
    target.ivCorrectBlanks = Utils.findRequiredViewAsType(source, R.id.iv_correct_blanks, "field 'ivCorrectBlanks'", ImageView.class);
    target.tvCorrectAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer_blanks, "field 'tvCorrectAnswerBlanks'", TextView.class);
    target.llScoreAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.ll_score_answer_blanks, "field 'llScoreAnswerBlanks'", LinearLayout.class);
    target.tvScoreAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.tv_score_answer_blanks, "field 'tvScoreAnswerBlanks'", TextView.class);
    // This id is requested as a TextView, matching the declared type of the holder field, so the
    // layout must supply a TextView or a subclass here or the lookup throws.
    target.wvParsingAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.wv_parsing_answer_blanks, "field 'wvParsingAnswerBlanks'", TextView.class);
    target.tvTestAnswerBlanks = Utils.findRequiredViewAsType(source, R.id.tv_test_answer_blanks, "field 'tvTestAnswerBlanks'", TextView.class);
    target.layoutParsingBlanks = Utils.findRequiredViewAsType(source, R.id.layout_parsing_blanks, "field 'layoutParsingBlanks'", LinearLayout.class);
    target.ivNoteEditBlanks = Utils.findRequiredViewAsType(source, R.id.iv_note_edit_blanks, "field 'ivNoteEditBlanks'", ImageView.class);
    target.llParsingBlanksShouqi = Utils.findRequiredViewAsType(source, R.id.ll_parsing_blanks_shouqi, "field 'llParsingBlanksShouqi'", LinearLayout.class);
    target.etNoteBlanks_ = Utils.findRequiredViewAsType(source, R.id.et_note_blanks_, "field 'etNoteBlanks_'", EditText.class);
    target.ivPackupBlanks = Utils.findRequiredViewAsType(source, R.id.iv_packup_blanks, "field 'ivPackupBlanks'", ImageView.class);
    target.layoutParsingProgress_ = Utils.findRequiredViewAsType(source, R.id.layout_parsing_progress_, "field 'layoutParsingProgress_'", LinearLayout.class);
    target.tvYourAnswerProgress = Utils.findRequiredViewAsType(source, R.id.tv_your_answer_progress, "field 'tvYourAnswerProgress'", TextView.class);
    target.llProgressCount = Utils.findRequiredViewAsType(source, R.id.ll_progress_count, "field 'llProgressCount'", LinearLayout.class);
    target.ivNoteEditProgress = Utils.findRequiredViewAsType(source, R.id.iv_note_edit_progress, "field 'ivNoteEditProgress'", ImageView.class);
    target.etNoteProgress = Utils.findRequiredViewAsType(source, R.id.et_note_progress, "field 'etNoteProgress'", EditText.class);
    target.ivPackupProgress = Utils.findRequiredViewAsType(source, R.id.iv_packup_progress, "field 'ivPackupProgress'", ImageView.class);
  }

  /**
   * Drops all 36 view references the constructor set, so the holder no longer keeps the row's
   * views reachable. After this call, any adapter helper that touches these fields would hit a
   * null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNumberResults = null;
    target.wvQuestionResults = null;
    target.lvOptionsResults = null;
    target.llOptionsResults = null;
    target.llTitle = null;
    target.tvTitleNum = null;
    target.tvTitleName = null;
    target.layoutParsingXuanze = null;
    target.tvCorrectAnswer = null;
    target.tvYourAnswer = null;
    target.tvParsing = null;
    target.tvTestPoint = null;
    target.ivPackupParsing = null;
    target.ivPackup = null;
    target.llParsingShouqi = null;
    target.ivNoteEditParsing = null;
    target.etNote = null;
    target.tvYourAnswerBlanks = null;
    target.etYourAnswerBlanks = null;
    target.ivCorrectBlanks = null;
    target.tvCorrectAnswerBlanks = null;
    target.llScoreAnswerBlanks = null;
    target.tvScoreAnswerBlanks = null;
    target.wvParsingAnswerBlanks = null;
    target.tvTestAnswerBlanks = null;
    target.layoutParsingBlanks = null;
    target.ivNoteEditBlanks = null;
    target.llParsingBlanksShouqi = null;
    target.etNoteBlanks_ = null;
    target.ivPackupBlanks = null;
    target.layoutParsingProgress_ = null;
    target.tvYourAnswerProgress = null;
    target.llProgressCount = null;
    target.ivNoteEditProgress = null;
    target.etNoteProgress = null;
    target.ivPackupProgress = null;

    // Clearing target last marks this binding as used up.
    this.target = null;
  }
}
