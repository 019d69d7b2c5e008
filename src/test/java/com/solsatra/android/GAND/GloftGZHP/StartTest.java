/*
 * Robolectric tests of the game's start-up and entry points: the launch through OfflineBootstrap
 * into MainActivity, the immersive surface, touch forwarding, the promotion request, WebView
 * pop-ups driven through PopUpsBridgeClass, deep links and the KeyProvider. launch and waitFor are
 * public and static; both drive the main looper by hand while background threads run in real time.
 */
package com.solsatra.android.GAND.GloftGZHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.solsatra.android.GAND.GloftGZHP.offline.OfflineBootstrap;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Launches as the manifest does: OfflineBootstrap unpacks its cache, then starts MainActivity. */
    public static MainActivity launch() throws InterruptedException {
        // setup takes the bootstrap through create, start and resume.
        OfflineBootstrap bootstrap = Robolectric.buildActivity(OfflineBootstrap.class).setup().get();
        // Up to 200 rounds of idling plus a 50 ms sleep give the bootstrap's background work about
        // ten seconds to start the next activity.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(bootstrap).getNextStartedActivity();
            if (next != null) {
                assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
                // MainActivity must be built with the bootstrap's own intent, because a plain
                // intent makes it finish, as gameStartedWithoutTheVerifiedCacheCloses shows.
                return Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("MainActivity was not started");
    }

    /** Runs the main looper, with time going on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper's clock by 100 ms and sleeps 20 ms of real time, so both
        // posted delays and other threads can progress; after 200 rounds the final assert fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void launchReachesTheGameSurface() throws Exception {
        MainActivity main = launch();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The game's layout root is the first child of the content view, and the SurfaceView is
        // the root's first child.
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof SurfaceView);
        assertTrue(!main.isFinishing());

        // The flags are cleared first, so the check shows that regaining focus sets them again.
        main.getWindow().getDecorView().setSystemUiVisibility(0);
        main.onWindowFocusChanged(true);
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Masking keeps only the two flags, so other visibility bits do not affect the check.
        assertEquals(hidden, main.getWindow().getDecorView().getSystemUiVisibility() & hidden);
    }

    @Test
    public void gameStartedWithoutTheVerifiedCacheCloses() {
        Intent unverified = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, unverified).setup().get();
        assertTrue(main.isFinishing());
    }

    @Test
    public void touchesReachTheEngineOnlyOnceItRunsAndNotWhilePaused() throws Exception {
        Intent unstarted = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Built with create only and without the bootstrap's intent, the activity reports the
        // touch as not handled.
        MainActivity created = Robolectric.buildActivity(MainActivity.class, unstarted).create().get();
        assertFalse(created.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0)));

        MainActivity main = launch();
        assertTrue(main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0)));
        // While the activity is paused, touches return false; after onResume they are handled
        // again.
        main.onPause();
        assertFalse(main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 20, 0)));
        main.onResume();
        assertTrue(main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 20, 0)));
    }

    /**
     * The "fr" qualifier sets the locale, which the request carries as lang=FR.
     */
    @Test
    @Config(qualifiers = "fr")
    public void resumedGameAsksForThePromotionInItsLanguage() throws Exception {
        try (StubServer server = new StubServer(folder.getRoot())) {
            // Writes an empty item list as promotion.xml into the folder the stub server is given.
            Files.write(new File(folder.getRoot(), "promotion.xml").toPath(), "<items/>".getBytes());
            MainActivity main = launch();
            // Pausing and then resuming is what sends the request the wait looks for.
            main.onPause();
            main.onResume();
            waitFor(() -> server.requests.contains("/promotion?lang=FR&game=GZHP"));
        }
    }

    @Test
    public void popUpFromTheBridgeShowsAndClosesThroughItsPage() throws Exception {
        MainActivity main = launch();
        assertTrue(PopUpsBridgeClass.InitPopUps());
        // Gives the pop-up an 800 by 480 area at the top-left corner before it is shown.
        PopUpsBridgeClass.SetPopUpsViewSize(0, 0, 800, 480);
        File page = new File(main.getFilesDir(), "popup.html");
        try (FileWriter writer = new FileWriter(page)) {
            // The page's only link uses the exit: scheme, which the test later feeds to the view's
            // client to close it.
            writer.write("<html><body><a href=\"exit:close\">x</a></body></html>");
        }
        assertEquals(PopUpsError.E_SUCCESSFUL.getCode(), PopUpsBridgeClass.ShowPopUpsView(page.getPath(), "lang=en"));
        // The view is shown through the main looper, so the looper is idled before the state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PopUpsViewState.E_VS_VISIBLE.getCode(), PopUpsBridgeClass.PopUpsViewState());
        PopUpsViewComponent component = PopUpsManager.GetInstance().getViewComponent();
        String loaded = shadowOf(component.webView).getLastLoadedUrl();
        // The loaded URL has ?OS=android after the page path and ends with the caller's parameters
        // after &.
        assertTrue(loaded, loaded.contains("popup.html?OS=android") && loaded.endsWith("&lang=en"));

        // An ordinary web link is handed to another activity as its data, and the pop-up stays
        // visible.
        shadowOf(component.webView).getWebViewClient().shouldOverrideUrlLoading(component.webView, "https://example.com/news");
        assertEquals(Uri.parse("https://example.com/news"), shadowOf(main).getNextStartedActivity().getData());
        assertEquals(PopUpsViewState.E_VS_VISIBLE.getCode(), PopUpsBridgeClass.PopUpsViewState());

        // The exit:close link closes the pop-up once the looper runs.
        shadowOf(component.webView).getWebViewClient().shouldOverrideUrlLoading(component.webView, "exit:close");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(PopUpsViewState.E_VS_VISIBLE.getCode(), PopUpsBridgeClass.PopUpsViewState());
    }

    @Test
    public void popUpWithAMissingPageIsRefused() throws Exception {
        MainActivity main = launch();
        PopUpsBridgeClass.InitPopUps();
        PopUpsBridgeClass.SetPopUpsViewSize(0, 0, 800, 480);
        // Hides any view first, so the final state check depends only on the refused show.
        PopUpsBridgeClass.HidePopUpsView();
        String missing = new File(main.getFilesDir(), "missing.html").getPath();
        // A path to a file that does not exist returns E_FILE_NOT_VALID.
        assertEquals(PopUpsError.E_FILE_NOT_VALID.getCode(), PopUpsBridgeClass.ShowPopUpsView(missing, ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(PopUpsViewState.E_VS_VISIBLE.getCode(), PopUpsBridgeClass.PopUpsViewState());
    }

    private static Intent parseDeepLink(Uri link) {
        Activity activity = Robolectric.buildActivity(ParseDeepLinkActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // The activity finishes itself once it has forwarded the link.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void deepLinkIsHandedToMainActivity() {
        // The encoded %2F in the query arrives decoded, so the extra reads arena/7.
        Intent main = parseDeepLink(Uri.parse("https://plus.example/share?deep_link_id=arena%2F7"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("arena/7", main.getStringExtra("deep_link_id"));
    }

    @Test
    public void deepLinkWithoutAnIdStartsTheGameWithNone() {
        // A link with no deep_link_id still starts MainActivity, with the extra left null.
        Intent main = parseDeepLink(Uri.parse("mailto:someone"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("deep_link_id"));
    }

    @Test
    public void keyProviderStoresAndAnswersKeys() {
        KeyProvider provider = Robolectric.setupContentProvider(KeyProvider.class);
        ContentValues values = new ContentValues();
        values.put("key", "player");
        values.put("value", "42");
        // insert returns a non-null Uri for the stored row.
        assertNotNull(provider.insert(KeyProvider.CONTENT_URI, values));
        try (Cursor cursor = provider.query(KeyProvider.CONTENT_URI, new String[] {"value"}, "key=?", new String[] {"player"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("42", cursor.getString(0));
        }
        // CONTENT_URI has a directory MIME type, while another path under the same authority gives
        // null.
        assertEquals("vnd.android.cursor.dir/mt-key", provider.getType(KeyProvider.CONTENT_URI));
        assertNull(provider.getType(Uri.parse("content://com.solsatra.android.GAND.GloftGZHP.KeyProvider/other")));
    }
}
