/*
 * Fetches the current course by its id through CourseApi and forwards both success and completion
 * results unchanged to the caller's callback, doing nothing when that callback is null.
 */
package com.selmedex.activity.classes;

import com.selmedex.api2.CourseApi;
import com.selmedex.callback.CompletionCallback;
import com.cynovia.base.model.Course;

public class CourseLoader extends BaseClassesPresenter<ClassesFragment> {

	@Override
	protected void requestCourse(final CompletionCallback<Course> callback) {
		CourseApi api = new CourseApi();
		api.fetchCourseById(course.getId(),
				new CompletionCallback<Course>() {

					@Override
					public void onSuccess(Course result) {
						if (callback != null) {
							callback.onSuccess(result);
						}
					}

					@Override
					public void onComplete(Course result, String content) {
						if (callback != null) {
							callback.onComplete(result, content);
						}
					}

				});
	}

}
