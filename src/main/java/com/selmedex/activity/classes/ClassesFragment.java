/*
 * Builds the message list and header for a class screen. createAdapter maps each visible message's
 * content type to a view holder and adds a footer spacer. bindCourse fills the header from a
 * Course. onMessagesChanged rewrites the order counter with releaseVideo's count, which walks
 * allMessages and parses order message JSON on demand.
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
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.JsonUtil;
import com.selmedex.util.image.ImageLoader;
import com.cynovia.App;
import com.cynovia.base.model.Course;
import com.cynovia.base.model.MessageContent;
import com.cynovia.base.util.DateUtil;
import com.cynovia.order.binding.ItemInClassesOrderBinding;

public class ClassesFragment extends InClassesBaseActivity {

	@Override
	protected HeaderFooterAdapter createAdapter() {
		// The adapter reads getVisibleMessages(); positions at or past its size belong to the
		// footer added below.
		HeaderFooterAdapter adapter = new HeaderFooterAdapter(getHostActivity(),
				getVisibleMessages()) {

			@SuppressWarnings({ "unchecked" })
			@Override
			public BaseViewHolder createItemViewHolder(ViewGroup parent,
					int viewType) {
				BaseViewHolder itemHolder = null;
				// Two groups of content types share the tip holder and tip layout. Any type not
				// matched in this chain falls to a blank View holder, so an unknown type takes a
				// row that shows nothing.
				if (viewType == 5
						|| viewType == 6
						|| viewType == -90) {
					itemHolder = new ClassesTipMessageHolder(getHostActivity(),
							R.layout.item_in_classes_tip, parent, viewType);
				} else if (viewType == -1
						|| viewType == -88
						|| viewType == -87
						|| viewType == -85) {
					itemHolder = new ClassesTipMessageHolder(getHostActivity(),
							R.layout.item_in_classes_tip, parent, viewType);
				} else if (viewType == 1) {
					// Image and text holders take course.getNickname(), so course must be non-null
					// by the time the first such row is created.
					itemHolder = new ImageMessageHolder(getHostActivity(),
							course.getNickname(), parent, viewType);
				} else if (viewType == 2) {
					itemHolder = new ClassesTextMessageHolder(getHostActivity(),
							course.getNickname(), parent, viewType);
				} else if (viewType == 3) {
					// Order rows are inflated through data binding, and the holder gets the
					// binding's root view plus the whole course rather than just its nickname.
					ItemInClassesOrderBinding orderBinding = DataBindingUtil
							.inflate(LayoutInflater.from(getHostActivity()),
									R.layout.item_in_classes_order, parent,
									false);
					itemHolder = new ShortOrderMessageHolder(getHostActivity(), course,
							orderBinding.getRoot());
				} else if (viewType == -86) {
					//悬赏
					itemHolder = new TipMessageHolder(getHostActivity(),
							R.layout.item_in_classes_bounty, parent, viewType);
				} else {
					itemHolder = new BaseViewHolder<>(getHostActivity(),
							new View(getHostActivity()));
				}
				return itemHolder;
			}

			@Override
			public int getItemViewType(int position) {
				// Footer positions lie past the message list, so they defer to the base adapter's
				// type instead of reading a message out of range.
				if (position >= getVisibleMessages().size()) {
					return super.getItemViewType(position);
				}
				int t = getVisibleMessages().get(position).getContentType();
				return t;
			}
		};
		// A transparent 40 dp footer keeps space below the last message.
		View view = new View(getHostActivity());
		view.setBackgroundColor(getHostActivity().getResources().getColor(
				android.R.color.transparent));
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(getHostActivity(), 40)));
		adapter.addFooterView(view);
		return adapter;
	}

	/**
	 * Fills the header from the course. For example, payCount 12 shows "(12人)", payoff 5 with
	 * payon 3 shows "$5/-3", and onOrder 2 with orderNum 10 shows "2/10". The order button is
	 * refreshed last.
	 */
	@Override
	public void bindCourse(final Course cs) {
		((TextView) findView(R.id.txt_title_name)).setText(cs.getTitle());
		((TextView) findView(R.id.txt_number_view))
				.setText("(" + cs.getPayCount() + "人)");
		((TextView) findView(R.id.time_textview)).setText(DateUtil.reformat(
				cs.getStartTime(), "HH:mm"));
		((TextView) findView(R.id.order_number_textview)).setText(cs.getOnOrder()
				+ "/" + cs.getOrderNum());
		((TextView) findView(R.id.bounty_money_textview)).setText(""
				+ cs.getRewardPearl());
		((TextView) findView(R.id.between_textview)).setText("$" + cs.getPayoff()
				+ "/-" + cs.getPayon());
		((TextView) findView(R.id.profit_textview)).setText(cs.getPayoffMoneyFormat());
		ImageLoader.loadUrlOrResource(
				App.getContext(),
				cs.getLongSquareHead(), R.mipmap.ic_user_head, (ImageView) findView(R.id.teacher_head_imageview));
		refreshOrderButton();
	}

	/**
	 * Recounts the numerator of the order counter from the messages with releaseVideo, while the
	 * denominator stays the course's orderNum.
	 */
	@Override
	public void onMessagesChanged() {
		((TextView) findView(R.id.order_number_textview)).setText(releaseVideo()
				+ "/" + course.getOrderNum());
	}

	/**
	 * Counts type 3 messages whose parsed status is 1. A status that is missing or fails to parse
	 * keeps the default 1 and is counted, while a message with no parsed content is skipped. For
	 * statuses "1", "2" and "abc" the result is 2.
	 */
	public int releaseVideo() {
		int count = 0;
		for (MessageBody i : allMessages) {
			// 订单消息：必要时解析内容，统计状态为 1 的条数
			if (i.getContentType() == 3) {
				// Content is parsed only when no parsed form exists yet and the raw JSON is
				// non-empty, and the result is stored on the message through setContentData.
				if (i.getShortMessageContent() == null) {
					if (EmptyUtil.isNotEmpty(i.getContent())) {
						MessageContent data = JsonUtil.fromJson(
								i.getContent(), MessageContent.class);
						i.setContentData(data);
					}
				}
				MessageContent d = i.getShortMessageContent();
				if (d != null) {
					int status = 1;
					try {
						status = Integer.parseInt(d.getStatus());
					} catch (Exception e) {
					}
					if (status == 1) {
						count++;
					}
				}
			}
		}
		return count;
	}
}
