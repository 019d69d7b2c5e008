/*
 * Robolectric tests of the AndroidBilling screen and of licence texts. Each flow is chosen by the
 * SIM operator set on the shadow TelephonyManager and by what the StubServer answers, and its
 * progress is followed through the numeric layout id held in currentLayout. The tests cover a paid
 * purchase, a refused credit-card form, an operator with no product, WAP billing through a web
 * page, and SMS billing completed by the server's licence SMS.
 */
package com.solsatra.android.GAND.GloftGZHP.billing;

import static com.solsatra.android.GAND.GloftGZHP.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftGZHP.R;
import com.solsatra.android.GAND.GloftGZHP.StartTest;
import com.solsatra.android.GAND.GloftGZHP.iab.InAppBilling;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();


    /** A SIM of an operator that the bundled billing config sells through. */
    @Before
    public void insertSim() {
        // Runs before every test; tests that need another operator overwrite only the operator
        // afterwards.
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso("us");
        shadowOf(telephony).setNetworkOperator("310260");
        shadowOf(telephony).setNetworkOperatorName("Android");
    }

    /** The billing server set to paid, by the test alone. */
    public static StubServer paidServer(File root) throws IOException {
        // An anonymous subclass that overrides only paid(), so this server reports the game as
        // paid.
        return new StubServer(root) {
            @Override
            protected boolean paid() {
                return true;
            }
        };
    }

    @Test
    public void paidPurchaseCompletesAndTellsTheServer() throws Exception {
        try (StubServer server = paidServer(folder.getRoot())) {
            AndroidBilling billing = Robolectric.buildActivity(AndroidBilling.class).setup().get();
            // With the server reporting paid, the screen reaches this layout, sets RESULT_OK and
            // starts BokuActivity.
            waitFor(() -> billing.currentLayout == 0x7f03001c);
            assertEquals(Activity.RESULT_OK, shadowOf(billing).getResultCode());
            Intent notice = shadowOf(billing).getNextStartedActivity();
            assertEquals(BokuActivity.class.getName(), notice.getComponent().getClassName());
        }
    }

    /** An operator that the bundled config does not sell to, whose product comes from the billing server's profiles. */
    private void sellFromServerProfiles(String method, String price, String extra) throws IOException {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Only the operator changes; country and operator name stay as insertSim set them.
        shadowOf(telephony).setNetworkOperator("208010");
        // The product tag takes the method and the price, and extra is pasted just before the tag
        // closes, so it must start with a space, as " url=..." does in the WAP test.
        Files.write(new File(folder.getRoot(), "profiles.xml").toPath(), ("<billing title=\"" + method + "\" price=\"Full Version\">"
                + "<product name=\"FULL_VERSION\" status=\"1\" method=\"" + method + "\" countries=\"FR\" options=\"208\" price=\"" + price + "\""
                + extra + "/></billing>").getBytes());
    }

    @Test
    public void unpaidGameIsOfferedWithItsPriceAndARefusedPurchaseFails() throws Exception {
        try (StubServer server = new StubServer(folder.getRoot())) {
            // The CC method with no extra attributes.
            sellFromServerProfiles("CC", "0.99 EUR", "");
            AndroidBilling billing = Robolectric.buildActivity(AndroidBilling.class).setup().get();
            waitFor(() -> billing.currentLayout == 0x7f030003);
            // The offer text must include the price written to profiles.xml.
            String offer = ((TextView) billing.findViewById(0x7f0b001f)).getText().toString();
            assertTrue(offer, offer.contains("0.99 EUR"));
            assertEquals("Buy", ((TextView) billing.findViewById(0x7f0b0034)).getText().toString());
            assertEquals("Close", ((TextView) billing.findViewById(0x7f0b0036)).getText().toString());

            // Buy opens the form layout; the first submit, with both fields empty, raises an alert
            // dialog and keeps the form open.
            billing.findViewById(0x7f0b0034).performClick();
            waitFor(() -> billing.currentLayout == 0x7f030005);
            billing.findViewById(0x7f0b0060).performClick();
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(0x7f030005, billing.currentLayout);

            ((EditText) billing.findViewById(R.id.form_email)).setText("player@mail.example");
            ((EditText) billing.findViewById(R.id.form_password)).setText("secret");
            // With both fields filled the submit is accepted; against the default stub server it
            // ends on the failure layout, with XPlayer's last error code at 1.
            billing.findViewById(0x7f0b0060).performClick();
            waitFor(() -> billing.currentLayout == 0x7f030009);
            assertEquals(1, XPlayer.getLastErrorCode());
        }
    }

    @Test
    public void deviceWithoutAProductForItsOperatorClosesTheScreen() throws Exception {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Set before the screen starts, to an operator with no product.
        shadowOf(telephony).setNetworkOperator("999990");
        try (StubServer server = new StubServer(folder.getRoot())) {
            AndroidBilling billing = Robolectric.buildActivity(AndroidBilling.class).setup().get();
            waitFor(billing::isFinishing);
            // currentLayout is still 0, so no layout was set before the screen finished.
            assertEquals(0, billing.currentLayout);
        }
    }

    @Test
    public void operatorBillingByWapBuysOnItsWebPage() throws Exception {
        try (StubServer server = new StubServer(folder.getRoot())) {
            // The product's url points at the stub server's /wap path.
            sellFromServerProfiles("WAP", "1.49 EUR", " url=\"" + server.url() + "/wap\"");
            AndroidBilling billing = Robolectric.buildActivity(AndroidBilling.class).setup().get();
            waitFor(() -> billing.currentLayout == 0x7f030015);

            // Clicking this button moves to the web layout, whose WebView loads the product url
            // with an msisdn parameter added.
            billing.findViewById(0x7f0b0092).performClick();
            waitFor(() -> billing.currentLayout == 0x7f030020);
            String page = shadowOf(billing.webView).getLastLoadedUrl();
            assertTrue(page, page.startsWith(server.url() + "/wap?msisdn="));

            String done = server.url() + "/wap?result=successful&id=7";
            // Loads a result URL with result=successful and passes it to the client's
            // onPageFinished, as a finished page would be reported; the screen answers with a
            // dialog whose positive button leads to the success layout.
            billing.webView.loadUrl(done);
            shadowOf(billing.webView).getWebViewClient().onPageFinished(billing.webView, done);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> billing.currentLayout == 0x7f03001c);
            assertEquals(Activity.RESULT_OK, shadowOf(billing).getResultCode());
        }
    }

    /** Broadcasts an incoming text, as the phone does: a GSM SMS-DELIVER PDU in UCS-2 from +15551234. */
    public static void receiveSms(String body) {
        // UTF-16BE gives the two bytes per character that UCS-2 needs, and the header's last byte
        // is the byte count, e.g. "See you at 8" is 12 characters and 24 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[] {0x00, 0x04, 0x08, (byte) 0x91, 0x51, 0x55, 0x21, 0x43, 0x00, 0x08,
                0x62, 0x21, 0x52, 0x61, 0x54, 0x00, 0x00, (byte) text.length});
        pdu.writeBytes(text);
        // The pdus array and the 3gpp format are the extras the platform's SMS_RECEIVED broadcast
        // carries.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {pdu.toByteArray()}).putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Idling runs the receivers the broadcast reached before the test reads the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The phone's own id, which a device always has and Robolectric leaves unset. */
    public static String deviceSerial() {
        // The same value is written into Settings.Secure and returned, so a test can build the
        // licence text that matches this device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1d0b7e4a61");
        return "3f2a9c1d0b7e4a61";
    }

    private static int licenseStatus() {
        // The licence flag kept in the MainActivityBInfo preferences, read as 0 when it has never
        // been written.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MainActivityBInfo", Context.MODE_PRIVATE).getInt("LICENSE_STATUS", 0);
    }

    @Test
    public void onlyTheServersLicenceSmsForThisPhoneGrantsTheLicence() throws Exception {
        StartTest.launch();
        String serial = deviceSerial();
        // A licence text for another serial and an ordinary text both leave the status at 0, while
        // the one carrying this device's serial sets it to 1.
        receiveSms("LICENSE someone-else");
        receiveSms("Your troops are ready");
        assertEquals(0, licenseStatus());

        receiveSms("LICENSE " + serial);
        assertEquals(1, licenseStatus());
    }

    @Test
    public void anOrdinaryTextLeavesTheRunningGamesShopWorking() throws Exception {
        StartTest.launch();
        // The ordinary text arrives while the game runs, before the shop operation is started.
        receiveSms("See you at 8");
        try (StubServer server = new StubServer(folder.getRoot())) {
            // After the text, HandleOperation(0) must still send a /shop? request to the stub
            // server.
            InAppBilling.HandleOperation(0);
            waitFor(() -> server.requests.stream().anyMatch(request -> request.startsWith("/shop?")));
        }
    }

    /** The SMS billing screen of the test, closed after it as the game closes it, so its SMS does not answer a later screen. */
    private static ActivityController<AndroidBilling> smsScreen;

    @After
    public void closeSmsScreen() {
        // Runs after every test; when a test opened no SMS screen the field is null and nothing is
        // destroyed.
        if (smsScreen != null)
            smsScreen.destroy();
        smsScreen = null;
    }

    /** The game starts its billing screen, which offers the bundled SMS product; its SMS button sends the licence order. */
    private static AndroidBilling buyBundledProductBySms() throws Exception {
        StartTest.launch();
        ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
        // Clears earlier params, so the wait below sees only the SMS this screen sends.
        sms.clearLastSentTextMessageParams();
        // The controller is kept in smsScreen so that closeSmsScreen can destroy the activity
        // after the test.
        smsScreen = Robolectric.buildActivity(AndroidBilling.class).setup();
        AndroidBilling billing = smsScreen.get();
        // Waits for the SMS billing layout, whose offer shows the bundled product's price.
        waitFor(() -> billing.currentLayout == 0x7f030012);
        String offer = ((TextView) billing.findViewById(0x7f0b007c)).getText().toString();
        assertTrue(offer, offer.contains("0.99 EUR"));
        billing.findViewById(0x7f0b007d).performClick();
        // Polls until the shadow SmsManager has recorded a sent text.
        waitFor(() -> sms.getLastSentTextMessageParams() != null);
        return billing;
    }

    private static ShadowSmsManager.TextSmsParams sentSms() {
        // The last text that any code sent through the default SmsManager.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void bundledSmsProductIsBoughtByTheServersLicenceSms() throws Exception {
        // Called before the screen opens, so the device id is already set when the licence text
        // arrives.
        String serial = deviceSerial();
        try (StubServer server = new StubServer(folder.getRoot())) {
            AndroidBilling billing = buyBundledProductBySms();
            ShadowSmsManager.TextSmsParams order = sentSms();
            assertEquals("1234", order.getDestinationAddress());
            assertTrue(order.getText(), order.getText().startsWith("GZHP SolsatraOrder "));
            // Sends the message's sent PendingIntent with RESULT_OK, as the platform reports a
            // sent text; the licence SMS that follows then completes the purchase.
            order.getSentIntent().send(billing, Activity.RESULT_OK, null);

            receiveSms("LICENSE " + serial);
            waitFor(() -> billing.currentLayout == 0x7f03001c);
            assertEquals(BokuActivity.class.getName(), shadowOf(billing).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void failedLicenceSmsShowsTheFailure() throws Exception {
        try (StubServer server = new StubServer(folder.getRoot())) {
            AndroidBilling billing = buyBundledProductBySms();
            // Reports a generic send failure through the same PendingIntent, with no licence text
            // sent afterwards.
            sentSms().getSentIntent().send(billing, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
            waitFor(() -> billing.currentLayout == 0x7f030009);
            assertEquals(billing.getString(R.string.billing_text_0043),
                    String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        }
    }
}
