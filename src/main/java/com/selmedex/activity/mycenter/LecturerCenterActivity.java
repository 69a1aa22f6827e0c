/*
 * Hosts the lecturer-center screen, whose view comes from LecturerCenterViewDelegate and whose one
 * presenter is a new LecturerCenterActivity2.
 */
package com.selmedex.activity.mycenter;

import com.selmedex.base.activity.PresenterActivity;
import com.selmedex.base.presenter.Presenter;

public class LecturerCenterActivity extends PresenterActivity<LecturerCenterViewDelegate> {

	@Override
	protected Class<LecturerCenterViewDelegate> getDelegateClass() {
		return LecturerCenterViewDelegate.class;
	}

	@Override
	protected Presenter[] createPresenters() {
		return new Presenter[] { new LecturerCenterActivity2() };
	}
}
