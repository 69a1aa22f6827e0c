package com.cynovia.base.model;

/**
 * 退出登录实体
 */
public class LoginOut {
	 
}
