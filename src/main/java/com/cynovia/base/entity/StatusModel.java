/*
 * Serializable model holding one public integer status, where a status of zero alone counts as
 * success.
 */
package com.cynovia.base.entity;

import com.cynovia.base.model.BaseModel;

public class StatusModel extends BaseModel {

    public StatusModel(int status) {
        this.status = status;
    }

    public boolean isOk(){
        return this.status == 0;
    }

    public int status;
}
