package mireto.rongheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.buynowtwo.ExaminationBuyActivity;
import mireto.rongheng.activity.infodetail.InfoDetailActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.yingxiao.count_down_test.CountdownActivity;
import mireto.rongheng.test.activity.answer.AnswerActivity;
import mireto.rongheng.test.activity.result.ResultActivity;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.test.entity.AnswerEntity;
import mireto.rongheng.utils.SPCacheUtils;
import mireto.rongheng.view.DropDownMenu;
import standin.server.ApiServer;

import static mireto.rongheng.AppDriver.next;
import static mireto.rongheng.AppDriver.startApp;
import static mireto.rongheng.AppDriver.startLoggedIn;
import static mireto.rongheng.AppDriver.tap;
import static mireto.rongheng.AppDriver.visibleTexts;
import static mireto.rongheng.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1 exam tab, D2 exam lists, D3 exam news, D4 paper details, D5 buying a paper, D6 timed exams. */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    @After
    public void quit() throws InterruptedException {
        AppDriver.quit();
    }

    // Cells of the subject dialog: "all" first, then the server's subjects.
    private static final int ALL = 0;
    private static final int NURSING = 2;

    /** Opens the exams tab of the given main screen and waits for its papers. */
    private static MainActivity examTab(MainActivity main) throws InterruptedException {
        ((RadioButton) main.findViewById(R.id.rb_test)).performClick();
        waitFor(() -> main.findViewById(R.id.lv_test_hot) != null
                && ((ListView) main.findViewById(R.id.lv_test_hot)).getCount() > 0);
        return main;
    }

    /** Logs in, opens the exams tab for all subjects and taps one of its icons; waits for the list's first rows. */
    static MainActivity examList(int icon, int rows) throws Exception {
        MainActivity main = examTab(startLoggedIn("student", "secret1"));
        chooseSubject(ALL);
        tap(main.getWindow().getDecorView(), icon);
        waitForRows(main, rows);
        return main;
    }

    private static void chooseSubject(int cell) {
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.gv_test_dialog);
        grid.performItemClick(null, cell, cell);
        ShadowLooper.idleMainLooper();
    }

    /** Lays a screen out at phone size, so that its lists bind their rows. */
    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.rv_content);
    }

    /** Waits for the list on the screen to hold the given number of rows. */
    private static void waitForRows(Activity activity, int count) throws InterruptedException {
        waitFor(() -> rows(activity) != null && shown(activity) == count);
        assertEquals(count, shown(activity));
        layOut(activity);
    }

    /** The rows of the list on the screen: its data, leaving out the empty view that stands in for none. */
    private static int shown(Activity activity) {
        return ((BaseQuickAdapter<?, ?>) rows(activity).getAdapter()).getData().size();
    }

    /** The title of a row of a list, as the screen shows it. */
    private static String rowTitle(Activity activity, int position, int titleId) {
        RecyclerView list = rows(activity);
        list.scrollToPosition(position);
        layOut(activity);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(titleId)).getText().toString();
    }

    private static void tapRow(Activity activity, int position) {
        RecyclerView list = rows(activity);
        list.scrollToPosition(position);
        layOut(activity);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a row of an exam list and opens the paper's details that it asks for. */
    static TestDetailsActivity openPaper(MainActivity main, int position) throws Exception {
        tapRow(main, position);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        TestDetailsActivity details = next(main);
        waitFor(() -> buyButton(details).getText().length() > 0);
        return details;
    }

    static TextView buyButton(Activity details) {
        return details.findViewById(R.id.bt_test_buy);
    }

    /** Opens a tab of the list's drop-down menu: 0 subjects, 1 sort, 2 type and price. */
    private static void openMenu(Activity activity, int tab) {
        DropDownMenu menu = activity.findViewById(R.id.drop_down_menu);
        ((ViewGroup) menu.getChildAt(0)).getChildAt(tab).performClick();
    }

    private static void tapTag(Activity activity, int layoutId, int position) {
        ((ViewGroup) activity.findViewById(layoutId)).getChildAt(position).performClick();
    }

    /** Swipes up at the bottom of the list, as a user does to load the next page. */
    private static void swipeUp(Activity activity) {
        View layout = activity.findViewById(R.id.easylayout);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, 600, 0));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    // D1: the subject picked in the dialog is kept and narrows the hot and new papers and the news strip, whose item
    // opens its article; a paper tapped while logged out leads to the login page.
    @Test
    public void examTabKeepsTheChosenSubjectAndItsNewsOpenTheirArticle() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = examTab(startApp());
        Dialog subjects = ShadowDialog.getLatestDialog();
        assertTrue(subjects.isShowing());
        assertEquals(List.of("全部", "Accounting", "Nursing", "Law"), visibleTexts(subjects).subList(1, 5));
        ((ListView) main.findViewById(R.id.lv_test_hot)).performItemClick(null, 0, 0);
        assertTrue(next(main) instanceof LoginPageActivity);

        main = examTab(startLoggedIn("student", "secret1"));
        chooseSubject(NURSING);
        MainActivity tab = main;
        // The subject's news and its papers come in two replies; all subjects' papers show until the second.
        waitFor(() -> tab.findViewById(R.id.rl_test_information).getVisibility() == View.VISIBLE
                && !visibleTexts(tab).contains("试卷----Accounting basics mock exam 1"));
        assertEquals("Nursing", ((TextView) main.findViewById(R.id.tv_text_qihuan)).getText().toString());
        assertEquals("2", SPCacheUtils.getString(main, "subjectid"));
        List<String> shown = visibleTexts(main);
        assertTrue(shown.contains("练习题库----Nursing question bank"));
        assertTrue(shown.contains("试卷----Basic nursing mock exam"));
        assertFalse(shown.contains("试卷----Accounting basics mock exam 1"));
        RecyclerView news = main.findViewById(R.id.recyclerview_test);
        assertEquals(3, news.getAdapter().getItemCount()); // the recommended nursing news

        layOut(main);
        news.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_item_test_information).performClick();
        waitFor(() -> tab.findViewById(R.id.tv_info_title) != null
                && ((TextView) tab.findViewById(R.id.tv_info_title)).getText().length() > 0);
        assertEquals("Nursing licence exam opens for sign-up",
                ((TextView) main.findViewById(R.id.tv_info_title)).getText().toString());
        assertEquals(211, api.find("examNews", "articleId", "104").get("clickNum").getAsInt());

        int shownBefore = ShadowDialog.getShownDialogs().size();
        MainActivity again = examTab(startApp());
        for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shownBefore, ShadowDialog.getShownDialogs().size())) {
            assertNull(dialog.findViewById(R.id.gv_test_dialog));
        }
        assertEquals("Nursing", ((TextView) again.findViewById(R.id.tv_text_qihuan)).getText().toString());
    }

    // D2: each icon opens its list; the list pages, and the subject, type, price and sort filters reach the server,
    // which narrows and orders the rows; a row opens the paper.
    @Test
    public void examListsPageFilterAndSortAndOpenThePaper() throws Exception {
        StandIns.api();
        MainActivity main = examList(R.id.iv_examination, 10);
        swipeUp(main);
        waitForRows(main, 12);
        assertEquals("试卷--Pharmacology chapter test", rowTitle(main, 11, R.id.tv_title_test));

        openMenu(main, 0);
        ((ListView) main.findViewById(R.id.lv_profession)).performItemClick(null, 3, 3); // Law
        waitForRows(main, 2);
        assertEquals("试卷--Contract law mock exam", rowTitle(main, 0, R.id.tv_title_test));

        openMenu(main, 1);
        ((ListView) main.findViewById(R.id.mLvSort)).performItemClick(null, 3, 3); // price, lowest first
        waitForRows(main, 2);
        assertEquals("试卷--Contract law chapter test", rowTitle(main, 0, R.id.tv_title_test));
        assertEquals("￥15.0", ((TextView) rows(main).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_money)).getText().toString());

        openMenu(main, 0);
        ((ListView) main.findViewById(R.id.lv_profession)).performItemClick(null, 0, 0); // all subjects again
        waitForRows(main, 10);
        openMenu(main, 2);
        tapTag(main, R.id.tfl_price, 1); // past papers
        tapTag(main, R.id.tfl_teacher, 2); // those with a bargain
        tap(main.getWindow().getDecorView(), R.id.btn_determine);
        waitForRows(main, 1);
        assertEquals("试卷--Pharmacology past paper 2025", rowTitle(main, 0, R.id.tv_title_test));
        assertEquals(View.VISIBLE, rows(main).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_bargaining_test).getVisibility());

        tap(main.getWindow().getDecorView(), R.id.btn_clear);
        waitForRows(main, 10);
        openMenu(main, 2);
        tapTag(main, R.id.tfl_type, 4); // timed exams
        tapTag(main, R.id.tfl_teacher, 0); // free
        tap(main.getWindow().getDecorView(), R.id.btn_determine);
        waitForRows(main, 3);
        TestDetailsActivity details = openPaper(main, 0);
        assertEquals("Accounting timed exam, June 2099",
                ((TextView) details.findViewById(R.id.test_title_content)).getText().toString());
    }

    // D2: the tab's other icons open the lists of their sell types.
    @Test
    public void eachIconOfTheTabOpensTheListOfItsKind() throws Exception {
        StandIns.api();
        MainActivity main = examTab(startLoggedIn("student", "secret1"));
        chooseSubject(ALL);
        int[] icons = {R.id.iv_topic_libray, R.id.iv_test_pass, R.id.iv_examination_package, R.id.iv_examination_timeed};
        String[] first = {"练习题库--Accounting question bank", "闯关--Accounting pass-through", "考试套餐--Accounting exam package",
                "定时试卷--Accounting timed exam, June 2099"};
        int[] counts = {2, 2, 2, 4};
        for (int i = 0; i < icons.length; i++) {
            if (i > 0) {
                main.getSupportFragmentManager().popBackStackImmediate();
            }
            tap(main.getWindow().getDecorView(), icons[i]);
            waitForRows(main, counts[i]);
            assertEquals(first[i], rowTitle(main, 0, R.id.tv_title_test));
        }
    }

    // D3: the news list pages, its sort keeps the recommended news only, and a row opens the article.
    @Test
    public void examNewsListSortsAndOpensTheArticle() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = examTab(startLoggedIn("student", "secret1"));
        chooseSubject(ALL);
        waitFor(() -> main.findViewById(R.id.ll_all_test).isShown());
        tap(main.getWindow().getDecorView(), R.id.ll_all_test);
        waitForRows(main, 10);
        assertEquals("Accounting exams: dates for 2027", rowTitle(main, 0, R.id.tv_title));
        swipeUp(main);
        waitForRows(main, 12);

        openMenu(main, 1);
        ((ListView) main.findViewById(R.id.mLvSort)).performItemClick(null, 2, 2); // not recommended
        waitForRows(main, 5);
        assertEquals("Tax law: rates for the coming year", rowTitle(main, 0, R.id.tv_title));

        tapRow(main, 0);
        InfoDetailActivity article = next(main);
        waitFor(() -> visibleTexts(article).contains("Tax law: rates for the coming year"));
        assertTrue(visibleTexts(article).contains("Tax law: rates for the coming year"));
        assertEquals(65, api.find("examNews", "articleId", "103").get("clickNum").getAsInt());
    }

    // D4: the button each paper's state gives: start, attempts used up, continue, buy, bargain or see the bargain,
    // and for the other kinds their own starts, with the price shown.
    @Test
    public void paperDetailsShowTheButtonTheRulesChoose() throws Exception {
        StandIns.api();
        MainActivity main = examList(R.id.iv_examination, 10);
        String[] buttons = {"立即做题", "立即做题", "立即购买", "可做次数已满", "继续做题", "我要砍价", "查看砍价"};
        String[] prices = {"免费", "¥30.0", "¥ 25.0", "免费", "免费", null, null};
        for (int i = 0; i < buttons.length; i++) {
            TestDetailsActivity details = openPaper(main, i);
            assertEquals(buttons[i], buyButton(details).getText().toString());
            if (prices[i] != null) {
                assertEquals(prices[i], ((TextView) details.findViewById(R.id.tv_test_price)).getText().toString());
            }
            details.finish();
        }
        TestDetailsActivity attemptsUsed = openPaper(main, 3);
        assertFalse(buyButton(attemptsUsed).isEnabled());
        assertEquals(View.VISIBLE, attemptsUsed.findViewById(R.id.bt_test_last).getVisibility());
        TestDetailsActivity bargain = openPaper(main, 5);
        assertEquals(View.VISIBLE, bargain.findViewById(R.id.ll_bargaining).getVisibility());
        assertEquals("40", ((TextView) bargain.findViewById(R.id.tv_original_price)).getText().toString());
        assertEquals("10", ((TextView) bargain.findViewById(R.id.tv_floor_price)).getText().toString());

        main.getSupportFragmentManager().popBackStackImmediate();
        tap(main.getWindow().getDecorView(), R.id.iv_topic_libray);
        waitForRows(main, 2);
        TestDetailsActivity bank = openPaper(main, 0);
        assertEquals("顺序做题", buyButton(bank).getText().toString());
        assertEquals(View.VISIBLE, bank.findViewById(R.id.bt_test_random).getVisibility());
        main.getSupportFragmentManager().popBackStackImmediate();
        tap(main.getWindow().getDecorView(), R.id.iv_test_pass);
        waitForRows(main, 2);
        assertEquals("立即闯关", buyButton(openPaper(main, 0)).getText().toString());
    }

    // D4: a free paper's tabs and its start, which asks the server for the paper's questions and hands them to the
    // answer screen; a package's start opens its first paper.
    @Test
    public void startingAPaperHandsItsQuestionsToTheAnswerScreen() throws Exception {
        StandIns.api();
        MainActivity main = examList(R.id.iv_examination, 10);
        TestDetailsActivity details = openPaper(main, 0);
        assertTrue(visibleTexts(details).containsAll(List.of("介绍", "最新同学", "Accounting basics mock exam 1", "8题")));
        tap(details.getWindow().getDecorView(), R.id.bt_test_buy);
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent answer = shadowOf(details).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        AnswerEntity sheet = new Gson().fromJson(answer.getStringExtra("entity"), AnswerEntity.class);
        assertEquals(7, sheet.getEntity().getPaperMiddleList().size());
        assertEquals("B", sheet.getEntity().getPaperMiddleList().get(0).getQstMiddleList().get(0).getIsAsr());
        assertEquals(2, sheet.getEntity().getPaperMiddleList().get(6).getQstMiddleList().get(0).getQueryQuestionList().size());

        main.getSupportFragmentManager().popBackStackImmediate();
        tap(main.getWindow().getDecorView(), R.id.iv_examination_package);
        waitForRows(main, 2);
        TestDetailsActivity pack = openPaper(main, 1);
        assertTrue(visibleTexts(pack).contains("包含内容"));
        tap(pack.getWindow().getDecorView(), R.id.bt_test_buy);
        Intent first = shadowOf(pack).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(5, first.getIntExtra("paperId", 0));
    }

    // D4: a package's details that the system recreates (after a rotation, say) on the 包含内容 tab still show their
    // three pages: the introduction, the papers in the package and the latest classmates
    @Test
    public void packageDetailsRecreatedBySystemStillShowTheirTabs() throws Exception {
        StandIns.api();
        MainActivity main = examList(R.id.iv_examination_package, 2);
        tapRow(main, 1);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<TestDetailsActivity> shown = Robolectric.buildActivity(TestDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> buyButton(shown.get()).getText().length() > 0);
        ((TabLayout) shown.get().findViewById(R.id.tabLayout)).getTabAt(1).select();
        ShadowLooper.idleMainLooper();

        shown.recreate();
        TestDetailsActivity details = shown.get();
        waitFor(() -> buyButton(details).getText().length() > 0);
        layOut(details);
        assertTrue(visibleTexts(details).containsAll(List.of("介绍", "包含内容", "最新同学",
                "The nursing mock exam, a chapter test and the question bank.", "In this package", "Basic nursing mock exam",
                "Nursing chapter test: vital signs", "Nursing question bank", "Latest classmates")));
    }

    // D4: unfavouriting and favouriting a paper change the store and the icon; sharing opens the share panel.
    @Test
    public void favouriteUnfavouriteAndShareAPaper() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = examList(R.id.iv_examination, 10);
        TestDetailsActivity details = openPaper(main, 2);
        tap(details.getWindow().getDecorView(), R.id.iv_collection);
        waitFor(() -> "Removed from your favourites".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Removed from your favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(3, api.table("favorites").size()); // the user's other favourites stay
        Thread.sleep(1000); // a second tap within a second is ignored
        tap(details.getWindow().getDecorView(), R.id.iv_collection);
        waitFor(() -> api.table("favorites").size() == 4);
        JsonObject favorite = api.table("favorites").get(3).getAsJsonObject();
        assertEquals(3, favorite.get("otherId").getAsInt());
        assertEquals("examPaper", favorite.get("type").getAsString());

        tap(details.getWindow().getDecorView(), R.id.iv_share);
        android.widget.PopupWindow share = shadowOf(details.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.ll_wx_share).performClick();
        assertFalse(share.isShowing());
    }

    // D5: buying opens the exam checkout with the paper, its subject and its price; an unbought paid paper asks for it;
    // paid from a balance that covers it, the paper's details show it bought at once; a paper's bargain is started
    // from its details.
    @Test
    public void buyingAPaperOpensTheExamCheckoutWithThePaper() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = examList(R.id.iv_examination, 10);
        api.find("users", "id", "1").addProperty("balance", 30);
        TestDetailsActivity details = openPaper(main, 2);
        tap(details.getWindow().getDecorView(), R.id.bt_test_buy);
        ExaminationBuyActivity checkout = next(details);
        List<String> shown = visibleTexts(checkout);
        assertTrue(shown.containsAll(List.of("Tax law past paper 2025", "Tax law", "25.0")));
        assertEquals("Test", checkout.getIntent().getStringExtra("type_pay"));
        assertEquals(0, checkout.getIntent().getIntExtra("bargain", -1));
        waitFor(() -> visibleTexts(checkout).contains("￥ 30.00"));
        MePagesTest.pay(checkout);
        tap(shadowOf(checkout.getApplication()).getLatestPopupWindow().getContentView(), R.id.bt_login_determine);
        waitFor(checkout::isFinishing);
        JsonObject order = api.table("orders").get(api.table("orders").size() - 1).getAsJsonObject();
        assertEquals("3", order.get("otherId").getAsString());
        assertEquals("SUCCESS", order.get("states").getAsString());
        waitFor(() -> "立即做题".equals(buyButton(details).getText().toString()));
        assertEquals("立即做题", buyButton(details).getText().toString());
        details.finish();

        // A paper with a bargain: the tap starts it on the server, offers it for sharing and the button follows.
        TestDetailsActivity bargain = openPaper(main, 5);
        tap(bargain.getWindow().getDecorView(), R.id.bt_test_buy);
        waitFor(() -> api.table("bargainPublishes").size() == 2);
        JsonObject started = api.table("bargainPublishes").get(1).getAsJsonObject();
        assertEquals(2, started.get("bargainId").getAsInt());
        assertEquals(6.0, started.get("bargainSumMoney").getAsDouble(), 0);
        // The checkout's confirmation was the latest popup until the share one shows.
        waitFor(() -> shadowOf(bargain.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_wx_share) != null);
        assertNotNull(shadowOf(bargain.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_wx_share));
        waitFor(() -> "查看砍价".equals(buyButton(bargain).getText().toString()));
        assertEquals("查看砍价", buyButton(bargain).getText().toString());
    }

    // D6: signing up for a timed exam, its countdown to the start, and entering it once it has begun.
    @Test
    public void timedExamSignUpCountdownAndEntering() throws Exception {
        ApiServer api = StandIns.api();
        JsonObject paper = api.find("papers", "id", "19");
        long start = System.currentTimeMillis() + 600000;
        paper.addProperty("startExamTime", time(start));
        paper.addProperty("endExamTime", time(start + 7200000));
        MainActivity main = examList(R.id.iv_examination_timeed, 4);
        TestDetailsActivity details = openPaper(main, 0);
        Thread.sleep(500); // a timed exam reloads when its screen resumes: that reply lands before the sign-up's
        ShadowLooper.idleMainLooper();
        assertEquals("立即报名", buyButton(details).getText().toString());
        tap(details.getWindow().getDecorView(), R.id.bt_test_buy);
        waitFor(() -> "立即做题".equals(buyButton(details).getText().toString()));
        assertEquals("立即做题", buyButton(details).getText().toString());
        assertNotNull(api.find("enrolments", "paperId", "19"));

        tap(details.getWindow().getDecorView(), R.id.bt_test_buy);
        CountdownActivity countdown = next(details);
        assertTrue(visibleTexts(countdown).containsAll(List.of("Accounting timed exam, June 2099",
                "参考人：Student One", "考试地点：North Campus, room 101")));
        assertFalse(countdown.findViewById(R.id.bt_login).isEnabled());
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        assertFalse(countdown.findViewById(R.id.bt_login).isEnabled());
        assertTrue(((TextView) countdown.findViewById(R.id.countdown_time_tv)).getText().toString().startsWith("00:0"));
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        assertTrue(countdown.findViewById(R.id.bt_login).isEnabled());
        tap(countdown.getWindow().getDecorView(), R.id.bt_login);
        Intent answer = shadowOf(countdown).getNextStartedActivity();
        assertEquals(AnswerActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals("timed", answer.getStringExtra("type"));
        assertEquals(19, answer.getIntExtra("paperId", 0));
        assertTrue(countdown.isFinishing());
    }

    // D6: in an open window an enrolled user enters at once; after the end the button shows the results; a paid timed
    // exam is bought first.
    @Test
    public void timedExamsInTheirWindowAndAfterTheEnd() throws Exception {
        StandIns.api();
        MainActivity main = examList(R.id.iv_examination_timeed, 4);
        TestDetailsActivity open = openPaper(main, 1);
        assertEquals("立即做题", buyButton(open).getText().toString());
        tap(open.getWindow().getDecorView(), R.id.bt_test_buy);
        waitFor(() -> shadowOf(open).peekNextStartedActivity() != null);
        Intent answer = shadowOf(open).getNextStartedActivity();
        assertEquals("timed", answer.getStringExtra("type"));
        assertEquals(3, new Gson().fromJson(answer.getStringExtra("entity"), AnswerEntity.class)
                .getEntity().getExamPaper().getQstCount());
        open.finish();

        TestDetailsActivity ended = openPaper(main, 2);
        assertEquals("查看结果", buyButton(ended).getText().toString());
        tap(ended.getWindow().getDecorView(), R.id.bt_test_buy);
        Intent result = shadowOf(ended).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("5", result.getStringExtra("paperId"));
        ended.finish();

        assertEquals("立即购买", buyButton(openPaper(main, 3)).getText().toString());
    }

    // D6: sign-up closes at the end of the exam, and a fixed-time exam lets no one in after its delay.
    @Test
    public void timedExamsRefuseLateSignUpAndLateEntry() throws Exception {
        ApiServer api = StandIns.api();
        JsonObject fixed = api.find("papers", "id", "20");
        fixed.addProperty("timeType", "fixedTime");
        fixed.addProperty("startExamTime", time(System.currentTimeMillis() - 3600000));
        MainActivity main = examList(R.id.iv_examination_timeed, 4);
        TestDetailsActivity details = openPaper(main, 0);
        api.find("papers", "id", "19").addProperty("endExamTime", "2020-01-01 00:00:00");
        tap(details.getWindow().getDecorView(), R.id.bt_test_buy);
        waitFor(() -> "Sign-up has closed: the exam is over".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Sign-up has closed: the exam is over", ShadowToast.getTextOfLatestToast());
        assertEquals("立即报名", buyButton(details).getText().toString());
        assertNull(api.find("enrolments", "paperId", "19"));
        details.finish();

        TestDetailsActivity late = openPaper(main, 1);
        assertEquals("正在考试", buyButton(late).getText().toString());
        assertFalse(buyButton(late).isEnabled());
    }

    // D6: a running exam's greyed button becomes a working 查看结果 on reload after the end, and says there is no result.
    @Test
    public void anEndedExamWithoutARecordOffersItsResultAndSaysThereIsNone() throws Exception {
        ApiServer api = StandIns.api();
        JsonObject paper = api.find("papers", "id", "20"); // the user is signed up and has no record of it
        paper.addProperty("timeType", "fixedTime");
        paper.addProperty("startExamTime", time(System.currentTimeMillis() - 3600000));
        MainActivity main = examList(R.id.iv_examination_timeed, 4);
        tapRow(main, 1);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<TestDetailsActivity> shown =
                Robolectric.buildActivity(TestDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TestDetailsActivity details = shown.get();
        AppDriver.settle(false);
        assertEquals("正在考试", buyButton(details).getText().toString());
        assertFalse(buyButton(details).isEnabled());

        paper.addProperty("endExamTime", time(System.currentTimeMillis() - 60000));
        shown.pause().resume(); // a timed exam reloads when its screen comes back
        AppDriver.settle(false);
        assertEquals("查看结果", buyButton(details).getText().toString());
        assertTrue(buyButton(details).isEnabled());
        tap(details.getWindow().getDecorView(), R.id.bt_test_buy);
        assertEquals("没有考试结果", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
