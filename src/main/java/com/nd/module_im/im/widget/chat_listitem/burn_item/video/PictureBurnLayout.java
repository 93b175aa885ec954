/*
 * Layout strategy that aligns the burn countdown view's right edge with the view given by resId.
 * It is inset by the burn icon left-margin dimension on the right and the picture border on top,
 * and both methods return identical params.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.video;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class PictureBurnLayout implements BurnLayoutStrategy {

    public PictureBurnLayout() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RelativeLayout.LayoutParams createParams(Context context, int resId) {
        int layTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int layLeftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ALIGN_RIGHT refers to a sibling, so resId must name a view in the same RelativeLayout
        // for the rule to take effect.
        params.addRule(RelativeLayout.ALIGN_RIGHT, resId);
        // The left-margin dimension is used as the right margin here, mirroring
        // DefaultBurnLayout's left-side placement.
        params.setMargins(0, layTopMargin, layLeftMargin, 0);
        return params;
    }

    @Override
    public RelativeLayout.LayoutParams createAltParams(Context context, int resId) {
        // Each call reads the dimensions again and returns a new params object.
        int layTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int layLeftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, resId);
        params.setMargins(0, layTopMargin, layLeftMargin, 0);
        return params;
    }

}
