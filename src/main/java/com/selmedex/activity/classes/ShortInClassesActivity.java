/*
 * Hosts ClassesFragment as the delegate with one CourseLoader as its presenter, replacing the base
 * class's empty list.
 */
package com.selmedex.activity.classes;

import com.selmedex.base.presenter.Presenter;

public class ShortInClassesActivity extends BaseInClassesActivity<ClassesFragment> {


    @Override
    protected Presenter[] createPresenters() {
        return new Presenter[]{new CourseLoader()};
    }

    @Override
    protected Class getDelegateClass() {
        return ClassesFragment.class;
    }


}
