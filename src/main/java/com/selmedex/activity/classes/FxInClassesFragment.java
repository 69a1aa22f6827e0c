/*
 * Forex class screen. bindCourse fills the header with the title, buyer count, start time, reward,
 * price range and profit, then refreshes the order button. createAdapter builds the message list
 * adapter, picks a holder for each message content type and adds a blank footer. showProfit is
 * also called by the presenter when a profit update arrives.
 */
package com.selmedex.activity.classes;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.entity.MessageBody;
import com.selmedex.util.AppUtils;
import com.selmedex.util.image.ImageLoader;
import com.share.format.PriceFormatter;
import com.cynovia.App;
import com.cynovia.base.model.Course;
import com.cynovia.base.util.DateUtil;
import com.cynovia.order.binding.ItemInClassesFxOrderBinding;

public class FxInClassesFragment extends InClassesBaseActivity {


    /**
     * Formats the value to two decimals; the null check lets it run on a layout that has no profit
     * view.
     */
    public void showProfit(float profit) {
        TextView profitTextView = (TextView) findView(R.id.profit_textview);
        if (profitTextView != null)
            profitTextView.setText(PriceFormatter.formatFloat(profit, 2));
    }

    @Override
    public void bindCourse(Course course) {

        ((TextView) findView(R.id.txt_title_name)).setText(course.getTitle());
        ((TextView) findView(R.id.txt_number_view)).setText("(" + course.getPayCount() + "人)");
        ((TextView) findView(R.id.time_textview)).setText(DateUtil.reformat(course.getStartTime(), "MM-dd HH:mm"));
        ((TextView) findView(R.id.bounty_money_textview)).setText(course.getRewardPearl() + "");
        TextView betweenPriceView = (TextView) findView(R.id.between_textview);
        // For example, payoff 50 and payon 20 give "$50/-20".
        betweenPriceView.setText("$" + course.getPayoff() + "/-" + course.getPayon());
        TextView profitTextView = (TextView) findView(R.id.profit_textview);
        // getPayoffMoneyFormat must hold a parsable number here, because Float.valueOf throws on
        // anything else.
        showProfit(Float.valueOf(course.getPayoffMoneyFormat()));
        ImageLoader.loadUrlOrResource(
                App.getContext(),
                course.getLongSquareHead(),
                R.mipmap.ic_user_head,
                (ImageView) findView(R.id.teacher_head_imageview)
        );

        refreshOrderButton();
    }

    @Override
    protected HeaderFooterAdapter createAdapter() {
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(getContext(), getVisibleMessages()) {

            @Override
            public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder;
                // Type 1 is an image, 2 is text, 3 is a forex order and -86 is a bounty tip. Types
                // 5, 6, -90, -1, -88, -87 and -85 use the plain tip layout. Any other type gets an
                // empty View, so the list still has a holder.
                switch (viewType) {
                    //图片消息
                    case 1:
                        viewHolder = new ImageMessageHolder(getContext(), course.getNickname(), parent, viewType);
                        break;
                    //文本消息处理类
                    case 2:
                        viewHolder = new ClassesTextMessageHolder(getContext(), course.getNickname(), parent, viewType);
                        break;
                    case 3:
                        // The order row uses data binding, so the holder receives only the
                        // binding's root view plus the whole course.
                        ItemInClassesFxOrderBinding binding = DataBindingUtil.inflate(
                                LayoutInflater.from(getContext()),
                                R.layout.item_in_classes_fx_order,
                                parent,
                                false
                        );
                        viewHolder = new FxOrderMessageHolder(getContext(), course, binding.getRoot());
                        break;
                    // Java matches cases by value, so the cases listed after default still take
                    // their own values, and default sees only types not listed anywhere.
                    default:
                        if (viewType == -86) {
                            viewHolder = new TipMessageHolder(getContext(), R.layout.item_in_classes_bounty, parent, viewType);
                        } else {
                            viewHolder = new BaseViewHolder(getContext(), new View(getContext()));
                        }
                        break;
                    //提示类  对应 XML 为 item_in_classes_tip
                    case 5:
                    case 6:
                    case -90:
                    case -1:
                    case -88:
                    case -87:
                    case -85:
                        viewHolder = new ClassesTipMessageHolder(getContext(), R.layout.item_in_classes_tip, parent, viewType);
                        break;

                }
                return viewHolder;
            }

            @Override
            public int getContentItemType(int position) {
                int type = -1;
                // Positions past the visible messages belong to the footer, so their type comes
                // from the base adapter.
                if (position >= getVisibleMessages().size()) {
                    type = super.getContentItemType(position);
                } else {
                    type = ((MessageBody) getVisibleMessages().get(position)).getContentType();
                }
                return type;

            }
        };
        // A transparent 40dp footer leaves blank space below the last message.
        View footerView = new View(getContext());
        footerView.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getContext(), 40)));
        adapter.addFooterView(footerView);
        return adapter;
    }

    @Override
    public void onMessagesChanged() {

    }
}
