/*
 * Gives callers one static entry point for each share target, hiding the boolean switches of the
 * per-platform classes. For WeChat, true means a chat session and false the timeline; for QQ,
 * false means a QQ chat and true QZone.
 */
package com.selmedex.share;

import android.content.Context;

import com.selmedex.entity.ShareContent;

public class ShareFacade {


    /**
     * @param context
     * @param shareContent 分享的参数
     */
    public static void shareWeChatSession(Context context, ShareContent shareContent, String reqType) {
        // Passes true to pick the WeChat chat session scene.
        WeChatShare.shareToWeChat(context, shareContent, true, reqType);
    }

    public static void shareWeibo(Context context, ShareContent shareContent, String dataId, String docentId, String shareType) {
        WeiboShare.share(context, shareContent, dataId, docentId, shareType);
    }

    public static void shareQqWithListener(Context context, ShareContent shareContent, String reqType, ShareListener shareListener) {
        // Passes false, so no QZone flag is set and the share goes to a QQ chat.
        QqShare.shareToQq(context, shareContent, false, reqType, shareListener);
    }


    public static void shareWeChatTimeline(Context context, ShareContent shareContent, String reqType) {
        WeChatShare.shareToWeChat(context, shareContent, false, reqType);
    }


    public static void shareQZone(Context context, final ShareContent shareContent, String reqType, ShareListener shareListener) {
        QqShare.shareToQq(context, shareContent, true, reqType, shareListener);
    }
}
