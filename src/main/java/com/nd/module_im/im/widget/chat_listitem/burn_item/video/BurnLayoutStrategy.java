/*
 * Builds RelativeLayout params for placing the burn countdown view, given the id of a view it may
 * align with.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.video;

import android.content.Context;
import android.widget.RelativeLayout;

public interface BurnLayoutStrategy {

    RelativeLayout.LayoutParams createParams(Context context, int resId);

    RelativeLayout.LayoutParams createAltParams(Context context, int resId);
}
