/*
 * Bundles a Course, a ShareCard and a share URL; getShareUrl substitutes a fixed default address
 * whenever the stored URL is empty.
 */
package com.selmedex.entity;

import com.selmedex.util.EmptyUtil;
import com.cynovia.base.model.Course;

import java.io.Serializable;

public class ShareContent implements Serializable {
	private Course courseShare;
	private ShareCard shareCard;
	private String shareUrl;

	public Course getCourseShare() {
		return courseShare;
	}

	public ShareCard getShareCard() {
		return shareCard;
	}

	public String getShareUrl() {
		// The default is returned but not written back, so the field stays empty and each call
		// repeats the check.
		return EmptyUtil.isEmpty(this.shareUrl).booleanValue() ? "https://share.example" : this.shareUrl;
	}

	public void setCourseShare(Course courseShare) {
		this.courseShare = courseShare;
	}

	public void setShareCard(ShareCard shareCard) {
		this.shareCard = shareCard;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

}
