/*
 * Renders <s> and <strike> as struck-through text. Each opening tag gets a new holder mark, and on
 * closing the enclosed text is covered with a StrikethroughSpan.
 */
package com.velsavan.android.rt.convert.tag;

import android.text.Editable;
import android.text.style.StrikethroughSpan;

public class Strike extends BaseConverter<Strike.TagHolder> {

    public Strike() {
        super("strike", TagHolder.class);
    }

    /**
     * Case-insensitive match. Both names share the "strike" mark key, so holders for <s> and
     * <strike> use the same map slot.
     */
    @Override
    public boolean interceptTag(String tag) {
        return "s".equalsIgnoreCase(tag) || "strike".equalsIgnoreCase(tag);
    }

    @Override
    public TagHolder onHandleTagOpen(String tag, Editable output, TagHolder mark) {
        // The holder kept in markMap is not reused, so each open tag gets its own mark.
        return super.onHandleTagOpen(tag, output, null);
    }

    @Override
    protected TagHolder createMarkObject() {
        return new TagHolder();
    }

    @Override
    protected Object[] createReplaces(String tag) {
        return new Object[]{new StrikethroughSpan()};
    }

    static class TagHolder implements ITagHolder {
    }
}
