/*
 * Carries a text with optional int color and img values; the three constructors set progressively
 * more of them, leaving the rest at 0, and the setters may change any field afterwards.
 */
package com.selmedex.entity;

public class PopWindow {
	int color;
	int img;
	String text;

	public PopWindow(String text) {
		super();
		this.text = text;
	}

	public PopWindow(String text, int color) {
		super();
		this.text = text;
		this.color = color;
	}

	public PopWindow(String text, int color, int img) {
		super();
		this.text = text;
		this.color = color;
		this.img = img;
	}

	public int getColor() {
		return this.color;
	}

	public int getImg() {
		return this.img;
	}

	public String getText() {
		return this.text;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public void setText(String text) {
		this.text = text;
	}
}
