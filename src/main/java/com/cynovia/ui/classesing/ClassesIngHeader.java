/*
 * Header view that shows one Course: an avatar, an ImageTxtLayout with icon, major and title, and
 * text lines for position, orders, start time and member count. Views are bound in
 * onFinishInflate, so bindCourse and the update methods need an inflated instance. bindCourse
 * stores the course, which setOkayOrder later reads for the order total; updateMemberCount uses
 * the course it is given instead. headerWidth is computed once in the constructor from the display
 * width.
 */
package com.cynovia.ui.classesing;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscription;

import com.easysoft.shell.R;
import com.selmedex.base.BaseApplication;
import com.selmedex.util.image.ImageLoader;
import com.share.format.DensityUtil;
import com.share.view.ImageTxtLayout;
import com.cynovia.base.model.Course;
import com.cynovia.base.util.DateUtil;

/**
 * 直播中课表详情滚动头部
 */
public class ClassesIngHeader extends LinearLayout {

    @BindView(R.id.img_header)
    ImageView imgHeader;

    @BindView(R.id.txt_open_class_time)
    TextView txtOpenClassTime;

    @BindView(R.id.txt_open_cangwei)
    TextView txtOpenCangwei;

    @BindView(R.id.txt_open_trade)
    TextView txtOpenTrade;

    @BindView(R.id.txt_open_class_member)
    TextView txtOpenClassMember;

    @BindView(R.id.layout_image_txt)
    ImageTxtLayout imageTxtLayout;


    Course course;

    Subscription subscription;

    public ClassesIngHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the display width less 98dp, passed to ImageTxtLayout. For example, a 1080px
        // screen where 98dp is 294px gives 786. The field initializer runs before this body, so
        // the value is not reset to 0.
        headerWidth = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - (int) DensityUtil.dp2px(getContext(), 98.0F);
    }

    public void bindCourse(Course course) {
        if (course != null) {
            this.course = course;
            String header = course.getSquareHead();
            // The long head image is used only when the square one is null or empty.
            if(TextUtils.isEmpty(header)){
                header = course.getLongSquareHead();
            }
            ImageLoader.loadUrlWithPlaceholder(BaseApplication.getInstance().getApplicationContext(), header, imgHeader, R.mipmap.ic_default_head);
            imageTxtLayout.setContent(course.getIcon(),course.getMajorname(),course.getTitle(),headerWidth);
            txtOpenCangwei.setText(String.format("仓位: %s", course.getSpaceNum()));
            txtOpenTrade.setText(String.format("已带单%s单", course.getOnOrder() + "/" + course.getOrderNum()));
            txtOpenClassTime.setText(String.format("开课：%s", DateUtil.formatRelativeDay(course.getStartTime())));
            // The member count shown is capped at getUpPayCount. For example, 30 payers with a cap
            // of 20 displays 20.
            txtOpenClassMember.setText(String.format("学员: %s人", course.getPayCount()>course.getUpPayCount()?course.getUpPayCount():course.getPayCount()));
        }
    }

    public void updateMemberCount(Course course) {
        txtOpenClassMember.setText(String.format("学员: %s人", course.getPayCount()>course.getUpPayCount()?course.getUpPayCount():course.getPayCount()));
    }

    public void setOkayOrder(int okayCount) {
        if (course != null) {
            // The count is shown over the stored course's order total, so 3 and 10 give 交易3/10单.
            // Before bindCourse this does nothing.
            txtOpenTrade.setText(String.format("交易%s单" , okayCount + "/" + course.getOrderNum() ));
        }
    }

    int headerWidth = 0;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A subscription that is still active is cancelled on detach. Clearing the field makes a
        // later detach do nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding after the children are inflated is what makes the @BindView fields usable.
        ButterKnife.bind(this);
    }

}
