/*
 * Shared span-marking logic for converters that match a single tag name. On an opening tag it
 * places the holder as a zero-width SPAN_MARK_MARK span at the current end of the output. On the
 * closing tag, end finds the last such mark of the holder class, removes it, and covers the text
 * written since with the replacement spans. Subclasses supply the holder, the replacement spans,
 * whether a closing newline is added, and an optional rewrite of the enclosed text.
 */
package com.velsavan.android.rt.convert.tag;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;

import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.convert.process.ITagProcessor;

public abstract class BaseConverter<T extends ITagHolder> implements ITagConverter<T> {

    /**
     * Class used to look up this converter's marks when the tag closes; it has to match what
     * createMarkObject returns.
     */
    private final Class<T> mClazz;
    @NonNull
    private final String mMatchTag;

    BaseConverter(@NonNull String matchTag, Class<T> clazz) {
        mMatchTag = matchTag;
        mClazz = clazz;
    }

    @NonNull
    @Override
    public String markKey() {
        return mMatchTag;
    }

    @Override
    public ITagProcessor getTagProcessor() {
        return null;
    }

    @Override
    public boolean interceptTag(String tag) {
        return mMatchTag.equalsIgnoreCase(tag);
    }

    @Override
    public T onHandleTagOpen(String tag, Editable output, T mark) {
        // A holder passed in from the caller's map is reused; a new one is created only when none
        // is given.
        if (mark == null) {
            mark = createMarkObject();
        }
        if (mark != null) {
            start(output, mark);
        }
        return mark;
    }

    @Override
    public T onHandleTagClose(String tag, Editable output, T mark) {
        // The spans are built before the range is known. Returning null from createReplaces makes
        // end ask createReplacesAfterRebuild once the range exists.
        end(output, tag, mClazz, isParagraphStyle(), createReplaces(tag));
        return mark;
    }

    boolean isParagraphStyle() {
        return false;
    }

    void start(Editable output, Object mark) {
        int len = output.length();
        // SPAN_MARK_MARK keeps the zero-width span at its position while text is appended after
        // it, so its start still marks where the tag opened.
        output.setSpan(mark, len, len, Spannable.SPAN_MARK_MARK);
        Logger.v("len: " + len);
    }

    protected void end(Editable output, @Nullable String tag, Class kind, boolean paragraphStyle, Object... replaces) {
        // Takes the last span of this kind in getSpans' result whose flags are exactly
        // SPAN_MARK_MARK.
        Object obj = getLast(output, kind);
        int where = output.getSpanStart(obj);
        int len = output.length();
        output.removeSpan(obj);

        // When nothing was written between the open and close tags, no spans are added.
        if (where != len) {
            // A rewrite can change the output's length, so the end is re-read as the new output
            // length.
            if (rebuildOutput(tag, output, where, len)) {
                len = output.length();
            }
            int thisLen = len;
            // Example: content at 10..15 gets a newline appended, and the spans then cover 10..16.
            if (paragraphStyle) {
                output.append("\n");
                thisLen++;
            }
            if (replaces == null) {
                replaces = createReplacesAfterRebuild(tag, output, where, len);
            }
            if (replaces != null) {
                for (Object replace : replaces) {
                    // Exclusive-exclusive flags stop these spans from growing over text appended
                    // later.
                    output.setSpan(replace, where, thisLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            Logger.v("where: " + where);
            Logger.v("thisLen: " + thisLen);
        }
    }

    protected abstract T createMarkObject();

    /**
     * Called only when createReplaces returned null; it sees the range after any rewrite.
     */
    protected Object[] createReplacesAfterRebuild(String tag, Editable output, int start, int end) {
        return null;
    }

    protected Object[] createReplaces(String tag) {
        return null;
    }

    /**
     * Returning true tells end that the text between start and end was replaced and the length may
     * differ.
     */
    protected boolean rebuildOutput(String tag, Editable output, int start, int end) {
        return false;

    }

    /**
     * Scans from the last span to the first and returns the first one whose flags equal
     * SPAN_MARK_MARK. It returns null when there is none.
     */
    private static Object getLast(Editable text, Class kind) {
        Object[] objs = text.getSpans(0, text.length(), kind);
        if (objs.length == 0) {
            return null;
        } else {
            for (int i = objs.length; i > 0; i--) {
                if (text.getSpanFlags(objs[i - 1]) == Spannable.SPAN_MARK_MARK) {
                    return objs[i - 1];
                }
            }
            return null;
        }
    }
}
