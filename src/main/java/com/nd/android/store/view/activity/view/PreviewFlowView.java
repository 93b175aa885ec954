/*
 * Declares what a logistics presenter calls on its page: lock and unlock while loading, show the
 * flow list, or report the failure's exception.
 */
package com.nd.android.store.view.activity.view;

import com.nd.android.store.view.base.presenter.MVPView;
import com.nd.android.storesdk.bean.order.OrderFlowList;

/**
 * 物流进度页面：加载中锁定、显示物流节点、失败提示。
 */
public interface PreviewFlowView extends MVPView {

    void lockProgress();

    void unLockProgress();

    void showFlow(OrderFlowList orderFlowList);

    void onFail(Exception e);
}
