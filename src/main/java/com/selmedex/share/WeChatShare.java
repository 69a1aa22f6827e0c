/*
 * Shares a web link to WeChat, either to a chat session or to the timeline, through the WeChat
 * open SDK. It checks first that WeChat is installed and supports this SDK level, and otherwise
 * only shows a dialog. Before sending, it records the scene code and reqType on WXEntryActivity.
 * It then builds a webpage message with the launcher icon as thumbnail and a title and description
 * chosen by reqType. The share result is not returned here.
 */
package com.selmedex.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.easysoft.shell.R;
import com.easysoft.shell.wxapi.WXEntryActivity;
import com.selmedex.entity.ShareContent;
import com.selmedex.util.EmptyUtil;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShare {

    /**
     * 微信的appId
     */
    public static String appId = "YOUR_WECHAT_APP_ID";

    /**
     * @param context
     * @param shareContent 分享的参数类
     * @param shareType    true 分享到会话，false 分享到朋友圈
     */
    public static void shareToWeChat(Context context, ShareContent shareContent, final boolean shareType, final String reqType) {

        // The API is created without an app id, and registerApp then supplies it before any
        // request is made.
        final IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, null);
        mWxApi.registerApp(appId);

        // Counts as installed only when WeChat is present and its supported API level is at least
        // the SDK's Build.SDK_INT.
        boolean isInstall = mWxApi.isWXAppInstalled() && mWxApi.getWXAppSupportAPI() >= Build.SDK_INT;
        if (!isInstall) {
            // Both dialog buttons only dismiss, so a missing or too-old WeChat ends the share
            // here.
            DialogClickListener rightListener = new DialogClickListener() {
                @Override
                public void onClick(Dialog tipDialog, View v) {
                    tipDialog.dismiss();
                }
            };

            DialogClickListener leftListener = new DialogClickListener() {
                @Override
                public void onClick(Dialog tipDialog, View v) {
                    tipDialog.dismiss();
                }
            };

            TipDialog tipDialog = new TipDialog(context);
            tipDialog.showWeChatMissing(leftListener, rightListener).show();

        } else {
            // Scene code "1" marks a chat session and "2" the timeline; it is stored together with
            // reqType before sendReq runs.
            if (shareType) {
                //分享给微信会话
                WXEntryActivity.setShareParams("1", reqType);
            } else {
                WXEntryActivity.setShareParams("2", reqType);
            }

            WXWebpageObject localWXWebpageObject = new WXWebpageObject();
            // getShareUrl is read without a null check, so shareContent must not be null.
            localWXWebpageObject.webpageUrl = shareContent.getShareUrl();
            WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
            localWXMediaMessage.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            //默认文本
            String title = "【示例论坛】";
            // The description stays empty unless a card share supplies totalPayment.
            String description = "";

            /**
             * 1：名片分享，其他：跟单分享
             */
            if ("1".equals(reqType)) {
                if (EmptyUtil.isNotNull((shareContent.getShareCard()))) {
                    if (EmptyUtil.isNotNull(shareContent.getShareCard().getNickname())) {
                        title = "【示例论坛】" + "优秀讲师我推荐，请关注" + '"' + shareContent.getShareCard().getNickname() + '"' + "!";
                    }
                    if (EmptyUtil.isNotNull(shareContent.getShareCard().getTotalPayment())) {
                        description += "\n关注度：" + shareContent.getShareCard().getTotalPayment();
                    }
                }
            } else {
                if (EmptyUtil.isNotNull((shareContent.getCourseShare()))) {
                    if (EmptyUtil.isNotNull((Object) shareContent.getCourseShare().getPayoffMoneyFormat())) {
                        title = "我在【示例论坛】跟单盈利$" + shareContent.getCourseShare().getPayoffMoneyFormat() + "，赶紧来试试吧！";
                    }
                }
            }

            localWXMediaMessage.title = title;
            localWXMediaMessage.description = description;
            localWXMediaMessage.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            SendMessageToWX.Req localReq = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id, so two requests made
            // in the same millisecond share an id.
            localReq.transaction = String.valueOf(System.currentTimeMillis());
            localReq.message = localWXMediaMessage;
            // The same boolean that picked the scene code above chooses the WeChat scene here.
            localReq.scene = shareType ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            mWxApi.sendReq(localReq);
        }
    }
}
