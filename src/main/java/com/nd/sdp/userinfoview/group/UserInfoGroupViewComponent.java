package com.nd.sdp.userinfoview.group;

import android.content.Context;

import com.nd.sdp.userinfoview.sdk.Const;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The user info view component (com.nd.sdp.component.userinfo-view-single-app). It has no pages:
 * other modules put its views (UserInfoGroupView) into their own screens. At start it hands its
 * configured cache lifetime ("uv_cache_expiration_second") to the SDK.
 */
public class UserInfoGroupViewComponent extends ComponentBase {

    @Override
    public void onInit() {
        // Read once at init; the default applies when the property is not configured.
        UIVSInstance.instance().setCacheExpirationSecond(
                getPropertyInt(Const.PROPERTY_CACHE_EXPIRATION_SECOND, Const.DEFAULT_EXPIRATION_SECOND));
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // The component has no pages, so this returns null and goPage does nothing.
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    /**
     * goPageForResult never calls the listener back.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
    }
}
