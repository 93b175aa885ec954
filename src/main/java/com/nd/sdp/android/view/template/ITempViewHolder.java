/*
 * Contract letting a view holder fill its views from a TempViewModel.
 */
package com.nd.sdp.android.view.template;

import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * Template View Holder的通用接口
 */
public interface ITempViewHolder {
    void populateView(TempViewModel cellModel);
}
