/*
 * Chat themes, each pairing a numeric id with the style resource applied for it. Festival reuses
 * the Normal style, and Normal has id 99.
 */
package com.nd.module_im.im.theme;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

public enum ChatTheme {
    Burn(1,R.style.im_chat_IMModuleTheme_Burn),
    Birthday(2,R.style.im_chat_IMModuleTheme_Birthday),
    Festival(3,R.style.im_chat_IMModuleTheme_Normal),
    Friend(4,R.style.im_chat_IMModuleTheme_Friend),
    Normal(99,R.style.im_chat_IMModuleTheme_Normal);

    int id;
    int styleRes;

    /**
     * The declared ids are distinct: 1 to 4, and 99.
     */
    ChatTheme(int id, int styleRes) {
        this.id = id;
        this.styleRes = styleRes;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getId() {
        return id;
    }

    public int getStyleRes() {
        return styleRes;
    }


}
