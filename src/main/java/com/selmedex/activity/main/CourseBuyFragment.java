/*
 * Shows a purchase form for the course passed in the launching intent under "course": its price,
 * the user's pearl balance, the broker account to trade with and optional follow-trading settings.
 * initView registers with the event bus, fills the form and wires the switch and buttons. The
 * event handlers later update the same course, binding and broker tag while the screen is open.
 * The chosen broker account is stored as the tag of agentAccountView, which submitOrder reads when
 * it builds the request. When the intent has no course, or no matching broker account is bound,
 * the activity finishes during initView.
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
import com.selmedex.callback.ResultListener;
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
import com.selmedex.widget.OrderFXKeyboardView;
import com.selmedex.widget.TipDialog;
import com.cynovia.base.model.Course;
import com.cynovia.order.binding.CourseFxBuyBinding;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseBuyFragment extends BaseViewDelegate {
    /**
     * Read from the intent in initView, then used by every handler and by submitOrder.
     */
    private Course course;
    private CourseFxBuyBinding binding;
    /**
     * This balance decides both the pay button's label and its click action. It starts from the
     * session total and is replaced whenever showBalance is called.
     */
    private UserAccount account;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_fx_buy;
    }

    /**
     * Chooses the recharge or buy wording by comparing the price with the balance. Example: a
     * price of 30 with a balance of 20 shows the shortfall tip and "充值", and the button then opens
     * the recharge screen. A price of 20 with a balance of 30 shows both amounts and "购买".
     */
    public void showBalance(UserAccount account) {
        this.account = account;
        if (course.getCoursePearl() > account.getTotal_pearl()) {
            binding.buyBalanceTipView.setText(getActivity().getString(R.string.balance_no_tip, "" + account.getTotal_pearl()));
            binding.btnPay.setText("充值");
        } else {
            binding.buyBalanceTipView.setText(getActivity().getString(R.string.buy_balance_tip, "" + course.getCoursePearl(), "" + account.getTotal_pearl()));
            binding.btnPay.setText("购买");
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Registration happens before the course check, so onDestroy still has a registration to
        // remove when the activity finishes early.
        EventBusProvider.getEventBus().register(this);

        if (getActivity().getIntent().hasExtra("course")) {
            course = (Course) getActivity().getIntent().getSerializableExtra("course");
        }
        if (course != null) {
            binding = DataBindingUtil.bind(rootView);
            binding.setCourse(course);
            ((HeadTitleView) findViewById(R.id.head_view)).setOnHeadClickListener(new HeadTitleView.OnHeadClickListener() {
                @Override
                public void onRightClick(View view) {
                    new TipDialog(getActivity()).showCourseTip(course.getMajorType(), new DialogClickListener() {
                        @Override
                        public void onClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).show();
                }

                @Override
                public void onTitleClick(View titleView) {

                }

                @Override
                public void onBackClick(View backView) {

                }

                @Override
                public void onSearchClick(View searchView) {
                }

                @Override
                public void onMutlBackClick(View multBackView) {

                }
            });

            TextView courseAccountView = binding.courseAccountView;
            // A price of 0 shows green free text. Any other price shows the amount in red next to
            // a pearl icon.
            if (course.getCoursePearl() == 0) {
                courseAccountView.setTextColor(Color.parseColor("#84c23c"));

                courseAccountView.setText("免费");
            } else {
                courseAccountView.setTextColor(Color.parseColor("#eb5048"));
                Drawable pearlIco = getActivity().getResources().getDrawable(R.mipmap.ic_small_gold1);
                // setCompoundDrawables draws with the drawable's existing bounds, so the 20dp
                // square has to be set first.
                pearlIco.setBounds(0, 0, AppUtils.dpToPx(getActivity(), 20),
                        AppUtils.dpToPx(getActivity(), 20));
                courseAccountView.setCompoundDrawables(pearlIco, null, null, null);
                courseAccountView.setCompoundDrawablePadding(AppUtils.dpToPx(getActivity(), 5));
                courseAccountView.setText("" + course.getCoursePearl());
            }


            SwitchCompat followSwitch = binding.btnProfitSwitch;
            // Course mode 1 lets the user pick the broker and starts with the first bound account.
            // Any other mode is fixed to the course's own broker, found by agentNum.
            if (course.getCourseMode() == 1) {
                // 使用第一个绑定的经纪商账号
                if (EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
                    RhAccount account = UserSession.getInstance().getUserInfo().getAccountList().get(0);
                    course.setUserAgentNum(account.getAgent_num());
                    binding.agentAccountView.setText(account.getAgentName());
                    binding.agentAccountView.setTag(account);
                    binding.agentChangeView.setVisibility(View.VISIBLE);

                    // Follow trading can be switched on only when the course status is not "1" and
                    // the broker supports auto trade for the course's major type.
                    if (!"1".equals(course.getStatus()) &&
                            BrokerManager.getInstance().isAutoTrade(account.getAgent_num(), course.getMajorType())) {
                        followSwitch.setClickable(true);
                    } else {
                        followSwitch.setClickable(false);
                    }

                } else {
                    AppUtils.showToast(getActivity(), "尚未绑定经纪商数据，请绑定后再试");
                    getActivity().finish();
                    // Returning here leaves the rest of the form unbuilt while the activity
                    // finishes.
                    return;
                }
            } else {
                // 显示经纪商账号
                RhAccount account = UserSession.getInstance().findAccount(course.getAgentNum());
                if (account == null) {
                    AppUtils.showToast(getActivity(), "尚未绑定经纪商，请绑定后再试");
                    getActivity().finish();
                    return;
                }
                // userAgentNum records the broker this purchase uses; onSelectAgent overwrites it
                // when another broker is chosen.
                course.setUserAgentNum(course.getAgentNum());
                binding.agentAccountView.setText(account.getAgentName());
                binding.agentAccountView.setTag(account);
                binding.agentChangeView.setVisibility(View.GONE);
                if (!"1".equals(course.getStatus()) &&
                        BrokerManager.getInstance().isAutoTrade(course.getUserAgentNum(), course.getMajorType())) {
                    followSwitch.setClickable(true);
                } else {
                    followSwitch.setClickable(false);
                }
            }

            // The follow settings stay hidden until the switch is turned on.
            findViewById(R.id.followme_layout).setVisibility(View.GONE);
            followSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (binding.agentAccountView.getTag() != null) {
                        RhAccount account = (RhAccount) binding.agentAccountView.getTag();
                        // Turning the switch on with an account that is not yet authorized opens
                        // the authorization screen, keyed by course_id. Its outcome comes back
                        // through onReceTradeAuth or onReceTradeCancleAuth, which match that
                        // course_id, and the switch stays checked in the meantime.
                        if (!BrokerManager.getInstance().isAuthorized(account.getAgent_num()) && isChecked
                                && EmptyUtil.isNotEmpty(course.getAgentNum())) {
                            Intent intent = new Intent(getActivity(), ExchangeAuthActivity.class);
                            intent.putExtra("course_id", course.getId());
                            intent.putExtra("agent_num", account.getAgent_num());
                            getActivity().startActivity(intent);
                        }
                    }

                    if (isChecked) {
                        findViewById(R.id.followme_layout).setVisibility(View.VISIBLE);
                        // The click resets the ratio fields only if ratio mode is not already
                        // selected.
                        findViewById(R.id.fixed_ratio_view).performClick();
                    } else {
                        findViewById(R.id.followme_layout).setVisibility(View.GONE);
                    }
                }
            });

            // The first balance comes from the session. CourseBuyPresenter replaces it through
            // showBalance after a money-change event.
            account = new UserAccount();
            account.setTotal_pearl(UserSession.getInstance().getUserInfo().getTotalPearl());
            showBalance(account);


            binding.btnCancel.setClickable(true);
            binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });

            binding.btnPay.setClickable(true);
            binding.btnPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same comparison as showBalance against the same account, so the
                    // action matches the label currently shown.
                    if (course.getCoursePearl() > account.getTotal_pearl()) {
                        // 账户没钱，去充值页面
                        Intent intent = new Intent(getActivity(), RechargeActivity.class);
                        getActivity().startActivity(intent);
                    } else {
                        // 提交支付
                        submitOrder();
                    }

                }
            });

            // The lots field is edited through the keyboard view in the layout, which is pointed
            // at the field and shown. The broker change view opens the broker picker.
            setClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (v.getId() == R.id.followme_lots_view) {
                        OrderFXKeyboardView keyboardView = (OrderFXKeyboardView) findViewById(R.id.fx_keyboard_view);
                        keyboardView.setTargetView((TextView) findViewById(R.id.followme_lots_view));
                        keyboardView.setVisibility(View.VISIBLE);
                    } else if (v.getId() == R.id.agent_change_view) {
                        new TipDialog(getActivity()).showBrokerSelect(new DialogClickListener() {
                            @Override
                            public void onClick(Dialog dialog, View view) {

                            }
                        }).show();
                    }
                }
            }, R.id.followme_lots_view, R.id.agent_change_view);
            setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switches between ratio mode (ratio input reset to "1", unit 倍) and
                    // fixed-lots mode (lots reset to "0.1", unit 手). Because of the isSelected
                    // guards, clicking the current mode again keeps what the user typed.
                    if (view.getId() == R.id.fixed_ratio_view) {
                        if (!findViewById(R.id.fixed_ratio_view).isSelected()) {
                            findViewById(R.id.fixed_ratio_view).setSelected(true);
                            findViewById(R.id.fixed_money_view).setSelected(false);
                            findViewById(R.id.followme_ratio_view).setVisibility(View.VISIBLE);
                            findViewById(R.id.followme_lots_view).setVisibility(View.GONE);
                            binding.followmeRatioView.setText("1");
                            ((TextView) findViewById(R.id.course_buy_followme_tip_view)).setText(R.string.followbl_desc);
                            ((TextView) findViewById(R.id.followme_unit_view)).setText("倍");
                        }
                    } else if (view.getId() == R.id.fixed_money_view) {
                        if (!findViewById(R.id.fixed_money_view).isSelected()) {
                            findViewById(R.id.fixed_ratio_view).setSelected(false);
                            findViewById(R.id.fixed_money_view).setSelected(true);
                            findViewById(R.id.followme_ratio_view).setVisibility(View.GONE);
                            findViewById(R.id.followme_lots_view).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.followme_lots_view)).setText("0.1");
                            ((TextView) findViewById(R.id.course_buy_followme_tip_view)).setText(R.string.followss_desc);
                            ((TextView) findViewById(R.id.followme_unit_view)).setText("手");
                        }
                    }
                }
            }, R.id.fixed_ratio_view, R.id.fixed_money_view);

            // The view is marked selected before the click, so the guarded ratio branch finds it
            // already selected and the click changes nothing; ratio mode is the starting state.
            findViewById(R.id.fixed_ratio_view).setSelected(true);
            findViewById(R.id.fixed_ratio_view).performClick();
        } else {
            // 直接返回一级界面
            getActivity().finish();
        }


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusProvider.getEventBus().unregister(this);
    }


    /**
     * 购买课程提交
     */
    public void submitOrder() {
        // 1.判断是否跟随下单，在下单之前需判断是否已经绑定

        boolean agreeTrade = binding.btnProfitSwitch.isChecked();
        // This checks the label view, not its tag; the tag holds the account whose fields fill the
        // request.
        if (binding.agentAccountView == null) {
            AppUtils.showToast(getActivity(), "获取绑定经纪商数据失败");
            return;
        }
        RhAccount account = (RhAccount) binding.agentAccountView.getTag();
        Map<String, String> params = new HashMap<String, String>();
        params.put("course_id", course.getId());
        params.put("agent_num", account.getAgent_num());
        params.put("agent_account", account.getAgent_account());
        params.put("mt4_account", account.getMt4_account());
        params.put("flowme", agreeTrade ? "1" : "0");
        if (agreeTrade) {
            // Ratio mode needs a whole number from 1 to 10. Example: "3" is sent as flowme_method
            // 0 with flowme_count 3. "2.5" truncates to 2, which differs from 2.5, so it is
            // rejected, and "11" is rejected as out of range.
            boolean isRateByRatio = ((TextView) findViewById(R.id.fixed_ratio_view)).isSelected();
            EditText ratio = (EditText) findViewById(R.id.followme_ratio_view);
            if (isRateByRatio && EmptyUtil.isEmpty(ratio.getText().toString())) {
                AppUtils.showToast(getActivity(), "请填写固定倍率");
                return;
            } else if (isRateByRatio && EmptyUtil.isNotEmpty(ratio.getText().toString())) {
                Float ratioFloat = Float.valueOf(ratio.getText().toString());
                Integer ratioValue = ratioFloat.intValue();
                if (ratioValue < 1 || ratioValue > 10 || ratioFloat != ratioValue.floatValue()) {
                    AppUtils.showToast(getActivity(), "请设置1-10的整数倍倍率");
                    return;
                }
            }
            if (isRateByRatio) {
                Integer ratioValue = Float.valueOf(ratio.getText().toString()).intValue();
                params.put("flowme_method", "0");
                params.put("flowme_count", "" + ratioValue);
            } else {
                TextView lotsView = (TextView) findViewById(R.id.followme_lots_view);
                params.put("flowme_method", "1");
                // Lots mode sends the field's text exactly as entered, with flowme_method 1 and no
                // range check here.
                params.put("flowme_count", lotsView.getText().toString());
            }

        }

        new CourseApi().buyCourse(getActivity(), params, new ResultListener<String>() {
            @Override
            public void onError(int status, String msg) {
                AppUtils.showToast(getActivity(), "购买课程失败，请稍后再试");

            }

            @Override
            public void onSuccess(String data) {
                // Marks the course as paying and broadcasts its id with the pay.handing flag
                // before this screen closes. CourseBookPresenter uses that broadcast to mark the
                // matching list row.
                course.setIsPayCourse(2);
                EventBusProvider.getEventBus().post(new EventData<String>(course.getId(), "com.selmedex.course.pay.handing"));
                getActivity().finish();
            }
        });


    }


    /**
     * 接收用户授权数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceTradeAuth(EventData<Map<String, String>> data) {
        if ("com.selmedex.trade.auth.success".equals(data.getFlag())) {  // 授权成功
            // Results for other courses are ignored, and the value received is kept on this course
            // object.
            if (EmptyUtil.isNotEmpty(data.getData()) && course.getId().equals(data.getData().get("course_id"))) {
                // 设置跟单数据对应账号的密码信息
                course.setUnEncodeAthPWd(data.getData().get("pwd"));
            }
        }
    }

    /**
     * 取消授权处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceTradeCancleAuth(EventData<String> data) {
        if ("com.selmedex.trade.auth.page.cancle".equals(data.getFlag())) {  // 授权页面取消
            // Unchecking the switch also runs its listener, which hides the follow settings.
            if (EmptyUtil.isNotEmpty(data.getData()) && course.getId().equals(data.getData())) {
                // 关闭跟单开关
                binding.btnProfitSwitch.setChecked(false);
            }
        }
    }

    /**
     * 设置下单经纪商
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectAgent(EventData<BrokerInfo> data) {
        if ("com.selmedex.followsetting.tradebroker.change".equals(data.getFlag())) {
            if (data.getData() != null) {
                // The chosen broker replaces both the tag account and userAgentNum, so submitOrder
                // uses it from now on.
                RhAccount selectedAct = UserSession.getInstance().findAccount(data.getData().getBroker().getAgent_num());
                selectedAct.setAgentName(data.getData().getBroker().getAgent_name());
                course.setUserAgentNum(selectedAct.getAgent_num());
                binding.agentAccountView.setText(selectedAct.getAgentName());
                binding.agentAccountView.setTag(selectedAct);
                // A broker without authorization turns follow trading off. A broker that lacks
                // auto trade for this course also leaves the switch unclickable and unchecked.
                if (!BrokerManager.getInstance().isAuthorized(selectedAct.getAgent_num())) {
                    binding.btnProfitSwitch.setChecked(false);
                    findViewById(R.id.followme_layout).setVisibility(View.GONE);
                }
                if (!"1".equals(course.getStatus()) &&
                        BrokerManager.getInstance().isAutoTrade(course.getUserAgentNum(), course.getMajorType())) {
                    binding.btnProfitSwitch.setClickable(true);
                } else {
                    binding.btnProfitSwitch.setClickable(false);
                    binding.btnProfitSwitch.setChecked(false);
                }
            }
        }
    }

}
