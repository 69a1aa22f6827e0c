/*
 * Wraps a reply whose result object becomes a PayModel; the annotation maps the key result onto
 * the field payModel.
 */
package com.cynovia.base.response;

import com.google.gson.annotations.SerializedName;
import com.cynovia.base.model.PayModel;

public class PayResponse extends BaseResponse {


    @SerializedName(value = "result")
    private PayModel payModel;


    public PayModel getPayModel() {
        return payModel;
    }

    public void setPayModel(PayModel payModel) {
        this.payModel = payModel;
    }
}
