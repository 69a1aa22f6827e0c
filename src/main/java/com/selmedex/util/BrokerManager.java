/*
 * Answers broker and account questions for the trading UI. The broker list is kept in memory,
 * backed by an encrypted preferences copy and refreshed from UserService. Bound accounts and trade
 * settings are read from the user info held by UserSession. The agent number "AG000" is special:
 * it always counts as bound, is left out of the visible list, and blocks trading only when the
 * user has no accounts. checkTradable is the UI entry point, and it shows a binding dialog
 * whenever it refuses.
 */
package com.selmedex.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.selmedex.api2.UserService;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Broker;
import com.selmedex.entity.BrokerTradeSetting;
import com.selmedex.entity.RhAccount;
import com.selmedex.widget.DialogClickListener;
import com.selmedex.widget.TipDialog;
import com.cynovia.App;
import com.cynovia.base.model.Teacher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrokerManager {
    private static BrokerManager instance = null;


    public static synchronized BrokerManager getInstance() {
        if (instance == null) {
            instance = new BrokerManager();
        }
        return instance;
    }


    /**
     * Returns false only after showing a binding dialog. For "AG000", that happens when user info
     * exists with an empty account list; missing user info lets the check pass. For other brokers
     * it happens when no account is bound and the broker is known, so an unknown broker number
     * returns true.
     */
    public boolean checkTradable(Context context, String brokerNum) {
        if ("AG000".equals(brokerNum)) {
            if (UserSession.getInstance().getUserInfo() != null && EmptyUtil.isEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
                new TipDialog(context).showBrokerBinding(findBroker(brokerNum), new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dlg, View view) {
                        dlg.dismiss();
                    }
                }).show();
                return false;
            }
            return true;
        }
        if (!isBoundAccount(brokerNum)) {
            if (findBroker(brokerNum) != null) {
                new TipDialog(context).showBrokerBinding(findBroker(brokerNum), new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dlg, View view) {
                        dlg.dismiss();
                    }
                }).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Shared cached list. getBrokers hands out this live list, and saveBrokers may replace the
     * instance when given an empty list.
     */
    private List<Broker> brokers = Collections.synchronizedList(new ArrayList<Broker>());

    public void loadBrokers(final ResultListener<List<Broker>> listener) {
        loadBrokers(listener, 0);
    }
    /**
     * A non-empty cache answers at once without a network call. Otherwise each error retries with
     * retry + 1 until retry reaches 10, so up to eleven requests are made before the listener gets
     * onError with the last code and a null message.
     */
    public void loadBrokers(final ResultListener<List<Broker>> listener, final int retry) {
        synchronized (brokers) {
            if (EmptyUtil.isNotEmpty(brokers)) {
                if (listener != null) {
                    listener.onSuccess(brokers);
                }
                return;
            }
              new UserService().loadBrokers(App.getContext(), new ResultListener<List<Broker>> () {
                @Override
                public void onSuccess(List<Broker> items) {
                    // The list is saved before the listener sees it, so a getBrokers call inside
                    // onSuccess already returns the new list.
                    saveBrokers(items);
                    if (listener != null) {
                        listener.onSuccess(items);
                    }
                }
                @Override
                public void onError(int errCode, String errMsg) {
                    if (retry < 10) {
                        loadBrokers(listener, retry + 1);
                    } else {
                        if (listener != null) {
                            listener.onError(errCode, null);
                        }
                    }
                }
            });

        }
    }

    public void saveBrokers(List<Broker> items) {
        // Locks the incoming list, not the cache. The cache is cleared and refilled in place, and
        // its JSON is written encrypted under "broker" so getBrokers can restore it after a
        // restart.
        synchronized (items) {
            if (EmptyUtil.isEmpty(items)) {
                brokers = Collections.synchronizedList(new ArrayList<Broker>());
            }
            this.brokers.clear();
            this.brokers.addAll(items);
            PrefsStore.getInstance(App.getContext()).putEncryptedString("broker", JsonUtil.toJson(brokers));
        }
    }

    public List<Broker> getBrokers() {
        synchronized (brokers) {
            // An empty cache is first refilled from the encrypted copy, and then loadBrokers is
            // called without a listener. If the copy restored anything, that call returns at once
            // on the non-empty cache, so a network fetch happens only when both the cache and the
            // copy are empty.
            if (EmptyUtil.isEmpty(brokers)) {
                String s = PrefsStore.getInstance(App.getContext()).getDecryptedString("broker");
                List<Broker> list = JsonUtil.fromJson(s, new com.google.gson.reflect.TypeToken<List<Broker>>() {});
                if (EmptyUtil.isNotEmpty(list)) {
                    brokers.addAll(list);
                }
                loadBrokers((ResultListener<List<Broker>>) null);
            }
            return brokers;
        }
    }
    /**
     * Builds a new list on each call, leaving out "AG000" and returning an empty list when no
     * brokers are available.
     */
    public List<Broker> getVisibleBrokers() {
        List<Broker> items = new ArrayList<>();
        if (EmptyUtil.isNotEmpty(getBrokers())) {
            for (Broker item : getBrokers()) {
                if (!"AG000".equals(item.getAgent_num())) {
                    items.add(item);
                }
            }
        }
        return items;
    }


    /**
     * Bound means the user has an account with a matching agent number. Empty input is never
     * bound, and "AG000" always is.
     */
    public boolean isBoundAccount(String agentNum) {
        if (EmptyUtil.isEmpty(agentNum)) {
            return false;
        }
        if ("AG000".equals(agentNum)) {
            return true;
        }
        if (UserSession.getInstance().getUserInfo() == null || !EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
            return false;
        }
        for (RhAccount item : UserSession.getInstance().getUserInfo().getAccountList()) {
            if (agentNum.equals(item.getAgent_num())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same match as isBoundAccount but without the "AG000" shortcut; it returns false
     * when the user info or its account list is empty.
     */
    public boolean hasAccount(String agentNum) {
        if (!EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo()) || !EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
            return false;
        }
        for (int i = 0; i < UserSession.getInstance().getUserInfo().getAccountList().size(); i++) {
            if (agentNum.equals(UserSession.getInstance().getUserInfo().getAccountList().get(i).getAgent_num())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the agent number of the first teacher, in list order, for whom hasAccount is false.
     * Returns null when the list is empty or every teacher has an account.
     */
    public String findUnboundAgentNum(List<Teacher> teachers) {
        if (EmptyUtil.isNotEmpty(teachers)) {
            for (int index = 0; index < teachers.size(); index++) {
                if (!hasAccount(teachers.get(index).getAgentNum())) {
                    return teachers.get(index).getAgentNum();
                }
            }
        }
        return null;
    }


    public RhAccount findAccount(String agentNum) {
        if (!EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo()) || !EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getAccountList())) {
            return null;
        }
        for (int i = 0; i < UserSession.getInstance().getUserInfo().getAccountList().size(); i++) {
            if (agentNum.equals(UserSession.getInstance().getUserInfo().getAccountList().get(i).getAgent_num())) {
                return UserSession.getInstance().getUserInfo().getAccountList().get(i);
            }
        }
        return null;
    }


    /**
     * The lookup goes through getBrokers, so on an empty cache it also triggers the restore and
     * load done there.
     */
    public Broker findBroker(String agentNum) {
        if (EmptyUtil.isEmpty(agentNum)) {
            return null;
        }
        for (Broker item : getBrokers()) {
            if (agentNum.equals(item.getAgent_num())) {
                return item;
            }
        }
        return null;
    }


    /**
     * Trading counts as disabled only when a setting for this agent has both auto_trade and
     * hand_trade equal to "0". No user info, no settings or no match gives false.
     */
    public boolean isTradeDisabled(String agentNum) {
        if (!EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo()) || !EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getTradeset_list())) {
            return false;
        }
        for (int i = 0; i < UserSession.getInstance().getUserInfo().getTradeset_list().size(); i++) {
            if (agentNum.equals(UserSession.getInstance().getUserInfo().getTradeset_list().get(i).getAgent_num())) {
                if ("0".equals(UserSession.getInstance().getUserInfo().getTradeset_list().get(i).getAuto_trade())) {
                    if ("0".equals(UserSession.getInstance().getUserInfo().getTradeset_list().get(i).getHand_trade())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Authorized means the first account for this agent has auth_status "1"; any other value or a
     * missing one gives false.
     */
    public boolean isAuthorized(String agentNum) {
        RhAccount account = findAccount(agentNum);
        if (EmptyUtil.isNotEmpty(account)) {
            if (EmptyUtil.isNotEmpty(account.getAuth_status())) {
                if ("1".equals(account.getAuth_status())) {
                    return true;
                }
            }
        }
        return false;
    }



    /**
     * forexStock picks the flag on the first setting with this agent number: 0 reads isAutoTrade
     * and 1 reads isFxAutoTrade. Any other value skips the matches and ends in false.
     */
    public boolean isAutoTrade(String agentNum, int forexStock) {
        if (UserSession.getInstance().getUserInfo() == null || !EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getTradeset_list())) {
            return false;
        }
        for (BrokerTradeSetting tradeSetting : UserSession.getInstance().getUserInfo().getTradeset_list()) {
            if (tradeSetting.getAgent_num().equals(agentNum)) {
                if (forexStock == 0) {
                    return tradeSetting.isAutoTrade();
                } else if (1 == forexStock) {
                    return tradeSetting.isFxAutoTrade();
                }
            }
        }
        return false;
    }
}
