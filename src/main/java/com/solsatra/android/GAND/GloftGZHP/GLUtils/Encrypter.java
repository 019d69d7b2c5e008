package com.solsatra.android.GAND.GloftGZHP.GLUtils;

/**
 * Called on the code's own hidden strings. No decoder is written for them (DEVELOPERS.md): the text is
 * handed back as it is given.
 */
public class Encrypter {
    public static String decrypt(String text) {
        return text;
    }
}
