/*
 * Gives the chat input box a fixed look from the resources named with burn. It tints the
 * EditText's own background, and loads matching cursor and list-icon drawables through
 * ContextCompat.
 */
package com.nd.module_im.im.widget.chat_bottom.inputstyle;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public class BurnInputStyle implements  InputStyle{
    public BurnInputStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Drawable tintBackground(Context context, EditText editText) {
        Drawable background = editText.getBackground();
        // The drawable is mutated first so the filter changes only this EditText's background and
        // not others built from the same resource. The returned object is the drawable that is
        // still attached to the EditText.
        background.mutate().setColorFilter(new PorterDuffColorFilter(context.getResources().
                getColor(R.color.im_bottom_input_android_color_burn),
                PorterDuff.Mode.SRC_ATOP));
        return background;
    }

    @Override
    public Drawable getCursorDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.chat_bottom_input_cursor_drawable_burn);
    }

    @Override
    public Drawable getListIcon(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.chat_list_icon_not_burn);
    }
}
