package com.velsavan.android.rt.convert.tag;

import android.text.style.StrikethroughSpan;

/**
 * Handles both <s> and <strike> under the single mark key "strike".
 */
public class Strike extends BaseConverter<Strike.TagHolder> {

    /**
     * Shared holder, as in Center, since close only reads the latest mark.
     */
    private static final TagHolder HOLDER = new TagHolder();

    public Strike() {
        super("strike", TagHolder.class);
    }

    @Override
    public boolean interceptTag(String tag) {
        return "s".equalsIgnoreCase(tag) || "strike".equalsIgnoreCase(tag);
    }

    @Override
    protected TagHolder createMarkObject() {
        return HOLDER;
    }

    @Override
    protected Object[] createReplaces(String tag) {
        return new Object[]{new StrikethroughSpan()};
    }

    static class TagHolder implements ITagHolder {
    }
}
