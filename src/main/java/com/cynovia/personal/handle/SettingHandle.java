/*
 * Builds a popup menu in code with three text items. Each item dismisses the popup and then acts:
 * two of them start an activity through the stored context, and the third calls AppUtils.logout.
 * The private constructor builds the whole window, so the object that create() returns is ready at
 * once, and show() only positions it, using the anchor view stored for that purpose.
 */
package com.cynovia.personal.handle;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.cynovia.personal.UpdatePasswordActivity;
import com.cynovia.personal.UpdatePhoneActivity;
import com.selmedex.util.AppUtils;

/**
 * Settings popup of the profile screen: change password, change phone number, log out. It is
 * built through create() and shown with show(), at the top-right like the broker setting popup.
 */
public class SettingHandle {

    private PopupWindow popupWindow;
    private Context context;
    private View anchorView;

    private SettingHandle(Context context, View view) {
        this.context = context;
        this.anchorView = view;
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.addView(createItem("修改密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popupWindow is assigned near the end of the constructor. This listener runs only
                // after a click, and by then the field is set.
                popupWindow.dismiss();
                SettingHandle.this.context.startActivity(new Intent(SettingHandle.this.context, UpdatePasswordActivity.class));
            }
        }));
        contentView.addView(createItem("修改手机号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                SettingHandle.this.context.startActivity(new Intent(SettingHandle.this.context, UpdatePhoneActivity.class));
            }
        }));
        contentView.addView(createItem("退出登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                AppUtils.logout();
            }
        }));
        // The last argument, true, makes the window focusable, so it takes input such as the Back
        // key while it is open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.setting_pop_window_bg));
    }

    private TextView createItem(String text, View.OnClickListener listener) {
        TextView item = new TextView(context);
        // 12 dp is converted to pixels for the current density. At density 2.0 that gives 24 px
        // above and below the text and 48 px on each side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        item.setPadding(padding * 2, padding, padding * 2, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setTextColor(0xff333333);
        item.setText(text);
        item.setOnClickListener(listener);
        return item;
    }

    public static SettingHandle create(Context context, View view) {
        return new SettingHandle(context, view);
    }

    public void show() {
        // With TOP | RIGHT gravity, the x offset is measured inward from the right edge and the y
        // offset from the top. Both dimensions are in pixels, cast to int. The anchor view only
        // identifies the window the popup is shown in.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT,
                (int) context.getResources().getDimension(R.dimen.setting_window_right),
                (int) context.getResources().getDimension(R.dimen.setting_window_top));
    }
}
