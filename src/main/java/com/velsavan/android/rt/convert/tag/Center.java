/*
 * Turns <center> into centred paragraph text. Each opening tag gets a new holder mark. On closing,
 * the enclosed text plus an appended newline receives an AlignmentSpan set to centre alignment.
 */
package com.velsavan.android.rt.convert.tag;

import android.text.Editable;
import android.text.Layout;
import android.text.style.AlignmentSpan;

public class Center extends BaseConverter<Center.TagHolder> {

    public Center() {
        super("center", TagHolder.class);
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
    protected boolean isParagraphStyle() {
        // Makes end append a newline and extend the alignment span over it, so the centred block
        // ends on its own line.
        return true;
    }

    @Override
    protected Object[] createReplaces(String tag) {
        return new Object[]{new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)};
    }

    static class TagHolder implements ITagHolder {
    }
}
