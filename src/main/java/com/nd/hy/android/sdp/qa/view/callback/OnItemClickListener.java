/*
 * Callback that reports a clicked item's view together with its position.
 */
package com.nd.hy.android.sdp.qa.view.callback;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int position);
}
