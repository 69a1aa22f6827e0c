package com.easysoft.shell.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cynovia.App;
import com.selmedex.entity.EventData;
import com.selmedex.share.ShareInfo;
import com.selmedex.share.WeChatShare;
import com.selmedex.util.AppUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat's answer to a share. A successful share is posted, to the card or classroom still open, as
 * "com.selmedex.share.wechat.success" with the share target as title and the request type as
 * summary, as set by setShareParams before the request was sent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** "1" WeChat session, "2" timeline. */
    private static String shareTo;
    /** "1" card share, other values course share. */
    private static String reqType;

    private IWXAPI api;

    public static void setShareParams(String shareTo, String reqType) {
        WXEntryActivity.shareTo = shareTo;
        WXEntryActivity.reqType = reqType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WeChatShare.appId);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setTitle(shareTo);
                shareInfo.setSummary(reqType);
                EventBus.getDefault().post(new EventData<ShareInfo>(shareInfo, "com.selmedex.share.wechat.success"));
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                AppUtils.showToast(App.getContext(), "取消分享");
            } else {
                AppUtils.showToast(App.getContext(), "分享失败");
            }
        }
        finish();
    }
}
