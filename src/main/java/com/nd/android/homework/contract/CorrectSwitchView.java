/*
 * Three callbacks: go to the correct screen, go to the report screen, or show an error.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;

public interface CorrectSwitchView extends BaseView {
    void goCorrectActivity();
    void goReportActivity();
    void showError();
}
