package com.solsatra.android.GAND.GloftGZHP.billing.common;

import java.nio.charset.StandardCharsets;

/** The SMS order's bit fields: a 6-bit tag, an 8-bit byte count, then the value's bytes. */
public class SMSUtils {
    public static String generateBinaryString(String tag, String value) {
        byte[] bytes = (value == null ? "" : value).getBytes(StandardCharsets.UTF_8);
        int length = Math.min(bytes.length, 255);
        StringBuilder bits = new StringBuilder(tag).append(toBits(length, 8));
        for (int i = 0; i < length; i++) {
            bits.append(toBits(bytes[i] & 0xff, 8));
        }
        return bits.toString();
    }

    /** Eight characters of '0' and '1' to a byte; the string's length is a multiple of eight. */
    public static byte[] BinaryStringToByteArray(String bits) {
        byte[] out = new byte[bits.length() / 8];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        }
        return out;
    }

    /** The tag of a device id: "001001" for a 15-digit IMEI, "001010" for a 14-hex-digit MEID, else null. */
    public static String getIMEIType(String imei) {
        if (imei != null && imei.matches("\\d{15}")) {
            return "001001";
        }
        if (imei != null && imei.matches("[0-9A-Fa-f]{14}")) {
            return "001010";
        }
        return null;
    }

    private static String toBits(int value, int width) {
        StringBuilder bits = new StringBuilder(Integer.toBinaryString(value));
        while (bits.length() < width) {
            bits.insert(0, '0');
        }
        return bits.toString();
    }
}
