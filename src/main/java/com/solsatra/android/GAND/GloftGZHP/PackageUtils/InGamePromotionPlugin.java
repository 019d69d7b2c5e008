package com.solsatra.android.GAND.GloftGZHP.PackageUtils;

/** The in-game promotion: keeps the language and game the promoted items are asked for. */
public class InGamePromotionPlugin {
    static int languageIndex;
    static String gameCode;

    public static void retrieveItems(int languageIndex, String gameCode) {
        InGamePromotionPlugin.languageIndex = languageIndex;
        InGamePromotionPlugin.gameCode = gameCode;
    }
}
