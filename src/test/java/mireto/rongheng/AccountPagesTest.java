/*
 * Drives the account pages of the app's me tab through Robolectric against the ApiServer from
 * StandIns.api(), checking both the screens and that server's stored records. Each test seeds or
 * reads the server's JSON store, starts the app logged in or out through AppDriver, taps views by
 * id and follows each started activity with next. Shared steps live in helpers: meTab and
 * openFromMe reach a row's page, thirdPartyLogIn and weChatBinding go through the login page,
 * editField and pickPicture work the profile, and assertPostedWithout reads Retrofit request lines
 * logged under tag TAG. MediaStoreProvider.picture must be set before the gallery queries the
 * provider.
 */
package mireto.rongheng;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.mepage.DistributionActivity;
import mireto.rongheng.activity.mepage.MyOrderActivity;
import mireto.rongheng.activity.mepage.about.AboutActivity;
import mireto.rongheng.activity.mepage.associator.AssociatorActivity;
import mireto.rongheng.activity.mepage.bundinglogin.BundingLoginActivity;
import mireto.rongheng.activity.mepage.feedback.FeedbackActivity;
import mireto.rongheng.activity.mepage.forgetpwd.ForgetPwdActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.mepage.meaccount.MeAccountActivity;
import mireto.rongheng.activity.mepage.meclazz.MeClassActivity;
import mireto.rongheng.activity.mepage.mecoupons.MeCouponsActivity;
import mireto.rongheng.activity.mepage.mecourse.MeCourseActivity;
import mireto.rongheng.activity.mepage.memessage.MeMessageActivity;
import mireto.rongheng.activity.mepage.metest.MeTestActivity;
import mireto.rongheng.activity.mepage.metestrecord.MeTestRecordActivity;
import mireto.rongheng.activity.mepage.modifypwd.ModifyPwdActivity;
import mireto.rongheng.activity.mepage.mycollection.MyCollectionActivity;
import mireto.rongheng.activity.mepage.mycoursecard.MyCourseCardActivity;
import mireto.rongheng.activity.mepage.personalsetting.HideImageActivity;
import mireto.rongheng.activity.mepage.privacyprotocol.PrivacyProtocolActivity;
import mireto.rongheng.activity.mepage.systemset.SystemSetActivity;
import mireto.rongheng.activity.mepage.testerrortopic.TestErrorTopicActivity;
import mireto.rongheng.entity.LoginEntity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.SPCacheUtils;
import standin.server.ApiServer;

import static mireto.rongheng.AppDriver.assertShows;
import static mireto.rongheng.AppDriver.logIn;
import static mireto.rongheng.AppDriver.next;
import static mireto.rongheng.AppDriver.openLogin;
import static mireto.rongheng.AppDriver.startApp;
import static mireto.rongheng.AppDriver.startLoggedIn;
import static mireto.rongheng.AppDriver.tap;
import static mireto.rongheng.AppDriver.type;
import static mireto.rongheng.AppDriver.visibleTexts;
import static mireto.rongheng.AppDriver.waitFor;
import static mireto.rongheng.MyRecordsTest.outOfService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account pages of the me tab: A3 third-party log-in and binding, A5 forgotten and changed password, A6 profile
 * and photos, A7 the me tab, A8 settings, A9 about, A10 feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so AppDriver.quit tears down
     * what the test started.
     */
    @After
    public void quit() throws InterruptedException {
        AppDriver.quit();
    }

    /** The me tab of the main screen, shown as a user taps it. */
    static View meTab(MainActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.rb_me)).performClick();
        // The tab's views can be absent right after the click, so the wait keeps the lookup below
        // from returning null.
        waitFor(() -> main.findViewById(R.id.ll_me_user) != null);
        // Shown again, the tab asks for the user anew; its rows hand on what that reply brings.
        AppDriver.settle(false);
        // getRootView climbs to the top of the window's tree, so rows outside the user header can
        // be found from the returned view too.
        return main.findViewById(R.id.ll_me_user).getRootView();
    }

    /** Taps a row of the me tab and opens the screen it starts. */
    static <T extends Activity> T openFromMe(MainActivity main, int row) throws Exception {
        // The caller's assignment fixes T, e.g. HideImageActivity for R.id.ll_me_user; next(main)
        // returns the activity the tap started.
        tap(meTab(main), row);
        return next(main);
    }

    private static View screen(Activity activity) {
        // The decor view is the top of the activity's window, so any view id of the page can be
        // looked up from it.
        return activity.getWindow().getDecorView();
    }

    /** Lets replies of the stand-in server that change nothing on screen arrive. */
    private static void settle() throws InterruptedException {
        // Eight rounds of a 50 ms sleep and a main-looper drain give about 400 ms for replies on
        // other threads to be posted and then handled on the main thread.
        for (int i = 0; i < 8; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Only the latest toast is read, so an earlier toast with the expected text is missed if
        // another one replaces it first.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Checked again as an assertion so that a mismatch fails here and names both texts.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    private static String text(View root, int id) {
        // The view must be a TextView or a subclass such as Button or EditText; another type
        // throws ClassCastException and an id missing from the tree throws NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the confirming button of the popup the screen showed last. */
    private static void confirmPopup(Activity activity) {
        // Popups are tracked on the application's shadow, not the activity's; the settings tests
        // confirm the cache, download and log-out popups all through this one button id.
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        tap(popup.getContentView(), R.id.bt_login_determine);
    }

    /** A7: logged out, every row that belongs to a user opens the login page; rows switched off are hidden. */
    @Test
    public void meTabLoggedOutLeadsItsRowsToTheLoginPage() throws Exception {
        // The member switch is turned off in the server profile before the app starts; the member
        // row is then asserted hidden.
        StandIns.api().store.getAsJsonObject("websiteProfile").getAsJsonObject("serviceSwitch").addProperty("member", "OFF");
        MainActivity main = startApp();
        View me = meTab(main);
        assertEquals("登录/注册", text(me, R.id.tv_me_name));
        assertEquals(View.GONE, me.findViewById(R.id.tv_me_member).getVisibility());
        // getNextStartedActivity removes the intent it returns from the queue, so each pass reads
        // only the activity its own tap started.
        for (int row : new int[]{R.id.ll_me_user, R.id.rl_me_message, R.id.tv_me_course, R.id.tv_me_exam,
                R.id.tv_me_order, R.id.tv_me_account, R.id.tv_me_feedback}) {
            tap(me, row);
            assertEquals(LoginPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** A7: logged in, the tab shows the user, the unread messages, and each row opens its page. */
    @Test
    public void meTabShowsTheUserAndEachRowOpensItsPage() throws Exception {
        // Called for its effect of setting up the server; the returned ApiServer is not needed
        // here.
        StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        View me = meTab(main);
        // The unread badge turns visible only once its reply has been handled, so the wait comes
        // before the texts are read.
        waitFor(() -> me.findViewById(R.id.tv_me_message_num).getVisibility() == View.VISIBLE);
        assertEquals("Student One", text(me, R.id.tv_me_name));
        assertEquals("13800000001", text(me, R.id.tv_me_info));
        assertEquals("2", text(me, R.id.tv_me_message_num));
        // Later, the photo test expects this user_icon key to change to the uploaded avatar's
        // path.
        assertEquals("/images/head/1.png", SPCacheUtils.getString(main, "user_icon"));

        // LinkedHashMap keeps the taps in insertion order; two rows, tv_me_course and tv_me_live,
        // lead to the same MeCourseActivity, so the map is keyed by row.
        Map<Integer, Class<?>> pages = new LinkedHashMap<>();
        pages.put(R.id.ll_me_user, HideImageActivity.class);
        pages.put(R.id.rl_me_message, MeMessageActivity.class);
        pages.put(R.id.tv_me_course, MeCourseActivity.class);
        pages.put(R.id.tv_me_live, MeCourseActivity.class);
        pages.put(R.id.tv_me_class, MeClassActivity.class);
        pages.put(R.id.tv_me_collection, MyCollectionActivity.class);
        pages.put(R.id.tv_me_exam, MeTestActivity.class);
        pages.put(R.id.tv_me_test_record, MeTestRecordActivity.class);
        pages.put(R.id.tv_me_error, TestErrorTopicActivity.class);
        pages.put(R.id.tv_me_order, MyOrderActivity.class);
        pages.put(R.id.tv_me_coupon, MeCouponsActivity.class);
        pages.put(R.id.tv_me_member, AssociatorActivity.class);
        pages.put(R.id.tv_me_account, MeAccountActivity.class);
        pages.put(R.id.tv_me_card, MyCourseCardActivity.class);
        pages.put(R.id.tv_me_invite, DistributionActivity.class);
        pages.put(R.id.tv_me_feedback, FeedbackActivity.class);
        pages.put(R.id.tv_me_privacy, PrivacyProtocolActivity.class);
        pages.put(R.id.tv_me_setting, SystemSetActivity.class);
        for (Map.Entry<Integer, Class<?>> page : pages.entrySet()) {
            // Visibility is checked before the tap so a hidden row fails on this line rather than
            // on a missing started intent.
            assertEquals(View.VISIBLE, me.findViewById(page.getKey()).getVisibility());
            tap(me, page.getKey());
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(page.getValue().getName(), started.getComponent().getClassName());
        }
    }

    /** Taps a third-party log-in button of the login page and waits for the page to finish. */
    private static void thirdPartyLogIn(LoginPageActivity login, int button) throws Exception {
        tap(screen(login), button);
        // The page finishes itself once the third-party reply is handled; the assertion after the
        // wait fails the test if it is still open.
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
    }

    /** Asserts that POST requests to the path were logged and that none of their logged URLs carries any of the names. */
    static void assertPostedWithout(String path, String... names) {
        // A line counts only if it is under tag TAG, begins with " retrofit --> POST " and
        // contains the path; the names are then looked for in these lines.
        List<String> urls = ShadowLog.getLogsForTag("TAG").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith(" retrofit --> POST ") && msg.contains(path)).collect(Collectors.toList());
        // With no matching line the names could never be found, so the check must fail instead of
        // passing on nothing.
        assertFalse(urls.isEmpty());
        for (String name : names) {
            // The whole list is searched as one string, so a name matching inside a longer word
            // also fails, e.g. "password" would match "newPassword".
            assertFalse(name + " in " + urls, urls.toString().contains(name));
        }
    }

    /** Logs in with a WeChat account that no user has yet: the binding screen opens, with the server's switches. */
    private static BundingLoginActivity weChatBinding() throws Exception {
        LoginPageActivity login = openLogin();
        thirdPartyLogIn(login, R.id.tv_weixin);
        BundingLoginActivity bind = next(login);
        // The binding page's replies with the server's switches change nothing a wait could watch,
        // so settle lets them arrive.
        settle();
        return bind;
    }

    /** A3: a Weibo account already bound to user 1 logs straight in. */
    @Test
    public void weiboLogInOfABoundAccountLogsTheUserIn() throws Exception {
        StandIns.api();
        LoginPageActivity login = openLogin();
        thirdPartyLogIn(login, R.id.tv_weibo);
        // The cached user_id and the static Constants.ID both read 1, and no activity is started,
        // unlike a new WeChat account, which opens the binding screen.
        assertEquals(1, SPCacheUtils.getInt(login, "user_id", 0));
        assertEquals(1, Constants.ID);
        assertEquals("Student One", SPCacheUtils.getString(login, "user_name"));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    /** A3: a new WeChat account is bound to an existing one after a wrong password is refused. */
    @Test
    public void weChatLogInBindsToAnExistingAccount() throws Exception {
        ApiServer api = StandIns.api();
        BundingLoginActivity bind = weChatBinding();
        View form = screen(bind);
        assertEquals("微信登录", text(form, R.id.tv_login_name));
        assertEquals("Wechat user", text(form, R.id.tv_name_bunging));

        type(form, R.id.et_old_account, "student");
        type(form, R.id.et_old_pwd, "wrong-password");
        tap(form, R.id.bt_bd_registered);
        waitForToast("Wrong account or password");
        // The refused try must leave user_id at its default of 0: nothing is stored until the
        // server accepts.
        assertEquals(0, SPCacheUtils.getInt(bind, "user_id", 0));

        // Only the password is retyped; the account field keeps "student" from the first try.
        type(form, R.id.et_old_pwd, "secret1");
        tap(form, R.id.bt_bd_registered);
        waitFor(bind::isFinishing);
        assertEquals(1, SPCacheUtils.getInt(bind, "user_id", 0));
        // The wechat_user profile row on the server now points to user 1, which shows the account
        // was bound and not only logged in.
        assertEquals(1, api.find("userProfiles", "loginValue", "wechat_user").get("userId").getAsInt());
        assertPostedWithout("/webapp/user/bundingOld", "password");
    }

    /** A3: a new WeChat account registers a new user with the SMS code, binds to it and is logged in. */
    @Test
    public void weChatLogInBindsANewAccountWithTheSmsCode() throws Exception {
        ApiServer api = StandIns.api();
        BundingLoginActivity bind = weChatBinding();
        View form = screen(bind);
        // Switching to the new-account form hides the mobile-or-email block and shows the mobile
        // field and the SMS code row.
        tap(form, R.id.tv_new_account);
        assertEquals(View.GONE, form.findViewById(R.id.rl_mobile_email).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_mobile).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_bunding).getVisibility());

        type(form, R.id.et_new_mobile, "13900000009");
        tap(form, R.id.bt_bunding);
        // The server keeps each code it sends under the mobile number, so the test reads the real
        // code from smsCodes instead of knowing it in advance.
        waitFor(() -> api.smsCodes.containsKey("13900000009"));
        type(form, R.id.et_new_account, "wechatfan");
        type(form, R.id.et_new_email, "fan@school.example");
        // On this form the new account's password is typed into et_old_pwd, the same field the
        // existing-account form uses.
        type(form, R.id.et_old_pwd, "wechat1");
        type(form, R.id.et_bunding, api.smsCodes.get("13900000009"));
        tap(form, R.id.bt_bd_registered);
        waitFor(bind::isFinishing);

        JsonObject user = api.find("users", "userName", "wechatfan");
        assertNotNull(user);
        assertEquals("13900000009", user.get("mobile").getAsString());
        // The new user's id must be both the logged-in id and the id the WeChat profile is bound
        // to.
        assertEquals(user.get("id").getAsInt(), SPCacheUtils.getInt(bind, "user_id", 0));
        assertEquals(user.get("id").getAsInt(), api.find("userProfiles", "loginValue", "wechat_user").get("userId").getAsInt());
        assertPostedWithout("/webapp/user/bundingNew", "password");
    }

    /** A5: the code sent for the account's mobile (a wrong one refused) leads to a new password that logs in. */
    @Test
    public void forgottenPasswordIsResetWithTheCodeAndOnlyTheNewOneLogsIn() throws Exception {
        ApiServer api = StandIns.api();
        LoginPageActivity login = openLogin();
        tap(screen(login), R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(login);
        View form = screen(forget);
        type(form, R.id.et_forget, "13800000001");
        tap(form, R.id.bt_forget_validation);
        waitFor(() -> api.smsCodes.containsKey("13800000001"));
        String code = api.smsCodes.get("13800000001");
        // A code that differs from the sent one: if the server sent 000000, 111111 is typed,
        // otherwise 000000, so the wrong try can never match by chance.
        type(form, R.id.et_forget_validation, "000000".equals(code) ? "111111" : "000000");
        tap(form, R.id.bt_forget_registered);
        waitForToast("Wrong code");

        type(form, R.id.et_forget_validation, code);
        tap(form, R.id.bt_forget_registered);
        waitFor(forget::isFinishing);
        ModifyPwdActivity reset = next(forget);
        // Reached through the SMS code, the change page hides the old-password row; the logged-in
        // change below expects it visible.
        assertEquals(View.GONE, reset.findViewById(R.id.rl_old_pwd).getVisibility());
        type(screen(reset), R.id.et_one_original, "fresh-pass");
        type(screen(reset), R.id.et_two_original, "fresh-pass");
        tap(screen(reset), R.id.bt_modify);
        waitFor(reset::isFinishing);
        // The store holds the password as typed, so the new value is compared directly.
        assertEquals("fresh-pass", api.find("users", "id", "1").get("password").getAsString());
        assertPostedWithout("/webapp/user/changePwd", "password");

        // The first login page is still open behind the reset flow and is reused; the old password
        // must now be refused.
        logIn(login, "student", "secret1");
        waitForToast("Wrong account or password");
        logIn(login, "student", "fresh-pass");
        waitFor(login::isFinishing);
        assertEquals(1, SPCacheUtils.getInt(login, "user_id", 0));
    }

    /** A5: logged in, the profile's password page refuses a wrong old password and changes it with the right one. */
    @Test
    public void loggedInThePasswordIsChangedOnlyWithTheOldOne() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        HideImageActivity profile = openFromMe(main, R.id.ll_me_user);
        tap(screen(profile), R.id.rl_hide_pwd);
        ModifyPwdActivity change = next(profile);
        View form = screen(change);
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_old_pwd).getVisibility());
        type(form, R.id.et_old_original, "not-mine");
        type(form, R.id.et_one_original, "better-pass");
        type(form, R.id.et_two_original, "better-pass");
        tap(form, R.id.bt_modify);
        // A wrong old password shows an inline warning row rather than a toast, so the wait is on
        // that row turning visible.
        waitFor(() -> form.findViewById(R.id.rl_warning).getVisibility() == View.VISIBLE);
        assertEquals("The old password is wrong", text(form, R.id.tv_modify_null));

        type(form, R.id.et_old_original, "secret1");
        tap(form, R.id.bt_modify);
        waitFor(change::isFinishing);
        assertEquals("better-pass", api.find("users", "id", "1").get("password").getAsString());
        // Each of the three password parameter names must be absent from every logged URL of this
        // request.
        assertPostedWithout("/webapp/updatePwd", "nowPassword", "newPassword", "confirmPwd");
    }

    /** Enters a value in the profile's edit dialog for a row and confirms it. */
    private static void editField(HideImageActivity profile, int row, String value) {
        tap(screen(profile), row);
        // The row tap opens an input dialog; the latest dialog is taken to be that one, so nothing
        // else may open a dialog in between.
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog.getWindow().getDecorView(), R.id.dialog_input_edit_et, value);
        tap(dialog.getWindow().getDecorView(), R.id.dialog_input_edit_enter);
    }

    /** A6: nickname and ID number are saved, a set email is kept, and the me tab shows the new name. */
    @Test
    public void profileFieldsAreSavedAndTheMeTabShowsTheNewName() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        HideImageActivity profile = openFromMe(main, R.id.ll_me_user);
        // The profile fills its name from a server reply, so the wait comes before reading the
        // fields.
        waitFor(() -> "Student One".equals(text(screen(profile), R.id.tv_user)));
        assertEquals("Student One", text(screen(profile), R.id.tv_user));
        assertEquals("North Campus", text(screen(profile), R.id.tv_work));

        // Tapping the email row only shows a refusal toast; the stored email is checked unchanged
        // at the end.
        tap(screen(profile), R.id.rl_hide_email);
        waitForToast("邮箱不可进行更改");
        editField(profile, R.id.rl_hide_usre, "Top Student");
        waitForToast("Saved");
        editField(profile, R.id.rl_person_id, "110101200001011234");
        // No toast is awaited for the ID number; the wait is instead on the stored user gaining an
        // idCardNo field.
        waitFor(() -> api.find("users", "id", "1").has("idCardNo"));

        JsonObject user = api.find("users", "id", "1");
        assertEquals("Top Student", user.get("displayName").getAsString());
        assertEquals("110101200001011234", user.get("idCardNo").getAsString());
        assertEquals("student@school.example", user.get("email").getAsString());
        // Showing the tab again makes it ask for the user anew, so the wait can see the saved
        // display name.
        View me = meTab(main);
        waitFor(() -> "Top Student".equals(text(me, R.id.tv_me_name)));
        assertEquals("Top Student", text(me, R.id.tv_me_name));
    }

    /** A6: the profile page that registration opens (with its extras) saves a field too. */
    @Test
    public void profileOpenedByRegistrationSavesItsFields() throws Exception {
        ApiServer api = StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        // Gson reads this single-quoted JSON with unquoted names because it parses leniently; the
        // fields become the user the page is given.
        LoginEntity.EntityBean.UserBean registered = new Gson().fromJson("{userId: 1, userName: 'student', displayName: "
                + "'Student One', mobile: '13800000001', email: 'student@school.example', company: {name: 'North Campus'}}",
                LoginEntity.EntityBean.UserBean.class);
        // The page is built directly with the route and hideImage1 extras, as registration starts
        // it, rather than by tapping the me tab.
        Intent intent = new Intent(main, HideImageActivity.class).putExtra("route", 2).putExtra("hideImage1", registered);
        HideImageActivity profile = Robolectric.buildActivity(HideImageActivity.class, intent).setup().get();
        assertEquals("student@school.example", text(screen(profile), R.id.tv_email));
        tap(screen(profile), R.id.rl_hide_email);
        waitForToast("邮箱不可进行更改");
        editField(profile, R.id.rl_hide_usre, "New Student");
        waitForToast("Saved");
        assertEquals("New Student", api.find("users", "id", "1").get("displayName").getAsString());
    }

    /** The phone's media store as the gallery reads it: the one picture the test put on the device. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Set by the test before setupContentProvider; query reads it with no null check, so it
         * must be set before the gallery opens.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor needs each row to have as many values as the projection has columns, so
            // the gallery's projection must name seven columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Selection, arguments and order are ignored: every query returns this one row of
            // path, name, size in bytes, 64 by 48 to match the test bitmap, the MIME type and 1L.
            cursor.addRow(new Object[]{picture.getPath(), picture.getName(), picture.length(), 64, 48, "image/png", 1L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri is reported as PNG, matching the picture the test writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider accepts no writes: insert returns no uri, and delete and update touch
            // no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps a picture of the profile, chooses the gallery and picks the device's picture there, as a user does. */
    private static void pickPicture(ApiServer api, HideImageActivity profile, int view) throws Exception {
        // Upload count before this pick; the wait below needs the server's files map to grow past
        // it.
        int uploads = api.files.size();
        tap(screen(profile), view);
        tap(shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_pictures);
        // The pick intent is taken from the shadow instead of running it, then used to build the
        // gallery activity by hand.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ImageGridActivity gallery = Robolectric.buildActivity(ImageGridActivity.class, new Intent(pick.intent)).setup().get();
        // The grid must reach two items before the click; the device's picture is then at position
        // 1.
        waitFor(() -> findGrid(screen(gallery)).getAdapter().getCount() == 2);
        // Clicking position 1 with id 1 and no view must make the gallery finish with its result.
        findGrid(screen(gallery)).performItemClick(null, 1, 1);
        assertTrue(gallery.isFinishing());
        // The gallery's result code and intent are passed back to the profile for the original
        // pick intent, as onActivityResult would receive them.
        shadowOf(profile).receiveResult(pick.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // The upload happens off the main thread; a larger files map shows the picture reached the
        // server.
        waitFor(() -> api.files.size() > uploads);
        // settle then lets the replies that set the picture on the user be handled.
        settle();
    }

    /**
     * Depth-first search that returns the view itself if it is a GridView, otherwise the first
     * GridView among its descendants, or null if there is none.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    /**
     * A6: the avatar and both ID-card pictures are picked from the gallery, compressed, uploaded and set; the me tab
     * and the reopened profile show them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photosArePickedUploadedAndSetAsAvatarAndIdCard() throws Exception {
        ApiServer api = StandIns.api();
        // Mounted storage and the granted storage and media-image permissions let the gallery read
        // the device's pictures.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, "android.permission.READ_MEDIA_IMAGES");
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        picture.getParentFile().mkdirs();
        // A 64 by 48 bitmap of one color is saved as PNG at full quality, the size the provider
        // reports.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF2E7D32);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.picture = picture;
        // Registering under MediaStore.AUTHORITY routes the gallery's media queries to
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);

        MainActivity main = startLoggedIn("student", "secret1");
        HideImageActivity profile = openFromMe(main, R.id.ll_me_user);
        pickPicture(api, profile, R.id.rl_hide_image);
        JsonObject user = api.find("users", "id", "1");
        String avatar = user.get("picImg").getAsString();
        // The avatar path must be one of the server's upload paths and hold a non-empty file.
        assertTrue(avatar.startsWith("/images/upload/"));
        assertTrue(api.files.get(avatar).length > 0);
        assertEquals(avatar, SPCacheUtils.getString(main, "user_icon"));

        pickPicture(api, profile, R.id.ic_card_left);
        pickPicture(api, profile, R.id.ic_card_right);
        assertTrue(api.files.containsKey(user.get("idCardJustUrl").getAsString()));
        assertTrue(api.files.containsKey(user.get("idCardBackUrl").getAsString()));
        // Three uploads in all: the avatar and the two ID-card sides.
        assertEquals(3, api.files.size());
        // Picking the card pictures must leave the cached avatar key unchanged.
        assertEquals(avatar, SPCacheUtils.getString(main, "user_icon"));
        assertShows(api.files.get(avatar), meTab(main).findViewById(R.id.iv_me_icon));
        HideImageActivity reopened = openFromMe(main, R.id.ll_me_user);
        // All three views should show the avatar's bytes; the same picture was picked each time,
        // so they serve for the card views too.
        for (int view : new int[]{R.id.iv_hide_image, R.id.ic_card_left, R.id.ic_card_right}) {
            assertShows(api.files.get(avatar), reopened.findViewById(view));
        }
    }

    /** A8: the Wi-Fi-only switch is kept, the cache and the download folder are cleared. */
    @Test
    public void settingsKeepWifiOnlyAndClearCacheAndDownloads() throws Exception {
        StandIns.api();
        MainActivity main = startApp();
        File cached = new File(main.getCacheDir(), "page.html");
        // An empty file in the app cache lets the clear-cache step be checked by whether it still
        // exists.
        new FileOutputStream(cached).close();
        File downloads = new File(Environment.getExternalStorageDirectory(), "aindexudownloade");
        downloads.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(downloads, "lesson.mp4"))) {
            // 2048 zero bytes make the download folder 2 KB, shown below as "2.00KB".
            out.write(new byte[2048]);
        }
        SystemSetActivity settings = openFromMe(main, R.id.tv_me_setting);
        View page = screen(settings);
        assertEquals("2.00KB", text(page, R.id.tv_many));
        // With no user logged in, the exit row offers to log in.
        assertEquals("Log in", text(page, R.id.tv_exit_app));

        tap(page, R.id.bt_wifi);
        // The switch is stored at once under the key wifi.
        assertTrue(SPCacheUtils.getBoolean(settings, "wifi"));
        tap(page, R.id.rl_remove);
        confirmPopup(settings);
        assertFalse(cached.exists());
        // After each clearing, its size label reads "0.0M".
        assertEquals("0.0M", text(page, R.id.tv_digital));
        tap(page, R.id.rl_clear_course);
        confirmPopup(settings);
        assertFalse(downloads.exists());
        assertEquals("0.0M", text(page, R.id.tv_many));
    }

    /** A8: a newer android_version on the server offers the update dialog; the same one says it is current. */
    @Test
    public void updateCheckOffersANewerVersionAndSaysWhenCurrent() throws Exception {
        ApiServer api = StandIns.api();
        SystemSetActivity settings = openFromMe(startApp(), R.id.tv_me_setting);
        // The installed version is shown; the first check must report it current.
        assertEquals("3.9.9", text(screen(settings), R.id.tv_update));
        tap(screen(settings), R.id.rl_update);
        waitForToast("您已经是最新版本了！");

        // The stored version is changed between checks, so the second check sees a newer one
        // without restarting the app.
        api.store.getAsJsonObject("websiteProfile").getAsJsonObject("appAboutUs").addProperty("android_version", "4.0.1");
        tap(screen(settings), R.id.rl_update);
        // The dialog appears only after the server's reply, so the wait is for one that is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(update).contains("检测到新版本是否更新？"));
        assertTrue(visibleTexts(update).contains("OK"));
    }

    /** A8: log out clears the user, closes the login-limit socket and leaves the me tab logged out. */
    @Test
    public void logOutClearsTheUserAndTheMeTab() throws Exception {
        StandIns.api();
        MainActivity main = startLoggedIn("student", "secret1");
        // Logging in adds one client to the login-limit socket room; waiting for it makes the
        // later drop to zero a result of the log-out.
        waitFor(() -> StandIns.socket().clientsIn("webLimit_data1rongheng") == 1);
        SystemSetActivity settings = openFromMe(main, R.id.tv_me_setting);
        assertEquals("Log out", text(screen(settings), R.id.tv_exit_app));
        tap(screen(settings), R.id.rl_app_exit);
        // The log-out popup must ask for confirmation before confirmPopup taps its button.
        assertTrue(visibleTexts(shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView())
                .contains("Log out of this account?"));
        confirmPopup(settings);

        // The static Constants.ID and the cached user_id must both go back to 0.
        assertEquals(0, Constants.ID);
        assertEquals(0, SPCacheUtils.getInt(settings, "user_id", 0));
        assertEquals("Log in", text(screen(settings), R.id.tv_exit_app));
        waitFor(() -> StandIns.socket().clientsIn("webLimit_data1rongheng") == 0);
        assertEquals(0, StandIns.socket().clientsIn("webLimit_data1rongheng"));
        assertEquals("登录/注册", text(meTab(main), R.id.tv_me_name));
    }

    /** A9: the about page shows the server's profile of the app. */
    @Test
    public void aboutShowsTheServersProfile() throws Exception {
        StandIns.api();
        SystemSetActivity settings = openFromMe(startApp(), R.id.tv_me_setting);
        tap(screen(settings), R.id.rl_about);
        AboutActivity about = next(settings);
        // The texts come from a server reply; an empty name means it has not arrived yet.
        waitFor(() -> !text(screen(about), R.id.about_name).isEmpty());
        assertEquals("Rongheng", text(screen(about), R.id.about_name));
        // The three leading spaces are part of the expected text.
        assertEquals("   Courses, exams and classes.", text(screen(about), R.id.tv_about_content));
        assertEquals("Rongheng Learning", text(screen(about), R.id.tv_about_name));
        assertEquals("ICP 000000", text(screen(about), R.id.tv_about_copyright));
        assertEquals("v 3.9.9", text(screen(about), R.id.tv_version));
    }

    /** A10: empty feedback is refused by the page; written feedback with a contact is kept by the server. */
    @Test
    public void feedbackIsRefusedEmptyAndKeptWhenWritten() throws Exception {
        ApiServer api = StandIns.api();
        FeedbackActivity feedback = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_feedback);
        View form = screen(feedback);
        type(form, R.id.et_phone, "13800000001");
        tap(form, R.id.bt_comments);
        waitForToast("请您先输入反馈信息！");
        // The empty check is made on the page, so no feedback row reaches the server.
        assertEquals(0, api.table("feedbacks").size());

        type(form, R.id.et_feedback, "Please add night mode.");
        tap(form, R.id.bt_comments);
        // The page finishes first, then the thank-you toast is awaited as well.
        waitFor(feedback::isFinishing);
        waitForToast("Thank you for your feedback");
        JsonObject kept = api.table("feedbacks").get(0).getAsJsonObject();
        assertEquals("Please add night mode.", kept.get("content").getAsString());
        assertEquals("13800000001", kept.get("contacts").getAsString());
        // The stored row carries the logged-in user's id, 1.
        assertEquals(1, kept.get("userId").getAsInt());
    }

    /** A10: feedback that can't reach the server says it wasn't sent, and the page stays with it for another try. */
    @Test
    public void feedbackThatCannotBeSentSaysSoAndStays() throws Exception {
        ApiServer api = StandIns.api();
        FeedbackActivity feedback = openFromMe(startLoggedIn("student", "secret1"), R.id.tv_me_feedback);
        View form = screen(feedback);
        type(form, R.id.et_phone, "13800000001");
        type(form, R.id.et_feedback, "Please add night mode.");
        // try-with-resources closes the handle from outOfService when the block ends, so only the
        // tap inside runs with the feedback path out of service.
        try (AutoCloseable down = outOfService(api, "/webapp/feedback/add")) {
            tap(form, R.id.bt_comments);
            waitForToast("提交失败，请检查网络后重试");
        }
        // After the failure the page stays open and keeps the typed text for another try.
        assertFalse(feedback.isFinishing());
        assertEquals("Please add night mode.", text(form, R.id.et_feedback));
    }
}
