package com.nd.android.sdp.im.common.emotion.library;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;

/**
 * Puts the emotion pictures over the emotion codes of text that is being edited.
 */
public final class EmotionHandlers {

    private EmotionHandlers() {
    }

    /**
     * Lays the emotions of the text over their codes in place: the pictures that were there are
     * dropped and those {@link EmotionManager#decode} gives for the current text are set, so
     * pasted codes show as emotions.
     *
     * @param textSize     the text size the emotions sit in
     * @param drawableSize the size emotion images are drawn at
     */
    public static void updateEmotions(Editable editable, int textSize, int drawableSize) {
        if (editable == null) {
            return;
        }
        // Old pictures are removed before the empty check, so a cleared or edited text keeps no
        // stale picture.
        for (EmotionSpan span : editable.getSpans(0, editable.length(), EmotionSpan.class)) {
            editable.removeSpan(span);
        }
        if (TextUtils.isEmpty(editable)) {
            return;
        }
        CharSequence decoded = EmotionManager.getInstance().decode(editable.toString(), textSize, drawableSize);
        // Spans are copied by position, so the decoded text must have the same length. Otherwise
        // the text is left with plain codes.
        if (!(decoded instanceof Spanned) || decoded.length() != editable.length()) {
            return;
        }
        Spanned spanned = (Spanned) decoded;
        for (EmotionSpan span : spanned.getSpans(0, spanned.length(), EmotionSpan.class)) {
            // EXCLUSIVE_EXCLUSIVE keeps text typed at a picture's edges out of that picture's
            // span.
            editable.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
