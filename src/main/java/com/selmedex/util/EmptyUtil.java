/*
 * Null-safe emptiness and equality checks for strings, collections and maps; the isNot variants
 * are built on isNotNull and the rest on isNull.
 */
package com.selmedex.util;

import java.util.Collection;
import java.util.Map;

public class EmptyUtil {
    public static Boolean isNull(Object object){
        if (object == null){
            return true;
        }else{
            return false;
        }
    };


    public static Boolean isEmpty(String str) {
        // Whitespace-only text counts as empty: "  " trims to length 0 and returns true.
        return isNull(str) || str.trim().length() == 0 ;
    }
    /**
     * Two nulls are equal; a null and a non-null are not; otherwise String.equals decides.
     */
    public static Boolean isEqual(String str1, String str2) {
        if(str1 == null) {
            return str2 == null ? true : false;
        }
        return   str1.equals(str2) ? true : false;
    }

    public static Boolean isEmpty(Collection<?> collection) {
        return isNull(collection) || collection.size() == 0;
    }

    public static Boolean isEmpty(Map<?,?> map) {
        return isNull(map) || map.isEmpty();
    }

    public static Boolean isNotNull(Object obj) {
        return obj != null;
    }

    public static Boolean isNotEmpty(String str) {
        return isNotNull(str) && str.trim().length() > 0;
    }

    public static Boolean isNotEmpty(Collection<?> collection) {
        return isNotNull(collection) && collection.size() > 0;
    }

    public static Boolean isNotEmpty(Map<?,?> map) {
        return isNotNull(map) && !map.isEmpty();
    }

    /**
     * Overloads are picked by static type, so a String, Collection or Map passed as Object lands
     * here and only null counts as empty.
     */
    public static Boolean isNotEmpty(Object obj) {
        return isNotNull(obj);
    }
}
