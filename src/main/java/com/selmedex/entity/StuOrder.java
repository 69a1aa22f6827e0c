/*
 * Holds one student result for a course: the profit of the run as a string, plus two integer
 * counts, one of lots and one of orders. Fields stay null or zero until the setters fill them.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * 学生成绩
 *
 */
public class StuOrder implements Serializable{


	private String courseID; //课程ID
	/**此次收益*/
	private String profitMoney;
	/**此次操作手数*/
	private int profitNumber;
	/**此次操作订单个数*/
	private int orderNumber;

	public String getCourseID() {
		return courseID;
	}

	public int getOrderNumber() {
		return orderNumber;
	}

	public String getProfitMoney() {
		return profitMoney;

	}

	public int getProfitNumber() {
		return profitNumber;
	}

	public void setCourseID(String courseID) {
		this.courseID = courseID;
	}

	public void setOrderNumber(int orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setProfitMoney(String profitMoney) {
		this.profitMoney = profitMoney;
	}

	public void setProfitNumber(int profitNumber) {
		this.profitNumber = profitNumber;
	}

}
