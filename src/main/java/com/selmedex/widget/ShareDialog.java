/*
 * Displays a share dialog with a cancel button and five share targets: WeChat chat, WeChat
 * moments, QQ, QZone and Weibo. Every target click follows the same path. Rapid repeat taps are
 * dropped through ClickThrottle, then ShareApi is asked for a share URL for contentId and
 * shareType. That URL is written into the caller's ShareContent, which is then passed to the
 * matching ShareFacade method. All views and listeners are wired in the constructor through
 * initView, so the Context must be an Activity. The cancel button only forwards to a
 * DialogClickListener set with setClickListener and does not dismiss the dialog itself.
 */
package com.selmedex.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.api2.ShareApi;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.ShareContent;
import com.selmedex.share.ShareFacade;
import com.selmedex.share.ShareListener;
import com.selmedex.util.AppUtils;
import com.selmedex.util.ClickThrottle;
import com.cynovia.App;

/**
 * 描述： 分享弹框
 */

public class ShareDialog extends Dialog {

    private TextView cancelView;
    private TextView wechatView;//微信
    private TextView friendView;// 微信朋友圈
    private TextView qqView;// qq 消息
    private TextView qzoneView;// qq 空间
    private TextView weiboView;//新浪微博
    private Context context;//上下文
    /**
     * The same object is updated with each fetched URL, so the caller's ShareContent holds the URL
     * from the latest successful request.
     */
    private ShareContent shareContent;//分享的内容
    private String contentId;//资源的ID
    private String shareType;//分享内容的类型
    private DialogClickListener clickListener;
    /**
     * Reassigned on each successful QQ or QZone request; if shareType is not "1", "2" or "3", it
     * keeps its previous value, which is null before any such share.
     */
    private ShareListener shareLauncher;// qq分享
    private String shareTitle; // 分享标题

    /**
     * curriculumName becomes the share title used for QQ, QZone and Weibo. initView runs here, so
     * the listeners exist before show() and read the fields set just above.
     */
    public ShareDialog(Context context, ShareContent shareContent, String contentId, String curriculumName, String shareType) {
        super(context, R.style.tipDialog);
        this.context = context;
        this.shareContent = shareContent;
        this.contentId = contentId;
        this.shareTitle = curriculumName;
        this.shareType = shareType;
        initView();
    }

    /**
     * Returns this so calls can be chained; it is already invoked once by the constructor.
     */
    public ShareDialog initView() {
        View v = LayoutInflater.from(context).inflate(R.layout.share_dialog_layout, null);
        // The cast throws ClassCastException when the dialog is built from a non-Activity context
        // such as the application context.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        // Uses the full display width and the display height minus 20 dp; if dpToPx returns 60 on
        // a 1920-pixel-high display, the content is 1860 pixels tall.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height - AppUtils.dpToPx(context, 20.0F));
        setContentView(v, lp);
        // The back key still cancels the dialog, but taps outside the content are ignored.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setClickable(true);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, tapping cancel does nothing; closing the dialog is left to
                // the listener.
                if (clickListener != null) {
                    clickListener.onClick(ShareDialog.this, v);
                }
            }
        });
        // 分享
        wechatView = (TextView) findViewById(R.id.tv_share_wechat);
        wechatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that ClickThrottle reports as too soon after the previous one returns
                // before any network request, so a double tap starts only one share.
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                ShareApi shareApi = new ShareApi();
                // The request uses the application context, while the share itself is launched
                // with the dialog's context.
                shareApi.getShareUrl(App.getContext(), null, contentId, shareType, new CompletionCallback<String>() {
                    @Override
                    public void onSuccess(String shareUrl) {
                        // A null URL means nothing is shared. Failures reach only the empty
                        // onComplete, so the user gets no feedback.
                        if (shareUrl != null) {
                            shareContent.setShareUrl(shareUrl);
                            ShareFacade.shareWeChatSession(context, shareContent, shareType);
                        }
                    }

                    @Override
                    public void onComplete(String errorcode, String msg) {

                    }
                });
            }
        });

        // Same flow as the WeChat chat button, but it targets the WeChat timeline.
        friendView = (TextView) findViewById(R.id.tv_share_fri);
        friendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                ShareApi shareApi = new ShareApi();
                shareApi.getShareUrl(App.getContext(), null, contentId, shareType, new CompletionCallback<String>() {
                    @Override
                    public void onSuccess(String shareUrl) {
                        if (shareUrl != null) {
                            shareContent.setShareUrl(shareUrl);
                            ShareFacade.shareWeChatTimeline(context, shareContent, shareType);
                        }
                    }

                    @Override
                    public void onComplete(String errorcode, String msg) {

                    }
                });
            }
        });

        qqView = (TextView) findViewById(R.id.tv_share_qq);
        qqView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                ShareApi shareApi = new ShareApi();
                shareApi.getShareUrl(App.getContext(), null, contentId, shareType, new CompletionCallback<String>() {
                    @Override
                    public void onSuccess(String shareUrl) {
                        if (shareUrl != null) {
                            shareContent.setShareUrl(shareUrl);
                            // Type "1" builds the listener with a null content id, while types "2"
                            // and "3" pass contentId. The fourth argument is "3" here and "4" in
                            // the QZone handler, which is the only difference between the two
                            // listeners.
                            if ("1".equals(shareType)) {
                                shareLauncher = new ShareListener(context, null, shareTitle, "3", shareType);
                            } else if ("2".equals(shareType)) {
                                shareLauncher = new ShareListener(context, contentId, shareTitle, "3", shareType);
                            } else if ("3".equals(shareType)) {
                                shareLauncher = new ShareListener(context, contentId, shareTitle, "3", shareType);
                            }
                            ShareFacade.shareQqWithListener(context, shareContent, shareType, shareLauncher);
                        }
                    }

                    @Override
                    public void onComplete(String errorcode, String msg) {

                    }
                });
            }
        });

        qzoneView = (TextView) findViewById(R.id.tv_share_qzone);
        qzoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidCall()) {
                    return;
                }

                ShareApi shareApi = new ShareApi();
                shareApi.getShareUrl(App.getContext(), null, contentId, shareType, new CompletionCallback<String>() {
                    @Override
                    public void onSuccess(String shareUrl) {
                        if (shareUrl != null) {
                            shareContent.setShareUrl(shareUrl);
                            if ("1".equals(shareType)) {
                                shareLauncher = new ShareListener(context, null, shareTitle, "4", shareType);
                            } else if ("2".equals(shareType)) {
                                shareLauncher = new ShareListener(context, contentId, shareTitle, "4", shareType);
                            } else if ("3".equals(shareType)) {
                                shareLauncher = new ShareListener(context, contentId, shareTitle, "4", shareType);
                            }
                            // Receives whatever shareLauncher holds at this point, including a
                            // listener left from an earlier QQ share when shareType matched none
                            // of the branches.
                            ShareFacade.shareQZone(context, shareContent, shareType, shareLauncher);
                        }
                    }

                    @Override
                    public void onComplete(String errorcode, String msg) {

                    }
                });
            }
        });

        weiboView = (TextView) findViewById(R.id.tv_share_weibo);
        weiboView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickThrottle.isRapidCall()) {
                    return;
                }
                ShareApi shareApi = new ShareApi();
                shareApi.getShareUrl(App.getContext(), null, contentId, shareType, new CompletionCallback<String>() {
                    @Override
                    public void onSuccess(String shareUrl) {
                        if (shareUrl != null) {
                            shareContent.setShareUrl(shareUrl);
                            // Weibo gets contentId and the title directly instead of a
                            // ShareListener built here.
                            ShareFacade.shareWeibo(context, shareContent, contentId, shareTitle, shareType);
                        }
                    }

                    @Override
                    public void onComplete(String errorcode, String msg) {

                    }
                });
            }
        });
        return this;
    }

    /**
     * Can be called after construction because the cancel handler reads the field only when
     * clicked.
     */
    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only delegates; the content view was already set by the constructor, before the framework
     * calls onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
