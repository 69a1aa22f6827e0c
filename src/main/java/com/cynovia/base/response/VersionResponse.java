/*
 * Wraps a reply whose result object becomes a VersionModel, reachable both through the public
 * field and its accessors.
 */
package com.cynovia.base.response;

import com.google.gson.annotations.SerializedName;
import com.cynovia.base.model.VersionModel;

public class VersionResponse extends BaseResponse{

    @SerializedName(value = "result")
    public VersionModel result;

    public VersionModel getResult() {
        return result;
    }

    public void setResult(VersionModel result) {
        this.result = result;
    }
}
