/*
 * Fetches the promotion items for a language from the game server on a new thread and hands the
 * whole body to the engine as one UTF-8 string. When the request or the read fails, a warning is
 * logged and the engine is not called.
 */
package com.solsatra.android.GAND.GloftGZHP.PackageUtils;

import android.util.Log;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.XPlayer;
import com.solsatra.android.GAND.GloftGZHP.IGPFreemiumActivity;
import com.solsatra.android.GAND.GloftGZHP.installer.utils.HttpClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The in-game promotion: its items, in the game's language, come from the game's server and go to the engine. */
public class InGamePromotionPlugin {
    public static void retrieveItems(int languageIndex, String gameCode) {
        // languageIndex must index languageCodes, 0 to 4 for its five codes, or this throws before
        // the thread starts. LManager.getLanguage gives such an index. The game code is appended
        // unencoded.
        String url = XPlayer.getServerUrl() + "/promotion?lang=" + IGPFreemiumActivity.languageCodes[languageIndex] + "&game=" + gameCode;
        new Thread(() -> {
            HttpClient client = new HttpClient();
            // try-with-resources closes the stream before the finally block closes the client.
            try (InputStream in = client.openStream(url, 0, 0)) {
                ByteArrayOutputStream items = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    items.write(buffer, 0, n);
                }
                JNIBridge.NativeOnPromotionItems(items.toString("UTF-8"));
            } catch (IOException e) {
                Log.w("InGamePromotionPlugin", "no promotion items: " + e);
            } finally {
                client.close();
            }
        }).start();
    }
}
