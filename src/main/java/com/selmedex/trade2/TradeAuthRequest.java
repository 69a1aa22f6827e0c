/*
 * Checks trade login input before authentication: when the agent number or password is empty, it
 * reports onError with code 0 and an empty message to a non-null listener.
 */
package com.selmedex.trade2;

import com.selmedex.callback.ResultListener;
import com.selmedex.entity.TradeAuth;
import com.selmedex.util.EmptyUtil;

public class TradeAuthRequest {
    
    public void requestAuth(String agentNum, String account, String password, ResultListener<TradeAuth> resultListener) {
         
        if (EmptyUtil.isEmpty(agentNum) || EmptyUtil.isEmpty(password)) {
            if (resultListener != null) {
                resultListener.onError(0, "");
            }
        }
    }
}
