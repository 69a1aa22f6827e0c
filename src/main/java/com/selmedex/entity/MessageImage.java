/*
 * Holds an image message's two address strings and its int width and height, extending
 * BaseMessageContent; each field is reached only through a getter and setter that store and return
 * it unchanged.
 */
package com.selmedex.entity;

/**
 * Width and height read 0, and both address strings read null, until their setters are called.
 */
public class MessageImage extends BaseMessageContent {
	/** 图片高度 **/
	private int height;
	/** 缩略图地址 **/
	private String scaleurl;
	/** 原图地址 **/
	private String sourceurl;
	/** 图片宽度 **/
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
