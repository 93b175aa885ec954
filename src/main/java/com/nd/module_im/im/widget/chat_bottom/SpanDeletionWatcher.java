/*
 * Keeps LabelHolder spans in the input consistent with edits. When text grows, a label touching
 * the insertion point loses its span. When text shrinks, a deletion ending at a label's end
 * removes the rest of that label's text, and that span is dropped either way.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.module_im.im.widget.LabelHolder;
import com.nd.sdp.imapp.fix.Hack;

class SpanDeletionWatcher implements TextWatcher {

    final ChatBottomView chatBottomView;
    private int lastLength;

    SpanDeletionWatcher(ChatBottomView view) {
        this.chatBottomView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The length before the edit tells onTextChanged whether the edit added or removed
        // characters.
        this.lastLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher detaches itself so its own replace call does not re-enter onTextChanged, and
        // attaches again at the end.
        this.chatBottomView.inputEditText.removeTextChangedListener(this);
        Editable editText = this.chatBottomView.inputEditText.getText();
        int len = s.length();
        if (len > this.lastLength) {
            if (this.lastLength > 0) {
                LabelHolder[] spans = editText.getSpans(start - 1, start, LabelHolder.class);
                if (spans.length > 0) {
                    editText.removeSpan(spans[0]);
                }
            }
        } else {
            LabelHolder[] spans = editText.getSpans(start - 1, start, LabelHolder.class);
            if (spans.length > 0) {
                LabelHolder span = spans[0];
                int spanStart = editText.getSpanStart(span);
                int spanEnd = editText.getSpanEnd(span);
                // Deleting the last character of a label spanning 0..5 leaves it at 0..4 with
                // start 4. The range 0..4 is then cleared, so the whole label disappears.
                if (start == spanEnd) {
                    editText.replace(spanStart, start, "");
                }

                editText.removeSpan(span);
            }
        }

        this.chatBottomView.inputEditText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
