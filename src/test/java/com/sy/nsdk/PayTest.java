/*
 * Drives NSdk.pay against the local test backend and checks the codes each listener hears: 30 for
 * a paid order, 31 for one that is unpaid, refused or malformed, and 32 when the player leaves the
 * H5 page. Field checks fail early with a toast and no callback. With backend.setH5Pay(true) the
 * order opens NsdkH5WebView instead, and the tests build that activity from the started intent and
 * drive it through its JsBridge and webClient. AppConfig.signBaseUrl and serverBaseUrl are static,
 * so redirecting them affects every later order in that test.
 */
package com.sy.nsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.alipay.sdk.app.PayTask;
import com.sun.net.httpserver.HttpServer;
import com.sy.nsdk.bean.NSPayInfo;
import com.sy.nsdk.util.DeviceInfo;
import com.sy.sdk.SySDK;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends NSdkTestCase {

    /**
     * A complete order that every test starts from: all strings are non-empty and price is
     * non-zero, so it passes the checks that emptyFieldsShowTheirToastAndOrderNothing trips one
     * field at a time. QiPaBTChannelTest reuses it.
     */
    static NSPayInfo payInfo() {
        NSPayInfo info = new NSPayInfo();
        info.gameName = "剑侠";
        info.productId = "p1";
        info.productName = "元宝";
        info.productDesc = "60元宝";
        info.uid = "u1";
        info.roleId = "r1";
        info.roleName = "剑客";
        info.serverName = "区服一";
        info.price = 600;
        info.ratio = 10;
        info.buyNum = 1;
        info.coinNum = 60;
        info.serverId = 1;
        info.roleLevel = 10;
        return info;
    }

    /**
     * Returns the listener at once; the result may come later, so callers follow with waitFor or
     * settle.
     */
    private Heard<String> pay(NSPayInfo info) throws Exception {
        Heard<String> heard = new Heard<>();
        NSdk.getInstance().pay(activity, info, heard);
        return heard;
    }

    @Test
    public void emptyFieldsShowTheirToastAndOrderNothing() throws Exception {
        init();
        NSPayInfo info = payInfo();
        info.productName = "";
        Heard<String> heard = pay(info);
        // Read right after pay with no wait, so the empty-field check and its toast run on the
        // calling thread.
        assertEquals("productName不能为空", ShadowToast.getTextOfLatestToast());
        info = payInfo();
        info.price = 0;
        pay(info);
        assertEquals("price传值不能为0", ShadowToast.getTextOfLatestToast());
        // Lets pending work finish, so an empty list means no callback ever came, not just none
        // yet.
        settle();
        assertTrue(heard.codes.isEmpty());
    }

    @Test
    public void orderReachesTheChannelUnpaidThenPaid() throws Exception {
        init();
        Heard<String> unpaid = pay(payInfo());
        waitFor(() -> !unpaid.codes.isEmpty());
        assertEquals(List.of(31), unpaid.codes);
        assertEquals(DeviceInfo.getIpAddress(activity), backend.getLastSign().getString("ip"));
        // From here the channel reports the next order as paid, which the 30 below relies on.
        SySDK.getInstance().setPayResult(500);
        Heard<String> paid = pay(payInfo());
        waitFor(() -> !paid.codes.isEmpty());
        assertEquals(List.of(30), paid.codes);
    }

    @Test
    public void orderReplyNot200OrWithoutItsKeysGives31() throws Exception {
        init();
        // A path the backend does not serve, so the order request gets a reply other than 200.
        AppConfig.signBaseUrl = backend.getBaseUrl() + "/none";
        Heard<String> notFound = pay(payInfo());
        waitFor(() -> !notFound.codes.isEmpty());
        assertEquals(List.of(31), notFound.codes);

        // Port 0 lets the system pick a free port; every path is answered with 200 and an empty
        // JSON object, a successful reply without the keys an order needs.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", ex -> {
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        empty.start();
        try {
            AppConfig.signBaseUrl = "http://127.0.0.1:" + empty.getAddress().getPort();
            Heard<String> noKeys = pay(payInfo());
            waitFor(() -> !noKeys.codes.isEmpty());
            assertEquals(List.of(31), noKeys.codes);
            // The raw reply body reaches the listener as the message.
            assertEquals("{}", noKeys.last());
        } finally {
            empty.stop(0);
        }
    }

    /**
     * Switches the backend to H5 pay, places an order and waits until an activity start is queued;
     * peek leaves it queued and getNext then takes it. setup() runs the page through create, start
     * and resume.
     */
    private ActivityController<NsdkH5WebView> openH5Page(Heard<String> heard) throws Exception {
        backend.setH5Pay(true);
        NSdk.getInstance().pay(activity, payInfo(), heard);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getStringExtra("url").startsWith(backend.getBaseUrl() + "/pay/page?order="));
        return Robolectric.buildActivity(NsdkH5WebView.class, intent).setup();
    }

    @Test
    public void h5OrderRefusedOrUnreachableGives31() throws Exception {
        init("not-the-games-key"); // the gateway refuses the page order's sign
        backend.setH5Pay(true);
        Heard<String> refused = pay(payInfo());
        waitFor(() -> !refused.codes.isEmpty());
        assertEquals("sign error", refused.last());
        // H5 orders are placed through serverBaseUrl, so pointing it at a path the backend does
        // not serve makes the order unreachable.
        AppConfig.serverBaseUrl = backend.getBaseUrl() + "/none";
        Heard<String> unreachable = pay(payInfo());
        waitFor(() -> !unreachable.codes.isEmpty());
        assertEquals(List.of(31), refused.codes);
        assertEquals(List.of(31), unreachable.codes);
    }

    @Test
    public void h5PayPageKeepsItsLoadOnRotation() throws Exception {
        init();
        ActivityController<NsdkH5WebView> controller = openH5Page(new Heard<>());
        NsdkH5WebView page = controller.get();
        ProgressDialog loading = page.h5ProgressDialog;
        Configuration rotated = new Configuration(page.getResources().getConfiguration());
        // Flips whichever orientation is current, so the change is real on either default.
        rotated.orientation = rotated.orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(rotated);
        // Robolectric recreates the activity on a configuration change unless the page declares it
        // handles that change, so these hold only if the page stays the same object and keeps its
        // loading dialog.
        assertSame(page, controller.get());
        assertSame(loading, page.h5ProgressDialog);
    }

    @Test
    public void h5PayPageCallbackGives30AndCloses() throws Exception {
        init();
        Heard<String> heard = new Heard<>();
        NsdkH5WebView page = openH5Page(heard).get();
        // The page registers its bridge under the JavaScript name webview; calling its methods
        // directly acts as the page script would.
        JsBridge bridge = (JsBridge) shadowOf(page.h5WebView).getJavascriptInterface("webview");
        // A callback code of 200 gives 30 and finishes the page.
        bridge.callback("200", "");
        assertEquals(List.of(30), heard.codes);
        assertTrue(page.isFinishing());
    }

    @Test
    public void h5PayPageBackAndBackKeyGive32() throws Exception {
        init();
        Heard<String> heard = new Heard<>();
        NsdkH5WebView page = openH5Page(heard).get();
        JsBridge bridge = (JsBridge) shadowOf(page.h5WebView).getJavascriptInterface("webview");
        // A type is set first; after it the back key and bridge.back() each give 32, so the list
        // holds two.
        bridge.type("12");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        bridge.back();
        assertEquals(List.of(32, 32), heard.codes);
        assertTrue(page.isFinishing());
    }

    @Test
    public void h5PageRoutesAlipayLinksToPayTaskAndLoadsOthers() throws Exception {
        init();
        NsdkH5WebView page = openH5Page(new Heard<>()).get();
        String loaded = shadowOf(page.h5WebView).getLastLoadedUrl();
        String alipay = "alipays://platformapi/startApp?appId=20000067&url=x";
        // An alipays link is taken from the WebView and handed to PayTask, so the WebView's last
        // loaded url stays the page url.
        assertTrue(page.webClient.shouldOverrideUrlLoading(page.h5WebView, alipay));
        assertEquals(alipay, PayTask.lastUrl);
        assertEquals(loaded, shadowOf(page.h5WebView).getLastLoadedUrl());
        String other = backend.getBaseUrl() + "/pay/page?order=2";
        // Other urls load in the WebView; PayTask.lastUrl is static and may hold an earlier test's
        // url, hence a not-equal check rather than a null one.
        page.webClient.shouldOverrideUrlLoading(page.h5WebView, other);
        assertEquals(other, shadowOf(page.h5WebView).getLastLoadedUrl());
        assertNotEquals(other, PayTask.lastUrl);
    }
}
