/*
 * Loads two things when the screen is created and hands them to the view: the current user's list
 * of majors, and a base pricing setup. Both requests go through CourseApi and finish
 * asynchronously, in no fixed order. Their ResultListener callbacks write the results into the
 * delegate.
 */
package com.selmedex.activity.main;

import android.os.Bundle;

import com.selmedex.api2.CourseApi;
import com.selmedex.base.presenter.Presenter;
import com.selmedex.callback.ResultListener;
import com.selmedex.entity.FxBaseSet;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FxMajorPresenter extends Presenter<StartClassesView> {
    @Override
    public void onStart() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both requests start back to back and neither waits for the other, so the view must cope
        // with the categories and pricingSet arriving in either order.
        loadMajors();
        loadBaseSet();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    public void loadMajors() {
        CourseApi api = new CourseApi();
        api.fetchRecords(context, UserSession.getInstance().getUserInfo().getId(), new ResultListener<List<Map<String, String>>>() {
            @Override
            public void onError(int errorCode, String msg) {
                AppUtils.showToast(context, "获取讲师所属专业失败，请稍后重试...");
                // Without its major list the screen cannot go on, so a failure closes the hosting
                // activity right after the toast.
                delegate.getActivity().finish();
            }

            @Override
            public void onSuccess(List<Map<String, String>> data) {
                List<Map<String, String>> mapList = new ArrayList<>();
                // Only entries whose major_type is "1" are added to the list. Type "0" entries get
                // a label but are not added, and other values are skipped. For example, three
                // entries with types 1, 0 and 1 give a list of two. A null or empty response binds
                // an empty list.
                if (EmptyUtil.isNotEmpty(data)) {
                    for (Map<String, String> m : data) {
                        if ("1".equals(m.get("major_type"))) {
                            m.put("baseName", "传统外汇");
                            mapList.add(m);
                        } else if ("0".equals(m.get("major_type"))) {
                            m.put("baseName", "短线外汇");
                        }
                    }
                    delegate.bindCategories(mapList);
                } else {
                    delegate.bindCategories(new ArrayList<>());
                }
            }
        });
    }

    public void loadBaseSet() {
        CourseApi courseApi = new CourseApi();
        courseApi.fetchFxBaseSet(context, new ResultListener<FxBaseSet>() {
            @Override
            public void onError(int errorCode, String msg) {
                AppUtils.showToast(context, "获取传统外汇基础设置失败，请稍后重试...");
            }

            @Override
            public void onSuccess(FxBaseSet data) {
                // A null result leaves any earlier pricingSet in place.
                if (data != null) {
                    delegate.pricingSet = data;
                }
            }
        });
    }
}
