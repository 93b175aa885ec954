/*
 * Layout strategy that pins the burn countdown view to its parent's top-left corner. It is offset
 * by the burn icon left margin and uses the picture border as top margin, and both methods build
 * the same params.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.video;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class DefaultBurnLayout implements BurnLayoutStrategy {

    public DefaultBurnLayout() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public RelativeLayout.LayoutParams createParams(Context context, int resId) {
        // getDimensionPixelOffset converts the dimension resources to whole pixels, truncating any
        // fraction.
        int layTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int layLeftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        // No alignment rule is added, so RelativeLayout places the view at its parent's top-left
        // before the margins apply.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(layLeftMargin, layTopMargin, 0, 0);
        return params;
    }

    @Override
    public RelativeLayout.LayoutParams createAltParams(Context context, int resId) {
        // Same params as createParams, with a fresh object returned on each call.
        int layTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.chat_picture_msg_border);
        int layLeftMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_left_margin);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(layLeftMargin, layTopMargin, 0, 0);
        return params;
    }

}
