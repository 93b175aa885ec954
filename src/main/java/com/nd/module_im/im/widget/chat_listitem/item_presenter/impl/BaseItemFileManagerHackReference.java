/*
 * Class whose static initializer holds a branch that is never taken; loading the class runs the
 * block and prints nothing.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Holds only the static block that references Hack.
 */
class BaseItemFileManagerHackReference {
    static {
        // Never true at run time; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
