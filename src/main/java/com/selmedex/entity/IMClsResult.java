/*
 * Serializable holder for a course-related result from the IM system. It carries class, message,
 * order and transaction IDs together with the message text and a numeric message type, all set and
 * read through plain accessors.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * IM系统课程类结果返回实体类
 */
public class IMClsResult implements Serializable
{

	private static final long serialVersionUID = -4482867194800624896L;
	private String classID;
	private String message;
	/**
	 * Defaults to 0, which is none of the listed codes, until setMessageType is called. Values are
	 * stored without any check.
	 */
	private int messageType;//1：课程通知，2：理财课堂临时禁言, 3：理财课堂解除禁言, 4：大客户通知
	private String msgID;
	private String orderID;
	private String tranSID;

	public String getClassID()
	{
		return classID;
	}

	public String getMessage()
	{
		return message;
	}

	public int getMessageType()
	{
		return messageType;
	}

	public String getMsgID()
	{
		return msgID;
	}

	public String getOrderID()
	{
		return orderID;
	}

	public String getTranSID()
	{
		return tranSID;
	}

	public void setClassID(String classID)
	{
		this.classID = classID;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setMessageType(int messageType)
	{
		this.messageType = messageType;
	}

	public void setMsgID(String msgID)
	{
		this.msgID = msgID;
	}

	public void setOrderID(String orderID)
	{
		this.orderID = orderID;
	}

	public void setTranSID(String tranSID)
	{
		this.tranSID = tranSID;
	}
}
