/*
 * Draws a two-state toggle as a rounded track with a white knob; each ACTION_UP flips the state,
 * redraws, calls onOpen or onClose and then performClick. setState changes the state without the
 * listener, for matching the view to stored data. The wanted size is 52 by 30 dp, which the
 * parent's measure spec can override.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关：点一下在开与关之间切换，并通知监听者。
 */
public class SlideSwitch extends View {

    public interface SlideStateListener {
        void onOpen();

        void onClose();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean open;
    private SlideStateListener listener;

    public SlideSwitch(Context context) {
        this(context, null);
    }

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so the view receives the full touch sequence and performClick has effect.
        setClickable(true);
    }

    public void setSlideListener(SlideStateListener listener) {
        this.listener = listener;
    }

    /** Sets the state without telling the listener. */
    public void setState(boolean open) {
        this.open = open;
        invalidate();
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled switch refuses the touch, so its state cannot flip.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            open = !open;
            invalidate();
            if (listener != null) {
                if (open) {
                    listener.onOpen();
                } else {
                    listener.onClose();
                }
            }
            // Runs after the state flip so click listeners see the new state.
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this asks for 104 by 60 px; resolveSize lets an EXACTLY spec win and caps
        // the size at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(open ? Color.rgb(0x4c, 0xd9, 0x64) : Color.rgb(0xdd, 0xdd, 0xdd));
        // Corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // Two pixels smaller than the track's half-height, leaving a rim around the knob.
        float r = h / 2 - 2;
        // The knob center sits half a height in from the right edge when open, from the left when
        // closed.
        canvas.drawCircle(open ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
