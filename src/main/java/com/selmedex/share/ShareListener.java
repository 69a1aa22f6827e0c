/*
 * Receives the QQ share result from the Tencent SDK. Each outcome shows a toast. On success it
 * reports the share to the server through ShareApi, toasts any pearl reward, and posts an EventBus
 * event unless shareFlag is "1".
 */
package com.selmedex.share;

import android.content.Context;

import com.selmedex.api2.ShareApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.EventData;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.cynovia.App;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;

public class ShareListener implements IUiListener {

    private Context context;

    private String dataId;

    private String docentId;

    private String shareType;

    private String shareFlag;

    /**
     * The ids, type and flag are stored only to be passed on to ShareApi.getShareCount after a
     * successful share.
     */
    public ShareListener(Context context, String dataId, String docentId, String shareType, String shareFlag) {
        this.context = context;
        this.dataId = dataId;
        this.docentId = docentId;
        this.shareType = shareType;
        this.shareFlag = shareFlag;
    }


    @Override
    public void onCancel() {
        AppUtils.showToast(context, "取消分享");
    }

    @Override
    public void onComplete(Object response) {
        AppUtils.showToast(context, "分享成功");
        //调用分享接口
        new ShareApi().getShareCount(App.getContext(), null, dataId, docentId, shareType, shareFlag, new CompletionCallback<Integer>() {
            @Override
            public void onSuccess(Integer entity) {
                // A reward toast appears only for a non-null count above zero; for example, 5
                // shows a message with 5, while 0 or null shows nothing.
                if (EmptyUtil.isNotNull(entity) && entity > 0) {
                    AppUtils.showToast(App.getContext(), "已获得" + entity + "珍珠分享奖励");
                }

                // A shareFlag of "1" suppresses the event; any other value, null included, posts
                // the fixed success action.
                if (!"1".equals(shareFlag)) {
                    EventBus.getDefault().post(new EventData<>(
                            "com.selmedex.share.callback.success"
                    ));
                }
            }

            @Override
            public void onComplete(Integer entity, String tips) {

            }
        });

    }

    @Override
    public void onError(UiError uiError) {
        AppUtils.showToast(context, "分享失败");
    }
}
