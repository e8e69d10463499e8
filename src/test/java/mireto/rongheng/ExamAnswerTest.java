package mireto.rongheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.mvp.MVPBaseFragment;
import mireto.rongheng.test.activity.answer.AnswerActivity;
import mireto.rongheng.test.activity.passthrough.PassThroughActivity;
import mireto.rongheng.test.activity.practise.PractiseActivity;
import mireto.rongheng.test.activity.practise_order.PractiseOrderActivity;
import mireto.rongheng.test.activity.questioninfo.QuestionInfoActivity;
import mireto.rongheng.test.activity.result.ResultActivity;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.utils.SPCacheUtils;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.server.ApiServer;

import static mireto.rongheng.AppDriver.next;
import static mireto.rongheng.AppDriver.tap;
import static mireto.rongheng.AppDriver.visibleTexts;
import static mireto.rongheng.AppDriver.waitFor;
import static mireto.rongheng.ExamTest.examList;
import static mireto.rongheng.ExamTest.layOut;
import static mireto.rongheng.ExamTest.openPaper;
import static mireto.rongheng.MyRecordsTest.answering;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D7 taking a paper, D8 its results, D9 random and wrong-question practice, D10 sequential practice, D11
 * pass-through, D12 reviewing questions.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamAnswerTest {

    @After
    public void quit() throws InterruptedException {
        AppDriver.quit();
    }

    /** Taps a button of a paper's details and opens the screen it starts, closing the guide shown over it. */
    private static <T extends Activity> T start(TestDetailsActivity details, int button) throws Exception {
        tap(details.getWindow().getDecorView(), button);
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        T screen = next(details);
        closeGuide();
        return screen;
    }

    private static void closeGuide() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.iv_ok) != null) {
                dialog.findViewById(R.id.iv_ok).performClick();
            }
        }
    }

    private static ViewPager pager(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.vp_content);
        return pager != null ? pager : screen.findViewById(R.id.vp_question);
    }

    private static Fragment fragment(Activity screen, int index) {
        return ((FragmentPagerAdapter) pager(screen).getAdapter()).getItem(index);
    }

    private static int qstId(Activity screen, int index) {
        return ((MVPBaseFragment<?, ?>) fragment(screen, index)).qstId;
    }

    /** Turns to a page, as a swipe does, and returns what it shows. */
    private static View page(Activity screen, int index) {
        pager(screen).setCurrentItem(index, false);
        ShadowLooper.idleMainLooper();
        layOut(screen);
        return fragment(screen, index).getView();
    }

    /** Taps the options of a question page, by their place. */
    private static void pick(View question, int... options) {
        for (int option : options) {
            ((ViewGroup) question.findViewById(R.id.ll_options)).getChildAt(option).performClick();
        }
    }

    private static void write(View question, int blank, String text) {
        View row = ((ViewGroup) question.findViewById(R.id.ll_options)).getChildAt(blank);
        EditText field = row instanceof EditText ? (EditText) row : (EditText) ((ViewGroup) row.findViewById(R.id.ll_item)).getChildAt(0);
        field.setText(text);
    }

    /** Pulls a question's analysis tab down and lets go. */
    private static void pull(View question) {
        View tab = question.findViewById(R.id.pullView);
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 60, 0));
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 60, 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Scrolls a list's row to its top, as a user does to work on it, and returns the row. */
    private static View row(RecyclerView list, int position) {
        if (list.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            list.scrollToPosition(position);
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into the note or correction dialog that is showing and confirms it. */
    private static void answerDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tv_content)).setText(text);
        dialog.findViewById(R.id.bt_confirm).performClick();
    }

    private static JsonObject lastRow(ApiServer api, String table) {
        return api.table(table).get(api.table(table).size() - 1).getAsJsonObject();
    }

    /** The rows of a table whose field has the given value. */
    private static int count(ApiServer api, String table, String field, int value) {
        int count = 0;
        synchronized (api.store) { // the server may be writing a row meanwhile
            for (JsonElement row : api.table(table)) {
                JsonObject object = row.getAsJsonObject();
                count += object.has(field) && object.get(field).getAsInt() == value ? 1 : 0;
            }
        }
        return count;
    }

    private static boolean holds(ApiServer api, String table, String field, int value) {
        return count(api, table, field, value) > 0;
    }

    private static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    // D7: every kind of question of a paper is answered on its pages (a case's own questions too), the answer card
    // leads back to a question, and handing in stores the answers with the score the stand-in gives them; the
    // results of that record open.
    @Test
    public void takingAPaperAnswersEveryKindOfQuestionAndHandsItIn() throws Exception {
        ApiServer api = StandIns.api();
        AnswerActivity answer = start(openPaper(examList(R.id.iv_examination, 10), 0), R.id.bt_test_buy);
        assertTrue(visibleTexts(page(answer, 0)).containsAll(List.of("Accounting basics mock exam 1", "Single choice  每题2分")));
        pick(page(answer, 1), 1);
        assertEquals("1", text(answer.getWindow().getDecorView(), R.id.tv_current_num));
        assertEquals("/8", text(answer.getWindow().getDecorView(), R.id.tv_question_count));
        pick(page(answer, 2), 0);
        pick(page(answer, 4), 0, 1, 3);
        pick(page(answer, 6), 0);
        pick(page(answer, 8), 1, 0);
        write(page(answer, 10), 0, "Income and expenses fall in the period they arise.");
        View blanks = page(answer, 12);
        write(blanks, 0, "Liabilities");
        write(blanks, 1, "Equity");
        RecyclerView caseQuestions = page(answer, 14).findViewById(R.id.rv_content);
        row((RecyclerView) ((ViewGroup) row(caseQuestions, 0).findViewById(R.id.ll_options)).getChildAt(0), 0).performClick();
        row((RecyclerView) ((ViewGroup) row(caseQuestions, 1).findViewById(R.id.ll_options)).getChildAt(0), 1).performClick();

        tap(answer.getWindow().getDecorView(), R.id.tv_sheet_submit);
        assertEquals(15, pager(answer).getCurrentItem());
        assertEquals("交卷", text(answer.getWindow().getDecorView(), R.id.tv_sheet_submit));
        layOut(answer);
        assertTrue(visibleTexts(page(answer, 15)).containsAll(List.of("Choose one answer", "Read the case and answer its questions")));
        answer.onBackPressed();
        assertEquals(14, pager(answer).getCurrentItem());
        tap(answer.getWindow().getDecorView(), R.id.tv_sheet_submit);
        tap(answer.getWindow().getDecorView(), R.id.tv_sheet_submit);
        waitFor(() -> shadowOf(answer).peekNextStartedActivity() != null);

        JsonObject record = lastRow(api, "examRecords");
        assertEquals(0, record.get("optype").getAsInt());
        assertEquals("{\"1\":\"B\",\"11\":\"A\",\"2\":\"ABD\",\"3\":\"A\",\"4\":\"AB\",\"5\":\"Income and expenses fall in the period they arise.\","
                + "\"6\":\"Liabilities,Equity\",\"7\":\"\",\"8\":\"A\",\"9\":\"B\"}", record.get("answers").toString());
        assertEquals("17", record.get("userScore").getAsString());
        assertEquals(0.875, record.get("accuracy").getAsDouble(), 0.001);
        assertTrue(holds(api, "errorQuestions", "qstId", 9));
        assertTrue(answer.isFinishing());
        ResultActivity result = next(answer);
        assertEquals(record.get("id").getAsString(), result.getIntent().getStringExtra("paperId"));
        waitFor(() -> visibleTexts(result).contains("得分数：17"));
        assertTrue(visibleTexts(result).contains("得分数：17"));
    }

    // D7: the countdown runs once the guide is closed, one second a second, and at zero a dialog hands the paper in.
    @Test
    public void theCountdownHandsThePaperInWhenTimeIsUp() throws Exception {
        ApiServer api = StandIns.api();
        AnswerActivity answer = start(openPaper(examList(R.id.iv_examination, 10), 0), R.id.bt_test_buy);
        ShadowLooper.idleMainLooper(10500, TimeUnit.MILLISECONDS);
        assertEquals("00:59:50", text(answer.getWindow().getDecorView(), R.id.tv_timing));
        ShadowLooper.idleMainLooper(61, TimeUnit.MINUTES);
        assertEquals("00:00:00", text(answer.getWindow().getDecorView(), R.id.tv_timing));
        Dialog timeUp = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(timeUp).contains("Time is up: hand in your paper"));
        timeUp.findViewById(R.id.tv_jiao_juan).performClick();
        waitFor(() -> shadowOf(answer).peekNextStartedActivity() != null);
        JsonObject record = lastRow(api, "examRecords");
        assertEquals(0, record.get("optype").getAsInt());
        assertEquals(3600, record.get("testTime").getAsInt());
        assertEquals("0", record.get("userScore").getAsString());
    }

    // D7: a paper the screen fetches itself comes in after two seconds; the clock waits for it and keeps its full time.
    @Test
    public void aPaperThatLoadsSlowlyKeepsItsFullTime() throws Exception {
        StandIns.api();
        AppDriver.startLoggedIn("student", "secret1");
        List<Runnable> held = new ArrayList<>();
        Func1<Scheduler, Scheduler> io = RxJavaHooks.getOnIOScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(held::add));
        AnswerActivity answer = Robolectric.buildActivity(AnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class).putExtra("paperId", 1)).setup().get();
        RxJavaHooks.setOnIOScheduler(io);
        closeGuide();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        held.forEach(Runnable::run);
        waitFor(() -> pager(answer).getAdapter() != null);
        ShadowLooper.idleMainLooper(10500, TimeUnit.MILLISECONDS);
        assertEquals("00:59:50", text(answer.getWindow().getDecorView(), R.id.tv_timing));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && visibleTexts(dialog).contains("Time is up: hand in your paper"));
        }
    }

    // D7: a saved paper resumes after its last answer; the pause stops the clock until the user goes on; saving again
    // (another set) keeps the record saved with the new answers and the time left.
    @Test
    public void aSavedPaperResumesAndIsSavedAgain() throws Exception {
        ApiServer api = StandIns.api();
        TestDetailsActivity details = openPaper(examList(R.id.iv_examination, 10), 4);
        assertEquals("继续做题", ExamTest.buyButton(details).getText().toString());
        AnswerActivity answer = start(details, R.id.bt_test_buy);
        assertEquals(4, pager(answer).getCurrentItem()); // the page after the last question answered

        tap(answer.getWindow().getDecorView(), R.id.tv_pause_start);
        assertEquals("开始", text(answer.getWindow().getDecorView(), R.id.tv_pause_start));
        String left = text(answer.getWindow().getDecorView(), R.id.tv_timing);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(left, text(answer.getWindow().getDecorView(), R.id.tv_timing));
        Dialog goOn = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(goOn).contains("需要继续做题么？"));
        goOn.findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        assertEquals("暂停", text(answer.getWindow().getDecorView(), R.id.tv_pause_start));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        pick(page(answer, 5), 0);
        tap(answer.getWindow().getDecorView(), R.id.tv_another_do);
        waitFor(answer::isFinishing);
        JsonObject saved = api.find("examRecords", "id", "4");
        assertEquals(1, saved.get("optype").getAsInt());
        assertEquals("{\"13\":\"B\",\"14\":\"AB\",\"15\":\"A\",\"16\":\"\"}", saved.get("answers").toString());
        assertTrue(saved.get("testTime").getAsInt() > 300);
        assertTrue(SPCacheUtils.getLong(answer, "currentTime", 0L) > 0);
    }

    // D7: a question is favourited and unfavourited, its analysis pulled down shows its key point and the user's
    // note, and the note is saved once it is written (an empty one is refused). A section's first page offers no 收藏.
    @Test
    public void aQuestionIsFavouritedAndItsAnalysisAndNoteShown() throws Exception {
        ApiServer api = StandIns.api();
        AnswerActivity answer = start(openPaper(examList(R.id.iv_examination, 10), 0), R.id.bt_test_buy);
        assertEquals(View.GONE, answer.findViewById(R.id.tv_collection).getVisibility()); // a section's first page
        View question = page(answer, 1);
        tap(answer.getWindow().getDecorView(), R.id.tv_collection);
        waitFor(() -> "已收藏".equals(text(answer.getWindow().getDecorView(), R.id.tv_collection)));
        JsonObject favourite = lastRow(api, "favorites");
        assertEquals("question", favourite.get("type").getAsString());
        assertEquals(1, favourite.get("otherId").getAsInt());
        Thread.sleep(1000); // the button ignores a second tap within a second
        tap(answer.getWindow().getDecorView(), R.id.tv_collection);
        waitFor(() -> "收藏试题".equals(text(answer.getWindow().getDecorView(), R.id.tv_collection)));
        assertFalse(holds(api, "favorites", "otherId", 1));

        pull(question);
        waitFor(() -> question.findViewById(R.id.layout_parsing1).getVisibility() == View.VISIBLE);
        assertEquals("Financial statements", text(question, R.id.tv_test_point));
        assertEquals("The balance sheet is a picture of one day.", text(question, R.id.et_note));
        question.findViewById(R.id.iv_note_edit_parsing).performClick();
        answerDialog("");
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answerDialog("Assets = liabilities + equity, at one date.");
        waitFor(() -> text(question, R.id.et_note).startsWith("Assets"));
        assertEquals("Assets = liabilities + equity, at one date.", api.find("examNotes", "qstId", "1").get("noteContent").getAsString());
        assertEquals("Assets = liabilities + equity, at one date.", text(question, R.id.et_note));
    }

    /** The latest results of the first paper in the exam list, their list filled. */
    private static ResultActivity latestResults() throws Exception {
        TestDetailsActivity details = openPaper(examList(R.id.iv_examination, 10), 0);
        tap(details.getWindow().getDecorView(), R.id.bt_test_last);
        ResultActivity result = next(details);
        waitFor(() -> ((RecyclerView) result.findViewById(R.id.rv_content)).getAdapter() != null);
        return result;
    }

    // D8: the latest results of a paper show its score, list all questions or the wrong ones only, and a wrong
    // question is favourited, reported as faulty and given a note. (A tall screen keeps the rows laid out, as the
    // row's answers find their views there.)
    @Test
    @Config(qualifiers = "h2000dp")
    public void resultsListTheWrongAnswersWhichAreFavouritedReportedAndNoted() throws Exception {
        ApiServer api = StandIns.api();
        ResultActivity result = latestResults();
        RecyclerView list = result.findViewById(R.id.rv_content);
        assertTrue(visibleTexts(row(list, 0)).containsAll(List.of("Accounting basics mock exam 1", "得分数：18", "0:25:0")));
        assertEquals(10, list.getAdapter().getItemCount() - 1); // the first page of the ten questions
        tap(result.getWindow().getDecorView(), R.id.tv_check_error);
        assertEquals(2, list.getAdapter().getItemCount() - 1);
        View wrong = row(list, 1);
        assertTrue(visibleTexts(wrong).containsAll(List.of("B  ×", "A", "Assets")));

        wrong.findViewById(R.id.iv_collection).performClick();
        waitForToast("收藏成功");
        assertTrue(holds(api, "favorites", "otherId", 3));
        wrong.findViewById(R.id.iv_correction).performClick();
        answerDialog("Option B could also be argued.");
        waitForToast("提交纠错成功");
        JsonObject report = lastRow(api, "questionErrorChecks");
        assertEquals(3, report.get("questionId").getAsInt());
        assertEquals("Option B could also be argued.", report.get("content").getAsString());
        wrong.findViewById(R.id.iv_note_edit).performClick();
        answerDialog("Carrying amount goes down.");
        layOut(result);
        waitForToast("添加笔记成功");
        assertEquals("Carrying amount goes down.", api.find("examNotes", "qstId", "3").get("noteContent").getAsString());
        assertEquals("Carrying amount goes down.", text(row(list, 1), R.id.tv_note));
    }

    // D8: the last wrong answer is favourited, then the full list is shown again unchanged.
    @Test
    @Config(qualifiers = "h2000dp")
    public void theLastWrongAnswerIsFavouritedAndTheFullListShownAgain() throws Exception {
        ApiServer api = StandIns.api();
        ResultActivity result = latestResults();
        RecyclerView list = result.findViewById(R.id.rv_content);
        List<String> before = visibleTexts(row(list, 2));
        tap(result.getWindow().getDecorView(), R.id.tv_check_error);
        row(list, 2).findViewById(R.id.iv_collection).performClick();
        waitForToast("收藏成功");
        assertTrue(holds(api, "favorites", "otherId", 6));
        tap(result.getWindow().getDecorView(), R.id.tv_check_all);
        layOut(result);
        assertEquals(10, list.getAdapter().getItemCount() - 1);
        assertEquals(before, visibleTexts(row(list, 2)));
    }

    // D9: random practice draws the bank's questions in some order; each answer is recorded as practised, a question
    // is favourited, and the answer card leads out.
    @Test
    public void randomPractiseRecordsEachAnswer() throws Exception {
        ApiServer api = StandIns.api();
        api.store.add("practiceRecords", new JsonArray());
        TestDetailsActivity bank = openPaper(examList(R.id.iv_topic_libray, 2), 0);
        PractiseActivity practise = start(bank, R.id.bt_test_random);
        waitFor(() -> pager(practise).getAdapter() != null);
        assertEquals("/11", text(practise.getWindow().getDecorView(), R.id.tv_question_count));
        // The draw is shuffled: the user turns to the first question that shows choices, which one tap answers.
        int shown = 0;
        while (page(practise, shown).findViewById(R.id.iv_option_image) == null) {
            shown++;
        }
        int first = qstId(practise, shown);
        pick(page(practise, shown), 0);
        waitFor(() -> holds(api, "practiceRecords", "qstId", first));
        assertEquals(13, api.find("practiceRecords", "qstId", String.valueOf(first)).get("paperId").getAsInt());
        tap(practise.getWindow().getDecorView(), R.id.tv_collection);
        waitFor(() -> "已收藏".equals(text(practise.getWindow().getDecorView(), R.id.tv_collection)));
        assertTrue(holds(api, "favorites", "otherId", first));
        assertEquals("已收藏", text(practise.getWindow().getDecorView(), R.id.tv_collection));

        tap(practise.getWindow().getDecorView(), R.id.tv_sheet_submit);
        assertEquals(11, pager(practise).getCurrentItem());
        layOut(practise);
        assertEquals(11, ((RecyclerView) page(practise, 11).findViewById(R.id.rv_qst_number)).getAdapter().getItemCount());
        tap(practise.getWindow().getDecorView(), R.id.tv_sheet_submit);
        assertTrue(practise.isFinishing());
    }

    // D9: the wrong-answer book's practice opens its questions in order and records the answers.
    @Test
    public void wrongQuestionPractiseOpensTheBooksQuestions() throws Exception {
        ApiServer api = StandIns.api();
        AppDriver.startLoggedIn("student", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PractiseActivity.class)
                .putExtra("qstId", "3,6,12").putExtra("questionsNum", 0).putExtra("type", "Error");
        PractiseActivity practise = Robolectric.buildActivity(PractiseActivity.class, intent).setup().get();
        closeGuide();
        waitFor(() -> pager(practise).getAdapter() != null);
        assertEquals("/3", text(practise.getWindow().getDecorView(), R.id.tv_question_count));
        assertEquals(View.GONE, practise.findViewById(R.id.tv_another_do).getVisibility());
        pick(page(practise, 0), 0);
        waitFor(() -> holds(api, "practiceRecords", "qstId", 3));
        assertTrue(holds(api, "practiceRecords", "qstId", 3));
        page(practise, 2);
        assertEquals(12, qstId(practise, 2));
    }

    // D10: sequential practice loads the bank ten questions at a time, its card shows every number and leads to a
    // question, and starting again clears the progress and opens the practice anew.
    @Test
    public void sequentialPractisePagesAndStartsAgain() throws Exception {
        ApiServer api = StandIns.api();
        TestDetailsActivity bank = openPaper(examList(R.id.iv_topic_libray, 2), 0);
        PractiseOrderActivity practise = start(bank, R.id.bt_test_buy);
        waitFor(() -> pager(practise).getAdapter() != null);
        assertEquals("/11", text(practise.getWindow().getDecorView(), R.id.tv_question_count));
        assertEquals(null, practise.getQuestionBean(10));
        pick(page(practise, 2), 0);
        waitFor(() -> holds(api, "practiceRecords", "qstId", 3));
        page(practise, 9);
        waitFor(() -> practise.getQuestionBean(10) != null);
        assertEquals(12, practise.getQuestionBean(10).getId());
        page(practise, 10);
        assertEquals("11", text(practise.getWindow().getDecorView(), R.id.tv_current_num));

        RecyclerView card = page(practise, 11).findViewById(R.id.rv_content);
        waitFor(() -> card.getAdapter() != null);
        assertEquals(11, card.getAdapter().getItemCount());
        row(card, 2).findViewById(R.id.tv_qst_number).performClick();
        assertEquals(2, pager(practise).getCurrentItem());

        tap(practise.getWindow().getDecorView(), R.id.tv_another_do);
        assertTrue(practise.isFinishing());
        waitFor(() -> count(api, "practiceRecords", "paperId", 13) == 0);
        assertEquals(0, count(api, "practiceRecords", "paperId", 13));
        Intent again = shadowOf(bank).getNextStartedActivity();
        assertEquals(PractiseOrderActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("again", 0));
    }

    // D10: two swipes carry the user onto question 11 before its page has come in, and 收藏 there waits for it.
    @Test
    public void sequentialPractiseTurnsOnBeforeTheNextPageArrives() throws Exception {
        ApiServer api = StandIns.api();
        PractiseOrderActivity practise = start(openPaper(examList(R.id.iv_topic_libray, 2), 0), R.id.bt_test_buy);
        waitFor(() -> pager(practise).getAdapter() != null);
        synchronized (api.store) { // the server answers nothing while the test holds its store
            pager(practise).setCurrentItem(9, false); // asks for the second page
            pager(practise).setCurrentItem(10, false);
            practise.findViewById(R.id.tv_collection).performClick();
        }
        waitFor(() -> practise.getQuestionBean(10) != null);
        assertEquals(12, practise.getQuestionBean(10).getId());
        assertEquals("11", text(practise.getWindow().getDecorView(), R.id.tv_current_num));
        assertEquals("已收藏", text(practise.getWindow().getDecorView(), R.id.tv_collection));
        assertEquals(1, count(api, "favorites", "otherId", 12)); // already a favourite, and left so
    }

    // D10: a question favourited, left and come back to still shows 已收藏, and a tap then takes it out again.
    @Test
    public void aSequentialQuestionFavouritedKeepsItsLabelWhenComeBackTo() throws Exception {
        ApiServer api = StandIns.api();
        PractiseOrderActivity practise = start(openPaper(examList(R.id.iv_topic_libray, 2), 0), R.id.bt_test_buy);
        waitFor(() -> pager(practise).getAdapter() != null);
        int first = practise.getQuestionBean(0).getId();
        assertFalse(holds(api, "favorites", "otherId", first));
        tap(practise.getWindow().getDecorView(), R.id.tv_collection);
        waitFor(() -> "已收藏".equals(text(practise.getWindow().getDecorView(), R.id.tv_collection)));
        assertTrue(holds(api, "favorites", "otherId", first));
        page(practise, 1);
        page(practise, 0);
        assertEquals("已收藏", text(practise.getWindow().getDecorView(), R.id.tv_collection));
        tap(practise.getWindow().getDecorView(), R.id.tv_collection);
        waitFor(() -> "收藏试题".equals(text(practise.getWindow().getDecorView(), R.id.tv_collection)));
        assertFalse(holds(api, "favorites", "otherId", first));
    }

    // D10: the bank's first question is a case study; a note on one of its questions that the server refuses shows
    // the server's reason and leaves the note dialog open, and the note saved then closes it.
    @Test
    public void aCaseQuestionsNoteTheServerRefusesSaysWhyAndStaysOpen() throws Exception {
        ApiServer api = StandIns.api();
        api.find("papers", "id", "13").getAsJsonArray("sections").get(0).getAsJsonObject().getAsJsonArray("qstIds").set(0, new JsonPrimitive(7));
        PractiseOrderActivity practise = start(openPaper(examList(R.id.iv_topic_libray, 2), 0), R.id.bt_test_buy);
        waitFor(() -> pager(practise).getAdapter() != null);
        View question = page(practise, 0);
        pull(question);
        RecyclerView list = question.findViewById(R.id.rv_content);
        waitFor(() -> row(list, 0).findViewById(R.id.layout_parsing_xuanze).getVisibility() == View.VISIBLE);
        row(list, 0).findViewById(R.id.iv_note_edit_parsing).performClick();
        try (AutoCloseable refused = answering(api, "/webapp/exam/addOrUpdNote", request -> ApiServer.fail("Notes cannot be saved just now"))) {
            answerDialog("Sales of 800 less the cost of 500.");
            waitForToast("Notes cannot be saved just now");
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        answerDialog("Sales of 800 less the cost of 500.");
        waitForToast("成功");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Sales of 800 less the cost of 500.", api.find("examNotes", "qstId", "8").get("noteContent").getAsString());
    }

    // D10: a note on a plain question that the server refuses shows the server's reason, the note dialog left open.
    @Test
    public void aQuestionsNoteTheServerRefusesSaysWhy() throws Exception {
        ApiServer api = StandIns.api();
        PractiseOrderActivity practise = start(openPaper(examList(R.id.iv_topic_libray, 2), 0), R.id.bt_test_buy);
        waitFor(() -> pager(practise).getAdapter() != null);
        View question = page(practise, 0);
        pull(question);
        waitFor(() -> question.findViewById(R.id.layout_parsing1).getVisibility() == View.VISIBLE);
        question.findViewById(R.id.iv_note_edit_parsing).performClick();
        try (AutoCloseable refused = answering(api, "/webapp/exam/addOrUpdNote", request -> ApiServer.fail("Notes cannot be saved just now"))) {
            answerDialog("A picture of one day.");
            waitForToast("Notes cannot be saved just now");
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("The balance sheet is a picture of one day.", api.find("examNotes", "qstId", "1").get("noteContent").getAsString());
    }

    // D11: a right answer goes on and a wrong one ends the level; starting again, the levels are passed one after
    // the other, each ending handing the answers in, and the winner's time makes them the champion.
    @Test
    public void passThroughGoesOnOnRightAnswersAndEndsOnAWrongOne() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = examList(R.id.iv_test_pass, 2);
        PassThroughActivity pass = start(openPaper(main, 0), R.id.bt_test_buy);
        waitFor(() -> pager(pass).getAdapter() != null);
        assertTrue(visibleTexts(ShadowDialog.getLatestDialog()).containsAll(List.of("Accounting pass-through", "无", "0")));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("第1关", text(pass.getWindow().getDecorView(), R.id.tv_pt_number));
        int records = api.table("examRecords").size();

        pick(page(pass, 0), 1);
        assertEquals(1, pager(pass).getCurrentItem());
        pick(page(pass, 1), 1);
        Dialog defeat = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(defeat).contains("Wrong answer or time is up: the level is over."));
        Object firstTry = pager(pass).getAdapter();
        defeat.findViewById(R.id.btn_do_again).performClick();
        waitFor(() -> api.table("examRecords").size() == records + 1);
        assertEquals(0.2, lastRow(api, "examRecords").get("accuracy").getAsDouble(), 0.001);

        // Starting again loads the paper anew, and its pages replace those of the first try.
        waitFor(() -> !defeat.isShowing() && pager(pass).getAdapter() != firstTry && pager(pass).getAdapter().getCount() == 3);
        pick(page(pass, 0), 1);
        pick(page(pass, 1), 0);
        pick(page(pass, 2), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next_pt).performClick();
        waitFor(() -> "第2关".equals(text(pass.getWindow().getDecorView(), R.id.tv_pt_number)));
        assertEquals(10, qstId(pass, 0));
        pick(page(pass, 0), 1);
        pick(page(pass, 1), 0);
        Dialog complete = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(complete).contains("Every level passed!"));
        complete.findViewById(R.id.btn_pt_complete).performClick();
        waitFor(pass::isFinishing);
        assertEquals(records + 3, api.table("examRecords").size());
        assertEquals(1, lastRow(api, "examRecords").get("accuracy").getAsDouble(), 0.001);

        PassThroughActivity again = start(openPaper(main, 0), R.id.bt_test_buy);
        waitFor(() -> pager(again).getAdapter() != null);
        assertEquals("Student One", text(again.getWindow().getDecorView(), R.id.tv_holder_name));
        assertEquals("1", text(again.getWindow().getDecorView(), R.id.tv_user_count));
    }

    // D11: on the second level 收藏 favourites that level's first question.
    @Test
    public void theSecondLevelsFirstQuestionIsFavourited() throws Exception {
        ApiServer api = StandIns.api();
        PassThroughActivity pass = start(openPaper(examList(R.id.iv_test_pass, 2), 0), R.id.bt_test_buy);
        waitFor(() -> pager(pass).getAdapter() != null);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        pick(page(pass, 0), 1);
        pick(page(pass, 1), 0);
        pick(page(pass, 2), 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next_pt).performClick();
        waitFor(() -> "第2关".equals(text(pass.getWindow().getDecorView(), R.id.tv_pt_number)));
        tap(pass.getWindow().getDecorView(), R.id.tv_collection);
        waitFor(() -> "已收藏".equals(text(pass.getWindow().getDecorView(), R.id.tv_collection)));
        assertEquals("已收藏", text(pass.getWindow().getDecorView(), R.id.tv_collection));
        assertTrue(holds(api, "favorites", "otherId", 10));
    }

    // D12: the wrong-answer book's questions open one a page, a case with its own questions, the analysis is pulled
    // down, and a question is favourited; a favourite opens alone and is taken out of the favourites.
    @Test
    public void reviewingQuestionsFromTheWrongAnswerBookAndFavourites() throws Exception {
        ApiServer api = StandIns.api();
        AppDriver.startLoggedIn("student", "secret1");
        QuestionInfoActivity review = Robolectric.buildActivity(QuestionInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionInfoActivity.class).putExtra("qstId", "3,7")).setup().get();
        waitFor(() -> pager(review).getAdapter() != null);
        assertEquals(2, pager(review).getAdapter().getCount());
        View question = page(review, 0);
        assertEquals("试题详情", text(review.getWindow().getDecorView(), R.id.tv_center));
        pull(question);
        waitFor(() -> "Assets".equals(text(question, R.id.tv_test_point)));
        assertEquals(View.VISIBLE, question.findViewById(R.id.layout_parsing1).getVisibility());
        assertEquals("A", text(question, R.id.tv_correct_answer));
        tap(review.getWindow().getDecorView(), R.id.iv_collection);
        waitForToast("收藏成功");
        assertTrue(holds(api, "favorites", "otherId", 3));
        assertEquals(R.drawable.collect_click, shadowOf(((android.widget.ImageView) review.findViewById(R.id.iv_collection)).getDrawable()).getCreatedFromResId());

        View caseStudy = page(review, 1);
        assertEquals(View.VISIBLE, caseStudy.findViewById(R.id.sl_question).getVisibility());
        assertEquals(2, ((ViewGroup) caseStudy.findViewById(R.id.ll_qst_container)).getChildCount());

        QuestionInfoActivity favourite = Robolectric.buildActivity(QuestionInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QuestionInfoActivity.class).putExtra("qstId", "3")).setup().get();
        waitFor(() -> pager(favourite).getAdapter() != null);
        page(favourite, 0);
        tap(favourite.getWindow().getDecorView(), R.id.iv_collection);
        waitForToast("取消收藏成功");
        assertFalse(holds(api, "favorites", "qstId", 3));
    }
}
