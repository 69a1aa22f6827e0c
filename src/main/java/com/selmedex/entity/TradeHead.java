/*
 * Holds the header fields of one trade packet together with its body bytes, any bytes left over,
 * and an object built from the body; it only stores and returns these values.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * 交易包头实体
 *
 */
public class TradeHead implements Serializable {

	private int length;
	private long timestamp;
	private int requestType;
	private int seq;
	private int resultCode;
	/**
	 * Kept as a long, which can hold an unsigned 32-bit value that an int cannot.
	 */
	private long crc32;
	private byte [ ] contentBuffer;		//包体内容
	private byte [ ] surplusBuffer;		//剩余
	private Object result;	//封装结果对象

	/**
	 * Returns the stored array itself, not a copy, so changes a caller makes reach this object;
	 * the same holds for the setters and for surplusBuffer.
	 */
	public byte[] getContentBuffer() {
		return contentBuffer;
	}
	public long getCrc32() {
		return crc32;
	}
	public int getLength() {
		return length;
	}
	public int getRequestType() {
		return requestType;
	}
	public Object getResult() {
		return result;
	}
	public int getResultCode() {
		return resultCode;
	}
	public int getSeq() {
		return seq;
	}
	public byte[] getSurplusBuffer() {
		return surplusBuffer;
	}
	public long getTimestamp() {
		return timestamp;
	}
	public void setContentBuffer(byte[] contentBuffer) {
		this.contentBuffer = contentBuffer;
	}
	public void setCrc32(long crc32) {
		this.crc32 = crc32;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	public void setResult(Object result) {
		this.result = result;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public void setSeq(int seq) {
		this.seq = seq;
	}
	public void setSurplusBuffer(byte[] surplusBuffer) {
		this.surplusBuffer = surplusBuffer;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}


}
