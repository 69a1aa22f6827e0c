/*
 * Plain record with two ids, an order time, a refund_status string, an int type and an int
 * order_pearl. Unlike most entities here it is not Serializable, so Java serialization of it
 * throws NotSerializableException.
 */
package com.selmedex.entity;

public class Consume {
    private String course_id;
    private String id;
    /**
     * order_pearl and type default to 0 when never set, so a zero may mean missing data.
     */
    private int order_pearl;
    private String order_time;
    /**
     * refund_status is a String while type is an int; compare refund_status with equals, not ==.
     */
    private String refund_status;
    private int type;


    public String getCourse_id() {
        return this.course_id;
    }

    public String getId() {
        return this.id;
    }

    public int getOrder_pearl() {
        return this.order_pearl;
    }

    public String getOrder_time() {
        return this.order_time;
    }

    public String getRefund_status() {
        return this.refund_status;
    }

    public int getType() {
        return this.type;
    }

       
    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public void setOrder_pearl(int order_pearl) {
        this.order_pearl = order_pearl;
    }


    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setRefund_status(String refund_status) {
        this.refund_status = refund_status;
    }
    public void setType(int type) {
        this.type = type;
    }
}
