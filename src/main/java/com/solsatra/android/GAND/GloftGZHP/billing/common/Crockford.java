package com.solsatra.android.GAND.GloftGZHP.billing.common;

/** Crockford's base-32: five bits a character, so that an order's bytes travel as SMS text. */
public class Crockford {
    private static final char[] ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ".toCharArray();

    public char[] encode(byte[] data) {
        char[] out = new char[(data.length * 8 + 4) / 5];
        int buffer = 0;
        int bits = 0;
        int n = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                bits -= 5;
                out[n++] = ALPHABET[(buffer >> bits) & 31];
            }
        }
        if (bits > 0) {
            out[n] = ALPHABET[(buffer << (5 - bits)) & 31];
        }
        return out;
    }
}
