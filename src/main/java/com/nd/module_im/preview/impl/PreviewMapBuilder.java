/*
 * Assembles the five combined preview values into the notification map with keys content, intent,
 * large_icon, is_vibrate and, only when sound is enabled, is_sound.
 */
package com.nd.module_im.preview.impl;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.R;

import rx.functions.Func5;

class PreviewMapBuilder implements Func5<Bitmap, CharSequence, Intent, Boolean, Boolean, ArrayMap<String, Object>> {
    private final BaseConversationPreview owner;
    private final Context context;

    PreviewMapBuilder(BaseConversationPreview baseConversationPreview, Context context1){
        owner = baseConversationPreview;
        context = context1;
    }

    public ArrayMap<String, Object> call(Bitmap bitmap, CharSequence content, Intent intent, Boolean
            isVibrate, Boolean isSound) {
        ArrayMap<String, Object> preview = new ArrayMap<>();
        preview.put("content", content);
        preview.put("intent", intent);
        preview.put("large_icon", bitmap);
        preview.put("is_vibrate", isVibrate);
        // When sound is off the is_sound key is absent rather than false, so readers must check
        // for the key.
        if (isSound) {
            // Builds an android.resource URI for the bundled raw sound: package name followed by
            // the resource id.
            Uri sound = Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                            context.getPackageName() + "/" + R.raw.breeding);
            preview.put("is_sound", sound);
        }
        return preview;
    }
}
