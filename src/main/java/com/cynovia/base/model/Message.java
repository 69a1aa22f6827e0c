/*
 * Turns one IM message JSON string into a Message and fills its extra display fields according to
 * content_type. parse runs ContentParser.fromJson and then, for a non-null result,
 * parseMessageDetail. That method reads the numeric type, parsing content as MessageContent JSON
 * for orders and as an emoji SpannableString for text; images get neither.
 */
package com.cynovia.base.model;

import android.content.Context;
import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;
import com.share.format.ContentParser;
import com.cynovia.ui.classesing.EmojiParser;

/**
 *IM消息 
 *Message
 */
public class Message extends BaseModel{
	
	/**
	 * These values are compared against content_type after it has been parsed to an int.
	 */
	public static final int TYPE_IMAGE = 1;
	public static final int TYPE_TEXT = 2;
	public static final int TYPE_ORDER = 3;
	
	public static Message parse(Context context, String json){
		Message model = ContentParser.fromJson(json, Message.class);
		if(model != null)
			model.parseMessageDetail(context);
		return model;
	}
	/**  id */
	@SerializedName(value = "id")
	private String id;
	/** 课程id */
	@SerializedName(value = "course_id")
	private String courseId;
	/** 消息内容 */
	@SerializedName(value = "content")
	private String content;
	/** 消息类型 1是图片，2是文本，3是订单(content是订单的内容) */
	@SerializedName(value = "content_type")
	private String contentType;
	/** 消息创建时间 */
	@SerializedName(value = "create_time")
	private String createTime;
	/** 发送人 */
	@SerializedName(value = "send_userid")
	private String sendUserid;
	
	
	// ============================附加字段===========================
	private String username;  // 用户名字
	/**
	 * Set only by parseMessageDetail for text messages; it stays null for image and order
	 * messages.
	 */
	private SpannableString faceTextContent; // emoji
	/**
	 * Set only for order messages, from the JSON held in content.
	 */
	private MessageContent messageContent; // 消息内容
	
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCourseId() {
		return courseId;
	}
	public void setCourseId(String courseId) {
		this.courseId = courseId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getContentType() {
		return contentType;
	}
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	} 
	public String getSendUserid() {
		return sendUserid;
	}
	public void setSendUserid(String sendUserid) {
		this.sendUserid = sendUserid;
	}
	public SpannableString getFaceTextContent() {
		return faceTextContent;
	}
	public void setFaceTextContent(SpannableString faceTextContent) {
		this.faceTextContent = faceTextContent;
	}
	
	public MessageContent getMessageContent() {
		return messageContent;
	}
	public void setMessageContent(MessageContent messageContent) {
		this.messageContent = messageContent;
	}
	
	public void parseMessageDetail(Context context){
		// Defaults to text. A content_type of null or "abc" throws NumberFormatException, which is
		// caught, so the content is handled as text.
		int type = Message.TYPE_TEXT;
		try {
			type = Integer.parseInt(getContentType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A type of 1 (image) matches neither branch, so both extra fields stay null; the same
		// happens for any other number, such as 4.
		if(Message.TYPE_ORDER == type){
			setMessageContent(ContentParser.fromJson(getContent(), MessageContent.class));
		} else if(Message.TYPE_TEXT == type){
			setFaceTextContent(EmojiParser.parseEmoji(context, getContent())); // 处理emoji表情
		}
	}
}
