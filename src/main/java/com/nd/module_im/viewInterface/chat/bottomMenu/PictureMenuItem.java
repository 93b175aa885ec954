/*
 * Bottom-menu entry for sending a picture. It supplies its label and icon, and on tap records an
 * event through EventAspect, then hands the context's activity to
 * PermissionUtils.ensurePhotoAndStart.
 */
package com.nd.module_im.viewInterface.chat.bottomMenu;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.PermissionUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

public class PictureMenuItem extends BaseBottomFunction {
    public PictureMenuItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.im_chat_attach_picture);
    }

    @Override
    public int getAppResId() {
        return R.drawable.chat_bottom_icon_picture;
    }

    @Override
    public void onClick(Context context) {
        // The event is sent even when context is null; only the start call is guarded.
        EventAspect.triggerEvent("IM_talk_input", "\u53d1\u9001\u7167\u7247");
        if (context != null) {
            PermissionUtils.ensurePhotoAndStart(StyleUtils.contextThemeWrapperToActivity(context));
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other != null && other instanceof PictureMenuItem) {
            return true;
        }

        return super.equals(other);
    }

    @Override
    public int hashCode() {
        return this.getClass().getName().hashCode();
    }
}
