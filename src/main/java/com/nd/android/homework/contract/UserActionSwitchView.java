/*
 * One callback hands a UserActionInfo to the view, and the interface declares nothing else.
 */
package com.nd.android.homework.contract;

import com.nd.android.homework.base.BaseView;
import com.nd.android.homework.model.dto.UserActionInfo;

public interface UserActionSwitchView extends BaseView {
    void setUserActionInfo(UserActionInfo userActionInfo);
}
