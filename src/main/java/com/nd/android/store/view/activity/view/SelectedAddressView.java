package com.nd.android.store.view.activity.view;

import android.os.Handler;

import com.nd.android.store.view.base.presenter.MVPView;
import com.nd.android.storesdk.bean.address.DistrictInfo;
import com.nd.android.storesdk.bean.address.DistrictList;

/**
 * 选择省市县的页面：逐级加入下级行政区，加载时显示进度，失败时提示。
 */
public interface SelectedAddressView extends MVPView {

    /**
     * Adds districtList as the level below districtInfo; isFinal tells whether that level is the
     * last.
     */
    void addAreas(DistrictInfo districtInfo, DistrictList districtList, boolean isFinal);

    void showLoadFailMsg(Exception e);

    /** The handler of the page's thread, for results that arrive on other threads. */
    Handler getHandler();

    void showProgress(boolean show);
}
