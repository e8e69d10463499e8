/*
 * Robolectric tests drive the app's home page, course and news lists, course and package details,
 * favourites, comments and sharing against an ApiServer whose store the assertions read back. Each
 * test first calls StandIns.api() and starts the app through AppDriver. It then taps views as a
 * user would and checks the screens started, the texts shown, the toasts and the rows in the
 * server's tables. Private helpers find views by their exact shown text, tap list rows, switch
 * tabs and wait for details screens, and they hand each asynchronous load to waitFor before
 * reading views.
 */
package mireto.rongheng;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.buynowtwo.CourseBuyActivity;
import mireto.rongheng.activity.coupon.CouponHomeActivity;
import mireto.rongheng.activity.coursedetails.CourseDetailsActivity;
import mireto.rongheng.activity.infodetail.InfoDetailActivity;
import mireto.rongheng.activity.kpointdetails.KpointDetailsActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.search.SearchActivity;
import mireto.rongheng.activity.yingxiao.intergral_mail.IntegralMallActivity;
import mireto.rongheng.clazz.activity.classdetails.ClassDetailActivity;
import mireto.rongheng.entity.BuyDataCourseAndClassEntity;
import mireto.rongheng.view.MyRatingBar;
import standin.server.ApiServer;

import static mireto.rongheng.AppDriver.next;
import static mireto.rongheng.AppDriver.startApp;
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

/** B1 home page, B2 course list, B3 news and articles, B4 course and package details, B5 favourite, comment, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class CourseTest {

    @After
    public void quit() throws InterruptedException {
        // Runs after every test, whether it passed or failed, so the next test starts from
        // AppDriver's fresh state.
        AppDriver.quit();
    }

    /** The shown text view with exactly this text, or null. */
    private static TextView textView(View root, String text) {
        // A node that is not VISIBLE (INVISIBLE or GONE) is pruned with its whole subtree, so a
        // text inside a hidden container is never found even when the text view itself is VISIBLE.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters, so a styled or spanned CharSequence still matches a
        // plain String; the match must be exact, so "More" does not match "More >".
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        // The search is depth-first in child order and stops at the first hit, so with two shown
        // views carrying the same text, the one earlier in the tree wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Only the activity's own window is searched; dialogs and popup windows have separate decor
     * views and are not covered.
     */
    private static boolean shows(Activity activity, String text) {
        return textView(activity.getWindow().getDecorView(), text) != null;
    }

    /** Taps the row of a list (recycler or list view) that shows this text, as a finger does. */
    private static void tapRow(View root, String text) throws InterruptedException {
        // The text is looked up again after the wait rather than captured in it, so the view used
        // is the one shown once the wait ends.
        waitFor(() -> textView(root, text) != null);
        View view = textView(root, text);
        assertNotNull("no row shows " + text, view);
        // Climbs from the text view to the direct child of the list, which is the row itself; the
        // text must sit inside a RecyclerView or AdapterView row for this loop to stop at a row.
        while (!(view.getParent() instanceof RecyclerView || view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // An AdapterView delivers row clicks only through performItemClick with the row's position
        // and id, so calling performClick on the row would not reach its OnItemClickListener.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            // RecyclerView has no item-click callback of its own, so the row's own click listener
            // is what a tap triggers.
            view.performClick();
        }
    }

    /**
     * Unlike tapRow, clicks the text view itself, for drop-down headers, the More link and other
     * plain labels.
     */
    private static void tapText(View root, String text) throws InterruptedException {
        waitFor(() -> textView(root, text) != null);
        TextView view = textView(root, text);
        assertNotNull("nothing shows " + text, view);
        view.performClick();
    }

    /**
     * The radio buttons at the bottom of the main screen switch tabs; the wait ends only once the
     * tab's rv_content exists and its adapter reports at least one row.
     */
    private static void openTab(MainActivity main, int radio) throws InterruptedException {
        ((RadioButton) main.findViewById(radio)).performClick();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.rv_content)) != null
                && ((RecyclerView) main.findViewById(R.id.rv_content)).getAdapter().getItemCount() > 0);
    }

    /**
     * Counts the adapter's items, which includes rows not laid out on screen, unlike
     * RecyclerView.getChildCount.
     */
    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv_content)).getAdapter().getItemCount();
    }

    /** Picks a choice of a menu of the list's drop-down bar; the list then holds the given number of rows. */
    private static void pick(Activity main, String menu, String choice, int rowsAfter) throws InterruptedException {
        // The menu title opens its drop-down, whose choices are list rows and so need tapRow
        // rather than tapText.
        tapText(main.getWindow().getDecorView(), menu);
        tapRow(main.getWindow().getDecorView(), choice);
        // The wait is followed by an assert on the same count so that, if the wait returns without
        // the count matching, the failure shows the expected and actual numbers.
        waitFor(() -> rows(main) == rowsAfter);
        assertEquals(rowsAfter, rows(main));
    }

    /** Pulls the list up past its end, which asks for the next page. */
    private static void scrollToEnd(Activity activity) throws InterruptedException {
        // Both scrolls use rv_content, so only screens whose paged list has that id can use this
        // helper.
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // The count before loading is kept so the wait can tell a grown list from the first page;
        // with 10 rows it scrolls to position 9.
        int before = list.getAdapter().getItemCount();
        list.scrollToPosition(before - 1);
        // Idling the main looper lets the first scroll lay out the last row before the drag, so
        // the large scrollBy starts from the end of the list.
        ShadowLooper.idleMainLooper();
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() > before);
    }

    private static <T extends Activity> T detailsOf(Activity from) throws Exception {
        // peekNextStartedActivity leaves the intent queued, so next(from) can still take it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        T details = next(from);
        // A package screen keeps its tabs in details_tablayout and a course screen in
        // course_tablayout; three tabs means the details have loaded.
        waitFor(() -> ((TabLayout) details.findViewById(details instanceof KpointDetailsActivity
                ? R.id.details_tablayout : R.id.course_tablayout)).getTabCount() == 3);
        return details;
    }

    /** Starts the app and opens a course of the home page. */
    private static CourseDetailsActivity fromHome(String course) throws Exception {
        // Runs logged out, since startApp does not log anyone in.
        return open(startApp(), course);
    }

    /**
     * The course must be shown as a row of a list in the main window, and the activity it starts
     * becomes the returned details screen.
     */
    private static CourseDetailsActivity open(MainActivity main, String course) throws Exception {
        tapRow(main.getWindow().getDecorView(), course);
        return detailsOf(main);
    }

    /** Starts the app, logs user 1 in and opens the courses tab. */
    private static MainActivity loggedInCourseTab() throws Exception {
        // The same credentials are used throughout the tests, and the store rows they write carry
        // userId 1.
        MainActivity main = startLoggedIn("student", "secret1");
        openTab(main, R.id.rb_course);
        return main;
    }

    /** What the catalogue says beside a lesson (try, start learning, a live lesson's state). */
    private static String lessonStatus(Activity details, String lesson) {
        // Climbs two levels from the lesson's title to its row, which holds the tv_status label; a
        // lesson not shown makes textView return null and this throws.
        View row = (View) textView(details.getWindow().getDecorView(), lesson).getParent().getParent();
        return ((TextView) row.findViewById(R.id.tv_status)).getText().toString();
    }

    private static void selectTab(Activity details, int tabs, int index) throws InterruptedException {
        ((TabLayout) details.findViewById(tabs)).getTabAt(index).select();
        // Idling lets the tab-selection listener swap in the selected page before the caller reads
        // texts.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Matches an integer field exactly and returns a new list each call, so callers may remove
     * from it without touching the store; a row lacking the field fails on get(field).
     */
    private static List<JsonObject> rowsOf(ApiServer api, String table, String field, int value) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement row : api.table(table)) {
            // getAsInt compares numerically, so a field stored as the string "4" still matches the
            // value 4.
            if (row.getAsJsonObject().get(field).getAsInt() == value) {
                found.add(row.getAsJsonObject());
            }
        }
        return found;
    }

    /** The favourites of one type (course, live, package) of one item. */
    private static List<JsonObject> favorites(ApiServer api, String type, int otherId) {
        // Rows of every type that share the otherId come first, and the removeIf then keeps only
        // the asked type, so course 3 and package 3 stay apart.
        List<JsonObject> found = rowsOf(api, "favorites", "otherId", otherId);
        found.removeIf(row -> !type.equals(row.get("type").getAsString()));
        return found;
    }

    private static int drawableOf(ImageView view) {
        // Robolectric records which resource each drawable was built from, so the icon can be
        // compared with R.drawable ids instead of bitmaps.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    // B1: the home tab shows the server's home page and each part opens its screen.
    @Test
    public void homePageShowsTheServersSectionsAndEachItemOpensItsScreen() throws Exception {
        // The api is created before the app starts so the first requests the app makes reach it.
        StandIns.api();
        MainActivity main = startApp();
        RecyclerView home = main.findViewById(R.id.rv_recommend_view);
        // The package name stands in the courses section, so seeing it means the sections before
        // it have been bound.
        waitFor(() -> shows(main, "English Complete Package"));
        // banner, the four icons, the coupon image, courses, classes, live lessons, exams
        assertEquals(7, home.getAdapter().getItemCount());
        // The four icon captions are checked by their exact server texts alongside the first
        // section title and two course names.
        assertTrue(visibleTexts(main).containsAll(java.util.Arrays.asList("积分商城", "学习卡", "vip会员", "签到",
                "Recommended courses", "English Grammar Basics", "English Complete Package")));
        // "Tab name" must not appear anywhere in the main window.
        assertFalse(visibleTexts(main).contains("Tab name"));
        // Tapping the first icon while logged out starts IntegralMallActivity.
        tapRow(main.getWindow().getDecorView(), "积分商城");
        // getNextStartedActivity removes the intent it returns, so each check below sees only the
        // screen its own tap started.
        assertEquals(IntegralMallActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The second icon needs a user, so a logged-out tap starts the login page instead.
        tapRow(main.getWindow().getDecorView(), "学习卡");
        assertEquals(LoginPageActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shows(main, "Claim your coupons"));
        tap(main.getWindow().getDecorView(), R.id.iv_recommend_ticket);
        assertEquals(CouponHomeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The pages of the banner: Java Programming, Spoken English Live, the junior accountant class.
        android.support.v4.view.ViewPager banner = (android.support.v4.view.ViewPager)
                ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // Index 2 is the third page, which the comment above names as the junior accountant class,
        // so the intent carries classId 103.
        banner.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // getChildAt(2) is the pager's third child view, not necessarily its current page; the
        // test expects it to be that class's page.
        banner.getChildAt(2).performClick();
        Intent bannerClass = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), bannerClass.getComponent().getClassName());
        assertEquals(103, bannerClass.getIntExtra("classId", 0));

        // Position 4 is the classes section in the home order (banner 0, icons 1, coupon 2,
        // courses 3, classes 4, live 5, exams 6), so it must be laid out before its row can be
        // found.
        home.scrollToPosition(4);
        waitFor(() -> shows(main, "Spoken English Spring Class"));
        tapRow(main.getWindow().getDecorView(), "Junior Accountant Exam Class");
        Intent classDetail = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetailActivity.class.getName(), classDetail.getComponent().getClassName());
        assertEquals(103, classDetail.getIntExtra("classId", 0));
        // Position 6 is the exams section, the last of the seven, and scrolling there also lays
        // out the live lessons above it.
        home.scrollToPosition(6);
        waitFor(() -> shows(main, "Tax law past paper 2025"));
        assertTrue(visibleTexts(main).containsAll(java.util.Arrays.asList("Live lessons", "Java Interview Live",
                "Recommended exams", "Accounting basics mock exam 1")));
        // An exam opened logged out does not start a screen; the app shows a toast asking the user
        // to log in.
        tapRow(main.getWindow().getDecorView(), "Accounting basics mock exam 1");
        assertEquals("请您登陆后再进行操作哦~", ShadowToast.getTextOfLatestToast());

        // A live lesson of the home page opens the same CourseDetailsActivity as a course, titled
        // for a live course.
        tapRow(main.getWindow().getDecorView(), "Java Interview Live");
        CourseDetailsActivity live = detailsOf(main);
        assertTrue(shows(live, "直播详情"));
        assertTrue(shows(live, "Java Interview Live"));

        home.scrollToPosition(0);
        waitFor(() -> shows(main, "Search courses"));
        // The search bar starts SearchActivity with the extra "search" set to "course".
        tap(main.getWindow().getDecorView(), R.id.rl_search);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("course", search.getStringExtra("search"));
        // Every section carries a "More" link, and textView returns the first match, so the search
        // is narrowed to the parent of the courses title to tap that section's link.
        tapText(((ViewGroup) textView(main.getWindow().getDecorView(), "Recommended courses").getParent()), "More");
        // The link switches the main screen to the courses tab rather than starting a new screen.
        waitFor(() -> ((RadioButton) main.findViewById(R.id.rb_course)).isChecked());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_course)).isChecked());
        waitFor(() -> shows(main, "Python Data Analysis"));
        assertTrue(shows(main, "课程列表"));
        assertTrue(shows(main, "Python Data Analysis"));
    }

    // B1: the sections of classes, live lessons and exams follow the server's switches.
    @Test
    public void homeLeavesOutTheSectionsWhoseSwitchIsOff() throws Exception {
        // The switches are changed in the store before startApp, so the app's first read of the
        // site profile already sees them.
        ApiServer api = StandIns.api();
        JsonObject switches = api.store.getAsJsonObject("websiteProfile").getAsJsonObject("serviceSwitch");
        // With classes, exams and the points switch off, the seven sections of the first test drop
        // to four.
        switches.addProperty("classGrade", "OFF");
        switches.addProperty("exam", "OFF");
        switches.addProperty("integralSwitch", "OFF");
        MainActivity main = startApp();
        RecyclerView home = main.findViewById(R.id.rv_recommend_view);
        // Only the adapter is awaited here, since the sections left out leave no text to wait for.
        waitFor(() -> home.getAdapter() != null);
        // banner, coupon image, courses, live lessons
        assertEquals(4, home.getAdapter().getItemCount());
        // The first icon's caption no longer appears.
        assertFalse(visibleTexts(main).contains("积分商城"));
    }

    // B2: the courses tab pages through the list, narrows it by subject, sorts it, opens a course and filters by type,
    // teacher and membership, one choice in each.
    @Test
    public void courseListPagesFiltersBySubjectSortsAndOpensACourse() throws Exception {
        StandIns.api();
        MainActivity main = startApp();
        openTab(main, R.id.rb_course);
        // The first page holds 10 courses, and the next page adds one more, giving 11.
        assertEquals(10, rows(main));
        assertTrue(shows(main, "English Grammar Basics"));
        scrollToEnd(main);
        assertEquals(11, rows(main));

        // The subject menu narrows the list to Business, whose three courses include the two
        // checked below.
        pick(main, "课程专业 ▾", "Business", 3);
        assertTrue(shows(main, "Financial Accounting"));
        assertTrue(shows(main, "Marketing Fundamentals"));

        // Sorting keeps the same three courses and only reorders them.
        tapText(main.getWindow().getDecorView(), "排序 ▾");
        tapRow(main.getWindow().getDecorView(), "价格从低到高");
        RecyclerView list = main.findViewById(R.id.rv_content);
        // getChildAt(0) is the first laid-out row; with three rows all are on screen, so the first
        // child is the first in price order.
        waitFor(() -> list.getChildCount() == 3 && textView(list.getChildAt(0), "Marketing Fundamentals") != null);
        assertEquals("Marketing Fundamentals", ((TextView) list.getChildAt(0).findViewById(R.id.titleText)).getText());

        // The details screen is started from main, whose list stays behind it, so the filter steps
        // below still run on main.
        tapRow(main.getWindow().getDecorView(), "Financial Accounting");
        CourseDetailsActivity details = detailsOf(main);
        assertTrue(shows(details, "Financial Accounting"));
        // The price is shown with a currency sign and one decimal place.
        assertTrue(shows(details, "￥179.0"));

        // The filter drop-down holds tag groups for type, teacher, status and membership with
        // Reset and Apply buttons.
        tapText(main.getWindow().getDecorView(), "筛选 ▾");
        View filters = main.findViewById(R.id.dropDownMenu);
        ((ViewGroup) filters.findViewById(R.id.tfl_type)).getChildAt(2).performClick(); // packages
        ((ViewGroup) filters.findViewById(R.id.tfl_teacher)).getChildAt(2).performClick(); // Nora Quinn
        // The chosen tags only apply when Apply is pressed; the package type with that teacher
        // leaves one row.
        filters.findViewById(R.id.btn_determine).performClick();
        waitFor(() -> rows(main) == 1 && shows(main, "Accountant Starter Package"));
        assertTrue(shows(main, "Accountant Starter Package"));

        // One tag in each group: another type takes the place of the first; the membership group lists the store's
        // member types and narrows the list to one type's courses.
        tapText(main.getWindow().getDecorView(), "筛选 ▾");
        // The tag views stay in the drop-down between openings, so the same group views are reused
        // in later steps.
        ViewGroup types = filters.findViewById(R.id.tfl_type);
        types.getChildAt(0).performClick(); // recorded courses
        // Each group allows one checked tag, so checking recorded courses unchecks packages.
        assertFalse(((Checkable) types.getChildAt(2)).isChecked());
        ViewGroup members = filters.findViewById(R.id.tfl_member);
        // The membership group lists 全部 first, then the member types from the store in their order
        // there.
        assertEquals(List.of("全部", "Gold member", "Silver member"), visibleTexts(members));
        members.getChildAt(1).performClick(); // Gold member
        filters.findViewById(R.id.btn_determine).performClick();
        // Recorded courses for Gold members within the subject leave two rows; teacher Nora Quinn
        // is still chosen.
        waitFor(() -> rows(main) == 2 && shows(main, "Financial Accounting") && shows(main, "Marketing Fundamentals"));
        assertTrue(shows(main, "Financial Accounting") && shows(main, "Marketing Fundamentals"));

        // Reset puts every group back as it opens (全部 among the memberships) and Apply lists the subject's courses.
        tapText(main.getWindow().getDecorView(), "筛选 ▾");
        // Reset leaves membership on its first tag and clears the type group entirely.
        filters.findViewById(R.id.btn_clear).performClick();
        assertTrue(((Checkable) members.getChildAt(0)).isChecked());
        assertFalse(((Checkable) members.getChildAt(1)).isChecked());
        assertFalse(((Checkable) types.getChildAt(0)).isChecked());
        filters.findViewById(R.id.btn_determine).performClick();
        // With every group cleared, Apply lists all three Business courses, the package among
        // them.
        waitFor(() -> rows(main) == 3);
        assertTrue(shows(main, "Accountant Starter Package"));

        // A status of one type does not stay behind when another type rebuilds the status tags: live, live now,
        // then recorded lists the subject's recorded courses.
        tapText(main.getWindow().getDecorView(), "筛选 ▾");
        // Choosing live courses rebuilds the status tags for live courses before a status is
        // picked.
        types.getChildAt(1).performClick(); // live courses
        ((ViewGroup) filters.findViewById(R.id.tfl_status)).getChildAt(1).performClick(); // live now
        // Switching back to recorded courses must drop the live-now status, or the request would
        // still carry it and Management Accounting would be missing.
        types.getChildAt(0).performClick(); // recorded courses
        filters.findViewById(R.id.btn_determine).performClick();
        // Three rows here are the subject's recorded courses, Management Accounting among them.
        waitFor(() -> rows(main) == 3 && shows(main, "Management Accounting"));
        assertEquals(3, rows(main));
        assertTrue(shows(main, "Financial Accounting") && shows(main, "Management Accounting"));
    }

    // B3: the news tab pages and filters the articles; an article opens and its like toggles.
    @Test
    public void newsPagesAndFiltersAndAnArticleIsLikedAndUnliked() throws Exception {
        // Logged in as user 1, whose id is what praisedBy records.
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        openTab(main, R.id.rb_live);
        // The news list's first page holds 10 articles, led by the one checked below; the next
        // page adds the last two, giving 12.
        assertEquals(10, rows(main));
        assertEquals("Tips for online exams", ((TextView) ((RecyclerView) main.findViewById(R.id.rv_content))
                .getChildAt(0).findViewById(R.id.tv_title)).getText());
        scrollToEnd(main);
        assertEquals(12, rows(main));

        // The news menu starts on 全部 and is narrowed to Business, leaving three articles.
        pick(main, "全部 ▾", "Business", 3);

        tapRow(main.getWindow().getDecorView(), "A checklist for your tax return");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        InfoDetailActivity article = next(main);
        waitFor(() -> shows(article, "A checklist for your tax return"));
        // The click count shown on the article screen equals the store's clickNum for article 8.
        assertTrue(shows(article, "721"));
        // The stored JsonObject is read live by the waits below, so its counts change as the
        // server handles each like.
        JsonObject stored = api.find("articles", "articleId", "8");
        assertEquals(721, stored.get("clickNum").getAsInt());

        ImageView like = article.findViewById(R.id.iv_like);
        like.performClick();
        // The first tap raises praiseCount from 25 to 26 and adds user 1 to praisedBy.
        waitFor(() -> stored.get("praiseCount").getAsInt() == 26);
        waitFor(() -> "Liked, 26 likes".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Liked, 26 likes", ShadowToast.getTextOfLatestToast());
        // The liked icon shows once the server has answered.
        assertEquals(R.drawable.like_press, drawableOf(like));
        assertTrue(stored.getAsJsonArray("praisedBy").contains(new com.google.gson.JsonPrimitive(1)));

        // A second tap on the same icon takes the like back: the count returns to 25 and praisedBy
        // is empty again.
        like.performClick();
        waitFor(() -> stored.get("praiseCount").getAsInt() == 25);
        waitFor(() -> drawableOf(like) == R.drawable.like);
        assertEquals(R.drawable.like, drawableOf(like));
        assertEquals(0, stored.getAsJsonArray("praisedBy").size());
    }

    // B3: news asked for twice (a subject picked, the loading dialog taken away with the back key, a sort picked) take
    // no late reply when the system destroys the main screen, after a rotation say, before either reply came.
    @Test
    public void newsAskedForTwiceTakeNoLateReplyWhenTheMainScreenIsDestroyed() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        openTab(main, R.id.rb_live);
        // While the test holds the server's store, the server answers nothing: the screen goes before the replies.
        synchronized (api.store) {
            tapText(main.getWindow().getDecorView(), "全部 ▾");
            tapRow(main.getWindow().getDecorView(), "Business");
            // Backing out of the loading dialog lets the second request be made while the first is
            // still pending.
            ShadowDialog.getLatestDialog().onBackPressed();
            tapText(main.getWindow().getDecorView(), "排序 ▾");
            tapRow(main.getWindow().getDecorView(), "点击量倒序");
            // recreate destroys and rebuilds the main screen as a configuration change would.
            main.recreate();
        }
        // A reply handled after the news list was detached fails on it, and the app crashes as the main thread's
        // uncaught exception does.
        List<Throwable> crashes = new ArrayList<>();
        // The previous handler is kept so the finally block can put it back for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        // A crash is recorded instead of ending the test, so every late reply is run and all
        // failures are listed together.
        Thread.currentThread().setUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
        try {
            // The replies held back arrive during settle, after the old news list has gone.
            AppDriver.settle(false);
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Comparing with an empty list makes a failure print the crashes themselves.
        assertEquals(new ArrayList<>(), crashes);
    }

    // B3: a like needs a logged-in user; the server refuses it with its message and nothing changes.
    @Test
    public void aLikeWithoutLoggingInIsRefused() throws Exception {
        // Started logged out, so the like request carries no user.
        ApiServer api = StandIns.api();
        MainActivity main = startApp();
        openTab(main, R.id.rb_live);
        tapRow(main.getWindow().getDecorView(), "Tips for online exams");
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        InfoDetailActivity article = next(main);
        waitFor(() -> shows(article, "Tips for online exams"));
        article.findViewById(R.id.iv_like).performClick();
        // The toast text comes from the server's refusal rather than from the app.
        waitFor(() -> "Please log in first".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        // The stored count of article 12 stays at 22 and the icon stays unliked.
        assertEquals(22, api.find("articles", "articleId", "12").get("praiseCount").getAsInt());
        assertEquals(R.drawable.like, drawableOf(article.findViewById(R.id.iv_like)));
    }

    // B4: a free course: introduction, catalogue open to all, comments with a reply and the average rating.
    @Test
    public void freeCourseDetailsShowIntroductionCatalogueAndComments() throws Exception {
        StandIns.api();
        // English Grammar Basics is taken from the home page.
        CourseDetailsActivity details = fromHome("English Grammar Basics");
        assertTrue(shows(details, "课程详情"));
        assertTrue(shows(details, "免费"));
        assertTrue(shows(details, "立即观看"));
        // The validity line reads 365 days from purchase.
        assertTrue(shows(details, "购买后365天"));
        assertTrue(shows(details, "Grace Hall"));
        assertTrue(shows(details, "French for Beginners"));

        // Tab 1 is the catalogue; in a free course every lesson is open, so its status reads 开始学习.
        selectTab(details, R.id.course_tablayout, 1);
        assertTrue(shows(details, "Chapter 2 Sentences"));
        assertEquals("开始学习", lessonStatus(details, "Grammar handout"));

        // Tab 2 is the comments, loaded on selection, and a reply shows under its comment prefixed
        // by the replier's name.
        selectTab(details, R.id.course_tablayout, 2);
        waitFor(() -> shows(details, "Good start, I would like more exercises."));
        assertTrue(shows(details, "Lina Park 回复：The handout in chapter 2 has exercises."));
        assertTrue(details.findViewById(R.id.rl_score).isShown());
        // The average rating of 4.5 is shown on the star bar of the score panel.
        assertEquals(4.5f, ((MyRatingBar) details.findViewById(R.id.rt_score)).getSelectStarValue(), 0f);
    }

    // B4: a paid course shows its price and its buy button opens the checkout with the course; a logged-out
    // buyer is sent to the login page first.
    @Test
    public void paidCourseBuyButtonOpensTheCheckoutWithTheCourse() throws Exception {
        StandIns.api();
        CourseDetailsActivity details = fromHome("Business English Writing");
        // The details show the current price and the original price beside it.
        assertTrue(shows(details, "￥199.0"));
        assertTrue(shows(details, "原价:259.0"));
        selectTab(details, R.id.course_tablayout, 1);
        // A lesson of a paid course that may be watched before buying shows 试听.
        assertEquals("试听", lessonStatus(details, "Opening and closing an email"));
        selectTab(details, R.id.course_tablayout, 0);

        // The first tap, made logged out, opens the login page instead of the checkout.
        tap(details.getWindow().getDecorView(), R.id.bt_course_buy);
        LoginPageActivity login = next(details);
        AppDriver.logIn(login, "student", "secret1");
        // Waiting for the login page to finish brings the details screen back before the second
        // tap.
        waitFor(login::isFinishing);
        tap(details.getWindow().getDecorView(), R.id.bt_course_buy);
        Intent checkout = shadowOf(details).getNextStartedActivity();
        assertEquals(CourseBuyActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout receives the course as a serialized BuyBean of type COURSE_BUY with the
        // course id, current price and teacher.
        BuyDataCourseAndClassEntity buy = (BuyDataCourseAndClassEntity) checkout.getSerializableExtra("BuyBean");
        assertEquals("COURSE_BUY", buy.getType());
        assertEquals(2, buy.getFirstBuyBean().getCourseId());
        assertEquals(199.0, buy.getFirstBuyBean().getCurrentPrice(), 0);
        assertEquals("Grace Hall", buy.getFirstBuyBean().getTeacherName());
    }

    // B4: a live course lists its live lessons with their times and shows the comments of live courses.
    @Test
    public void liveCourseDetailsListLiveLessonsAndLiveComments() throws Exception {
        StandIns.api();
        MainActivity main = startApp();
        RecyclerView home = main.findViewById(R.id.rv_recommend_view);
        waitFor(() -> home.getAdapter() != null);
        // Position 5 is the live lessons section, after banner, icons, coupon, courses and
        // classes.
        home.scrollToPosition(5);
        tapRow(main.getWindow().getDecorView(), "Spoken English Live");
        CourseDetailsActivity details = detailsOf(main);
        assertTrue(shows(details, "直播详情"));
        selectTab(details, R.id.course_tablayout, 1);
        assertTrue(shows(details, "Talking about work"));
        // A live lesson shows its state and start time beside its title.
        assertTrue(shows(details, "Upcoming"));
        assertTrue(shows(details, "2027-01-05 19:00"));
        selectTab(details, R.id.course_tablayout, 2);
        // The comments of a live course load when tab 2 is selected.
        waitFor(() -> shows(details, "The live sessions are fun and well paced."));
        assertTrue(shows(details, "Omar Reed"));
    }

    // B4: a package's details list its courses, and a course of the list opens its own details.
    @Test
    public void packageDetailsListItsCoursesAndOpenOne() throws Exception {
        StandIns.api();
        MainActivity main = startApp();
        // The search screen opens a package this way.
        Intent open = new Intent(main, KpointDetailsActivity.class).putExtra("key_free", "15");
        // The package screen is built directly with Robolectric instead of through a tap.
        KpointDetailsActivity pack = Robolectric.buildActivity(KpointDetailsActivity.class, open).setup().get();
        waitFor(() -> ((TabLayout) pack.findViewById(R.id.details_tablayout)).getTabCount() == 3);
        assertTrue(shows(pack, "229.0"));
        assertTrue(shows(pack, "立即购买"));
        selectTab(pack, R.id.details_tablayout, 1);
        View courses = pack.findViewById(R.id.lv_kpoint);
        // The courses tab is an AdapterView, so tapRow below uses performItemClick.
        assertEquals(3, ((AdapterView<?>) courses).getCount());
        assertTrue(visibleTexts(courses).contains("Spoken English Live"));
        tapRow(courses, "Business English Writing");
        // A course of the package opens CourseDetailsActivity, started from the package screen.
        CourseDetailsActivity course = detailsOf(pack);
        assertTrue(shows(course, "Business English Writing"));
        assertTrue(shows(course, "￥199.0"));

        // The package screen stays usable behind the course it opened, and its comments tab loads
        // on selection.
        selectTab(pack, R.id.details_tablayout, 2);
        waitFor(() -> shows(pack, "Worth it for the three courses together."));
    }

    // B5: favouriting and unfavouriting a course keeps the user's favourites in the store.
    @Test
    public void favouriteAndUnfavouriteACourse() throws Exception {
        ApiServer api = StandIns.api();
        // A logged-in user is needed; favourites are stored with that user's id.
        MainActivity main = loggedInCourseTab();
        CourseDetailsActivity details = open(main, "French for Beginners");
        ImageView favourite = details.findViewById(R.id.iv_collection);
        // French for Beginners (course 3) starts out of the favourites.
        assertEquals(R.drawable.collect, drawableOf(favourite));

        favourite.performClick();
        // One tap adds one row of type course for item 3 and user 1.
        waitFor(() -> favorites(api, "course", 3).size() == 1);
        assertEquals(1, favorites(api, "course", 3).get(0).get("userId").getAsInt());
        waitFor(() -> drawableOf(favourite) == R.drawable.collect_click);
        assertEquals("Added to your favourites", ShadowToast.getTextOfLatestToast());

        // A second tap removes the row, and the icon returns to collect.
        favourite.performClick();
        waitFor(() -> favorites(api, "course", 3).isEmpty());
        waitFor(() -> drawableOf(favourite) == R.drawable.collect);
        assertEquals(R.drawable.collect, drawableOf(favourite));

        // A course already in the favourites shows so when it opens.
        CourseDetailsActivity java = open(main, "Java Programming");
        assertEquals(R.drawable.collect_click, drawableOf(java.findViewById(R.id.iv_collection)));
    }

    // B5: a package is unfavourited through the unfavourite call.
    @Test
    public void favouriteAndUnfavouriteAPackage() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        // Package 16 is opened by its String id, as package 15 is above.
        Intent open = new Intent(main, KpointDetailsActivity.class).putExtra("key_free", "16");
        KpointDetailsActivity pack = Robolectric.buildActivity(KpointDetailsActivity.class, open).setup().get();
        waitFor(() -> ((TabLayout) pack.findViewById(R.id.details_tablayout)).getTabCount() == 3);
        pack.findViewById(R.id.iv_collection).performClick();
        // The favourite is stored with type package and the package's id as otherId.
        waitFor(() -> favorites(api, "package", 16).size() == 1);
        pack.findViewById(R.id.iv_collection).performClick();
        waitFor(() -> favorites(api, "package", 16).isEmpty());
        assertTrue(favorites(api, "package", 16).isEmpty());
        waitFor(() -> drawableOf(pack.findViewById(R.id.iv_collection)) == R.drawable.collect);
        assertEquals(R.drawable.collect, drawableOf(pack.findViewById(R.id.iv_collection)));
    }

    // B5: an empty comment is refused by the app; a rated comment is stored and appears in the comments tab.
    @Test
    public void commentAndRateACourse() throws Exception {
        ApiServer api = StandIns.api();
        // Logged in through the course tab, from which Java Programming (course 4) opens.
        MainActivity main = loggedInCourseTab();
        CourseDetailsActivity details = open(main, "Java Programming");
        selectTab(details, R.id.course_tablayout, 2);
        // The rating button shows on the comments tab only for a user who has not commented yet.
        waitFor(() -> details.findViewById(R.id.bt_score).isShown());
        tap(details.getWindow().getDecorView(), R.id.bt_score);
        assertTrue(details.findViewById(R.id.rl_course_comment).isShown());

        // Sending with no text is refused by the app with a toast, and no comment reaches the
        // store.
        tap(details.getWindow().getDecorView(), R.id.bt_comments);
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(rowsOf(api, "comments", "otherId", 4).isEmpty());

        MyRatingBar stars = details.findViewById(R.id.rt_comments);
        // The bar must be laid out before a touch position can be computed from its width.
        waitFor(() -> stars.getWidth() > 0);
        float x = stars.getWidth() * 0.68f;
        // A single ACTION_DOWN is sent at mid height; the test expects a touch at 68% of the width
        // to select 3.5 stars.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, stars.getHeight() / 2f, 0));
        assertEquals(3.5f, stars.getSelectStarValue(), 0f);
        type(details.getWindow().getDecorView(), R.id.et_comments, "The chapter on collections is excellent.");
        tap(details.getWindow().getDecorView(), R.id.bt_comments);
        // The comment is stored against the course's id 4.
        waitFor(() -> rowsOf(api, "comments", "otherId", 4).size() == 1);
        JsonObject comment = rowsOf(api, "comments", "otherId", 4).get(0);
        assertEquals(2, comment.get("type").getAsInt());
        assertEquals(1, comment.get("userId").getAsInt());
        // The score is stored as twice the stars, so 3.5 becomes 7.
        assertEquals(7, comment.get("commentScore").getAsInt()); // the half star is kept
        waitFor(() -> shows(details, "The chapter on collections is excellent."));
        assertTrue(shows(details, "Student One"));
        // The comment's text view sits directly in its row, whose own star bar shows the score.
        View row = (View) textView(details.getWindow().getDecorView(), "The chapter on collections is excellent.")
                .getParent();
        assertEquals(3.5f, ((MyRatingBar) row.findViewById(R.id.rt_comments)).getSelectStarValue(), 0f);
        // The comment form closes once the comment is saved.
        assertFalse(details.findViewById(R.id.rl_course_comment).isShown());
        // Who has commented is not offered the rating again.
        waitFor(() -> !details.findViewById(R.id.bt_score).isShown());
        assertFalse(details.findViewById(R.id.bt_score).isShown());
        // The course's average now equals this single rating of 3.5.
        assertEquals(3.5f, ((MyRatingBar) details.findViewById(R.id.rt_score)).getSelectStarValue(), 0f);
    }

    // B5: sharing a course through the share panel earns the user the share points.
    @Test
    public void shareACourseEarnsPoints() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = loggedInCourseTab();
        CourseDetailsActivity details = open(main, "Java Programming");
        details.findViewById(R.id.iv_share).performClick();
        // The share panel is a PopupWindow, outside the activity's window, so its texts are read
        // from its content view.
        PopupWindow panel = shadowOf(details.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        assertTrue(visibleTexts(panel.getContentView()).contains("WeChat Moments"));
        // The count before sharing marks where the new record goes; the share appends it at that
        // index.
        int before = api.table("integralRecords").size();
        panel.getContentView().findViewById(R.id.ll_moments_share).performClick();
        waitFor(() -> api.table("integralRecords").size() == before + 1);
        JsonArray records = api.table("integralRecords");
        assertEquals(before + 1, records.size());
        assertEquals(1, records.get(before).getAsJsonObject().get("userId").getAsInt());
        assertEquals("SHARE_COURSE", records.get(before).getAsJsonObject().get("integralType").getAsString());
        // Choosing a share target closes the panel.
        assertFalse(panel.isShowing());
    }
}
