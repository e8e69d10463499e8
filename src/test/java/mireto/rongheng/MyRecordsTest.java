package mireto.rongheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import mireto.rongheng.activity.LoadPDFActivity;
import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.buynowtwo.CourseBuyActivity;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.activity.mepage.DistributionActivity;
import mireto.rongheng.activity.mepage.MyOrderActivity;
import mireto.rongheng.activity.mepage.mecourse.MeCourseActivity;
import mireto.rongheng.activity.mepage.metest.MeTestActivity;
import mireto.rongheng.activity.mepage.metestrecord.MeTestRecordActivity;
import mireto.rongheng.activity.mepage.mycollection.MyCollectionActivity;
import mireto.rongheng.activity.mepage.mycoursecard.MyCourseCardActivity;
import mireto.rongheng.activity.mepage.privacyprotocol.PrivacyProtocolActivity;
import mireto.rongheng.activity.mepage.testerrortopic.TestErrorTopicActivity;
import mireto.rongheng.test.activity.practise.PractiseActivity;
import mireto.rongheng.test.activity.questioninfo.QuestionInfoActivity;
import mireto.rongheng.test.activity.result.ResultActivity;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.utils.EventBus.MessageEvent;
import standin.server.ApiServer;

import static mireto.rongheng.AccountPagesTest.assertPostedWithout;
import static mireto.rongheng.AccountPagesTest.meTab;
import static mireto.rongheng.AccountPagesTest.openFromMe;
import static mireto.rongheng.AppDriver.next;
import static mireto.rongheng.AppDriver.startLoggedIn;
import static mireto.rongheng.AppDriver.tap;
import static mireto.rongheng.AppDriver.type;
import static mireto.rongheng.AppDriver.visibleTexts;
import static mireto.rongheng.AppDriver.waitFor;
import static mireto.rongheng.MePagesTest.laidOut;
import static mireto.rongheng.MePagesTest.pay;
import static mireto.rongheng.MePagesTest.rowWith;
import static mireto.rongheng.MePagesTest.toastSays;
import static mireto.rongheng.MePagesTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's records of the me tab: A17 my exams and the practice history, A18 the wrong-answer book, A19 favourites,
 * A20 study cards, A21 the referral poster, A22 my orders, A23 the privacy page and the document viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class MyRecordsTest {

    @After
    public void quit() throws InterruptedException {
        AppDriver.quit();
    }

    /** Opens the screen the given one starts once the server's reply has asked for it. */
    private static <T extends Activity> T opened(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A17: my exams list the papers the user bought, signed up for or took, latest first; one opens its details. */
    @Test
    public void myExamsListTheUsersPapersAndOpenTheirDetails() throws Exception {
        StandIns.api();
        MeTestActivity exams = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_exam);
        waitForText(exams, "试卷--Tax law chapter test: VAT");
        List<String> texts = visibleTexts(exams);
        assertEquals(Arrays.asList("我的考试", "试卷--Accounting basics mock exam 2", "可做次数：3", "总题数：3"), texts.subList(0, 4));
        assertTrue(texts.containsAll(Arrays.asList("定时试卷--Nursing timed exam, open all year", "试卷--Basic nursing mock exam",
                "试卷--Accounting basics mock exam 1", "定时试卷--Contract law timed exam, May 2024", "￥30.0")));
        assertFalse(texts.contains("试卷--Tax law past paper 2025"));

        rowWith(exams, "试卷--Tax law chapter test: VAT").performClick();
        TestDetailsActivity details = opened(exams);
        assertEquals(4, details.getIntent().getIntExtra(TestDetailsActivity.TEST_DETAILS_ID, 0));
        waitForText(details, "Tax law chapter test: VAT");
    }

    /** A17: the practice history lists the handed-in papers with their scores, newest first; one opens its results. */
    @Test
    public void practiceHistoryListsHandedInPapersAndOpensTheirResults() throws Exception {
        StandIns.api();
        MeTestRecordActivity history = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_test_record);
        waitForText(history, "Contract law timed exam, May 2024");
        assertEquals(Arrays.asList("做题历史", "试卷", "Accounting basics mock exam 1", "交卷时间：", "2026-11-05", "得分：", "18",
                "满分：", "26", "查看结果", "试卷", "Tax law chapter test: VAT", "交卷时间：", "2026-09-04", "得分：", "10"),
                visibleTexts(history).subList(0, 16));
        assertFalse(visibleTexts(history).contains("Basic nursing mock exam"));

        tap(rowWith(history, "Accounting basics mock exam 1"), R.id.btn_jump);
        ResultActivity result = next(history);
        assertEquals("1", result.getIntent().getStringExtra("paperId"));
        waitForText(result, "得分数：18");
    }

    /**
     * Until the returned handle is closed, the server answers the path with 404 (Not Found), as a server out of service
     * does: the app's request for it fails.
     */
    static AutoCloseable outOfService(ApiServer api, String path) {
        return answering(api, path, null);
    }

    /** Until the returned handle is closed, the server answers the path with the given route instead of its own. */
    static AutoCloseable answering(ApiServer api, String path, Function<ApiServer.Request, JsonElement> route) {
        Map<String, Function<ApiServer.Request, JsonElement>> routes = ReflectionHelpers.getField(api, "routes");
        Function<ApiServer.Request, JsonElement> own = routes.put(path, route);
        return () -> routes.put(path, own);
    }

    /**
     * Pulls a refresh layout's list down from its top and lets go, as a user asks for a refresh; the reply is handled
     * once the test lets the main thread run.
     */
    static void pullDown(View layout) {
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 450, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 500, 700, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 500, 700, 0));
    }

    /**
     * Scrolls a refresh layout's list to its end and swipes up there, as a user asks for more; the reply is handled
     * once the test lets the main thread run.
     */
    static void swipeUpAtTheEnd(Activity activity, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View layout = (View) list.getParent();
        laidOut(activity);
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, 600, 0));
    }

    /**
     * A17: when the practice history cannot be loaded, a load-more or a pull to refresh says so and stops; the next
     * load-more asks again for the page that failed.
     */
    @Test
    public void practiceHistorySaysWhenItCannotLoadAndLoadsTheFailedPageAgain() throws Exception {
        ApiServer api = StandIns.api();
        JsonObject handedIn = api.find("examRecords", "id", "1");
        for (int i = 1; i <= 8; i++) {
            JsonObject older = handedIn.deepCopy();
            older.addProperty("id", 100 + i);
            older.addProperty("addTime", "2020-01-0" + i + " 10:00:00");
            api.table("examRecords").add(older);
        }
        MeTestRecordActivity history = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_test_record);
        waitForText(history, "Accounting basics mock exam 1");
        EasyRefreshLayout layout = history.findViewById(R.id.easylayout);
        RecyclerView list = history.findViewById(R.id.rv_content);
        assertEquals(10, list.getAdapter().getItemCount());

        try (AutoCloseable down = outOfService(api, "/webapp/exam/ucExamHistory")) {
            swipeUpAtTheEnd(history, list);
            toastSays("加载失败，请检查网络后重试");
            assertFalse(layout.isLoading());
        }
        swipeUpAtTheEnd(history, list);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        assertEquals(12, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        laidOut(history);
        int toasts = ShadowToast.shownToastCount();
        try (AutoCloseable down = outOfService(api, "/webapp/exam/ucExamHistory")) {
            pullDown(layout);
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("加载失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
            assertFalse(layout.isRefreshing());
        }
    }

    /**
     * A18: the wrong-answer book shows a subject's papers with their wrong questions, practises them in order or one by
     * one, and deletes a paper's questions while editing.
     */
    @Test
    public void wrongAnswerBookPractisesAPapersQuestionsAndDeletesThem() throws Exception {
        ApiServer api = StandIns.api();
        TestErrorTopicActivity book = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_error);
        waitForText(book, "共2题");
        assertEquals(Arrays.asList("我的错题", "科目：", "Financial accounting", "Accounting basics mock exam 1", "共2题", "顺序刷题",
                "逐题刷题", "随机刷题"), visibleTexts(book));
        AppCompatSpinner subjects = book.findViewById(R.id.spinner);
        assertEquals(3, subjects.getAdapter().getCount());
        assertEquals("Contract law", subjects.getAdapter().getItem(2));

        tap(rowWith(book, "Accounting basics mock exam 1"), R.id.test_all_error_order);
        PractiseActivity practise = next(book);
        assertEquals("3,6", practise.getIntent().getStringExtra("qstId"));
        waitFor(() -> "/2".equals(text(screen(practise), R.id.tv_question_count)));
        assertEquals("/2", text(screen(practise), R.id.tv_question_count));
        tap(rowWith(book, "Accounting basics mock exam 1"), R.id.test_all_error_topic);
        Intent review = shadowOf(book).getNextStartedActivity();
        assertEquals(QuestionInfoActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("3,6", review.getStringExtra("qstId"));

        subjects.setSelection(2);
        waitForText(book, "Contract law timed exam, May 2024");
        assertTrue(visibleTexts(book).contains("共1题"));
        View delete = rowWith(book, "Contract law timed exam, May 2024").findViewById(R.id.iv_guanbi);
        assertEquals(View.GONE, delete.getVisibility());
        tap(screen(book), R.id.iv_me_error_editor);
        delete = rowWith(book, "Contract law timed exam, May 2024").findViewById(R.id.iv_guanbi);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        toastSays("Deleted from your wrong-answer book");
        assertNull(api.find("errorQuestions", "qstId", "24"));
        assertEquals(3, api.table("errorQuestions").size());
        waitFor(() -> subjects.getAdapter().getCount() == 2);
        assertEquals(2, subjects.getAdapter().getCount());
    }

    /** Picks a type in the favourites' type menu and waits for its list. */
    private static void showType(MyCollectionActivity favourites, int menuItem, String shown) throws Exception {
        tap(screen(favourites), R.id.tv_right);
        PopupWindow menu = shadowOf(favourites.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        tap(menu.getContentView(), menuItem);
        assertFalse(menu.isShowing());
        waitForText(favourites, shown);
    }

    /**
     * A19: favourites list each type the menu picks; a course, a paper and a question open, and a paper and a question
     * are taken out of the favourites.
     */
    @Test
    public void favouritesListEachTypeOpenAndAreRemoved() throws Exception {
        ApiServer api = StandIns.api();
        MyCollectionActivity favourites = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_collection);
        waitForText(favourites, "Java Programming");
        assertTrue(visibleTexts(favourites).containsAll(Arrays.asList("我的收藏", "录播", "Victor Lane", "299.0")));
        rowWith(favourites, "Java Programming").findViewById(R.id.ll_course).performClick();
        CourseDetailsActivity course = opened(favourites);
        waitForText(course, "Java Programming");

        showType(favourites, R.id.id_live_menu, "Java Interview Live");
        assertFalse(visibleTexts(favourites).contains("Java Programming"));

        showType(favourites, R.id.id_examination_menu, "Tax law past paper 2025");
        assertTrue(visibleTexts(favourites).containsAll(Arrays.asList("试卷", "￥ 25.0", "2026-11-18 12:00:00", "取消收藏")));
        tap(rowWith(favourites, "Tax law past paper 2025"), R.id.rl_test_favorites);
        TestDetailsActivity paper = opened(favourites);
        assertEquals(3, paper.getIntent().getIntExtra(TestDetailsActivity.TEST_DETAILS_ID, 0));
        tap(rowWith(favourites, "Tax law past paper 2025"), R.id.tv_cancel_collection);
        toastSays("Removed from your favourites");
        waitForText(favourites, "暂时没有试卷哦~~");
        assertNull(api.find("favorites", "type", "examPaper"));

        showType(favourites, R.id.id_questions_menu, "Income tax is a direct tax.");
        assertFalse(visibleTexts(favourites).contains("￥ 0.0"));
        tap(rowWith(favourites, "Income tax is a direct tax."), R.id.rl_test_favorites);
        Intent question = shadowOf(favourites).getNextStartedActivity();
        assertEquals(QuestionInfoActivity.class.getName(), question.getComponent().getClassName());
        assertEquals("12", question.getStringExtra("qstId"));
        tap(rowWith(favourites, "Income tax is a direct tax."), R.id.tv_cancel_collection);
        waitForText(favourites, "暂时没有试题哦~~");
        assertNull(api.find("favorites", "type", "question"));
        assertEquals(2, api.table("favorites").size());
    }

    /**
     * A20: a study card needs its number and password; a wrong password is refused, the right one adds its course to
     * my courses, and the card cannot be used again.
     */
    @Test
    public void aStudyCardAddsItsCourseToMyCoursesOnce() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        MyCourseCardActivity card = openFromMe(main, R.id.tv_me_card);
        assertEquals(Arrays.asList("学习卡", "立即兑换"), visibleTexts(card));
        type(screen(card), R.id.et_course_card, "RHC20261001");
        tap(screen(card), R.id.bt_course_card);
        toastSays("课程卡或密码不能为空");
        type(screen(card), R.id.et_pwd_course, "000000");
        tap(screen(card), R.id.bt_course_card);
        toastSays("The card number or the password is wrong");
        assertFalse(api.find("courseCards", "id", "1").has("userId"));

        type(screen(card), R.id.et_pwd_course, "731842");
        tap(screen(card), R.id.bt_course_card);
        toastSays("French for Beginners is now in your courses");
        Dialog redeemed = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(redeemed).containsAll(Arrays.asList("学习卡兑换", "兑换成功，课程已加入我的课程")));
        redeemed.findViewById(R.id.bt_confirm).performClick();
        assertFalse(redeemed.isShowing());
        assertEquals(1, api.find("courseCards", "id", "1").get("userId").getAsInt());
        JsonObject order = api.find("orders", "orderNo", "RHC20261001");
        assertEquals("SUCCESS", order.get("states").getAsString());
        assertEquals("3", order.get("otherId").getAsString());
        assertPostedWithout("/webapp/course/activationcard", "cardCodePassword");

        tap(screen(card), R.id.bt_course_card);
        toastSays("This card has been used already");
        MeCourseActivity courses = openFromMe(main, R.id.tv_me_course);
        waitForText(courses, "French for Beginners");
    }

    /** A21: the referral poster shows its reward rules, is shared through the share panel and is saved on a long press. */
    @Test
    public void referralPosterShowsTheRulesSharesAndSavesThePicture() throws Exception {
        StandIns.api();
        DistributionActivity poster = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_invite);
        ImageView picture = poster.findViewById(R.id.iv_background);
        waitFor(() -> picture.getDrawable() != null);
        assertEquals(Arrays.asList("我的分销", "邀请奖励规则"), visibleTexts(laidOut(poster)));
        tap(screen(poster), R.id.tt_showMore);
        String rules = text(screen(poster), R.id.tv_guide);
        assertTrue(visibleTexts(poster).contains(rules));
        assertTrue(rules.startsWith("每邀请一个好友成功注册奖励5元\n邀请的好友每购买一个录播课程，奖励消费金额的10%。"));
        assertTrue(rules.endsWith("邀请的好友每购买一个班级，奖励消费金额的10%。"));

        tap(screen(poster), R.id.iv_share);
        PopupWindow share = shadowOf(poster.getApplication()).getLatestPopupWindow();
        tap(share.getContentView(), R.id.ll_wx_share);
        assertFalse(share.isShowing());
        waitFor(() -> ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("onComplete: ")));
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.equals("onComplete: ")));

        // The phone's camera folder, where the poster is saved.
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        assertTrue(camera.mkdirs());
        picture.performLongClick();
        PopupWindow save = shadowOf(poster.getApplication()).getLatestPopupWindow();
        assertTrue(visibleTexts(save.getContentView()).containsAll(Arrays.asList("保存图片", "确定要保存图片吗？")));
        tap(save.getContentView(), R.id.bt_login_determine);
        toastSays("图片保存成功");
        assertTrue(new File(camera, "inxedu.jpg").length() > 0);
    }

    /** The list of a tab of my orders. */
    private static View tab(MyOrderActivity orders, int index) {
        Fragment fragment = orders.getSupportFragmentManager().getFragments().get(index);
        laidOut(orders);
        return fragment.getView();
    }

    /**
     * A22: my orders list all, completed and unpaid orders; paying an unpaid one again opens its checkout and leaves
     * it unpaid; cancelling it empties the unpaid tab and shows it cancelled.
     */
    @Test
    public void myOrdersPayAgainAndCancelAnUnpaidOrder() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        MyOrderActivity orders = openFromMe(main, R.id.tv_me_order);
        waitFor(() -> visibleTexts(tab(orders, 2)).contains("RH202612010800001"));
        assertEquals(Arrays.asList("订单号：", "RH202612010800001", "待支付", "Business English Writing", "￥199.0",
                "2026-12-01 08:00:00", "实际付款：169.0", "取消订单", "立即支付", "订单号：", "RH202611301000006", "支付完成",
                "Gold member, 100 years"), visibleTexts(tab(orders, 0)).subList(0, 13));
        assertEquals(6, visibleTexts(tab(orders, 0)).stream().filter("订单号："::equals).count());
        assertFalse(visibleTexts(tab(orders, 1)).contains("RH202612010800001"));
        assertTrue(visibleTexts(tab(orders, 1)).contains("RH202611251000003"));
        assertEquals(1, visibleTexts(tab(orders, 2)).stream().filter("订单号："::equals).count());

        TabLayout tabs = orders.findViewById(R.id.order_tablayout);
        tabs.getTabAt(2).select();
        tap(rowWith(tab(orders, 2), "RH202612010800001"), R.id.bt_order_pay);
        CourseBuyActivity checkout = opened(orders);
        waitForText(checkout, "为您节省30.0元");
        pay(checkout);
        toastSays("支付失败");
        assertTrue(visibleTexts(checkout).containsAll(Arrays.asList("课程支付", "Business English Writing", "￥169.00",
                "为您节省30.0元")));
        assertEquals("INIT", api.find("orders", "id", "1").get("states").getAsString());
        assertEquals(6, api.table("orders").size());

        tap(rowWith(tab(orders, 2), "RH202612010800001"), R.id.bt_order_cancel);
        toastSays("The order is cancelled");
        assertEquals("CANCEL", api.find("orders", "id", "1").get("states").getAsString());
        waitFor(() -> tab(orders, 2).findViewById(R.id.iv_no_order).getVisibility() == View.VISIBLE);
        assertFalse(visibleTexts(tab(orders, 2)).contains("RH202612010800001"));
        MyOrderActivity again = openFromMe(main, R.id.tv_me_order);
        waitFor(() -> visibleTexts(tab(again, 0)).contains("已取消"));
        assertEquals(Arrays.asList("订单号：", "RH202612010800001", "已取消", "Business English Writing"),
                visibleTexts(tab(again, 0)).subList(0, 4));
    }

    /** A22: paying an order again from a covering balance completes it, and the open order lists reload. */
    @Test
    public void payingAnOrderAgainFromTheBalanceReloadsTheOrderLists() throws Exception {
        ApiServer api = StandIns.api();
        MyOrderActivity orders = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_order);
        waitFor(() -> visibleTexts(tab(orders, 2)).contains("RH202612010800001"));
        tap(rowWith(tab(orders, 2), "RH202612010800001"), R.id.bt_order_pay);
        CourseBuyActivity checkout = opened(orders);
        waitForText(checkout, "为您节省30.0元");
        api.find("users", "id", "1").addProperty("balance", 169);
        pay(checkout);
        waitFor(() -> tab(orders, 2).findViewById(R.id.iv_no_order).getVisibility() == View.VISIBLE);
        assertEquals("SUCCESS", api.find("orders", "id", "1").get("states").getAsString());
        assertFalse(visibleTexts(tab(orders, 2)).contains("RH202612010800001"));
    }

    /** The orders a tab of my orders lists. */
    private static int listed(MyOrderActivity orders, int index) {
        return ((RecyclerView) tab(orders, index).findViewById(R.id.rv_content)).getAdapter().getItemCount();
    }

    /** A22: a swipe up on the list before the orders arrive does not leave its footer loading. */
    @Test
    public void aSwipeUpBeforeTheOrdersArriveDoesNotLeaveTheFooterLoading() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        tap(meTab(main), R.id.tv_me_order);
        int[] loadMores = {0};
        MyOrderActivity orders;
        EasyRefreshLayout layout;
        // While the test holds the server's store, the server answers nothing: the swipe is on the still empty list.
        synchronized (api.store) {
            orders = next(main);
            layout = tab(orders, 0).findViewById(R.id.easylayout);
            layout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
                public void onRefreshing() {
                }

                public void onLoadMore() {
                    loadMores[0]++;
                }
            });
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 900, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 600, 0));
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 500, 600, 0));
            assertEquals(0, listed(orders, 0));
        }
        AppDriver.settle(false);
        assertEquals(1, loadMores[0]);
        assertEquals(6, listed(orders, 0));
        assertFalse(visibleTexts(tab(orders, 0)).contains("正在加载..."));
        assertFalse(layout.isLoading());
    }

    /** A22: two reloads that overlap, as a payment's end while the list loads, list each order once. */
    @Test
    public void overlappingReloadsListEachOrderOnce() throws Exception {
        ApiServer api = StandIns.api();
        MyOrderActivity orders = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_order);
        waitFor(() -> visibleTexts(tab(orders, 0)).contains("RH202612010800001"));
        // Posted on the main thread, both reloads are asked for before either reply can be handled.
        EventBus.getDefault().post(new MessageEvent("paid", "payzf"));
        EventBus.getDefault().post(new MessageEvent("paid", "payzf"));
        AppDriver.settle(false);
        assertEquals(6, listed(orders, 0));
        assertEquals(6, api.table("orders").size());
    }

    /** A23: the privacy page loads the policy's address; the document viewer builds a PDF's viewer page and a TXT's page. */
    @Test
    public void privacyPageAndDocumentViewerLoadThePagesTheCodeBuilds() throws Exception {
        StandIns.api();
        PrivacyProtocolActivity privacy = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_privacy);
        assertEquals("https://www.app.example/static/privacyAgreement/privacyAgreement.html",
                shadowOf((WebView) privacy.findViewById(R.id.wv_content)).getLastLoadedUrl());
        tap(screen(privacy), R.id.tv_back);
        assertTrue(privacy.isFinishing());

        Intent pdf = new Intent(RuntimeEnvironment.getApplication(), LoadPDFActivity.class)
                .putExtra("PDFURL", "upload/lessons/vat-rules.pdf").putExtra("type", "PDF");
        LoadPDFActivity pdfViewer = Robolectric.buildActivity(LoadPDFActivity.class, pdf).setup().get();
        assertEquals("https://www.pdfhost.example/static/inxweb/generic/web/viewer.html?file=https://www.pdfhost.example/"
                + "upload/lessons/vat-rules.pdf", shadowOf((WebView) pdfViewer.findViewById(R.id.webview)).getLastLoadedUrl());

        Intent txt = new Intent(RuntimeEnvironment.getApplication(), LoadPDFActivity.class)
                .putExtra("PDFURL", "<p>VAT is charged on the value added.</p>").putExtra("type", "TXT");
        LoadPDFActivity txtViewer = Robolectric.buildActivity(LoadPDFActivity.class, txt).setup().get();
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) txtViewer.findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL();
        assertEquals("https://www.pdfhost.example", page.baseUrl);
        assertEquals("<p>VAT is charged on the value added.</p>", page.data);
        assertEquals("text/html", page.mimeType);
    }
}
