/*
 * Tests logging in, registering and being logged out by another device, acting on the app's
 * screens through AppDriver as a user would, against the API server that StandIns.api() starts.
 * Each test starts the app fresh, finds views by id, then checks what the app stored through
 * SPCacheUtils and in Constants.ID, and what the server saved. For the login limit, a second
 * socket.io client joins and emits a LIMIT-LOGIN event for user 1's room, playing the other
 * device, and the test watches the app react. quit() after every test clears screens, windows and
 * sockets so no state reaches the next test.
 */
package mireto.rongheng;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.activity.mepage.personalsetting.HideImageActivity;
import mireto.rongheng.activity.mepage.registered.RegisteredActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.SPCacheUtils;
import standin.server.ApiServer;

import static mireto.rongheng.AccountPagesTest.assertPostedWithout;
import static mireto.rongheng.AppDriver.logIn;
import static mireto.rongheng.AppDriver.next;
import static mireto.rongheng.AppDriver.openLogin;
import static mireto.rongheng.AppDriver.tap;
import static mireto.rongheng.AppDriver.type;
import static mireto.rongheng.AppDriver.visibleTexts;
import static mireto.rongheng.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** A2 log in, A4 register, A24 the one-device login limit. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @After
    public void quit() throws InterruptedException {
        // Runs after every test, failed ones too, so the next test's app starts without this one's
        // screens or login socket.
        AppDriver.quit();
    }

    @Test
    public void logInWithAccountAndPasswordAfterTheServerRefusesAWrongOne() throws Exception {
        // Called for its effect: the server must be running before openLogin starts the app.
        StandIns.api();
        LoginPageActivity login = openLogin();
        logIn(login, "student", "wrong-password");
        // waitFor returns without failing when time runs out, so the assertion on the next line is
        // what fails the test.
        waitFor(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        // 0 is the default given to getInt, so 0 means the refused login stored no user id.
        assertEquals(0, SPCacheUtils.getInt(login, "user_id", 0));

        // The same page is reused after the error; a phone number is accepted as the account, and
        // the server's user 1 is "Student One".
        logIn(login, "13800000001", "secret1");
        waitFor(login::isFinishing);
        assertEquals(1, SPCacheUtils.getInt(login, "user_id", 0));
        assertEquals(1, Constants.ID);
        assertEquals("Student One", SPCacheUtils.getString(login, "user_name"));
        assertPostedWithout("/webapp/login", "password");
    }

    @Test
    public void registerWithTheServersCodeAndCompanyThenLogInAsTheNewUser() throws Exception {
        ApiServer api = StandIns.api();
        LoginPageActivity login = openLogin();
        tap(login.getWindow().getDecorView(), R.id.tv_register);
        RegisteredActivity register = next(login);
        View form = register.getWindow().getDecorView();
        // The visible-text check below counts this field's surroundings, so the form must be shown
        // before the texts are read.
        waitFor(() -> form.findViewById(R.id.et_work).getVisibility() == View.VISIBLE);
        // visibleTexts skips empty TextViews, so the empty fields' hints are not listed here and
        // are read one by one below.
        assertEquals(Arrays.asList("Register", "Send", "Agree", "我已阅读并同意遵守《用户协议》和《隐私政策》"), visibleTexts(register));
        List<String> hints = new ArrayList<>();
        for (int id : new int[] {R.id.et_pwd_input, R.id.et_pwd_input_again, R.id.et_validation, R.id.et_work}) {
            hints.add(String.valueOf(((TextView) form.findViewById(id)).getHint()));
        }
        assertEquals(Arrays.asList("Password", "Password again", "SMS code", "Work unit, tap to choose"), hints);
        assertNotNull(((ImageView) form.findViewById(R.id.tv_back)).getDrawable());

        tap(form, R.id.et_work);
        waitFor(() -> shadowOf(register.getApplication()).getLatestPopupWindow() != null);
        PopupWindow companies = shadowOf(register.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) companies.getContentView();
        assertEquals(2, list.getAdapter().getCount());
        // Position 1 picks the second of the two companies; the new user's companyId of 2 is
        // checked against this choice further down.
        list.performItemClick(null, 1, 1);

        type(form, R.id.et_account, "newcomer");
        type(form, R.id.et_phone, "13900000002");
        type(form, R.id.et_email, "newcomer@school.example");
        type(form, R.id.et_pwd_input, "newpass1");
        type(form, R.id.et_pwd_input_again, "newpass1");
        tap(form, R.id.btn_send);
        // The server makes up the code and keeps it in smsCodes under the phone number, so the
        // test reads it there instead of guessing it.
        waitFor(() -> api.smsCodes.containsKey("13900000002"));
        tap(form, R.id.cb_check);
        // Types a code sure to be wrong: if the server's code is 000000 it types 111111, otherwise
        // 000000.
        type(form, R.id.et_validation, "000000".equals(api.smsCodes.get("13900000002")) ? "111111" : "000000");
        tap(form, R.id.tv_register);
        waitFor(() -> "Wrong SMS code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong SMS code", ShadowToast.getTextOfLatestToast());
        // A null row shows the refused registration wrote no user.
        assertEquals(null, api.find("users", "userName", "newcomer"));

        type(form, R.id.et_validation, api.smsCodes.get("13900000002"));
        Thread.sleep(1000); // the register button ignores a second tap within a second
        tap(form, R.id.tv_register);
        waitFor(register::isFinishing);

        JsonObject user = api.find("users", "userName", "newcomer");
        assertNotNull(user);
        assertEquals(2, user.get("companyId").getAsInt());
        assertEquals(user.get("id").getAsInt(), SPCacheUtils.getInt(register, "user_id", 0));
        // A successful registration opens HideImageActivity next.
        assertTrue(next(register) instanceof HideImageActivity);

        // Clearing the stored id makes the restarted app treat the user as logged out, so the
        // login entry of the me tab leads to the login page.
        SPCacheUtils.putInt(register, "user_id", 0);
        LoginPageActivity again = openLogin();
        logIn(again, "newcomer", "newpass1");
        waitFor(again::isFinishing);
        assertEquals(user.get("id").getAsInt(), SPCacheUtils.getInt(again, "user_id", 0));
    }

    /** Logs user 1 in on this device and waits until its login-limit socket is in the user's room. */
    private static LoginPageActivity logInWithLimit(String room) throws Exception {
        LoginPageActivity login = openLogin();
        logIn(login, "student", "secret1");
        // Exactly one client in the room means the app's own socket has joined; the second
        // device's socket joins later.
        waitFor(() -> StandIns.socket().clientsIn(room) == 1);
        assertEquals(1, StandIns.socket().clientsIn(room));
        // getNextStartedActivity removes each intent it returns, so this empties the queue and
        // later peeks see only screens the forced logout starts.
        while (shadowOf(login.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far are not what these jobs check
        }
        return login;
    }

    /** Another device logs in as user 1; returns once the login has been told to the room. */
    private static void otherDeviceLogsIn(String room, String terminal) throws Exception {
        Socket other = IO.socket(StandIns.socket().url());
        CountDownLatch told = new CountDownLatch(1);
        // The server relays the login to the room as an event named after the room; counting it
        // down proves the login was told before the test goes on.
        other.on(room, args -> told.countDown());
        // Emitting only once connected, since an emit before the connection would have no socket
        // to go through.
        other.on(Socket.EVENT_CONNECT, args -> {
            try {
                other.emit("LIMIT-LOGIN", new JSONObject().put("sid", "second-device").put("clientid", 1)
                        .put("roomKey", room).put("loginDatatime", "2026-12-17 10:00:00").put("terminal", terminal));
            } catch (Exception e) {
                // JSONObject.put throws a checked JSONException, which a listener cannot pass on.
                throw new IllegalStateException(e);
            }
        });
        other.connect();
        // Fails the test if no relay came within ten seconds.
        assertTrue(told.await(10, TimeUnit.SECONDS));
        other.disconnect();
    }

    @Test
    public void anotherDeviceLoggingInSendsThisOneBackWithTheForcedLogoutDialog() throws Exception {
        StandIns.api();
        LoginPageActivity login = logInWithLimit("webLimit_data1rongheng");
        otherDeviceLogsIn("webLimit_data1rongheng", "APP");
        // A newly started screen is the sign that the app ended the login.
        waitFor(() -> shadowOf(login.getApplication()).peekNextStartedActivity() != null);

        assertEquals(0, SPCacheUtils.getInt(login, "user_id", 0));
        assertEquals(0, Constants.ID);
        MainActivity main = next(login);
        // The isSidBack extra marks a main screen opened by a forced logout.
        assertTrue(main.getIntent().getBooleanExtra("isSidBack", false));
        Dialog limit = null;
        // Keeps the last showing dialog that has the determine button; other dialogs shown earlier
        // are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.bt_socket_determine) != null) {
                limit = dialog;
            }
        }
        assertEquals(Arrays.asList("您的账号在另一台移动设备上登录，密码可能泄露建议修改!", "Exit the app", "Log in again"), visibleTexts(limit));
        tap(limit.getWindow().getDecorView(), R.id.bt_socket_determine);
        // The determine button sends the user from the main screen to the login page.
        assertTrue(next(main) instanceof LoginPageActivity);
    }

    @Test
    public void whenAllTerminalsMayLogInOnlyAnotherPhoneEndsThisLogin() throws Exception {
        // Changed in the server's stored profile before the app starts, so the splash loads
        // allTerminal with the other switches.
        StandIns.api().store.getAsJsonObject("websiteProfile").getAsJsonObject("limitLogin")
                .addProperty("limitLoginType", "allTerminal");
        LoginPageActivity login = logInWithLimit("webLimit_data1rongheng");
        otherDeviceLogsIn("webLimit_data1rongheng", "PC");
        // Nothing is meant to happen here, so a fixed pause stands in for a condition that would
        // stay false.
        Thread.sleep(500);
        assertEquals(1, SPCacheUtils.getInt(login, "user_id", 0));
        assertEquals(null, shadowOf(login.getApplication()).peekNextStartedActivity());

        // A second login from a phone terminal must still end this one under allTerminal.
        otherDeviceLogsIn("webLimit_data1rongheng", "APP");
        waitFor(() -> shadowOf(login.getApplication()).peekNextStartedActivity() != null);
        assertEquals(0, SPCacheUtils.getInt(login, "user_id", 0));
    }
}
