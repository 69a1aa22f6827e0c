/*
 * Renders the centred tip rows. The constructor makes rows for view types -90, 5, 6, -88 and -85
 * multi-line, centred and link-aware, so their ClickableSpans can react to taps. bindData turns
 * types 5 and 6 into trade notices with a leading icon, and type 5 also gets a tappable "交易记录"
 * link. Types -88 and -85 get tappable "开启" and "去授权" links, and each link posts its own event-bus
 * flag. Every other type shows the raw content.
 */
package com.selmedex.activity.classes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.entity.CourseTrade;
import com.selmedex.entity.EventData;
import com.selmedex.entity.MessageBody;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EventBusProvider;
import com.share.format.ContentParser;

public class ClassesTipMessageHolder extends BaseViewHolder<MessageBody> {

    private TextView tipView;

    public ClassesTipMessageHolder(Context context, int layoutId, ViewGroup instantiationView, int viewType) {
        super(context, layoutId, instantiationView, viewType);
        tipView = (TextView) itemView.findViewById(R.id.content_tip_view);
        if (viewType == -90 || viewType == 5 || viewType == 6||viewType == -88||viewType == -85) {
            tipView.setMaxLines(Integer.MAX_VALUE);
            tipView.setGravity(Gravity.CENTER);
            // Without LinkMovementMethod, taps on the ClickableSpans set in bindData would not be
            // delivered.
            tipView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void bindData(final MessageBody item, int position) {
        super.bindData(item, position);
        // Branches test layoutRes, which holds the viewType the constructor was given.
        if (layoutRes == 5 || layoutRes == 6) {
            // The trade notice text is parsed from the message body as a CourseTrade.
            String content = ContentParser.parse(item.getContent(), CourseTrade.class).getContent();
            // Three leading spaces are added. The ImageSpan at index 0 to 1 replaces the first
            // space with the icon, and the other two spaces separate it from the text.
            content = "   " + content;
            SpannableString spannable = new SpannableString(content);
            Drawable icon = null;
            if (layoutRes == 6) {
                icon = context.getResources().getDrawable(R.mipmap.icon69);
            } else if (layoutRes == 5) {
                icon = context.getResources().getDrawable(R.mipmap.icon63);

                final String findName = "交易记录";
                int startIndex = content.indexOf(findName);
                // The link spans cover startIndex to startIndex + 4, the length of "交易记录". If the
                // phrase is missing, the notice has no link.
                if (startIndex > -1) {
                    spannable.setSpan(new UnderlineSpan(), startIndex, startIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The link only posts the order-view flag. Whoever subscribes to that
                            // flag opens the trade records.
                            EventBusProvider.getEventBus().post(new EventData<>("com.selmedex.course.order.view.display"));
                        }
                    }, startIndex, startIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#157efb")), startIndex, startIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }

            // An ImageSpan draws its drawable at the drawable's bounds, so the icon is given a
            // 19dp square before it is wrapped.
            icon.setBounds(0, 0, AppUtils.dpToPx(context, 19.0F), AppUtils.dpToPx(context, 19.0F));
            ImageSpan imageSpan = new ImageSpan(icon);
            spannable.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipView.setText(spannable);
            // The view is made clickable and enabled again because a recycled holder may be reused
            // for this row.
            tipView.setClickable(true);
            tipView.setEnabled(true);


        } else if (layoutRes == -88) {
            String content = item.getContent();
            final String findName = "开启";
            // The link range is startIndex to startIndex + 2, the length of "开启". Tapping it posts
            // the course id with the live-open flag.
            int startIndex = content.indexOf(findName);
            SpannableString spannable = new SpannableString(content);
            if (startIndex > -1) {
                spannable.setSpan(new UnderlineSpan(), startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        EventBusProvider.getEventBus().post(new EventData<>(item.getCourseID(), "com.selmedex.live.open"));
                    }
                }, startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#157efb")), startIndex, startIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tipView.setText(spannable);
        } else if (layoutRes == -85) {
            String content = item.getContent();
            final String findName = "去授权";
            // This branch uses findName.length() for the range. Tapping the link posts the course
            // id with the trade authorisation flag.
            int startIndex = content.indexOf(findName);
            SpannableString spannable = new SpannableString(content);
            if (startIndex > -1) {
                spannable.setSpan(new UnderlineSpan(), startIndex, startIndex + findName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        EventBusProvider.getEventBus().post(new EventData<>(item.getCourseID(), "com.selmedex.trade.auth"));
                    }
                }, startIndex, startIndex + findName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#157efb")), startIndex, startIndex + findName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tipView.setText(spannable);
        } else {
            tipView.setText(item.getContent());
        }
    }
}
