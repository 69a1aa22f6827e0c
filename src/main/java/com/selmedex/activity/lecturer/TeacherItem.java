/*
 * Row view for one teacher in the list. Once its layout is inflated, ButterKnife binds the child
 * views, and setTeacher then fills them from a Teacher: avatar, follow icon, attention count,
 * name, major icon and name, pay count and description. TeacherFragment's row holder calls
 * setTeacher again each time the row is reused.
 */
package com.selmedex.activity.lecturer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easysoft.shell.R;
import com.selmedex.base.BaseApplication;
import com.selmedex.util.image.ImageLoader;
import com.cynovia.base.model.Teacher;

public class TeacherItem extends FrameLayout {

    /**
     * The two-argument constructor is the one used when this view is inflated from XML.
     */
    public TeacherItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @BindView(R.id.img_header)
    ImageView imgHeader;//头像
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.img_logo)
    ImageView imgLogo;//专业图标
    @BindView(R.id.txt_platform_name)
    TextView txtPlatformName;
    @BindView(R.id.img_attention_degree)
    ImageView imgAttentionDegree;//关注度 图标
    @BindView(R.id.ll_attention_degree)
    LinearLayout llAttentionDegree;
    @BindView(R.id.txt_attention_degree)
    TextView txtAttentionDegree;//关注度值
    @BindView(R.id.img_pay_num)
    ImageView imgPayNum;//付费人次
    @BindView(R.id.txt_pay_num)
    TextView txtPayNum;
    @BindView(R.id.img_earnings_rate)
    ImageView imgEarningsRate;//收益率
    @BindView(R.id.txt_earnings_rate)
    TextView txtEarningsRate;
    @BindView(R.id.txt_teacher_desc)
    TextView txtTeacherDesc;

    private Teacher teacher;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until the child views exist, which is only after inflation finishes.
        ButterKnife.bind(this);
    }

    public void setTeacher(Teacher docent) {
        // Must run after onFinishInflate, since it writes to the bound fields. Remote images are
        // loaded with the application context and a placeholder resource.
        this.teacher = docent;
        //显示讲师头像
        ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance().getApplicationContext(), teacher.getLongSquareHead(), imgHeader, R.mipmap.ic_default_head);

        // Any non-zero follow flag counts as followed.
        if (teacher.getIsFollowDocent() != 0) {
            ImageLoader.loadResource(getContext(), R.mipmap.ic_attention_yes, imgAttentionDegree);
        } else {
            ImageLoader.loadResource(getContext(), R.mipmap.ic_attention_no, imgAttentionDegree);
        }

        txtAttentionDegree.setText(String.valueOf(teacher.getAttentionRate()));

        txtName.setText(teacher.getNickname());

        //显示专业图标
        ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance().getApplicationContext(), teacher.getIcon(), imgLogo, R.mipmap.ic_major_loading_default);

        //显示专业名称
        txtPlatformName.setText(teacher.getMajorname());
        ImageLoader.loadResource(getContext(), R.mipmap.pay_count, imgPayNum);
        ImageLoader.loadResource(getContext(), R.mipmap.earnings_rate, imgEarningsRate);

        txtAttentionDegree.setText(String.format("%s", teacher.getAttentionRate()));
        // Numbers are shown with String.format("%s", ...), which gives their plain text form.
        txtPayNum.setText(String.format("%s", teacher.getPayRate()));
        txtTeacherDesc.setText(teacher.getDocentDesc());

        txtEarningsRate.setText("N/A");
    }

}
