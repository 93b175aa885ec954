package com.nd.android.weiboui.widget.hottop;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;

/**
 * Common contract for the row views that HotTopLayout creates and binds.
 */
public interface HotTopItem {
    /**
     * 设置HotTop信息
     *
     * @param info  数据
     * @param scope 查看微博的用户范围
     */
    void setHotWbTopInfo(HotWbTopInfo info, MicroblogScope scope);

    /**
     * 设置是否显示中断横线
     *
     * @param show 是否显示
     */
    void setShowBreakLine(boolean show);
}
