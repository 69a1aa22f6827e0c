/*
 * Wraps a reply holding a PayModel; with no annotation, Gson matches the field by its own name,
 * result.
 */
package com.cynovia.base.response;

import com.cynovia.base.model.PayModel;

public class SmsOrderResponse extends BaseResponse {

    PayModel result;

    public PayModel getResult() {
        return result;
    }

    public void setResult(PayModel result) {
        this.result = result;
    }
}
