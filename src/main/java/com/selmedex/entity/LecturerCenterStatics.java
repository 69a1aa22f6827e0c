/*
 * Holds lecturer-center statistics: two parallel groups of three int figures under the ct and dx
 * prefixes, plus an optional MajorInfo, each with a plain getter and setter.
 */
package com.selmedex.entity;

import java.io.Serializable;

//讲师中心
public class LecturerCenterStatics implements Serializable {
	/**
	 * The six int figures default to 0 when unset, so a zero read back cannot tell a missing value
	 * from a real zero.
	 */
	private int ctCareerProdit;
	private int ctNearProdit;
	private int ctPayRate;
	private int dxCareerProdit;
	private int dxNearProdit;
	private int dxPayRate;
	/**
	 * Stays null until setMajorInfo is called. The reference is stored as given, not copied.
	 */
	private MajorInfo majorInfo;
	
	public int getCtCareerProdit() {
		return ctCareerProdit;
	}
	public int getCtNearProdit() {
		return ctNearProdit;
	}
	public int getCtPayRate() {
		return ctPayRate;
	}
	public int getDxCareerProdit() {
		return dxCareerProdit;
	}
	public int getDxNearProdit() {
		return dxNearProdit;
	}
	public int getDxPayRate() {
		return dxPayRate;
	}
	public MajorInfo getMajorInfo() {
		return majorInfo;
	}
	public void setCtCareerProdit(int ctCareerProdit) {
		this.ctCareerProdit = ctCareerProdit;
	}
	public void setCtNearProdit(int ctNearProdit) {
		this.ctNearProdit = ctNearProdit;
	}
	public void setCtPayRate(int ctPayRate) {
		this.ctPayRate = ctPayRate;
	}
	public void setDxCareerProdit(int dxCareerProdit) {
		this.dxCareerProdit = dxCareerProdit;
	}
	public void setDxNearProdit(int dxNearProdit) {
		this.dxNearProdit = dxNearProdit;
	}
	public void setDxPayRate(int dxPayRate) {
		this.dxPayRate = dxPayRate;
	}
	public void setMajorInfo(MajorInfo majorInfo) {
		this.majorInfo = majorInfo;
	}
	 
}
