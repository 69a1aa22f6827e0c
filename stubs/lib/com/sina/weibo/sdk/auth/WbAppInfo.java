// Stand-in for the old Sina Weibo SDK's WbAppInfo (SDK not served): the installed Weibo client found.
package com.sina.weibo.sdk.auth;

public class WbAppInfo {

    private final String mPackageName;
    private final int mSupportVersion;

    public WbAppInfo(String packageName, int supportVersion) {
        mPackageName = packageName;
        mSupportVersion = supportVersion;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getSupportVersion() {
        return mSupportVersion;
    }

    /** Whether this names a usable client. */
    public boolean isLegal() {
        return mPackageName != null && mPackageName.length() > 0;
    }
}
