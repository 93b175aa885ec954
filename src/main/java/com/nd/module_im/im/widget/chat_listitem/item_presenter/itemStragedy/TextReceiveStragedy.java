/*
 * Gives the link colour for received text by resolving the theme attribute
 * im_chat_receive_link_color against the context, so the value follows the active theme.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

import com.nd.module_im.R;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.sdp.imapp.fix.Hack;

public class TextReceiveStragedy implements ITextStragedy {

    public TextReceiveStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getLinkColor(Context context) {
        return ThemeUtils.getAttrResourceId(context, R.attr.im_chat_receive_link_color);
    }
}
