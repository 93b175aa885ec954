/*
 * Base class for forward content parsers in this package that gives subclasses a shared blank-text
 * check.
 */
package com.nd.module_im.im.forward.creator;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import com.nd.module_im.im.forward.ForwardContentParser;

/**
 * forward创消息基类
 */
abstract class ForwardMessageCreatorBase implements ForwardContentParser {

    ForwardMessageCreatorBase() {
        // never executes; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns true for null, for "" and for the literal text "null", so "a" gives false.
     */
    protected boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text) || "null".equals(text);
    }
}
