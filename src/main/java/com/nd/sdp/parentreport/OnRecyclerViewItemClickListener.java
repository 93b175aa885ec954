/*
 * Callback for a click on a list item that passes the clicked view and its position.
 */
package com.nd.sdp.parentreport;

import android.view.View;

public interface OnRecyclerViewItemClickListener {

    void onItemClick(View view, int position);
}
