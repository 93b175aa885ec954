/*
 * Gives Html.fromHtml strikethrough for the del, s and strike tags. The opening tag drops an empty
 * marker span at the current end of the text, and the closing tag turns the text written since
 * that marker into a StrikethroughSpan.
 */
package com.nd.android.homework.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 不认识的题干标签：删除线（del、s、strike）
 */
public class HtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        String name = tag.toLowerCase();
        if (!"del".equals(name) && !"s".equals(name) && !"strike".equals(name)) {
            return;
        }
        if (opening) {
            output.setSpan(new Mark(), output.length(), output.length(), Spannable.SPAN_MARK_MARK);
            return;
        }
        Mark[] marks = output.getSpans(0, output.length(), Mark.class);
        if (marks.length == 0) {
            return;
        }
        // Uses the last marker that getSpans returns. For "ab<del>cd</del>" the marker sits at 2,
        // and the strikethrough covers 2 to 4.
        Mark mark = marks[marks.length - 1];
        int start = output.getSpanStart(mark);
        output.removeSpan(mark);
        // An empty tag leaves start equal to the length, so no span is added.
        if (start < output.length()) {
            output.setSpan(new StrikethroughSpan(), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static class Mark {
    }
}
