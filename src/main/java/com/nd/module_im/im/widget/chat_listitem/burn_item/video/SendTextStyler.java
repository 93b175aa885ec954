/*
 * Countdown text styler for sent messages. It applies the themed send-bubble background but hides
 * the TextView, and places it at the parent's top-left with the burn left margin and picture
 * border; both params builders are identical.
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

public class SendTextStyler implements BurnTextStyler {

    public SendTextStyler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The send-bubble selector attribute is resolved from the theme before being loaded as the
     * background drawable.
     */
    @Override
    public void styleText(Context context, TextView textView) {
        // 使用发送消息的背景
        textView.setBackgroundDrawable(PartialSkinUtils.getDrawable(context, ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_send_bg_selector)));
        // GONE also removes the view from layout, so the background only shows if other code makes
        // the view visible again.
        textView.setVisibility(View.GONE);
    }

    @Override
    public RelativeLayout.LayoutParams createTextParams(Context context, int resId) {
        int layTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int layLeftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        // Without an alignment rule, the text sits at the parent's top-left, pushed right and down
        // by the margins.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(layLeftMargin, layTopMargin, 0, 0);
        return params;
    }

    @Override
    public RelativeLayout.LayoutParams createAltTextParams(Context context, int resId) {
        int layTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int layLeftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(layLeftMargin, layTopMargin, 0, 0);
        return params;
    }

}
