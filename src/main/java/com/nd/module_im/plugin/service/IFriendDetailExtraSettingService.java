/*
 * Plugin hook that adds extra setting rows into a contact detail layout, keyed by conversation id.
 */
package com.nd.module_im.plugin.service;

import android.support.annotation.Keep;
import android.widget.LinearLayout;

/**
 * <p>Title:联系人详情扩展插件</p>
 */
@Keep
public interface IFriendDetailExtraSettingService {
    void inflateAndAddSettingItem(LinearLayout layout, String conversationId);
}
