/*
 * Holds two int counters, a follow count and a course count, each 0 until set.
 */
package com.selmedex.entity;

public class FollowReadInfo {

	private int	followCount;
	private int	courseCount;

	public int getCourseCount() {
		return courseCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public void setCourseCount(int courseCount) {
		this.courseCount = courseCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}
}
