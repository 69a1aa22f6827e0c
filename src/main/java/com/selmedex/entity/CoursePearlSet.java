/*
 * Serializable entry with an id, majorType, pearl, pearlType and an int softNum. Gson's
 * @SerializedName maps the JSON keys major_type, pearl_type and soft_num onto the camelCase
 * fields, while id and pearl keep their own names.
 */
package com.selmedex.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoursePearlSet implements Serializable {
    private static final long serialVersionUID = 1001561097911204002L;

    private String id;

    /**
     * 品种
     */
    @SerializedName("major_type")
    private String majorType;

    private String pearl;

    @SerializedName("pearl_type")
    private String pearlType;

    /**
     * A missing soft_num key leaves softNum at 0; renaming this Java field keeps Gson mapping
     * working as long as the annotation value is unchanged.
     */
    @SerializedName("soft_num")
    private int softNum;


    public String getId() {
        return id;
    }

    public String getMajorType() {
        return majorType;
    }

    public String getPearl() {
        return pearl;
    }

    public String getPearlType() {
        return pearlType;
    }

    public int getSoftNum() {
        return softNum;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMajorType(String majorType) {
        this.majorType = majorType;
    }

    public void setPearl(String pearl) {
        this.pearl = pearl;
    }

    public void setPearlType(String pearlType) {
        this.pearlType = pearlType;
    }

    public void setSoftNum(int softNum) {
        this.softNum = softNum;
    }
}
