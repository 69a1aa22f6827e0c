/*
 * Wraps a reply whose result object Gson maps to a MineModel; the field stays null if result is
 * missing.
 */
package com.cynovia.base.response;

import com.google.gson.annotations.SerializedName;
import com.cynovia.base.model.MineModel;

public class MineRespone extends BaseResponse {

    @SerializedName(value = "result")
    MineModel result;

    public MineModel getResult() {
        return result;
    }

    public void setResult(MineModel result) {
        this.result = result;
    }

}
