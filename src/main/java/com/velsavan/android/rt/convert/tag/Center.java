package com.velsavan.android.rt.convert.tag;

import android.text.Layout;
import android.text.style.AlignmentSpan;

/**
 * Centers the enclosed text as a paragraph.
 */
public class Center extends BaseConverter<Center.TagHolder> {

    /**
     * One shared holder, so all center marks are the same object, which works because only the
     * latest mark is read at close.
     */
    private static TagHolder MARK = new TagHolder();

    public Center() {
        super("center", TagHolder.class);
    }

    @Override
    protected TagHolder createMarkObject() {
        return MARK;
    }

    @Override
    protected boolean isParagraphStyle() {
        return true;
    }

    @Override
    protected Object[] createReplaces(String tag) {
        return new Object[]{new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)};
    }

    static class TagHolder implements ITagHolder {
    }
}
