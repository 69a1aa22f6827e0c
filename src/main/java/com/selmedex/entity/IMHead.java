/*
 * Holds one IM packet header along with its payload: version, request type, course id, message id,
 * timestamp and result code. It also keeps byte buffers for the body and for any bytes left over
 * after parsing. The setters store the arrays and the result object by reference and the getters
 * return them the same way, so changes made through either side are seen by the other.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * IM系统数据头实体类
 */
public class IMHead implements Serializable
{

	/**
	 * The same array that was passed in, not a copy.
	 */
	private byte[] contentBuffer;//数据内容
	private int encode;//加/解码次数
	/**
	 * The body length as recorded for the packet. Nothing here checks it against
	 * contentBuffer.length.
	 */
	private int length;//主体数据内容长度
	private String msgID;//消息ID
	private Object result;//请求结果
	/**
	 * Under the rule in the note, the default 0 counts as failure until setResultCode stores -1.
	 */
	private int resultCode;//结果代码;-1：成功 其他为失败
	/**
	 * Bytes read past this packet, kept so that the next parse can start from them.
	 */
	private byte[] surplusBuffer;//剩余未解析的数据包
	private int tid;//课程ID
	private long timestamp;//时间戳
	private int type;//请求类型
	private int version;//对话版本


	public byte[] getContentBuffer()
	{
		return contentBuffer;
	}

	public int getEncode()
	{
		return encode;
	}

	public int getLength()
	{
		return length;
	}

	public String getMsgID()
	{
		return msgID;
	}

	public Object getResult()
	{
		return result;
	}

	public int getResultCode()
	{
		return resultCode;
	}

	public byte[] getSurplusBuffer()
	{
		return surplusBuffer;
	}

	public int getTid()
	{
		return tid;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public int getType()
	{
		return type;
	}

	public int getVersion()
	{
		return version;
	}

	public void setContentBuffer(byte[] contentBuffer)
	{
		this.contentBuffer = contentBuffer;
	}

	public void setEncode(int encode)
	{
		this.encode = encode;
	}

	public void setLength(int length)
	{
		this.length = length;
	}

	public void setMsgID(String msgID)
	{
		this.msgID = msgID;
	}

	public void setResult(Object result)
	{
		this.result = result;
	}

	public void setResultCode(int resultCode)
	{
		this.resultCode = resultCode;
	}

	public void setSurplusBuffer(byte[] surplusBuffer)
	{
		this.surplusBuffer = surplusBuffer;
	}

	public void setTid(int tid)
	{
		this.tid = tid;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}
}
