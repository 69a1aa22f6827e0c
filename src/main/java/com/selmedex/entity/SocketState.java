/*
 * Holds a class ID and an integer status value for a change in network state; the only constructor
 * takes both, and setters can replace them later.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * 网络状态变化
 */
public class SocketState implements Serializable {

	private String classesID;//班级ID

	/**
	 * 状态值
	 */
	private int status;

	public SocketState(String classesID,int status){
		this.classesID=classesID;
		this.status=status;
	}

	public String getClassesID() {
		return classesID;
	}

	public int getStatus() {
		return status;
	}

	public void setClassesID(String classesID) {
		this.classesID = classesID;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
