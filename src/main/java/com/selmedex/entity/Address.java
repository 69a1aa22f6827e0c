/*
 * Plain serializable holder of four text fields, read and written only through its getters and
 * setters; no field is checked, so any of them may be null until set.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * The user's receiving address in the points mall.
 */
public class Address implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable as long as the set of fields stays the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String phone;
	private String address;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
