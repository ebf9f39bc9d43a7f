/*
 * Runs NSdk on the qipabt adapter QiPaBTNsdk, chosen by useChannel before every test, and reads
 * results from the listeners and from SuperHelper: 10 for init, 20 with a super_ uid for login, 31
 * then 30 for pay, 60 for account switch, 50 and 51 for exit. SuperHelper also records the last
 * lifecycle step, which shows whether NSdk forwarded a call.
 */
package com.sy.nsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.supersdk.presenter.SuperHelper;
import com.sy.nsdk.bean.NSLoginResult;
import com.sy.nsdk.qipabt.v2_9_0.QiPaBTNsdk;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

/** The qipabt adapter, named for both component types as a qipabt sdkconf.xml would. */
public class QiPaBTChannelTest extends NSdkTestCase {

    private final SuperHelper helper = SuperHelper.geApi();

    @Before
    public void useQiPaBT() throws Exception {
        useChannel(QiPaBTNsdk.class);
    }

    @Test
    public void initLoginAndRoleInfoRunThroughSuperHelper() throws Exception {
        NSdk sdk = init();
        assertEquals(List.of(10), initHeard.codes);
        assertTrue(sdk.sdkComponent instanceof QiPaBTNsdk);
        Heard<NSLoginResult> heard = login();
        assertEquals(List.of(20), heard.codes);
        assertTrue(heard.last().uid.startsWith("super_"));
        sdk.submitGameInfo(activity, SyChannelTest.role(heard.last().uid));
        // The adapter still reports the role to the backend, keyed by roleId r1.
        waitFor(() -> backend.getRole("r1") != null);
    }

    @Test
    public void payIsUnpaidUntilTheTestSetsItPaid() throws Exception {
        init();
        Heard<String> heard = new Heard<>();
        NSdk.getInstance().pay(activity, PayTest.payInfo(), heard);
        // One listener hears both orders, so waiting for one code and then for two keeps them in
        // order.
        waitFor(() -> heard.codes.size() == 1);
        // From here the helper reports orders as paid.
        helper.setPaySuccess(true);
        NSdk.getInstance().pay(activity, PayTest.payInfo(), heard);
        waitFor(() -> heard.codes.size() == 2);
        assertEquals(List.of(31, 30), heard.codes);
    }

    @Test
    public void accountSwitchGives60() throws Exception {
        NSdk sdk = init();
        Heard<String> heard = new Heard<>();
        sdk.setAccountSwitchListener(heard);
        sdk.accountSwitch(activity);
        assertEquals(List.of(60), heard.codes);
    }

    @Test
    public void exitThroughEndGameGives50And51() throws Exception {
        NSdk sdk = init();
        assertEquals(List.of(50, 51), exitConfirmedThenCancelled(sdk));
    }

    @Test
    public void lifecycleReachesSuperHelperOnlyAfterInit() throws Exception {
        NSdk sdk = NSdk.getInstance();
        helper.activity_start();
        // Before init NSdk does not forward onStop, so the step set directly on the helper
        // remains.
        sdk.onStop(activity);
        assertEquals("start", helper.getLastStep());
        init();
        sdk.onPause(activity);
        assertEquals("pause", helper.getLastStep());
        sdk.onResume(activity);
        assertEquals("resume", helper.getLastStep());
        sdk.onRequestPermissionsResult(activity, 1, new String[0], new int[0]);
        assertEquals("requestPermissionsResult", helper.getLastStep());
        sdk.onDestroy(activity);
        assertEquals("destroy", helper.getLastStep());
    }
}
