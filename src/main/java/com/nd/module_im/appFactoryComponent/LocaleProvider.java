/*
 * Supplies the IM SDK with the current system language, read afresh on each request rather than
 * stored.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.module_im.common.utils.CommonUtils;

import nd.sdp.android.im.sdk.multiLanguage.ILocale;

class LocaleProvider implements ILocale {
    final IMComponent component;

    LocaleProvider(IMComponent component) {
        this.component = component;
    }

    @Override
    public String getLanguage() {
        return CommonUtils.getCurrSysLanguage();
    }
}
