/*
 * Extends link movement so that pressing a ClickableSpan schedules a long click on a main-thread
 * handler after the system long-press timeout. The pending runnable, the longClicked flag and the
 * down position are shared between events. DOWN sets them and MOVE beyond the touch slop cancels
 * the runnable. On UP the code either opens the link (still pending), swallows the release (long
 * click fired) or leaves the event to the view. Other actions go to the base class.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * Link movement for chat text. A tap on a link opens it as usual; a press on a link held for the
 * long-press timeout goes to the given long-click listener instead (the message menu), and the
 * release that follows does not open the link. Presses outside links are left to the view.
 */
public class LongClickLinkMovementMethod extends LinkMovementMethod {
    private final View.OnLongClickListener longClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a long press is scheduled and has neither fired nor been cancelled; UP
     * reads this to tell whether the tap is still valid.
     */
    private Runnable pendingLongClick;
    /**
     * Set once the long click fires; MOVE and UP then consume the event so the release does not
     * open the link.
     */
    private boolean longClicked;
    private float downX;
    private float downY;

    public LongClickLinkMovementMethod(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            ClickableSpan span = spanAt(widget, buffer, event);
            // Clears what an earlier gesture left behind before a new one starts.
            cancelPending();
            longClicked = false;
            if (span == null) {
                Selection.removeSelection(buffer);
                // Returning false lets the TextView handle presses outside links, such as its own
                // long click.
                return false;
            }
            downX = event.getX();
            downY = event.getY();
            // Highlights the pressed link until release or cancel.
            Selection.setSelection(buffer, buffer.getSpanStart(span), buffer.getSpanEnd(span));
            pendingLongClick = new Runnable() {
                @Override
                public void run() {
                    // Cleared first so a later UP finds no pending tap.
                    pendingLongClick = null;
                    longClicked = true;
                    if (longClickListener != null) {
                        longClickListener.onLongClick(widget);
                    }
                }
            };
            handler.postDelayed(pendingLongClick, ViewConfiguration.getLongPressTimeout());
            return true;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            // The slop is in pixels, e.g. with a slop of 8, a 20 px drag cancels both the long
            // press and the tap, since UP then finds nothing pending.
            int slop = ViewConfiguration.get(widget.getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) > slop || Math.abs(event.getY() - downY) > slop) {
                cancelPending();
            }
            // Keeps consuming moves while this gesture still belongs to a link.
            return pendingLongClick != null || longClicked;
        }
        if (action == MotionEvent.ACTION_UP) {
            // Read before cancelPending clears it.
            boolean wasPending = pendingLongClick != null;
            cancelPending();
            Selection.removeSelection(buffer);
            if (longClicked) {
                longClicked = false;
                return true;
            }
            if (wasPending) {
                // Looks up the span again at the release point, so lifting the finger over plain
                // text opens nothing.
                ClickableSpan span = spanAt(widget, buffer, event);
                if (span != null) {
                    span.onClick(widget);
                    return true;
                }
            }
            return false;
        }
        if (action == MotionEvent.ACTION_CANCEL) {
            cancelPending();
            longClicked = false;
            Selection.removeSelection(buffer);
            return false;
        }
        // E.g. a second finger's pointer events.
        return super.onTouchEvent(widget, buffer, event);
    }

    private void cancelPending() {
        if (pendingLongClick != null) {
            handler.removeCallbacks(pendingLongClick);
            pendingLongClick = null;
        }
    }

    private static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        // Converts the touch into layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        // Without this check, a tap past the end of a short line would map to that line's last
        // offset and could hit a link there.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // When several spans overlap the offset, the first one returned wins.
        return spans.length == 0 ? null : spans[0];
    }
}
