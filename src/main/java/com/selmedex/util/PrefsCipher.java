package com.selmedex.util;

/**
 * Encrypts the values PrefsStore keeps encrypted (user info, session key, brokers) with XorCodec.
 */
public class PrefsCipher {

    public static String encrypt(String value) {
        return XorCodec.encode(value);
    }

    /**
     * An empty value stays empty; a value XorCodec left as it was (shorter than 2 bytes) or that
     * cannot be decoded comes back unchanged.
     */
    public static String decrypt(String value) {
        if (value == null || value.length() == 0) {
            return value;
        }
        try {
            return XorCodec.decode(value);
        } catch (RuntimeException e) {
            return value;
        }
    }
}
