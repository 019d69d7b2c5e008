package com.solsatra.android.GAND.GloftGZHP.PackageUtils;

import com.solsatra.android.GAND.GloftGZHP.offline.StartupReport;

/** Java side of the engine's helpers. */
public class AndroidUtils {
    /** Called once the engine has started and the activity resumed. */
    public static void onPostNativeResume() {
        StartupReport.stage("AndroidUtils: native resumed");
    }
}
