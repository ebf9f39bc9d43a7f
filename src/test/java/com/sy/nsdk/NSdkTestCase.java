package com.sy.nsdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.supersdk.presenter.SuperHelper;
import com.sy.game.GameActivity;
import com.sy.nsdk.backend.NSdkBackend;
import com.sy.nsdk.bean.NSAppInfo;
import com.sy.nsdk.bean.NSLoginResult;
import com.sy.sdk.SySDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Fresh SDK singletons, the back-end stand-in on the shipped address and a running activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class NSdkTestCase {

    protected NSdkBackend backend;
    protected Activity activity;
    /**
     * Shared init listener, so tests can read every init code after calling init().
     */
    protected final Heard<String> initHeard = new Heard<>();

    /** A game listener that keeps every code and result it hears. */
    public static class Heard<T> implements NSdkListener<T> {
        public final List<Integer> codes = new ArrayList<>();
        public final List<T> results = new ArrayList<>();

        @Override
        public void callback(int code, T result) {
            codes.add(code);
            results.add(result);
        }

        /**
         * Throws IndexOutOfBoundsException if nothing has been heard yet.
         */
        public T last() {
            return results.get(results.size() - 1);
        }
    }

    @Before
    public void setUpSdk() throws Exception {
        // Clearing first means each test starts with no state left over from an earlier test.
        resetSingletons();
        SySDK.getInstance().setPayResult(501);
        SySDK.getInstance().logout();
        SuperHelper.geApi().setPaySuccess(false);
        backend = new NSdkBackend(18080, GameActivity.APP_KEY);
        backend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The next test's application must not meet this test's SDK state. */
    @After
    public void tearDownSdk() throws Exception {
        backend.stop();
        resetSingletons();
    }

    protected static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] {NSdk.class, ConfigLoader.class, PluginManager.class,
                SdkComponentDispatcher.class, NSdkExt.class}) {
            // Each listed class must have a static field named instance; nulling it makes the next
            // getInstance create a fresh object.
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Names the adapter class for both component types, as sdkconf.xml would. */
    protected void useChannel(Class<?> adapter) throws Exception {
        ConfigLoader.getInstance().init(activity);
        // The keys are the SdkType names; the config is loaded first, then both entries point at
        // the adapter class.
        PluginManager.getInstance().pluginClasses.put("sdk", adapter.getName());
        PluginManager.getInstance().pluginClasses.put("activity", adapter.getName());
    }

    protected NSdk init(String appKey) throws Exception {
        NSAppInfo appInfo = new NSAppInfo();
        appInfo.appId = GameActivity.APP_ID;
        // The id is always the game's APP_ID while the key varies, so a test can pass a key other
        // than the one the back end was started with.
        appInfo.appKey = appKey;
        NSdk.getInstance().init(activity, appInfo, initHeard);
        return NSdk.getInstance();
    }

    protected NSdk init() throws Exception {
        return init(GameActivity.APP_KEY);
    }

    protected Heard<NSLoginResult> login() throws Exception {
        Heard<NSLoginResult> heard = new Heard<>();
        NSdk.getInstance().login(activity, heard);
        // Waits until at least one login callback has arrived, or fails after about five seconds.
        waitFor(() -> !heard.codes.isEmpty());
        return heard;
    }

    /** Exits twice through the channel's dialog: first its positive button, then its negative. */
    protected List<Integer> exitConfirmedThenCancelled(NSdk sdk) throws Exception {
        Heard<Void> heard = new Heard<>();
        // Each round opens a new dialog, clicks one button and idles the looper so the listener
        // hears the result; the returned codes hold both rounds in order.
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            sdk.exit(activity, heard);
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return heard.codes;
    }

    /** Runs the main looper until the condition holds (replies come from request threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // 500 rounds of idling plus a 10 ms sleep bound the wait to roughly five seconds of real
        // time.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Runs the main looper for a while, for replies that must show nothing. */
    protected static void settle() throws InterruptedException {
        // About half a second of idling, long enough for a reply that should show nothing to
        // arrive.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
