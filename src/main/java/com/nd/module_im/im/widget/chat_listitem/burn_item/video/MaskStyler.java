/*
 * Image styler that darkens the preview with a gray multiply filter, adds no video overlay, and
 * places the countdown icon at the parent's left with the picture margin.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class MaskStyler implements BurnImageStyler {

    /**
     * Used only to resolve the margin dimension in the params builders.
     */
    private Context context;

    public MaskStyler(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Multiplying by rgb(123,123,123) scales each channel by 123/255, so a white pixel becomes 123
     * and a red channel of 200 becomes about 96.
     */
    @Override
    public void styleImage(ImageView imageView) {
        // 设置颜色
        imageView.setColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void addVideoOverlay(RelativeLayout layout) {
        // 空实现
    }

    @Override
    public RelativeLayout.LayoutParams createImageParams(int resId) {
        // Without an alignment rule, the icon sits at the parent's top-left, shifted right by the
        // left margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0, 0, 0);
        return params;
    }

    @Override
    public RelativeLayout.LayoutParams createAltImageParams(int resId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0, 0, 0);
        return params;
    }

}
