/*
 * Callback for a tap on the banner item at a position.
 */
package com.nd.sdp.android.ele.banner;

public interface OnBannerItemClickListener {
    void onItemClick(int position);
}
