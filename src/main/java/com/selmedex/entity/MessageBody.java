/*
 * Models one chat message. Its Gson-annotated fields hold the raw data, while getContentData
 * lazily parses the JSON content string into a typed object picked by contentType and majorType
 * and caches it in contentData. The two typed getters do the parsing and copy sendTime into the
 * result, and getSendTimeFormat caches a relative time text. Set the raw fields before calling
 * these getters, because the caches are not refreshed.
 */
package com.selmedex.entity;

import com.google.gson.annotations.SerializedName;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.JsonUtil;
import com.cynovia.base.model.MessageContent;
import com.cynovia.base.util.DateUtil;

import java.io.Serializable;

public class MessageBody implements Serializable{

	@SerializedName("msg_id")
	private String msgID;
	@SerializedName("content_type")
	private int contentType;
	@SerializedName("content")
	private String content;
	@SerializedName("sid")
	private String sid;
	@SerializedName("tid")
	private String tid;
	@SerializedName("username")
	private String username;
	@SerializedName("avaterurl")
	private String avaterurl;
	@SerializedName("send_time")
	private String sendTime;
	
	//跟进类型相关
	private int majorType;
	/**
	 * Cache for the parsed content. It is null until a getter parses it or setContentData is
	 * called, and setting it back to null forces a reparse.
	 */
	private BaseMessageContent contentData;
	
	@SerializedName("cid")
	private String courseID;
	private String sendTimeFormat;

	public String getAvaterurl() {
		return avaterurl;
	}

	public String getContent() {
		return content;
	}
    
	/**
	 * Example: contentType 3 with majorType 1 yields an FxMessageContent, 3 with any other
	 * majorType yields a MessageContent, and 1 yields a MessageImage; any other type leaves it
	 * null. Only the first call chooses, so later type changes don't apply.
	 */
	public BaseMessageContent getContentData(){
		if(contentData == null){
			if(contentType == 3){
				if(majorType == 1){
					contentData = getFxMessageContent();
				}else{
					contentData = getShortMessageContent();
				}
			}else if(contentType == 1){
				contentData = JsonUtil.fromJson(getContent(), MessageImage.class);
			}
		}
		return contentData;
	}
	
	
	public int getContentType() {
		return contentType;
	}

	public String getCourseID() {
		return courseID;
	}

	public FxMessageContent getFxMessageContent(){
		// Reparses whenever the cache holds something that is not an FxMessageContent and replaces
		// it, so calling this after getShortMessageContent changes what getContentData returns.
		// With empty content nothing is parsed and null is returned.
		if((contentData == null || !(contentData instanceof FxMessageContent))){
			if(EmptyUtil.isNotEmpty(getContent())){
				FxMessageContent _contentData = JsonUtil.fromJson(getContent(),FxMessageContent.class);
				// The send time is copied in at parse time, so a later setSendTime does not reach
				// the cached object.
				_contentData.setSendMsgTime(getSendTime());
				contentData = _contentData;
			}
		}
		return contentData == null || !(contentData instanceof FxMessageContent) ? null : (FxMessageContent) contentData;
	}
	
	public int getMajorType() {
		return majorType;
	}

	public String getMsgID() {
		return msgID;
	}

	public String getSendTime() {
		return sendTime;
	}
	
	public String getSendTimeFormat(){
		if(EmptyUtil.isEmpty(sendTimeFormat)){
			// Computed against the clock at the first call and then cached, so the text does not
			// update as time passes or after setSendTime. An empty result is recomputed on the
			// next call.
			sendTimeFormat = DateUtil.formatRelativeDayTo(getSendTime(),System.currentTimeMillis());
		}
		return sendTimeFormat;
	}

	/**
	 * Works like getFxMessageContent but for MessageContent; each of the two can overwrite the
	 * other's cached value.
	 */
	public MessageContent getShortMessageContent(){
		if((contentData == null || !(contentData instanceof MessageContent))){
			if(EmptyUtil.isNotEmpty(getContent())){
				MessageContent _contentData = JsonUtil.fromJson(getContent(),MessageContent.class);
				_contentData.setSendMsgTime(getSendTime());
				contentData = _contentData;
			}
		}
		return contentData == null || !(contentData instanceof MessageContent) ? null : (MessageContent) contentData;
	}

	public String getSid() {
		return sid;
	}

	public String getTid() {
		return tid;
	}

	public String getUsername() {
		return username;
	}

	public void setAvaterurl(String avaterurl) {
		this.avaterurl = avaterurl;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentData(BaseMessageContent contentData) {
		this.contentData = contentData;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setCourseID(String messageCourseID) {
		this.courseID = messageCourseID;
	}

	public void setMajorType(int majorType) {
		this.majorType = majorType;
	}

	public void setMsgID(String messageID) {
		this.msgID = messageID;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
