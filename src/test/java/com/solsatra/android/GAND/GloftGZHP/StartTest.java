package com.solsatra.android.GAND.GloftGZHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.solsatra.android.GAND.GloftGZHP.offline.OfflineBootstrap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launches as the manifest does: OfflineBootstrap unpacks its cache, then starts MainActivity. */
    static Intent launch() throws InterruptedException {
        OfflineBootstrap bootstrap = Robolectric.buildActivity(OfflineBootstrap.class).setup().get();
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(bootstrap).getNextStartedActivity();
            if (next != null)
                return next;
            Thread.sleep(50);
        }
        throw new AssertionError("MainActivity was not started");
    }

    @Test
    public void launchReachesTheGameSurface() throws Exception {
        Intent game = launch();
        assertEquals(MainActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getBooleanExtra("aos_offline_cache_verified", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, game).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        assertNotNull(root);
        assertTrue(root.getChildAt(0) instanceof SurfaceView);
    }
}
