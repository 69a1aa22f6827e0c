/*
 * Runs a course purchase screen that can also set up copy trading ("follow me") for the bought
 * course. initView reads the Course from the launching Intent, binds the layout and picks a broker
 * account. It then wires the follow switch, the ratio/money and forward/reverse selectors, and the
 * pay button. The pay button either opens recharge or calls submitOrder, which builds the order
 * parameters from the selected view states and sends them through CourseApi. The delegate
 * registers with the event bus in initView and unregisters in onDestroy; three subscribers filter
 * events by flag and by course id to update the password, the switch or the broker account.
 */
package com.selmedex.activity.main;

import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.activity.myaccount.RechargeActivity;
import com.selmedex.activity.rhaccount.ExchangeAuthActivity;
import com.selmedex.api2.CourseApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.CompletionCallback;
import com.selmedex.entity.BrokerInfo;
import com.selmedex.entity.EventData;
import com.selmedex.entity.RhAccount;
import com.selmedex.entity.UserAccount;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.UserSession;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.HeadTitleView;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.OrderKeyboardView;
import com.selmedex.widget.TipDialog;
import com.cynovia.base.model.Course;
import com.cynovia.order.binding.CourseBuyBinding;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 带跟单选项的购课
 */
public class CourseBuyActivity2 extends BaseViewDelegate {
    /**
     * Created in initView; later handlers and event subscribers assume it is non-null.
     */
    private CourseBuyBinding binding;
    /**
     * Read from the Intent; in course mode 1 and after a broker change its user agent number is
     * overwritten with the selected account's.
     */
    private Course course;
    /**
     * Balance the pay button checks against the course price; set by refreshBalance.
     */
    private UserAccount userAccount;

    /**
     * Picks the tip text and button label with the same test the pay click uses. Price 50 with
     * balance 30 shows the shortfall tip with "30" and the label "充值". A price equal to the
     * balance counts as affordable and shows "购买".
     */
    public void refreshBalance(UserAccount data) {
        this.userAccount = data;
        if (course.getCoursePearl() > data.getTotal_pearl()) {
            TextView buyBalanceTipView = binding.buyBalanceTipView;
            buyBalanceTipView.setText(getActivity().getString(R.string.balance_no_tip, data.getTotal_pearl() + ""));
            binding.btnPay.setText("充值");
        } else {
            TextView buyBalanceTipView = binding.buyBalanceTipView;
            buyBalanceTipView.setText(getActivity().getString(R.string.buy_balance_tip, course.getCoursePearl() + "", data.getTotal_pearl() + ""));
            binding.btnPay.setText("购买");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_buy;
    }

    @Override
    public void initView() {
        super.initView();
        // Registration happens before the course check, so an early finish still reaches the
        // unregister in onDestroy.
        EventBusProvider.getEventBus().register(this);
        HeadTitleView headTitleView = (HeadTitleView) findView(R.id.head_view);
        headTitleView.setOnHeadClickListener(new HeadTitleView.OnHeadClickListener() {
            @Override
            public void onTitleClick(View view) {
            }

            @Override
            public void onBackClick(View view) {
            }

            @Override
            public void onRightClick(View view) {
                // The right header button opens a dialog describing the course level for its major
                // type; the dialog's button only dismisses it.
                TipDialog tipDialog = new TipDialog(getActivity());
                tipDialog.showCourseLevel(course.getMajorType(), new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void onSearchClick(View view) {

            }

            @Override
            public void onMutlBackClick(View view) {

            }
        }
        );
        // The course arrives as a Serializable extra keyed "course". Without it the screen closes
        // before any binding is created.
        if (getActivity().getIntent().hasExtra("course")) {
            course = (Course) getActivity().getIntent().getSerializableExtra("course");
        }
        if (course == null) {
            getActivity().finish();
            return;
        }

        // Binds to the root view inflated from getLayoutId, so the generated binding fields match
        // activity_course_buy.
        binding = DataBindingUtil.bind(rootView);
        binding.setCourse(course);
        final TextView courseAccountView = binding.courseAccountView;
        // A price of 0 shows green "免费" text. Any other price shows red text after a 20dp gold
        // icon with 5dp padding.
        if (course.getCoursePearl() == 0) {
            courseAccountView.setTextColor(Color.parseColor("#84c23c"));
            courseAccountView.setText("免费");
        } else {
            courseAccountView.setTextColor(Color.parseColor("#eb5048"));
            Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.ic_small_gold1);
            drawable.setBounds(0, 0, AppUtils.dpToPx(getActivity(), 20), AppUtils.dpToPx(getActivity(), 20));
            courseAccountView.setCompoundDrawables(drawable, null, null, null);
            courseAccountView.setCompoundDrawablePadding(AppUtils.dpToPx(getActivity(), 5));
            courseAccountView.setText(course.getCoursePearl()
                    + "");
        }
        // Payoff 30 and payon 10 render as "$30/-10".
        binding.courseProfitView.setText(
                "$" + course.getPayoff() + "/-" + course.getPayon());
        final SwitchCompat btnProfitSwitch = binding.btnProfitSwitch;
        // In mode 1 the user's first bound account is used and can be changed. Otherwise the
        // account must match the agent number already stored on the course, and the change view is
        // hidden. The screen closes if no account is found.
        if (course.getCourseMode() == 1) {
            //取第一个绑定的经纪商账号
            if (!EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
                AppUtils.showToast(getActivity(), "尚未绑定经纪商数据，请绑定后再试");
                getActivity().
                        finish();
                return;
            }
            RhAccount account =
                    (RhAccount) UserSession.getInstance().getUserInfo().getAccountList().get(0);
            // Later auto-trade checks and the authorization check in the switch listener read the
            // agent number from the course, so it is filled in here.
            course.setUserAgentNum(account.getAgent_num());
            binding.agentAccountView.setText(account.
                    getAgentName());
            // The account is kept as the view's tag; the switch listener, submitOrder and
            // onSelectAgent all read the current account from it.
            binding.agentAccountView.setTag(account);
            binding.agentChangeView.setVisibility(View.VISIBLE);

            // Status "1" always locks the switch. Otherwise it is clickable only when
            // BrokerManager reports auto trading for this agent and major type.
            if ("1".equals(course.getStatus())) {
                btnProfitSwitch.setClickable(false);
            } else if (BrokerManager.getInstance().isAutoTrade(account.getAgent_num(), course.getMajorType())) {
                btnProfitSwitch.setClickable(true);
            } else {
                btnProfitSwitch.setClickable(false);
            }
        } else {
            //判断课程对应的经纪商是否配置
            RhAccount account =
                    UserSession.getInstance().findAccount(course.getUserAgentNum());
            if (account == null) {
                AppUtils.showToast(getActivity(), "尚未绑定经纪商，请绑定后再试");
                getActivity().
                        finish();
                return;
            }
            binding.agentAccountView.setText(account.
                    getAgentName());
            binding.agentAccountView.setTag(account);
            binding.agentChangeView.setVisibility(View.GONE);
            if ("1".equals(course.getStatus())) {
                btnProfitSwitch.setClickable(false);
            } else if (BrokerManager.getInstance().isAutoTrade(course.getUserAgentNum(), course.getMajorType())) {
                btnProfitSwitch.setClickable(true);
            } else {
                btnProfitSwitch.setClickable(false);
            }
        }

        // Turning the switch on opens the authorization page when the tagged broker is not yet
        // authorized and the course has an agent number. The follow panel is shown regardless, and
        // the result comes back through the two auth subscribers below.
        btnProfitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (binding.agentAccountView.getTag() != null) {
                    RhAccount account = (RhAccount) binding.agentAccountView.getTag();
                    if (!BrokerManager.getInstance().isAuthorized(account.getAgent_num()) && b &&
                            EmptyUtil.isNotEmpty(course.getUserAgentNum())) {
                        //当前经纪商未牵引授权时，打开则跳转授权页面
                        Intent intent = new Intent(getActivity(), ExchangeAuthActivity.class);
                        intent.putExtra("course_id", course.getId());
                        intent.putExtra("agent_num", account.getAgent_num());
                        getActivity().startActivity(intent);
                    }
                }
                if (b) {
                    // Each time the switch is turned on, the panel resets to fixed ratio, forward
                    // direction and ratio "1".
                    findView(R.id.followme_layout).setVisibility(View.VISIBLE);
                    //打开跟单开关，默认为固定倍率，正向跟单
                    findView(R.id.fixed_ratio_view).performClick();
                    findView(R.id.forward_view).performClick();
                    // The fixed-ratio click handler does nothing when that option is already
                    // selected, so the ratio is reset here explicitly.
                    binding.followmeRatioView.setText("1");
                } else {
                    findView(R.id.followme_layout).setVisibility(View.GONE);
                }
            }
        });
        // The starting balance comes from the cached session user info, not from a server request.
        userAccount = new UserAccount();
        userAccount.setTotal_pearl(UserSession.getInstance().getUserInfo().getTotalPearl());
        refreshBalance(userAccount);
        binding.btnCancel.setClickable(true);
        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity
                        ().finish();
            }
        });
        binding.btnPay.setClickable(true);
        binding.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same comparison as refreshBalance, so the action always matches the button
                // label set there.
                if (course
                        .getCoursePearl()
                        > userAccount
                        .getTotal_pearl()) {
                    //需要充值
                    Intent intent =
                            new Intent(getActivity
                                    (), RechargeActivity.class);
                    getActivity
                            ().startActivity(
                            intent);
                } else {
                    //进行课程购买
                    submitOrder();
                }
            }
        });
        // Fixed ratio and fixed money are mutually exclusive, as are forward and reverse.
        // submitOrder reads only their selected states, not any separate field.
        bindClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.fixed_ratio_view) {
                    //判断当未选中时才进入响应操作
                    if (!findView(R.id.fixed_ratio_view).isSelected()) {
                        // Switches the inputs to the ratio field with its unit and resets the
                        // ratio to "1".
                        findView(R.id.fixed_ratio_view).setSelected(true);
                        findView(R.id.fixed_money_view).setSelected(false);
                        findView(R.id.followme_ratio_view).setVisibility(View.VISIBLE);
                        findView(R.id.followme_money_view).setVisibility(View.GONE);
                        findView(R.id.followme_unit_view).setVisibility(View.VISIBLE);
                        findView(R.id.followme_money_view_unit_view).setVisibility(View.GONE);
                        binding.followmeRatioView.setText("1");
                        ((TextView)findView(R.id.course_buy_followme_tip_view)).setText(R.string.followbl_desc);
                    }
                } else if (v.getId() == R.id.fixed_money_view) {
                    // Unlike the ratio branch, this runs even when already selected, so every
                    // click resets the amount to "20".
                    findView(R.id.fixed_ratio_view).setSelected(false);
                    findView(R.id.fixed_money_view).setSelected(true);
                    findView(R.id.followme_ratio_view).setVisibility(View.GONE);
                    findView(R.id.followme_money_view).setVisibility(View.VISIBLE);
                    findView(R.id.followme_unit_view).setVisibility(View.GONE);
                    findView(R.id.followme_money_view_unit_view).setVisibility(View.VISIBLE);
                    binding.followmeMoneyView.setText("20");
                    ((TextView)findView(R.id.course_buy_followme_tip_view)).setText(R.string.followje_desc);
                }else if(v.getId() == R.id.forward_view){
                    findView(R.id.forward_view).setSelected(true);
                    findView(R.id.reverse_view).setSelected(false);
                }else if(v.getId() == R.id.reverse_view){
                    findView(R.id.forward_view).setSelected(false);
                    findView(R.id.reverse_view).setSelected(true);
                }
            }
        }, R.id.fixed_ratio_view, R.id.fixed_money_view,R.id.forward_view,R.id.reverse_view);
        // The change view opens the broker selection dialog. Tapping the money field points the
        // custom order keyboard at that field and shows the keyboard.
        bindClick(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (v.getId() == R.id.agent_change_view) {
                    //选择交易账号
                    TipDialog tipDialog = new TipDialog(getActivity());
                    tipDialog.showBrokerSelect(new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {

                        }
                    }).show();
                } else if (v.getId() == R.id.followme_money_view) {
                    OrderKeyboardView orderKeyboardView = (OrderKeyboardView) findView(R.id.keyboard_view);
                    orderKeyboardView.setTargetView((TextView) findView(R.id.followme_money_view));
                    orderKeyboardView.setVisibility(View.VISIBLE);
                }
            }
        }, R.id.agent_change_view, R.id.followme_money_view);
        // Initial state: the panel is hidden, and performClick runs the handler above so fixed
        // ratio and forward start selected.
        findView(R.id.followme_layout).setVisibility(View.GONE);
        findView(R.id.fixed_ratio_view).performClick();
        findView(R.id.forward_view).performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusProvider.getEventBus().unregister(this);
    }

    /**
     * Builds the order map from the tagged account and the follow choices, then places the order.
     * In follow mode the fixed-ratio option needs a non-empty integer from 1 to 10. For example,
     * "12" shows a toast and stops, while "3" sends flowme_method "0" and flowme_count "3". The
     * money option sends flowme_method "1" with the field text as entered.
     */
    public void submitOrder() {
        boolean isFollowMe = binding.btnProfitSwitch.isChecked();
        if (binding.agentAccountView != null) {
            RhAccount account = (RhAccount) binding.agentAccountView.getTag();
            Map<String, String> params = new HashMap<>();
            params.put("course_id", course.getId());
            params.put("agent_num", account.getAgent_num());
            params.put("agent_account", account.getAgent_account());
            params.put("mt4_account", account.getMt4_account());
            params.put("flowme", isFollowMe ? "1" : "0");
            if (isFollowMe) {
                boolean isFixRadio = ((TextView) findView(R.id.fixed_ratio_view)).isSelected();
                EditText followmeTxtView = (EditText) findView(R.id.followme_ratio_view);
                if (isFixRadio && EmptyUtil.isEmpty(followmeTxtView.getText().toString())) {
                    AppUtils.showToast(getActivity(), "请填写固定倍率");
                    return;
                }
                if (isFixRadio && EmptyUtil.isNotEmpty(followmeTxtView.getText().toString())) {
                    Integer target = Integer.valueOf(followmeTxtView.getText().toString());
                    if (target < 1 || target > 10) {
                        AppUtils.showToast(getActivity(), "请设置1-10的整数倍倍率");
                        return;
                    }
                }

                if (isFixRadio) {
                    Integer rate = Integer.valueOf(followmeTxtView.getText().toString());
                    params.put("flowme_method", "0");
                    params.put("flowme_count", rate + "");
                } else {
                    TextView followmeMoneyTxtView = (TextView) findView(R.id.followme_money_view);
                    params.put("flowme_method", "1");
                    params.put("flowme_count", followmeMoneyTxtView.getText().toString());
                }
                // "contrary" is "0" when reverse is selected and "1" when forward is selected.
                params.put("contrary",findView(R.id.reverse_view).isSelected()?"0":"1");
            }
            CourseApi api = new CourseApi();
            api.placeOrder(getActivity(), true, params, new CompletionCallback<String>() {
                @Override
                public void onComplete(String result, String msg) {

                }

                @Override
                public void onSuccess(String data) {
                    // On success the course is marked with pay state 2. Its id is broadcast under
                    // the pay-handling flag before the screen closes.
                    course.setIsPayCourse(2);
                    EventBusProvider.getEventBus().post
                            (new EventData<String>(course.getId(), "com.selmedex.course.pay.handing"));
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * EventBus matches subscribers by the raw EventData class, so all three handlers receive every
     * EventData post and must filter by flag. This one stores the "pwd" value on the course only
     * when "course_id" matches this course.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceTradeAuth(EventData<Map<String, String>> event) {
        if ("com.selmedex.trade.auth.success".equals(event.getFlag())) {
            //交易登录授权
            if (EmptyUtil.isNotEmpty(event.getData())&&course.getId().equals(event.getData().get
                    ("course_id"))) {
                //当事件携带过来的数据正确信息
                course.setUnEncodeAthPWd(event.getData().get("pwd"));
            }
        }
    }
    /**
     * A cancelled authorization page for this course unchecks the switch, which also hides the
     * follow panel through the switch listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceTradeCancleAuth(EventData<String> event) {
        if ("com.selmedex.trade.auth.page.cancle".equals(event.getFlag())) {
            //交易授权页面取消
            if (EmptyUtil.isNotEmpty(event.getData())&&course.
                    getId().equals(event.getData())) {
                //当事件携带过来的数据正确信息
                binding.btnProfitSwitch.setChecked(false);
            }
        }
    }

    /**
     * Applies a broker chosen elsewhere. It looks up the session account by agent number, copies
     * the broker's name onto it, and stores the agent number on the course. The tag and label are
     * updated too. An unauthorized broker turns follow mode off. The switch is then re-locked by
     * the same status and auto-trade rules as initView, and also unchecked when it gets locked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAgent(EventData<BrokerInfo> brokerEvent) {
        if ("com.selmedex.followsetting.tradebroker.change".equals(brokerEvent.getFlag())) {
            if (brokerEvent.getData() != null) {
                RhAccount account = UserSession.getInstance().findAccount(brokerEvent.getData().
                        getBroker().getAgent_num());
                account.setAgentName(brokerEvent.getData().getBroker().getAgent_name());
                course.setUserAgentNum(account.getAgent_num());
                binding.agentAccountView.setText(account.getAgentName());
                binding.agentAccountView.setTag(account);
                if(!BrokerManager.getInstance().isAuthorized(account.getAgent_num())){
                    //当前经纪商未牵引授权时，跟单开关关闭，隐藏跟单层
                    binding.btnProfitSwitch.setChecked(false);
                    findView(R.id.followme_layout).setVisibility(View.GONE);
                }
                if ("1".equals(course.getStatus())) {
                    binding.btnProfitSwitch.setClickable(false);
                    binding.btnProfitSwitch.setChecked(false);
                } else if (BrokerManager.getInstance().isAutoTrade(course.getUserAgentNum(), course.getMajorType())) {
                    binding.btnProfitSwitch.setClickable(true);
                } else {
                    binding.btnProfitSwitch.setClickable(false);
                    binding.btnProfitSwitch.setChecked(false);
                }
            }
        }
    }


}
