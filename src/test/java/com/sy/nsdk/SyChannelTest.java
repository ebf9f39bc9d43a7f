/*
 * Runs NSdk on the sysdk adapter SyNSdk against the test backend and checks the codes each
 * listener hears: 10 and 11 for init, 20 and 21 for login, 60 for account switch, 50 and 51 for
 * exit. Role reports, announcements and channel strings are checked on the backend and on the
 * shown views. The delegation tests skip init and put a RecordingPlatform straight into
 * NSdk.getInstance().sdkComponent, so they see exactly what NSdk hands the channel; NSdkExt
 * reaches the extension through that same component.
 */
package com.sy.nsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sy.nsdk.bean.NSLoginResult;
import com.sy.nsdk.bean.NSAppInfo;
import com.sy.nsdk.bean.NSRoleInfo;
import com.sy.nsdk.exception.NSdkException;
import com.sy.nsdk.pay.BasePayment;
import com.sy.nsdk.pay.ExtComponent;
import com.sy.nsdk.stats.Stats;
import com.sy.nsdk.sysdk.v1_0_4.SyNSdk;
import com.sy.nsdk.ui.TransparentDialog;
import com.sy.sdk.SySDK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sysdk adapter that the shipped sdkconf.xml names, run through NSdk. */
public class SyChannelTest extends NSdkTestCase {

    @Test
    public void initAnswers10AndFailsWith11WithoutAppKey() throws Exception {
        init();
        assertEquals(List.of(10), initHeard.codes);
        // Clears the initialised instances so init runs afresh; initHeard keeps its codes, which
        // is why the list grows.
        resetSingletons();
        init(null);
        assertEquals(List.of(10, 11), initHeard.codes);
        ((SyNSdk) NSdk.getInstance().sdkComponent).login(activity); // the channel inits again first
        assertEquals(List.of(10, 11, 11), initHeard.codes);
        // The failed init stops the login, so the channel stays logged out.
        assertFalse(SySDK.getInstance().isLoggedIn());
    }

    @Test
    public void initArgumentErrorsThrow() {
        NSdk sdk = NSdk.getInstance();
        try {
            // A null app info and a null listener each throw at once, before any listener is
            // called.
            sdk.init(activity, null, initHeard);
            fail();
        } catch (NSdkException expected) {
            assertTrue(initHeard.codes.isEmpty());
        }
        try {
            sdk.init(activity, new NSAppInfo(), null);
            fail();
        } catch (NSdkException expected) {
            assertTrue(initHeard.codes.isEmpty());
        }
    }

    @Test
    public void loginGivesTheBackEndsUidAndSid() throws Exception {
        init();
        Heard<NSLoginResult> heard = login();
        assertEquals(List.of(20), heard.codes);
        assertEquals("u1", heard.last().uid);
        // The sid comes from the backend; only its length is checked.
        assertEquals(36, heard.last().sid.length());
        assertTrue(SySDK.getInstance().isLoggedIn());
    }

    @Test
    public void loginRefusedByTheBackEndGives21() throws Exception {
        // A wrong key makes the backend refuse the login, so the result carries 21 and no uid.
        init("not-the-games-key");
        Heard<NSLoginResult> heard = login();
        assertEquals(List.of(21), heard.codes);
        assertNull(heard.last().uid);
    }

    @Test
    public void loginBeforeInitCallsNothing() throws Exception {
        Heard<NSLoginResult> heard = new Heard<>();
        // Before init the call is dropped; settle lets pending work run, so the empty list means
        // nothing was ever called.
        NSdk.getInstance().login(activity, heard);
        settle();
        assertTrue(heard.codes.isEmpty());
    }

    @Test
    public void accountSwitchGives60ThenANewLogin() throws Exception {
        NSdk sdk = init();
        Heard<NSLoginResult> loginHeard = login();
        Heard<String> switchHeard = new Heard<>();
        sdk.setAccountSwitchListener(switchHeard);
        sdk.onResume(activity); // a returning activity clears the busy flag
        sdk.accountSwitch(activity);
        assertEquals(List.of(60), switchHeard.codes);
        // The switch starts a new login, whose 20 reaches the listener from the first login.
        waitFor(() -> loginHeard.codes.size() == 2);
        assertEquals(List.of(20, 20), loginHeard.codes);
    }

    @Test
    public void exitDialogGives50OnExitAnd51OnCancel() throws Exception {
        NSdk sdk = init();
        assertEquals(List.of(50, 51), exitConfirmedThenCancelled(sdk));
    }

    @Test
    public void logoutEndsTheChannelLogin() throws Exception {
        NSdk sdk = init();
        login();
        sdk.logout(activity);
        assertFalse(SySDK.getInstance().isLoggedIn());
    }

    @Test
    public void announcementShowsAfterLoginAndResume() throws Exception {
        backend.setAnnouncement("维护公告", "今晚十点维护");
        NSdk sdk = init();
        // Before login a resume shows no announcement.
        sdk.onResume(activity);
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        login();
        // After login the next resume shows the backend's announcement as an alert with its title
        // and message.
        sdk.onResume(activity);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("维护公告", dialog.getTitle().toString());
        assertEquals("今晚十点维护", dialog.getMessage().toString());
        Dialog notice = null;
        // Keeps the last TransparentDialog shown; its content view holds fixed heading and body
        // text as its first two TextViews.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            notice = shown instanceof TransparentDialog ? shown : notice;
        }
        ViewGroup view = (ViewGroup) ((ViewGroup) notice.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("公告", ((TextView) view.getChildAt(0)).getText().toString());
        assertEquals("公告内容", ((TextView) view.getChildAt(1)).getText().toString());
        // Showing the announcement clears the pending flag.
        assertFalse(sdk.announcementPending);
    }

    @Test
    public void roleInfoReachesBackEndAndRealNameRecord() throws Exception {
        NSdk sdk = init();
        String uid = login().last().uid;
        NSRoleInfo role = role(uid);
        sdk.submitGameInfo(activity, role);
        // Role and real-name records are written asynchronously; the real-name one is keyed by
        // channel id 7, an underscore and the uid.
        waitFor(() -> backend.getRole("r1") != null && backend.getRealName("7_" + uid) != null);
        assertEquals("区服一", backend.getRole("r1").getString("serverName"));
        // The role carries the full channel string that getChannel returns.
        assertEquals("7@0@10001", backend.getRole("r1").getString("channel"));
        assertEquals("0", backend.getRealName("7_" + uid).getString("identity"));
    }

    @Test
    public void roleInfoWithoutZoneIdSendsNothing() throws Exception {
        NSdk sdk = init();
        NSRoleInfo role = role("u9");
        // An empty zoneId is stopped with a toast; settle then shows no role was sent later.
        role.zoneId = "";
        sdk.submitGameInfo(activity, role);
        assertEquals("zoneId传值不能为空", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(backend.getRole("r1"));
    }

    /**
     * A valid role keyed by roleId r1, the id the backend lookups use; QiPaBTChannelTest reuses
     * it.
     */
    static NSRoleInfo role(String uid) {
        NSRoleInfo role = new NSRoleInfo();
        role.uid = uid;
        role.roleId = "r1";
        role.roleName = "剑客";
        role.zoneId = "1";
        role.zoneName = "区服一";
        role.roleLevel = "10";
        role.roleVIP = "0";
        role.dataType = "1";
        return role;
    }

    @Test
    public void channelInfoComesFromConfigExtensionAndDevice() throws Exception {
        NSdk sdk = init();
        // The channel string joins the channel id, the sub-channel id and a third part with @.
        assertEquals("7@0@10001", sdk.getChannel());
        assertEquals("7", sdk.getChannelId());
        assertEquals("0", sdk.getSubChannelId());
        assertEquals("1.0.4", sdk.getSdkVersion());
        // The limit -1 keeps trailing empty fields, so the count stays 5 even when the last parts
        // are blank; repeated calls must give the same string.
        String[] ext = sdk.getExt(activity).split("\\|", -1);
        assertEquals(5, ext.length);
        assertEquals("7", ext[0]);
        assertEquals(sdk.getExt(activity), sdk.getExt(activity));
    }

    /** A platform that records what NSdk hands it, for the calls the sysdk adapter leaves empty. */
    static class RecordingPlatform extends BasePayment {
        /**
         * Only showToolBar, hideToolBar and platform add entries, in call order; init, login,
         * logout and startPay do nothing.
         */
        final List<String> calls = new ArrayList<>();

        RecordingPlatform(ExtComponent ext) {
            // A null extension models a channel without one, as vipInfoWithoutExtensionGives41
            // uses.
            extComponent = ext;
        }

        @Override
        public void init(android.app.Activity activity, java.util.Map<String, String> params) {
        }

        @Override
        public void login(android.app.Activity activity) {
        }

        @Override
        public void logout(android.app.Activity activity) {
        }

        @Override
        public void showToolBar(android.app.Activity activity) {
            calls.add("show");
        }

        @Override
        public void hideToolBar(android.app.Activity activity) {
            calls.add("hide");
        }

        @Override
        public void platform(android.app.Activity activity) {
            calls.add("platform");
        }

        @Override
        protected void startPay(android.app.Activity activity, com.sy.nsdk.bean.NSPayInfo payinfo, String id, String sign) {
        }
    }

    @Test
    public void toolBarAndPlatformGoToTheChannel() {
        RecordingPlatform platform = new RecordingPlatform(null);
        // Set directly with no init, so the calls reach this platform and nothing else.
        NSdk.getInstance().sdkComponent = platform;
        NSdk.getInstance().showToolBar(activity);
        NSdk.getInstance().hideToolBar(activity);
        NSdk.getInstance().platform(activity);
        assertEquals(List.of("show", "hide", "platform"), platform.calls);
    }

    @Test
    public void vipInfoGoesToTheExtensionAndItsAnswerToTheGame() throws Exception {
        List<String> asked = new ArrayList<>();
        NSdk.getInstance().sdkComponent = new RecordingPlatform(new ExtComponent() {
            @Override
            public void vipinfo(android.app.Activity activity, String data) {
                asked.add(data);
            }
        });
        Heard<String> heard = new Heard<>();
        NSdkExt.getInstance().getVipInfo(activity, "vip?", heard);
        assertEquals(List.of("vip?"), asked);
        // NSdkExt keeps the listener from getVipInfo and passes it the data sent back here.
        NSdkExt.getInstance().getVipInfoCallBack(40, "vip3");
        assertEquals("vip3", heard.last());
    }

    @Test
    public void vipInfoWithoutExtensionGives41() throws Exception {
        // With no extension, getVipInfo answers 41 at once.
        NSdk.getInstance().sdkComponent = new RecordingPlatform(null);
        Heard<String> heard = new Heard<>();
        NSdkExt.getInstance().getVipInfo(activity, "vip?", heard);
        assertEquals(List.of(41), heard.codes);
    }

    @Test
    public void statsCountForegroundTimeOnly() {
        NSdk sdk = NSdk.getInstance();
        long before = Stats.getPlayTime();
        // onResume starts the foreground count; idleFor advances Robolectric's clock by 5 s, and
        // onPause adds that span.
        sdk.onResume(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        sdk.onPause(activity);
        // The 7 s spent paused, and a second onPause with no resume between, add nothing, so the
        // total is 5000 ms rather than 12000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        sdk.onPause(activity);
        assertEquals(5000, Stats.getPlayTime() - before);
    }
}
