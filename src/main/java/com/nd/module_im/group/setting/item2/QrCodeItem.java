/*
 * Group settings row that opens the group QR code screen and shows a fixed QR icon. A click
 * records an analytics event and hands QrCodeShowActivity a QrCodeAction carrying the group id and
 * the gname param. That screen reads the id, name, title and encoded text from the action.
 */
package com.nd.module_im.group.setting.item2;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.QrCodeShowActivity;
import com.nd.module_im.group.setting.item.ImageSettingItem;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 群信息-二维码
 */
public class QrCodeItem extends ImageSettingItem {
    public QrCodeItem(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void bindContent() {
        labelView.setText(R.string.im_chat_group_qrcode);
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.chat_list_icon_qrcode));
    }

    @Override
    public void onClick(View v) {
        EventAspect.triggerEvent("IM_group_set_1", "群二维码");

        String groupName = (String) params.get("gname");
        QrCodeShowActivity.gotoShowQR(context, new QrCodeAction(groupId, groupName));
    }

    @Override
    public void release() {

    }

    /**
     * Static nested class, so the action holds only the id and name and no reference to the row or
     * its activity.
     */
    private static class QrCodeAction implements QrCodeShowActivity.QrShowAction {
        private long groupId;
        private String groupName;

        public QrCodeAction(long groupId, String groupName) {
            this.groupId = groupId;
            this.groupName = groupName;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public long getId() {
            return groupId;
        }

        @Override
        public String getName(Context context) {
            // The context is not used; the name captured at click time is returned.
            return groupName;
        }

        @Override
        public String getTitle(Context context) {
            return context.getResources().getString(R.string.im_chat_group_qrcode);
        }

        @Override
        public String getUriContent() {
            // The encoded text is the fixed group prefix followed by the decimal group id, so
            // group 12345 gives text ending in /group/12345.
            return String.format("%s%d", "http://im.app.example/s/group/", Long.valueOf(groupId));
        }
    }
}
