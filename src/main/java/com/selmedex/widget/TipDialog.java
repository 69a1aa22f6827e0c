/*
 * Builds a modal tip dialog from one layout that holds a head line, a title, a tip text, a stub
 * for extra content and two text buttons, and offers preset builders for specific prompts. The
 * constructor inflates the layout and wires both buttons once. Later setters only change texts,
 * colors and the two listener fields, and the click handlers read those fields at click time, so a
 * listener can be replaced at any point before the tap. Each preset calls the setters and returns
 * this for chaining; the caller still has to show the dialog. A ViewStub can be inflated only
 * once, so at most one preset that calls inflateLayout may run on a given dialog.
 */
package com.selmedex.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.activity.myaccount.AddBrokerActivity;
import com.selmedex.adapter.BrokerSelectAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.Broker;
import com.selmedex.entity.BrokerInfo;
import com.selmedex.entity.EventData;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class TipDialog extends Dialog {
    private TextView tipView;
    /**
     * Read by the left button's handler on each click; when null, a tap does nothing and the
     * dialog stays open.
     */
    private DialogClickListener leftListener;
    private DialogClickListener rightListener;
    /**
     * Kept for resource lookups such as colors and strings, and for starting activities from
     * preset buttons.
     */
    private Context context;
    /**
     * dialog内容
     */
    private View contentView;
    /**
     * Placeholder that inflateLayout replaces with a preset's own content layout; contentView then
     * refers to the inflated root.
     */
    private ViewStub contentStub;
    private TextView headView;
    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * initViews runs here rather than in onCreate, so every view field is set and the setters can
     * be called right after construction, before show.
     */
    public TipDialog(Context context) {
        super(context, R.style.tipDialog);
        this.context = context;
        initViews();
    }

    /**
     * A null or empty message keeps whatever text the layout already gives the tip view.
     */
    public TipDialog setTipText(String message) {
        if (EmptyUtil.isNotEmpty(message)) {
            tipView.setText(message);
        }
        return this;
    }

    /**
     * color is a color resource id; 0 or a negative value keeps the current text color. Text and
     * color change only for a non-empty msg, but the listener is always replaced, even with null.
     */
    public TipDialog setRightButton(String msg, int color, DialogClickListener listener) {
        if (EmptyUtil.isNotEmpty(msg)) {
            rightButton.setText(msg);
            if (color > 0) {
                rightButton.setTextColor(context.getResources().getColor(color));
            }
        }
        this.rightListener = listener;
        return this;
    }

    public TipDialog addRightButton(String msg, DialogClickListener listener) {
        // Passing 0 as the color skips the color change, so only the text and the listener are
        // set.
        return setRightButton(msg, 0, listener);
    }

    /**
     * Visibility is not touched here; presets that want a single button hide leftButton
     * themselves.
     */
    public TipDialog setLeftButton(String msg, DialogClickListener listener) {
        if (EmptyUtil.isNotEmpty(msg)) {
            leftButton.setText(msg);
        }
        this.leftListener = listener;
        return this;
    }

    public TipDialog setTitleLeft(String title) {
        return setTitleText(title, Gravity.LEFT);
    }

    /**
     * Null or empty becomes "", so the title is cleared rather than kept, because setTitleSpan
     * skips only a null span.
     */
    public TipDialog setTitleText(String title, int gravity) {
        if (EmptyUtil.isEmpty(title)) {
            title = "";
        }
        return setTitleSpan(new SpannableString(title), gravity);
    }

    public TipDialog setTitleSpan(Spannable span, int gravity) {
        if (span != null) {
            titleView.setText(span);
        }
        // Gravity is applied even when span is null.
        titleView.setGravity(gravity);
        return this;
    }

    public TipDialog setHeadText(String title) {
        // Only a non-null title makes the head visible; an empty string still shows it with no
        // text, and null leaves its visibility unchanged.
        if (title != null) {
            headView.setText(title);
            headView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public TipDialog initViews() {
        setContentView(R.layout.dialog_tip);
        // Defaults: neither back nor an outside touch closes the dialog; presets turn cancelable
        // back on where wanted.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        contentStub = (ViewStub) findViewById(R.id.empty_stub_view);
        tipView = (TextView) findViewById(R.id.dialog_tip_view);
        headView = (TextView) findViewById(R.id.dialog_head_view);
        titleView = (TextView) findViewById(R.id.dialog_title_view);
        leftButton = (TextView) findViewById(R.id.btn_left);
        leftButton.setClickable(true);
        // The handlers never dismiss the dialog themselves; each listener gets the dialog and must
        // dismiss it if that is wanted.
        leftButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (leftListener != null) {
                    leftListener.onClick(TipDialog.this, v);
                }
            }
        });
        rightButton = (TextView) findViewById(R.id.btn_right);
        rightButton.setClickable(true);
        rightButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(TipDialog.this, v);
                }
            }
        });
        return this;
    }

    /**
     * Calling this a second time on the same dialog fails, because the stub has already replaced
     * itself with the inflated view.
     */
    public TipDialog inflateLayout(int id) {
        contentStub.setLayoutResource(id);
        contentView = contentStub.inflate();
        // Custom content takes the title's place, so the title is hidden for every inflated
        // preset.
        titleView.setVisibility(View.GONE);
        return this;
    }

    /**
     * 退出课程弹窗专用
     */
    public TipDialog showExitClasses(String className, DialogClickListener left, DialogClickListener right) {
        // Unlike the constructor's default, back can close this prompt.
        setCancelable(true);
        inflateLayout(R.layout.dialog_exitclasses);
        TextView title = (TextView) contentView.findViewById(R.id.title);
        if (EmptyUtil.isEmpty(className)) {
            className = "";
        }
        // The class name starts at index 5, right after the five-character label, so the spans
        // below begin at 5.
        Spannable span = new SpannableString("当前课程：" + className + "\r\n您确定退出课堂?");
        // For "免费" the span is 5..7, its two characters; otherwise it is 5..5+length, e.g. "ABC"
        // gives 5..8. An empty name gives an empty span.
        if (("免费").equals(className)) {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_2)), 5, 7, Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red_1)), 5, className
                    .length() + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        title.setText(span);
        ((TextView) contentView.findViewById(R.id.content)).setText(R.string.exit_message);
        setLeftButton("取消", left);
        addRightButton("退出", right);
        return this;
    }
    /**
     * Inflates nothing, so it can be combined with content set through the plain setters.
     */
    public TipDialog showBrokerBinding(Broker broker,DialogClickListener cancelListener){
        setHeadText("暂时无法使用此功能!");
        setTitleLeft("     您尚未绑定经纪商账户，绑定后，您才可以购买/预约课程、关注讲师、自动跟随讲师下单");
        setLeftButton("取消", cancelListener);
        addRightButton("绑定", new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                // Expects UserSession to hold user info when the button is tapped, since its
                // account is read here without a null check.
                Intent intent = new Intent(getContext(), AddBrokerActivity.class);
                intent.putExtra("clubAccount",UserSession.getInstance().getUserInfo().getAccount());
                // The broker extra is optional; the flag and the account are always sent.
                if (broker!=null) {
                    intent.putExtra("broker",broker);
                }
                intent.putExtra("isFromMycenter",true);
                getContext().startActivity(intent);
                // The bind button closes the dialog itself after starting the activity; the cancel
                // listener must dismiss on its own.
                dismiss();
            }
        });
        return this;
    }

    /**
     * number is the cost and balance the available amount; the same right listener is used
     * whatever the label.
     */
    public TipDialog showSmsBalance(int number, String tel, int balance, DialogClickListener left, DialogClickListener right) {
        setCancelable(true);
        inflateLayout(R.layout.dialog_sms);
        TextView count = ((TextView) contentView.findViewById(R.id.number_view));
        count.setText(number + "珍珠");
        TextView account = ((TextView) contentView.findViewById(R.id.account_view));
        account.setText(tel);
        TextView balance_view = (TextView) contentView.findViewById(R.id.classes_balance_view);
        // Strictly greater picks the recharge label: number 10 and balance 5 give "充值", while 5
        // and 5 give "确认".
        if (number > balance) {
            balance_view.setText(context.getString(R.string.balance_no_tip, balance + ""));
            addRightButton("充值", right);
        } else {
            balance_view.setText(context.getString(R.string.balance_tip, balance + ""));
            addRightButton("确认", right);
        }
        setLeftButton("取消", left);

        return this;
    }

    /**
     * 兑换提示
     */
    public TipDialog showExchange(int number, String money, String tel, DialogClickListener left, DialogClickListener
            right) {
        setCancelable(true);
        inflateLayout(R.layout.dialog_exchange);
        TextView count = ((TextView) contentView.findViewById(R.id.number_view));
        // number is passed as a format argument to the string resource rather than appended.
        count.setText(context.getString(R.string.exchange_pearl_tip, number));
        TextView moneyTv = ((TextView) contentView.findViewById(R.id.money_view));
        moneyTv.setText(money + "元");
        TextView account = ((TextView) contentView.findViewById(R.id.account_view));
        account.setText(tel);
        setLeftButton("取消", left);
        addRightButton("确认", right);
        return this;
    }

    /**
     * 课程购买须知
     */
    public TipDialog showCourseTip(int type, DialogClickListener right) {
        setHeadText("购买须知");
        // An outside touch closes this prompt, while the back setting keeps the constructor's
        // default.
        setCanceledOnTouchOutside(true);
        inflateLayout(R.layout.course_tip_view);
        TextView tipView = (TextView) contentView.findViewById(R.id.course_tip_view);
        // Only type 1 replaces the two texts; any other type keeps the ones from the layout.
        if (type == 1) {
            tipView.setText(R.string.course_buy_fx_tip);
        }
        TextView subTip = (TextView) contentView.findViewById(R.id.course_sub_view);
        if (type == 1) {
            subTip.setText(R.string.course_buy_fx_sub_tip);
        }
        // Single-button prompt: the right button alone handles the reply.
        leftButton.setVisibility(View.GONE);
        addRightButton("知道了", right);
        return this;
    }

    /**
     * 课程等级说明
     */
    public TipDialog showCourseLevel(int level, DialogClickListener right) {
        setCancelable(true);
        // Only levels 2 and 3 set texts; any other level shows the layout defaults with just the
        // right button.
        if (level == 2) {
            setTipText("精品课程");
            setTitleLeft("由官方讲师不定期开设，经过长期实践，拥有较稳定的高胜率！");
        } else if (level == 3) {
            setTipText("保障课程");
            setTitleLeft("专为新用户开设，若在本课程自动跟单产生了亏损，平台将进行一定程度的赔付！");
        }
        leftButton.setVisibility(View.GONE);
        addRightButton("确定", right);
        return this;
    }

    /**
     * 选择经纪商弹框
     */
    public TipDialog showBrokerSelect(DialogClickListener rightTap) {
        // Lists the user's bound accounts; tapping one posts it on the event bus and closes the
        // dialog, and the add entry opens AddBrokerActivity.
        inflateLayout(R.layout.dialog_select_broker);
        RecyclerView tipRecyclerView = (RecyclerView) contentView.findViewById(R.id.tipRecylcerview);
        TextView add_broker = (TextView) contentView.findViewById(R.id.tv_addbroker);
        LinearLayout ll_tiplist = (LinearLayout) contentView.findViewById(R.id.ll_tiplist);
        add_broker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddBrokerActivity.class);
                context.startActivity(intent);
                // Dismissing right after starting the activity keeps this dialog from staying on
                // top when the user returns.
                dismiss();
            }
        });
        List<BrokerInfo> brokerInfoList = new ArrayList<>();
        if (EmptyUtil.isNotEmpty(brokerInfoList)) {
            brokerInfoList.clear();
        }
        // With no user info or no accounts, the list is hidden, but ll_tiplist keeps its layout
        // visibility, so the add entry can still show.
        if (EmptyUtil.isNotNull(UserSession.getInstance().getUserInfo()) && EmptyUtil.isNotEmpty(UserSession.getInstance()
                .getUserInfo().getAccountList())) {
            tipRecyclerView.setVisibility(View.VISIBLE);
            // 已绑定全部经纪商时隐藏添加入口
            if (UserSession.getInstance().getUserInfo().getAccountList().size() == BrokerManager.getInstance()
                    .getBrokers().size()) {
                ll_tiplist.setVisibility(View.GONE);
            } else {
                ll_tiplist.setVisibility(View.VISIBLE);
            }
            // Each account becomes one row: its MT4 account plus the broker found by its agent
            // number from BrokerManager.
            for (int i = 0; i < UserSession.getInstance().getUserInfo().getAccountList().size(); i++) {
                BrokerInfo brokerInfo = new BrokerInfo();
                brokerInfo.setMt4Account(UserSession.getInstance().getUserInfo().getAccountList().get(i)
                        .getMt4_account());
                brokerInfo.setBroker(BrokerManager.getInstance().findBroker(UserSession.getInstance().getUserInfo()
                        .getAccountList().get(i).getAgent_num()));
                brokerInfoList.add(brokerInfo);
            }
        } else {
            tipRecyclerView.setVisibility(View.GONE);
        }

        // The adapter is attached even when the list is hidden and empty.
        tipRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        BrokerSelectAdapter brokerSelectAdapter = new BrokerSelectAdapter(context, brokerInfoList);
        brokerSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // The string is the event key that subscribers on the shared bus match on; the
                // posted value is the tapped BrokerInfo.
                EventBusProvider.getEventBus().post(new EventData<>(((BrokerInfo) item),
                        "com.selmedex.followsetting.tradebroker.change"));
                dismiss();
            }
        });
        tipRecyclerView.setAdapter(brokerSelectAdapter);
        leftButton.setVisibility(View.GONE);
        // The close button dismisses the dialog itself, so the caller passes no listener.
        addRightButton("关闭", new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dismiss();
            }
        });
        return this;
    }


    /**
     * 课程支付弹窗专用
     */
    public TipDialog createConfirmDialog(DialogClickListener left, DialogClickListener right) {
        // The question text comes from the inflated layout; only the buttons are set here.
        setCancelable(true);
        inflateLayout(R.layout.dialog_course_pay_tip);
        addRightButton("确认", right);
        setLeftButton("取消", left);
        return this;
    }

    /**
     * 下单信息确认
     */
    public TipDialog showOrderConfirm(String order, DialogClickListener left, DialogClickListener right) {
        // The order text is highlighted in a fixed red. With a 10-character prefix, an order "X"
        // spans 10..11.
        String msg = "请仔细核对下单信息:" + order + "，确定下单吗?";
        SpannableString info = new SpannableString(msg);
        // indexOf finds the first match, and since the prefix comes first, the span lands on the
        // inserted order text.
        int start = info.toString().indexOf(order);
        info.setSpan(new ForegroundColorSpan(Color.parseColor("#e4454a")), start, start + order.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inflateLayout(R.layout.dialog_stu_submit_order);
        TextView tipView = (TextView) contentView.findViewById(R.id.order_tip_view);
        tipView.setText(info);
        setLeftButton("取消", left);
        addRightButton("确定", right);
        return this;
    }

    /**
     * Same layout and highlight as the order prompt, but without the trailing question.
     */
    public TipDialog showCloseOrderConfirm(String order, DialogClickListener left, DialogClickListener right) {
        String msg = "请仔细核对平仓信息:" + order;
        SpannableString info = new SpannableString(msg);
        int start = info.toString().indexOf(order);
        info.setSpan(new ForegroundColorSpan(Color.parseColor("#e4454a")), start, start + order.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inflateLayout(R.layout.dialog_stu_submit_order);
        TextView tipView = (TextView) contentView.findViewById(R.id.order_tip_view);
        tipView.setText(info);
        setLeftButton("取消", left);
        addRightButton("确定", right);
        return this;
    }


    /**
     * 下单失败
     */
    public TipDialog showOrderFailed(DialogClickListener right) {
        // Single-button notice that the back key can close.
        setCancelable(true);
        leftButton.setVisibility(View.GONE);
        setHeadText("下单失败");
        setTitleLeft("错过20s下单时限，下次可以再干脆一点哟!");
        addRightButton("确定", right);
        return this;
    }

    /**
     * 建仓信息确认
     */
    public TipDialog showOrderDetailConfirm(String detail, DialogClickListener left, DialogClickListener right) {
        String msg = "请仔细核对建仓信息:" + detail;
        SpannableString info = new SpannableString(msg);
        // The start index is found the same way as in showOrderConfirm, so the highlight covers
        // exactly the detail text.
        int start = info.toString().indexOf(detail);
        info.setSpan(new ForegroundColorSpan(Color.parseColor("#e4454a")), start, start + detail.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inflateLayout(R.layout.dialog_stu_submit_order);
        TextView tipView = (TextView) contentView.findViewById(R.id.order_tip_view);
        tipView.setText(info);
        setLeftButton("取消", left);
        addRightButton("确定", right);
        return this;
    }

    /**
     * Left not cancelable by back, so the user must pick one of the two buttons.
     */
    public TipDialog showInsufficientBalance(DialogClickListener cancel, DialogClickListener onChoose) {
        setTitleLeft("你可用珍珠余额不足，快去充值吧！");
        setLeftButton("取消", cancel);
        addRightButton("充值", onChoose);
        return this;
    }

    /**
     * 未安装微信时提示弹窗
     *
     * @param left  取消
     * @param right 确定
     */
    public TipDialog showWeChatMissing(DialogClickListener left, DialogClickListener right) {

        setCancelable(true);
        // This layout also serves the Weibo and QQ prompts; only the content text differs.
        inflateLayout(R.layout.dialog_uninstallweixin);
        ((TextView) contentView.findViewById(R.id.content)).setText("您手机未安装微信客户端");
        setLeftButton("取消", left);
        addRightButton("确定", right);
        return this;
    }

    /**
     * 无法切换交易商弹框
     */
    public TipDialog showChangeDisabled(DialogClickListener left, DialogClickListener right) {
        setCancelable(true);
        // The content text is whatever the layout holds; nothing is set on it here.
        inflateLayout(R.layout.dialog_unenablechange);

        TextView content = (TextView) contentView.findViewById(R.id.content);
        setLeftButton("取消", left);
        addRightButton("确定", right);
        return this;
    }

    /**
     * 未安装新浪微博时提示弹窗
     *
     * @param left  取消
     * @param right 确定
     */
    public TipDialog showWeiboMissing(DialogClickListener left, DialogClickListener right) {
        setCancelable(true);
        inflateLayout(R.layout.dialog_uninstallweixin);
        ((TextView) contentView.findViewById(R.id.content)).setText("您手机未安装新浪微博客户端");
        setLeftButton("取消", left);
        addRightButton("确定", right);
        return this;
    }

    /**
     * 未安装QQ时提示弹窗
     *
     * @param left  取消
     * @param right 确定
     */
    public TipDialog showQQMissing(DialogClickListener left, DialogClickListener right) {
        setCancelable(true);
        inflateLayout(R.layout.dialog_uninstallweixin);
        ((TextView) contentView.findViewById(R.id.content)).setText("您手机未安装腾讯QQ客户端");
        setLeftButton("取消", left);
        addRightButton("确定", right);
        return this;
    }

    /**
     * 带取消按钮的提示弹窗
     *
     * @param message 提示语
     * @param cancel  取消
     * @param ok      确定
     */
    public TipDialog showTipWithCancel(String message, DialogClickListener cancel, DialogClickListener ok) {
        // The cancel wrapper dismisses first and then calls cancel, so the caller's cancel
        // listener need not dismiss; ok gets no such wrapper.
        setTitleLeft(message);
        setLeftButton("取消", new DialogClickListener() {
            @Override
            public void onClick(Dialog dialog, View v) {
                dialog.dismiss();
                if (cancel != null) {
                    cancel.onClick(dialog, v);
                }
            }
        });
        addRightButton("确定", ok);

        return this;
    }

    /**
     * Single-button message prompt that keeps the constructor's non-cancelable default.
     */
    public TipDialog showSingleConfirm(String message, DialogClickListener right) {
        setTitleLeft(message);
        leftButton.setVisibility(View.GONE);
        addRightButton("确定", right);

        return this;
    }

    /**
     * @param onChoose 开启
     */
    public TipDialog showLiveShareConfirm(DialogClickListener cancel, DialogClickListener onChoose) {
        // Back can close this prompt; onChoose gets the dialog and must dismiss it itself.
        setCancelable(true);
        setTitleLeft("讲师已开启直播授课，是否开启讲师桌面共享？");
        setLeftButton("取消", cancel);
        addRightButton("开启", onChoose);
        return this;
    }

    /**
     * Same pattern as the share prompt: back can close it, and each button forwards to its
     * listener without dismissing.
     */
    public TipDialog showMobileDataWarning(DialogClickListener cancel, DialogClickListener onChoose) {
        setCancelable(true);
        setTitleLeft("您正处于非WIFI网络环境中，继续观看会产生手机流量!");
        setLeftButton("取消", cancel);
        addRightButton("继续播放", onChoose);
        return this;
    }

    /**
     * The cancel listener is called without an automatic dismiss, unlike showTipWithCancel.
     */
    public TipDialog showClearFollowConfirm(DialogClickListener cancel, DialogClickListener onChoose) {
        setCancelable(true);
        setTitleLeft("确定清理“我的关注”列表吗？");
        setLeftButton("取消", cancel);
        addRightButton("确定", onChoose);
        return this;
    }

    /**
     * The text goes to the tip view and the description to the title. cancel is not used, because
     * the left button is hidden.
     */
    public TipDialog showBindSuccess(DialogClickListener cancel, DialogClickListener onChoose) {
        setTipText("账户绑定成功");
        setTitleLeft("现在您可以参与讲师课程，享受社区提供的更多功能啦，赶紧试试吧！");
        leftButton.setVisibility(View.GONE);
        // Uses setRightButton directly so that the color resource is applied along with the text.
        setRightButton("立即体验",R.color.color_0aa4f2,onChoose);
        return this;
    }
}
