/*
 * Menu entry that asks the app framework to run its "qrcode_scan" event after reporting an
 * "IM_home_more" event. MenuItemManager adds it only when IMComConfig says QR codes are available.
 */
package com.nd.module_im.viewInterface.menu.item;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.smartcan.appfactory.AppFactory;

public class QrCodeMenuItem extends BaseMenuItem {
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.im_chat_add_qrcode);
    }

    @Override
    public int getIcon() {
        return R.drawable.chat_list_icon_scanning;
    }

    @Override
    public void performAction(Context context) {
        EventAspect.triggerEvent("IM_home_more", "扫一扫");
        // Unlike the other built-in items, this passes the context on without a null check.
        AppFactory.instance().triggerEvent(context, "qrcode_scan", null);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getKey() {
        return "qrcode";
    }

}
