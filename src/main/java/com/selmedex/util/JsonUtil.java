/*
 * Converts between JSON text and objects with a Gson instance built fresh on each call from the
 * given options. Both fromJson forms turn empty-string values into null before parsing, default
 * dates to yyyy-MM-dd, and log syntax errors through Logger, returning null instead of throwing.
 * toJson never returns null: a null object gives "{}", and a failed conversion gives "[]" for
 * array-like objects or "{}" for the rest.
 */
package com.selmedex.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class JsonUtil {

    public static final Double VERSION_1_0 = 1.0;
    public static final Double VERSION_1_1 = 1.1;
    public static final Double VERSION_1_2 = 1.2;

    /**
     * Uses the default date pattern with serializeNulls on; the TypeToken carries generic type
     * arguments that a plain Class cannot.
     */
    public static <T> T fromJson(String json, TypeToken<T> type) {
        return fromJson(json, type, null, true);
    }

    public static <T> T fromJson(String json, TypeToken<T> type, String dateFormatPattern, boolean serializeNulls) {
        T obj = null;
        if (!isEmptyString(json)) {
            // Rewrites empty string values as JSON null, e.g. {"name":""} becomes {"name":null};
            // only the exact sequence colon, quote, quote with no space between is matched.
            json = json.replaceAll(":\"\"", ":null");

            GsonBuilder gsonBuilder = new GsonBuilder();
            if (serializeNulls) {
                gsonBuilder.serializeNulls();
            }
            gsonBuilder.setDateFormat(isEmptyString(dateFormatPattern) ? "yyyy-MM-dd" : dateFormatPattern);
            Gson gson = gsonBuilder.create();
            try {
                obj = gson.fromJson(json, type.getType());
            } catch (com.google.gson.JsonSyntaxException e) {
                // Syntax errors are logged and null is returned; null or empty input also yields
                // null without parsing.
                e.printStackTrace();
                Logger.log("json转换出错:", json + " 无法转换为 " + type.getRawType().getName() + " 对象!" + e);
            }
        }
        return obj;
    }


    /**
     * Same flow as the TypeToken form, but for non-generic target classes.
     */
    public static <T> T fromJson(String json, Class<T> c) {
        return fromJson(json, c, null, true);
    }

    public static <T> T fromJson(String json, Class<T> c, String dateFormatPattern, boolean serializeNulls) {
        T obj = null;
        if (!isEmptyString(json)) {
            json = json.replaceAll(":\"\"", ":null");

            GsonBuilder gsonBuilder = new GsonBuilder();
            if (serializeNulls) {
                gsonBuilder.serializeNulls();
            }
            gsonBuilder.setDateFormat(isEmptyString(dateFormatPattern) ? "yyyy-MM-dd" : dateFormatPattern);
            Gson gson = gsonBuilder.create();
            try {
                obj = gson.fromJson(json, c);
            } catch (com.google.gson.JsonSyntaxException e) {
                Logger.log("json 转换出错:", json + " 无法转换为 " + c.getName() + " 对象!" + e);
            }
        }
        return obj;
    }

    public static String toJson(Object object) {
        return toJson(object, null, false, null, null, false);
    }

    /**
     * Each argument maps to one GsonBuilder option; a null version means no version filtering, and
     * a null type lets Gson use the object's runtime class.
     */
    public static String toJson(Object object, Type type, boolean serializeNulls, Double version, String dateFormatPattern, boolean escapeHtmlChars) {
        String s = null;
        if (object == null) {
            s = "{}";
        } else {
            GsonBuilder gsonBuilder = new GsonBuilder();
            if (serializeNulls) {
                gsonBuilder.serializeNulls();
            }
            if (version != null) {
                gsonBuilder.setVersion(version);
            }
            gsonBuilder.setDateFormat(isEmptyString(dateFormatPattern) ? "yyyy-MM-dd" : dateFormatPattern);
            // A true escapeHtmlChars restricts output to fields annotated with @Expose; HTML
            // escaping stays at Gson's default.
            if (escapeHtmlChars) {
                gsonBuilder.excludeFieldsWithoutExposeAnnotation();
            }
            Gson gson = gsonBuilder.create();
            try {
                s = type != null ? gson.toJson(object, type) : gson.toJson(object);
            } catch (Exception e) {
                Log.v("JSON转换出错:", "目标对象 " + object.getClass().getName() + " 转换 JSON 字符串时，发生异常！", e);
                // Collections, iterators, enumerations and arrays fall back to an empty JSON
                // array, everything else to an empty object, so callers still get valid JSON.
                if (object instanceof Collection || object instanceof Iterator || object instanceof Enumeration || object.getClass().isArray()) {
                    s = "[]";
                } else {
                    s = "{}";
                }
            }
        }
        return s;
    }

    /**
     * Unlike EmptyUtil.isEmpty, this does not trim, so " " counts as non-empty.
     */
    public static boolean isEmptyString(String s) {
        return s == null || "".equals(s);
    }

}
