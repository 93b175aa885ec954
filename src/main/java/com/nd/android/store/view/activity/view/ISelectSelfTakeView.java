/*
 * Declares the callbacks a self-take point presenter drives on its page: add one page of points,
 * show the notice text, and start or stop the progress indicator.
 */
package com.nd.android.store.view.activity.view;

import com.nd.android.store.view.base.presenter.MVPView;
import com.nd.android.storesdk.bean.selftakes.SelfTakesInfo;

import java.util.List;

/**
 * 选择自提点的页面：加入一页自提点、显示公告、加载进度。
 */
public interface ISelectSelfTakeView extends MVPView {

    void onAddListData(List<SelfTakesInfo> data);

    void onGotNotice(String notice);

    void showProgress();

    void stopProgress();
}
