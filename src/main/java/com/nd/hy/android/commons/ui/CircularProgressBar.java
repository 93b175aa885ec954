/*
 * Draws a ring spinner that calls invalidate at the end of every onDraw, so it keeps redrawing. An
 * optional intro grows a translucent disc to progressRadius, then clears a growing hole to leave a
 * ring, and finally widens the hole until nothing remains. The rotating arc starts once the hole
 * has reached the ring's inner edge (cont > 0), so the two overlap for a while. Both phases draw
 * into an offscreen bitmap 2 * progressRadius on each side, anchored at the view's top-left, and
 * copy it onto the canvas.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 一个圆形的ProgressBar
 */
public class CircularProgressBar extends ProgressBar {

    /**
     * Ring thickness in pixels; the inner hole radius is progressRadius - ringWidth.
     */
    int ringWidth;
    // 填充颜色
    int backgroundColor;
    /**
     * Degrees per frame by which the arc's sweep grows or shrinks.
     */
    int progressRate;
    int progressRadius;
    /**
     * Degrees per frame the start angle advances while the sweep grows; while it shrinks, the
     * start advances by progressRate + rotateRate.
     */
    int rotateRate;
    // 开始的时候填充的圆半径
    float radius1 = 0;
    /**
     * Radius of the transparent hole cleared during the intro.
     */
    float radius2 = 0;
    /**
     * Counts intro frames with the hole at the inner edge or wider; above 0 the arc starts, and
     * from 50 the hole widens to the full radius.
     */
    int cont = 0;
    boolean firstAnimationOver = false;
    /**
     * arcD is the sweep in degrees and arcO the start angle, both updated once per frame.
     */
    int arcD = 1;
    int arcO = 0;
    // 弧度是否处于收缩阶段
    boolean decay = false;
    /**
     * When false, the intro is skipped and the arc is drawn from the first frame.
     */
    boolean firstAnimationControl;

    public CircularProgressBar(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     *
     * @param context Context
     * @param attrs
     * @param defStyle 默认Style
     */
    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
        ringWidth = typedArray.getDimensionPixelOffset(R.styleable.CircularProgressBar_cui_ring_width,2);
        progressRadius = typedArray.getDimensionPixelOffset(R.styleable.CircularProgressBar_cui_radius,16);
        backgroundColor = typedArray.getColor(R.styleable.CircularProgressBar_cui_progress_color, Color.parseColor("#1E88E5"));
        rotateRate = typedArray.getInteger(R.styleable.CircularProgressBar_cui_rotate_rate, 4);
        progressRate = typedArray.getInteger(R.styleable.CircularProgressBar_cui_progress_rate, 6);
        firstAnimationControl = typedArray.getBoolean(R.styleable.CircularProgressBar_cui_progress_animation, true);
        typedArray.recycle();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keeps the RGB of backgroundColor and sets the alpha to 128; for example, 0xFF112233 becomes
     * 0x80112233.
     */
    protected int makePressColor() {
        int r = backgroundColor >> 16 & 0xFF;
        int g = backgroundColor >> 8 & 0xFF;
        int b = backgroundColor >> 0 & 0xFF;
        return Color.argb(128, r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //首先绘制第一个动画，然后绘制第二个动画，向下兼容，可以不绘制第一个动画
        if (firstAnimationControl && !firstAnimationOver) {
            drawFirstAnimation(canvas);
        }

        if (!firstAnimationControl || cont > 0) {
            drawSecondAnimation(canvas);
        }
        // Invalidating from onDraw queues the next frame, which drives both animations.
        invalidate();
    }

    /**
     * 进来 先绘制成半透明圈 然后挖空成圆环
     *
     * @param canvas Canvas
     */
    private void drawFirstAnimation(Canvas canvas) {
        // 进来的效果取决于两个半径变量 一个先开始增加 然后另外一个跟上
        if (radius1 < progressRadius) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(makePressColor());
            // This branch is reached only when radius1 < progressRadius, so the disc grows one
            // pixel per frame; a radius of 16 takes 16 frames.
            radius1 = radius1 >= progressRadius ? progressRadius : radius1 + 1;
            canvas.drawCircle(progressRadius, progressRadius, radius1,
                    paint);
        } else {

            //创建一个新的图案。
            Bitmap bitmap = Bitmap.createBitmap(progressRadius * 2,
                    progressRadius * 2, Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(bitmap);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(makePressColor());

            //首先,在新的canvas中画一个半透明的填充色圆
            temp.drawCircle(progressRadius, progressRadius,
                    progressRadius, paint);

            //然后,再次画一个透明色的 进入稍微小一点的圈
            Paint paint1 = new Paint();
            paint1.setAntiAlias(true);
            paint1.setColor(getResources().getColor(
                    android.R.color.transparent));
            paint1.setXfermode(new PorterDuffXfermode(
                    PorterDuff.Mode.CLEAR));

            // Example with radius 16 and ringWidth 2: the hole grows to 14 and is held there while
            // cont counts to 50. It then grows to 16 in two frames, which ends the intro.
            if (cont >= 50) {
                radius2 = radius2 >= progressRadius ? progressRadius
                        : radius2 + 1;
            } else {

                // 绘制中间那个空心
                radius2 = (radius2 >= progressRadius - (ringWidth) ? (progressRadius) - (ringWidth)
                        : radius2 + 1);
            }
            temp.drawCircle(progressRadius, progressRadius,
                    radius2, paint1);
            // 在 原始的画布上绘制一下
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
            // This is checked after drawing, so the first frame at the inner edge already starts
            // the arc on the next onDraw.
            if (radius2 >= (progressRadius) - (ringWidth)) {
                cont++;
            }
            if (radius2 >= progressRadius) {
                firstAnimationOver = true;
            }
        }
    }


    private void drawSecondAnimation(Canvas canvas) {
        //就是旋转的动画
        if (arcO >= 360) {
            // Keeps the start angle in 0..359 so it cannot grow without limit.
            arcO = arcO % 360;
        }
        // With progressRate 6, arcD goes 1, 7, …, 289, 295; at 295 the shrink phase takes it back
        // down to 1 in 49 frames, clears decay, and the cycle repeats.
        if (arcD < 290 && !decay) {
            arcO += rotateRate;
            arcD += progressRate;
        } else {
            decay = true;
            arcO += progressRate + rotateRate;
            arcD -= progressRate;

            if (arcD <= (progressRate)) {
                decay = false;
            }
        }
        //创建一个新的图案。
        Bitmap bitmap = Bitmap.createBitmap(progressRadius * 2,
                progressRadius * 2, Bitmap.Config.ARGB_8888);
        Canvas temp = new Canvas(bitmap);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);

        // 然后，画一个大一点的弧度。
        RectF rectF = new RectF(0, 0, progressRadius * 2,
                progressRadius * 2);
        // useCenter true draws a pie wedge; clearing the centre circle afterwards leaves only the
        // ring segment.
        temp.drawArc(rectF, arcO, arcD, true,
                paint);

        //然后,再次画一个空心 到中间
        Paint paint2 = new Paint();
        paint2.setAntiAlias(true);
        paint2.setColor(getResources().getColor(
                android.R.color.transparent));
        paint2
                .setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // CLEAR erases the bitmap's pixels inside this circle, whatever colour paint2 has.
        temp.drawCircle(progressRadius, progressRadius, progressRadius - ringWidth
                , paint2);

        // 在 原始的画布上绘制一下
        canvas.drawBitmap(bitmap, 0, 0, new Paint());
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Overrides View.setBackgroundColor so it changes only the ring colour, read on the next
        // frame; the view's own background is left as it is.
        this.backgroundColor = backgroundColor;
    }
}
