/*
 * Encodes bytes as single-line Base64 text and decodes text or bytes back, all through
 * android.util.Base64, so encode's output is standard Base64 that decode accepts.
 */
package com.solsatra.android.GAND.GloftDUMP.DRM.Gloft;

/**
 * Base64 without line breaks, handed on to android.util.Base64. decode throws
 * IllegalArgumentException on bad input.
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String s) {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }

    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
