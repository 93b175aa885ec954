package com.nd.android.sdp.im.common.emotion.library.utils;

import android.text.Selection;
import android.text.Spannable;
import android.widget.EditText;

import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;

/**
 * Keeps the caret and the selection of an input box off the inside of an emotion, so an emotion is
 * selected, copied and deleted whole.
 */
public final class CopyCompbat {

    private CopyCompbat() {
    }

    /**
     * The end of the selection read from the text itself (for an EditText whose getSelectionEnd
     * is overridden to call this).
     */
    public static int getSelectionEndCompbat(EditText editText) {
        return Selection.getSelectionEnd(editText.getText());
    }

    /**
     * When the new selection starts or ends inside an emotion, widens it to the emotion's edges.
     */
    public static void onSelectionChangeCombat(EditText editText, int selStart, int selEnd) {
        Spannable text = editText.getText();
        if (text == null || selStart < 0 || selEnd < 0) {
            return;
        }
        // Normalizes the order, so a backwards selection (selStart > selEnd) is handled like a
        // forward one.
        int start = Math.min(selStart, selEnd);
        int end = Math.max(selStart, selEnd);
        int newStart = start;
        int newEnd = end;
        for (EmotionSpan span : text.getSpans(0, text.length(), EmotionSpan.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (newStart > spanStart && newStart < spanEnd) {
                // With the span at 2..14, a caret at 5 jumps to 14, while a selection 5..20 widens
                // to 2..20.
                newStart = start == end ? spanEnd : spanStart;
            }
            if (newEnd > spanStart && newEnd < spanEnd) {
                newEnd = spanEnd;
            }
        }
        // For a caret both ends move together, so it stays a caret.
        if (start == end) {
            newEnd = newStart;
        }
        // Setting the selection fires onSelectionChanged again. This check ends that repeat call,
        // because it finds nothing left to widen.
        if (newStart != start || newEnd != end) {
            Selection.setSelection(text, newStart, newEnd);
        }
    }
}
