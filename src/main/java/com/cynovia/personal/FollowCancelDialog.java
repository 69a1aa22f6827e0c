/*
 * Confirmation dialog for unfollowing one teacher: confirm asks the owning FollowActivity to
 * cancel the follow and then closes, while back just closes.
 */
package com.cynovia.personal;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.cynovia.base.model.Teacher;
import com.cynovia.ui.common.FullWidthDialog;

public class FollowCancelDialog extends FullWidthDialog {
	private Teacher teacher;
	private FollowActivity activity = null;

	public FollowCancelDialog(FollowActivity activity, Teacher teacher) {
		super(activity);
		this.teacher = teacher;
		this.activity = activity;
		// The layout must be set before binding, so the ids can be found.
		setContentView(R.layout.cancel_follow_dialog_layout);
		ButterKnife.bind(this);
	}
	
	@OnClick(R.id.cancel_follow)
	public void onClickCancel() {
		// The request starts before the dialog closes, and the activity shows the outcome.
		activity.cancelFollow(teacher);
		dismiss();
	}
	
	@OnClick(R.id.back)
	public void onClickOkay() {
		dismiss();
	}
}
