/*
 * Robolectric tests drive in-app purchases end to end. A fixed shop XML is parsed into the
 * ServerInfo that GLOFTHelper shares, then InAppBilling.HandleOperation(1) buys
 * InAppBilling.itemId by the path its billing type selects: a WAP page in InAppBillingActivity, a
 * server request, or an SMS. The tests share static state: itemId, GLOFTHelper fields, the
 * LManager state and the "iab" preferences. So each test sets what it needs before starting a
 * purchase. Background work is pumped by idling the main looper and polling with waitFor, and
 * StubServer supplies the HTTP side, which answers FAILED unless a paid server is used.
 */
package com.solsatra.android.GAND.GloftGZHP.iab;

import static com.solsatra.android.GAND.GloftGZHP.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.SmsManager;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftGZHP.StartTest;
import com.solsatra.android.GAND.GloftGZHP.billing.BillingTest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.xml.sax.InputSource;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The shop has two items with one billing each: "sword" is sold by "mixed" billing (price
     * 0.99, number 5555, keyword BUY) and "shield" by "wap" (price 1.99, a loopback URL). Tests
     * derive variants of it by string replacement.
     */
    static final String SHOP = "<?xml version=\"1.0\"?><response>"
            + "<shop_info><country id=\"US\">United States</country><operator id=\"310260\">Android</operator></shop_info>"
            + "<content_list>"
            + "<content id=\"sword\" type=\"item\"><attribute name=\"name\">Sword</attribute><billing_type_pref>mixed</billing_type_pref>"
            + "<billing_list><billing type=\"mixed\"><price>0.99</price><number>5555</number><keyword>BUY</keyword></billing></billing_list></content>"
            + "<content id=\"shield\" type=\"item\"><attribute name=\"name\">Shield</attribute><billing_type_pref>wap</billing_type_pref>"
            + "<billing_list><billing type=\"wap\"><price>1.99</price><url>http://127.0.0.1/wap</url></billing></billing_list></content>"
            + "</content_list></response>";

    /**
     * Parses into the very instance GLOFTHelper.getServerInfo() returns, so the billing code sees
     * the parsed shop with no further wiring.
     */
    private static void parse(String xml) {
        ServerInfo.parseXml(GLOFTHelper.getServerInfo(), new InputSource(new ByteArrayInputStream(xml.getBytes())));
    }


    @Test
    public void shopInfoWithTwoItemsIsRead() {
        parse(SHOP);
        ServerInfo info = GLOFTHelper.getServerInfo();
        assertEquals(2, info.getShopInfo().getAllItems().size());
        assertEquals("Sword", info.getItemAttribute("sword", "name"));
        // selectItem picks the item whose billing the getters then report. Selecting shield and
        // then "wap" moves the price to 1.99, and "mixed" is refused because shield lists no such
        // billing.
        assertTrue(info.selectItem("sword"));
        assertEquals("mixed", info.getBillingType());
        assertEquals("0.99", info.getPrice());
        assertEquals("5555", info.getSmsNumber());
        assertTrue(info.selectItem("shield"));
        assertTrue(info.selectBillingType("wap"));
        assertEquals("1.99", info.getPrice());
        assertFalse(info.selectBillingType("mixed"));
    }

    @Test
    public void emptyShopInfoLeavesNoItems() {
        // A fresh ServerInfo keeps this parse away from the shared one; with no content_list, the
        // item list stays null rather than empty.
        ServerInfo info = new ServerInfo();
        ServerInfo.parseXml(info, new InputSource(new ByteArrayInputStream("<shop_info/>".getBytes())));
        assertTrue(info.getShopInfo().getAllItems() == null);
        assertFalse(info.selectItem("sword"));
    }

    @Test
    public void wapPurchaseLoadsItsPageAndTakesItsResult() throws Exception {
        StartTest.launch();
        parse(SHOP);
        SUtils.getLManager().setState(-1);
        InAppBilling.itemId = "shield";
        InAppBilling.HandleOperation(1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = null;
        // The activity start may come after background work, so this polls up to 100 times, 50 ms
        // apart (about 5 s), idling the looper before each read.
        for (int i = 0; i < 100 && page == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals(InAppBillingActivity.class.getName(), page.getComponent().getClassName());
        // Building the activity from the captured intent gives it the same extras; its webView
        // appears later, hence the wait.
        InAppBillingActivity activity = Robolectric.buildActivity(InAppBillingActivity.class, page).setup().get();
        waitFor(() -> activity.webView != null);
        String url = shadowOf(activity.webView).getLastLoadedUrl();
        // The shop's wap URL is expected with a query appended that begins "?ggi=GAME_ID" and
        // carries "&contentid=shield".
        assertTrue(url, url.startsWith("http://127.0.0.1/wap?ggi=GAME_ID") && url.contains("&contentid=shield"));

        // The page answers through the JavaScript interface registered as "HTMLOUT"; a body of
        // "id=shield&tx=T42" should store T42 as purchaseId and finish the activity.
        InAppBillingActivity.MyJavaScriptInterface result =
                (InAppBillingActivity.MyJavaScriptInterface) shadowOf(activity.webView).getJavascriptInterface("HTMLOUT");
        result.processWebViewResult("<p>id=shield&tx=T42</p>");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("T42", GLOFTHelper.purchaseId);
        assertTrue(activity.isFinishing());
    }

    /** The game buys the sword, which its shop sells through the server (http), and waits for the last state. */
    private static int buyThroughServer() throws Exception {
        StartTest.launch();
        // Both the billing type attribute and the sword's billing_type_pref change from mixed to
        // http, so the purchase goes to the server instead of by SMS; the shield's wap billing is
        // untouched.
        parse(SHOP.replace("type=\"mixed\"", "type=\"http\"").replace(">mixed<", ">http<"));
        SUtils.getLManager().setState(0);
        InAppBilling.itemId = "sword";
        InAppBilling.HandleOperation(1);
        shadowOf(Looper.getMainLooper()).idle();
        SharedPreferences prefs = SUtils.getContext().getSharedPreferences("iab", Context.MODE_PRIVATE);
        // A last_state of 0 is the unwritten default; also waiting for isCheckingPurchase to drop
        // makes the returned state the final one.
        waitFor(() -> prefs.getInt("last_state", 0) != 0 && !GLOFTHelper.isCheckingPurchase);
        return prefs.getInt("last_state", 0);
    }

    @Test
    public void serverPurchaseIsConfirmedByTheStatusPoller() throws Exception {
        try (StubServer server = BillingTest.paidServer(folder.getRoot())) {
            // Against BillingTest.paidServer the flow ends in state 7, and the pending purchase is
            // expected to clear afterwards.
            assertEquals(7, buyThroughServer());
            waitFor(() -> !InAppBilling.isPending());
        }
    }

    @Test
    public void unpaidServerPurchaseEndsInTheErrorDialog() throws Exception {
        try (StubServer server = new StubServer(folder.getRoot())) {
            // The plain StubServer answers X-Error 1 and FAILED, which should end in state 8 with
            // an alert dialog showing.
            assertEquals(8, buyThroughServer());
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
    }

    @Test
    public void downloadedShopIsNotUsedWithoutTheGamesVerifier() throws Exception {
        StartTest.launch();
        // Resetting the shared shop and the helper makes HandleOperation(0) request the shop anew.
        GLOFTHelper.serverInfo = new ServerInfo();
        InAppBilling.helper = null;
        // StubServer answers /shop with this folder's shop.xml.
        Files.write(new File(folder.getRoot(), "shop.xml").toPath(), SHOP.getBytes());
        try (StubServer server = new StubServer(folder.getRoot())) {
            InAppBilling.HandleOperation(0);
            shadowOf(Looper.getMainLooper()).idle();
            // isRequesting is true right after the call and false once the request ends; the
            // downloaded shop must still leave no items.
            assertTrue(InAppBilling.isRequesting);
            waitFor(() -> !InAppBilling.isRequesting);
            assertTrue(GLOFTHelper.getServerInfo().getShopInfo().getAllItems() == null);
        }
    }

    /** The game asks to buy the sword; its SMS is sent and the SMS report given back with resultCode. */
    private static ShadowSmsManager.TextSmsParams buySword(int resultCode) throws Exception {
        Activity game = StartTest.launch();
        parse(SHOP);
        SUtils.getLManager().setState(0);
        InAppBilling.itemId = "sword";
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // Clearing the last message makes the wait below see only the SMS this purchase sends.
        sms.clearLastSentTextMessageParams();
        InAppBilling.HandleOperation(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> sms.getLastSentTextMessageParams() != null);
        ShadowSmsManager.TextSmsParams sent = sms.getLastSentTextMessageParams();
        // Firing the sent PendingIntent with resultCode gives the flow the send outcome the
        // platform would report.
        sent.getSentIntent().send(game, resultCode, null);
        return sent;
    }

    @Test
    public void smsPurchaseIsSentAndConfirmedByTheServer() throws Exception {
        try (StubServer server = BillingTest.paidServer(folder.getRoot())) {
            ShadowSmsManager.TextSmsParams sent = buySword(Activity.RESULT_OK);
            assertEquals("5555", sent.getDestinationAddress());
            // The text starts with the shop's keyword and a space.
            assertTrue(sent.getText(), sent.getText().startsWith("BUY "));
            waitFor(() -> SUtils.getLManager().getState() == 0
                    && SUtils.getContext().getSharedPreferences("iab", Context.MODE_PRIVATE).getInt("last_state", 0) == 7);
        }
    }

    @Test
    public void failedSmsReachesTheRetryDialogWhoseRetrySendsItAgain() throws Exception {
        try (StubServer server = BillingTest.paidServer(folder.getRoot())) {
            buySword(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
            // The failure message expected in the dialog is read from the app's resources by its
            // id.
            String failed = SUtils.getContext().getString(0x7f0900c6);
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                    && failed.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));

            ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
            sms.clearLastSentTextMessageParams();
            // The negative button of this dialog is the one that resends, so clicking it should
            // put a new SMS to 5555.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            waitFor(() -> sms.getLastSentTextMessageParams() != null);
            assertEquals("5555", sms.getLastSentTextMessageParams().getDestinationAddress());
        }
    }
}
