/*
 * Wraps one private SharedPreferences file behind a process-wide instance, with plain and
 * PrefsCipher-backed string access. Writes use commit, which saves synchronously on the caller's
 * thread, except remove2, which uses apply and writes in the background.
 */
package com.selmedex.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    private Context context;
    private SharedPreferences prefs;
    private static PrefsStore instance;

    public PrefsStore(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("miuxee", Context.MODE_PRIVATE);
    }

    /**
     * The first context passed is kept for the life of the instance; contexts passed later are
     * ignored.
     */
    public static PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    /**
     * Missing keys return an empty string rather than null.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * A missing key passes an empty string to PrefsCipher.decrypt.
     */
    public String getDecryptedString(String key) {
        return PrefsCipher.decrypt(prefs.getString(key, ""));
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        putInt2(key, value);
    }

    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putEncryptedString(String key, String value) {
        prefs.edit().putString(key, PrefsCipher.encrypt(value)).commit();
    }

    public boolean contains(String string) {
        return prefs.contains(string);
    }

    public void remove2(String key) {
        prefs.edit().remove(key).apply();
    }

}
