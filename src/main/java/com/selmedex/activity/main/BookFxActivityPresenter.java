package com.selmedex.activity.main;

import com.selmedex.api2.CourseApi;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.Page;
import com.selmedex.widget.RefreshRecyclerView;
import com.cynovia.base.model.Course;

import java.util.List;
import java.util.Map;

/**
 * View of BookFxActivity: the full list of bookable forex courses that the booking strip of
 * StartClassesFragment previews. It is CourseBookFragment's list, loaded from the forex course
 * list; CourseListPresenter drives refresh and load-more.
 */
public class BookFxActivityPresenter extends CourseBookFragment {
    public RefreshRecyclerView refreshLayout;
    public List<Course> courses = courseList;

    @Override
    public void initView() {
        super.initView();
        headView.setHeadTitle("传统外汇预告");
        refreshLayout = refreshList;
    }

    @Override
    protected void fetchCourses(Map<String, String> params, ResultListener<Page<Course>> listener) {
        new CourseApi().fetchCoursePage(getActivity(), params, listener);
    }
}
