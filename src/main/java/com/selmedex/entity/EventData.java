/*
 * Generic serializable event carrying a payload of type T, a flag that identifies it and an
 * optional desc. The one- and two-argument constructors delegate to the three-argument one,
 * passing null for whatever they omit.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * Java serialization writes data too, so a payload that is not serializable makes writing an
 * EventData throw NotSerializableException.
 */
public class EventData<T> implements Serializable {

    private T data;        // 事件的数据
    private String flag;    // 事件唯一标识（必要参数），便于区分接收发送者，作选择判断
    private String desc;    // 事件描述（非必要参数）

    public EventData(T data, String flag) {
        this(data, flag, null);
    } // 二个参数构造函数

    public EventData(T data, String flag, String desc) {
        this.data = data;
        this.flag = flag;
        this.desc = desc;
    } // 三个参数构造函数

    public EventData(String flag) {
        this(null, flag, null);
    }// 只有一个参数构造函数

    public T getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }


    public String getFlag() {
        return flag;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

}
