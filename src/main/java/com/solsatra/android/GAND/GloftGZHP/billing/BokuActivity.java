package com.solsatra.android.GAND.GloftGZHP.billing;

import android.app.Activity;
import android.os.Bundle;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;

/** Started after a completed purchase: tells the billing server that the game is now the full version, then closes. */
public class BokuActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new Thread(new FullVersionNotifier(this)).start();
    }

    static void sendFullVersionNotificationToServer() {
        new XPlayer(new Device()).sendNotification("FULL_VERSION");
    }

    void onNotificationSent() {
        runOnUiThread(this::finish);
    }
}
