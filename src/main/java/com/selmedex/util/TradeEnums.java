/*
 * Lists the broker types with fixed integer codes 1 through 8, read through getCode.
 */
package com.selmedex.util;

public class TradeEnums {

    public enum BrokerType {
        RCM(1), FORT(2), VH(3), MQS(4), IFM(5), ATFX(6), CAP(7), VAN(8);
        int code;
        BrokerType(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }
    }
}
