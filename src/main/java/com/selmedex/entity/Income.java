/*
 * Serializable holder for one income or spending entry: an id, a pearl amount, a description, a
 * time string and a type code, all set and read through plain accessors with no checks or
 * conversions.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * 我的 收入 和 消费 实体对象
 */
public class Income  implements Serializable{

    private String id;
    /**
     * An int, so amounts are whole numbers. The sign convention for spending is not enforced here.
     */
    private int pearl;      //收入或消费的珍珠币数
    private String trans_desc;  //描述
    private String trans_time;   //交易时间
    /**
     * Stored as given. Defaults to 0 until setType is called.
     */
    private int type;    //类型

    public String getId()
    {
        return id;
    }

    public int getPearl()
    {
        return pearl;
    }

    public String getTrans_desc()
    {
        return trans_desc;
    }

    public String getTrans_time()
    {
        return trans_time;
    }

    public int getType()
    {
        return type;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setPearl(int pearl)
    {
        this.pearl = pearl;
    }

    public void setTrans_desc(String trans_desc)
    {
        this.trans_desc = trans_desc;
    }

    public void setTrans_time(String trans_time)
    {
        this.trans_time = trans_time;
    }

    public void setType(int type)
    {
        this.type = type;
    }
}
