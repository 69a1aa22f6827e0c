/*
 * Serializable holder for one income or spending entry, with the same five fields as Income: id,
 * pearl amount, description, time string and type code. The plain accessors store and return the
 * values unchanged.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * 收入和消费Pojo
 */
public class IncomeConsume  implements Serializable{
    private String id;
    /**
     * A whole-number amount, defaulting to 0 until setPearl is called.
     */
    private int pearl;      //收入或消费数目
    private String trans_desc;   //标题: 收入还是消费
    private String trans_time;    //交易时间
    /**
     * Stored as given, with no range check.
     */
    private int type;    //类型

    public String getId() {
        return id;
    }

    public int getPearl() {
        return pearl;
    }

    public String getTrans_desc() {
        return trans_desc;
    }

    public String getTrans_time() {
        return trans_time;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPearl(int pearl) {

        this.pearl = pearl;
    }

    public void setTrans_desc(String trans_desc) {
        this.trans_desc = trans_desc;
    }

    public void setTrans_time(String trans_time) {
        this.trans_time = trans_time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
