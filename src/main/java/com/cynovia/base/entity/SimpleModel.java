package com.cynovia.base.entity;

import com.cynovia.base.model.BaseModel;

/**
 * 空的模型类
 *
 */
public class SimpleModel extends BaseModel {
}
