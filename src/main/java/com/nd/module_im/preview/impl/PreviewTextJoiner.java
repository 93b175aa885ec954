/*
 * Joins the burn-group title parts as name, colon, prefix, suffix; with an empty prefix, "Team"
 * and "notice" give "Team:notice".
 */
package com.nd.module_im.preview.impl;

import rx.functions.Func3;

class PreviewTextJoiner implements Func3<CharSequence, CharSequence, CharSequence, CharSequence> {
    private final BurnGroupPreview owner;

    PreviewTextJoiner(BurnGroupPreview burnGroupPreview){
        owner = burnGroupPreview;
    }

    public CharSequence call(CharSequence block, CharSequence prefix, CharSequence suffix) {
        return new StringBuilder().append(block).append(":").append(prefix).append(suffix);
    }
}
