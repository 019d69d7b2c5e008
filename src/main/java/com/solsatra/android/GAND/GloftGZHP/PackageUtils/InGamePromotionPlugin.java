package com.solsatra.android.GAND.GloftGZHP.PackageUtils;

/**
 * The in-game promotion. Its items come from the game's promotion server, which is not part of this
 * shell (a host that is not rebuilt), so nothing is asked for.
 */
public class InGamePromotionPlugin {
    public static void retrieveItems(int languageIndex, String gameCode) {
    }
}
