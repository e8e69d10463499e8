package mireto.rongheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.loginadvertising.GuideActivity;
import mireto.rongheng.activity.loginadvertising.SplashActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.utils.SPCacheUtils;

import static org.robolectric.Shadows.shadowOf;

/** Acts on the app as a user does: opens the screens it starts, waits for the server's replies, reads the screen. */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Runs the main thread until the condition holds, letting replies from the stand-in servers arrive; gives up
     * after 15 seconds, which a busy machine can need.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(from.getApplication()).getNextStartedActivity();
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts the app as a returning user does, consent already given: the launcher screen runs the start-up, the
     * splash loads the server's switches, and three seconds later the main tabs open.
     */
    public static MainActivity startApp() throws Exception {
        SPCacheUtils.putBoolean(RuntimeEnvironment.getApplication(), "DialogProtocol", true);
        SplashActivity splash = next(Robolectric.buildActivity(GuideActivity.class).setup().get());
        waitFor(() -> !SPCacheUtils.getString(splash, "login_type").isEmpty());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return next(splash);
    }

    /** The login page, reached as a user does: the me tab of the given main screen, then its login entry. */
    public static LoginPageActivity openLogin(MainActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.rb_me)).performClick();
        waitFor(() -> main.findViewById(R.id.ll_me_user) != null);
        tap(main.findViewById(R.id.ll_me_user), R.id.ll_me_user);
        return next(main);
    }

    /** The login page of a freshly started app. */
    public static LoginPageActivity openLogin() throws Exception {
        return openLogin(startApp());
    }

    public static void logIn(LoginPageActivity login, String account, String password) throws Exception {
        type(login.getWindow().getDecorView(), R.id.et_account, account);
        type(login.getWindow().getDecorView(), R.id.et_password, password);
        tap(login.getWindow().getDecorView(), R.id.tv_login);
    }

    /** Starts the app and logs in through the me tab's login page, as a user does; returns the main screen. */
    public static MainActivity startLoggedIn(String account, String password) throws Exception {
        MainActivity main = startApp();
        LoginPageActivity login = openLogin(main);
        logIn(login, account, password);
        waitFor(login::isFinishing);
        return main;
    }

    public static void tap(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The texts a user sees on a window, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    public static List<String> visibleTexts(Dialog dialog) {
        return visibleTexts(dialog.getWindow().getDecorView());
    }

    /**
     * Draws a screen as a phone shows it, with its dialog on top while one is showing, into a PNG file (the test
     * class needs {@code @GraphicsMode(NATIVE)}).
     */
    public static File screenshot(Activity activity, String path) throws IOException {
        int width = 1080;
        int height = 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            canvas.drawARGB(96, 0, 0, 0);
            View decor = dialog.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            canvas.save();
            canvas.translate(width / 20f, (height - decor.getMeasuredHeight()) / 2f);
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
            decor.draw(canvas);
            canvas.restore();
        }
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }
}
