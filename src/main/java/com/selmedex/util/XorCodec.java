/*
 * Scrambles text with a random four-byte key and appends that key, chained to the data, so decode
 * can recover it; the Base64 result differs on each call for the same input. decode undoes the
 * steps of encode in reverse order.
 */
package com.selmedex.util;

import android.util.Base64;

public final class XorCodec {

    public static String encode(String str) {
        if (str == null || "".equals(str))
            return str;
        long t = Double.doubleToLongBits(Math.random());
        // Key bytes come from bits 0-7, 8-15, 16-23 and 32-39 of the random double's bit pattern.
        byte[] k = {(byte) (t & 0xFF), (byte) ((t >> 8) & 0xFF), (byte) ((t >> 16) & 0xFF), (byte) ((t >> 32) & 0xFF)};
        // getBytes here and new String in decode both use the platform default charset.
        byte[] s = str.getBytes();
        // Null, empty and one-byte inputs are returned unchanged, not encoded.
        if (s.length < 2)
            return str;
        byte[] r = new byte[s.length + 4];
        // The start offset rotates the input: for 10 bytes and k[3] = -37, reading starts at byte
        // 7 and wraps to byte 0 after byte 9.
        int p = Math.abs(k[3]) % s.length;
        for (int i = 0; i < s.length; i++, p++) {
            if (p >= s.length)
                p = 0;//boundary style
            r[i] = (byte) (s[p] ^ k[i % 3]);//cross
            if (i > 0)
                r[i] = (byte) (r[i] ^ r[i - 1]);//continue
        }
        r[0] = (byte) (r[0] ^ r[s.length - 1]);//flip
        // Each key byte is XORed with the byte before it, so decode recovers k[i] from the last
        // four bytes and their predecessors.
        for (int i = 0; i < 4; i++)
            r[s.length + i] = (byte) (k[i] ^ r[s.length + i - 1]);//append key
        return Base64.encodeToString(r, Base64.DEFAULT);
    }

    public static String decode(String str) {
        byte[] s = Base64.decode(str, Base64.DEFAULT);
        byte[] k = new byte[4];
        for (int i = 3, j = 1; i >= 0; i--, j++)
            k[i] = (byte) (s[s.length - j] ^ s[s.length - j - 1]);//decryt
        byte[] r = new byte[s.length - 4];
        // Recomputes encode's starting offset so the bytes land back in their original positions.
        int start = Math.abs(k[3]) % r.length;

        s[0] = (byte) (s[0] ^ s[r.length - 1]);//flip

        int p = start + 1;
        for (int i = 1, l = 1; i < r.length; i++, l++, p++) {
            if (p >= r.length)
                p = 0;//boundary style
            r[p] = (byte) (s[i] ^ s[i - 1]);//continue
            r[p] = (byte) (r[p] ^ k[l % 3]);//cross
        }

        // Position start was read first by encode, so its byte comes from the unflipped first byte
        // and k[0].
        r[start] = (byte) (s[0] ^ k[0]);//flip
        return new String(r);
    }

}
