/*
 * Hosts a native game. onCreate loads the "Gods" library, builds a RelativeLayout holding one
 * SurfaceView and creates the input and lifecycle plugins. Native startup is held back until the
 * first onResume, which goes on only when the launch intent carries "aos_offline_cache_verified"
 * and an external files directory exists; it then calls onActivityResult with request 100 and
 * result 1, which calls NativeInit and sets initialized. Until initialized is true, input, surface
 * and lifecycle events get default handling instead of reaching native code or plugins. When the
 * activity finishes, onPause ends the process, optionally after scheduling a relaunch.
 */
package com.solsatra.android.GAND.GloftGZHP;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftGZHP.GLUtils.LowProfileListener;
import com.solsatra.android.GAND.GloftGZHP.PackageUtils.AndroidUtils;
import com.solsatra.android.GAND.GloftGZHP.PackageUtils.InGamePromotionPlugin;
import com.solsatra.android.GAND.GloftGZHP.PackageUtils.JNIBridge;
import com.solsatra.android.GAND.GloftGZHP.PackageUtils.plugins.LifecycleManager;
import com.solsatra.android.GAND.GloftGZHP.PackageUtils.plugins.NativeInputHandler;
import com.solsatra.android.GAND.GloftGZHP.installer.GameInstaller;
import com.solsatra.android.GAND.GloftGZHP.offline.StartupReport;

import java.io.File;
import java.util.Locale;

public class MainActivity extends Activity implements SurfaceHolder.Callback {
    private static String TAG = "ACP_LOGGER";
    /**
     * Set in onCreate and returned by getActivityContext, for code that holds no reference to the
     * activity.
     */
    public static MainActivity instance = null;
    /**
     * Gates every hand-off to native code and the plugins; it is set only after NativeInit returns
     * and is cleared when the activity finishes.
     */
    private boolean initialized;
    /**
     * Read by restartOrExit; when true, a relaunch alarm is set before the process is killed.
     */
    private boolean restartAfterKill = false;
    private NativeInputHandler inputHandler = null;
    private LifecycleManager lifecycleManager = null;
    private RelativeLayout rootLayout = null;
    private SurfaceView surfaceView = null;
    boolean isLandscape = false;
    /**
     * Fixed surface buffer size, applied in onCreate for one device model only.
     */
    private final int SURFACE_WIDTH = 1225;
    private final int SURFACE_HEIGHT = 720;

    private void initPlugins() {
        inputHandler = new NativeInputHandler();
        lifecycleManager = new LifecycleManager();
        lifecycleManager.init(this, rootLayout);
    }

    private void initNative() {
        StartupReport.stage("NativeInit: begin");
        JNIBridge.NativeInit();
        StartupReport.stage("NativeInit: returned");
    }

    private void restartOrExit() {
        if (this.restartAfterKill) {
            // Schedule a relaunch 900ms after the process is killed
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Copies the intent that launched this activity, so the relaunch carries the same
            // action and extras.
            Intent intent = new Intent(getIntent());
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 32768);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 900, pendingIntent);
        }

        // Above API 7 the process is killed directly; older versions call System.exit. Either way
        // the process ends here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            System.exit(0);
        }
    }

    final void applyKeepScreenOn(boolean keepScreenOn) {
        surfaceView.setKeepScreenOn(keepScreenOn);
    }

    /**
     * Turns the current display rotation into a fixed ActivityInfo orientation, so the screen can
     * be pinned where it is now. It first decides whether the natural orientation is portrait:
     * rotation 0 or 180 with height greater than width, or 90 or 270 with width greater than
     * height. Example: a phone at ROTATION_90 with 1920x1080 metrics is natural-portrait and
     * returns LANDSCAPE. A tablet at ROTATION_0 with 1280x800 fails both tests, reaches the second
     * switch and returns LANDSCAPE.
     */
    private int getDeviceOrientation() {
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Natural orientation of the device is portrait
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width) ||
                ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height)) {
            switch (rotation) {
                case Surface.ROTATION_90:
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                case Surface.ROTATION_180:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                case Surface.ROTATION_270:
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                default:
                    return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }
        // Natural-landscape devices: this table is shifted a quarter turn from the portrait one,
        // so ROTATION_90 means held upright.
        switch (rotation) {
            case Surface.ROTATION_0:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            case Surface.ROTATION_90:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case Surface.ROTATION_180:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            case Surface.ROTATION_270:
                return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            default:
                return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }

    public static Activity getActivityContext() {
        return instance;
    }

    /**
     * Posts OnUiInitRunnable to the UI thread, so it can be called from any thread.
     */
    public void runDeferredInit() {
        runOnUiThread(new OnUiInitRunnable(this));
    }

    /**
     * The flag is stored before the runnable is posted, so both the runnable and a later
     * restartOrExit see the new value.
     */
    public void setRestartAfterKill(boolean restartAfterKill) {
        this.restartAfterKill = restartAfterKill;
        runOnUiThread(new OnUiRestartRunnable(this));
    }

    /**
     * false pins the screen to its current orientation through getDeviceOrientation. true lets the
     * sensor rotate within the landscape or portrait pair chosen by isLandscape, using the
     * user-preference variants from API 18 on.
     */
    public void setOrientationLocked(boolean lockRotation) {
        if (!lockRotation) {
            setRequestedOrientation(getDeviceOrientation());
        } else {
            if (isLandscape) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        runOnUiThread(new OnUiKeepScreenRunnable(this, keepScreenOn));
    }

    /**
     * Before initialization only request 100 is handled: result 1 starts native code, and any
     * other result finishes the activity. onResume calls this directly with (100, 1, null) to do
     * that first start. After initialization every result goes to the lifecycle manager.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (this.initialized) {
            lifecycleManager.onActivityResult(requestCode, resultCode, intent);
        } else if (requestCode == 100) {
            if (resultCode == 1) {
                initNative();
                this.initialized = true;
            } else {
                finish();
            }
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.i(TAG, "onCreate()");
        // A MAIN launch that is not the task root, such as a launcher tap while the game already
        // runs, finishes this duplicate instead of starting the game a second time.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }

        instance = this;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Orientation is read once here; it decides which sensor pair setOrientationLocked allows.
        this.isLandscape = (metrics.widthPixels > metrics.heightPixels);
        this.initialized = false;

        StartupReport.stage("MainActivity: load libGods");
        // The native library must be loaded before any JNIBridge native call; the first such call
        // is in initNative, reached from onResume.
        System.loadLibrary("Gods");
        StartupReport.stage("MainActivity: libGods loaded");

        this.rootLayout = new RelativeLayout(this);
        this.surfaceView = new SurfaceView(this);
        this.surfaceView.setEnabled(true);
        this.surfaceView.setFocusable(true);
        this.surfaceView.setFocusableInTouchMode(true);
        // Registers this activity for surfaceChanged and surfaceDestroyed, which pass the surface
        // to native code.
        this.surfaceView.getHolder().addCallback(this);

        if ((Build.MANUFACTURER + " " + Build.MODEL).equals("HUAWEI MediaPad 10 FHD")) {
            this.surfaceView.getHolder().setFixedSize(SURFACE_WIDTH, SURFACE_HEIGHT);
        }

        this.rootLayout.addView(this.surfaceView);
        setContentView(this.rootLayout);

        StartupReport.stage("MainActivity: initialize device and plugins");
        // The plugins are bound to rootLayout, so the layout must exist first; they are not used
        // until initialized is true.
        initPlugins();
        StartupReport.stage("MainActivity: device and plugins ready");
        LowProfileListener.ActivateImmersiveMode(this);
    }

    @Override
    @android.annotation.TargetApi(12)
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (this.initialized) {
            if (this.inputHandler.onGenericMotionEvent(event))
                return true;
        }
        return super.onGenericMotionEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Immersive-mode handling sees every key press, even before initialization.
        LowProfileListener.onKeyDown(this, keyCode);
        if (this.initialized) {
            if (this.inputHandler.onKeyDown(keyCode, event))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (this.initialized) {
            if (this.inputHandler.onKeyUp(keyCode, event))
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause()");
        if (this.initialized) {
            lifecycleManager.onPause();
        }
        // When finishing, initialized is cleared first so no later callback reaches native code,
        // then the process is ended, with a relaunch scheduled if it was requested.
        if (isFinishing()) {
            this.initialized = false;
            restartOrExit();
        }
    }

    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume()");
        if (this.initialized) {
            lifecycleManager.onResume();
            // Finds the device language, uppercased, in IGPFreemiumActivity.languageCodes and
            // defaults to index 0 when none matches; for example, if "FR" sits at index 2, items
            // are retrieved for index 2.
            int langIndex = 0;
            String locale = Locale.getDefault().getLanguage().toUpperCase();
            for (int i = 0; i < IGPFreemiumActivity.languageCodes.length; i++) {
                if (IGPFreemiumActivity.languageCodes[i].equals(locale)) {
                    langIndex = i;
                    break;
                }
            }
            InGamePromotionPlugin.retrieveItems(langIndex, "GZHP");
            return;
        }

        Intent intent = getIntent();
        // First resume: without the verified-cache extra or an external files directory, the
        // activity finishes.
        if (intent != null && intent.getBooleanExtra("aos_offline_cache_verified", false)) {
            File externalDir = getExternalFilesDir(null);
            if (externalDir != null) {
                // Points the installer paths at the app's external files directory, adding a
                // trailing slash to DATA_PATH, before onActivityResult starts native code.
                GameInstaller.sd_folder = externalDir.getAbsolutePath();
                GameInstaller.DATA_PATH = GameInstaller.sd_folder + "/";
                onActivityResult(100, 1, null);
                AndroidUtils.onPostNativeResume();
                StartupReport.stage("MainActivity: first resume complete");
                return;
            }
        }

        finish();
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (this.initialized) {
            if (this.inputHandler.onTouchEvent(event))
                return true;
        }
        return super.onTouchEvent(event);
    }
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            LowProfileListener.ActivateImmersiveMode(this);
        }
    }

    public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
        // Surface changes that arrive before initialization are dropped, not queued.
        if (this.initialized) {
            JNIBridge.NativeSurfaceChanged(surfaceholder.getSurface(), width, height);
            StartupReport.stage("MainActivity: render surface delivered");
        }
    }

    public void surfaceCreated(SurfaceHolder surfaceholder) {}

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        if (this.initialized) {
            // Passes a null surface with size 0x0 when the surface goes away.
            JNIBridge.NativeSurfaceChanged(null, 0, 0);
        }
    }
}
