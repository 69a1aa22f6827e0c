/*
 * Shows one followed teacher per row. The base adapter gets the follow row layout id, createHolder
 * wraps each row in a ViewHolder bound by ButterKnife, and bindData hands each Teacher item to
 * ViewHolder.bind. bind writes the name, a class-state badge with its time line, the avatar and
 * the major logo. Rows whose class state is 0 are shown as over by hiding the info group and
 * unselecting the root view.
 */
package com.cynovia.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.base.BaseApplication;
import com.selmedex.util.image.ImageLoader;
import com.selmedex.util.EmptyUtil;
import com.share.baseui.BaseListAdapter;
import com.cynovia.base.model.Teacher;
import com.cynovia.base.util.DateUtil;

public class FollowAdapter extends BaseListAdapter {

    public FollowAdapter(Context context) {
        super(context, R.layout.follow_item_layout);
    }

    protected ViewHolder newViewHolder(View view) {
        return new ViewHolder(view);
    }

    protected void bindTeacher(int position, ViewHolder holder, Teacher teacher) {
        holder.bind(teacher);
    }

    @Override
    protected void bindData(int position, Object holder, Object item) {
        // The casts require holders made by createHolder and items of type Teacher; anything else
        // throws ClassCastException.
        bindTeacher(position, (ViewHolder) holder, (Teacher) item);
    }

    @Override
    protected Object createHolder(View view) {
        return newViewHolder(view);
    }

    public class ViewHolder {

        @BindView(R.id.img_header) ImageView imgHeader;
        @BindView(R.id.teacher_name) TextView teacherName;
        @BindView(R.id.txt_class_state) TextView txtClassState;
        @BindView(R.id.txt_time) TextView txtTime;
        @BindView(R.id.img_major_logo) ImageView imgMajorLogo;
        @BindView(R.id.txt_major_name) TextView txtMajorName;
        @BindView(R.id.txt_major_desc) TextView txtMajorDesc;
        @BindView(R.id.info_group) LinearLayout infoGroup;
        @BindView(R.id.root_view) LinearLayout rootView;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bind(final Teacher teacher) {
            // Calls setIsFollowDocent(1) on the bound item each time the row is drawn.
            teacher.setIsFollowDocent(1);
            teacherName.setText(teacher.getNickname());
            // These placeholder texts reset a recycled row. A class state other than 0, 1 or 2
            // keeps them, along with the previous badge background.
            txtClassState.setText("状态");
            txtTime.setText("时间");
            // State 0 shows the last start time when one exists, and a no-record line otherwise.
            // States 1 and 2 format getLast_time without that emptiness check.
            switch (teacher.getClass_state()){
                case 0:
                    txtClassState.setText("休课中");
                    txtClassState.setBackgroundResource(R.drawable.follow_bfbfbf_1_selector);

                    if (EmptyUtil.isNotEmpty(teacher.getLast_time())) {
                        txtTime.setText("上一次开课：  " + DateUtil.formatRelativeDay(teacher.getLast_time()));
                    } else {
                        txtTime.setText("暂无课程记录");
                    }
                    break;

                case 1:
                    txtClassState.setText("正在开课");
                    txtTime.setText(String.format("开课时间：%s", DateUtil.formatRelativeDay(teacher.getLast_time())));
                    txtClassState.setBackgroundResource(R.drawable.follow_45c197_1_selector);
                    break;

                case 2:
                    txtClassState.setText("课程预告");
                    txtClassState.setBackgroundResource(R.drawable.follow_eda632_1_selector);
                    txtTime.setText("开课时间：  " + DateUtil.formatRelativeDay(teacher.getLast_time()));
                    break;
            }

            ImageLoader.loadUrlWithPlaceholder(
                    BaseApplication.getInstance().getApplicationContext(),
                    teacher.getSquareHead(), imgHeader, R.mipmap.ic_default_head);

            txtMajorName.setText(teacher.getName());
            txtMajorDesc.setText(teacher.getTitle());
            // Only state 0 counts as over. For example, state 2 keeps the info group visible and
            // the root selected, while state 0 hides the group and unselects the root.
            boolean showOver = teacher.getClass_state() == 0;
            infoGroup.setVisibility(showOver ? View.GONE : View.VISIBLE);
            rootView.setSelected(!showOver);

            ImageLoader.loadUrlWithPlaceholder(
                    BaseApplication.getInstance().getApplicationContext(),
                    teacher.getIcon(), imgMajorLogo, R.mipmap.ic_launcher);
            // This replaces the getName text written above, so the row ends up showing the major
            // name.
            txtMajorName.setText(teacher.getMajorname());
        }
    }
}
