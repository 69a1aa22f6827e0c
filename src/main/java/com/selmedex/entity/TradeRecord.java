/*
 * Tracks one outgoing request: its type, sequence number and content bytes, when it was created,
 * how many times it has been requested, whether data has come back, and the callback that receives
 * it. The class only stores and returns these values.
 */
package com.selmedex.entity;

import com.selmedex.callback.CompletionCallback;

import java.io.Serializable;

/**
 * 交易记录
 *
 */
public class TradeRecord implements Serializable {

	private int requestType;		//请求类型
	private boolean isReceData;	//是否收到数据
	private long createTime;		//记录创建时间
	private int requestNumber; 	//请求次数
	/**
	 * A long here, while TradeHead keeps seq as an int, so passing this value to TradeHead.setSeq
	 * needs a narrowing cast.
	 */
	private long seq;				//请求seq
	private byte [] requestContent;//内容
	private CompletionCallback handlerListener;	//接收数据监听器
	public long getCreateTime() {
		return createTime;
	}
	public CompletionCallback getHandlerListener() {
		return handlerListener;
	}
	public byte[] getRequestContent() {
		return requestContent;
	}
	public int getRequestNumber() {
		return requestNumber;
	}
	public int getRequestType() {
		return requestType;
	}
	public long getSeq() {
		return seq;
	}
	public boolean isReceData() {
		return isReceData;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public void setHandlerListener(CompletionCallback handlerListener) {
		this.handlerListener = handlerListener;
	}
	public void setReceData(boolean isReceData) {
		this.isReceData = isReceData;
	}
	public void setRequestContent(byte[] requestContent) {
		this.requestContent = requestContent;
	}
	public void setRequestNumber(int requestNumber) {
		this.requestNumber = requestNumber;
	}
	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
	public void setSeq(long seq) {
		this.seq = seq;
	}




}
