/*
 * Long-press menu for one followed teacher. It inflates its own layout at the window's current
 * width and binds the click handlers. Unfollow opens a FollowCancelDialog for the same teacher and
 * activity and then closes the menu, while cancel just closes it.
 */
package com.cynovia.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easysoft.shell.R;
import com.cynovia.base.model.Teacher;
import com.cynovia.ui.common.FullWidthDialog;

public class FollowMenuDialog extends FullWidthDialog {
	private Teacher teacher;
	private FollowActivity activity = null;

	public FollowMenuDialog(FollowActivity activity, Teacher teacher) {
		super(activity);
		this.teacher = teacher;
		this.activity = activity;
		initView();
	}

	public void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.follow_dialog_layout, null);
		// The width copies the dialog window's attribute width, and the height fills the parent.
		ViewGroup.LayoutParams params= new ViewGroup.LayoutParams(
				getWindow().getAttributes().width,//dialog窗口的宽度
				ViewGroup.LayoutParams.MATCH_PARENT);//高度
		setContentView(view,params);
		// Binding comes after setContentView, so the ids resolve.
		ButterKnife.bind(this);
	}

	@OnClick(R.id.cancel_follow)
	public void onClickCancelFollow() {
		FollowCancelDialog dialog = new FollowCancelDialog(activity,teacher);
		dialog.show();
		// The confirmation dialog is shown first and the menu is dismissed after, so the teacher
		// passes straight to the confirmation step.
		dismiss();
	}
	
	@OnClick(R.id.cancel)
	public void onClickCancel() {
		dismiss();
	}	
}
