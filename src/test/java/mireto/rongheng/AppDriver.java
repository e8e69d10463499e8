package mireto.rongheng;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import rx.plugins.RxJavaHooks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import mireto.rongheng.activity.MainActivity;
import mireto.rongheng.activity.loginadvertising.GuideActivity;
import mireto.rongheng.activity.loginadvertising.SplashActivity;
import mireto.rongheng.activity.mepage.loginpage.LoginPageActivity;
import mireto.rongheng.utils.DialogUtil;
import mireto.rongheng.utils.SPCacheUtils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Acts on the app as a user does: opens the screens it starts, waits for the server's replies, reads the screen. */
public final class AppDriver {

    /** Work the app hands to other threads (its requests on RxJava's io threads, its AsyncTasks), counted till done. */
    private static final AtomicInteger working = new AtomicInteger();
    /** RxJava's io threads, as many as there is work. */
    private static final Executor requests = counting(Executors.newCachedThreadPool(AppDriver::worker));
    /** AsyncTasks run one after another, as AsyncTask.execute() runs them. */
    private static final Executor serial = counting(Executors.newSingleThreadExecutor(AppDriver::worker));
    /** The threads there were when the test's app process started. */
    private static Set<Thread> earlier = new HashSet<>();

    private AppDriver() {
    }

    private static Thread worker(Runnable task) {
        Thread thread = new Thread(task, "app-worker");
        thread.setDaemon(true);
        return thread;
    }

    private static Executor counting(ExecutorService threads) {
        return task -> {
            working.incrementAndGet();
            threads.execute(() -> {
                try {
                    task.run();
                } finally {
                    working.decrementAndGet();
                }
            });
        };
    }

    /**
     * A new app process: its requests and AsyncTasks run on counted threads, so that quit() can wait for them; the
     * last process's loading dialog, whose window quit() took away, is gone with it.
     */
    static void newProcess() {
        ReflectionHelpers.setStaticField(DialogUtil.class, "progressDialog", null);
        RxJavaHooks.setOnIOScheduler(scheduler -> rx.schedulers.Schedulers.from(requests));
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io.reactivex.schedulers.Schedulers.from(requests));
        ShadowPausedAsyncTask.overrideExecutor(serial);
        earlier = new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    /**
     * The threads the app started for a job of their own ("Thread-n"), still at it: not idle waiting for work. A
     * disconnected socket's last poll, which its server may hold open, is no job.
     */
    private static List<Thread> jobs() {
        List<Thread> jobs = new ArrayList<>();
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (!earlier.contains(thread) && thread.getName().matches("Thread-\\d+") && thread.getState() != Thread.State.WAITING
                    && !java.util.Arrays.toString(entry.getValue()).contains("engineio.client.transports.PollingXHR")) {
                jobs.add(thread);
            }
        }
        return jobs;
    }

    /**
     * Runs the main thread until the work the app handed to other threads is done and what it posted back has run;
     * when ended is asked, also until the threads it started for jobs of their own have ended (a connected socket's never do).
     */
    static void settle(boolean ended) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (working.get() > 0 || (ended ? !jobs().isEmpty() : !ShadowLooper.shadowMainLooper().isIdle())) {
            if (System.currentTimeMillis() > end) {
                StringBuilder threads = new StringBuilder();
                for (Thread job : jobs()) {
                    threads.append("\n").append(job.getName()).append(java.util.Arrays.toString(job.getStackTrace()));
                }
                throw new AssertionError("the app still works after the test: " + working.get() + " tasks, threads " + threads);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Ends the app as its process ends, so that nothing of one test reaches the next: the replies of its requests come
     * in, every screen goes through the rest of its life (its listeners, sockets and timers with it), every window
     * goes, and what the closing screens started is done. Each test class calls it after each test.
     */
    public static void quit() throws InterruptedException {
        settle(false);
        for (Activity activity : new ArrayList<>(ReflectionHelpers.<Set<Activity>>getStaticField(MyApplication.class, "mSet"))) {
            activity.finish();
            if (ReflectionHelpers.<Boolean>getField(activity, "mResumed")) {
                ReflectionHelpers.callInstanceMethod(activity, "performPause");
            }
            if (!ReflectionHelpers.<Boolean>getField(activity, "mStopped")) {
                ReflectionHelpers.callInstanceMethod(activity, "performStop",
                        ReflectionHelpers.ClassParameter.from(boolean.class, true),
                        ReflectionHelpers.ClassParameter.from(String.class, "quit"));
            }
            ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(activity);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (View window : new ArrayList<>(ReflectionHelpers.<List<View>>getField(windows, "mViews"))) {
            windows.removeView(window, true);
        }
        MyApplication.disconnectSocket();
        settle(true);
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

    /**
     * Waits until an image view shows the picture a server serves, as Glide scales it (the same colour in the middle),
     * and fails if it does not; the test needs {@code @GraphicsMode(NATIVE)}.
     */
    public static void assertShows(byte[] picture, ImageView view) throws InterruptedException {
        Bitmap served = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        BooleanSupplier shows = () -> view.getDrawable() instanceof BitmapDrawable
                && middle(((BitmapDrawable) view.getDrawable()).getBitmap()) == middle(served);
        waitFor(shows);
        assertTrue("the picture is not shown", shows.getAsBoolean());
    }

    private static int middle(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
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
