/*
 * Callback fired after a hot-top row handles a click on its entry.
 */
package com.nd.android.weiboui.widget.hottop;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;

public interface OnHotTopItemClickListener {
	void onHotTopItemClick(HotWbTopInfo info);
}
