/*
 * Binds a one-line chat row into send_content_view. Content type 2 shows the sender name in grey
 * followed by the emoji-rendered text. Content type -86 parses a bounty record from the JSON body
 * and shows the giver's name in grey, then the reward in orange.
 */
package com.selmedex.activity.classes;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.widget.TextView;

import com.easysoft.shell.R;
import com.selmedex.base.adapter.BaseViewHolder;
import com.selmedex.entity.LiveRoomBountyMsg;
import com.selmedex.entity.MessageBody;
import com.selmedex.util.AppUtils;
import com.selmedex.util.EmptyUtil;
import com.selmedex.util.JsonUtil;

public class ClassesSendMessageHolder extends BaseViewHolder<MessageBody> {

    public ClassesSendMessageHolder(Context context, int layoutId, ViewGroup instantiationView, int viewType) {
        super(context, layoutId, instantiationView, viewType);
    }


    @Override
    public void bindData(MessageBody item, int position) {
        super.bindData(item, position);
        // Rows with no content are left unbound.
        if (item != null && !EmptyUtil.isEmpty(item.getContent())) {

            TextView contentView = (TextView) itemView.findViewById(R.id.send_content_view);
            if (item.getContentType() == 2) {
                // The span covers only the name with its colon and spaces. For example, "Li" gives
                // the 7-character prefix "Li:    ", so characters 0 to 7 are grey.
                String nickname = item.getUsername() + ":    ";
                String content = nickname + item.getContent();
                SpannableString spannable = AppUtils.buildEmojiText(context, content);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_989898)),
                        0,
                        nickname.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannable);
            } else if (item.getContentType() == -86) {
                LiveRoomBountyMsg data = JsonUtil.fromJson(item.getContent(), LiveRoomBountyMsg.class);
                String nickname = data.getNickname() + "    ";
                String content = nickname + "慷慨解囊，";
                // The orange span starts at the total length minus the reward text's length. With
                // 10 pearls, "打赏10珍珠" is 6 characters, so the last 6 characters are coloured.
                SpannableString spannable = new SpannableString(content + "打赏" + data.getPearl() + "珍珠");
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_989898)),
                        0,
                        nickname.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ffa302)),
                        spannable.length() - ("打赏" + data.getPearl() + "珍珠").length(),
                        spannable.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentView.setText(spannable);
            }
        }
    }
}
