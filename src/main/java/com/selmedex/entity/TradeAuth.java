/*
 * Holds a token response — access token, its type, lifetime in seconds, login, and issue and
 * expiry strings — plus the local time the token was obtained, and checks that time against the
 * server time held by UserSession.
 */
package com.selmedex.entity;

import com.selmedex.util.UserSession;

import java.io.Serializable;

public class TradeAuth implements Serializable {

	private static final long serialVersionUID = -7140584725079038560L;

	private String access_token;
	private String token_type;
	private long expires_in;
	private String login;
	private String expires;
	private String issued;
	private long authTime;

	public String getAccess_token() {
		return access_token;
	}

	public long getAuthTime() {
		return authTime;
	}

	public String getExpires() {
		return expires;
	}

	public long getExpires_in() {
		return expires_in;
	}

	public String getIssued() {
		return issued;
	}

	public String getLogin() {
		return login;
	}

	public String getToken_type() {
		return token_type;
	}

	/**
	 * 授权时间加有效期再加一小时余量，是否不早于服务器当前时间
	 */
	public boolean isTimeOut(){
		// Works in milliseconds: with authTime 1,000,000 and expires_in 7200, the bound is
		// 1,000,000 + 7,200,000 + 3,600,000 = 11,800,000, and the method returns true while the
		// server time is at or below that.
		return getAuthTime() + expires_in*1000L + 3600000L >= UserSession.getInstance().getServerTime().getTime() ;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setAuthTime(long authTime) {
		this.authTime = authTime;
	}

	public void setExpires(String expires) {
		this.expires = expires;
	}

	public void setExpires_in(int expiresIn) {
		this.expires_in = expiresIn;
	}

	public void setIssued(String issued) {
		this.issued = issued;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public void setToken_type(String token_type) {
		this.token_type = token_type;
	}

}
