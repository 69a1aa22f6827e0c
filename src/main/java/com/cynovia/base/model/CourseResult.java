/*
 * Maps a paged course-list response. Gson turns the "result" key into a ResultBean, which holds
 * one page of Course objects in pageList plus the counts nums, page, pageSize and totalPages. All
 * of these are kept exactly as sent, with no checks between them.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;
import com.cynovia.base.response.BaseResponse;

import java.util.List;

public class CourseResult extends BaseResponse {

    /**
     * Plain holder whose counts are never compared with each other or with the size of pageList.
     */
    public static class ResultBean {
        @SerializedName(value = "nums")
        private int nums;

        @SerializedName(value = "page")
        private int page;

        @SerializedName(value = "pageList")
        private List<Course> pageList;

        @SerializedName(value = "pageSize")
        private int pageSize;

        @SerializedName(value = "totalPages")
        private int totalPages;

        public int getNums() {
            return nums;
        }

        public int getPage() {
            return page;
        }

        /**
         * Returns the list itself, so a caller's changes affect this bean; it is null when the
         * response has no pageList key.
         */
        public List<Course> getPageList() {
            return pageList;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setNums(int nums) {
            this.nums = nums;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setPageList(List<Course> pageList) {
            this.pageList = pageList;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }
    }

    @SerializedName(value = "result")
    private ResultBean result;

    /**
     * Null when the response has no "result" key, so callers check it before reading pages.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }
}
