/*
 * Holds one image description that Gson maps from JSON: width and height as integers and the
 * scaleurl and sourceurl strings, each stored and returned unchanged. A missing numeric key leaves
 * 0, and a missing URL key leaves null.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;

public class ImageModel extends BaseModel {

    @SerializedName(value = "height")
    private int height;

    @SerializedName(value = "scaleurl")
    private String scaleurl;

    @SerializedName(value = "sourceurl")
    private String sourceurl;

    @SerializedName(value = "width")
    private int width;

    public int getHeight() {
        return height;
    }

    public String getScaleurl() {
        return scaleurl;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setScaleurl(String scaleurl) {
        this.scaleurl = scaleurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
