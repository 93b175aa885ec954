/*
 * Draws a task's completion as a horizontal bar with a percentage label. It keeps four independent
 * percentages: the filled length, a target marker, the end dot and the number shown. Each setter
 * clamps its value to 0..100 and calls invalidate, so the next onDraw maps every value to an x
 * position along one shared track. The filled length is the only value that also has a getter.
 */
package com.nd.pbl.pblcomponent.task.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 任务完成度：一条横向进度条（底色、目标线、已填充部分与末端圆点）及百分比文字，进度 0 到 100
 */
public class TaskProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progressLine;
    private float progressBg;
    private float progressRound;
    private float progressText;

    public TaskProgressView(Context context) {
        this(context, null);
    }

    public TaskProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pins out-of-range input to the nearest bound, e.g. 120 becomes 100 and -5 becomes 0.
     */
    private static float clamp(float value) {
        return Math.max(0f, Math.min(100f, value));
    }

    /** 目标位置 */
    public void setProgressLine(float progress) {
        progressLine = clamp(progress);
        invalidate();
    }

    /** 显示的百分比 */
    public void setProgressText(float progress) {
        progressText = clamp(progress);
        invalidate();
    }

    /** 已填充的长度（动画中变化） */
    public void setProgressBg(float progress) {
        progressBg = clamp(progress);
        invalidate();
    }

    public float getProgressBg() {
        return progressBg;
    }

    /** 末端圆点的位置 */
    public void setProgressRound(float progress) {
        progressRound = clamp(progress);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 24dp of height, which resolveSize caps when the parent allows less; the width
        // comes from the parent's spec.
        int h = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float barHeight = 6 * density;
        float radius = 6 * density;
        float left = radius;
        // The track starts one dot radius in, so a dot at 0% fits inside the view. On the right it
        // keeps the radius plus 40dp free for the label. At density 1 and width 300: left 6, right
        // 254, length 248.
        float right = getWidth() - radius - 40 * density;
        float cy = getHeight() / 2f;
        // Zero when the view is too narrow for the reserved space, so every mark collapses onto
        // left.
        float length = Math.max(0, right - left);
        rect.set(left, cy - barHeight / 2, right, cy + barHeight / 2);
        paint.setColor(0x33FFFFFF);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);
        // With the 248 track, 50% fills from 6 to 6 + 124 = 130.
        rect.set(left, cy - barHeight / 2, left + length * progressBg / 100f, cy + barHeight / 2);
        paint.setColor(0xFFFFC107);
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, paint);
        paint.setColor(0x88FFFFFF);
        float lineX = left + length * progressLine / 100f;
        // The target marker is 1dp wide and twice the bar's height, centred on lineX.
        canvas.drawRect(lineX - density / 2, cy - barHeight, lineX + density / 2, cy + barHeight, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(left + length * progressRound / 100f, cy, radius, paint);
        paint.setTextSize(12 * density);
        // The label starts 4dp past the dot's reach at 100%. The baseline 4dp below centre roughly
        // centres 12dp text.
        canvas.drawText(Math.round(progressText) + "%", right + radius + 4 * density, cy + 4 * density, paint);
    }
}
