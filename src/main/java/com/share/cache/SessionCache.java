/*
 * Saves a session id as a string under the key "session_id" in the default ACache.
 */
package com.share.cache;

import android.content.Context;

public class SessionCache {
    public static void saveSessionId(Context ctx, String sessionId) {
        ACache cache = ACache.get(ctx);
        cache.put("session_id", sessionId);
    }
}
