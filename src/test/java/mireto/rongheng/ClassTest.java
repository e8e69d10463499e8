/*
 * Robolectric tests that drive the app's class features through its real screens, against the
 * ApiServer that StandIns.api() returns, and check both what the screens show and what the
 * server's tables hold. Each test gets a server, logs in or starts the app through AppDriver, and
 * moves from screen to screen with the intents Robolectric records. It then asserts on visible
 * texts, toasts, started intents and stored rows. The helpers rows and layOut measure and lay out
 * lists so their rows exist as child views, and byText and find search view trees. openClass goes
 * from the home page to the class list to a class's details, keeping that screen's controller in
 * the shared field shown. Some tests hold back or replace the server's replies, or change its
 * tables while a screen is waiting, to reach timing and empty-reply cases.
 */
package mireto.rongheng;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.buynowtwo.CourseBuyActivity;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.clazz.activity.BigImageActivity;
import mireto.rongheng.clazz.activity.EvaluateActivity;
import mireto.rongheng.clazz.activity.MyCredentialActivity;
import mireto.rongheng.clazz.activity.RelatedToMeActivity;
import mireto.rongheng.clazz.activity.classdetails.ClassDetailActivity;
import mireto.rongheng.clazz.activity.classlist.ClassListActivity;
import mireto.rongheng.clazz.activity.classsign.ClassSignActivity;
import mireto.rongheng.clazz.activity.mypublish.MyPublishActivity;
import mireto.rongheng.clazz.activity.publish.PublishActivity;
import mireto.rongheng.clazz.activity.publishdetail.PublishDetailActivity;
import mireto.rongheng.clazz.fragment.class_discuss.ClassDiscussFragment;
import mireto.rongheng.clazz.fragment.class_evaluate.ClassEvaluateFragment;
import mireto.rongheng.clazz.fragment.class_group.ClassGroupFragment;
import mireto.rongheng.entity.BuyDataCourseAndClassEntity;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import rx.Scheduler;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import standin.server.ApiServer;

import static mireto.rongheng.AppDriver.assertShows;
import static mireto.rongheng.AppDriver.next;
import static mireto.rongheng.AppDriver.startApp;
import static mireto.rongheng.AppDriver.startLoggedIn;
import static mireto.rongheng.AppDriver.tap;
import static mireto.rongheng.AppDriver.type;
import static mireto.rongheng.AppDriver.visibleTexts;
import static mireto.rongheng.AppDriver.waitFor;
import static mireto.rongheng.MyRecordsTest.answering;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1-E9: classes, their details and joining, chat, circle, posts, reviews, check-in and certificates. */
@RunWith(RobolectricTestRunner.class)
public class ClassTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so AppDriver.quit tears down
     * what the test started.
     */
    @After
    public void quit() throws InterruptedException {
        AppDriver.quit();
    }

    /** The class list, opened by the "More" of the home page's classes; user 1 logged in first. */
    private static ClassListActivity classList() throws Exception {
        // The credentials are user 1's, whose id the payment, membership and check-in tests look
        // up in the server's tables.
        MainActivity main = startLoggedIn("student", "secret1");
        // byText gives the first TextView under the section whose whole text is "More", and
        // clicking it starts the class list.
        byText(homeClasses(main), "More").performClick();
        ClassListActivity list = next(main);
        // The first page holds ten classes, so this waits until the whole page is laid out as rows
        // before any caller indexes into them.
        waitFor(() -> rows(list, R.id.rl_class).size() == 10);
        return list;
    }

    /** The classes section of the home page, once the server's home page is shown. */
    private static View homeClasses(MainActivity main) throws InterruptedException {
        // The home page is one RecyclerView, and the classes section is one of its rows.
        RecyclerView home = main.findViewById(R.id.rv_recommend_view);
        // Waits for the home list to have rows and for the heading to be among them; rows lays the
        // list out on each check, so the heading can appear.
        waitFor(() -> !rows(main, R.id.rv_recommend_view).isEmpty() && byText(home, "Recommended classes") != null);
        // The list is laid out once more so the section's views are in place when the caller
        // searches them.
        rows(main, R.id.rv_recommend_view);
        // The heading's parent is the section itself, which holds both the heading and its "More"
        // link.
        return (View) byText(home, "Recommended classes").getParent();
    }

    /**
     * Controller of the class screen that openClass opened most recently, so a later step can
     * pause and resume that screen (E7). Each call of openClass replaces it.
     */
    private static ActivityController<ClassDetailActivity> shown;

    /** A class's details, tapped in the class list (classes 101 to 112 list by id, ten to a page). */
    private static ClassDetailActivity openClass(int classId) throws Exception {
        ClassListActivity list = classList();
        // The row index is classId minus 101, so class 106 is row 5. Only the first page's ten
        // rows exist at this point, so classId must lie from 101 to 110, or get throws
        // IndexOutOfBoundsException.
        rows(list, R.id.rl_class).get(classId - 101).performClick();
        // Robolectric only records the intent the list started, so the details screen is built
        // from it, and setup takes it to the resumed state.
        shown = Robolectric.buildActivity(ClassDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        ClassDetailActivity detail = shown.get();
        // The tab helpers look for fragments inside the ViewPager, so the wait also needs that
        // pager to hold at least one page.
        waitFor(() -> !visibleTexts(detail).isEmpty() && detail.findViewById(R.id.vp_container) != null
                && ((ViewGroup) detail.findViewById(R.id.vp_container)).getChildCount() > 0);
        return detail;
    }

    /** A joined class's break page ("下课") on one of its tabs: 0 chat, 1 circle, 2 reviews; the tab's page. */
    private static View breakTab(ClassDetailActivity detail, int tab) throws InterruptedException {
        // The break tabs live on the break page, so that page is tapped into view before its tab
        // bar is used.
        tap(detail.getWindow().getDecorView(), R.id.tv_class_break);
        // Maps the tab number to the fragment class expected on that tab. A tab outside 0 to 2
        // throws ArrayIndexOutOfBoundsException.
        Class<?> page = new Class<?>[]{ClassDiscussFragment.class, ClassGroupFragment.class, ClassEvaluateFragment.class}[tab];
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            // The break page is the fragment whose "type" argument is "in_break"; fragments
            // without arguments are skipped.
            if (fragment.getArguments() != null && "in_break".equals(fragment.getArguments().getString("type"))) {
                ((TabLayout) fragment.getView().findViewById(R.id.tl_navigation)).getTabAt(tab).select();
                waitFor(() -> true);
                // The tab's page is a child fragment of the break page, and the first child of the
                // expected class is returned.
                for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                    if (page.isInstance(child)) {
                        return child.getView();
                    }
                }
            }
        }
        // Null when there is no break page or it holds no child of the expected class; callers
        // then fail on their first use of the view.
        return null;
    }

    /** A class's study page ("上课") on one of its tabs. */
    private static void studyTab(ClassDetailActivity detail, int tab) throws InterruptedException {
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            // Every fragment with arguments whose "type" is not "in_break" gets the tab selected,
            // including one whose "type" is absent, since the null string does not equal
            // "in_break".
            if (fragment.getArguments() != null && !"in_break".equals(fragment.getArguments().getString("type"))) {
                ((TabLayout) fragment.getView().findViewById(R.id.tl_navigation)).getTabAt(tab).select();
            }
        }
        waitFor(() -> true);
    }

    /** Whether a list, laid out as on the screen, shows the text. */
    private static boolean shows(Object screen, int listId, String text) {
        // Called only for its layout, so the list's rows are child views before their texts are
        // read.
        rows(screen, listId);
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        // Needs an exact match of a whole text, and only rows that layout has attached are
        // searched.
        return visibleTexts(root.findViewById(listId)).contains(text);
    }

    /** The rows a list shows now, laid out as on the screen. */
    private static List<View> rows(Object screen, int listId) {
        // Accepts either an Activity, whose decor view is searched, or a View, searched below
        // itself.
        View root = screen instanceof Activity ? ((Activity) screen).getWindow().getDecorView() : (View) screen;
        RecyclerView list = root.findViewById(listId);
        // The width is exactly 1080 and the height may reach 20000, so a list can lay out far more
        // rows than a phone screen holds.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        // Laying the list out is what attaches its row views; without measure and layout the list
        // would have no children to return here.
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<View> rows = new ArrayList<>();
        // Collects only the attached children, in screen order, so the count can be lower than the
        // adapter's item count.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The first view under root that shows the text. */
    private static View byText(View root, String text) {
        // Matches a TextView whose whole text equals the given one, so "More" does not match "More
        // classes".
        return find(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    /**
     * Depth-first, pre-order search: the root is tested first, then each child's subtree in index
     * order. A root that is not a ViewGroup ends the loop at once.
     */
    private static View find(View root, Predicate<View> wanted) {
        if (wanted.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        // Null when no view in the tree passes the test.
        return null;
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Toasts are read through Robolectric's record of the latest one, so an earlier toast with
        // the same text would also satisfy the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Asserts again after the wait, so a wait that gives up still fails here with the text
        // that was actually shown.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Collects a table's rows whose field, read as an int, equals the value, keeping their order.
     * Every row must carry the field: Gson returns null for an absent member, and the getAsInt
     * call then throws NullPointerException.
     */
    private static List<JsonObject> rowsOf(ApiServer api, String table, String field, int value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : api.table(table)) {
            if (row.getAsJsonObject().get(field).getAsInt() == value) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    // E1
    @Test
    public void browseClassesPagesFiltersBySubjectAndSortsByPrice() throws Exception {
        // Each test asks for the server anew, so the tables start from their seeded rows.
        StandIns.api();
        ClassListActivity list = classList();
        assertTrue(visibleTexts(list).contains("Spoken English Spring Class"));
        // Pulls the list past its end to ask for the second page.
        dragUp(list, R.id.rl_class);
        // Ten rows from the first page plus two from the second make twelve, classes 101 to 112.
        waitFor(() -> rows(list, R.id.rl_class).size() == 12);
        assertEquals(12, rows(list, R.id.rl_class).size());

        TabLayout tabs = list.findViewById(R.id.tl_class);
        tabs.getTabAt(0).select();
        // The subject tab answers with a PopupWindow, which Robolectric keeps as the application's
        // latest popup.
        PopupWindow subjects = shadowOf(list.getApplication()).getLatestPopupWindow();
        // The popup's list is laid out so its option rows exist before the search.
        rows(subjects.getContentView(), R.id.rl_popu_title);
        View japanese = byText(subjects.getContentView(), "Japanese");
        ((View) japanese.getParent()).performClick();
        waitFor(() -> rows(list, R.id.rl_class).size() == 3);
        assertEquals(3, rows(list, R.id.rl_class).size());
        List<String> texts = visibleTexts(list);
        assertTrue(texts.contains("Business Japanese Class") && texts.contains("Japanese N3 Class")
                && texts.contains("Japanese Kana Starter Class"));
        assertFalse(subjects.isShowing());

        // Tab 3 orders by price, and the wait checks both the first title and the row count, so
        // the list is not read during a reload.
        tabs.getTabAt(3).select();
        waitFor(() -> "Business Japanese Class".equals(title(list, 0)) && rows(list, R.id.rl_class).size() == 3);
        assertEquals("Business Japanese Class", title(list, 0));
        assertEquals("Japanese Kana Starter Class", title(list, 2));
        tabs.getTabAt(3).select(); // a second tap turns the price order round
        waitFor(() -> "Japanese Kana Starter Class".equals(title(list, 0)) && rows(list, R.id.rl_class).size() == 3);
        assertEquals("Japanese Kana Starter Class", title(list, 0));
        assertEquals("Business Japanese Class", title(list, 2));

        // After the reversed order the rows run Kana, N3, Business, so row 1 is the N3 class; its
        // intent carries classId 106.
        rows(list, R.id.rl_class).get(1).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), opened.getComponent().getClassName());
        // A default of 0 makes an intent without the extra fail the comparison.
        assertEquals(106, opened.getIntExtra("classId", 0));
    }

    /** Scrolls a list to its end and drags it further up, as a user asks for the next page. */
    private static void dragUp(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        // Scrolls to the adapter's last item so the drag happens at the list's end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Lays the list out again so the scroll takes effect before the touch events.
        rows(screen, listId);
        // The drag goes to the list's parent layout, which is the view that handles pulling past
        // the end.
        View layout = (View) list.getParent();
        long now = android.os.SystemClock.uptimeMillis();
        // Down at y 600, then a move and an up at y 400: a drag of 200 pixels upward at x 100, all
        // stamped with the same time.
        for (int[] step : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 600}, {android.view.MotionEvent.ACTION_MOVE, 400},
                {android.view.MotionEvent.ACTION_UP, 400}}) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, step[0], 100, step[1], 0));
        }
    }

    private static String title(Activity list, int row) {
        List<View> rows = rows(list, R.id.rl_class);
        // Returns an empty string when the row does not exist yet, so wait conditions can compare
        // titles without throwing.
        return rows.size() > row ? ((TextView) rows.get(row).findViewById(R.id.tv_class_list_title)).getText().toString() : "";
    }

    // E1: the time tab sorts by time, newest first, and a second tap turns it to oldest first
    @Test
    public void timeTabSortsByNewestThenOldest() throws Exception {
        StandIns.api();
        ClassListActivity list = classList();
        TabLayout tabs = list.findViewById(R.id.tl_class);
        // Tab 2 orders by time; the first tap puts the newest class at the top.
        tabs.getTabAt(2).select();
        waitFor(() -> "English Listening Winter Class".equals(title(list, 0)));
        assertEquals("English Listening Winter Class", title(list, 0));
        tabs.getTabAt(2).select();
        waitFor(() -> "Spoken English Spring Class".equals(title(list, 0)));
        assertEquals("Spoken English Spring Class", title(list, 0));
        assertEquals("Business Japanese Class", title(list, 1));
    }

    // E1: a page that comes without its list (no class to show) shows the empty note, not a failure
    @Test
    public void classListWithoutAListSaysThereAreNoClasses() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        // While the try block holds it, the class list's requests are answered with a page that
        // reports zero pages and carries no list.
        try (AutoCloseable noList = answering(api, "/webapp/front/classlist", request -> ApiServer.ok(
                new JsonParser().parse("{\"page\":{\"totalPageSize\":0,\"last\":true}}")))) {
            byText(homeClasses(main), "More").performClick();
            ClassListActivity list = next(main);
            waitFor(() -> visibleTexts(list).contains("暂时没有班级哦~~"));
            AppDriver.settle(false);
        }
        // No log under the tag "TAG" may carry the class list's failure message, so the empty
        // reply has to count as an empty list rather than as a failed request.
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().noneMatch(log -> log.msg.contains("班级列表数据请求失败")));
    }

    // E2: not joined, the class shows its tabs and price; the checkout orders it at its price: unpaid with Alipay, paid
    // from a balance that covers it once confirmed, after which the class shows joined
    @Test
    public void classNotJoinedShowsItsTabsAndBuysThroughTheCheckout() throws Exception {
        ApiServer api = StandIns.api();
        // User 1 is not a member of class 102, so the screen opens in its not-joined form.
        ClassDetailActivity detail = openClass(102);
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.contains("Business Japanese Class"));
        assertTrue(texts.containsAll(Arrays.asList("详情", "内容", "评价", "证书", "讲师", "¥299.0", "立即购买")));
        // The check-in icon stays hidden while the user has not joined.
        assertEquals(View.GONE, detail.findViewById(R.id.iv_class_sign).getVisibility());

        tap(detail.getWindow().getDecorView(), R.id.btn_buy);
        CourseBuyActivity buy = next(detail);
        // The checkout gets the order through the Serializable extra "BuyBean".
        BuyDataCourseAndClassEntity bean = (BuyDataCourseAndClassEntity) buy.getIntent().getSerializableExtra("BuyBean");
        assertEquals("CLASS_BUY", bean.getType());
        assertEquals(102, bean.getFirstBuyBean().getCourseId());
        assertEquals("Yuki Sato", bean.getFirstBuyBean().getTeacherName());
        // The checkout shows user 1's balance; waiting for zero makes sure it has loaded before
        // paying.
        waitFor(() -> visibleTexts(buy).contains("￥ 0.00"));
        assertTrue(visibleTexts(buy).containsAll(Arrays.asList("Business Japanese Class", "￥299.00")));
        payClass(buy);
        waitForToast("支付失败");
        // The orders table held six rows before, so the new order sits at index 6.
        waitFor(() -> api.table("orders").size() == 7);
        JsonObject unpaid = api.table("orders").get(6).getAsJsonObject();
        assertEquals("102", unpaid.get("otherId").getAsString());
        assertEquals(299.0, unpaid.get("sumMoney").getAsDouble(), 0);
        assertEquals("INIT", unpaid.get("states").getAsString());

        // Gives user 1 a balance of 300 in the server's users table; the next checkout reads it
        // from there.
        api.find("users", "id", "1").addProperty("balance", 300);
        tap(detail.getWindow().getDecorView(), R.id.btn_buy);
        CourseBuyActivity paid = next(detail);
        waitFor(() -> visibleTexts(paid).contains("￥ 300.00"));
        payClass(paid);
        // Confirms the balance payment in the popup the pay button opened.
        tap(shadowOf(paid.getApplication()).getLatestPopupWindow().getContentView(), R.id.bt_login_determine);
        waitForToast("Paid from your balance");
        assertEquals("SUCCESS", api.table("orders").get(7).getAsJsonObject().get("states").getAsString());
        // 300 minus the 299 price leaves 1.0.
        assertEquals(1.0, api.find("users", "id", "1").get("balance").getAsDouble(), 0.001);
        // A fresh screen from the same intent, because the open one loaded its membership state
        // before the payment.
        ClassDetailActivity joined = Robolectric.buildActivity(ClassDetailActivity.class, detail.getIntent()).setup().get();
        waitFor(() -> joined.findViewById(R.id.iv_class_sign).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, joined.findViewById(R.id.iv_class_sign).getVisibility());
        assertEquals(View.GONE, joined.findViewById(R.id.rl_bottom_out).getVisibility());
    }

    /** Taps the checkout's pay button, which ignores a tap within a second of the last one. */
    private static void payClass(CourseBuyActivity buy) throws InterruptedException {
        // Sleeps before the tap, so a tap made just before does not cancel this one.
        Thread.sleep(1000);
        tap(buy.getWindow().getDecorView(), R.id.bt_buy);
    }

    // E2: a class of the home page with a bargain offers it; logged out, the button leads to the login page, and once
    // logged in it starts the bargain
    @Test
    public void bargainClassOffersTheBargainAndLoggedOutBuyingLogsInFirst() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startApp();
        // Only waits for the home page; the section it returns is not used.
        homeClasses(main);
        View item = byText(main.findViewById(R.id.rv_recommend_view), "Junior Accountant Exam Class");
        // Climbs from the title to the row view that is a direct child of the RecyclerView, since
        // the row carries the click.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        ClassDetailActivity detail = next(main);
        waitFor(() -> visibleTexts(detail).contains("我要砍价"));
        assertTrue(visibleTexts(detail).contains("我要砍价"));
        tap(detail.getWindow().getDecorView(), R.id.btn_buy);
        // Logged out, the buy button starts the login page instead of the bargain.
        LoginPageActivity login = next(detail);
        AppDriver.logIn(login, "student", "secret1");
        // The login page finishing means the user is logged in and the details screen is in front
        // again.
        waitFor(login::isFinishing);

        tap(detail.getWindow().getDecorView(), R.id.btn_buy);
        // The server held one bargain row, so a second row means the tap started a bargain.
        waitFor(() -> api.table("bargainPublishes").size() == 2);
        JsonObject started = api.table("bargainPublishes").get(1).getAsJsonObject();
        // The new row links bargain 4 with a sum of 40.0, the figures of the class shown.
        assertEquals(4, started.get("bargainId").getAsInt());
        assertEquals(40.0, started.get("bargainSumMoney").getAsDouble(), 0);
        waitFor(() -> visibleTexts(detail).contains("查看我的砍价"));
        assertTrue(visibleTexts(detail).contains("查看我的砍价"));
    }

    // E2: when the reload after a started bargain fails, the page keeps the details it had, and its button still acts
    // on them
    @Test
    public void failedReloadAfterABargainKeepsTheDetailsTheButtonActsOn() throws Exception {
        ApiServer api = StandIns.api();
        ClassDetailActivity detail = openClass(103);
        waitFor(() -> visibleTexts(detail).contains("我要砍价"));
        // The page's main thread does not run until the bargain is started and the class is gone from the server, so
        // the page reloads the class only after that.
        detail.findViewById(R.id.btn_buy).performClick();
        // Polls every 10 ms. The && tries the removal only once the bargain row exists, and remove
        // returns true when class 103's row was found and removed, which ends the loop.
        for (boolean gone = false; !gone; Thread.sleep(10)) {
            // The check and the removal run while holding api.store's monitor, so any code that
            // locks the same store sees both changes or neither.
            synchronized (api.store) {
                gone = api.table("bargainPublishes").size() == 2
                        && api.table("classes").remove(api.find("classes", "courseId", "103"));
            }
        }
        // The reload finds no class 103 and reports it in a toast.
        waitForToast("No such class");

        // This tap acts on the details the page kept from before the failed reload.
        tap(detail.getWindow().getDecorView(), R.id.btn_buy);
        AppDriver.settle(false);
        assertTrue(visibleTexts(detail).containsAll(Arrays.asList("Junior Accountant Exam Class", "我要砍价")));
        // Still two rows: the second tap did not publish another bargain.
        assertEquals(2, api.table("bargainPublishes").size());
    }

    // E2: joined, as the store says, the study tabs hold the content: its course's lessons open the course screen,
    // its exam opens the paper
    @Test
    public void joinedClassShowsStudyTabsAndItsLessonsOpenTheirCourse() throws Exception {
        ApiServer api = StandIns.api();
        // A membership row for user 1 in class 103 is added before opening, so the screen loads in
        // its joined form.
        JsonObject member = new JsonObject();
        member.addProperty("classId", 103);
        member.addProperty("userId", 1);
        api.table("classMembers").add(member);
        ClassDetailActivity detail = openClass(103);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_class_sign).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_bottom_out).getVisibility());
        List<String> texts = visibleTexts(detail);
        assertTrue(texts.containsAll(Arrays.asList("上课", "下课", "详情", "内容", "证书", "讲师", "讨论", "班级圈")));

        // Tab 1 of the study page is the content tab.
        studyTab(detail, 1);
        ExpandableListView content = detail.findViewById(R.id.elv_content);
        // The ExpandableListView needs layout before it has child views to click.
        layOut(content);
        // Clicking group 0 expands it.
        content.performItemClick(content.getChildAt(0), 0, 0);
        waitFor(() -> visibleTexts(content).contains("开始学习"));
        assertTrue(visibleTexts(content).containsAll(Arrays.asList("【录播】Financial Accounting", "Chapter 1 The ledger",
                "视频", "Debits and credits", "开始学习", "【试卷】Accounting basics mock exam 1")));
        // Child 1 is the first child row under the expanded group 0; the first row of its nested
        // list is a lesson.
        rows(content.getChildAt(1), R.id.rv_content).get(0).performClick();
        Intent course = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        // The course screen gets the lesson's course through the string extra "key_free".
        assertEquals("7", course.getStringExtra("key_free"));

        layOut(content);
        // Group 1's flat position is recomputed, because expanding group 0 pushed it down: with
        // one child row under group 0, group 1 sits at flat position 2.
        int exam = content.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        // The id passed along with the click is 1.
        content.performItemClick(content.getChildAt(exam), exam, 1);
        // Waits until the exam click has started another screen before taking it.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        TestDetailsActivity paper = next(detail);
        waitFor(() -> visibleTexts(paper).contains("Accounting basics mock exam 1"));
        assertTrue(visibleTexts(paper).contains("Accounting basics mock exam 1"));
    }

    /**
     * Like rows, but with a height of at most 1920, and without collecting the children.
     */
    private static void layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    // E3
    @Test
    public void classChatShowsItsHistoryAndMessagesFromThisAndAnotherDevice() throws Exception {
        ApiServer api = StandIns.api();
        // A second socket.io client on the server's socket address, listening as another device
        // would.
        Socket other = IO.socket(StandIns.socket().url());
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        // The event name carries class 101; each payload string is put on the queue.
        other.on("class_comment_101rongheng", args -> heard.add((String) args[0]));
        other.connect();
        ClassDetailActivity detail = openClass(101);
        View chat = breakTab(detail, 0);
        waitFor(() -> shows(chat, R.id.rv_discuss_list, "Who has the vowel practice sheet?"));
        assertTrue(visibleTexts(chat).containsAll(Arrays.asList("Lily Chen", "Good morning everyone!",
                "Morning! Ready for the vowels lesson.", "Who has the vowel practice sheet?")));
        // Sending needs the page's socket to be connected, so the wait comes before the first
        // send.
        waitFor(() -> chatConnected(detail));
        assertTrue(chatConnected(detail));

        // An empty send box gives the toast and sends nothing.
        tap(chat, R.id.bt_send_msg);
        waitForToast("不可以发送空文本哦~");
        Thread.sleep(1000); // the send button ignores a tap within a second of the last
        type(chat, R.id.et_send_msg, "I have the sheet, sending it now.");
        tap(chat, R.id.bt_send_msg);
        waitFor(() -> shows(chat, R.id.rv_discuss_list, "I have the sheet, sending it now."));
        assertTrue(visibleTexts(chat).contains("I have the sheet, sending it now."));
        // Waits up to ten seconds for the other device to hear the message.
        JSONObject told = new JSONObject(heard.poll(10, TimeUnit.SECONDS));
        assertEquals("I have the sheet, sending it now.", told.getString("content"));
        assertEquals("Student One", told.getString("showName"));
        assertEquals(1, told.getInt("userId"));
        // The last stored row for class 101 is the message just sent.
        List<JsonObject> stored = rowsOf(api, "classChats", "classId", 101);
        assertEquals("I have the sheet, sending it now.", stored.get(stored.size() - 1).get("content").getAsString());

        // Type 13 with otherId 101 posts to class 101's chat as user 201. The name is already
        // encoded, with %20 for the space, while the content goes through URLEncoder, which turns
        // "Thank you!" into Thank+you%21.
        String query = "/webapp/addComment?userId=201&otherId=101&type=13&showName=Lily%20Chen&content="
                + URLEncoder.encode("Thank you!", "UTF-8");
        HttpURLConnection post = (HttpURLConnection) new URL(api.url() + query).openConnection();
        post.setRequestMethod("POST");
        // The server must accept the post with status 200.
        assertEquals(200, post.getResponseCode());
        // The message posted by the other user shows up in the chat without the test touching the
        // page.
        waitFor(() -> shows(chat, R.id.rv_discuss_list, "Thank you!"));
        assertTrue(visibleTexts(chat).contains("Thank you!"));
        // Closes the second client so its connection does not outlive the test.
        other.disconnect();
    }

    /** Whether the chat page's socket.io connection is up, so that it hears new messages. */
    private static boolean chatConnected(ClassDetailActivity detail) {
        // Looks among the child fragments of each top-level fragment, which is where breakTab
        // finds the chat page.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
                if (page instanceof ClassDiscussFragment) {
                    try {
                        // Reads the page's private field "socket" by reflection; a null field
                        // counts as not connected.
                        java.lang.reflect.Field socket = ClassDiscussFragment.class.getDeclaredField("socket");
                        socket.setAccessible(true);
                        return socket.get(page) != null && ((Socket) socket.get(page)).connected();
                    } catch (ReflectiveOperationException e) {
                        // A field that cannot be found or read fails the test with
                        // IllegalStateException.
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        // False while no chat page has been created.
        return false;
    }

    // E4
    @Test
    public void circleLikesAPostAndItsDetailsTakeCommentsRepliesAndOpenPictures() throws Exception {
        ApiServer api = StandIns.api();
        ClassDetailActivity detail = openClass(101);
        View circle = breakTab(detail, 1);
        // The circle of class 101 starts with three posts.
        waitFor(() -> rows(circle, R.id.rv_content).size() == 3);
        List<View> posts = rows(circle, R.id.rv_content);
        assertEquals("Tom Wang", ((TextView) posts.get(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Ten minutes of shadowing every day helps.",
                ((TextView) posts.get(0).findViewById(R.id.tv_content)).getText().toString());
        TextView likes = posts.get(0).findViewById(R.id.tv_support_num);
        // The first tap likes the post and the second withdraws the like; the counter in
        // parentheses follows both.
        likes.performClick();
        waitForToast("Liked");
        assertEquals("(1)", likes.getText().toString());
        likes.performClick();
        waitForToast("Like withdrawn");
        assertEquals("(0)", likes.getText().toString());
        assertEquals(2, rowsOf(api, "postLikes", "postId", 3).size());

        // Tapping the second post opens its details.
        posts.get(1).performClick();
        PublishDetailActivity post = next(detail);
        // Top-level comments read as "name回复:text" and replies as "name回复name:text".
        waitFor(() -> shows(post, R.id.rv_comment, "Lily Chen回复:Thanks, these notes helped me.")
                && visibleTexts(post).contains("My notes on long and short vowels."));
        assertTrue(visibleTexts(post).contains("My notes on long and short vowels."));
        View screen = post.getWindow().getDecorView();
        // An empty comment box gives a toast instead of sending.
        tap(screen, R.id.tv_send);
        waitForToast("请输入内容");
        type(screen, R.id.et_comment, "Glad they help!");
        tap(screen, R.id.tv_send);
        waitFor(() -> shows(post, R.id.rv_comment, "Student One回复:Glad they help!"));
        assertTrue(visibleTexts(post).contains("Student One回复:Glad they help!"));

        // Tapping the text of a comment turns the next send into a reply, and the box's hint names
        // that comment's author.
        rows(post, R.id.rv_comment).get(2).findViewById(R.id.tv_content).performClick();
        assertEquals("回复Lily Chen", ((TextView) screen.findViewById(R.id.et_comment)).getHint().toString());
        type(screen, R.id.et_comment, "You are welcome.");
        tap(screen, R.id.tv_send);
        waitFor(() -> shows(post, R.id.rv_comment, "Student One回复Lily Chen:You are welcome."));
        assertTrue(visibleTexts(post).contains("Student One回复Lily Chen:You are welcome."));
        JsonObject reply = api.find("comments", "content", "You are welcome.");
        // The reply stores the id of the comment it answers as parentId, 1201, and type 12.
        assertEquals(1201, reply.get("parentId").getAsInt());
        assertEquals(12, reply.get("type").getAsInt());

        // The first comment row holds its own image list; tapping its first picture opens it
        // large.
        rows(rows(post, R.id.rv_comment).get(0), R.id.rv_images).get(0).findViewById(R.id.iv_image).performClick();
        BigImageActivity picture = next(post);
        assertEquals("/images/circle/2-a.png", picture.getIntent().getStringExtra("image"));
    }

    /** The circle's menu: the round button opens it, then one of its entries. */
    private static void menu(View circle, int item) {
        // The round button shows the menu panel, and the entry is tapped while the panel is up.
        tap(circle, R.id.fab_more);
        assertEquals(View.VISIBLE, circle.findViewById(R.id.ll_popup).getVisibility());
        tap(circle, item);
    }

    // E5
    @Test
    public void publishAPostWithAPictureAndItShowsAtTheTopOfTheCircle() throws Exception {
        ApiServer api = StandIns.api();
        ClassDetailActivity detail = openClass(101);
        View circle = breakTab(detail, 1);
        waitFor(() -> rows(circle, R.id.rv_content).size() == 3);
        // The publish entry of the menu starts the publish screen.
        menu(circle, R.id.tv_publish);
        PublishActivity publish = next(detail);
        View screen = publish.getWindow().getDecorView();
        tap(screen, R.id.tv_publish);
        // Publishing with neither words nor a picture gives this toast.
        waitForToast("Please write something or add a picture");

        mireto.rongheng.view.AnFQNumEditText words = publish.findViewById(R.id.afet_publish);
        StringBuilder tooLong = new StringBuilder();
        // 32 times 10 characters make 320, and the widget keeps only 300 of them.
        for (int i = 0; i < 32; i++) {
            tooLong.append("0123456789");
        }
        ((TextView) find(words, view -> view instanceof EditText)).setText(tooLong);
        assertEquals(300, words.getText().length());
        ((TextView) find(words, view -> view instanceof EditText)).setText("Shadowing with the morning group.");

        // Row 0 of the picture grid opens the popup for choosing a picture.
        rows(publish, R.id.rv_publish_img).get(0).performClick();
        View popup = shadowOf(publish.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_pictures).performClick();
        // The picker is started for a result, and Robolectric records its intent so a result can
        // be delivered.
        ShadowActivity.IntentForResult picker = shadowOf(publish).getNextStartedActivityForResult();
        File photo = new File(publish.getCacheDir(), "photo.jpg");
        // Seven bytes go into the file; the upload is later compared byte for byte.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Delivers a result as the picker would, carrying a list with the one item.
        shadowOf(publish).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // The grid gains one row for the chosen picture.
        assertEquals(2, rows(publish, R.id.rv_publish_img).size());

        tap(screen, R.id.tv_publish);
        // A successful publish closes the screen.
        waitFor(publish::isFinishing);
        JsonObject post = api.find("posts", "words", "Shadowing with the morning group.");
        String image = post.getAsJsonArray("imageList").get(0).getAsString();
        // The server's files map, keyed by the path stored in imageList, holds exactly the bytes
        // written.
        assertTrue(Arrays.equals(bytes, api.files.get(image)));
        // The circle reloads to four posts, with the new one at the top.
        waitFor(() -> rows(circle, R.id.rv_content).size() == 4);
        assertEquals("Shadowing with the morning group.",
                ((TextView) rows(circle, R.id.rv_content).get(0).findViewById(R.id.tv_content)).getText().toString());
    }

    // E6
    @Test
    public void myPostsListOnlyMineAndDeleteOne() throws Exception {
        ApiServer api = StandIns.api();
        ClassDetailActivity detail = openClass(101);
        View circle = breakTab(detail, 1);
        menu(circle, R.id.tv_myPublish);
        MyPublishActivity mine = next(detail);
        // Only one of the circle's three posts belongs to user 1, so only it is listed.
        waitFor(() -> rows(mine, R.id.rv_content).size() == 1);
        View post = rows(mine, R.id.rv_content).get(0);
        assertEquals("My notes on long and short vowels.", ((TextView) post.findViewById(R.id.tv_content)).getText().toString());
        post.findViewById(R.id.iv_delete).performClick();
        waitForToast("Deleted");
        // The server no longer has post 2.
        assertNull(api.find("posts", "id", "2"));
        assertEquals(0, rows(mine, R.id.rv_content).size());
        // The back arrow closes the screen.
        tap(mine.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(mine.isFinishing());
    }

    // E6: what others did on my posts, newest first
    @Test
    public void relatedToMeListsLikesWithdrawnLikesAndComments() throws Exception {
        StandIns.api();
        ClassDetailActivity detail = openClass(101);
        menu(breakTab(detail, 1), R.id.tv_relation);
        RelatedToMeActivity related = next(detail);
        // Four events relate to user 1's posts.
        waitFor(() -> rows(related, R.id.rv_relatedToMe).size() == 4);
        assertEquals(4, rows(related, R.id.rv_relatedToMe).size());
        List<String> texts = visibleTexts(related);
        // The order is read from the positions of the texts on screen, newest first: the comment,
        // the withdrawn like, then the two likes.
        assertTrue(texts.indexOf("Lily Chen  评论") < texts.indexOf("Tom Wang  取消点赞"));
        assertTrue(texts.indexOf("Tom Wang  取消点赞") < texts.indexOf("Tom Wang  点赞"));
        assertTrue(texts.indexOf("Tom Wang  点赞") < texts.indexOf("Lily Chen  点赞"));
        assertTrue(texts.contains("Thanks, these notes helped me."));
    }

    // E6: a page that comes without its list (nothing relates to the user) is shown as empty, not handled as a failure
    @Test
    public void relatedToMeWithoutAListSaysNothingRelatesYet() throws Exception {
        ApiServer api = StandIns.api();
        ClassDetailActivity detail = openClass(101);
        // While the try block holds it, requests for the related list are answered with a page
        // that carries no list.
        try (AutoCloseable noList = answering(api, "/webapp/circleRelate", request -> ApiServer.ok(
                new JsonParser().parse("{\"page\":{\"totalPageSize\":0,\"last\":true}}")))) {
            menu(breakTab(detail, 1), R.id.tv_relation);
            RelatedToMeActivity related = next(detail);
            waitFor(() -> visibleTexts(related).contains("暂时没有与我相关哦~~"));
            AppDriver.settle(false);
        }
        // No log under the tag "TAG" may carry the related list's failure message.
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().noneMatch(log -> log.msg.contains("与我相关内容加载失败")));
    }

    // E7
    @Test
    public void reviewTheClassWithStarsAndTheReviewShowsInItsTab() throws Exception {
        ApiServer api = StandIns.api();
        ClassDetailActivity detail = openClass(101);
        View reviews = breakTab(detail, 2);
        // Class 101 starts with two reviews and a score of 9.0.
        waitFor(() -> rows(reviews, R.id.rv_content).size() == 2);
        assertEquals("9.0", ((TextView) reviews.findViewById(R.id.tv_score)).getText().toString());
        tap(reviews, R.id.tv_evaluate);
        EvaluateActivity evaluate = next(detail);
        View screen = evaluate.getWindow().getDecorView();
        // The review screen frames the class name with dashes.
        assertEquals("-----Spoken English Spring Class-----", ((TextView) screen.findViewById(R.id.tv_class_name)).getText().toString());
        tap(screen, R.id.bt_submit_evaluate);
        // A review without words gives this toast and is not sent.
        waitForToast("Please write something first");
        ((RatingBar) screen.findViewById(R.id.rb_evalute)).setRating(4);
        type(screen, R.id.et_evaluate, "Clear lessons and kind teachers.");
        // The counter shows the 32 characters typed against a limit of 100.
        assertEquals("32/100", ((TextView) screen.findViewById(R.id.tv_evaluate_num)).getText().toString());
        tap(screen, R.id.bt_submit_evaluate);
        waitFor(evaluate::isFinishing);
        JsonObject review = api.find("comments", "content", "Clear lessons and kind teachers.");
        // Four stars are stored as a score of 8, twice the stars.
        assertEquals(8, review.get("commentScore").getAsInt());
        assertEquals(11, review.get("type").getAsInt());

        shown.pause().resume(); // the review screen closed, the class screen is back
        waitFor(() -> rows(reviews, R.id.rv_content).size() == 3);
        // Fits a mean of all scores: 9.0 over two reviews is 18, plus 8 makes 26 over three, 8.67,
        // shown as 8.7.
        assertEquals("8.7", ((TextView) reviews.findViewById(R.id.tv_score)).getText().toString());
        // Once the user has reviewed, the button to review is hidden.
        assertEquals(View.GONE, reviews.findViewById(R.id.tv_evaluate).getVisibility());
    }

    // E8
    @Test
    public void checkInMarksTodayAndTheRankingAndMonthsFollowTheStore() throws Exception {
        ApiServer api = StandIns.api();
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar lastMonth = Calendar.getInstance();
        // Day 1 of this month, moved back one month, puts the calendar in last month; the loop
        // then sets days 5 and 9.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        for (int day : new int[]{5, 9}) {
            lastMonth.set(Calendar.DAY_OF_MONTH, day);
            // Two check-ins for user 1 last month, on days 5 and 9.
            api.table("classClocks").add(clock(1, time.format(lastMonth.getTime())));
        }
        Calendar early = Calendar.getInstance();
        early.set(Calendar.HOUR_OF_DAY, 0);
        early.set(Calendar.MINUTE, 0);
        early.set(Calendar.SECOND, 1);
        // User 201 checked in at 00:00:01 today, so the ranking has an entry before user 1 checks
        // in.
        api.table("classClocks").add(clock(201, time.format(early.getTime())));

        ClassDetailActivity detail = openClass(101);
        tap(detail.getWindow().getDecorView(), R.id.iv_class_sign);
        ClassSignActivity sign = next(detail);
        View screen = sign.getWindow().getDecorView();
        // The count for this month starts at 0 days, and the wait also needs user 201 in the
        // ranking.
        waitFor(() -> "0天".equals(((TextView) screen.findViewById(R.id.tv_day)).getText().toString())
                && shows(sign, R.id.sing_list, "Lily Chen"));
        assertTrue(visibleTexts(sign).containsAll(Arrays.asList("今天还没有打卡，快来打卡吧", "Lily Chen")));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // A cell without a background is a day that is not marked.
        assertNull(day(sign, today).getBackground());

        tap(screen, R.id.bt_sign);
        waitForToast("Checked in");
        assertEquals("1天", ((TextView) screen.findViewById(R.id.tv_day)).getText().toString());
        assertNotNull(day(sign, today).getBackground());
        // Exactly one row for user 1 whose addTime starts with today's date, the first ten
        // characters of the yyyy-MM-dd pattern.
        assertEquals(1, rowsOf(api, "classClocks", "userId", 1).stream()
                .filter(clock -> clock.get("addTime").getAsString().startsWith(time.format(new Date()).substring(0, 10))).count());
        tap(screen, R.id.bt_sign);
        // A second check-in on the same day is refused with this toast.
        waitForToast("You have already checked in today！");

        // A new screen from the same intent loads everything from the server again.
        ClassSignActivity again = Robolectric.buildActivity(ClassSignActivity.class, sign.getIntent()).setup().get();
        // This month's count loaded first, or its late reply would redraw last month's grid.
        waitFor(() -> shows(again, R.id.sing_list, "Student One")
                && "1天".equals(((TextView) again.findViewById(R.id.tv_day)).getText().toString()));
        List<View> ranking = rows(again, R.id.sing_list);
        assertEquals("2", ((TextView) ranking.get(0).findViewById(R.id.tv_ranking)).getText().toString());
        assertEquals("Student One", ((TextView) ranking.get(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Lily Chen", ((TextView) ranking.get(1).findViewById(R.id.tv_name)).getText().toString());

        byText(again.getWindow().getDecorView(), "上个月").performClick();
        // Last month shows two days, for the clocks on days 5 and 9.
        waitFor(() -> "2天".equals(((TextView) again.findViewById(R.id.tv_day)).getText().toString()));
        // Calendar months count from 0, so January is shown as 1月.
        assertEquals((lastMonth.get(Calendar.YEAR)) + "年" + (lastMonth.get(Calendar.MONTH) + 1) + "月",
                ((TextView) again.findViewById(R.id.calendar_month_head)).getText().toString());
        assertNotNull(day(again, 5).getBackground());
        assertNotNull(day(again, 9).getBackground());
        // Day 6, between the two check-ins, stays unmarked.
        assertNull(day(again, 6).getBackground());
    }

    // E8: tapped before the month's count is in (the screen's requests held back, as on a slow line), the check-in
    // goes through all the same: the server's word, then the month's count and today's mark once it is in.
    @Test
    public void checkInTappedBeforeTheMonthIsInGoesThrough() throws Exception {
        StandIns.api();
        ClassDetailActivity detail = openClass(101);
        tap(detail.getWindow().getDecorView(), R.id.iv_class_sign);
        List<Runnable> held = new ArrayList<>();
        // Keeps the current IO hook so it can be put back.
        Func1<Scheduler, Scheduler> io = RxJavaHooks.getOnIOScheduler();
        // While the check-in screen is created, every task sent to the IO scheduler is queued in
        // held instead of run.
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.from(held::add));
        ClassSignActivity sign = next(detail);
        // The hook is restored right after creation, so the check-in tap's request runs at once.
        RxJavaHooks.setOnIOScheduler(io);
        View screen = sign.getWindow().getDecorView();
        tap(screen, R.id.bt_sign);
        waitForToast("Checked in");
        // The held requests are released only after the check-in has gone through.
        held.forEach(Runnable::run);
        waitFor(() -> "1天".equals(((TextView) screen.findViewById(R.id.tv_day)).getText().toString()));
        assertEquals("1天", ((TextView) screen.findViewById(R.id.tv_day)).getText().toString());
        assertNotNull(day(sign, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).getBackground());
    }

    /**
     * A classClocks row for class 101, with the user and the time as given.
     */
    private static JsonObject clock(int userId, String time) {
        JsonObject clock = new JsonObject();
        clock.addProperty("userId", userId);
        clock.addProperty("classId", 101);
        clock.addProperty("addTime", time);
        return clock;
    }

    /** The calendar's cell of a day of the month shown. */
    private static View day(ClassSignActivity sign, int day) {
        // Cells before the first "1" belong to the month before. In a grid starting 29, 30, 31, 1,
        // 2, asking for day 30 skips the leading 30 and returns the one after "1".
        boolean inMonth = false;
        for (View cell : rows(sign, R.id.recycler_view)) {
            TextView text = cell.findViewById(R.id.recycler_view_item_tv);
            inMonth |= "1".equals(text.getText().toString());
            if (inMonth && String.valueOf(day).equals(text.getText().toString())) {
                return text;
            }
        }
        // Null when the day is not shown in the grid.
        return null;
    }

    // E9
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCertificatesFromMyClassesListTheStoresCertificates() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        ((RadioButton) main.findViewById(R.id.rb_me)).performClick();
        // Waits until the "me" page has been created.
        waitFor(() -> main.findViewById(R.id.tv_me_class) != null);
        tap(main.getWindow().getDecorView(), R.id.tv_me_class);
        Activity myClasses = next(main);
        tap(myClasses.getWindow().getDecorView(), R.id.tv_exist_credential);
        MyCredentialActivity certificates = next(myClasses);
        // The certificates table has two rows, so two tiles are expected.
        waitFor(() -> rows(certificates, R.id.rv_me_credential).size() == 2);
        assertEquals(2, rows(certificates, R.id.rv_me_credential).size());
        // With certificates shown, the empty-state panel stays hidden.
        assertEquals(View.GONE, certificates.findViewById(R.id.ll_course_none).getVisibility());
        List<View> tiles = rows(certificates, R.id.rv_me_credential);
        // Tile i is checked against certificate row i, so the screen must keep the table's order.
        for (int i = 0; i < tiles.size(); i++) {
            String picture = api.table("certificates").get(i).getAsJsonObject().get("imgUrl").getAsString();
            // Compares the tile's picture with the bytes the server stores under the certificate's
            // imgUrl.
            assertShows(api.files.get(picture), tiles.get(i).findViewById(R.id.iv_credential));
        }
    }
}
