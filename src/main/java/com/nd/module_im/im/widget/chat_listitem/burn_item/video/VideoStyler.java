/*
 * Video styler for burn messages. It masks the preview image, resizes its container layout to the
 * mask size, and hides the read and failure tips. It also supplies fixed play and failure icons
 * and right-aligns the countdown to a given view with the picture margin.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.widget.MaskShapImageView;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class VideoStyler implements BurnVideoStyler {

    public VideoStyler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void styleVideoImage(ImageView imageView, RelativeLayout layout) {
        // The theme lookup uses the ImageView's own context, since this class holds none.
        if (imageView instanceof MaskShapImageView) {
            MaskShapImageView shapImageView = (MaskShapImageView) imageView;
            shapImageView.setMaskImageResource(ThemeUtils.getAttrResourceId(imageView.getContext(), R.attr.im_chat_item_receive_pic_selector));
            shapImageView.setShowMask(true);
            shapImageView.setShowShap(true);
        }
        Drawable mask = imageView.getResources().getDrawable(R.drawable.im_chat_dialog_pic_mask);
        imageView.setImageDrawable(mask);
        // Unlike PictureStyler, the container layout is resized instead of the ImageView, so the
        // image keeps its own params; the layout must already have params, or a
        // NullPointerException follows.
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Example: a 240x180 px mask gives the container 240x180 px.
        params.width = mask.getIntrinsicWidth();
        params.height = mask.getIntrinsicHeight();
        layout.setLayoutParams(params);
    }

    @Override
    public void hideTexts(TextView successTextView, TextView failureTextView) {
        // Both tips are GONE, so they take no space in the layout.
        successTextView.setVisibility(View.GONE);
        failureTextView.setVisibility(View.GONE);
    }

    /**
     * Fixed resources: the same icons are returned whatever the message direction.
     */
    @Override
    public @DrawableRes int getFailureIconRes() {
        return R.drawable.chat_dialog_video_button_other_failure;
    }

    @Override
    public @DrawableRes int getPlayIconRes() {
        return R.drawable.chat_dialog_video_button_other_play;
    }

    @Override
    public RelativeLayout.LayoutParams createVideoParams(Context context, int resId) {
        // Right-aligned to resId and inset on the right by the picture margin;
        // createAltVideoParams builds the same params.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, resId);
        params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0);
        return params;
    }

    @Override
    public RelativeLayout.LayoutParams createAltVideoParams(Context context, int resId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_RIGHT, resId);
        params.setMargins(0, 0, context.getResources().getDimensionPixelOffset(R.dimen.im_chat_burn_icon_picture_margin), 0);
        return params;
    }

}
