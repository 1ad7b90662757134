/*
 * Drives MainActivity under Robolectric and talks to it the way the game page does. callFromPage
 * sends a named call with a message, and the replies are read back from getSentToPage. Most
 * replies are base64 JSON sent as callJSNativeFunc, which reply decodes; GetNativeInfo answers
 * with plain JSON instead. Sign-in and exit go through AlertDialogs that the test fills and
 * clicks. Channel orders and role reports are checked on the QuickSDK log tag. State that outlives
 * a test, namely an open session and the Payment singleton's paid flag, is undone in signOut after
 * each one.
 */
package com.welvitro.tbc311552;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quicksdk.Payment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts MainActivity as the app does and plays the game page through the Egret stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The role JSON is left open at the end so each test can append its own fields and the closing
     * brace; ROLE + "}" is a role with no dataType.
     */
    private static final String ROLE = "{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"serverId\":\"s1\",\"serverName\":\"S1\","
            + "\"roleLevel\":\"10\",\"roleVip\":\"2\",\"combatNum\":\"999\"";

    private MainActivity activity;
    private EgretNativeAndroid page;
    /**
     * Set by login and cleared by tests that log out themselves, so signOut logs out only a
     * session that is still open.
     */
    private boolean signedIn;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the channel has already had its lifecycle
        // calls when each test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = EgretNativeAndroid.of(activity);
    }

    @After
    public void signOut() {
        if (signedIn) {
            // Logging out here keeps a session from carrying into the next test.
            page.callFromPage("SDKLogoutNative", "");
        }
        // Payment is a process-wide singleton, so a paid flag left set by one test would make the
        // next test's orders succeed.
        Payment.getInstance().setPaid(false);
    }

    /** The reply sent to the page fromEnd replies before the last one, decoded. */
    private JSONObject reply(int fromEnd) throws Exception {
        List<String[]> sent = page.getSentToPage();
        // fromEnd 0 is the last message. With three messages sent, fromEnd 1 picks index 3 - 1 - 1
        // = 1, the second one.
        String[] reply = sent.get(sent.size() - 1 - fromEnd);
        assertEquals("callJSNativeFunc", reply[0]);
        // The reply must be base64 of UTF-8 JSON; otherwise decoding or parsing throws and the
        // test fails.
        return new JSONObject(new String(Base64.decode(reply[1], Base64.DEFAULT), StandardCharsets.UTF_8));
    }

    private JSONObject lastReply() throws Exception {
        return reply(0);
    }

    private AlertDialog dialog() {
        // The newest dialog shown, which is the one the preceding call opened.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling the main looper runs whatever the click posted, so the reply is sent before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject login(String name) throws Exception {
        page.callFromPage("SDKLoginNative", "");
        // The dialog's custom view is an EditText; the name typed into it is the one the channel
        // user signs in with.
        AlertDialog dialog = dialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        // Marked signed in even when the name is refused; a test that expects failure clears the
        // flag itself.
        signedIn = true;
        return lastReply();
    }

    private String roleReport(String message) {
        // The log is cleared first so that get(0) is this call's report. No QuickSDK line means
        // nothing was reported, which is returned as null.
        ShadowLog.clear();
        page.callFromPage("SDKRoleDataNative", message);
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("QuickSDK");
        return reports.isEmpty() ? null : reports.get(0).msg;
    }

    @Test
    public void sdkInitFromShippedConfigStartsTheGame() {
        // The game URL is built from the shipped channel config, with the platform name and ids
        // added as query parameters.
        assertEquals("https://cdn.game.example/publish/c311/index.html?pf=NorsaDexSdk&pfid=552&lzGameId=552", page.getUrl());
        FrameLayout root = page.getRootFrameLayout();
        // The Egret root layout must be the content view's first child, with the loading image as
        // its own first child.
        assertSame(root, ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0));
        ImageView loading = (ImageView) root.getChildAt(0);
        // getIdentifier returns 0 for a missing resource, so this check proves the splash drawable
        // is packaged before its id is compared.
        int splash = activity.getResources().getIdentifier("splash", "drawable", activity.getPackageName());
        assertTrue(splash != 0);
        assertEquals(splash, shadowOf(loading.getDrawable()).getCreatedFromResId());
        assertTrue(page.config.disableNativeRender);
        // The lifecycle reaches the channel.
        assertTrue(ShadowLog.getLogsForTag("norsadex").stream().anyMatch(item -> item.msg.equals("Quick onResume")));
    }

    /** Stands in for the app when its channel config lacks productKey. */
    public static class NoKeyApp extends Application {
        private AssetManager assets;

        @Override
        public AssetManager getAssets() {
            // The asset manager is built once and reused, so every lookup in the test sees the
            // same temporary package.
            if (assets != null) {
                return assets;
            }
            try {
                // The temporary APK is a zip holding only tb_channel_config.json, which has
                // productCode but no productKey.
                File apk = File.createTempFile("nokey", ".apk");
                try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                    zip.putNextEntry(new ZipEntry("assets/tb_channel_config.json"));
                    zip.write("{\"productCode\":\"c\"}".getBytes(StandardCharsets.UTF_8));
                }
                assets = new AssetManager();
                // The zip is this manager's only asset path, so the app's own shipped assets are
                // not seen.
                assets.addAssetPath(apk.getPath());
                return assets;
            } catch (Exception e) {
                // Wrapping the error makes a failure to build the zip fail the test at the first
                // asset lookup.
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    @Config(application = NoKeyApp.class)
    public void configWithoutProductKeyFailsInitAndRepliesSwitchAccount() throws Exception {
        // A failed init leaves the page unloaded and still answers switchAccount, with sdkcode 0.
        assertNull(page.getUrl());
        JSONObject reply = lastReply();
        assertEquals("switchAccount", reply.getString("callType"));
        assertEquals(0, reply.getInt("sdkcode"));
    }

    @Test
    public void closeLoadingViewRemovesTheLoadingImage() {
        // Before the call the root holds only the loading image, so removing it leaves the root
        // empty.
        assertEquals(1, page.getRootFrameLayout().getChildCount());
        page.callFromPage("closeLoadingView", "");
        assertEquals(0, page.getRootFrameLayout().getChildCount());
    }

    @Test
    public void runtimeNoticesArePrinted() {
        // System.out is swapped for a buffer and restored in finally, so a failing call cannot
        // leave later tests printing into it.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // Each @-prefixed notice prints a fixed prefix, a label, a full-width colon and the
            // message. For example, @onError with "note@onError" prints the OnError line.
            for (String name : new String[]{"@onState", "@egretGameStarted", "@onError", "@egretCustomGameStarted", "@onJSError"}) {
                page.callFromPage(name, "note" + name);
            }
        } finally {
            System.setOut(out);
        }
        String text = printed.toString();
        for (String line : new String[]{"OnState：note@onState", "EgretGameStarted：note@egretGameStarted", "OnError：note@onError",
                "EgretCustomGameStarted：note@egretCustomGameStarted", "OnJSError：note@onJSError"}) {
            assertTrue(line, text.contains("Demogame " + line));
        }
    }

    @Test
    public void getNativeInfoRepliesPlainJson() throws Exception {
        page.callFromPage("GetNativeInfo", "");
        // GetNativeInfo is answered under its own name without base64, so it is read directly
        // rather than through reply.
        String[] last = page.getSentToPage().get(page.getSentToPage().size() - 1);
        assertEquals("GetNativeInfo", last[0]);
        JSONObject info = new JSONObject(last[1]);
        assertEquals("EgretNative", info.getString("nativeType"));
        assertEquals("1.0.0", info.getString("appVersion"));
    }

    @Test
    public void sdkInitNativeRepliesInit() throws Exception {
        page.callFromPage("SDKInitNative", "");
        JSONObject reply = lastReply();
        assertEquals("init", reply.getString("callType"));
        assertEquals(0, reply.getInt("sdkcode"));
    }

    @Test
    public void loginRepliesTheChannelUser() throws Exception {
        // userId and token are generated by the channel, so only their presence is checked.
        JSONObject reply = login("alice");
        assertEquals("login", reply.getString("callType"));
        assertEquals(0, reply.getInt("sdkcode"));
        assertEquals("alice", reply.getString("userName"));
        assertFalse(reply.getString("userId").isEmpty());
        assertFalse(reply.getString("token").isEmpty());
    }

    @Test
    public void failedOrCancelledLoginRepliesSdkcode1() throws Exception {
        // A name of only spaces is refused with sdkcode 1. login() has already marked the session
        // as open, so the flag is cleared.
        JSONObject empty = login("  ");
        signedIn = false;
        assertEquals("login", empty.getString("callType"));
        assertEquals(1, empty.getInt("sdkcode"));

        page.callFromPage("SDKLoginNative", "");
        // Cancelling the dialog is also reported as a failed login with sdkcode 1.
        click(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, lastReply().getInt("sdkcode"));
    }

    @Test
    public void switchOfAccountRepliesLogoutThenLogin() throws Exception {
        login("alice");
        // A second login while signed in sends two replies, the logout of the old account and then
        // the new login; that is why the logout is reply(1).
        int before = page.getSentToPage().size();
        JSONObject reply = login("bob");
        assertEquals(before + 2, page.getSentToPage().size());
        assertEquals("bob", reply.getString("userName"));
        JSONObject logout = reply(1);
        assertEquals("logout", logout.getString("callType"));
        assertEquals(0, logout.getInt("sdkcode"));
    }

    @Test
    public void logoutRepliesToTheLoginCallback() throws Exception {
        login("alice");
        page.callFromPage("SDKLogoutNative", "");
        signedIn = false;
        assertEquals("logout", lastReply().getString("callType"));
        assertEquals(0, lastReply().getInt("sdkcode"));
        // A second logout, with no one signed in, fails with sdkcode 1.
        page.callFromPage("SDKLogoutNative", "");
        assertEquals(1, lastReply().getInt("sdkcode"));
    }

    @Test
    public void roleDataReportsByDataType() {
        // dataType 2 reports a created role, 1 and 3 report an existing one, and 4 or no dataType
        // reports nothing. combatNum reaches the channel as gameRolePower.
        String create = roleReport(ROLE + ",\"dataType\":2}");
        assertTrue(create, create.contains("gameRoleID=r1") && create.contains("gameRolePower=999") && create.endsWith("isCreate=true"));
        assertTrue(roleReport(ROLE + ",\"dataType\":1}").endsWith("isCreate=false"));
        assertTrue(roleReport(ROLE + ",\"dataType\":3}").endsWith("isCreate=false"));
        assertNull(roleReport(ROLE + ",\"dataType\":4}"));
        assertNull(roleReport(ROLE + "}"));
    }

    /**
     * Closes ROLE with order fields. productPrice "6.00" should reach the channel as both amount
     * and price, with count 1.
     */
    private static final String ORDER = ROLE + ",\"currency\":\"CNY\",\"cpOrderId\":\"cp-42\",\"productId\":\"p1\","
            + "\"productName\":\"Gems\",\"productDesc\":\"60 gems\",\"productPrice\":\"6.00\",\"extString\":\"x\"}";

    @Test
    public void payOrderReachesQuickWithPriceAsAmountAndPrice() {
        ShadowLog.clear();
        page.callFromPage("SDKPayNative", ORDER);
        // The Payment log line prints the OrderInfo, whose text holds cpOrderID, count, amount and
        // price.
        String order = ShadowLog.getLogsForTag("QuickSDK").get(0).msg;
        assertTrue(order, order.contains("cpOrderID=cp-42") && order.contains("count=1, amount=6.0") && order.contains("price=6.0"));
        // With the paid flag off, the channel answers failure, and the SDK logs that under the
        // norsadex tag.
        assertTrue(ShadowLog.getLogsForTag("norsadex").stream().anyMatch(item -> item.msg.equals("Quick支付失败")));

        // The paid flag makes Payment answer success; signOut turns it off again.
        Payment.getInstance().setPaid(true);
        page.callFromPage("SDKPayNative", ORDER);
        assertTrue(ShadowLog.getLogsForTag("norsadex").stream().anyMatch(item -> item.msg.equals("Quick支付成功")));
    }

    @Test
    public void openNativeUrlViewsTheUrl() {
        // The url field of the JSON message is opened with an ACTION_VIEW intent.
        page.callFromPage("SDKOpenNativeUrl", "{\"url\":\"https://example.org/help\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.org/help", intent.getDataString());
    }

    @Test
    public void copyNativeCopiesTheRawMessage() {
        // The message is copied as sent, not parsed as JSON, so its braces and colons stay.
        page.callFromPage("SDKCopyNative", "code: 7 {x}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code: 7 {x}", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void setDataNativeDoesNothing() {
        // The call must send nothing back to the page and start no activity.
        int sent = page.getSentToPage().size();
        page.callFromPage("SDKsetDataNative", "{\"k\":1}");
        assertEquals(sent, page.getSentToPage().size());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAndExitNativeAskQuickAndCancelReturnsToTheGame() {
        // onKeyDown returns true for Back, so the key is consumed and the channel's exit dialog is
        // shown instead of the activity closing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = dialog();
        assertTrue(exit.isShowing());
        // Cancelling the exit leaves the activity running.
        click(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        page.callFromPage("SDKExitNative", "");
        // SDKExitNative opens a new dialog rather than showing the old one again.
        assertNotSame(exit, dialog());
        assertTrue(dialog().isShowing());
    }

}
