/*
 * Builds a title bar by inflating the default_head_title layout into this LinearLayout. It sets up
 * the title, back, left, multi-back, search and right controls from styled XML attributes that are
 * read by index. The integer at index 5 picks one of two colour schemes, and every control's icon
 * or text colour follows that choice. Click handlers forward to one OnHeadClickListener field that
 * is read at click time, so the listener can be attached after inflation. Public setters look
 * child views up by id to change text, icons and visibility after construction.
 */
package com.selmedex.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.keyboard.KeyboardUtils;
import com.selmedex.util.EmptyUtil;

@SuppressLint("Recycle")
public class HeadTitleView extends LinearLayout {
    private OnHeadClickListener listener;
    private Context context;

    /**
     * Returns an empty string when there is no title view, as after the one-argument constructor,
     * which inflates nothing.
     */
    public String getHeadTitle() {
        TextView titleView = (TextView) findViewById(R.id.head_title);
        if (titleView != null) {
            return titleView.getText().toString();
        }
        return "";
    }

    public OnHeadClickListener getOnHeadClickListener() {
        return listener;
    }

    /**
     * A null or empty title is ignored, so this cannot clear the title; the previous text stays.
     */
    public void setHeadTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.head_title);
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Shows either the left text or the back arrow image, not both. A non-empty title goes into
     * the text view and hides btn_head_back. An empty or null title hides the text and shows the
     * arrow.
     */
    public void setLeftBackBtn(String title) {
        TextView txtBackButton = (TextView) findViewById(R.id.btn_head_left_title);
        ImageView backButton = (ImageView) findViewById(R.id.btn_head_back);

        if (txtBackButton != null && EmptyUtil.isNotEmpty(title)) {
            txtBackButton.setText(title);
            txtBackButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            txtBackButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same swap as setLeftBackBtn but against the btn_head_left image. Both methods share one left
     * text view, so each changes what the other displays.
     */
    public void setLeftBtn(String title) {
        TextView txtBackButton = (TextView) findViewById(R.id.btn_head_left_title);
        ImageView backButton = (ImageView) findViewById(R.id.btn_head_left);

        if (txtBackButton != null && EmptyUtil.isNotEmpty(title)) {
            txtBackButton.setText(title);
            txtBackButton.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
            txtBackButton.setVisibility(View.GONE);
        }
    }

    public void setOnHeadClickListener(OnHeadClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the right icon. A resId of 0 also hides the button, while a non-zero id leaves its
     * visibility as it was, so a hidden icon stays hidden.
     */
    public void setRightBtn(int resId) {
        ImageView btnRight = (ImageView) findViewById(R.id.btn_head_right);
        if (btnRight != null) {
            btnRight.setImageResource(resId);
        }
        if (resId == 0) {
            btnRight.setVisibility(View.GONE);
        }
    }

    /**
     * Sets styled text on the right text view without changing its visibility or the icon's. An
     * empty text hides the text view.
     */
    public void setRightBtn(Spanned title) {
        TextView txtRightButton = (TextView) findViewById(R.id.btn_head_right_title);
        if (txtRightButton != null && EmptyUtil.isNotEmpty(title.toString())) {
            txtRightButton.setText(title);

        } else {
            txtRightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the right side between text and icon: non-empty text shows the text and hides the
     * icon, otherwise the icon is shown.
     */
    public void setRightBtn(String title) {
        TextView txtRightButton = (TextView) findViewById(R.id.btn_head_right_title);
        ImageView rightButton = (ImageView) findViewById(R.id.btn_head_right);

        if (txtRightButton != null && EmptyUtil.isNotEmpty(title)) {
            txtRightButton.setText(title);
            txtRightButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            txtRightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Left, top and bottom padding stay fixed at 10, 5 and 5 pixels and only the right side
     * changes; for example, 20 gives padding (10, 5, 20, 5).
     */
    public void setRightBtnPaddingRight(int paddingRight) {
        ImageView rightButton = (ImageView) findViewById(R.id.btn_head_right);
        if (rightButton != null) {
            rightButton.setPadding(10, 5, paddingRight, 5);
        }
    }

    /**
     * The left image and left text report through onBackClick, as does the back arrow when index 8
     * is true. Both the right image and the right text report through onRightClick.
     */
    public interface OnHeadClickListener {

        void onBackClick(View view);

        void onRightClick(View view);

        void onSearchClick(View view);

        void onTitleClick(View view);

        void onMutlBackClick(View view);
    }

    /**
     * Only stores the context: no layout is inflated and no attributes are read, so the bar has no
     * child views.
     */
    public HeadTitleView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Reads every setting from the HeadTitleView styleable by index, inflates default_head_title,
     * wires its views, and adds it filling this layout. The TypedArray is recycled only after its
     * last read.
     */
    public HeadTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HeadTitleView);
        // The value 1 selects the blue styling. Any other value, including the default 2, selects
        // the gray styling used in each later scheme branch.
        Integer tmpl = array.getInteger(5, 2);

        TypedValue customBg = new TypedValue();
        // An explicit background at index 4 overrides the scheme background. Its value type
        // decides how it is applied: a reference or a string is read as a resource id and a colour
        // literal as a colour. Any other type sets no background.
        if (array.getValue(4, customBg)) {
            if (customBg.type == TypedValue.TYPE_REFERENCE) {
                setBackgroundResource(array.getResourceId(4, R.mipmap.ic_launcher));
            } else if (customBg.type == TypedValue.TYPE_INT_COLOR_ARGB8
                    || customBg.type == TypedValue.TYPE_INT_COLOR_RGB8) {
                setBackgroundColor(array.getColor(4,
                        getResources().getColor(R.color.titlebg)));
            } else if (customBg.type == TypedValue.TYPE_STRING) {
                setBackgroundResource(array.getResourceId(4, R.mipmap.ic_launcher));
            }
        } else {
            if (tmpl == 1) {
                setBackgroundResource(R.drawable.bg_head_title_blue);
            } else {
                setBackgroundColor(context.getResources().getColor(R.color.titlebg));
            }
        }

        // The layout is inflated without a parent, so its root's layout params are dropped; they
        // are replaced after addView at the end.
        View view = View.inflate(context, R.layout.default_head_title, null);

        TextView txtTitle = (TextView) view.findViewById(R.id.head_title);
        txtTitle.setTypeface(Typeface.DEFAULT_BOLD);
        if (tmpl == 1) {
            txtTitle.setTextColor(getResources().getColor(R.color.white));
        } else {
            txtTitle.setTextColor(getResources().getColor(R.color.color_333333));
        }
        // A missing title at index 14 becomes an empty string, replacing any text the layout
        // defines.
        String titleText = array.getString(14);
        if (txtTitle != null) {
            if (titleText != null) {
                txtTitle.setText(titleText);
            } else {
                txtTitle.setText("");
            }
        }

        txtTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTitleClick(v);
                }
            }
        });

        if (array.getBoolean(15, false)) {
            txtTitle.setClickable(true);
        }

        // A layout resource at index 6, if set, is inflated and appended to the middle container;
        // 0 means none.
        LinearLayout layoutMiddle = (LinearLayout) view.findViewById(R.id.layout_middle);
        int resourceId = array.getResourceId(6, 0);
        if (resourceId != 0) {
            layoutMiddle.addView(View.inflate(context, resourceId, null));
        }

        // when set, the back button is handled by the listener instead of the activity
        boolean withBackBtn = array.getBoolean(8, false);
        ImageView btnBack = (ImageView) view.findViewById(R.id.btn_head_back);
        if (withBackBtn) {
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBackClick(v);
                }
            });
        } else {
            // By default the keyboard is hidden and the host's back handling runs. Both casts
            // require the view's Context to be an Activity.
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardUtils.hideKeyboardFromActivity((Activity)context);
                    ((Activity) context).onBackPressed();
                }
            });
        }
        // Index 9 controls only visibility; the click behaviour chosen above is wired either way.
        boolean hasBackBtn = array.getBoolean(9, false);

        if (tmpl == 1) {
            btnBack.setImageResource(R.drawable.btn_back_selector);
        } else {
            btnBack.setImageResource(R.drawable.btn_back_gray_selector);
        }
        if (hasBackBtn) {
            btnBack.setClickable(true);
            btnBack.setVisibility(View.VISIBLE);
        }else {
            btnBack.setVisibility(View.GONE);
        }

        // The left image takes its icon from index 0, keeps the layout's icon when none is given,
        // and is shown only when index 10 is true.
        ImageView btnLeft = (ImageView) view.findViewById(R.id.btn_head_left);
        int resId = array.getResourceId(0, 0);
        if (resId != 0) {
            btnLeft.setImageResource(resId);
        }

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBackClick(v);
                }
            }
        });

        boolean setLeftBtn = array.getBoolean(10, false);
        if (setLeftBtn) {
            btnLeft.setClickable(true);
            btnLeft.setVisibility(View.VISIBLE);
        }else {
            btnLeft.setVisibility(View.GONE);
        }
        // No visibility is set on the left text here, so it keeps the layout's default until
        // setLeftBackBtn or setLeftBtn runs.
        TextView txtBackButton = (TextView) view.findViewById(R.id.btn_head_left_title);
        txtBackButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onBackClick(v);
                }
            }
        });


        // Index 13 decides visibility only; the button is made clickable in both cases and reports
        // through onMutlBackClick.
        boolean setMutlBackBtn = array.getBoolean(13, false);
        ImageView btnMutlBack = (ImageView) view.findViewById(R.id.btn_mutl_back);
        if (tmpl == 1) {
            btnMutlBack.setImageResource(R.drawable.btn_back_mutl_selector);
        } else {
            btnMutlBack.setImageResource(R.drawable.btn_back_mutl_gray_selector);
        }

        if (setMutlBackBtn) {
            btnMutlBack.setVisibility(View.VISIBLE);
        }else {
            btnMutlBack.setVisibility(View.GONE);
        }

        btnMutlBack.setClickable(true);

        btnMutlBack.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onMutlBackClick(v);
                }
            }
        });


        // The search icon comes from index 3 and is shown only when index 12 is true.
        ImageView btnSearch = (ImageView) view.findViewById(R.id.btn_head_search);
        int searchBtnRes = array.getResourceId(3, 0);
        if (searchBtnRes != 0) {
            btnSearch.setImageResource(searchBtnRes);
        }
        btnSearch.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onSearchClick(v);
                }
            }
        });

        boolean setSearchBtn = array.getBoolean(12, false);
        if (setSearchBtn) {
            btnSearch.setClickable(true);
            btnSearch.setVisibility(View.VISIBLE);
        }else {
            btnSearch.setVisibility(View.GONE);
        }


        // The right icon comes from index 1. Without one, the gray scheme falls back to
        // icon_more_gray, while the blue scheme keeps the layout's icon.
        ImageView btnRight = (ImageView) view.findViewById(R.id.btn_head_right);
        int resId2 = array.getResourceId(1, 0);
        if (resId2 != 0) {
            btnRight.setImageResource(resId2);
        } else {
            if (tmpl != 1) {
                btnRight.setImageResource(R.mipmap.icon_more_gray);
            }
        }
        TextView txtRightButton = (TextView) view.findViewById(R.id.btn_head_right_title);
        if (tmpl == 1) {
            txtRightButton.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            txtRightButton.setTextColor(context.getResources().getColor(R.color.color_606060));
        }
        // The right text at index 2 may be null and is set as is.
        String title = array.getString(2);

        txtRightButton.setText(title);

            // With index 11 true, a non-empty right text wins: the text is shown and the icon
            // hidden, while empty or missing text shows the icon instead. With it false both stay
            // hidden until setRightBtn(String) shows one of them.
            if (array.getBoolean(11, false)) {
                if (EmptyUtil.isEmpty(title)) {
                    btnRight.setClickable(true);
                    btnRight.setVisibility(View.VISIBLE);
                    txtRightButton.setVisibility(View.GONE);
                } else {
                    txtRightButton.setVisibility(View.VISIBLE);
                    txtRightButton.setClickable(true);
                    btnRight.setVisibility(View.GONE);
                }
            }else {
                btnRight.setVisibility(View.GONE);
                txtRightButton.setVisibility(View.GONE);
            }

        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick(v);
                }
            }
        });

        txtRightButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick(v);
                }
            }
        });

        // Extra content from a layout resource at index 7 is appended to the right container.
        LinearLayout layoutRight = (LinearLayout) view.findViewById(R.id.layout_right);
        int resId3 = array.getResourceId(7, 0);
        if (resId3 != 0) {
            layoutRight.addView(View.inflate(context, resId3, null));
        }
        array.recycle();

        // The bar is attached first and then given MATCH_PARENT params of this LinearLayout's
        // type.
        this.addView(view);

        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

}
