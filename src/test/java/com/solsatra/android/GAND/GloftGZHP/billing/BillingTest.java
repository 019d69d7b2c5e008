package com.solsatra.android.GAND.GloftGZHP.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftGZHP.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A SIM of an operator that the bundled billing config sells through. */
    @Before
    public void insertSim() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso("us");
        shadowOf(telephony).setNetworkOperator("310260");
        shadowOf(telephony).setNetworkOperatorName("Android");
    }

    @Test
    public void paidPurchaseCompletesAndTellsTheServer() throws Exception {
        try (StubServer server = new StubServer(folder.getRoot())) {
            server.setPaid(true);
            AndroidBilling billing = Robolectric.buildActivity(AndroidBilling.class).setup().get();
            waitFor(() -> billing.currentLayout == 0x7f03001c);
            assertEquals(Activity.RESULT_OK, shadowOf(billing).getResultCode());
            Intent notice = shadowOf(billing).getNextStartedActivity();
            assertEquals(BokuActivity.class.getName(), notice.getComponent().getClassName());
        }
    }

    @Test
    public void unpaidGameIsOfferedWithItsPriceAndARefusedPurchaseFails() throws Exception {
        try (StubServer server = new StubServer(folder.getRoot())) {
            AndroidBilling billing = Robolectric.buildActivity(AndroidBilling.class).setup().get();
            waitFor(() -> billing.currentLayout == 0x7f030003);
            String offer = ((TextView) billing.findViewById(0x7f0b001f)).getText().toString();
            assertTrue(offer, offer.contains("0.99 EUR"));

            billing.findViewById(0x7f0b0034).performClick();
            waitFor(() -> billing.currentLayout == 0x7f030005);
            billing.findViewById(0x7f0b0060).performClick();
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(0x7f030005, billing.currentLayout);

            ((EditText) billing.findViewById(R.id.form_email)).setText("player@mail.example");
            ((EditText) billing.findViewById(R.id.form_password)).setText("secret");
            billing.findViewById(0x7f0b0060).performClick();
            waitFor(() -> billing.currentLayout == 0x7f030009);
            assertEquals(1, XPlayer.getLastErrorCode());
        }
    }

    @Test
    public void deviceWithoutAProductForItsOperatorClosesTheScreen() throws Exception {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkOperator("999990");
        AndroidBilling billing = Robolectric.buildActivity(AndroidBilling.class).setup().get();
        assertTrue(billing.isFinishing());
        assertEquals(0, billing.currentLayout);
    }
}
