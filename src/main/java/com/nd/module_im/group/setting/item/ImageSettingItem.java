/*
 * Label row with an image. It uses a layout holding both an image and a label, and findViews first
 * lets the parent find the label, then looks up ivImage. The layout must contain both ids.
 */
package com.nd.module_im.group.setting.item;

import android.app.Activity;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public abstract class ImageSettingItem extends SimpleSettingItem {
    protected ImageView imageView;

    public ImageSettingItem(Activity acitivty) {
        super(acitivty);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_image;
    }

    @Override
    protected void findViews() {
        super.findViews();

        imageView = (ImageView) itemView.findViewById(R.id.ivImage);
    }
}
