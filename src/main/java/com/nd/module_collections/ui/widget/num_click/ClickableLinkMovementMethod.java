/*
 * Movement method that lets a TextView's ClickableSpans be used by touch and by keys. Touching
 * down on a span selects it, and lifting on a span calls its onClick when the long-press flag is
 * clear. Arrow keys move the selection to the previous or next span among the visible lines, and
 * center or enter clicks the selected span. Each touch event schedules a long-press check on a
 * Handler, and the pressed flag tracks a finger down on a span that has not moved far. FROM_BELOW
 * marks focus arriving backward, so key navigation starts from the end of the text.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.Layout;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * <p>支持点击、按键导航及长按检测的超链接MovementMethod</p>
 */
public class ClickableLinkMovementMethod extends ScrollingMovementMethod {

    /**
     * A zero-width marker span; because it is a NoCopySpan, it is not copied along with the text.
     */
    private static Object FROM_BELOW = new NoCopySpan.Concrete();

    private boolean pressed;
    /**
     * These are the coordinates of the last down event on a span, used for the move distance; they
     * are reset to zeros on up and on other actions.
     */
    private float[] lastEvent = new float[2];

    public void setLongClickable(boolean longClickable) {
        this.longClickable = longClickable;
    }

    @SuppressLint("NewApi")
    @Override
    protected boolean handleMovementKey(TextView widget, Spannable buffer, int keyCode, int movementMetaState, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Only an unmodified key-down that is not a repeat runs the click action. The key
                // is then still passed to the scrolling handling, because action returns true only
                // for moves.
                if (KeyEvent.metaStateHasNoModifiers(movementMetaState)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN &&
                            event.getRepeatCount() == 0 && action(CLICK, widget, buffer)) {
                        return true;
                    }
                }
                break;
        }

        return super.handleMovementKey(widget, buffer, keyCode, movementMetaState, event);
    }

    @Override
    protected boolean up(TextView widget, Spannable buffer) {
        if (action(UP, widget, buffer)) {
            return true;
        }
        return super.up(widget, buffer);
    }

    @Override
    protected boolean down(TextView widget, Spannable buffer) {
        if (action(DOWN, widget, buffer)) {
            return true;
        }
        return super.down(widget, buffer);
    }

    @Override
    protected boolean left(TextView widget, Spannable buffer) {
        // Left works like up and moves to the previous link; right works like down and moves to
        // the next one.
        if (action(UP, widget, buffer)) {
            return true;
        }
        return super.left(widget, buffer);
    }

    @Override
    protected boolean right(TextView widget, Spannable buffer) {
        if (action(DOWN, widget, buffer)) {
            return true;
        }
        return super.right(widget, buffer);
    }

    /**
     * Finds the character range of the visible lines from the scroll position and the height minus
     * vertical padding, then collects the ClickableSpans in that range. It then adjusts the
     * selection: no selection with FROM_BELOW set becomes the text end, a selection past the
     * visible range becomes MAX_VALUE, and one before it becomes -1. It returns true only when UP
     * or DOWN moved the selection.
     */
    private boolean action(int what, TextView widget, Spannable buffer) {
        boolean outcome = false;
        Layout layout = widget.getLayout();
        int padding = widget.getTotalPaddingTop() + widget.getTotalPaddingBottom();
        int top = widget.getScrollY();
        int bottom = top + widget.getHeight() - padding;
        int lineTop = layout.getLineForVertical(top);
        int lineBottom = layout.getLineForVertical(bottom);
        int first = layout.getLineStart(lineTop);
        int last = layout.getLineEnd(lineBottom);
        ClickableSpan[] spans = buffer.getSpans(first, last, ClickableSpan.class);

        int selStart = Selection.getSelectionStart(buffer);
        int selEnd = Selection.getSelectionEnd(buffer);

        int min = Math.min(selStart, selEnd);
        int max = Math.max(selStart, selEnd);
        if (min < 0 && (buffer.getSpanStart(FROM_BELOW) >= 0)) {
            min = buffer.length();
            max = min;
        }
        if (min > last) {
            min = Integer.MAX_VALUE;
            max = Integer.MAX_VALUE;
        }
        if (max < first) {
            min = -1;
            max = -1;
        }
        switch (what) {
            case CLICK:
                // A click fires only when the selection covers text and exactly one span overlaps
                // it.
                if (min != max) {
                    ClickableSpan[] link = buffer.getSpans(min, max,
                            ClickableSpan.class);
                    if (link.length == 1) {
                        link[0].onClick(widget);
                    }
                }
                break;
            case UP:
                int bestStart, bestEnd;
                bestStart = -1;
                bestEnd = -1;
                for (int i = 0; i < spans.length; i++) {
                    int end = buffer.getSpanEnd(spans[i]);
                    // UP picks the span with the largest end before the selection end, or any span
                    // when the selection is empty. For example, with spans ending at 10 and 25 and
                    // a selection of 20 to 25, the span ending at 10 wins.
                    if (end < max
                            || min
                            == max)
                    {
                        if (end > bestEnd) {
                            bestStart = buffer.getSpanStart(spans[i]);
                            bestEnd = end;
                        }
                    }
                }
                if (bestStart >= 0) {
                    // The selection is set from end to start, reversed compared with DOWN.
                    Selection.setSelection(buffer, bestEnd, bestStart);
                    outcome = true;
                }
                break;
            case DOWN:
                bestStart = Integer.MAX_VALUE;
                bestEnd = Integer.MAX_VALUE;
                for (int i = 0; i < spans.length; i++) {
                    int start = buffer.getSpanStart(spans[i]);
                    // DOWN picks the span with the smallest start after the selection start, or
                    // any span when the selection is empty. For example, with spans starting at 5,
                    // 12 and 30 and min 10, the span at 12 wins.
                    if (start > min
                            || min
                            == max)
                    {
                        if (start < bestStart) {
                            bestStart = start;
                            bestEnd = buffer.getSpanEnd(spans[i]);
                        }
                    }
                }

                // A bestEnd still at MAX_VALUE means no span qualified.
                if (bestEnd < Integer.MAX_VALUE) {
                    Selection.setSelection(buffer, bestStart, bestEnd);
                    outcome = true;
                }
                break;
        }

        return outcome;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Every touch event, moves included, clears the long-press flag and schedules a new check
        // after the system long-press timeout.
        checkForLongClick(widget);

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // This turns view coordinates into layout coordinates by removing the padding and
            // adding the scroll.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // An empty range at the touched offset finds the spans that cover that character.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    if (!mHasPerformedLongPress) {
                        link[0].onClick(widget);
                    }
                    pressed = false;
                    lastEvent = new float[2];
                } else if (action == MotionEvent.ACTION_DOWN) {
                    pressed = true;
                    lastEvent[0] = event.getX();
                    lastEvent[1] = event.getY();
                    Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                }
                // Events on a link are consumed, so the scrolling handling never sees them.
                return true;
            } else {
                // Touching away from a link clears the selection and leaves the event to
                // scrolling.
                Selection.removeSelection(buffer);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            float[] event2 = {event.getX(), event.getY()};
            // 移动超过阈值则不再视为按下
            final int THRESHOLD = 6;
            double distance = Math.hypot(Math.abs(lastEvent[0] - event2[0]),
                    Math.abs(lastEvent[1] - event2[1]));
            // The square root of the distance is compared with the threshold: a move 40 px from
            // the down point gives about 6.3, which clears pressed.
            if (Math.sqrt(distance) > THRESHOLD)
                pressed = false;
        } else {
            // Cancel and any other actions also end the pressed state.
            pressed = false;
            lastEvent = new float[2];
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    // 可长击标识
    private boolean longClickable = true;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this object must be
     * created on a thread that has one.
     */
    private Handler handler = new Handler();

    /**
     * 检查是否有长按事件发生
     */
    private void checkForLongClick(View v) {
        mHasPerformedLongPress = false;
        mPendingCheckForLongPress = new CheckForLongPressRunnable(v);
        handler.postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * 取消长击检测
     */
    public void removeLongClickCallback() {
        // Only the most recently scheduled check is cancelled, because each new one replaces the
        // field.
        if (mPendingCheckForLongPress != null) {
            handler.removeCallbacks(mPendingCheckForLongPress);
            mPendingCheckForLongPress = null;
        }
    }

    private void performLongClick(View v) {
    }

    class CheckForLongPressRunnable implements Runnable {
        View view;

        public CheckForLongPressRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // The long press counts as performed only when long clicks are enabled.
            if (longClickable) {
                performLongClick(view);
                mHasPerformedLongPress = true;
            }
        }
    }

    private CheckForLongPressRunnable mPendingCheckForLongPress;
    private boolean mHasPerformedLongPress;
    /**
     * These are the action codes that action() switches on.
     */
    private static final int CLICK = 1, UP = 2, DOWN = 3;

    /**
     * 返回当前是否处于按下状态
     */
    public boolean isPressed() {
        return pressed;
    }

    @Override
    public void initialize(TextView widget, Spannable text) {
        Selection.removeSelection(text);
        text.removeSpan(FROM_BELOW);
    }

    @Override
    public void onTakeFocus(TextView view, Spannable text, int dir) {
        Selection.removeSelection(text);

        // Backward focus puts the marker at 0, so an empty selection counts as the text end and UP
        // starts from the last visible link. Forward focus removes the marker, so DOWN starts from
        // the first link.
        if ((dir & View.FOCUS_BACKWARD) != 0) {
            text.setSpan(FROM_BELOW, 0, 0, Spannable.SPAN_POINT_POINT);
        } else {
            text.removeSpan(FROM_BELOW);
        }
    }

}
