/*
 * Callback reporting which list item view was tapped and its position.
 */
package com.nd.hy.android.ele.evaluation.view.callback;

import android.view.View;

public interface OnItemClickListener {

    /**
     * 监听列表项点击
     */
    void onItemClick(View view, int position);

}
