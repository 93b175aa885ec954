/*
 * Maps a touch on a TextView to a character offset in its layout and looks for a clickable span at
 * that offset. A press selects the link, a release runs its click, and either one marks the view
 * as having hit a link when the view implements LinkHitable. Other touch actions go to the
 * standard LinkMovementMethod. A touch off any link clears the selection and returns false,
 * leaving the event unhandled.
 */
package com.velsavan.android.rt.getter;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.velsavan.android.rt.base.LinkHitable;

/**
 * Link clicks in rich text: a tap on a link runs it and tells the view (LinkHitable) that a link
 * was hit, so taps elsewhere can go to the view's parent.
 */
public class LocalLinkMovementMethod extends LinkMovementMethod {
    private static LocalLinkMovementMethod sInstance;

    public static LocalLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LocalLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Subtracting padding and adding scroll turns view coordinates into layout coordinates.
        // For example, a tap at x=50 with 10 px of left padding and no scroll lands at layout
        // x=40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range finds every span that covers the offset; only the first span found
        // is used.
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
        } else {
            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
        }
        if (widget instanceof LinkHitable) {
            ((LinkHitable) widget).setLinkHit(true);
        }
        return true;
    }
}
