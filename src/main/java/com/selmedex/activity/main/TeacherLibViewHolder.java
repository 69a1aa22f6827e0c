package com.selmedex.activity.main;

import android.content.Context;
import android.view.ViewGroup;

import com.selmedex.activity.lecturer.TeacherItem;
import com.selmedex.base.adapter.BaseViewHolder;
import com.cynovia.base.model.Teacher;

/**
 * Row of the teacher library search. The row layout's root is a TeacherItem, which shows the
 * teacher; a click goes through the adapter's item listener.
 */
public class TeacherLibViewHolder extends BaseViewHolder<Teacher> {
    /**
     * Major type ("1" forex, "0" short-term) of the list this row belongs to.
     */
    private String majorType;

    public TeacherLibViewHolder(Context context, int layoutId, ViewGroup parent, int viewType, String majorType) {
        super(context, layoutId, parent, viewType);
        this.majorType = majorType;
    }

    @Override
    public void bindData(Teacher item, int position) {
        super.bindData(item, position);
        ((TeacherItem) itemView).setTeacher(item);
    }
}
