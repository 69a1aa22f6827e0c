/*
 * Holds one datagram message as a plain serializable bean. It carries header values (type,
 * checksum, sub-protocol action, segment flag and number, timestamp, sequence), a raw byte
 * payload, a request number and a completion callback. Callers fill it through the setters and
 * read it back through the getters; no field is checked or derived here.
 */
package com.selmedex.entity;

import com.selmedex.callback.CompletionCallback;

import java.io.Serializable;

public class UDPMessage  implements Serializable {


	/**
	 * A fixed serialVersionUID keeps saved or sent instances readable across builds, as long as
	 * the field layout stays compatible.
	 */
	private static final long serialVersionUID = 4380540191618610496L;
	private int type;//报文消息类型
	private long checksum;//校验码
	private long action;//子协议号
	private long segmentFlag;
	private long segmentNo;
	private long timestamp;//时间戳
	private long sequence;//序列号
	private byte[] content;//消息内容
    private int requestNumber;
    /**
     * Callback kept with the message so whoever finishes handling it can report back to the caller
     * that queued it.
     */
    private CompletionCallback handlerListener;

    public long getAction() {
        return action;
    }

    public long getChecksum() {
        return checksum;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller's writes to it change this
     * message's payload.
     */
    public byte[] getContent() {
        return content;
    }

    public CompletionCallback getHandlerListener() {
        return handlerListener;
    }

    public int getRequestNumber() {
        return requestNumber;
    }

    public long getSegmentFlag() {
        return segmentFlag;
    }

    public long getSegmentNo() {
        return segmentNo;
    }

    public long getSequence() {
        return sequence;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void setAction(long action) {
        this.action = action;
    }

    public void setChecksum(long checksum) {
        this.checksum = checksum;
    }

    /**
     * Stores the caller's array reference as is; later changes to that array show up in the
     * message.
     */
    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setHandlerListener(CompletionCallback handlerListener) {
        this.handlerListener = handlerListener;
    }

    public void setRequestNumber(int requestNumber) {
        this.requestNumber = requestNumber;
    }

    public void setSegmentFlag(long segmentFlag) {
        this.segmentFlag = segmentFlag;
    }

    public void setSegmentNo(long segmentNo) {
        this.segmentNo = segmentNo;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
