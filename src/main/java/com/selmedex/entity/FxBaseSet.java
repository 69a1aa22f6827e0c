/*
 * Serializable holder of commission base settings: three scale ratios and a free-course benchmark.
 * Each is a double that defaults to 0.0 until set.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * description:返佣基本设置
 */
public class FxBaseSet implements Serializable{
	//户外直播返佣比例
	private double				overcourse_scale;
	//会员入金自建金牌代理返佣比例
	private double				pay_on_scale;
	//会员入金彩蛋代理返佣比例
	private double				pay_off_scale;
	//免费课程返佣基准
	private double				free_course_benchmark;
	/**
	 * Getters return stored values unchanged. An unset field reads as 0.0.
	 */
	public double getFree_course_benchmark() {
		return free_course_benchmark;
	}
	public double getOvercourse_scale() {
		return overcourse_scale;
	}
	public double getPay_off_scale() {
		return pay_off_scale;
	}
	public double getPay_on_scale() {
		return pay_on_scale;
	}
	/**
	 * Setters accept any double, including negative values or NaN. No range is enforced.
	 */
	public void setFree_course_benchmark(double free_course_benchmark) {
		this.free_course_benchmark = free_course_benchmark;
	}
	public void setOvercourse_scale(double overcourse_scale) {
		this.overcourse_scale = overcourse_scale;
	}
	public void setPay_off_scale(double pay_off_scale) {
		this.pay_off_scale = pay_off_scale;
	}
	public void setPay_on_scale(double pay_on_scale) {
		this.pay_on_scale = pay_on_scale;
	}

}
