/*
 * Wraps a paged teacher query. Gson fills the inherited BaseResponse fields and binds the result
 * key to ResultBean, whose pageList becomes a list of Teacher alongside page, pageSize and
 * totalPages.
 */
package com.cynovia.base.model;

import com.google.gson.annotations.SerializedName;
import com.cynovia.base.response.BaseResponse;

import java.util.List;

/**
 * 封装有关老师结果
 */
public class TeacherResult extends BaseResponse {

    /**
     * Null when the response has no result key, so it must be checked before reading any page
     * data.
     */
    @SerializedName("result")
    private TeacherResult.ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Being static, it needs no enclosing TeacherResult, so Gson can instantiate it on its own.
     */
    public static class ResultBean {
        @SerializedName("nums")
        private int nums;

        /**
         * 当前页码
         **/
        @SerializedName("page")
        private int page;

        /**
         * 每页大小
         **/
        @SerializedName("pageSize")
        private int pageSize;

        /**
         * Bound to pageList. If that key is absent the field stays null rather than becoming an
         * empty list.
         */
        @SerializedName("pageList")
        private List<Teacher> teachers;

        /**
         * 总页数
         **/
        @SerializedName("totalPages")
        private int totalPages;

        public int getNums() {
            return nums;
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }

        public List<Teacher> getTeachers() {
            return teachers;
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

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTeachers(List<Teacher> teachers) {
            this.teachers = teachers;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }
    }


}
