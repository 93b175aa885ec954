/*
 * Joins the at-me hint, sender label and content for getDescription by string concatenation, so
 * any spans are lost. The at-me text is not parsed as HTML here, unlike in RecallTextCombiner, and
 * getDescription then decodes emotion codes on the joined string.
 */
package com.nd.module_im.im.summary;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Func3;

class TextConcatenator implements Func3<CharSequence, CharSequence, CharSequence, CharSequence> {
    final AbstractMessageTextProvider owner;

    TextConcatenator(AbstractMessageTextProvider owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence call(CharSequence prefix, CharSequence senderLabel, CharSequence content) {
        return concatText(prefix, senderLabel, content);
    }

    public CharSequence concatText(CharSequence prefix, CharSequence senderLabel, CharSequence content) {
        return prefix.toString() + senderLabel.toString() + content;
    }
}
