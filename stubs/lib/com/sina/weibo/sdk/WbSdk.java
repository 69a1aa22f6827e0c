// Stand-in for the old Sina Weibo SDK's WbSdk (SDK not served): keeps the app's AuthInfo.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo sAuthInfo;

    public static void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }

    /** The AuthInfo given to install, or null before. */
    public static AuthInfo getAuthInfo() {
        return sAuthInfo;
    }
}
