/*
 * Gives the chat input box its look through PartialSkinUtils instead of plain resource loading, so
 * color and drawables are resolved by that skin lookup. Like the other styles, it tints the
 * EditText's existing background in place and returns the cursor and list-icon drawables.
 */
package com.nd.module_im.im.widget.chat_bottom.inputstyle;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

public class SkinInputStyle implements InputStyle {
    public SkinInputStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Drawable tintBackground(Context context, EditText editText) {
        Drawable background = editText.getBackground();
        // The color comes from the skin lookup, not from context resources directly. It is then
        // applied with SRC_ATOP to a mutated background, so other views sharing the drawable are
        // not recolored.
        int color = PartialSkinUtils.getColor(context, R.color.bottom_input_android_color);
        background.mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        return background;
    }

    @Override
    public Drawable getCursorDrawable(Context context) {
        return PartialSkinUtils.getDrawable(context, R.drawable.chat_bottom_input_cursor_drawable);
    }

    @Override
    public Drawable getListIcon(Context context) {
        return PartialSkinUtils.getDrawable(context, R.drawable.chat_list_icon_not);
    }
}
