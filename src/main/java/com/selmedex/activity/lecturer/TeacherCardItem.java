/*
 * Shows one row of the lecturer card list: bindCard keeps the card and shows the course-state view
 * for position 0 or the introduction view for any other position, inflating each from its ViewStub
 * the first time it is needed.
 */
package com.selmedex.activity.lecturer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.cynovia.base.model.TeacherCard;

public class TeacherCardItem extends FrameLayout {

	public TeacherCardItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Hides whichever view was shown before, so a recycled row that changes position shows only
	 * one. An inflated stub is replaced by its layout, so later calls find the layout by id
	 * instead.
	 */
	private void showStateView() {
		if (null != stateView) {
			stateView.setVisibility(GONE);
		}
		stateView = null;

		stateView = findViewById(R.id.layout_teacher_card_open_class_state);
		if (null == stateView) {
			ViewStub stub = (ViewStub) findViewById(R.id.view_stub_teacher_card_open_class_state);
			stateView = stub.inflate();
		}

		((TeacherCardItemStateView) stateView).setTeacherCard(teacherCard);
		stateView.setVisibility(VISIBLE);
	}

	private void showIntroView() {
		if (null != stateView) {
			stateView.setVisibility(GONE);
		}
		stateView = null;

		stateView = findViewById(R.id.layout_teacher_card_intro);
		if (null == stateView) {
			ViewStub stub = (ViewStub) findViewById(R.id.view_stub_teacher_card_intro);
			stateView = stub.inflate();
		}

        ((TextView)findViewById(R.id.txt_intro)).setText(teacherCard.getDocentDesc());
		stateView.setVisibility(VISIBLE);
	}

	public void bindCard(TeacherCard card, int position) {
		this.teacherCard = card;

		if (0 == position) {
			showStateView();
		} else {
			showIntroView();
		}
	}

	TeacherCard teacherCard;
	View stateView;
    float density = getResources().getDisplayMetrics().density;
    int screenWidth = getResources().getDisplayMetrics().widthPixels;
}
