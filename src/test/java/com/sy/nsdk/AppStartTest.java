/*
 * Checks startup wiring on a fresh SDK. The splash requests sensor-landscape orientation and
 * forwards to GameActivity. The config loader decodes the channel, version, app and endpoint
 * values. NSdkApplication forwards attach and create to an application proxy named in meta-data.
 */
package com.sy.nsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.supersdk.application.SuperApplication;
import com.sy.game.GameActivity;
import com.sy.nsdk.qipabt.v2_9_0.QiPaBTApplication;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends NSdkTestCase {

    @Test
    public void splashOpensTheGameInConfiguredOrientation() {
        NSdkSplashActivity splash = Robolectric.buildActivity(NSdkSplashActivity.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, splash.getRequestedOrientation());
        // Three seconds of looper time pass before the next started activity is read, and by then
        // the splash must also be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configValuesAreDecoded() throws Exception {
        // Loading the config through the base-class activity fills the values that the NSdk
        // getters and AppConfig read back.
        ConfigLoader.getInstance().init(activity);
        NSdk sdk = NSdk.getInstance();
        assertEquals("7", sdk.getChannelId());
        assertEquals("0", sdk.getSubChannelId());
        assertEquals("1.0.4", sdk.getSdkVersion());
        assertEquals("10001", sdk.getAppId());
        assertEquals("nsdk-demo-key", ConfigLoader.getInstance().config.get("appkey"));
        assertEquals("2001", ConfigLoader.getInstance().config.get("cpid"));
        assertEquals("demo", ConfigLoader.getInstance().config.get("gamekey"));
        assertEquals("http://127.0.0.1:18080/login", AppConfig.getLoginUrl());
        assertEquals("http://127.0.0.1:18080/rest/pay/sign/gateway", AppConfig.getPayUrl());
    }

    @Test
    public void applicationProxyFromMetaDataGetsAttachAndCreate() throws Exception {
        // Writes the proxy class name into the app's meta-data under NSdkAppProxySY before the
        // application attaches, so NSdk builds that proxy.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("NSdkAppProxySY", QiPaBTApplication.class.getName());
        NSdkApplication app = new NSdkApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication());
        SuperApplication proxy = (SuperApplication) NSdk.getInstance().appProxy;
        // attachBaseContext must reach the proxy with the same base context; onCreate then moves
        // the proxy's last step to create.
        assertEquals("attach", proxy.getLastStep());
        assertEquals(RuntimeEnvironment.getApplication(), proxy.getBaseContext());
        app.onCreate();
        assertEquals("create", proxy.getLastStep());
    }
}
