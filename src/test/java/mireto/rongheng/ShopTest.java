/*
 * Drives the app's points mall through its screens under Robolectric and checks both what the
 * screens show and what the server's tables hold afterwards. Each test first builds its server
 * with StandIns.api(), starts the app logged in or not, and moves screen to screen with taps,
 * taking each newly started activity with next. The view helpers lay the window out at a fixed
 * phone size so lists bind their rows, then find views by their exact shown text. The table
 * helpers read the server's JSON rows to work out the user's points, a model's stock and the
 * newest row. Routes borrowed from MyRecordsTest are swapped only inside try-with-resources
 * blocks, so every later request gets the normal reply.
 */
package mireto.rongheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hzw.zwcalendar.ZWCalendarView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.address.activity.ReceiptAddressActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.mepage.personalsetting.HideImageActivity;
import mireto.rongheng.activity.yingxiao.comment_list.CommentListActivity;
import mireto.rongheng.activity.yingxiao.confirm_order.ConfirmOrderActivity;
import mireto.rongheng.activity.yingxiao.exchange_record.ExchangeRecordActivity;
import mireto.rongheng.activity.yingxiao.intergral_mail.IntegralMallActivity;
import mireto.rongheng.activity.yingxiao.intergral_mail.IntegralMallListActivity;
import mireto.rongheng.activity.yingxiao.jifen_detail.JiFenDetialActivity;
import mireto.rongheng.activity.yingxiao.shop_detail.ShopDetialActivity;
import mireto.rongheng.activity.yingxiao.sign_center.SignCenterActivity;
import mireto.rongheng.activity.yingxiao.wuliu_info.WuLiuInfoActivity;
import mireto.rongheng.clazz.activity.publish.PublishActivity;
import mireto.rongheng.entity.UserAcountEntity;
import standin.server.ApiServer;

import static mireto.rongheng.AppDriver.logIn;
import static mireto.rongheng.AppDriver.next;
import static mireto.rongheng.AppDriver.startApp;
import static mireto.rongheng.AppDriver.startLoggedIn;
import static mireto.rongheng.AppDriver.tap;
import static mireto.rongheng.AppDriver.visibleTexts;
import static mireto.rongheng.AppDriver.waitFor;
import static mireto.rongheng.MyRecordsTest.answering;
import static mireto.rongheng.MyRecordsTest.outOfService;
import static mireto.rongheng.MyRecordsTest.pullDown;
import static mireto.rongheng.MyRecordsTest.swipeUpAtTheEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1 mall, goods and reviews, C2 exchange and pay, C3 records, logistics and reviews, C4 sign-in, tasks, history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShopTest {

    /**
     * JUnit runs this after every test, including failed ones, so AppDriver closes each test's app
     * before the next test begins.
     */
    @After
    public void quit() throws InterruptedException {
        AppDriver.quit();
    }

    private static View root(Activity activity) {
        // The decor view is the whole window, so text searches also cover title bars and anything
        // else outside the content view.
        return activity.getWindow().getDecorView();
    }

    /** Lays the window out as a phone screen, so lists bind their rows. */
    private static View laidOut(View root) {
        // With xxhdpi (density 3) and the class's w360dp-h640dp qualifiers, 360 × 3 = 1080 and 640
        // × 3 = 1920 pixels. Without a measure and layout pass a RecyclerView has no size and
        // binds no rows, so the text searches would find nothing in lists.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        // Returning the root lets callers chain the layout pass straight into a search, as shows
        // and rows do.
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The shown text view with exactly this text, or null. */
    private static TextView textView(View view, String text) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so text inside
        // hidden or gone containers never counts as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so a spanned or styled text still matches its plain
        // string; it must be equal, not merely contain the text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first in child order: the first matching view found wins, and leaf views skip the
        // loop because the instanceof check is part of its condition.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean shows(View root, String text) {
        // Lays out again on every call, so each poll inside waitFor sees rows bound from the
        // adapter's current data.
        return textView(laidOut(root), text) != null;
    }

    /** Taps the row of a list (or the tag of a tag layout) that shows this text, as a finger does. */
    private static void tapRow(View root, String text) throws InterruptedException {
        // Polls until the text is shown, since the rows may still be waiting on a server reply.
        waitFor(() -> shows(root, text));
        View view = textView(root, text);
        assertNotNull("no row shows " + text, view);
        // Climbs from the matched text to the child that sits directly inside a RecyclerView or
        // TagFlowLayout; that row or tag is the view carrying the list's click listener. The text
        // must be inside such a list.
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof TagFlowLayout)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Running the main looper lets the work the click posted, such as selecting a tag or
        // starting a screen, finish before the caller checks it.
        ShadowLooper.idleMainLooper();
    }

    /** The item views a list shows. */
    private static List<View> rows(View root, int listId) {
        // Only attached child views are returned, that is the rows the last layout bound, not
        // every adapter item; tests use getItemCount when they need the full count.
        ViewGroup list = laidOut(root).findViewById(listId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void toastSays(String text) throws InterruptedException {
        // Only the latest toast is compared, so a matching toast left over from an earlier step
        // passes straight away.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Pulls a list up past its end, which asks for the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // Brings the last item on screen first, so the following scroll starts at the list's end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        // 10000 pixels is far more than any row, pushing past the end so the list's end-of-list
        // handling runs.
        list.scrollBy(0, 10000);
        ShadowLooper.idleMainLooper();
    }

    /** The mall, from the home page's icon. */
    private static IntegralMallActivity openMall(MainActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.rb_home)).performClick();
        // Looks the entry up by its shown label among the home page's rows, so this needs the home
        // tab selected first, as the line before does.
        tapRow(root(main), "积分商城");
        IntegralMallActivity mall = next(main);
        // Returns only after the mall's first section name is shown, that is once the mall's reply
        // has been bound.
        waitFor(() -> shows(root(mall), "Course vouchers"));
        return mall;
    }

    /** Scrolls the screen's list (the mall's sections or a category's goods) until a row shows the text. */
    private static void reveal(Activity screen, String text) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits for the adapter and its first items; without them the loop below would have no
        // positions to try.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Puts each position at the top in turn and stops once the text is shown; if it never
        // shows, nothing fails here and the caller's own wait or tap reports it.
        for (int i = 0; i < list.getAdapter().getItemCount() && !shows(root(screen), text); i++) {
            ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(i, 0);
            ShadowLooper.idleMainLooper();
        }
    }

    private static ShopDetialActivity openGood(Activity list, String name) throws Exception {
        reveal(list, name);
        tapRow(root(list), name);
        // next takes the activity the row's tap started from the list screen.
        ShopDetialActivity good = next(list);
        waitFor(() -> shows(root(good), name));
        return good;
    }

    /** The exchange dialog of a good, as its exchange button opens it. */
    private static Dialog exchangeDialog(ShopDetialActivity good) {
        tap(root(good), R.id.change_button);
        // If the button opened no dialog this returns whatever dialog was shown last, so the
        // caller's checks on it decide the outcome.
        return ShadowDialog.getLatestDialog();
    }

    /** Confirms the dialog's choice; the server checks it and the confirm-order screen opens with its prices. */
    private static ConfirmOrderActivity confirm(ShopDetialActivity good, Dialog dialog) throws Exception {
        tap(dialog.getWindow().getDecorView(), R.id.tv_confirm);
        // The good's screen closes once the server has accepted the choice, which is why the wait
        // is on it and not on the next screen.
        waitFor(good::isFinishing);
        ConfirmOrderActivity order = next(good);
        // The order screen fills its price only from the server's reply, so a non-empty price
        // means that reply has been handled.
        waitFor(() -> !((TextView) order.findViewById(R.id.price_read_tv)).getText().toString().isEmpty());
        return order;
    }

    private static int points(ApiServer api) {
        // Sums user 1's records: rows of type COMMODITY are spent and subtracted, all other types
        // are added. With 390 points, exchanging two notebooks at 80 each gives 390 − 160 = 230.
        int points = 0;
        for (JsonElement row : api.table("integralRecords")) {
            JsonObject record = row.getAsJsonObject();
            if (record.get("userId").getAsInt() == 1) {
                int amount = record.get("trxIntegralAmount").getAsInt();
                points += record.get("integralType").getAsString().equals("COMMODITY") ? -amount : amount;
            }
        }
        return points;
    }

    private static int left(ApiServer api, int good, int model) {
        // Looks up the good by id, then scans its models for the one with the given id and returns
        // that model's sellAmount.
        for (JsonElement row : api.find("commodities", "id", String.valueOf(good)).getAsJsonArray("models")) {
            if (row.getAsJsonObject().get("id").getAsInt() == model) {
                return row.getAsJsonObject().get("sellAmount").getAsInt();
            }
        }
        // A missing model fails the test with its id in the message.
        throw new AssertionError("no model " + model);
    }

    private static JsonObject last(ApiServer api, String table) {
        // Rows are appended at the end of a table, so the last row is the one the latest request
        // created.
        return api.table(table).get(api.table(table).size() - 1).getAsJsonObject();
    }

    // C1: the mall opens from the home page, a category's goods page, a good shows its last review, then all of them.
    @Test
    public void theMallListsGoodsByCategoryAndAGoodShowsItsReviews() throws Exception {
        ApiServer api = StandIns.api();
        // Not logged in, so the mall shows 0 points.
        MainActivity main = startApp();
        IntegralMallActivity mall = openMall(main);
        assertTrue(visibleTexts(laidOut(root(mall))).containsAll(Arrays.asList("积分商城", "My points: ", "0",
                "Course vouchers", "English Grammar Basics voucher", "100", "0.00", "20")));
        reveal(mall, "Canvas tote bag");
        assertTrue(visibleTexts(laidOut(root(mall))).containsAll(Arrays.asList("Study supplies", "Grid notebook",
                "Canvas tote bag", "32")));
        // This voucher is not on the mall's own page; it shows only in the category list further
        // down.
        assertFalse(visibleTexts(root(mall)).contains("Marketing Fundamentals voucher"));

        // Looking at a good takes logging in first.
        tapRow(root(mall), "Grid notebook");
        // Tapping a good while logged out opens the login screen instead of the good.
        LoginPageActivity login = next(mall);
        logIn(login, "student", "secret1");
        // The login screen closes itself once the server accepts the login.
        waitFor(login::isFinishing);

        // Scrolls back up, since the list was left at the tote bag's section.
        reveal(mall, "Course vouchers");
        tap(laidOut(root(mall)), R.id.tv_more);
        IntegralMallListActivity list = next(mall);
        RecyclerView goods = list.findViewById(R.id.recycler_view);
        // The first category's list holds 5 goods.
        waitFor(() -> goods.getAdapter().getItemCount() == 5);
        assertTrue(visibleTexts(laidOut(root(list))).containsAll(Arrays.asList("全部", "Course vouchers",
                "Study supplies", "Marketing Fundamentals voucher")));
        // The chosen category's tab is drawn in #FF771F.
        assertEquals(Color.parseColor("#FF771F"), textView(root(list), "Course vouchers").getCurrentTextColor());
        tapRow(root(list), "Study supplies");
        // The second category's list holds 7 goods, none of them the first category's voucher.
        waitFor(() -> goods.getAdapter().getItemCount() == 7);
        assertFalse(shows(root(list), "Marketing Fundamentals voucher"));
        tapRow(root(list), "全部");
        // All categories together: a first page of 10 goods.
        waitFor(() -> goods.getAdapter().getItemCount() == 10);
        scrollToEnd(goods);
        // Loading more brings the remaining 2, so 10 + 2 = 12 goods in all.
        waitFor(() -> goods.getAdapter().getItemCount() == 12);
        assertEquals(12, goods.getAdapter().getItemCount());

        ShopDetialActivity good = openGood(list, "Grid notebook");
        waitFor(() -> shows(root(good), "Arrived in two days, nicely packed."));
        assertTrue(visibleTexts(root(good)).containsAll(Arrays.asList("商品详情", "80", "0.00", "32", "Omar Reed",
                "2026-12-08", "Exchange now")));
        tap(root(good), R.id.watch_all);
        CommentListActivity reviews = next(good);
        // The good has two reviews, newest first.
        waitFor(() -> rows(root(reviews), R.id.recyclerView).size() == 2);
        List<View> rows = rows(root(reviews), R.id.recyclerView);
        assertEquals("Arrived in two days, nicely packed.", text(rows.get(0), R.id.user_comment_tv));
        assertEquals("Thick paper, the ink does not show through.", text(rows.get(1), R.id.user_comment_tv));
        // The second review's picture list holds two pictures.
        assertEquals(2, ((RecyclerView) rows.get(1).findViewById(R.id.item_recycler_view)).getAdapter().getItemCount());

        // A good taken off offer after the list showed it: its details never load, and its buttons do nothing.
        api.table("commodities").remove(api.find("commodities", "id", "6"));
        // The list still shows the good, but the server no longer has its row.
        tapRow(root(list), "Grid notebook");
        ShopDetialActivity gone = next(list);
        toastSays("This good is no longer on offer");
        tap(root(gone), R.id.watch_all);
        // With no details loaded, the button that opens all reviews starts no screen.
        assertNull(shadowOf(gone).getNextStartedActivity());
        tap(root(gone), R.id.change_button);
        // The exchange button leaves no exchange dialog on screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // C1: a good's reviews that fail to reload, or that the server refuses to give, stop the refresh or load-more
    // indicator and keep the reviews shown.
    @Test
    public void reviewsThatFailToLoadStopTheIndicator() throws Exception {
        ApiServer api = StandIns.api();
        ShopDetialActivity good = openGood(openMall(startLoggedIn("student", "secret1")), "Grid notebook");
        waitFor(() -> shows(root(good), "Arrived in two days, nicely packed."));
        tap(root(good), R.id.watch_all);
        CommentListActivity reviews = next(good);
        RecyclerView list = reviews.findViewById(R.id.recyclerView);
        EasyRefreshLayout layout = reviews.findViewById(R.id.easylayout);
        waitFor(() -> rows(root(reviews), R.id.recyclerView).size() == 2);

        // Until the block ends the route answers 404, so the refresh's request fails.
        try (AutoCloseable down = outOfService(api, "/webapp/queryComment")) {
            pullDown(layout);
            // Still refreshing here, since the failed reply is only handled when the main thread
            // runs.
            assertTrue(layout.isRefreshing());
            // Lets the main thread run, which handles the failed reply and stops the refresh.
            AppDriver.settle(false);
            assertFalse(layout.isRefreshing());
        }
        // Here the server replies, but with a failure carrying this message, which the app shows
        // as a toast.
        try (AutoCloseable refused = answering(api, "/webapp/queryComment", request -> ApiServer.fail("Please try again later"))) {
            swipeUpAtTheEnd(reviews, list);
            assertTrue(layout.isLoading());
            toastSays("Please try again later");
            assertFalse(layout.isLoading());
        }
        // Neither failure cleared or added rows: the two reviews remain.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    // C2: a model and quantity within its stock, another delivery address, points covering the exchange: the server
    // completes it, the stock and the points go down, and the records screen opens.
    @Test
    public void exchangingAGoodForPointsLowersItsStockAndThePoints() throws Exception {
        ApiServer api = StandIns.api();
        ShopDetialActivity good = openGood(openMall(startLoggedIn("student", "secret1")), "Grid notebook");
        Dialog dialog = exchangeDialog(good);
        View sheet = dialog.getWindow().getDecorView();
        // The first model, A5, is chosen at first, with 30 in stock and a quantity of 1.
        assertTrue(visibleTexts(sheet).containsAll(Arrays.asList("80积分", "库存30个", "Stationery", "A5", "B5", "1")));
        tapRow(sheet, "B5");
        // B5 has only 2 in stock.
        assertTrue(visibleTexts(sheet).containsAll(Arrays.asList("库存2个", "1")));
        for (int i = 0; i < 3; i++) {
            // Three taps from 1 leave the quantity at 2, B5's stock: the quantity is capped by the
            // chosen model's stock.
            tap(sheet, R.id.img_add);
        }
        assertEquals("2", ((TextView) sheet.findViewById(R.id.good_buy_number)).getText().toString());
        tapRow(sheet, "A5");
        // The order later shows x 2, so switching to A5 brought the quantity back to 1 before this
        // tap made it 2.
        tap(sheet, R.id.img_add);
        assertEquals("库存30个", ((TextView) sheet.findViewById(R.id.tv_number)).getText().toString());

        ConfirmOrderActivity order = confirm(good, dialog);
        // 2 × 80 = 160 points to pay, out of the 390 available, and no money.
        assertTrue(visibleTexts(laidOut(root(order))).containsAll(Arrays.asList("确认订单", "Student One",
                "Guangdong Guangzhou Tianhe No.12-Garden-Road", "Grid notebook", "80积分", "x 2", "可用390积分",
                "160积分 + ￥0.00", "Confirm and pay")));
        tap(root(order), R.id.address_rl);
        ReceiptAddressActivity addresses = next(order);
        tapRow(root(addresses), "Zhejiang Hangzhou Xihu Dorm5-Room201");
        ShadowActivity chosen = shadowOf(addresses);
        // Robolectric does not pass a result between activities by itself, so the address screen's
        // result is handed to the order screen by hand.
        shadowOf(order).receiveResult(addresses.getIntent(), chosen.getResultCode(), chosen.getResultIntent());
        assertTrue(visibleTexts(root(order)).contains("Zhejiang Hangzhou Xihu Dorm5-Room201"));

        tap(root(order), R.id.enter_buy_bt);
        toastSays("Exchanged for 160 points");
        // The order screen closes and the records screen is started after the exchange succeeds.
        assertTrue(order.isFinishing());
        ExchangeRecordActivity records = next(order);
        waitFor(() -> rows(root(records), R.id.recyclerView).size() == 3);
        assertEquals("Grid notebook", text(rows(root(records), R.id.recyclerView).get(0), R.id.good_name));
        // A5 (model 601 of good 6) went from 30 to 30 − 2 = 28.
        assertEquals(28, left(api, 6, 601));
        // 390 − 160 = 230 points.
        assertEquals(230, points(api));
        JsonObject exchange = last(api, "exchanges");
        // The address picked on the address screen, not the default one, went with the exchange.
        assertEquals("2", exchange.get("addressId").getAsString());
        assertEquals("601", exchange.get("modelId").getAsString());
        assertEquals("SUCCESS", last(api, "orders").get("states").getAsString());
    }

    // C2: money left to pay after the points ends unpaid with the payment SDK, and nothing is spent; once the
    // balance covers the money the server completes the exchange. A user with no saved address pays with the
    // address chosen on the address screen.
    @Test
    public void moneyLeftToPayEndsUnpaidUntilTheBalanceCoversIt() throws Exception {
        ApiServer api = StandIns.api();
        // Without the addresses table the user has no saved address; the removed rows are kept to
        // be put back later.
        JsonElement saved = api.store.remove("addresses");
        ShopDetialActivity good = openGood(openMall(startLoggedIn("student", "secret1")), "Wireless headphones");
        // The good costs 300 points plus 49.00 in money, and 4 are in stock.
        assertTrue(visibleTexts(root(good)).containsAll(Arrays.asList("300", "49.00", "4")));
        ConfirmOrderActivity order = confirm(good, exchangeDialog(good));
        assertTrue(visibleTexts(laidOut(root(order))).containsAll(Arrays.asList("300积分 + ￥49.00", "￥49.00")));
        tap(root(order), R.id.enter_buy_bt); // no address yet: nothing is ordered
        assertFalse(order.isFinishing());
        // The 6 orders already in the server's data; no new order was made.
        assertEquals(6, api.table("orders").size());
        api.store.add("addresses", saved); // added on the address screen meanwhile (B13)
        tap(root(order), R.id.address_rl);
        ReceiptAddressActivity addresses = next(order);
        tapRow(root(addresses), "Zhejiang Hangzhou Xihu Dorm5-Room201");
        // The result is passed with 1001 as its code and the address screen's result intent.
        shadowOf(order).receiveResult(addresses.getIntent(), 1001, shadowOf(addresses).getResultIntent());

        tap(root(order), R.id.enter_buy_bt);
        toastSays("支付失败");
        // The order stays INIT, with the chosen address and the 49.00 still to pay.
        assertEquals("INIT", last(api, "orders").get("states").getAsString());
        assertEquals("2", last(api, "orders").get("addressId").getAsString());
        assertEquals("49.00", last(api, "orders").get("orderAmount").getAsString());
        // Nothing was spent: the points stay at 390 and the stock stays at 4.
        assertEquals(390, points(api));
        assertEquals(4, left(api, 8, 801));
        assertFalse(order.isFinishing());

        // 60 now covers the 49.00 to pay.
        api.find("users", "id", "1").addProperty("balance", 60);
        tap(root(order), R.id.enter_buy_bt);
        toastSays("Exchanged for 300 points");
        // 390 − 300 = 90 points, the stock goes from 4 to 3, and the balance from 60 − 49 = 11.
        assertEquals(90, points(api));
        assertEquals(3, left(api, 8, 801));
        assertEquals(11.0, api.find("users", "id", "1").get("balance").getAsDouble(), 0.001);
        assertEquals(ExchangeRecordActivity.class.getName(),
                shadowOf(order).getNextStartedActivity().getComponent().getClassName());
    }

    // C2: a virtual good takes no model, no quantity and no address; the server refuses what the points don't cover,
    // and a sold-out good is refused on the phone.
    @Test
    public void aVirtualGoodNeedsNoAddressAndTheServerChecksThePoints() throws Exception {
        ApiServer api = StandIns.api();
        IntegralMallActivity mall = openMall(startLoggedIn("student", "secret1"));
        ShopDetialActivity good = openGood(mall, "English Complete Package voucher");
        Dialog dialog = exchangeDialog(good);
        View sheet = dialog.getWindow().getDecorView();
        assertTrue(visibleTexts(sheet).containsAll(Arrays.asList("500积分", "套餐")));
        // A virtual good shows neither the model list nor the quantity row.
        assertFalse(sheet.findViewById(R.id.xinghao_type_recyclerview).isShown());
        assertFalse(sheet.findViewById(R.id.rl_num).isShown());
        tap(sheet, R.id.tv_confirm);
        // 500 points are needed and the user has 390, so the exchange is refused and the good's
        // screen stays open.
        toastSays("This exchange takes 500 points, you have 390");
        assertFalse(good.isFinishing());

        ShopDetialActivity soldOut = openGood(mall, "Java Programming voucher");
        tap(exchangeDialog(soldOut).getWindow().getDecorView(), R.id.tv_confirm);
        // Confirming a sold-out good shows this toast.
        toastSays("商品已售空");

        ShopDetialActivity voucher = openGood(mall, "English Grammar Basics voucher");
        ConfirmOrderActivity order = confirm(voucher, exchangeDialog(voucher));
        assertFalse(order.findViewById(R.id.address_rl).isShown());
        tap(root(order), R.id.enter_buy_bt);
        toastSays("Exchanged for 100 points");
        // The voucher's stock goes from 20, as the mall showed it, to 19.
        assertEquals(19, api.find("commodities", "id", "1").get("stock").getAsInt());
        assertEquals("", last(api, "exchanges").get("addressId").getAsString());
        // 390 − 100 = 290 points.
        assertEquals(290, points(api));
    }

    // C3: the records list the user's exchanges; a shipped one shows its parcel's stations; a review with a picture
    // is published, hides the record's review button and shows on the good.
    @Test
    public void exchangeRecordsTrackTheParcelAndAReviewShowsOnTheGood() throws Exception {
        ApiServer api = StandIns.api();
        IntegralMallActivity mall = openMall(startLoggedIn("student", "secret1"));
        tap(laidOut(root(mall)), R.id.recode_btn);
        ExchangeRecordActivity records = next(mall);
        // The user has two exchanges.
        waitFor(() -> rows(root(records), R.id.recyclerView).size() == 2);
        List<View> rows = rows(root(records), R.id.recyclerView);
        assertEquals("English Grammar Basics voucher", text(rows.get(0), R.id.good_name));
        assertEquals("- 100积分 - 0.00元", text(rows.get(0), R.id.jifen_tv));
        assertEquals("Gel pen set", text(rows.get(1), R.id.good_name));
        // The shipped pen set's record has no review button.
        assertFalse(rows.get(1).findViewById(R.id.pingjia_btn).isShown());

        rows.get(1).findViewById(R.id.watch_btn).performClick();
        WuLiuInfoActivity parcel = next(records);
        // The parcel passed four stations, newest first.
        waitFor(() -> rows(root(parcel), R.id.recyclerView).size() == 4);
        assertTrue(visibleTexts(root(parcel)).containsAll(Arrays.asList("物流信息", "Gel pen set", "SF Express",
                "运单号：SF1029384756", "订单号：RH202611291015901")));
        assertEquals("Delivered, signed for by Student One",
                text(rows(root(parcel), R.id.recyclerView).get(0), R.id.tvAcceptStation));
        rows.get(0).findViewById(R.id.watch_btn).performClick();
        // The voucher's record was never shipped, so its logistics screen says so.
        assertTrue(visibleTexts(root(next(records))).contains("商品尚未发货"));

        rows.get(0).findViewById(R.id.pingjia_btn).performClick();
        PublishActivity review = next(records);
        View screen = root(review);
        assertTrue(visibleTexts(screen).containsAll(Arrays.asList("评价", "最多上传6张图片", "提交评价")));
        // afet_publish is searched for the EditText it holds, since the text is typed into that.
        editText(review.findViewById(R.id.afet_publish)).setText("Unlocked the course at once.");
        // The first cell of the picture grid starts the image picker for a result.
        rows(screen, R.id.rv_publish_img).get(0).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(review).getNextStartedActivityForResult();
        File photo = new File(review.getCacheDir(), "voucher.jpg");
        // These exact bytes are what the server must end up storing for the picture.
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 7, 7, (byte) 0xFF, (byte) 0xD9};
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(bytes);
        }
        ImageItem picked = new ImageItem();
        picked.path = photo.getPath();
        // The picker's result is delivered by hand, with the written file as the one picked image.
        shadowOf(review).receiveResult(gallery.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(picked))));
        tap(screen, R.id.publish_shop_btn);
        // The review screen closes once the server has accepted the review and its picture.
        waitFor(review::isFinishing);
        JsonObject comment = api.find("comments", "content", "Unlocked the course at once.");
        assertEquals(14, comment.get("type").getAsInt());
        // otherId 1 is the id of the English Grammar Basics voucher, commodity 1.
        assertEquals(1, comment.get("otherId").getAsInt());
        // The first image path stored with the comment maps to the file's bytes, unchanged, in the
        // server's file store.
        assertTrue(Arrays.equals(bytes, api.files.get(comment.getAsJsonArray("images").get(0).getAsString())));
        // 390 + 10 = 400 points for the review.
        assertEquals(400, points(api));
        // The records list reloads after the review and hides the record's review button.
        waitFor(() -> !rows(root(records), R.id.recyclerView).get(0).findViewById(R.id.pingjia_btn).isShown());
        assertFalse(rows(root(records), R.id.recyclerView).get(0).findViewById(R.id.pingjia_btn).isShown());

        ShopDetialActivity good = openGood(mall, "English Grammar Basics voucher");
        waitFor(() -> shows(root(good), "Unlocked the course at once."));
        assertTrue(visibleTexts(root(good)).contains("Student One"));
    }

    private static EditText editText(View view) {
        // Unlike textView, visibility is not checked: the first EditText found depth-first is
        // returned, or null.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The sign-in centre, from the home page's icon. */
    private static SignCenterActivity openSignCenter(MainActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.rb_home)).performClick();
        tapRow(root(main), "签到");
        SignCenterActivity sign = next(main);
        // Returns once the task list has loaded, as shown by its sign-in task.
        waitFor(() -> shows(root(sign), "Daily sign-in"));
        return sign;
    }

    /** The days the calendar marks as signed in, by the "year-MM-d" keys it is given. */
    @SuppressWarnings("unchecked")
    private static Map<String, Boolean> marked(SignCenterActivity sign) throws ReflectiveOperationException {
        // The calendar keeps its signed-in days in a private field, so it is read by reflection;
        // the map is the calendar's own, not a copy.
        Field records = ZWCalendarView.class.getDeclaredField("signRecords");
        records.setAccessible(true);
        return (Map<String, Boolean>) records.get(sign.findViewById(R.id.calendar_view));
    }

    // C4: signing in marks today in the calendar and earns the sign-in's points; the server refuses a second sign-in
    // on the same day, and the centre opened again shows the points and the task done.
    @Test
    public void signingInEarnsPointsOnceADayAndMarksTheDay() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        SignCenterActivity sign = openSignCenter(main);
        assertTrue(visibleTexts(laidOut(root(sign))).containsAll(Arrays.asList("签到中心", "Student One", "390", "今日已获得0积分",
                "立即签到", "Daily sign-in", "10分", "今日获得0/1", "Share a course", "Check in to your class",
                "展开", "Complete your profile")));
        // The task list starts collapsed and hides its later rows.
        assertFalse(visibleTexts(root(sign)).contains("Review an exchanged good"));
        tap(root(sign), R.id.iv_down_ll);
        // Expanding shows more rows, but the list still leaves out some tasks.
        assertTrue(visibleTexts(laidOut(root(sign))).containsAll(Arrays.asList("Review an exchanged good", "收起")));
        assertFalse(visibleTexts(root(sign)).contains("Invite a friend"));
        Calendar now = Calendar.getInstance();
        // Builds the key the calendar uses: year and two-digit month, then the day of the month
        // without padding.
        String today = new SimpleDateFormat("yyyy-MM-").format(now.getTime()) + now.get(Calendar.DAY_OF_MONTH);
        assertFalse(marked(sign).containsKey(today));

        tap(root(sign), R.id.btn_sgn);
        toastSays("Signed in, 10 points earned");
        waitFor(() -> "已签到".equals(((TextView) sign.findViewById(R.id.btn_sgn)).getText().toString()));
        assertTrue(marked(sign).get(today));
        // 390 + 10 = 400 points.
        assertEquals(400, points(api));
        JsonObject clock = last(api, "classClocks");
        // The sign-in is stored as a clock row with classId 0 and today's time.
        assertEquals(0, clock.get("classId").getAsInt());
        assertTrue(clock.get("addTime").getAsString().startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        tap(root(sign), R.id.btn_sgn);
        // A second sign-in on the same day is refused, and the points stay at 400.
        toastSays("You have already checked in today");
        assertEquals(400, points(api));

        SignCenterActivity again = openSignCenter(main);
        waitFor(() -> shows(root(again), "400"));
        // Opened again, the centre shows today's 10 points, the sign-in task done and 1 of 1
        // completed.
        assertTrue(visibleTexts(root(again)).containsAll(Arrays.asList("今日已获得10积分", "已完成", "今日获得1/1")));
    }

    // C4: each task row opens the screen where the task is done; coming back reloads the points.
    @Test
    public void taskRowsOpenTheScreensOfTheirTasks() throws Exception {
        ApiServer api = StandIns.api();
        SignCenterActivity sign = openSignCenter(startLoggedIn("student", "secret1"));
        tap(root(sign), R.id.iv_down_ll);
        laidOut(root(sign));
        finishButton(sign, "Review an exchanged good").performClick();
        // Each task row starts its screen for a result, so coming back can reload the points.
        ShadowActivity.IntentForResult task = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(ExchangeRecordActivity.class.getName(), task.intent.getComponent().getClassName());

        finishButton(sign, "Complete your profile").performClick();
        task = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(HideImageActivity.class.getName(), task.intent.getComponent().getClassName());
        // The profile screen is given the logged-in user, whose id is 1.
        assertEquals(1, ((UserAcountEntity.EntityBean.UserBean) task.intent.getSerializableExtra("hideImage"))
                .getUserId());

        // Points earned meanwhile (here the welcome points once more) show when the user comes back.
        api.table("integralRecords").add(api.table("integralRecords").get(0).deepCopy());
        // Even a cancelled result makes the centre reload the points.
        shadowOf(sign).receiveResult(task.intent, Activity.RESULT_CANCELED, null);
        // The copied record adds 400 points, so 390 becomes 790.
        waitFor(() -> shows(root(sign), "790"));
        assertTrue(shows(root(sign), "790"));

        tap(root(sign), R.id.ll_mall);
        assertEquals(IntegralMallActivity.class.getName(),
                shadowOf(sign).getNextStartedActivity().getComponent().getClassName());
    }

    /** The button of the task row that shows this name. */
    private static View finishButton(SignCenterActivity sign, String task) {
        View view = textView(root(sign), task);
        // Climbs from the task's name to the first ancestor that holds a finish button, that is
        // the task's row; the name must be shown for the climb to start.
        while (view.findViewById(R.id.finish_btn) == null) {
            view = (View) view.getParent();
        }
        return view.findViewById(R.id.finish_btn);
    }

    // C4: the points history pages the user's records, newest first, an exchange shown as spent (on a phone whose
    // screen shows fewer than a page of rows).
    @Test
    @Config(qualifiers = "+h400dp")
    public void pointsHistoryPagesTheRecordsAndShowsExchangesAsSpent() throws Exception {
        StandIns.api();
        SignCenterActivity sign = openSignCenter(startLoggedIn("student", "secret1"));
        // Waits for the user's points to show, so the centre's data has loaded before the history
        // opens.
        waitFor(() -> shows(root(sign), "390"));
        tap(root(sign), R.id.jifen_tv);
        JiFenDetialActivity history = next(sign);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // The first page holds 10 records.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        List<View> rows = rows(root(history), R.id.recyclerView);
        assertEquals("积分明细", ((TextView) history.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Review an exchanged good", text(rows.get(0), R.id.item_jifen_title));
        assertEquals("+ 10", text(rows.get(0), R.id.item_jifen_score));
        assertEquals("Exchanged a good", text(rows.get(1), R.id.item_jifen_title));
        // An exchange is shown as "- 100", drawn in red.
        assertEquals("- 100", text(rows.get(1), R.id.item_jifen_score));
        assertEquals("2026-12-02 19:30:00", text(rows.get(1), R.id.item_jifen_time));
        assertEquals(history.getResources().getColor(R.color.red),
                ((TextView) rows.get(1).findViewById(R.id.item_jifen_score)).getCurrentTextColor());
        scrollToEnd(list);
        // The second page adds 5: 10 + 5 = 15 records.
        waitFor(() -> list.getAdapter().getItemCount() == 15);
        assertEquals(15, list.getAdapter().getItemCount());
        scrollToEnd(list);
        // A third load finds no more records and says so.
        toastSays("无法加载更多");
    }
}
