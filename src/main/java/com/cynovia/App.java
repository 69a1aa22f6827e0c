/*
 * Sets up process-wide services when the application starts. onCreate keeps the application
 * context in a static field for getContext(), configures the analytics agent, makes Glide fetch
 * images through the shared OkHttp client, registers the Weibo SDK, creates a storage directory
 * and initialises the media player.
 */
package com.cynovia;

import android.content.Context;

import com.alivc.player.AliVcMediaPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.selmedex.base.BaseApplication;
import com.selmedex.util.ApiClient;
import com.share.format.ShareFormat;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.InputStream;

/**
 * Main application
 *
 */
public class App extends BaseApplication {

    public static Class targetClass = null;
    public static int apiLevel = 21;
    private static Context context;

    /**
     * Returns null until onCreate has run, so callers that run earlier in process start get no
     * context.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before the Weibo setup below, which reads the context back through
        // getContext().
        context = getApplicationContext();
        ShareFormat.setTag("HB_APP");
        TCAgent.LOG_ON = false;

        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
        /**
         * 注册OkHttp作为 image loading lib
         */
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ApiClient.getInstance().getOkHttpClient()));

        /**
         * 配置weibo
         */
        WbSdk.install(getContext(),new AuthInfo(getContext(), "YOUR_WEIBO_APP_KEY", "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));

        // The directory is created just before the player is initialised on the next step; mkdir
        // makes only the final path element.
        File file = new File("/mnt/sdcard/aliyun");
        if(!file.exists()) {
            file.mkdir();
        }
        AliVcMediaPlayer.init(getApplicationContext(), "");
    }



}
