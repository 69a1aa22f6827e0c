/*
 * Describes one live push as a list of LivePushURL entries plus two boolean flags, stored and
 * returned unchanged.
 */
package com.selmedex.entity;

import java.io.Serializable;
import java.util.List;

public class LivePush implements Serializable{
	/**
	 * Null until set. The caller's list is kept by reference, not copied.
	 */
	private List<LivePushURL> pullurl;
	private boolean onlyAudio;
	private boolean pushing;
	
	public List<LivePushURL> getPullurl() {
		return pullurl;
	}

	public boolean isOnlyAudio() {
		return onlyAudio;
	}

	public boolean isPushing() {
		return pushing;
	}

	public void setOnlyAudio(boolean onlyAudio) {
		this.onlyAudio = onlyAudio;
	}

	public void setPullurl(List<LivePushURL> pullurl) {
		this.pullurl = pullurl;
	}

	public void setPushing(boolean pushing) {
		this.pushing = pushing;
	}
}
