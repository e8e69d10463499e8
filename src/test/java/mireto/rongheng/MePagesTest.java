/*
 * Drives the pages reached from the me tab through Robolectric against an in-process ApiServer
 * whose tables each test reads and asserts on: membership plans and purchase, the coin account and
 * top-up, classes and certificates, coupons, courses and live courses, and the message inbox. Each
 * test logs in through AppDriver, opens a page from the me tab, and waits for expected text on a
 * window laid out at phone size. It then acts through taps, popups and started intents, and checks
 * both what the screen shows and the server's rows. The static helpers here lay the window out,
 * find list rows holding a text, wait on toasts and pace the pay button; other test classes reuse
 * them.
 */
package mireto.rongheng;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.buynowtwo.AccountRechargeActivity;
import mireto.rongheng.activity.buynowtwo.MemberBuyActivity;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.activity.mepage.associator.AssociatorActivity;
import mireto.rongheng.activity.mepage.meaccount.MeAccountActivity;
import mireto.rongheng.activity.mepage.meclazz.MeClassActivity;
import mireto.rongheng.activity.mepage.mecoupons.MeCouponsActivity;
import mireto.rongheng.activity.mepage.mecourse.MeCourseActivity;
import mireto.rongheng.activity.mepage.memessage.MeMessageActivity;
import mireto.rongheng.activity.mepage.record.RecordActivity;
import mireto.rongheng.clazz.activity.MyCredentialActivity;
import mireto.rongheng.utils.EventBus.MessageEvent;
import standin.server.ApiServer;

import static mireto.rongheng.AccountPagesTest.meTab;
import static mireto.rongheng.AccountPagesTest.openFromMe;
import static mireto.rongheng.AppDriver.assertShows;
import static mireto.rongheng.AppDriver.next;
import static mireto.rongheng.AppDriver.startLoggedIn;
import static mireto.rongheng.AppDriver.tap;
import static mireto.rongheng.AppDriver.type;
import static mireto.rongheng.AppDriver.visibleTexts;
import static mireto.rongheng.AppDriver.waitFor;
import static mireto.rongheng.MyRecordsTest.answering;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's pages of the me tab: A11 membership, A12 coin account and top-up, A13 my classes and certificates, A14
 * my coupons, A15 my courses and live courses, A16 messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MePagesTest {

    /**
     * JUnit runs this after every test, whether it passed or threw, so a failing test still ends
     * the driver before the next one starts.
     */
    @After
    public void quit() throws InterruptedException {
        AppDriver.quit();
    }

    /** Lays the window out as a phone screen, so lists bind their rows. */
    static View laidOut(Activity activity) {
        // Views inside a ListView or RecyclerView are only created during layout, so without a
        // measure and layout pass visibleTexts would miss list rows.
        View root = activity.getWindow().getDecorView();
        // Measuring must come before layout; EXACTLY fixes the root at 1080 by 1920 whatever the
        // views ask for.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** Waits until the laid-out screen shows the text. */
    static void waitForText(Activity activity, String text) throws InterruptedException {
        // The window is laid out again on every poll, because rows bound from a late server reply
        // need a fresh layout pass. The assertion afterwards names the missing text as its message
        // if the wait ended without it.
        waitFor(() -> visibleTexts(laidOut(activity)).contains(text));
        assertTrue(text, visibleTexts(activity).contains(text));
    }

    /** The first row of a list on the screen that shows the text: the row a user taps. */
    static View rowWith(View view, String text) {
        // A view counts as a row only when its direct parent is the list itself, so a match
        // returns the whole item a user would tap, not a label inside it.
        boolean row = view.getParent() instanceof ListView || view.getParent() instanceof RecyclerView;
        // The row is tested before its children, so an outer row wins over any list nested inside
        // it.
        if (row && visibleTexts(view).contains(text)) {
            return view;
        }
        // The search is depth-first in child order, so the first matching row in layout order is
        // returned; the instanceof test in the condition skips leaf views before the cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = rowWith(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        // Null means no row under this view holds the text; callers that tap the result need the
        // row to be present.
        return null;
    }

    static View rowWith(Activity activity, String text) {
        // Lays the window out first so that rows bound since the last pass are searched.
        return rowWith(laidOut(activity), text);
    }

    static void toastSays(String text) throws InterruptedException {
        // Only the newest toast is compared. A later toast with other text hides this one, and a
        // toast with the same text left over from an earlier step satisfies the wait at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the pay button, which ignores a tap within a second of the last one. */
    static void pay(Activity screen) throws InterruptedException {
        // The full second passes before every tap, so a pay that follows closely on an earlier one
        // is not dropped.
        Thread.sleep(1000);
        tap(screen.getWindow().getDecorView(), R.id.bt_buy);
    }

    private static JsonObject lastRow(ApiServer api, String table) {
        // The newest row is taken to be the last one by position. An empty table makes the index
        // minus one.
        return api.table(table).get(api.table(table).size() - 1).getAsJsonObject();
    }

    private static String monthsFromNow(int months) {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day when the target month is shorter, so the 31st plus one month
        // lands on the last day of that month; the result is formatted the way the pages print
        // dates.
        calendar.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /** A11: the plans show the user's membership; a duration chosen in a plan's popup is ordered and stays unpaid. */
    @Test
    public void membershipPlansShowTheMembershipAndABoughtPlanStaysUnpaid() throws Exception {
        ApiServer api = StandIns.api();
        // The member text on the me tab opens the plans page, which the helper returns as its
        // activity.
        AssociatorActivity plans = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_member);
        waitForText(plans, "Gold member until 2126-11-30");
        List<String> texts = visibleTexts(plans);
        assertTrue(texts.containsAll(Arrays.asList("开通会员", "开通记录", "Student One", "My memberships", "Gold member",
                "2126-11-30", "立即续费", "Become a member", "Silver member", "1个月", "￥15.0元", "开通会员")));

        // The spinner inside the Silver row opens a popup of durations, which is read back from
        // the application's shadow as the latest popup.
        tap(rowWith(plans, "Silver member"), R.id.rl_spinner);
        PopupWindow durations = shadowOf(plans.getApplication()).getLatestPopupWindow();
        ListView choices = durations.getContentView().findViewById(R.id.listView);
        // The plan offers exactly two durations; the click on position 1 picks the second, which
        // the row then shows as twelve months for 98.
        assertEquals(2, choices.getAdapter().getCount());
        // The item view is made fresh from the adapter because the popup list was never laid out.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 0);
        assertFalse(durations.isShowing());
        View silver = rowWith(plans, "Silver member");
        assertTrue(visibleTexts(silver).containsAll(Arrays.asList("12个月", "￥98.0元")));

        tap(silver, R.id.bt_immediately);
        // The purchase is started for a result with request code 0x111 and the plan id as the
        // associaID extra. Robolectric does not launch it, so the test builds MemberBuyActivity
        // from that same intent.
        ShadowActivity.IntentForResult started = shadowOf(plans).getNextStartedActivityForResult();
        assertEquals(0x111, started.requestCode);
        assertEquals("5", started.intent.getStringExtra("associaID"));
        MemberBuyActivity buy = Robolectric.buildActivity(MemberBuyActivity.class, started.intent).setup().get();
        waitForText(buy, "￥98.00");
        assertTrue(visibleTexts(buy).containsAll(Arrays.asList("会员支付", "Gold member until 2126-11-30", "12个月VIP", "￥98.0",
                "Valid until", monthsFromNow(12), "￥ 0.00")));
        // The user's balance is zero here, so payment fails with a toast. The order row is still
        // written as MEMBER for plan 5 at 98.0 and stays INIT, and the buy page stays open.
        pay(buy);
        toastSays("支付失败");
        JsonObject order = lastRow(api, "orders");
        assertEquals("MEMBER", order.get("orderType").getAsString());
        assertEquals("5", order.get("otherId").getAsString());
        assertEquals(98.0, order.get("orderAmount").getAsDouble(), 0);
        assertEquals("INIT", order.get("states").getAsString());
        assertFalse(buy.isFinishing());
    }

    /** A11: a plan the balance covers is paid by the server; the plans then show the longer membership, and its record. */
    @Test
    public void aRenewalPaidFromTheBalanceExtendsTheMembershipAndIsRecorded() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        // The balance is set before the plans open so that the buy page reads 50 when it loads.
        api.find("users", "id", "1").addProperty("balance", 50);
        AssociatorActivity plans = openFromMe(main, R.id.tv_me_member);
        waitForText(plans, "立即续费");
        tap(rowWith(plans, "Gold member"), R.id.bt_immediately);
        ShadowActivity.IntentForResult started = shadowOf(plans).getNextStartedActivityForResult();
        MemberBuyActivity buy = Robolectric.buildActivity(MemberBuyActivity.class, started.intent).setup().get();
        waitForText(buy, "￥ 50.00");
        // The buy page shows an end date one month past the current membership.
        waitForText(buy, "2126-12-30");
        pay(buy);
        // The confirm button of the balance popup completes the payment.
        tap(shadowOf(buy.getApplication()).getLatestPopupWindow().getContentView(), R.id.bt_login_determine);
        toastSays("Paid from your balance");
        assertTrue(buy.isFinishing());
        assertEquals("SUCCESS", lastRow(api, "orders").get("states").getAsString());
        // The Gold month costs 30, as its record shows, so 50 minus 30 leaves 20.
        assertEquals(20.0, api.find("users", "id", "1").get("balance").getAsDouble(), 0.001);

        // The buy page's result is handed back to the plans page as the system would. The reload
        // it triggers shows the later end date.
        shadowOf(plans).receiveResult(started.intent, shadowOf(buy).getResultCode(), shadowOf(buy).getResultIntent());
        waitForText(plans, "Gold member until 2126-12-30");
        tap(plans.getWindow().getDecorView(), R.id.tv_right);
        RecordActivity records = next(plans);
        waitForText(records, "Gold member, 1 month");
        List<String> shown = visibleTexts(records);
        // The records list starts with the title and then the newest record, whose order number is
        // read from the last orders row.
        assertEquals(Arrays.asList("开通记录", "Gold member, 1 month", "Order no.", lastRow(api, "orders").get("orderNo").getAsString()),
                shown.subList(0, 4));
        assertTrue(shown.containsAll(Arrays.asList("30.0", "2126-11-30-2126-12-30", "Gold member, 100 years",
                "RH202611301000006", "198.0", "2026-11-30-2126-11-30")));
        assertEquals(View.GONE, records.findViewById(R.id.iv_course_me).getVisibility());
        tap(records.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(records.isFinishing());
    }

    /** A12: the coin account shows the balance and its history; a top-up from it is ordered and the balance stays. */
    @Test
    public void coinAccountShowsItsHistoryAndATopUpLeavesTheBalance() throws Exception {
        ApiServer api = StandIns.api();
        MeAccountActivity account = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_account);
        waitForText(account, "Top-up by Alipay");
        List<String> texts = visibleTexts(account);
        assertTrue(texts.containsAll(Arrays.asList("学币账户", "充值", "Balance (coins)", "0.0", "+810.0",
                "Paid order RH202611251000003: Python Data Analysis", "-244.0", "2026-11-25 10:00:00")));

        tap(account.getWindow().getDecorView(), R.id.tv_right);
        AccountRechargeActivity topUp = next(account);
        // The top-up page is told by its type_pay extra that it charges the coin account.
        assertEquals("ACCOUNT", topUp.getIntent().getStringExtra("type_pay"));
        waitForText(topUp, "￥ 0.00");
        type(topUp.getWindow().getDecorView(), R.id.et_account_pay, "50");
        // A failed top-up still writes an ACCOUNT order of 50 in state INIT. The user gains no
        // balance field, the history keeps its six rows and the account still shows 0.0.
        pay(topUp);
        toastSays("支付失败");
        JsonObject order = lastRow(api, "orders");
        assertEquals("ACCOUNT", order.get("orderType").getAsString());
        assertEquals(50.0, order.get("orderAmount").getAsDouble(), 0);
        assertEquals("INIT", order.get("states").getAsString());
        assertFalse(api.find("users", "id", "1").has("balance"));
        assertEquals(6, api.table("accountRecords").size());
        assertTrue(visibleTexts(account).contains("0.0"));
    }

    /** A12: a payment made while the account is open reloads it: the new balance shows, and the history once, not twice. */
    @Test
    public void aPaymentReloadsTheCoinAccountWithoutDoublingItsHistory() throws Exception {
        ApiServer api = StandIns.api();
        MeAccountActivity account = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_account);
        waitForText(account, "Top-up by Alipay");
        RecyclerView history = account.findViewById(R.id.rv_content);
        // The row count is taken once the first load is done, as the baseline for the reload.
        int rows = history.getAdapter().getItemCount();
        assertTrue(rows > 0);

        api.find("users", "id", "1").addProperty("balance", 50);
        // The posted event carries the pay-status address and the payzf tag, the same signal a
        // finished payment sends, which makes the open account reload.
        EventBus.getDefault().post(new MessageEvent("https://www.app-host.example/webapp/order/payStatus?", "payzf"));
        waitForText(account, "50.0");
        // An equal count shows that the reload replaced the history rather than appending a second
        // copy.
        assertEquals(rows, history.getAdapter().getItemCount());
    }

    /**
     * A13: my classes show each class's certificate state; an application outside its window is refused, one inside it
     * waits for review, and a passed certificate opens the certificates, each tile its picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myClassesApplyForCertificatesAndOpenThePassedOnes() throws Exception {
        ApiServer api = StandIns.api();
        MeClassActivity classes = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_class);
        waitForText(classes, "Japanese Kana Starter Class");
        // The first nine texts fix the order: the two tabs, then each class with its start date
        // and its action, where a class already applied for shows its apply date and a view label.
        assertEquals(Arrays.asList("My classes", "My certificates", "Spoken English Spring Class", "开班日期：2026-03-01 09:00:00",
                "申请证书", "Tax Adviser Evening Class", "开班日期：2026-06-01 19:00:00", "申请证书日期：2026-05-20 10:00:00",
                "查看证书"), visibleTexts(classes).subList(0, 9));

        // This class's apply window lies in the future, so the tap only toasts the window and no
        // application row is written.
        tap(rowWith(classes, "Japanese Kana Starter Class"), R.id.tv_apply);
        toastSays("Certificates of this class are applied for from 2098-12-21 to 2099-01-31");
        assertEquals(0, api.table("certificateApplies").size());

        // Inside the window, the tap writes one application for class 101 in state wait. The label
        // then reads as under review, and a second tap only toasts it, so the table keeps one row.
        tap(rowWith(classes, "Spoken English Spring Class"), R.id.tv_apply);
        toastSays("Your application was sent for review");
        JsonObject applied = api.table("certificateApplies").get(0).getAsJsonObject();
        assertEquals(101, applied.get("classId").getAsInt());
        assertEquals("wait", applied.get("status").getAsString());
        waitForText(classes, "证书审核中");
        tap(rowWith(classes, "Spoken English Spring Class"), R.id.tv_apply);
        toastSays("证书审核中");
        assertEquals(1, api.table("certificateApplies").size());

        // A passed certificate's action opens the certificates screen instead of applying.
        tap(rowWith(classes, "English Grammar Class"), R.id.tv_apply);
        MyCredentialActivity certificates = next(classes);
        // The picture view exists only after a reply has bound the tiles and the window has been
        // laid out, so the wait lays out on every poll.
        waitFor(() -> laidOut(certificates).findViewById(R.id.iv_credential) != null);
        // The tile must show the bytes the server holds at that image path.
        assertShows(api.files.get("/images/certificate/1-4.png"), laidOut(certificates).findViewById(R.id.iv_credential));
    }

    /** A13: the certificates left while they are still asked for take no late reply. */
    @Test
    public void certificatesLeftWhileTheyAreAskedForTakeNoLateReply() throws Exception {
        ApiServer api = StandIns.api();
        startLoggedIn("student", "secret1");
        // While the test holds the server's store, the server answers nothing: the screen is left before the reply.
        synchronized (api.store) {
            // Setup, pause, stop and destroy run in one chain inside the lock, so the request made
            // at creation is still unanswered when the screen is destroyed.
            Robolectric.buildActivity(MyCredentialActivity.class).setup().pause().stop().destroy();
        }
        // Once the lock is released the held reply can be served, and settling lets it reach the
        // destroyed screen.
        AppDriver.settle(false);
        // A reply handled after the screen's views were unbound fails on them and ends in the screen's error log.
        assertFalse(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.startsWith("onError: ===我的证书数据加载失败")));
    }

    /** A13: a page that comes without its list (no certificate yet) shows the empty note, not a failure. */
    @Test
    public void certificatesWithoutAListSayThereAreNone() throws Exception {
        ApiServer api = StandIns.api();
        startLoggedIn("student", "secret1");
        // Inside the try, replies to the certificate path carry a page with zero pages marked last
        // and no list field; closing the resource ends this replacement.
        try (AutoCloseable noList = answering(api, "/webapp/myCertificate", request -> ApiServer.ok(
                new JsonParser().parse("{\"page\":{\"totalPageSize\":0,\"last\":true}}")))) {
            MyCredentialActivity certificates = Robolectric.buildActivity(MyCredentialActivity.class).setup().get();
            waitForText(certificates, "暂时没有证书哦~~");
            // Settling before the resource closes lets any further request on this screen still
            // get the listless reply.
            AppDriver.settle(false);
        }
        assertFalse(ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.startsWith("onError: ===我的证书数据加载失败")));
    }

    /** A14: my coupons count each state and list the unused, used and expired ones on their tabs. */
    @Test
    public void myCouponsCountAndListEachState() throws Exception {
        // The server is started even though this test reads none of its tables.
        StandIns.api();
        MeCouponsActivity coupons = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_coupon);
        waitForText(coupons, "RH2000003");
        // The counts come in a reply of their own.
        List<String> counts = Arrays.asList("优惠券", "Unused", " (", "3", ")", "Used", " (", "1", ")", "Expired", " (", "1", ")");
        // The coupon list can arrive before the counts, so the wait polls until the first thirteen
        // texts match.
        waitFor(() -> visibleTexts(coupons).subList(0, 13).equals(counts));
        List<String> texts = visibleTexts(coupons);
        assertEquals(counts, texts.subList(0, 13));
        assertTrue(texts.containsAll(Arrays.asList("RH1000001", "RH3000002", "10.0", "50.0", "2099-12-31 23:59:59", "Use now")));
        // The used coupon must not appear on the unused tab.
        assertFalse(texts.contains("RH7000004"));

        // This view opens the used tab; the one tapped after it opens the expired tab, and each
        // tab drops the other's coupons.
        tap(coupons.getWindow().getDecorView(), R.id.rl_coupons_record);
        waitForText(coupons, "RH7000004");
        assertTrue(visibleTexts(coupons).contains("已使用"));
        assertFalse(visibleTexts(coupons).contains("RH1000001"));
        tap(coupons.getWindow().getDecorView(), R.id.rl_coupons_using);
        waitForText(coupons, "RH6000005");
        assertTrue(visibleTexts(coupons).containsAll(Arrays.asList("已过期", "2026-10-31 23:59:59")));
        assertFalse(visibleTexts(coupons).contains("RH7000004"));
    }

    /** A15: my courses list the bought courses and packages, my live courses the bought live ones; a course opens; back closes. */
    @Test
    public void myCoursesAndLiveCoursesListTheBoughtOnesAndOpenTheirDetails() throws Exception {
        StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        MeCourseActivity courses = openFromMe(main, R.id.tv_me_course);
        waitForText(courses, "Accountant Starter Package");
        List<String> texts = visibleTexts(courses);
        assertTrue(texts.containsAll(Arrays.asList("我的课程", "Python Data Analysis", "259.0", "2500人浏览 ",
                "Financial Accounting", "Management Accounting", "Tax Season Live Q&A")));
        assertFalse(texts.contains("Marketing Fundamentals"));

        // A plain click on the row opens the course, and the wait polls until an activity has been
        // started.
        rowWith(courses, "Python Data Analysis").performClick();
        waitFor(() -> shadowOf(courses).peekNextStartedActivity() != null);
        CourseDetailsActivity details = next(courses);
        waitForText(details, "Python Data Analysis");

        // Live courses open the same activity class from a different entry on the me tab, and it
        // lists only live courses.
        MeCourseActivity lives = openFromMe(main, R.id.tv_me_live);
        waitForText(lives, "Tax Season Live Q&A");
        assertTrue(visibleTexts(lives).containsAll(Arrays.asList("我的直播", " live lessons")));
        assertFalse(visibleTexts(lives).contains("Python Data Analysis"));
        tap(lives.getWindow().getDecorView(), R.id.iv_back);
        assertTrue(lives.isFinishing());
    }

    /** A16: the inbox lists the user's letters and clears the unread count; a long press deletes a letter. */
    @Test
    public void messagesClearTheUnreadCountAndALongPressDeletes() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        View me = meTab(main);
        // The unread badge on the me tab must appear before the inbox is opened, so the later
        // check shows that opening the inbox hid it.
        waitFor(() -> me.findViewById(R.id.tv_me_message_num).getVisibility() == View.VISIBLE);
        MeMessageActivity inbox = openFromMe(main, R.id.rl_me_message);
        waitForText(inbox, "Welcome to Rongheng Learning.");
        List<String> texts = visibleTexts(inbox);
        // Letters are listed newest first, each date shown above its text.
        assertEquals(Arrays.asList("系统消息", "2026-12-08 18:00:00", "A new mock exam is open for you.", "2026-12-05 09:30:00",
                "Your course Algebra Basics starts on Monday.", "2026-12-01 08:00:00", "Welcome to Rongheng Learning."),
                texts.subList(0, 7));
        assertEquals(View.GONE, me.findViewById(R.id.tv_me_message_num).getVisibility());

        // A long press opens a confirm popup; its confirm button deletes the letter.
        rowWith(inbox, "A new mock exam is open for you.").performLongClick();
        PopupWindow confirm = shadowOf(inbox.getApplication()).getLatestPopupWindow();
        assertTrue(visibleTexts(confirm.getContentView()).containsAll(Arrays.asList("删除消息", "确定删除")));
        tap(confirm.getContentView(), R.id.bt_login_determine);
        toastSays("The message was deleted");
        assertFalse(visibleTexts(laidOut(inbox)).contains("A new mock exam is open for you."));
        // The deleted letter with id 3 is gone from the server, which leaves three letters.
        assertNull(api.find("letters", "id", "3"));
        assertEquals(3, api.table("letters").size());

        // Every letter of user 1 must now be marked read; letters of other users are not checked.
        for (JsonElement letter : api.table("letters")) {
            assertTrue(letter.getAsJsonObject().get("userId").getAsInt() != 1 || letter.getAsJsonObject().get("read").getAsBoolean());
        }
    }
}
