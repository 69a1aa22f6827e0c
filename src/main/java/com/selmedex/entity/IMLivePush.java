/*
 * Holds one live-stream action for a course: whether it starts or stops, the course ID, the media
 * type and the time it happened. All four values are strings, and the setters assign the
 * capitalized fields directly.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * IM系统直播视频动作实体类
 */
public class IMLivePush implements Serializable
{

	private String Action;//start：开启直播，stop：结束直播
	private String CID;//CID为课程的ID
	/**
	 * Kept as the string "0" or "1", not as a number, so comparisons must be done on text.
	 */
	private String MediaType;//直播分为音频或视频，音频为0,视频为1
	private String Time;//动作发生的时间

	public String getAction()
	{
		return Action;
	}

	public String getCID()
	{
		return CID;
	}

	public String getMediaType()
	{
		return MediaType;
	}

	public String getTime()
	{
		return Time;
	}

	public void setAction(String action)
	{
		Action = action;
	}

	public void setCID(String CID)
	{
		this.CID = CID;
	}

	public void setMediaType(String mediaType)
	{
		MediaType = mediaType;
	}

	public void setTime(String time)
	{
		Time = time;
	}
}
