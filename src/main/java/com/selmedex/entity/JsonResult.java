/*
 * Generic reply wrapper whose field names are the envelope keys; T is the payload type held in
 * result, so each service chooses its own result type. Fields read false, 0 and null until set.
 */
package com.selmedex.entity;

import java.io.Serializable;

/**
 * Reply envelope of the HTTP services: {"success", "httpCode", "msg", "error", "result", "time"}.
 */
public class JsonResult<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean success;
	/**
	 * This field is separate from the status of the HTTP reply itself: ApiClient.doRequest judges
	 * success by that status, not by httpCode.
	 */
	private int httpCode;
	private String msg;
	private String error;
	private T result;
	private String time;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public int getHttpCode() {
		return httpCode;
	}

	public void setHttpCode(int httpCode) {
		this.httpCode = httpCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
