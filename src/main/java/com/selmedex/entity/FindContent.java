/*
 * Holds one feed item whose JSON keys Gson maps onto these fields through the @SerializedName
 * annotations. The item's payload arrives as raw JSON text in dataText, and type decides which of
 * two shapes it is parsed into: 0 gives FindMsgModeEntity and 1 gives LiveRoomEntity. Each lazy
 * getter parses on first use and caches the result in its own field. Later changes to dataText or
 * type are not seen once a result is cached.
 */
package com.selmedex.entity;

import com.google.gson.annotations.SerializedName;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.JsonUtil;

import java.io.Serializable;

/**
 * 发现
 */
public class FindContent implements Serializable {

	private static final long	serialVersionUID = -18957306633417566L;

	/**
	 * Fields without an annotation, such as id, status, type and rewardperal, match JSON keys by
	 * their own names.
	 */
	@SerializedName(value = "agent_id")
	private String				agentId;
	@SerializedName(value = "agent_name")
	private String				agentName;

	@SerializedName(value = "agent_num")
	private String				agentNum;

	@SerializedName(value = "broadcast_count")
	private int					broadcastCount;
	@SerializedName(value = "data_id")
	private String				dataId;
	/**
	 * Raw JSON text shared by both lazy getters, which parse it according to type.
	 */
	@SerializedName(value = "data_text")
	private String				dataText;

	@SerializedName(value = "head_img")
	private String				headImg;

	private String				id;

	private String				status;

	@SerializedName(value = "sort_time")
	private String				sortTime;
	/**
	 * 0 selects the message payload and 1 the live-room payload. With any other value both getters
	 * return only what a setter stored, which is null by default.
	 */
	private int					type;

	private int					rewardperal;

	private FindMsgModeEntity	findMsgModeEntity;

	private LiveRoomEntity		liveRoomEntity;

	public String getAgentId() {
		return agentId;
	}

	public String getAgentName() {
		return agentName;
	}

	public String getAgentNum() {
		return agentNum;
	}

	public int getBroadcastCount() {
		return broadcastCount;
	}

	public String getDataId() {
		return dataId;
	}

	public String getDataText() {
		return dataText;
	}

	public FindMsgModeEntity getFindMsgModeEntity() {

		// Parses only when nothing is cached, dataText is non-empty and type is 0. For example,
		// type 1 with text returns null here. If parsing yields null, the field stays null and the
		// next call parses again.
		if (findMsgModeEntity == null && EmptyUtil.isNotEmpty(dataText) && type == 0) {
			findMsgModeEntity = JsonUtil.fromJson(dataText, FindMsgModeEntity.class);
		}
		return findMsgModeEntity;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getId() {
		return id;
	}

	public LiveRoomEntity getLiveRoomEntity() {
		// Same guard as the type-0 getter, but for type 1.
		if (liveRoomEntity == null && EmptyUtil.isNotEmpty(dataText) && type == 1) {
			liveRoomEntity = JsonUtil.fromJson(dataText, LiveRoomEntity.class);
			if (liveRoomEntity != null) {
				// A blank agent name in the payload falls back to this item's agentName; head
				// image at the next check works the same way. The fill-in runs only on a non-null
				// result.
				if (EmptyUtil.isEmpty(liveRoomEntity.getAgent_name())) {
					liveRoomEntity.setAgent_name(this.agentName);
				}
				if (EmptyUtil.isEmpty(liveRoomEntity.getHead_img())) {
					liveRoomEntity.setHead_img(this.headImg);
				}
			}
		}
		return liveRoomEntity;
	}

	public int getRewardperal() {
		return rewardperal;
	}

	public String getSortTime() {
		return sortTime;
	}

	public String getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public void setAgentId(String agentId) {
		this.agentId = agentId;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public void setAgentNum(String agentNum) {
		this.agentNum = agentNum;
	}

	public void setBroadcastCount(int broadcastCount) {
		this.broadcastCount = broadcastCount;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	/**
	 * The cached entities are not cleared, so new text is ignored once a getter has already
	 * parsed.
	 */
	public void setDataText(String dataText) {
		this.dataText = dataText;
	}

	/**
	 * Bypasses parsing. Passing null lets the getter parse dataText again on its next call.
	 */
	public void setFindMsgModeEntity(FindMsgModeEntity findMsgModeEntity) {
		this.findMsgModeEntity = findMsgModeEntity;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLiveRoomEntity(LiveRoomEntity liveRoomEntity) {
		this.liveRoomEntity = liveRoomEntity;
	}

	public void setRewardperal(int rewardperal) {
		this.rewardperal = rewardperal;
	}

	public void setSortTime(String sortTime) {
		this.sortTime = sortTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(int type) {
		this.type = type;
	}
}
