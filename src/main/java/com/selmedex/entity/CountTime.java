/*
 * Serializable timer record binding an id and courseID to an end time and a CountTimeCallBack
 * listener. The constructor sets only those four, so startTime and second read 0 until their
 * setters run. The nested interface hands a long value and an id back to the registered listener;
 * nothing in this class calls it.
 */
package com.selmedex.entity;

import java.io.Serializable;

public class CountTime implements Serializable {
    private static final long serialVersionUID = 3967129407237132243L;
    private long startTime;
    private long endTime;
    private String id;
    private int second;
    private String courseID;

    /**
     * CountTimeCallBack does not extend Serializable, so serializing a CountTime whose callback
     * object is not serializable throws NotSerializableException.
     */
    private CountTimeCallBack timeCallBack;

    public CountTime(String id,String courseID, long endTime, CountTimeCallBack timeCallBack) {
        this.id = id;
        this.endTime = endTime;
        this.timeCallBack = timeCallBack;
        this.courseID = courseID;
    }

    public String getCourseID() {
        return courseID;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public int getSecond() {
        return second;
    }

    public long getStartTime() {
        return startTime;
    }

    public CountTimeCallBack getTimeCallBack() {
        return timeCallBack;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeCallBack(CountTimeCallBack timeCallBack) {
        this.timeCallBack = timeCallBack;
    }

    public interface CountTimeCallBack {
        void timeCallBack(long mis, String id);
    }
}
