package com.solsatra.android.GAND.GloftGZHP.PushNotification;

/** The push notifications' look. */
final class PushTheme {
    private PushTheme() {
    }

    /** The icon's drawable (R.drawable.push_icon). */
    static int getIcon() {
        return 2130837642;
    }
}
