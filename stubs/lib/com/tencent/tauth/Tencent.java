// Stand-in for the Tencent QQ SDK's Tencent class (SDK not served). There is no QQ app to hand a share
// to, so shareToQQ reports through the listener what the SDK reports when QQ is not installed; no login
// API is offered, so no session is ever valid.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    /** Error code reported when the QQ app is missing. */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String mAppId;
    private final Context mContext;
    private String mOpenId;
    private String mAccessToken;
    private long mExpiresAt;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public String getAppId() {
        return mAppId;
    }

    /** Whether a login left an access token that has not expired. */
    public boolean isSessionValid() {
        return mAccessToken != null && System.currentTimeMillis() < mExpiresAt;
    }

    /** The logged-in user's open id, or null before a login. */
    public String getOpenId() {
        return mOpenId;
    }

    /** Reports, through the listener, that QQ is not installed; nothing is shared. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        }
    }

    /**
     * Hands an activity result to the listener if it answers a QQ request. This stand-in starts no QQ
     * activity, so no result is ever one of its own: returns false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
