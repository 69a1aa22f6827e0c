package com.selmedex.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of results. nums, page, pageSize and totalPages are set independently and are never
 * checked against each other or against pageList here.
 */
public class Page<T> implements Serializable {
	private static final long serialVersionUID = -2909459837134396798L;

	private int nums;
	private int page;
	private List<T> pageList;
	private int pageSize;
	private int totalPages;

	/**
	 * @return the nums
	 */
	public int getNums() {
		return nums;
	}

	/**
	 * @return the page
	 */
	public int getPage() {
		return page;
	}

	/**
	 * @return the pageList
	 */
	public List<T> getPageList() {
		// Null until setPageList is called. The list is returned by reference, so changes made by
		// the caller affect this page.
		return pageList;
	}

	/**
	 * @return the pageSize
	 */
	public int getPageSize() {
		return pageSize;
	}

	public int getTotalPages() {
		return totalPages;
	}

	/**
	 * @param nums the nums to set
	 */
	public void setNums(int nums) {
		this.nums = nums;
	}

	/**
	 * @param page the page to set
	 */
	public void setPage(int page) {
		this.page = page;
	}

	/**
	 * @param pageList the pageList to set
	 */
	public void setPageList(List<T> pageList) {
		this.pageList = pageList;
	}

	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}
}
