/*
 * Exercises the app's checkout, coupon, bargain, search and delivery-address screens under
 * Robolectric, checking both what each screen shows and what it writes to the ApiServer returned
 * by StandIns.api(). Each test takes that server, logs in through AppDriver (one search test
 * starts signed out), and reaches screens either by building the intent a calling screen would
 * send, through open() and checkout(), or by tapping through and taking the started screen with
 * next(). Replies arrive asynchronously, so steps poll with waitFor before asserting on visible
 * texts, the latest toast, dialog or popup, and rows of the server's tables. root, laidOut, row
 * and withText locate views, pay spaces taps on the pay button, and handBack delivers a picker's
 * result to the screen that opened it.
 */
package mireto.rongheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.address.activity.InputReceiveAddressActivity;
import mireto.rongheng.activity.address.activity.ReceiptAddressActivity;
import mireto.rongheng.activity.address.entity.ReceiveAddreEntity;
import mireto.rongheng.activity.buynowtwo.AccountRechargeActivity;
import mireto.rongheng.activity.buynowtwo.CourseBuyActivity;
import mireto.rongheng.activity.buynowtwo.ExaminationBuyActivity;
import mireto.rongheng.activity.coupon.CouponHomeActivity;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.activity.coursedetails.UseCouponActivity;
import mireto.rongheng.activity.infodetail.InfoDetailActivity;
import mireto.rongheng.activity.search.SearchActivity;
import mireto.rongheng.clazz.activity.classdetails.ClassDetailActivity;
import mireto.rongheng.entity.BuyDataCourseAndClassEntity;
import mireto.rongheng.test.activity.testdetails.TestDetailsActivity;
import mireto.rongheng.test.entity.TestDetailsEntity;
import standin.server.ApiServer;

import static mireto.rongheng.AppDriver.next;
import static mireto.rongheng.AppDriver.startLoggedIn;
import static mireto.rongheng.AppDriver.tap;
import static mireto.rongheng.AppDriver.type;
import static mireto.rongheng.AppDriver.visibleTexts;
import static mireto.rongheng.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B9 checkout, B10 coupons, B11 bargain, B12 search, B13 delivery addresses. */
@RunWith(RobolectricTestRunner.class)
public class BuyingTest {

    /**
     * Runs after every test and hands teardown to AppDriver.quit, so whatever one test started is
     * shut down before the next begins.
     */
    @After
    public void quit() throws InterruptedException {
        AppDriver.quit();
    }

    /** The checkout as the course details screen opens it (its buy button, or a bargain's buy). */
    private static CourseBuyActivity openCheckout(int courseId, String name, double price, int bargain, double bargained) {
        // Starts the intent that checkout() builds through open(), so the returned screen has
        // already been created, started and resumed.
        return open(CourseBuyActivity.class, checkout(courseId, name, price, bargain, bargained));
    }

    /** The course details screen's request for the checkout. */
    private static Intent checkout(int courseId, String name, double price, int bargain, double bargained) {
        // Every call in this class passes 0 for both bargain values, so none of these checkouts
        // carries a bargain.
        BuyDataCourseAndClassEntity.FirstBuyBean course = new BuyDataCourseAndClassEntity.FirstBuyBean();
        course.setCourseId(courseId);
        course.setCourseName(name);
        course.setCurrentPrice(price);
        // The logo path is derived from the id: id 9 gives /images/course/9.png.
        course.setLogo("/images/course/" + courseId + ".png");
        course.setBargain(bargain);
        course.setBargainSumMoney(bargained);
        course.setTypePay("COURSE");
        course.setTeacherName("Nora Quinn");
        BuyDataCourseAndClassEntity buy = new BuyDataCourseAndClassEntity();
        // These checkouts send COURSE_BUY with a FirstBuyBean, while the pay-again test sends anew
        // with a TwoBuyBean, so both shapes of BuyBean the checkout reads are exercised.
        buy.setType("COURSE_BUY");
        buy.setFirstBuyBean(course);
        return new Intent(RuntimeEnvironment.getApplication(), CourseBuyActivity.class).putExtra("BuyBean", buy);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Overwrites any component already on the intent, so callers may pass a bare new Intent();
        // setup() then takes the activity through create, start and resume before get() returns
        // it.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Lays the window out as a phone screen, so lists bind their rows. */
    private static View laidOut(Activity activity) {
        View root = root(activity);
        // Measures at exactly 1080 by 1920 pixels and lays out at the origin; without a layout
        // pass a RecyclerView creates no view holders, so row() and text searches over list rows
        // would find nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    private static View row(Activity activity, int list, int position) {
        // Lays out first so the holder exists; a position outside the 1920-pixel window has no
        // holder, and the itemView read then throws, which is why the bargain test scrolls to
        // position 8 before asking for it.
        return ((RecyclerView) laidOut(activity).findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Depth-first from the given view, children in order, returning the first TextView whose whole
     * text equals the string, or null when none does; contentEquals compares characters, so styled
     * text still matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void toastSays(String text) throws InterruptedException {
        // If waitFor returns without a match, the assertion after it fails with both the expected
        // text and the latest toast.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The screen a child screen returns to gets its result, as the system hands it back. */
    private static void handBack(Activity parent, Activity child) {
        ShadowActivity result = shadowOf(child);
        // Passes the child's own starting intent so Robolectric can match it to the
        // startActivityForResult call the parent made and deliver the child's result code and data
        // to the parent's onActivityResult under that request code; the child must already have
        // set its result.
        shadowOf(parent).receiveResult(child.getIntent(), result.getResultCode(), result.getResultIntent());
    }

    /** Taps the pay button, which ignores a tap within a second of the last one. */
    private static void pay(Activity screen) throws InterruptedException {
        // Sleeps in real time rather than advancing a clock, so each call adds a second to the
        // test and two pay calls in a row, as in the first test, both register.
        Thread.sleep(1000);
        tap(root(screen), R.id.bt_buy);
    }

    /** A user picks a coupon once the checkout offers it and its balance is in: the coupon's price is worked out from it. */
    private static void waitForCouponsAndBalance(Activity checkout, String offer) throws InterruptedException {
        // Both conditions must hold in the same poll; the balance field is only checked for being
        // non-empty, not for its value.
        waitFor(() -> visibleTexts(checkout).contains(offer)
                && ((TextView) checkout.findViewById(R.id.tv_account)).getText().length() > 0);
    }

    private static JsonObject lastOrder(ApiServer api) {
        // The last row of the orders table is taken as the newest order, so the table must hold at
        // least one row.
        JsonArray orders = api.table("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** B9: Alipay and WeChat Pay end unpaid here; the order is stored unpaid and the screen says so. */
    @Test
    public void buyingACourseWithAlipayOrWeChatLeavesTheOrderUnpaid() throws Exception {
        // The server is taken first so its tables can be read and changed; the order counts
        // asserted in these tests take it to start with six orders.
        ApiServer api = StandIns.api();
        startLoggedIn("student", "secret1");
        CourseBuyActivity buy = openCheckout(9, "Marketing Fundamentals", 99.0, 0, 0);
        // The balance line reads ￥ 0.00 only once the account reply has arrived, so this waits for
        // the screen's requests before its texts are checked.
        waitFor(() -> visibleTexts(buy).contains("￥ 0.00"));
        assertTrue(visibleTexts(buy).containsAll(Arrays.asList("课程订单支付", "Marketing Fundamentals", "Nora Quinn", "￥99.00")));

        // No payment method is tapped first, yet the order is stored as ALIPAY, so that is the
        // method the checkout starts with.
        pay(buy);
        toastSays("支付失败");
        JsonObject order = lastOrder(api);
        // Six orders plus this one; otherId holds the course id 9 as a string.
        assertEquals(7, api.table("orders").size());
        assertEquals("INIT", order.get("states").getAsString());
        assertEquals("ALIPAY", order.get("payType").getAsString());
        assertEquals("9", order.get("otherId").getAsString());
        assertEquals(99.0, order.get("orderAmount").getAsDouble(), 0);

        // Switching to the wxpay option and paying again makes a second order, 8 in all, stored as
        // WEIXIN rather than reusing the first.
        tap(root(buy), R.id.wxpay_layout);
        pay(buy);
        toastSays("Your order is placed and waits for payment");
        assertEquals(8, api.table("orders").size());
        assertEquals("WEIXIN", lastOrder(api).get("payType").getAsString());
        assertEquals("INIT", lastOrder(api).get("states").getAsString());
        // Neither failed payment closes the checkout.
        assertFalse(buy.isFinishing());
    }

    /** B9: a balance that covers the price pays the order on the server, after the buyer confirms. */
    @Test
    public void aBalanceCoveringThePriceIsChargedByTheServerAfterConfirming() throws Exception {
        ApiServer api = StandIns.api();
        startLoggedIn("student", "secret1");
        // User 1 is the logged-in student, as the balance check at the end shows; a balance of 120
        // covers the price of 99.
        api.find("users", "id", "1").addProperty("balance", 120);
        CourseBuyActivity buy = openCheckout(9, "Marketing Fundamentals", 99.0, 0, 0);
        waitFor(() -> visibleTexts(buy).contains("￥ 120.00"));
        assertTrue(visibleTexts(buy).contains("-￥99.00"));

        pay(buy);
        // Paying from the balance opens a PopupWindow first; the order is only checked after its
        // bt_login_determine button is tapped.
        PopupWindow confirm = shadowOf(buy.getApplication()).getLatestPopupWindow();
        assertTrue(visibleTexts(confirm.getContentView()).containsAll(Arrays.asList("确定购买", "请您确定购买")));
        tap(confirm.getContentView(), R.id.bt_login_determine);
        // On success the screen finishes, unlike after the failed payments of the first test.
        waitFor(buy::isFinishing);
        assertTrue(buy.isFinishing());
        assertEquals("Paid from your balance", ShadowToast.getTextOfLatestToast());
        JsonObject order = lastOrder(api);
        assertEquals("SUCCESS", order.get("states").getAsString());
        assertEquals("ACCOUNT", order.get("payType").getAsString());
        // 120 less 99 leaves 21; the delta of 0.001 allows for floating-point rounding.
        assertEquals(21.0, api.find("users", "id", "1").get("balance").getAsDouble(), 0.001);
        // Index 6 is the seventh account record, the one this payment added, with the amount
        // negative because it came out of the balance.
        assertEquals(-99.0, api.table("accountRecords").get(6).getAsJsonObject().get("trxAmount").getAsDouble(), 0);
    }

    /** B9 (paying again, as the order list hands an unpaid order over): the order keeps its coupon. */
    @Test
    public void payingAnUnpaidOrderAgainKeepsItsCoupon() throws Exception {
        ApiServer api = StandIns.api();
        startLoggedIn("student", "secret1");
        // The handed-over order is built from stored order 1, as the order list would build it, so
        // its coupon id, coupon amount and totals match the server.
        JsonObject stored = api.find("orders", "id", "1");
        BuyDataCourseAndClassEntity.TwoBuyBean order = new BuyDataCourseAndClassEntity.TwoBuyBean();
        order.setOrderId(1);
        order.setOrderNo(stored.get("orderNo").getAsString());
        order.setCouponAmount(stored.get("couponAmount").getAsDouble());
        order.setOrderAmount(stored.get("orderAmount").getAsDouble());
        order.setSumMoney(stored.get("sumMoney").getAsDouble());
        order.setCouponCodeId(stored.get("couponCodeId").getAsInt());
        // setCouponType is filled from the stored couponCode field.
        order.setCouponType(stored.get("couponCode").getAsString());
        order.setCourseName("Business English Writing");
        order.setCourseLogo("/images/course/2.png");
        order.setCurrentPrice(199.0);
        order.setCourseId("2,");
        order.setTeacherName("");
        order.setTypePay("COURSE");
        BuyDataCourseAndClassEntity again = new BuyDataCourseAndClassEntity();
        // Type anew sends the checkout down its pay-again path, which reads the TwoBuyBean instead
        // of a FirstBuyBean.
        again.setType("anew");
        again.setTwoBuyBean(order);
        CourseBuyActivity buy = open(CourseBuyActivity.class, new Intent().putExtra("BuyBean", again));
        // With a current price of 199 and the stored coupon amount, the screen shows a saving of
        // 30.0 and a total of 169.00.
        waitFor(() -> visibleTexts(buy).contains("为您节省30.0元"));
        assertTrue(visibleTexts(buy).containsAll(Arrays.asList("课程支付", "Business English Writing", "￥169.00")));

        pay(buy);
        toastSays("支付失败");
        // Still six orders, so paying again adds none; the remaining assertions read stored order
        // 1 for its coupon code, amount and state.
        assertEquals(6, api.table("orders").size());
        assertEquals("RH2000003", stored.get("couponCode").getAsString());
        assertEquals(169.0, stored.get("orderAmount").getAsDouble(), 0);
        assertEquals("INIT", stored.get("states").getAsString());
    }

    /** B9 (top-up, as the coin account opens it): under 5 yuan is refused; a top-up is never paid from the balance. */
    @Test
    public void aTopUpUnderFiveYuanIsRefusedAndNoneIsPaidFromTheBalance() throws Exception {
        ApiServer api = StandIns.api();
        startLoggedIn("student", "secret1");
        api.find("users", "id", "1").addProperty("balance", 100);
        // Opened with type_pay ACCOUNT, as the coin account opens it, the screen tops up the
        // balance of 100 set just above.
        AccountRechargeActivity topUp = open(AccountRechargeActivity.class, new Intent().putExtra("type_pay", "ACCOUNT"));
        waitFor(() -> visibleTexts(topUp).contains("￥ 100.00"));
        // Both 3 and 4.5 are under the minimum of 5, so each tap only shows the refusal toast,
        // which is read right away with no wait, and no order is made.
        type(root(topUp), R.id.et_account_pay, "3");
        pay(topUp);
        assertEquals("充值最少金额在5元以上", ShadowToast.getTextOfLatestToast());
        assertEquals(6, api.table("orders").size());
        type(root(topUp), R.id.et_account_pay, "4.5");
        pay(topUp);
        assertEquals("充值最少金额在5元以上", ShadowToast.getTextOfLatestToast());

        // 50 passes the minimum and makes an order of type ACCOUNT for 50 that stays INIT; the
        // balance of 100 is left unchanged.
        type(root(topUp), R.id.et_account_pay, "50");
        pay(topUp);
        toastSays("支付失败");
        assertEquals(7, api.table("orders").size());
        JsonObject order = lastOrder(api);
        assertEquals("ACCOUNT", order.get("orderType").getAsString());
        assertEquals(50.0, order.get("orderAmount").getAsDouble(), 0);
        assertEquals("INIT", order.get("states").getAsString());
        assertEquals(100.0, api.find("users", "id", "1").get("balance").getAsDouble(), 0);
    }

    /** B9 with B10 (an exam paper, as its details screen opens the checkout): an exam coupon lowers the paper's price. */
    @Test
    public void anExamPaperIsOrderedAtItsPriceLessAnExamCoupon() throws Exception {
        ApiServer api = StandIns.api();
        startLoggedIn("student", "secret1");
        // The paper is passed as its details screen passes it: a QueryPaperBean parsed from JSON,
        // with id 3 and a selling price of 25.
        TestDetailsEntity.EntityBean.QueryPaperBean paper = new Gson().fromJson(
                "{\"id\":3,\"name\":\"Tax law past paper 2025\",\"subjectName\":\"Tax law\",\"sellingPrice\":25.0}",
                TestDetailsEntity.EntityBean.QueryPaperBean.class);
        // Extras as the details screen sends them for a paper with no bargain: bargain 0 and
        // bargainSumMoney 0.0.
        ExaminationBuyActivity buy = open(ExaminationBuyActivity.class, new Intent().putExtra("buy_test_entity", paper)
                .putExtra("bargain", 0).putExtra("bargainSumMoney", 0.0).putExtra("type_pay", "Test"));
        waitForCouponsAndBalance(buy, "您有1优惠券可用");
        // The favourable row opens UseCouponActivity; tapping its first row picks RH3000002, and
        // handBack returns it to the checkout, which prices it at 25 less 5, giving 20.
        tap(root(buy), R.id.rl_favorable);
        UseCouponActivity picker = next(buy);
        assertTrue(visibleTexts(picker).contains("RH3000002"));
        row(picker, R.id.rv_content, 0).performClick();
        handBack(buy, picker);
        waitFor(() -> visibleTexts(buy).contains("￥20.00"));
        assertTrue(visibleTexts(buy).contains("为您节省了5.0元"));

        pay(buy);
        toastSays("支付失败");
        JsonObject order = lastOrder(api);
        // The exam order is stored with type 2; sumMoney keeps 25, the price before the coupon,
        // and orderAmount 20, the price after it.
        assertEquals(2, order.get("type").getAsInt());
        assertEquals("RH3000002", order.get("couponCode").getAsString());
        assertEquals(25.0, order.get("sumMoney").getAsDouble(), 0);
        assertEquals(20.0, order.get("orderAmount").getAsDouble(), 0);
    }

    /** B10: claiming in the coupon centre, the claimed coupons' dialog, and a coupon already held. */
    @Test
    public void couponsClaimedInTheCouponCentreShowInTheDialog() throws Exception {
        ApiServer api = StandIns.api();
        startLoggedIn("student", "secret1");
        // The coupon centre needs only an empty intent.
        CouponHomeActivity centre = open(CouponHomeActivity.class, new Intent());
        // The window is laid out inside the poll, since the coupon list binds its rows only after
        // layout.
        waitFor(() -> visibleTexts(laidOut(centre)).contains("8 off Spoken English Live"));
        assertTrue(visibleTexts(centre).containsAll(Arrays.asList("30 off Business English Writing", "10.0", "50.0")));

        // Row 2's state button claims its coupon; the new code becomes the sixth row, index 5, for
        // coupon 5 and user 1.
        row(centre, R.id.recycler_view, 2).findViewById(R.id.tv_state).performClick();
        waitFor(() -> api.table("couponCodes").size() == 6);
        // The claimed-coupons dialog follows the server reply, so it is polled for; its tv_use
        // button then dismisses it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && visibleTexts(ShadowDialog.getLatestDialog()).contains("Coupons claimed"));
        JsonObject code = api.table("couponCodes").get(5).getAsJsonObject();
        assertEquals(5, code.get("couponId").getAsInt());
        assertEquals(1, code.get("userId").getAsInt());
        Dialog claimed = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(claimed).containsAll(Arrays.asList("Coupons claimed", "8.0/")));
        tap(claimed.getWindow().getDecorView(), R.id.tv_use);
        assertFalse(claimed.isShowing());

        // Row 0 is a coupon the student already holds, so claiming it only shows a toast and the
        // table stays at six codes.
        row(centre, R.id.recycler_view, 0).findViewById(R.id.tv_state).performClick();
        toastSays("You have these coupons already");
        assertEquals(6, api.table("couponCodes").size());

        // Receive-all adds a single code, for coupon 4, which takes the table to seven.
        tap(root(centre), R.id.iv_receive_all);
        waitFor(() -> api.table("couponCodes").size() == 7);
        assertEquals(4, api.table("couponCodes").get(6).getAsJsonObject().get("couponId").getAsInt());
    }

    /** B10: at checkout the picker offers the coupons that fit; the chosen one lowers the price and goes with the order. */
    @Test
    public void aCouponChosenAtCheckoutLowersThePrice() throws Exception {
        ApiServer api = StandIns.api();
        startLoggedIn("student", "secret1");
        // A course priced 0 is offered 0 coupons, and tapping the coupon row then shows a toast
        // instead of opening the picker.
        CourseBuyActivity free = openCheckout(6, "Computer Networks", 0, 0, 0);
        waitFor(() -> visibleTexts(free).contains("您有0优惠券可用"));
        tap(root(free), R.id.rl_favorable);
        assertEquals("此课程没有可用的优惠券", ShadowToast.getTextOfLatestToast());

        CourseBuyActivity buy = openCheckout(9, "Marketing Fundamentals", 99.0, 0, 0);
        waitForCouponsAndBalance(buy, "您有1优惠券可用");
        tap(root(buy), R.id.rl_favorable);
        UseCouponActivity picker = next(buy);
        // RH1000001 needs a spend of 50, which 99 meets; picking it takes 10 off, giving 89.
        assertTrue(visibleTexts(picker).containsAll(Arrays.asList("RH1000001", "满50.0元可用")));
        row(picker, R.id.rv_content, 0).performClick();
        handBack(buy, picker);
        waitFor(() -> visibleTexts(buy).contains("为您节省了10.0元"));
        assertTrue(visibleTexts(buy).containsAll(Arrays.asList("-￥10.00", "￥89.00")));

        pay(buy);
        toastSays("支付失败");
        JsonObject order = lastOrder(api);
        // The chosen code and the reduced amount are both stored on the order.
        assertEquals("RH1000001", order.get("couponCode").getAsString());
        assertEquals(89.0, order.get("orderAmount").getAsDouble(), 0);
    }

    /** B10: a checkout left while its coupons or the chosen coupon's price are still asked for takes no late reply. */
    @Test
    public void aCheckoutLeftWhileItsCouponRequestsRunTakesNoLateReply() throws Exception {
        ApiServer api = StandIns.api();
        startLoggedIn("student", "secret1");
        // While the test holds the server's store, the server answers nothing: the screen is left before the replies.
        synchronized (api.store) {
            // The checkout is created, resumed and destroyed while its requests wait on the held
            // store.
            Robolectric.buildActivity(CourseBuyActivity.class, checkout(9, "Marketing Fundamentals", 99.0, 0, 0))
                    .setup().pause().stop().destroy();
        }
        // Once the lock is released, settle(false) lets the pending replies reach a destroyed
        // screen; none may be logged as a coupon request error.
        AppDriver.settle(false);
        assertFalse(couponRequestFailed());

        // The controller is kept this time so the screen can be destroyed later, after a coupon
        // has been picked.
        ActivityController<CourseBuyActivity> screen = Robolectric.buildActivity(CourseBuyActivity.class,
                checkout(9, "Marketing Fundamentals", 99.0, 0, 0)).setup();
        CourseBuyActivity buy = screen.get();
        waitForCouponsAndBalance(buy, "您有1优惠券可用");
        tap(root(buy), R.id.rl_favorable);
        UseCouponActivity picker = next(buy);
        row(picker, R.id.rv_content, 0).performClick();
        // Handing the picked coupon back starts the request for its price, and the screen is
        // destroyed before that reply can arrive.
        synchronized (api.store) {
            handBack(buy, picker);
            screen.pause().stop().destroy();
        }
        AppDriver.settle(false);
        assertFalse(couponRequestFailed());
    }

    /** Whether a coupon request of a checkout ended in an error, as a reply its screen could not show does. */
    private static boolean couponRequestFailed() {
        // Reads Robolectric's captured log under the tag TAG and matches on two message prefixes,
        // one for each coupon request; other messages under that tag are ignored.
        return ShadowLog.getLogsForTag("TAG").stream().anyMatch(log -> log.msg.startsWith("课程优惠券信息联网错误")
                || log.msg.startsWith("使用优惠券联网失败"));
    }

    /**
     * B11: starting a bargain from the details of a course of the courses tab, sharing it, seeing its progress and
     * countdown once the course shows it, and buying at the bargained price.
     */
    @Test
    public void aStartedBargainIsSharedShowsItsProgressAndBuysAtTheBargainedPrice() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        ((RadioButton) main.findViewById(R.id.rb_course)).performClick();
        // The courses tab builds its list asynchronously, so both the list view and its count of
        // 10 items are polled for.
        waitFor(() -> main.findViewById(R.id.rv_content) != null
                && ((RecyclerView) main.findViewById(R.id.rv_content)).getAdapter().getItemCount() == 10);
        RecyclerView courses = main.findViewById(R.id.rv_content);
        // Scrolling first lets row 8 bind within the 1920-pixel layout.
        courses.scrollToPosition(8);
        View marketing = row(main, R.id.rv_content, 8);
        assertTrue(visibleTexts(marketing).contains("Marketing Fundamentals"));
        // The bargain icon is shown on this course's row before it is opened.
        assertEquals(View.VISIBLE, marketing.findViewById(R.id.iv_bargaining_course).getVisibility());
        marketing.performClick();
        // The started intent is polled for before next() opens the details screen from it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        CourseDetailsActivity details = next(main);
        waitFor(() -> visibleTexts(details).contains("我要砍价"));
        assertTrue(visibleTexts(details).contains("我要砍价"));
        // On the start-bargain label the buy button creates a bargain: a second bargainPublishes
        // row with 10 bargained, then a popup holding an ll_wx_share view.
        tap(root(details), R.id.bt_course_buy);
        waitFor(() -> api.table("bargainPublishes").size() == 2);
        JsonObject bargain = api.table("bargainPublishes").get(1).getAsJsonObject();
        assertEquals(10.0, bargain.get("bargainSumMoney").getAsDouble(), 0);
        waitFor(() -> shadowOf(details.getApplication()).getLatestPopupWindow() != null);
        assertNotNull(shadowOf(details.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_wx_share));

        // Once the label changes, the same button opens the bargain's progress dialog, recognised
        // by its tv_low_price view.
        waitFor(() -> visibleTexts(details).contains("查看我的砍价"));
        tap(root(details), R.id.bt_course_buy);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_low_price) != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        List<String> shown = visibleTexts(progress);
        // 89.0 is the price of 99.0 less the 10 bargained; the other figures are checked as shown.
        assertTrue(shown.containsAll(Arrays.asList("Student One的砍价活动还剩：", "23", "89.0", "99.0", "49.0")));

        // The progress dialog's buy button opens a confirmation dialog showing 89.0, and that
        // dialog's own buy button starts the checkout.
        tap(progress.getWindow().getDecorView(), R.id.iv_buy);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(confirm).contains("89.0"));
        tap(confirm.getWindow().getDecorView(), R.id.iv_buy);
        CourseBuyActivity buy = next(details);
        waitFor(() -> visibleTexts(buy).contains("￥89.00"));
        pay(buy);
        toastSays("支付失败");
        JsonObject order = lastOrder(api);
        // The order is tied to the new bargain through its id and charged 89.
        assertEquals(bargain.get("id").getAsInt(), order.get("bargainPublishId").getAsInt());
        assertEquals("9", order.get("otherId").getAsString());
        assertEquals(89.0, order.get("orderAmount").getAsDouble(), 0);
    }

    private static void search(SearchActivity screen, String words) throws InterruptedException {
        // The box is made the current focus before the search action, as it is when a user types;
        // the wait is for ll_content, which is visible both for results and for the no-results
        // text.
        EditText box = screen.findViewById(R.id.et_search);
        shadowOf(screen).setCurrentFocus(box);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> screen.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
    }

    /** Searches on the given search screen and taps the first result shown. */
    private static Intent searchAndOpen(SearchActivity screen, String words, String shown) throws InterruptedException {
        // getNextStartedActivity removes the intent from the queue, so each started screen is read
        // once.
        search(screen, words);
        assertTrue(visibleTexts(laidOut(screen)).contains(shown));
        row(screen, R.id.rv_content, 0).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** B12: searching courses from the home tab: popular words, the server's results, history on the next search. */
    @Test
    public void searchingCoursesShowsPopularWordsResultsAndHistory() throws Exception {
        StandIns.api();
        // startApp does not log in, so course search here runs signed out.
        MainActivity main = AppDriver.startApp();
        tap(root(main), R.id.rl_search);
        SearchActivity first = next(main);
        // Popular words come from the server, so one of them is polled for; with no history yet
        // the screen says so.
        waitFor(() -> visibleTexts(first).contains("Python Data Analysis"));
        assertTrue(visibleTexts(first).containsAll(Arrays.asList("Popular searches", "Java Programming", "No search history yet")));
        // Tapping a popular word opens that course's details directly.
        withText(root(first), "Java Programming").performClick();
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        CourseDetailsActivity popular = next(first);
        assertTrue(visibleTexts(popular).containsAll(Arrays.asList("Java Programming", "￥299.0")));

        // The partial word pyth matches Python Data Analysis and not Java Programming; its row
        // opens course details with key_free 5 as a string.
        search(first, "pyth");
        assertTrue(visibleTexts(laidOut(first)).contains("Python Data Analysis"));
        assertFalse(visibleTexts(first).contains("Java Programming"));
        row(first, R.id.rv_content, 0).performClick();
        Intent opened = shadowOf(first).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("key_free"));

        // A word with no match shows the no-results text instead of rows.
        search(first, "chemistry");
        assertTrue(visibleTexts(first).contains("没有相关搜索"));

        // A new search screen opened with search course lists the words the first screen searched
        // as history; tapping history item 0 reruns the search that finds Python Data Analysis.
        SearchActivity second = open(SearchActivity.class, new Intent().putExtra("search", "course"));
        assertTrue(visibleTexts(laidOut(second)).containsAll(Arrays.asList("Search history", "pyth", "chemistry")));
        ((android.widget.ListView) second.findViewById(R.id.lv_search)).performItemClick(null, 0, 0);
        waitFor(() -> second.findViewById(R.id.rv_content).getVisibility() == View.VISIBLE);
        assertTrue(visibleTexts(laidOut(second)).contains("Python Data Analysis"));
    }

    /** B12: searching exams and news (from their tabs) and classes (as the class list opens it) shows the server's results. */
    @Test
    public void searchingExamsNewsAndClassesShowsTheServersResults() throws Exception {
        StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        ((RadioButton) main.findViewById(R.id.rb_test)).performClick();
        // The exam tab's search icon exists only once the tab is built, hence the wait.
        waitFor(() -> main.findViewById(R.id.iv_main_srarch) != null);
        tap(root(main), R.id.iv_main_srarch);
        SearchActivity exams = next(main);
        // Before any search, the exam search screen already lists Tax law past paper 2025.
        waitFor(() -> visibleTexts(exams).contains("Tax law past paper 2025"));
        search(exams, "nursing question");
        // The exam result's text carries a prefix before the bank's name; its row opens
        // TestDetailsActivity for that bank.
        assertTrue(visibleTexts(laidOut(exams)).contains("练习题库--Nursing question bank"));
        row(exams, R.id.rv_content, 0).performClick();
        waitFor(() -> shadowOf(exams).peekNextStartedActivity() != null);
        TestDetailsActivity paper = next(exams);
        waitFor(() -> visibleTexts(paper).contains("Nursing question bank"));
        assertTrue(visibleTexts(paper).contains("Nursing question bank"));

        ((RadioButton) main.findViewById(R.id.rb_live)).performClick();
        // The news tab has its own search icon, iv_srarch.
        waitFor(() -> main.findViewById(R.id.iv_srarch) != null);
        tap(root(main), R.id.iv_srarch);
        Intent article = searchAndOpen(next(main), "exam", "Tips for online exams");
        assertEquals(InfoDetailActivity.class.getName(), article.getComponent().getClassName());
        // The article intent carries its id as an int extra, 12.
        assertEquals(12, article.getIntExtra("id", 0));
        // The class search is opened as the class list opens it, with search clazz; its first
        // result opens ClassDetailActivity with classId 101.
        Intent clazz = searchAndOpen(open(SearchActivity.class, new Intent().putExtra("search", "clazz")), "english",
                "Spoken English Spring Class");
        assertEquals(ClassDetailActivity.class.getName(), clazz.getComponent().getClassName());
        assertEquals(101, clazz.getIntExtra("classId", 0));
    }

    /** Drags a wheel of the area picker up by the given number of rows, as a finger does. */
    private static void scrollWheel(View wheel, int rows) {
        // Rows are taken as 40 dp, so at density 2 one row is 80 pixels and a drag of 1 row moves
        // the finger from y 500 to 420.
        float rowHeight = 40 * wheel.getResources().getDisplayMetrics().density;
        long time = SystemClock.uptimeMillis();
        // Down, one move and up, 10 ms apart at x 10, are sent to the wheel view itself rather
        // than through its window.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 10, 500 - rows * rowHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 10, 500 - rows * rowHeight, 0));
    }

    /** B13: adding an address (refused without a name), picking its area on the wheels, and handing one back. */
    @Test
    public void anAddressAddedWithItsAreaIsListedAndHandedBackToTheOrder() throws Exception {
        ApiServer api = StandIns.api();
        startLoggedIn("student", "secret1");
        ReceiptAddressActivity list = open(ReceiptAddressActivity.class, new Intent());
        // The list is loaded from the server, so the first address is polled for.
        waitFor(() -> visibleTexts(list).contains("Guangdong Guangzhou Tianhe No.12-Garden-Road"));
        withText(root(list), "Add a new address").performClick();
        InputReceiveAddressActivity input = next(list);
        assertTrue(visibleTexts(input).contains("新建收货地址"));
        // tv_area opens the wheel dialog, recognised by its wheel_sure_tv button; dragging
        // province and city up one row each gives Zhejiang Ningbo Haishu.
        tap(root(input), R.id.tv_area);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.wheel_sure_tv) != null);
        Dialog wheels = ShadowDialog.getLatestDialog();
        scrollWheel(wheels.findViewById(R.id.wheel_location_province), 1);
        scrollWheel(wheels.findViewById(R.id.wheel_location_city), 1);
        tap(wheels.getWindow().getDecorView(), R.id.wheel_sure_tv);
        assertTrue(visibleTexts(input).contains("Zhejiang Ningbo Haishu"));
        type(root(input), R.id.et_phone, "13900000009");
        type(root(input), R.id.et_detail, "Block-3");
        // With area, phone and detail filled but no name, saving is refused with a toast and the
        // table keeps its two addresses.
        tap(root(input), R.id.tv_newaddress);
        toastSays("Please enter the receiver's name");
        assertEquals(2, api.table("addresses").size());

        // With the name entered, saving finishes the screen; the new address is index 2, with city
        // and county stored as the strings 12 and 13.
        type(root(input), R.id.et_name, "Mia Chen");
        tap(root(input), R.id.tv_newaddress);
        waitFor(input::isFinishing);
        JsonObject added = api.table("addresses").get(2).getAsJsonObject();
        assertEquals("12", added.get("city").getAsString());
        assertEquals("13", added.get("county").getAsString());
        // The list refreshes after the input screen finishes, so the new line is polled for on a
        // laid-out list.
        waitFor(() -> visibleTexts(laidOut(list)).contains("Zhejiang Ningbo Haishu Block-3"));

        // Tapping a row picks it: the list finishes with result code 1001 and the address in
        // address_extra, whose id matches the stored row.
        row(list, R.id.recycleView, 2).performClick();
        assertTrue(list.isFinishing());
        assertEquals(1001, shadowOf(list).getResultCode());
        ReceiveAddreEntity chosen = (ReceiveAddreEntity) shadowOf(list).getResultIntent().getSerializableExtra("address_extra");
        assertEquals("Mia Chen", chosen.getName());
        assertEquals(added.get("id").getAsInt(), chosen.getId());
    }

    /** B13: editing an address, making another the default and deleting one by swiping it away. */
    @Test
    public void addressesAreEditedMadeDefaultAndSwipedAway() throws Exception {
        ApiServer api = StandIns.api();
        startLoggedIn("student", "secret1");
        ReceiptAddressActivity list = open(ReceiptAddressActivity.class, new Intent());
        waitFor(() -> visibleTexts(list).contains("Zhejiang Hangzhou Xihu Dorm5-Room201"));

        // Row 1's edit button opens the same input screen prefilled, here for address 2 as the
        // update below shows.
        row(list, R.id.recycleView, 1).findViewById(R.id.edit_address_ll).performClick();
        InputReceiveAddressActivity edit = next(list);
        assertTrue(visibleTexts(edit).containsAll(Arrays.asList("修改收货地址", "Zhejiang Hangzhou Xihu ", "Dorm5-Room201")));
        // Only the details are changed before saving, and address 2 is updated on the server.
        type(root(edit), R.id.et_detail, "Dorm6-Room102");
        tap(root(edit), R.id.tv_newaddress);
        waitFor(edit::isFinishing);
        assertEquals("Dorm6-Room102", api.find("addresses", "id", "2").get("details").getAsString());
        waitFor(() -> visibleTexts(laidOut(list)).contains("Zhejiang Hangzhou Xihu Dorm6-Room102"));

        // Making row 1 the default sets address 2 to default and address 1 to normal, so one
        // default is kept.
        row(list, R.id.recycleView, 1).findViewById(R.id.default_address_ll).performClick();
        toastSays("Default address set");
        assertEquals("default", api.find("addresses", "id", "2").get("status").getAsString());
        assertEquals("normal", api.find("addresses", "id", "1").get("status").getAsString());

        RecyclerView addresses = (RecyclerView) laidOut(list).findViewById(R.id.recycleView);
        View first = addresses.findViewHolderForAdapterPosition(0).itemView;
        // The swipe runs along the middle of row 0: down at x 900, ten moves of 80 pixels left 10
        // ms apart, and up at x 100, 800 pixels in 120 ms.
        int y = first.getTop() + first.getHeight() / 2;
        long time = SystemClock.uptimeMillis();
        addresses.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int step = 1; step <= 10; step++) {
            addresses.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 900 - step * 80, y, 0));
        }
        addresses.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 100, y, 0));
        // Idling the main looper for two seconds lets the swipe's delayed work run before the
        // delete toast is checked; afterwards one address is left on the server and in the list.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        toastSays("Address deleted");
        assertEquals(1, api.table("addresses").size());
        assertEquals(1, addresses.getAdapter().getItemCount());
    }
}
