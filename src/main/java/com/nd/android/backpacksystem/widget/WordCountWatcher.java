/*
 * Watches the blessing input and rewrites the dialog's length label after every edit through
 * formatWordCount; above 140 characters, the count is shown in red.
 */
package com.nd.android.backpacksystem.widget;

import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.nd.sdp.imapp.fix.Hack;

class WordCountWatcher implements TextWatcher {
    final SendGiftDialog dialog;

    WordCountWatcher(SendGiftDialog dialog) {
        this.dialog = dialog;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts UTF-16 chars, the same length that sendGift compares with 140.
        int wordCount = s.toString().length();

        String formatString = dialog.formatWordCount(wordCount);

        if (wordCount > 140) {
            // The red span covers the text between the first '(' and the first '/', so a label
            // reading (141/140) would colour 141.
            int startPos = formatString.indexOf("(");
            int endPos = formatString.indexOf("/");
            SpannableStringBuilder sp = new SpannableStringBuilder(formatString);
            sp.setSpan(new ForegroundColorSpan(Color.RED), startPos + 1, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            dialog.wordsLengthText.setText(sp);
        } else {
            dialog.wordsLengthText.setText(formatString);
        }
    }
}
