/*
 * Base text view for the box elements: full width, 15 dp text, resource link and text colours, and
 * the shared ClickableLinkMovement. The movement method sets clicked when a touch lands on a
 * ClickableSpan. onTouchEvent then reports the event as handled only in that case, so touches
 * elsewhere go on to the parent.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.R;
import com.nd.sdp.imapp.fix.Hack;

public class InfoElement extends TextView {
    /**
     * When true, onTouchEvent returns whether a span was hit instead of the TextView's own result.
     */
    boolean consumeClicks = true;
    /**
     * Reset at the start of every touch event, and set by ClickableLinkMovement when the touch
     * hits a span.
     */
    boolean clicked;

    public InfoElement(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection that ACTION_DOWN places over a link.
        setHighlightColor(Color.TRANSPARENT);
        setLinkTextColor(getResources().getColor(R.color.msg_box_link_color));
        setTextColor(getResources().getColor(R.color.msg_box_default_text_color));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        setMovementMethod(ClickableLinkMovement.sharedInstance());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.onTouchEvent passes the event to the movement method, which may set clicked, so
        // the reset has to come before that call.
        clicked = false;
        final boolean superResult = super.onTouchEvent(event);
        return consumeClicks ? clicked : superResult;
    }

    @Override
    public boolean hasFocusable() {
        // Always reports no focusable content for this view.
        return false;
    }

    public static class ClickableLinkMovement extends LinkMovementMethod {
        static ClickableLinkMovement instance;

        public ClickableLinkMovement() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Created on the first call and then reused by every InfoElement.
         */
        public static ClickableLinkMovement sharedInstance() {
            if (instance == null) {
                instance = new ClickableLinkMovement();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView view, Spannable buffer, MotionEvent event) {
            int action = event.getAction();
            // Only UP and DOWN are checked against spans. Other actions go straight to Touch.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates into layout coordinates by removing the padding and
                // adding the scroll offset.
                x -= view.getTotalPaddingLeft();
                y -= view.getTotalPaddingTop();

                x += view.getScrollX();
                y += view.getScrollY();

                Layout layout = view.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // Finds the spans covering the character under the touch; only the first one is
                // used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    // UP fires the span's click. DOWN selects the span's text so the link stays
                    // marked while it is pressed.
                    if (action == MotionEvent.ACTION_UP) {
                        // UP
                        if (link[0] != null) {
                            link[0].onClick(view);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // DOWN
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    if (view instanceof InfoElement) {
                        ((InfoElement) view).clicked = true;
                    }
                    return true;
                } else {
                    // With no span, the selection is cleared and Touch handles the event. The
                    // result is false so the touch is not claimed.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(view, buffer, event);
                    return false;
                }
            } else {
                return Touch.onTouchEvent(view, buffer, event);
            }
        }
    }
}
