/*
 * Contract for a chat input box look: tint an EditText's background, and supply cursor and
 * list-icon drawables.
 */
package com.nd.module_im.im.widget.chat_bottom.inputstyle;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

public interface InputStyle {
    Drawable tintBackground(Context context, EditText editText);
    Drawable getCursorDrawable(Context context);
    Drawable getListIcon(Context context);
}
