/*
 * Countdown text styler for received messages. It gives the TextView the themed receive-bubble
 * background and makes it visible, then right-aligns it to a given view with border and margin
 * insets; both params builders produce the same result.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

public class ReceiveTextStyler implements BurnTextStyler {

    public ReceiveTextStyler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The theme attribute is resolved to a drawable id, which PartialSkinUtils then turns into the
     * background drawable.
     */
    @Override
    public void styleText(Context context, TextView textView) {
        // 使用接收消息的背景
        textView.setBackgroundDrawable(PartialSkinUtils.getDrawable(context, ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_receive_bg_selector)));
        // Visible for received messages, the opposite of SendTextStyler, which hides the text.
        textView.setVisibility(View.VISIBLE);

    }

    @Override
    public RelativeLayout.LayoutParams createTextParams(Context context, int resId) {
        int layTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int layLeftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right edge is aligned with the resId view, with the left-margin dimension as right
        // inset and the picture border as top inset.
        params.addRule(RelativeLayout.ALIGN_RIGHT, resId);
        params.setMargins(0, layTopMargin, layLeftMargin, 0);
        return params;
    }

    @Override
    public RelativeLayout.LayoutParams createAltTextParams(Context context, int resId) {
        // Repeats createTextParams and returns a new params object.
        int layTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int layLeftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, resId);
        params.setMargins(0, layTopMargin, layLeftMargin, 0);
        return params;
    }

}
