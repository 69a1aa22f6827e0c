/*
 * Runs a course-publishing screen that shows one of two forms, chosen by the selected category's
 * major_type: fx_layout for "1" and short_layout for "0". initViews has to run before a form is
 * shown, because it fills the type and price option lists from the user session and finds views
 * that both forms use. bindCategories then picks a category, either directly or by clicking the
 * first list item, and reveals that category's form. Picker choices and typed amounts are kept as
 * view tags, which the publish button reads back to validate the form and send it through
 * CourseApi. One set of date and time options is built lazily and cached in pickerOptions for both
 * forms.
 */
package com.selmedex.activity.main;

import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.api2.CourseApi;
import com.selmedex.base.delegate.BaseViewDelegate;
import com.selmedex.callback.ResponseHandler;
import com.selmedex.entity.EventData;
import com.selmedex.entity.FxBaseSet;
import com.selmedex.entity.WheelViewEntity;
import com.selmedex.util.AppUtils;
import com.selmedex.util.DateUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.EventBusProvider;
import com.selmedex.util.UserSession;
import com.selmedex.widget.CourseEditView;
import com.selmedex.widget.NumberKeyboardView;
import com.selmedex.widget.OnViewClickListener;
import com.selmedex.widget.PublishCourseNewSelectView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen delegate whose field references are filled in stages: initViews finds the views shared by
 * both forms, and each form's own input fields are found only the first time that form is
 * revealed.
 */
public class StartClassesView extends BaseViewDelegate {

    //点差数据的界面元素开始
    private CourseEditView fxTitleView;//课堂标题
    /**
     * Found in showFxForm. It is null until the fx form has been revealed once.
     */
    private CourseEditView fxSpaceView;//设定仓位

    /**
     * Found in initViews rather than in showFxForm, because its text watcher fills the three
     * amount views below whenever the price changes.
     */
    private CourseEditView fxPriceView;//课程价格

    /**
     * Its tag holds the chosen type's String value, not the whole entity as on the other form.
     */
    private TextView fxTypeView;//课程类型
    /**
     * Its tag holds the chosen minute WheelViewEntity, whose value is the start time in
     * milliseconds.
     */
    private TextView fxTimeView;//开播时间

    /**
     * The tags of these three views hold the amounts the price watcher derived, and publishFx
     * reads them back unchanged.
     */
    private TextView fxPayonView;//止盈金额
    private TextView fxPayoffView;//止损金额
    private TextView chargeView;//点差费用
    //点差数据的界面元素结束

    private CourseEditView titleView;//课堂标题
    /**
     * The short-form input fields are found in showShortForm. They stay null until that form has
     * been shown once.
     */
    private CourseEditView spaceView;//设定仓位
    private CourseEditView orderView;//目标单数
    private CourseEditView payonView;//止盈金额
    private CourseEditView payoffView;//止损金额
    /**
     * Its tag holds the whole WheelViewEntity, and publishShort reads getValue() from it.
     */
    private TextView courseTypeView;//课程类型
    private TextView courseTimeView;//开播时间
    /**
     * Its tag holds the price as a String, taken either from a preset entry or from the custom
     * number keyboard.
     */
    private TextView coursePriceView;//课堂金额
    private PublishCourseNewSelectView selectView;
    private TextView publishButton;//发布按钮

    /**
     * Holds the keys "option1", "option2" and "option3" with day, hour and minute lists. It is
     * built once by buildTimeOptions and then shared by both forms.
     */
    private Map<String, Object> pickerOptions;

    /**
     * Assigned from outside this class. While it is null, the price watcher clears the amount
     * views instead of computing them.
     */
    public FxBaseSet pricingSet;
    private List<WheelViewEntity<String>> traditionalTypes = new ArrayList<>();//点差专业的所有课堂类型
    private List<WheelViewEntity<String>> priceEntities = new ArrayList<>();//课程价格选项
    private List<WheelViewEntity<String>> typeEntities = new ArrayList<>();//居间的所有课堂类型

    @Override
    public int getLayoutResId() {
        return R.layout.activity_publish_course;
    }

    // ======================================================
    // 主播可开课的专业列表
    // ======================================================
    public void bindCategories(List<Map<String, String>> categories) {
        // With no category available, the user sees a toast and the activity finishes; the return
        // stops the rest of the setup.
        if (EmptyUtil.isEmpty(categories)) {
            AppUtils.showToast(getActivity(), "该专业已下架，无法发布课程");
            getActivity().finish();
            return;
        }

        // With a single category there is nothing to choose, so the header arrow is disabled and
        // hidden and the form opens straight away.
        if (categories.size() == 1) {
            // 只有一种资质, 直接显示这种课程的开课界面
            category = categories.get(0);
            findView(R.id.head_arrow_layout).setClickable(false);
            findView(R.id.head_arrow_view).setVisibility(View.GONE);
            ((TextView) findView(R.id.head_title)).setText(category.get("baseName"));
            showMajorForm(category);
        } else {
            findView(R.id.head_arrow_layout).setClickable(true);
            // 多种资质, 显示一个list供选择
            LinearLayout categoryLayout = findView(R.id.course_cat_layout);
            // The buttons are built only when the container is empty, so a later call reuses the
            // existing buttons and does not click the first one again.
            if (categoryLayout.getChildCount() == 0) {
                // Splits the screen width, less 40dp, into three equal items. For example, 1080px
                // minus 120px (40dp at density 3) gives 960px, so each item is 320px wide.
                int containerWidth = AppUtils.getScreenWidth(getActivity()) - AppUtils.dpToPx(getActivity(), 40f);
                int itemWidth = containerWidth / 3;
                int itemHeight = AppUtils.dpToPx(getActivity(), 36f);
                for (int i = 0; i < categories.size(); i++) {
                    Map<String, String> category = categories.get(i);
                    TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_publish_course_category, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                    // Every item except the first gets a 10dp left gap from its neighbour.
                    if (i > 0) {
                        params.leftMargin = AppUtils.dpToPx(getActivity(), 10f);
                    }
                    // The category map is stored on the button so that the click handler can read
                    // it back.
                    view.setTag(category);
                    view.setText(category.get("baseName"));
                    view.setLayoutParams(params);
                    // A click closes the category dropdown, stores the chosen category and reveals
                    // the form that matches its major_type.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            findView(R.id.head_arrow_layout).setSelected(false);
                            findView(R.id.category_layout).setVisibility(View.GONE);
                            Map<String, String> tag = (Map<String, String>) v.getTag();
                            StartClassesView.this.category = tag;
                            showMajorForm(StartClassesView.this.category);
                        }
                    });
                    categoryLayout.addView(view);
                    // Clicking the first button at once makes the screen open on the first
                    // category's form.
                    if (i == 0) {
                        view.performClick();
                    }
                }
            }
        }
    }


    // ===============================================
    // 初始化listener与默认加载的课程信息
    // ===============================================
    private Map<String, String> category;

    /**
     * Dispatches on major_type. Any value other than "1" or "0", including a missing value,
     * reveals no form.
     */
    private void showMajorForm(Map<String, String> category) {
        if ("1".equals(category.get("major_type"))) {
            // 点差专业
            showFxForm();
        } else if ("0".equals(category.get("major_type"))) {
            // 居间专业
            showShortForm();
        }
    }


    /**
     * 绑定失去焦点后校验
     */
    private void attachFocusValidators(final CourseEditView... views) {
        // These checks only warn the user when a field loses focus; publishShort validates the
        // same fields again before it sends anything.
        for (CourseEditView view : views) {
            view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The callback's view is treated as the field's EditText and is compared with
                    // each field's getEditText(). Blank text skips every check.
                    if (!hasFocus) {
                        String data = ((EditText) v).getEditableText().toString();
                        if (EmptyUtil.isNotEmpty(data)) {
                            if (v == orderView.getEditText()) {
                                if (Integer.valueOf(data) < 2) {
                                    AppUtils.showToast(getActivity(), "目标单数不少于2单");
                                }
                            } else if (v == payonView.getEditText()) {
                                if (Integer.valueOf(data) < 50) {
                                    AppUtils.showToast(getActivity(), "止盈金额不低于$50");
                                }
                            } else if ((v != spaceView.getEditText() || Integer.valueOf(data) >= 200) && v == payoffView.getEditText()) {
                                String space = spaceView.getEditText().getEditableText().toString();
                                if (Integer.valueOf(data) < 40
                                        || Integer.valueOf(data) > 40 && Integer.valueOf(data) > (EmptyUtil.isEmpty(space) ? 0 : Integer.valueOf(space)) * 2 / 10) {
                                    AppUtils.showToast(getActivity(), "止损金额不低于$40，不高于仓位的20%");
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    private void addTextWatchers(CourseEditView... views) {
        if (views != null) {
            for (CourseEditView view : views) {
                view.setTextWatcher(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }
    }

    private void showFxForm() {
        // The publish button's state is refreshed from the title on every call, so switching
        // category updates it even when the form is already visible.
        if (publishButton != null) {
            if (fxTitleView != null && EmptyUtil.isNotEmpty(fxTitleView.getText())) {
                publishButton.setEnabled(true);
            } else {
                publishButton.setEnabled(false);
            }
        }

        // The one-time setup below runs only while fx_layout is hidden. Showing the layout is what
        // stops the setup from running twice.
        if (findView(R.id.fx_layout).getVisibility() != View.VISIBLE) {
            if (category != null) {
                ((TextView) findView(R.id.head_title)).setText(category.get("baseName"));

                findView(R.id.fx_layout).setVisibility(View.VISIBLE);
                findView(R.id.short_layout).setVisibility(View.GONE);

                fxTitleView = findView(R.id.course_fx_title_view);
                // Limits the title through AppUtils.patternLimitFilter, with a length of 80 and a
                // character-class pattern.
                fxTitleView.getEditText().setFilters(new InputFilter[]{AppUtils.patternLimitFilter(80, "[\\u4E00-\\u9FA5A-Za-z0-9_]")});
                // The publish button becomes enabled only when the title is non-empty, and this is
                // re-checked each time the title loses focus.
                fxTitleView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            if (EmptyUtil.isNotEmpty(fxTitleView.getText().toString())) {
                                publishButton.setEnabled(true);
                            } else {
                                publishButton.setEnabled(false);
                            }
                        }
                    }
                });

                fxSpaceView = findView(R.id.order_fx_space_view);
                fxSpaceView.getEditText().setMaxLines(1);
                // The 9-digit cap keeps values below 999,999,999, which fits in an int, so the
                // later Integer.valueOf calls on this text cannot overflow.
                fxSpaceView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});// 限制长度
                fxSpaceView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);// 限制输入类型为数字
                fxPriceView.getEditText().setMaxLines(1);
                // Four digits allow values up to 9999. Values above 5000 are rejected by the price
                // watcher and by publishFx.
                fxPriceView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});// 限制长度
                fxPriceView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);// 限制输入类型为数字

                // The first type is preselected only if nothing has been chosen yet, so returning
                // to this form keeps the earlier choice.
                if ((EmptyUtil.isNotEmpty(traditionalTypes)) && fxTypeView.getTag() == null) {
                    WheelViewEntity<String> entity = traditionalTypes.get(0);
                    fxTypeView.setText(entity.getDisplayname());
                    fxTypeView.setTag(entity.getValue());
                }

                setOnClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (v.getId() == R.id.course_fx_type_view) {
                            // 显示课程类型选择
                            selectView.showFxTypePicker("课程类型", traditionalTypes);
                        } else if (v.getId() == R.id.course_fx_time_view) {
                            // The time options are built on first use and then reused, so both
                            // forms show the same set of slots.
                            if (pickerOptions == null) {
                                pickerOptions = buildTimeOptions();
                            }
                            // 显示开课时间选择
                            selectView.showFxTimePicker("开课时间", (List) pickerOptions.get("option1"),
                                    (List) pickerOptions.get("option2"), (List) pickerOptions.get("option3"));
                        }
                    }
                }, R.id.course_fx_type_view, R.id.course_fx_time_view);

                // Preselects the earliest slot the time options offer.
                bindDefaultTime(fxTimeView);
            }
        }
    }

    private void showShortForm() {
        if (publishButton != null) {
            if (titleView != null && EmptyUtil.isNotEmpty(titleView.getText())) {
                publishButton.setEnabled(true);
            } else {
                publishButton.setEnabled(false);
            }
        }

        // The short form is set up once, guarded by the visibility of its own layout, in the same
        // way as the fx form.
        if (findView(R.id.short_layout).getVisibility() != View.VISIBLE) {
            ((TextView) findView(R.id.head_title)).setText(category.get("baseName"));

            findView(R.id.fx_layout).setVisibility(View.GONE);
            findView(R.id.short_layout).setVisibility(View.VISIBLE);

            titleView = findView(R.id.course_title_view);
            titleView.getEditText().setFilters(new InputFilter[]{AppUtils.patternLimitFilter(40, "[\\u4E00-\\u9FA5A-Za-z0-9_]")});
            titleView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        if (EmptyUtil.isNotEmpty(titleView.getText().toString())) {
                            publishButton.setEnabled(true);
                        } else {
                            publishButton.setEnabled(false);
                        }
                    }
                }
            });
            spaceView = findView(R.id.order_space_view);
            spaceView.getEditText().setMaxLines(1);
            spaceView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});// 限制长度
            spaceView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);// 限制输入类型为数字
            orderView = findView(R.id.course_order_view);
            orderView.getEditText().setMaxLines(1);
            // Three digits allow up to 999 orders, but publishShort accepts only 2 to 50.
            orderView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            orderView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);// 限制输入类型为数字
            payoffView = findView(R.id.payoff_view);
            payoffView.getEditText().setMaxLines(1);
            payoffView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            payoffView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);// 限制输入类型为数字
            payonView = findView(R.id.payon_view);
            payonView.getEditText().setMaxLines(1);
            payonView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
            payonView.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);// 限制输入类型为数字

            // The price defaults to the first preset entry ("免费", value "0") when no price has
            // been chosen yet.
            if (EmptyUtil.isNotEmpty(priceEntities) && coursePriceView.getTag() == null) {
                WheelViewEntity<String> entity = priceEntities.get(0);
                coursePriceView.setText(entity.getDisplayname());
                coursePriceView.setTag(entity.getValue());
            }
            if (EmptyUtil.isNotEmpty(typeEntities) && courseTypeView.getTag() == null) {
                courseTypeView.setText(typeEntities.get(0).getDisplayname());
                // Unlike the fx form, this tag stores the whole entity rather than its value.
                courseTypeView.setTag(typeEntities.get(0));
            }

            setOnClickListener(new OnViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    if (v.getId() == R.id.course_type_view) {
                        // 显示课程类型选择
                        selectView.showTypePicker("课程类型", typeEntities);
                    } else if (v.getId() == R.id.course_time_view) {
                        if (pickerOptions == null) {
                            pickerOptions = buildTimeOptions();
                        }
                        // 显示开课时间选择
                        selectView.showTimePicker("开课时间", (List) pickerOptions.get("option1"),
                                (List) pickerOptions.get("option2"), (List) pickerOptions.get("option3"));
                    } else if (v.getId() == R.id.course_price_view) {
                        WheelViewEntity courseType = (WheelViewEntity) courseTypeView.getTag();
                        // 显示课程价格选择
                        selectView.showPricePicker("课程价格", priceEntities);
                    }
                }
            }, R.id.course_type_view, R.id.course_time_view, R.id.course_price_view);

            // Attaches the warn-on-blur checks described in attachFocusValidators to the four
            // numeric fields.
            attachFocusValidators(orderView, payoffView, payonView, spaceView);
            addTextWatchers(titleView, spaceView, orderView, payoffView, payonView);

            // Preselects the earliest slot here as well, through the same shared pickerOptions.
            bindDefaultTime(courseTimeView);
        }
    }


    /**
     * Takes the first entry at each level: the first day, that day's first hour and that hour's
     * first minute, which together form the earliest slot offered. Day 0 can end up empty, but
     * days 1 to 6 always contain slots after the cutoff, so every list has an entry.
     */
    private void bindDefaultTime(TextView view) {
        if (pickerOptions == null) {
            pickerOptions = buildTimeOptions();
        }

        WheelViewEntity<Long> day = (WheelViewEntity<Long>) ((List) pickerOptions.get("option1")).get(0);
        WheelViewEntity<Long> hour = (WheelViewEntity<Long>) ((List) ((List) pickerOptions.get("option2")).get(0)).get(0);
        WheelViewEntity<Long> minute = (WheelViewEntity<Long>) ((List) ((List) ((List) pickerOptions.get("option3")).get(0)).get(0)).get(0);

        StringBuffer buffer = new StringBuffer();
        // Builds text such as "今天  10:45" from the day, hour and minute labels.
        buffer.append(day.getPickerViewText());
        buffer.append("  ");
        buffer.append(hour.getPickerViewText());
        buffer.append(":");
        buffer.append(minute.getPickerViewText());

        view.setText(buffer.toString());
        // The minute entity is stored as the tag because its value holds the full timestamp that
        // the publish methods check.
        view.setTag(minute);
    }

    /**
     * 组装开课时间picker需要的参数, 包括月,日,时,分
     */
    private Map<String, Object> buildTimeOptions() {
        Map<String, Object> params = new HashMap<>();

        // Starts from server time instead of device time, so the available slots do not depend on
        // the device clock.
        Date now = UserSession.getInstance().getServerTime();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // 初始化时间变量的值
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.AM_PM, Calendar.AM);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // 最小可选时间
        long minTime = now.getTime() + 15 * 60 * 1000;

        // 3层Entity, option1显示日期
        List<WheelViewEntity<Long>> option1 = new ArrayList<>();
        // option2显示时刻
        List<List<WheelViewEntity<Long>>> option2 = new ArrayList<>();
        // option3显示分钟
        List<List<List<WheelViewEntity<Long>>>> option3 = new ArrayList<>();
        // Walks 7 days × 24 hours × 4 quarter-hour steps, a total of 672 steps. Setting MINUTE
        // past 59 rolls cal into the next hour, so the loops advance one day for every 96 steps.
        for (int i = 0; i < 7; i++) {
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Zero-pads the month and day, so 7 March becomes "03月07日". The first three days are
            // labelled by their index instead.
            String text = (month >= 10 ? "" : "0") + month + "月" + (day >= 10 ? "" : "0") + day + "日";
            if (i == 0) {
                text = "今天";
            } else if (i == 1) {
                text = "明天";
            } else if (i == 2) {
                text = "后天";
            }
            // The day entity's value is that day's midnight in milliseconds.
            WheelViewEntity<Long> weekEntity = new WheelViewEntity<Long>(text, cal.getTimeInMillis());

            List<WheelViewEntity<Long>> hours = new ArrayList<>();
            List<List<WheelViewEntity<Long>>> minutes = new ArrayList<>();
            for (int j = 0; j < 24; j++) {
                String hourText = cal.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + cal.get(Calendar.HOUR_OF_DAY) : cal.get(Calendar.HOUR_OF_DAY) + "";

                List<WheelViewEntity<Long>> minute = new ArrayList<>();
                for (int k = 0; k < 4; k++) {
                    String minuteText = cal.get(Calendar.MINUTE) < 10 ? "0" + cal.get(Calendar.MINUTE) : cal.get(Calendar.MINUTE) + "";

                    // For example, at 10:20 the cutoff is 10:35. The slots 10:00, 10:15 and 10:30
                    // are skipped, so today's hour "10" offers only "45".
                    if (cal.getTimeInMillis() > minTime) {
                        minute.add(new WheelViewEntity<Long>(minuteText, cal.getTimeInMillis()));
                    }

                    cal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE) + 15);
                }
                // Hours with no slots left are dropped, along with their minute lists, so that the
                // indexes of the hour and minute lists stay aligned.
                if (EmptyUtil.isNotEmpty(minute)) {
                    minutes.add(minute);
                    hours.add(new WheelViewEntity<Long>(hourText, cal.getTimeInMillis()));
                }
            }

            // Days with no hours are dropped from all three levels together, keeping option1,
            // option2 and option3 aligned by index.
            if (EmptyUtil.isNotEmpty(hours)) {
                option3.add(minutes);

                option2.add(hours);

                option1.add(weekEntity);
            }
        }

        params.put("option1", option1);
        params.put("option2", option2);
        params.put("option3", option3);

        return params;
    }

    // ===============================================
    // 发布课程
    // ===============================================
    private void publishFx() {
        String title = fxTitleView.getText().toString();
        String spaceNum = fxSpaceView.getText().toString();

        // Checks run in order, and the first one that fails shows a toast and stops the publish.
        if (EmptyUtil.isEmpty(title)) {
            AppUtils.showToast(getActivity(), "请填写课堂标题");
            return;
        }

        // Requires at least 20 minutes of lead time, measured at the moment of publishing. For
        // example, a 10:45 slot passes at 10:20 but fails at 10:26.
        if (fxTimeView == null || fxTimeView.getTag() == null || ((Long) ((WheelViewEntity) fxTimeView.getTag()).getValue()) <
                UserSession.getInstance().getServerTime().getTime() + 20 * 60 * 1000) {
            AppUtils.showToast(getActivity(), "课程必须提前20分钟发布");
            return;
        }
        String start_time = DateUtils.formatTime((Long) ((WheelViewEntity) fxTimeView.getTag()).getValue(), DateUtils.dateTimePattern);

        if (fxTypeView == null || fxTypeView.getTag() == null) {
            AppUtils.showToast(getActivity(), "请选择课程类型");
            return;
        }
        // The fx type tag holds the type's value as a String.
        String course_type = (String) fxTypeView.getTag();

        String course_price = fxPriceView.getText();

        // Accepts multiples of 5 from 0 to 5000. For example, 35 passes and 37 fails.
        if ((EmptyUtil.isEmpty(course_price) || Integer.valueOf(course_price) < 0 || Integer.valueOf(course_price) > 5000)
                || ((Integer.valueOf(course_price) % 5) != 0)) {
            AppUtils.showToast(getActivity(), "输入5的整数倍且不高于5000");
            return;
        }

        // A blank position, or one below 200, is sent as "0". Larger values are normalised through
        // Integer.valueOf, so "0350" is sent as "350".
        if (EmptyUtil.isEmpty(spaceNum) || Integer.valueOf(spaceNum) < 200) {
            spaceNum = "0";
        } else {
            spaceNum = Integer.valueOf(spaceNum) + "";
        }

        // A price that has passed validation is non-empty, which means the price watcher has
        // already set all three tags, so toString() is never called on null here. When pricingSet
        // is null, these tags are empty strings.
        String pay_off = fxPayonView.getTag().toString();
        String pay_on = fxPayoffView.getTag().toString();
        String overcourse_money = chargeView.getTag().toString();

        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("start_time", start_time);
        params.put("course_type", course_type);
        params.put("course_pearl", course_price);
        params.put("space_num", spaceNum);
        params.put("pay_off", pay_off);
        params.put("pay_on", pay_on);
        params.put("overcourse_money", overcourse_money);

        // The request parameters are sent as a map. The price goes under the key "course_pearl".
        CourseApi courseApi = new CourseApi();
        courseApi.publishCourseByMap(getActivity(), params, new ResponseHandler() {
            @Override
            public void handleData(Object data) {
                // The response data is cast to String and passed to onSuccess.
                this.onSuccess((String) data);
            }

            public void onSuccess(String data) {
                AppUtils.showToast(getActivity(), "发布课程成功，请准时在PC端开课");
                // Broadcasts a publish-success event before closing the screen.
                EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.course.publish.success"));
                getActivity().finish();
            }

            @Override
            public void showError(int errorCode, String errorMsg) {
                // Shows the server's message if there is one, and a default message otherwise.
                AppUtils.showToast(getActivity(), EmptyUtil.isEmpty(errorMsg) ? "发布课程失败，请稍后再试" : errorMsg);
            }
        });
    }

    private void publishShort() {
        String title = titleView.getText().toString();

        String order = orderView.getText().toString();
        String space = spaceView.getText().toString();
        String payOff = payoffView.getText().toString();
        String payOn = payonView.getText().toString();

        if (EmptyUtil.isEmpty(title)) {
            AppUtils.showToast(getActivity(), "请填写课堂标题");
            return;
        }

        String order_num;
        // The number of orders must be between 2 and 50. For example, "1" and "51" fail, while
        // "07" is sent as "7".
        if (EmptyUtil.isEmpty(order) || Integer.valueOf(order) < 2 || Integer.valueOf(order) > 50) {
            AppUtils.showToast(getActivity(), "目标单数不少于2单且不高于50单");
            return;
        } else {
            order_num = Integer.valueOf(order) + "";
        }

        String space_num;
        // A position below 200 becomes "0". The payoff cap below is calculated from this
        // normalised value.
        if (EmptyUtil.isEmpty(space) || Integer.valueOf(space) < 200) {
            space_num = "0";
        } else {
            space_num = Integer.valueOf(space) + "";
        }

        String pay_on;
        if (EmptyUtil.isEmpty(payOn) || Integer.valueOf(payOn) < 50) {
            AppUtils.showToast(getActivity(), "止盈金额不低于$50");
            return;
        } else {
            pay_on = Integer.valueOf(payOn) + "";
        }

        String pay_off;
        // The payoff must be at least 40, and a value above 40 must not exceed 20% of space_num.
        // For example, space 1000 gives a cap of 200, so 150 passes and 250 fails. With space
        // below 200 the cap is 0, so only exactly 40 passes.
        if (EmptyUtil.isEmpty(payOff) || Integer.valueOf(payOff) < 40 || (Integer.valueOf(payOff) > 40 && Integer.valueOf(payOff) > Integer.valueOf(space_num) * 2 / 10)) {
            AppUtils.showToast(getActivity(), "止损金额不低于$40，不高于仓位的20%");
            return;
        } else {
            pay_off = Integer.valueOf(payOff) + "";
        }

        // Uses the same 20-minute lead-time rule as publishFx.
        if (courseTimeView == null || courseTimeView.getTag() == null || ((Long) ((WheelViewEntity) courseTimeView.getTag()).getValue()) <
                UserSession.getInstance().getServerTime().getTime() + 20 * 60 * 1000) {
            AppUtils.showToast(getActivity(), "课程必须提前20分钟发布");
            return;
        }
        String start_time = DateUtils.formatTime((Long) ((WheelViewEntity) courseTimeView.getTag()).getValue(), DateUtils.dateTimePattern);

        if (courseTypeView == null || courseTypeView.getTag() == null) {
            AppUtils.showToast(getActivity(), "请选择课程类型");
            return;
        }
        // Reads the type value from the entity that the type picker stored.
        String course_type = (String) ((WheelViewEntity) courseTypeView.getTag()).getValue();

        if (coursePriceView == null || coursePriceView.getTag() == null) {
            AppUtils.showToast(getActivity(), "请选择课程价格");
            return;
        }
        // The price tag comes from a preset entry or from the custom keyboard's completion
        // listener.
        String price = (String) coursePriceView.getTag();

        CourseApi courseApi = new CourseApi();
        // Sends the short-form fields as separate arguments instead of a map. The success and
        // error handling match publishFx.
        courseApi.publishCourse(getActivity(), title, start_time, order_num, space_num, course_type, price, pay_on, pay_off,
                new ResponseHandler() {
                    @Override
                    public void handleData(Object data) {
                        this.onSuccess((String) data);
                    }

                    public void onSuccess(String data) {
                        AppUtils.showToast(getActivity(), "发布课程成功，请准时在PC端开课");
                        EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.course.publish.success"));
                        getActivity().finish();
                    }

                    @Override
                    public void showError(int errorCode, String errorMsg) {
                        AppUtils.showToast(getActivity(), EmptyUtil.isEmpty(errorMsg) ? "发布课程失败，请稍后再试" : errorMsg);
                    }
                });


    }


    @Override
    public void initViews() {
        super.initViews();

        // Fills the option lists before either form is shown, because the forms' defaults and
        // pickers read those lists.
        loadDocentTypes();
        fxPriceView = findView(R.id.course_fx_price_view);
        // Each time the price changes, this watcher recomputes the three derived amounts and
        // stores the results as text and tags for publishFx.
        fxPriceView.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String data = s.toString();
                if (pricingSet != null && EmptyUtil.isNotEmpty(data)) {
                    // Parses through Float so that the text becomes a number, and truncates it to
                    // an int before applying the scales.
                    Integer dataInt = Float.valueOf(data).intValue();
                    // Only the exact text "0" is treated as a free course: no take-profit limit, a
                    // fixed 50 and no charge. Text such as "00" goes to the scaled branch instead.
                    if (data.equals("0")) {
                        fxPayonView.setText("$未限定");
                        fxPayonView.setTag("");
                        fxPayoffView.setText("$50");
                        fxPayoffView.setTag("50");
                        chargeView.setText("0");
                        chargeView.setTag("0");
                    } else {
                        // Each amount is derived from the one before it. For example, a price of
                        // 100 with a pay_off_scale of 2 gives 200, and the other two amounts are
                        // that 200 multiplied by their own scales.
                        String payon = dataInt * pricingSet.getPay_off_scale() + "";
                        fxPayonView.setText("$" + payon);
                        fxPayonView.setTag(payon);
                        String payoff = Float.valueOf(payon) * pricingSet.getPay_on_scale() + "";
                        fxPayoffView.setText("$" + payoff);
                        fxPayoffView.setTag(payoff);
                        String charge = Float.valueOf(payon) * pricingSet.getOvercourse_scale() + "";
                        chargeView.setText("$" + charge);
                        chargeView.setTag(charge);
                    }
                } else {
                    fxPayonView.setText("");
                    fxPayonView.setTag("");
                    fxPayoffView.setText("");
                    fxPayoffView.setTag("");
                    chargeView.setText("");
                    chargeView.setTag("");
                }
                // An out-of-range or non-multiple-of-5 price only produces a warning here;
                // publishFx blocks it.
                if (EmptyUtil.isNotEmpty(data)) {
                    Integer dataInt = Float.valueOf(data).intValue();
                    if (dataInt < 0 || dataInt > 5000 || (dataInt % 5) != 0) {
                        AppUtils.showToast(getActivity(), "输入5的整数倍且不高于5000");
                    }
                }
            }
        });
        // These fields are assigned after the watcher is installed, which is fine because the
        // watcher runs only after the text changes later.
        fxTimeView = findView(R.id.course_fx_time_view);
        fxTypeView = findView(R.id.course_fx_type_view);
        fxPayonView = findView(R.id.fx_payon_view);
        fxPayoffView = findView(R.id.fx_payoff_view);
        chargeView = findView(R.id.course_charge_view);
        coursePriceView = findView(R.id.course_price_view);
        courseTimeView = findView(R.id.course_time_view);
        courseTypeView = findView(R.id.course_type_view);

        selectView = findView(R.id.select_view);
        // Receives picker results. The type value chooses which field is updated; type 3 changes
        // nothing.
        selectView.setPublishListener(new PublishCourseNewSelectView.PublishListener() {
            @Override
            public void onConfirm(int type, WheelViewEntity option1, WheelViewEntity option2, WheelViewEntity option3) {
                if (type == 1) {//点差课程类型
                    WheelViewEntity courseType = null;
                    if (courseTypeView.getTag() != null) {
                        courseType = (WheelViewEntity) courseTypeView.getTag();
                    }

                    fxTypeView.setText(option1.getDisplayname());
                    // The fx form's tag stores only the value, which publishFx casts to String.
                    fxTypeView.setTag(option1.getValue());
                } else if (type == 2) {//点差上课时间
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(option1.getPickerViewText());
                    buffer.append("  ");
                    buffer.append(option2.getPickerViewText());
                    buffer.append(":");
                    buffer.append(option3.getPickerViewText());

                    fxTimeView.setText(buffer.toString());
                    // The minute entity is stored as the tag so that the publish methods can read
                    // the full timestamp.
                    fxTimeView.setTag(option3);
                } else if (type == 3) {//点差课程价格
                } else if (type == 4) {//课程类型
                    WheelViewEntity courseType = null;
                    if (courseTypeView.getTag() != null) {
                        courseType = (WheelViewEntity) courseTypeView.getTag();
                    }

                    courseTypeView.setText(option1.getDisplayname());
                    courseTypeView.setTag(option1);
                } else if (type == 5) {//课程时间
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(option1.getPickerViewText());
                    buffer.append("  ");
                    buffer.append(option2.getPickerViewText());
                    buffer.append(":");
                    buffer.append(option3.getPickerViewText());

                    courseTimeView.setText(buffer.toString());
                    courseTimeView.setTag(option3);
                } else if (type == 6) {//课程价格
                    String price = (String) option1.getValue();
                    // The "-1" entry opens the number keyboard for a custom price, seeded with the
                    // current price tag or "0".
                    if ("-1".equals(price)) {
                        // 自定义键盘, 让用户自己设置价格
                        NumberKeyboardView numberKeyboardView = findView(R.id.number_view);
                        numberKeyboardView.setRange(1000, 5);
                        numberKeyboardView.bindTarget(coursePriceView, coursePriceView.getTag() == null ? "0" : (String) coursePriceView.getTag());
                        numberKeyboardView.setVisibility(View.VISIBLE);
                        numberKeyboardView.setKeyBoardListener(new NumberKeyboardView.CompleteListener() {
                            @Override
                            public void onComplete() {
                                // When the keyboard finishes, its text is copied into the tag,
                                // because publishShort reads the price from the tag.
                                coursePriceView.setTag(coursePriceView.getText().toString());
                            }
                        });
                    } else {//课堂价格
                        coursePriceView.setText(option1.getDisplayname());
                        coursePriceView.setTag(price);
                    }

                }
            }

            @Override
            public void onCancel() {
            }
        });

        setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The header arrow opens the category dropdown, and tapping the empty area closes
                // it again.
                if (v.getId() == R.id.head_arrow_layout) {
                    findView(R.id.head_arrow_layout).setSelected(true);
                    findView(R.id.category_layout).setVisibility(View.VISIBLE);
                } else if (v.getId() == R.id.empty_view) {
                    findView(R.id.head_arrow_layout).setSelected(false);
                    findView(R.id.category_layout).setVisibility(View.GONE);
                } else if (v.getId() == R.id.btn_head_back) {
                    getActivity().onBackPressed();
                }
            }
        }, R.id.head_arrow_layout, R.id.empty_view, R.id.btn_head_back);

        publishButton = findView(R.id.btn_publish);
        publishButton.setOnClickListener(new OnViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Sends the form that matches the current category. Without a category, or with
                // any other major_type, the click does nothing.
                if (category != null) {
                    if ("1".equals(category.get("major_type"))) {
                        publishFx();
                    } else if ("0".equals(category.get("major_type"))) {
                        publishShort();
                    }
                }
            }
        });
    }

    /**
     * Reads flag strings from the session's user info, where the characters at positions 0, 1 and
     * 2 enable types 1, 2 and 3. For example, "101" enables 普通课 and 保障课. A string shorter than 3
     * characters adds no types. Entries are appended rather than replaced.
     */
    public void loadDocentTypes() {
        if (UserSession.getInstance().getUserInfo() != null) {
            if (EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getDocent_type())) {
                String docentTypeLevel = UserSession.getInstance().getUserInfo().getDocent_type();
                if (docentTypeLevel.length() >= 3) {
                    if (docentTypeLevel.startsWith("1")) {//普通课
                        typeEntities.add(new WheelViewEntity<String>("普通课", "1"));
                    }
                    if (docentTypeLevel.substring(1, 2).equals("1")) {//精品课
                        typeEntities.add(new WheelViewEntity<String>("精品课", "2"));
                    }
                    if (docentTypeLevel.substring(2, 3).equals("1")) {//保障课
                        typeEntities.add(new WheelViewEntity<String>("保障课", "3"));
                    }
                }
                //课程价格
                priceEntities.add(new WheelViewEntity<String>("免费", "0"));
                priceEntities.add(new WheelViewEntity<String>("5", "5"));
                priceEntities.add(new WheelViewEntity<String>("10", "10"));
                priceEntities.add(new WheelViewEntity<String>("20", "20"));
                priceEntities.add(new WheelViewEntity<String>("自定义", "-1"));
            }

            // The fx-form types are built the same way, from a separate flag string.
            if (EmptyUtil.isNotEmpty(UserSession.getInstance().getUserInfo().getTradit_docent_type())) {
                String typeLevel = UserSession.getInstance().getUserInfo().getTradit_docent_type();
                if (typeLevel.length() >= 3) {
                    if (typeLevel.startsWith("1")) {//普通课
                        traditionalTypes.add(new WheelViewEntity<String>("普通课", "1"));
                    }
                    if (typeLevel.substring(1, 2).equals("1")) {//精品课
                        traditionalTypes.add(new WheelViewEntity<String>("精品课", "2"));
                    }
                    if (typeLevel.substring(2, 3).equals("1")) {//保障课
                        traditionalTypes.add(new WheelViewEntity<String>("保障课", "3"));
                    }
                }
            }
        }
    }
}
