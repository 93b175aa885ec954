/*
 * Declares the transfer-list contract: a presenter that loads, removes one entry or clears all
 * transfer records, and a view that receives the list, a numeric status or an error.
 */
package com.nd.android.sdp.netdisk.ui.contract;

import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;

import java.util.List;

/**
 * 网盘传输模块Presenter相关接口
 */
public interface TransmitPresenter {

    /**
     * 网盘传输模块View相关接口
     */
    interface TransmitView {
        void setStatus(int status);

        void showError(Throwable t);

        void showTransmits(List<TransmitDentry> transmits);
    }


    /**
     * 加载传输资源
     */
    void loadTransmits();


    /**
     * 移除列表项
     * @param transmit 待移除的传输文件对应的{@link TransmitDentry}对象
     */
    void removeTransmit(TransmitDentry transmit);


    void clearTransmits();
}
