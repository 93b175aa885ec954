/*
 * Image styler for received burn pictures and videos. styleImage replaces the preview with a mask
 * drawable and sizes the view to it. addVideoOverlay stacks a play icon over a click-to-view hint,
 * and the params builders right-align the countdown icon to a given view. The held context
 * supplies resources and creates the overlay views.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class PictureStyler implements BurnImageStyler {

    private Context context;

    public PictureStyler(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void styleImage(ImageView imageView) {
        // Only a MaskShapImageView gets the themed receive-picture mask and shape, while a plain
        // ImageView just gets the drawable.
        if (imageView instanceof MaskShapImageView) {
            MaskShapImageView shapImageView = (MaskShapImageView) imageView;
            shapImageView.setMaskImageResource(ThemeUtils.getAttrResourceId(context, R.attr.im_chat_item_receive_pic_selector));
            shapImageView.setShowMask(true);
            shapImageView.setShowShap(true);
        }
        // The mask drawable replaces the image content, so a picture loaded earlier is no longer
        // shown.
        Drawable mask = imageView.getResources().getDrawable(R.drawable.im_chat_dialog_pic_mask);
        imageView.setImageDrawable(mask);
        // The cast needs the ImageView to sit in a RelativeLayout with params already set;
        // otherwise a ClassCastException or NullPointerException follows.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        // Sizing to the intrinsic size makes the view exactly as large as the mask; for example, a
        // 200x150 px drawable gives a 200x150 px view.
        params.width = mask.getIntrinsicWidth();
        params.height = mask.getIntrinsicHeight();
        imageView.setLayoutParams(params);
    }

    @Override
    public void addVideoOverlay(RelativeLayout layout) {
        int topMargin = context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_video_override_view_margin);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.topMargin = topMargin;
        content.setLayoutParams(lp);
        // Each call adds a new overlay column, so calling it twice on one layout stacks two
        // overlays.
        layout.addView(content);

        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.chat_dialog_picture_button_other_play);
        content.addView(icon);

        TextView text = new TextView(context);
        text.setText(R.string.im_chat_burn_message_click_to_view);
        text.setTextColor(context.getResources().getColor(R.color.im_chat_video_tip_color_burn));
        // The same top margin separates the hint text from the play icon above it.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = topMargin;
        text.setLayoutParams(textParams);
        content.addView(text);
    }

    @Override
    public RelativeLayout.LayoutParams createImageParams(int resId) {
        // Right-aligned to resId with the picture margin as right inset, unlike MaskStyler, which
        // insets from the left with no alignment.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, resId);
        params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0);
        return params;
    }

    @Override
    public RelativeLayout.LayoutParams createAltImageParams(int resId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, resId);
        params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0);
        return params;
    }

}
