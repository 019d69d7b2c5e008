package com.solsatra.android.GAND.GloftGZHP.billing.common;

import java.nio.charset.StandardCharsets;

/** XXTEA (corrected block TEA), which the SMS order is encrypted with before it is sent. */
public class XXTEA {
    private static final int DELTA = 0x9E3779B9;
    private static final String KEY = "GZHP-SMS-ORDER-1";

    public String getKey() {
        return KEY;
    }

    /** The key's first 16 bytes, padded with zeros. */
    public byte[] getKeyBytes(String key) {
        byte[] bytes = new byte[16];
        byte[] text = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(text, 0, bytes, 0, Math.min(16, text.length));
        return bytes;
    }

    /** Encrypts whole 32-bit words, little-endian, zero-padding the data to at least two words. */
    public byte[] encrypt(byte[] data, byte[] key) {
        int[] v = toInts(data, Math.max(2, (data.length + 3) / 4));
        int[] k = toInts(key, 4);
        int n = v.length;
        int rounds = 6 + 52 / n;
        int sum = 0;
        int z = v[n - 1];
        while (rounds-- > 0) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            for (int p = 0; p < n; p++) {
                int y = v[(p + 1) % n];
                z = v[p] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4)) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
            }
        }
        byte[] out = new byte[n * 4];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) (v[i / 4] >>> (8 * (i % 4)));
        }
        return out;
    }

    private static int[] toInts(byte[] data, int words) {
        int[] v = new int[words];
        for (int i = 0; i < data.length && i / 4 < words; i++) {
            v[i / 4] |= (data[i] & 0xff) << (8 * (i % 4));
        }
        return v;
    }
}
