/*
 * Binds a Find feed entry with message text, an optional web or goods link and images into a row
 * whose data binding is looked up from the row view. bindData writes the message with a link icon
 * and a tappable label. It then sizes the image list by image count and sets its layout manager.
 * Two fields carry state across rebinds of the same recycled holder: the list width as first read,
 * restored for a single image, and the one divider shared by the grid layouts. The link callbacks
 * read the content field when tapped, so they act on the entry bound last.
 */
package com.selmedex.find;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.easysoft.shell.R;
import com.selmedex.adapter.FindImageAdapter;
import com.selmedex.activity.mall.GoodsInfoActivity;
import com.selmedex.activity.notice.NoticeInfoWebViewActivity;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.base.adapter.DividerItemDecoration;
import com.selmedex.base.adapter.HeaderFooterAdapter;
import com.selmedex.base.adapter.OnItemClickListener;
import com.selmedex.entity.FindContent;
import com.selmedex.entity.FindImage;
import com.selmedex.entity.FindMsgModeEntity;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.cynovia.order.binding.ItemAgentHomeMsgBinding;

/**
 * 发现，经纪人信息
 */
public class FindMsgHolder extends BaseViewHolder<FindContent> {

    private ItemAgentHomeMsgBinding binding = null;
    /**
     * Entry from the latest bindData; the link span and the image adapter callbacks read it when
     * they run.
     */
    private FindContent content;
    /** Width of the image list as inflated, before any bind changed it. */
    private Integer defaultWidth;
    /** Divider currently added to the image list, or null when none is added. */
    private DividerItemDecoration divider;

    public FindMsgHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void setItemClickListener(OnItemClickListener<FindContent> itemClickListener) {
        super.setItemClickListener(itemClickListener);
    }

    @Override
    public void bindData(final FindContent content, int position) {
        super.bindData(content, position);
        if (content != null) {
            this.content = content;
            // Looked up again on each bind; the row must have been inflated through data binding,
            // or this is null.
            binding = DataBindingUtil.findBinding(itemView);
            binding.setFindContent(content);
            // LinkMovementMethod lets taps reach the ClickableSpan set below.
            binding.republishTitle.setMovementMethod(LinkMovementMethod.getInstance());
            final FindMsgModeEntity findMsgModeEntity = content.getFindMsgModeEntity();
            StringBuffer stringBuffer = new StringBuffer();
            if (EmptyUtil.isNotEmpty(findMsgModeEntity.getContent())) {
                stringBuffer.append(findMsgModeEntity.getContent());
            }
            // Seven spaces and a four-character label follow the message; the span offsets below
            // depend on this layout.
            if (EmptyUtil.isNotEmpty(findMsgModeEntity.getLink_info())) {
                stringBuffer.append("       ");
                if (findMsgModeEntity.getLink_type() == 0) {
                    stringBuffer.append("网页链接");
                } else {
                    stringBuffer.append("商品链接");
                }
            }
            if (EmptyUtil.isNotEmpty(stringBuffer.toString())) {
                SpannableString spannableString = new SpannableString(stringBuffer.toString());
                if (EmptyUtil.isNotEmpty(findMsgModeEntity.getLink_info())) {
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_url);
                    drawable.setBounds(0, 0, AppUtils.dpToPx(context, 14.0f), AppUtils.dpToPx(context, 14.0f));
                    // Offsets count from the end. With the message "OK" the text is 13 characters,
                    // so the icon covers index 7, the sixth space, and index 8 stays as a gap
                    // before the label at 9 to 12.
                    spannableString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), spannableString.length() - 6, spannableString.length() - 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            // Type 0 sends link_info as url to NoticeInfoWebViewActivity with the
                            // title 网页链接; other types send it as goods_id to GoodsInfoActivity.
                            if (FindMsgHolder.this.content.getFindMsgModeEntity().getLink_type() == 0) {
                                Intent intent = new Intent(context, NoticeInfoWebViewActivity.class);
                                intent.putExtra("url", FindMsgHolder.this.content.getFindMsgModeEntity().getLink_info());
                                intent.putExtra("title", "网页链接");
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, GoodsInfoActivity.class);
                                intent.putExtra("goods_id", FindMsgHolder.this.content.getFindMsgModeEntity().getLink_info());
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Only drops the underline; the colour comes from the
                            // ForegroundColorSpan added next.
                            ds.setUnderlineText(false);
                        }
                    }, spannableString.length() - 4, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1893df")), spannableString.length() - 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                binding.republishTitle.setText(spannableString);
                binding.republishTitle.setVisibility(View.VISIBLE);
            } else {
                // Reset so a recycled row does not show the previous entry's message.
                binding.republishTitle.setText("");
                binding.republishTitle.setVisibility(View.GONE);
            }
            if (EmptyUtil.isNotEmpty(findMsgModeEntity.getImgList())) {
                binding.subRecyclerView.setVisibility(View.VISIBLE);
                binding.subRecyclerView.removeAllViews();
                // Read before any branch below writes the width, so the value kept is the inflated
                // one; once set, it stays for the life of the holder.
                if (defaultWidth == null) {
                    defaultWidth = binding.subRecyclerView.getLayoutParams().width;
                }
                HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(context, findMsgModeEntity.getImgList()) {
                    @Override
                    public BaseViewHolder createItemViewHolder(ViewGroup parent, int position) {
                        return new FindImageAdapter(FindMsgHolder.this.context, R.layout.find_sub_item, parent, position, FindMsgHolder.this.content.getFindMsgModeEntity().getImgList());
                    }

                    @Override
                    public int getItemViewType(int position) {
                        // Returns the image count as the type for every position, falling back to
                        // the base type only when the list is null.
                        return FindMsgHolder.this.content.getFindMsgModeEntity().getImgList() != null ? FindMsgHolder.this.content.getFindMsgModeEntity().getImgList().size() : super.getItemViewType(position);
                    }
                };
                headerFooterAdapter.setOnItemClickListener(new OnItemClickListener<FindImage>() {
                    @Override
                    public void onItemClick(View view, FindImage item, int position) {
                    }
                });
                // Each branch rewrites the width, so a rebound row never keeps the width picked
                // for a different image count.
                if (findMsgModeEntity.getImgList().size() == 1) {
                    ViewGroup.LayoutParams layoutParams = binding.subRecyclerView.getLayoutParams();
                    layoutParams.width = defaultWidth;
                    binding.subRecyclerView.setLayoutParams(layoutParams);
                    // The single-image vertical list drops the grid divider, so no spacing is left
                    // over from an earlier grid bind.
                    if (divider != null) {
                        binding.subRecyclerView.removeItemDecoration(divider);
                        divider = null;
                    }
                    binding.subRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                } else if (findMsgModeEntity.getImgList().size() == 2 || findMsgModeEntity.getImgList().size() == 4) {
                    ViewGroup.LayoutParams layoutParams = binding.subRecyclerView.getLayoutParams();
                    layoutParams.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - AppUtils.dpToPx(context, 20.0f);
                    // Two or four images give two columns at two thirds of the screen width minus
                    // 20dp, e.g. (1080 − 60) × 2 / 3 = 680 px on a 1080 px screen at 3x density.
                    layoutParams.width = layoutParams.width * 2 / 3;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.subRecyclerView.setLayoutParams(layoutParams);
                    binding.subRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                    // The divider is kept in a field while it is added. This adds it once instead
                    // of stacking another on every rebind.
                    if (divider == null) {
                        divider = new DividerItemDecoration(context, 10);
                        binding.subRecyclerView.addItemDecoration(divider);
                    }
                } else {
                    // Three, five or more images give three columns across the screen width minus
                    // 20dp, sharing the one divider with the two-column case.
                    ViewGroup.LayoutParams layoutParams = binding.subRecyclerView.getLayoutParams();
                    layoutParams.width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - AppUtils.dpToPx(context, 20.0f);
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    binding.subRecyclerView.setLayoutParams(layoutParams);
                    binding.subRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
                    if (divider == null) {
                        divider = new DividerItemDecoration(context, 10);
                        binding.subRecyclerView.addItemDecoration(divider);
                    }
                }
                // A new adapter is built on each bind, so the image cells always come from the
                // current entry's list.
                binding.subRecyclerView.setAdapter(headerFooterAdapter);
            } else {
                // With no images the list is hidden, while its divider, width and layout manager
                // stay as the last bind left them.
                binding.subRecyclerView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {

        super.onClick(v);
    }
}
