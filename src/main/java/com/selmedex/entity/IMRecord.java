/*
 * Tracks one IM request: its header, request content, type codes, the course and order
 * identifiers, a creation time, an attempt counter and the callback to notify. The IMHead and the
 * CompletionCallback are held by reference. No method here changes any value beyond what its
 * setter stores, so whoever sends or retries the request must update requestNumber and the other
 * fields.
 */
package com.selmedex.entity;

import com.selmedex.callback.CompletionCallback;

import java.io.Serializable;

/**
 *im请求实体类
 */
public class IMRecord implements Serializable
{

	private String classesID;//课程ID
	/**
	 * A long, unlike the string time fields in the other entities here.
	 */
	private long createTime;// 创建时间
	/**
	 * Held by reference so that the code handling the response can reach this callback through
	 * getHandlerListener.
	 */
	private CompletionCallback handlerListener;// IM 消息回调监听器
	private IMHead imHead;// 消息头
	private String msgID;//消息ID
	private String orderID;//指出单ID
	private String requestContent;
	/**
	 * Starts at 0 and changes only through setRequestNumber.
	 */
	private int requestNumber;//请求次数
	private int requestType;
	private int socketType;//socket请求类型
	/**
	 * An int, while classesID holds a course ID as a string. The two are set independently.
	 */
	private int tid;
	private String tranSID;//订单编号

	public String getClassesID()
	{
		return classesID;
	}

	public long getCreateTime()
	{
		return createTime;
	}

	public CompletionCallback getHandlerListener()
	{
		return handlerListener;
	}

	public IMHead getImHead()
	{
		return imHead;
	}

	public String getMsgID()
	{
		return msgID;
	}

	public String getOrderID()
	{
		return orderID;
	}

	public String getRequestContent()
	{
		return requestContent;
	}

	public int getRequestNumber()
	{
		return requestNumber;
	}

	public int getRequestType()
	{
		return requestType;
	}

	public int getSocketType()
	{
		return socketType;
	}

	public int getTid()
	{
		return tid;
	}

	public String getTranSID()
	{
		return tranSID;
	}

	public void setClassesID(String classesID)
	{
		this.classesID = classesID;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public void setHandlerListener(CompletionCallback handlerListener)
	{
		this.handlerListener = handlerListener;
	}

	public void setImHead(IMHead imHead)
	{
		this.imHead = imHead;
	}

	public void setMsgID(String msgID)
	{
		this.msgID = msgID;
	}

	public void setOrderID(String orderID)
	{
		this.orderID = orderID;
	}

	public void setRequestContent(String requestContent)
	{
		this.requestContent = requestContent;
	}

	public void setRequestNumber(int requestNumber)
	{
		this.requestNumber = requestNumber;
	}

	public void setRequestType(int requestType)
	{
		this.requestType = requestType;
	}

	public void setSocketType(int socketType)
	{
		this.socketType = socketType;
	}

	public void setTid(int tid)
	{
		this.tid = tid;
	}

	public void setTranSID(String tranSID)
	{
		this.tranSID = tranSID;
	}

}
