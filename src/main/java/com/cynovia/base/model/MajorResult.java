/*
 * Response wrapper whose JSON result array Gson parses into a list of Major, exposed through
 * getResult and setResult.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;
import com.cynovia.base.response.BaseResponse;

import java.util.List;

/**
* 课程分类返回结果
*/

public class MajorResult extends BaseResponse{

	@SerializedName(value = "result")
	private List<Major> majors;

	public List<Major> getResult() {
		return majors;
	}

	public void setResult(List<Major> majors) {
		this.majors = majors;
	}

	
}
