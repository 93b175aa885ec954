/*
 * Turns a level record into a label. The icon is loaded synchronously through the image loader
 * with disk and memory caching, scaled to the builder's icon size, and attached as a vertically
 * centred image span over a placeholder character. A space and the level name can follow the icon,
 * and any failure yields an empty string.
 */
package com.nd.module_im.group.level;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.nd.module_im.common.widget.VerticalCenterImageSpan;
import com.nd.sdp.im.common.utils.graphic.BitmapUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import rx.functions.Func1;

class LevelInfoToSpan implements Func1{
    final LevelLabelBuilder builder;

    LevelInfoToSpan(LevelLabelBuilder builder) {
        this.builder = builder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object call(Object info) {
        return toLabel((GroupLevelInfo) info);
    }

    public CharSequence toLabel(GroupLevelInfo info) {
        try{
            String url = info.getIconUrl();
            // RGB_565 drops alpha and uses two bytes per pixel.
            DisplayImageOptions option = new DisplayImageOptions.Builder().
                    cacheOnDisk(true).
                    cacheInMemory(true).
                    bitmapConfig(Bitmap.Config.RGB_565).
                    build();
            Bitmap bm = ImageLoader.getInstance().loadImageSync(url, option);
            // Retries once when the first synchronous load returns null.
            if (bm == null) {
                bm = ImageLoader.getInstance().loadImageSync(url, option);
            }
            bm = BitmapUtils.zoomByHeight(bm, builder.iconSize);
            BitmapDrawable drawable = new BitmapDrawable(builder.context.getResources(), bm);
            // Shifts the icon right by offset without changing its size: an offset of 4 and a
            // 30-pixel-wide icon give horizontal bounds of 4 to 34.
            drawable.setBounds(builder.offset, 0, drawable.getIntrinsicWidth() + builder.offset, drawable.getIntrinsicHeight());

            // The # is only a placeholder; the span over indexes 0 to 1 draws the image in its
            // place.
            SpannableStringBuilder spannableString = new SpannableStringBuilder("#");
            if (builder.showLevelName) {
                spannableString.append(" ");
                spannableString.append(info.getLevelName());
            }

            // The span covers only the placeholder, so the appended level name stays plain text.
            VerticalCenterImageSpan span = new VerticalCenterImageSpan(drawable);
            spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;

        } catch (Exception e) {
            return "";
        }
    }
}
