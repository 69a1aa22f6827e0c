/*
 * Edits the follow-trade settings of one course. The course arrives as the "course" intent extra,
 * and its major type decides which settings layout is inflated from a ViewStub: 1 gives the lots
 * layout and 0 the money layout. The matching init method then fills that layout from the course's
 * saved values. The save button validates the form, sends it through CourseApi with the submit
 * method for the same major type, and finishes the screen on success. Between init and unregister
 * the object is on the event bus and takes auth results for this course from the exchange
 * authorization screen.
 */
package com.selmedex.activity.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewStub;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.activity.rhaccount.ExchangeAuthActivity;
import com.selmedex.api2.CourseApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Broker;
import com.selmedex.entity.EventData;
import com.selmedex.util.AppUtils;
import com.selmedex.util.BrokerManager;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.OrderFXKeyboardView;
import com.selmedex.widget.OrderKeyboardView;
import com.cynovia.base.model.Course;
import com.cynovia.order.binding.CourseSettingBinding;
import com.cynovia.order.binding.CourseSettingBinding2;
import com.cynovia.order.binding.FollowTradeBinding;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 跟单设置
 */
public class FollowTradeDelegate extends BaseViewDelegate {

    /**
     * Course being edited; a null value makes init close the activity, and a successful save
     * writes the sent settings back into this object.
     */
    private Course course;

    private FollowTradeBinding binding;
    /**
     * Only one of these two is ever set, by the inflate listener of the stub that init chose, so
     * the other stays null for the life of the screen; onReceTradeCancleAuth relies on lotsBinding
     * being null in money mode.
     */
    private CourseSettingBinding moneyBinding;
    private CourseSettingBinding2 lotsBinding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_trade;
    }

    @Override
    public void init() {
        super.init();
        // Registered before the course is checked, so the subscriber methods can receive results
        // posted by the auth screen; unregister removes it again.
        EventBusProvider.getEventBus().register(this);

        if (getActivity().getIntent().hasExtra("course")) {
            course = (Course) getActivity().getIntent().getSerializableExtra("course");
        }
        if (course != null) {
            // The root binding exposes both stubs; the course is set on it so the shared header
            // can bind to the same object.
            binding = DataBindingUtil.bind(rootView);
            binding.setCourse(course);
            // The inflate listener is set before inflate() so the new view is bound and
            // initialised as soon as it exists. A major type other than 0 or 1 inflates neither
            // stub and leaves the save button doing nothing.
            if (course.getMajorType() == 1) {
                binding.fxViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub viewStub, View view) {
                        lotsBinding = DataBindingUtil.bind(view);
                        lotsBinding.setCourse(course);

                        initLotsMode();
                    }
                });
                binding.fxViewStub.getViewStub().inflate();

            } else if (course.getMajorType() == 0) {
                binding.shortViewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public void onInflate(ViewStub viewStub, View view) {
                        moneyBinding = DataBindingUtil.bind(view);
                        moneyBinding.setCourse(course);

                        initMoneyMode();
                    }
                });
                binding.shortViewStub.getViewStub().inflate();
            }

            // Save dispatches on the same major type as the inflation above, so each submit method
            // reads the binding that actually exists.
            setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View view) {
                    if (view.getId() == R.id.btn_save) {
                        if (course.getMajorType() == 0) {
                            submitMoneySettings();

                        } else if (course.getMajorType() == 1) {
                            submitRatioSettings();
                        }
                    }
                }
            }, R.id.btn_save);

        } else {
            // Without a course there is nothing to edit, so the screen closes at once.
            getActivity().finish();
        }
    }

    @Override
    public void unregister() {
        super.unregister();
        // Pairs with the registration in init; without it the bus would keep calling this object
        // after the screen is gone.
        EventBusProvider.getEventBus().unregister(this);
    }

    /**
     * 固定倍率/固定金额跟单设置
     */
    private void initMoneyMode() {
        // Shows the course's range as "$-payon/$payoff"; for example payon 50 and payoff 100 give
        // "$-50/$100".
        moneyBinding.profitView.setText("$-" + course.getPayon() + "/$" + course.getPayoff());
        Broker broker = BrokerManager.getInstance().findBroker(course.getUserAgentNum());

        moneyBinding.agentName.setText(broker.getAgent_name());

        SwitchCompat switchView = moneyBinding.profitSwitch;

        // The switch is locked when the course status is "1" or the broker for this agent number
        // has auto trade off for this major type; a locked switch still shows the saved state
        // restored below.
        if ("1".equals(course.getStatus())
                || !BrokerManager.getInstance().isAutoTrade(course.getUserAgentNum(), course.getMajorType())) {
            switchView.setClickable(false);

        } else {
            switchView.setClickable(true);
        }

        // Turning the switch on without broker authorization opens ExchangeAuthActivity with the
        // course id and agent number, but the settings layout is shown either way. Turning it off
        // hides the layout and resets the form to forward direction and fixed ratio 1.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(!BrokerManager.getInstance().isAuthorized(course.getUserAgentNum()) && b){
                    Intent intent=new Intent(getActivity(),ExchangeAuthActivity.class);
                    intent.putExtra("course_id",course.getId());
                    intent.putExtra("agent_num",course.getUserAgentNum());
                    getActivity().startActivity(intent);
                }
                if (b) {
                    findView(R.id.followme_layout).setVisibility(View.VISIBLE);

                } else {
                    findView(R.id.followme_layout).setVisibility(View.GONE);
                    // Each option is deselected and then clicked, so the click handler below
                    // selects it again; clicking fixed_ratio_view also puts 1 back in the ratio
                    // input, and clicking forward_view clears reverse_view.
                    findView(R.id.forward_view).setSelected(false);
                    findView(R.id.forward_view).performClick();
                    findView(R.id.fixed_ratio_view).setSelected(false);
                    findView(R.id.fixed_ratio_view).performClick();
                }
            }
        });
        // Keeps exactly one option selected in each pair (ratio or money, forward or reverse).
        // Every click on a method option overwrites its input with a default (ratio 1, money 20),
        // so saved values have to be written after such a click, never before.
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.fixed_ratio_view) {
                    findView(R.id.fixed_ratio_view).setSelected(true);
                    findView(R.id.fixed_money_view).setSelected(false);
                    findView(R.id.followme_ratio_view).setVisibility(View.VISIBLE);
                    findView(R.id.followme_money_view).setVisibility(View.GONE);

                    findView(R.id.followme_unit_view).setVisibility(View.VISIBLE);
                    findView(R.id.followme_money_view_unit_view).setVisibility(View.GONE);

                    moneyBinding.followmeRatioInput.setText("1");

                    ((TextView) findView(R.id.course_buy_followme_tip_view)).setText(R.string.followbl_desc);

                } else if (view.getId() == R.id.fixed_money_view) {
                    findView(R.id.fixed_ratio_view).setSelected(false);
                    findView(R.id.fixed_money_view).setSelected(true);
                    findView(R.id.followme_ratio_view).setVisibility(View.GONE);
                    findView(R.id.followme_money_view).setVisibility(View.VISIBLE);

                    findView(R.id.followme_unit_view).setVisibility(View.GONE);
                    findView(R.id.followme_money_view_unit_view).setVisibility(View.VISIBLE);

                    moneyBinding.followmeMoneyView.setText("20");

                    ((TextView) findView(R.id.course_buy_followme_tip_view)).setText(R.string.followje_desc);

                } else if (view.getId() == R.id.followme_money_view) {
                    // The money field is filled through OrderKeyboardView, which is pointed at
                    // this field and then shown.
                    OrderKeyboardView keyboardView = (OrderKeyboardView) findView(R.id.keyboard_view);
                    keyboardView.setTargetView((TextView) findView(R.id.followme_money_view));
                    keyboardView.setVisibility(View.VISIBLE);

                } else if (view.getId() == R.id.forward_view) {
                    findView(R.id.forward_view).setSelected(true);
                    findView(R.id.reverse_view).setSelected(false);

                } else if (view.getId() == R.id.reverse_view) {
                    findView(R.id.forward_view).setSelected(false);
                    findView(R.id.reverse_view).setSelected(true);
                }
            }

        }, R.id.fixed_ratio_view, R.id.fixed_money_view, R.id.followme_money_view, R.id.forward_view, R.id.reverse_view);

        // Restores the saved state after the listeners exist. If setChecked changes the switch's
        // state it runs the listener above too, which shows or hides the layout and, when turning
        // on, may open the auth screen.
        if (course.getFlowme() == 0) {
            switchView.setChecked(false);
            findView(R.id.followme_layout).setVisibility(View.GONE);
            findView(R.id.fixed_ratio_view).performClick();
            findView(R.id.forward_view).performClick();
        } else {
            switchView.setChecked(true);
            findView(R.id.followme_layout).setVisibility(View.VISIBLE);

            if ("0".equals(course.getFlowmeMethod())) {
                findView(R.id.fixed_ratio_view).performClick();
                // The count is set after performClick because the click resets the input; for
                // example saved method "0" and count "3" end with fixed ratio selected and "3" in
                // the input.
                moneyBinding.followmeRatioInput.setText(course.getFlowmeCount());
            } else {
                findView(R.id.fixed_money_view).performClick();
                moneyBinding.followmeMoneyView.setText(course.getFlowmeCount());
            }

            // Contrary "0" means reverse, the same coding submitMoneySettings sends. The view is
            // only selected here, not clicked, so the other direction view keeps whatever
            // selection it already had.
            if ("0".equals(course.getContrary())) {
                findView(R.id.reverse_view).setSelected(true);
            } else {
                findView(R.id.forward_view).setSelected(true);
            }
        }
    }

    /**
     * 固定倍率/固定手数跟单设置
     */
    private void initLotsMode() {
        // Lots mode shows the agent name in agentAccount; the switch lock rule that follows is the
        // same as in money mode.
        Broker broker = BrokerManager.getInstance().findBroker(course.getUserAgentNum());
        lotsBinding.agentAccount.setText(broker.getAgent_name());

        SwitchCompat switchView = lotsBinding.profitSwitch;

        if ("1".equals(course.getStatus())
                || !BrokerManager.getInstance().isAutoTrade(course.getUserAgentNum(), course.getMajorType())) {
            switchView.setClickable(false);

        } else {
            switchView.setClickable(true);
        }

        // Hidden until the saved switch state is restored at the end of this method.
        findView(R.id.followme_layout).setVisibility(View.GONE);

        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unlike money mode, the auth screen also needs a non-empty agent number, so a
                // course without one never opens it.
                if(!BrokerManager.getInstance().isAuthorized(course.getUserAgentNum()) && b && EmptyUtil.isNotEmpty(course.getUserAgentNum())){
                    Intent intent=new Intent(getActivity(),ExchangeAuthActivity.class);
                    intent.putExtra("course_id",course.getId());
                    intent.putExtra("agent_num",course.getUserAgentNum());
                    getActivity().startActivity(intent);
                }
                if (b) {
                    lotsBinding.followmeLayout.setVisibility(View.VISIBLE);

                } else {
                    lotsBinding.followmeLayout.setVisibility(View.GONE);
                    // Deselecting first is required here: the click handler below acts only on an
                    // option that is not selected, so this is what lets performClick reset the
                    // form to fixed ratio 1.
                    findView(R.id.fixed_ratio_view).setSelected(false);
                    findView(R.id.fixed_ratio_view).performClick();
                }
            }
        });
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The isSelected guards mean clicking the option already chosen keeps the typed
                // value. Only a real switch resets the input (ratio 1 or 0.1 lots) and changes the
                // unit label.
                if (view.getId() == R.id.fixed_ratio_view) {
                    if (!findView(R.id.fixed_ratio_view).isSelected()) {
                        findView(R.id.fixed_ratio_view).setSelected(true);
                        findView(R.id.fixed_money_view).setSelected(false);
                        findView(R.id.followme_ratio_view).setVisibility(View.VISIBLE);
                        findView(R.id.followme_lots_view).setVisibility(View.GONE);

                        lotsBinding.followmeRatio.setText("1");
                        ((TextView) findView(R.id.course_buy_followme_tip_view)).setText(R.string.followbl_desc);
                        ((TextView) findView(R.id.followme_unit_view)).setText("倍");
                    }

                } else if (view.getId() == R.id.fixed_money_view) {
                    if (!findView(R.id.fixed_money_view).isSelected()) {
                        findView(R.id.fixed_ratio_view).setSelected(false);
                        findView(R.id.fixed_money_view).setSelected(true);
                        findView(R.id.followme_ratio_view).setVisibility(View.GONE);
                        findView(R.id.followme_lots_view).setVisibility(View.VISIBLE);

                        lotsBinding.followmeLots.setText("0.1");
                        ((TextView) findView(R.id.course_buy_followme_tip_view)).setText(R.string.followss_desc);
                        ((TextView) findView(R.id.followme_unit_view)).setText("手");
                    }

                } else if (view.getId() == R.id.followme_lots_view) {
                    // The lots field is filled through OrderFXKeyboardView, pointed at this field
                    // and then shown.
                    OrderFXKeyboardView keyboardView = (OrderFXKeyboardView) findView(R.id.fx_keyboard_view);
                    keyboardView.setTargetView((TextView) findView(R.id.followme_lots_view));
                    keyboardView.setVisibility(View.VISIBLE);
                }
            }

        }, R.id.fixed_ratio_view, R.id.fixed_money_view, R.id.followme_lots_view);

        // Same restoring order as money mode, with no trade direction in this layout.
        if (course.getFlowme() == 0) {
            switchView.setChecked(false);
            findView(R.id.followme_layout).setVisibility(View.GONE);
            findView(R.id.fixed_ratio_view).performClick();

        } else {
            switchView.setChecked(true);
            findView(R.id.followme_layout).setVisibility(View.VISIBLE);

            if ("0".equals(course.getFlowmeMethod())) {
                findView(R.id.fixed_ratio_view).performClick();
                // Written after performClick for the same reason as in money mode, since the click
                // puts "1" or "0.1" into the input.
                lotsBinding.followmeRatio.setText(course.getFlowmeCount());
            } else {
                findView(R.id.fixed_money_view).performClick();
                lotsBinding.followmeLots.setText(course.getFlowmeCount());
            }
        }
    }

    /**
     * 提交固定倍率/固定金额跟单设置
     */
    private void submitMoneySettings() {
        // When the switch is off only course_id and flowme "0" are sent and none of the form is
        // checked.
        boolean isOpen = moneyBinding.profitSwitch.isChecked();

        final Map<String, String> params = new HashMap<>();
        params.put("course_id", course.getId());

        params.put("flowme", isOpen ? "1" : "0");

        if (isOpen) {
            // The ratio field is looked up whatever the method, but it is only read when fixed
            // ratio is selected.
            boolean isSelectedFixedRatio = findView(R.id.fixed_ratio_view).isSelected();
            EditText followmeRatioView = (EditText) findView(R.id.followme_ratio_view);
            if (isSelectedFixedRatio && EmptyUtil.isEmpty(followmeRatioView.getText().toString())) {
                AppUtils.showToast(getActivity(), "请填写固定倍率");
                return;
            }

            if (isSelectedFixedRatio && EmptyUtil.isNotEmpty(followmeRatioView.getText().toString())) {
                Integer ratio = Integer.valueOf(followmeRatioView.getText().toString());
                // Ratio must lie between 1 and 10; for example "12" stops with a toast and "10"
                // passes.
                if (ratio < 1 || ratio > 10) {
                    AppUtils.showToast(getActivity(), "请设置1-10的整数倍倍率");
                    return;
                }
            }

            if (!isSelectedFixedRatio) {
                TextView followmeMoneyView = (TextView) findView(R.id.followme_money_view);

                if (EmptyUtil.isEmpty(followmeMoneyView.getText().toString())) {
                    AppUtils.showToast(getActivity(), "请填写固定倍率");
                    return;

                } else {
                    Integer money = Integer.valueOf(followmeMoneyView.getText().toString());
                    // Money must be 20 to 1000 and a multiple of 5; for example 25 passes, 22
                    // fails (22 % 5 = 2), 15 is under 20 and 1005 is over 1000.
                    if (money < 20 || money > 1000 || money % 5 != 0) {
                        AppUtils.showToast(getActivity(), "交易金额不能低于$20,不能超过$1000,且需为5的整数倍");
                        return;
                    }
                }
            }

            if (isSelectedFixedRatio) {
                // The ratio is parsed again, so the sent count is the plain integer; for example
                // "05" is sent as "5".
                Integer ratio = Integer.valueOf(followmeRatioView.getText().toString());
                params.put("flowme_method", "0");
                params.put("flowme_count", "" + ratio);

            } else {
                TextView followmeMoneyView = (TextView) findView(R.id.followme_money_view);
                params.put("flowme_method", "1");
                // The money amount is sent exactly as typed, since it already passed the checks
                // above.
                params.put("flowme_count", followmeMoneyView.getText().toString());
            }

            boolean isReverse = findView(R.id.reverse_view).isSelected();
            // Reverse is sent as "0" and forward as "1", the coding initMoneyMode reads back.
            params.put("contrary", isReverse ? "0" : "1");
        }

        final CourseApi courseApi = new CourseApi();
        // On error a message is shown (the response handler shows the server's) and the screen stays open.
        courseApi.saveConfig(getActivity(), params, new ResultListener<String>() {
            @Override
            public void onError(int i, String s) {
                if (EmptyUtil.isEmpty(s)) {
                    AppUtils.showToast(getActivity(), "保存失败");
                }
            }

            @Override
            public void onSuccess(String s) {
                // Copies what was sent into the course before closing; method, count and contrary
                // are only changed when the switch is on, so turning it off keeps the old values
                // on the object.
                course.setFlowme(moneyBinding.profitSwitch.isChecked() ? 1 : 0);
                if (course.getFlowme() == 1) {
                    course.setFlowmeMethod(params.get("flowme_method"));
                    course.setFlowmeCount(params.get("flowme_count"));
                    course.setContrary(params.get("contrary"));
                }
                getActivity().finish();
            }
        });
    }

    /**
     * 提交固定倍率/固定手数跟单设置
     */
    private void submitRatioSettings() {
        // Same request shape as submitMoneySettings, but without a direction and with no range
        // check on the lots value, and it goes to saveSettings instead of saveConfig.
        boolean isOpen = lotsBinding.profitSwitch.isChecked();

        final Map<String, String> params = new HashMap<>();
        params.put("course_id", course.getId());

        params.put("flowme", isOpen ? "1" : "0");

        if (isOpen) {
            boolean isSelectedFixedRatio = findView(R.id.fixed_ratio_view).isSelected();
            EditText followmeRatioView = (EditText) findView(R.id.followme_ratio_view);
            if (isSelectedFixedRatio && EmptyUtil.isEmpty(followmeRatioView.getText().toString())) {
                AppUtils.showToast(getActivity(), "请填写固定倍率");
                return;
            }

            if (isSelectedFixedRatio && EmptyUtil.isNotEmpty(followmeRatioView.getText().toString())) {
                Integer ratio = Integer.valueOf(followmeRatioView.getText().toString());
                if (ratio < 1 || ratio > 10) {
                    AppUtils.showToast(getActivity(), "请设置1-10的整数倍倍率");
                    return;
                }
            }

            if (isSelectedFixedRatio) {
                Integer ratio = Integer.valueOf(followmeRatioView.getText().toString());
                params.put("flowme_method", "0");
                params.put("flowme_count", "" + ratio);

            } else {
                TextView followmeMoneyView = (TextView) findView(R.id.followme_lots_view);
                params.put("flowme_method", "1");
                // Lots are sent as the typed text, for example "0.1".
                params.put("flowme_count", followmeMoneyView.getText().toString());
            }
        }

        final CourseApi courseApi = new CourseApi();
        courseApi.saveSettings(getActivity(), params, new ResultListener<String>() {
            @Override
            public void onError(int i, String s) {
                // The generic toast appears only when the error came with no message text.
                if (EmptyUtil.isEmpty(s)) {
                    AppUtils.showToast(getActivity(), "保存失败");
                }
            }

            @Override
            public void onSuccess(String s) {
                // Only flowme is updated when the switch is off; method and count keep their
                // earlier values.
                course.setFlowme(lotsBinding.profitSwitch.isChecked() ? 1 : 0);

                if (course.getFlowme() == 1) {
                    course.setFlowmeMethod(params.get("flowme_method"));
                    course.setFlowmeCount(params.get("flowme_count"));
                }

                getActivity().finish();
            }
        });
    }

    /**
     * Accepts an auth success only when its data map carries this course's id, then keeps the
     * "pwd" value on the course; it runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceTradeAuth(EventData<Map<String, String>> eventData) {
        if ("com.selmedex.trade.auth.success".equals(eventData.getFlag()) && EmptyUtil.isNotEmpty(eventData.getData())
                && course.getId().equals(eventData.getData().get("course_id"))) {
            course.setUnEncodeAthPWd(eventData.getData().get("pwd"));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceTradeCancleAuth(EventData<String> eventData) {
        // A cancelled auth page unchecks the lots switch, whose listener then hides the settings
        // and resets them to fixed ratio. In money mode lotsBinding is null, so the switch stays
        // on.
        if ("com.selmedex.trade.auth.page.cancle".equals(eventData.getFlag()) && EmptyUtil.isNotEmpty(eventData.getData())
                && course.getId().equals(eventData.getData()) && lotsBinding != null) {
            lotsBinding.profitSwitch.setChecked(false);
        }
    }

}
