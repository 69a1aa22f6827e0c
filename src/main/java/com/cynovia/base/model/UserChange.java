package com.cynovia.base.model;

/**
 * 用户信息修改实体类
 */

public class UserChange {
}
