package mireto.rongheng;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.loginadvertising.GuideActivity;
import mireto.rongheng.activity.loginadvertising.SplashActivity;
import mireto.rongheng.utils.Constants;
import mireto.rongheng.utils.SPCacheUtils;
import standin.server.ApiServer;

import static mireto.rongheng.AppDriver.next;
import static mireto.rongheng.AppDriver.tap;
import static mireto.rongheng.AppDriver.visibleTexts;
import static mireto.rongheng.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1: consent, permissions, the splash with the server's switches, the main tabs; a second start skips consent. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs after every test, even a failing one, so the next test's StandIns.api() call starts
     * from a closed app.
     */
    @After
    public void quit() throws InterruptedException {
        AppDriver.quit();
    }

    @Test
    public void firstStartAsksConsentThenSplashStoresSwitchesAndOpensMainTabs() throws Exception {
        ApiServer api = StandIns.api();
        JsonObject switches = api.store.getAsJsonObject("websiteProfile").getAsJsonObject("serviceSwitch");
        // The server's shipped switches are changed in the test's own store so that the splash can
        // be shown to copy a non-default value ("member" OFF) into the app's settings.
        switches.addProperty("member", "OFF");

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(visibleTexts(consent).contains("Agree"));
        tap(consent.getWindow().getDecorView(), R.id.protocol_enter);
        assertTrue(SPCacheUtils.getBoolean(guide, "DialogProtocol"));

        // After consent is stored, the latest dialog is the permission prompt, not the consent
        // dialog.
        Dialog permissions = ShadowDialog.getLatestDialog();
        tap(permissions.getWindow().getDecorView(), R.id.bt_login_determine);
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        shadowOf(guide.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so this reports every
        // requested permission as granted.
        guide.onRequestPermissionsResult(0, asked, new int[asked.length]);

        SplashActivity splash = next(guide);
        // The splash fetches the server profile asynchronously, so the test polls until login_type
        // is saved before checking the other saved values.
        waitFor(() -> "oneTerminal".equals(SPCacheUtils.getString(splash, "login_type")));
        assertEquals(java.util.Collections.singletonList("Skip"), visibleTexts(splash));
        assertEquals("ON", SPCacheUtils.getString(splash, "login_limit"));
        assertEquals("OFF", Constants.MEMBERS);
        assertEquals("ON", Constants.EXAM);
        assertTrue(SPCacheUtils.getString(splash, "swich_bean").contains("\"member\":\"OFF\""));

        // This moves the main looper's clock forward by three seconds so the splash's delayed work
        // runs before the next activity is read.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        MainActivity main = next(splash);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
        Fragment shown = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.fl_main_content);
        assertNotNull(shown);
        assertTrue(shown.isVisible());
    }

    @Test
    public void refusedPermissionsStillLeadToTheSplashWithoutTheWelcome() throws Exception {
        StandIns.api();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.protocol_enter);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.bt_login_determine);
        String[] asked = shadowOf(guide).getLastRequestedPermission().requestedPermissions;
        int[] refused = new int[asked.length];
        // Here each permission is reported as denied, so the guide's refusal branch runs.
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        guide.onRequestPermissionsResult(0, asked, refused);

        // The refusal branch still writes this welcome setting and then goes on to the splash.
        assertEquals("-0", SPCacheUtils.getString(guide, "showWelcome"));
        assertTrue(next(guide) instanceof SplashActivity);
    }

    @Test
    public void secondStartGoesStraightToSplash() throws Exception {
        StandIns.api();
        MainActivity main = AppDriver.startApp();
        // Checks every dialog shown during startApp, so a consent dialog opened at any point would
        // fail the test.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertEquals(null, shown.findViewById(R.id.protocol_enter));
        }
        assertTrue(((RadioButton) main.findViewById(R.id.rb_home)).isChecked());
    }
}
