/*
 * Declares the contract between a check runner and its listener: doCheck runs the check and passes
 * one Result to the event object that getDeviceEvent returns. FloatWndPresenter reports
 * NO_POPWINDOW when a vendor-specific floating-window check fails.
 */
package com.nd.android.conf.utils.dialog;

import com.nd.sdp.imapp.fix.Hack;

public interface IDialogDeviceMonitor {
    interface IDialogDeviceEvent {
        public enum Result {
            /**
             * 没有悬浮窗(overlay)权限
             */
            NO_OVERLAY,
            NO_POPWINDOW,
            OK;

            Result() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }

        /**
         * 功能开关检测结果
         * 
         * @param result
         */
        boolean onReceive(Result result);
    }

    /***
     * 检测
     * 
     * @return int 检测结果码
     */
    int doCheck();

    IDialogDeviceEvent getDeviceEvent();

}
