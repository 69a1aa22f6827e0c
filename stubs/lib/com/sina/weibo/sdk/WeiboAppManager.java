// Stand-in for the old Sina Weibo SDK's WeiboAppManager (SDK not served): looks for the Weibo client
// among the installed packages.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.WbAppInfo;

public class WeiboAppManager {

    /** The Weibo client's package. */
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static WeiboAppManager sInstance;
    private final Context mContext;

    private WeiboAppManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized WeiboAppManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WeiboAppManager(context);
        }
        return sInstance;
    }

    /** The installed Weibo client, or null when there is none. */
    public WbAppInfo getWbAppInfo() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return new WbAppInfo(info.packageName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
