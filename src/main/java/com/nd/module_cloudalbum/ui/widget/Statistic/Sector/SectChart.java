/*
 * Draws an animated donut chart in which each SectorItem becomes a wedge. setData turns values
 * into angles through SectorItem.getDataWithPercent, then widens tiny nonzero wedges to at least 6
 * degrees and shrinks the rest so the total stays 360. onSizeChanged derives the radii from the
 * padded size and starts a ValueAnimator, whose value onDraw uses to grow each wedge in turn.
 * onDraw separates wedges with white lines and covers the middle with a filled circle. Items
 * holding the largest value, ties included, are drawn at a larger radius with thicker separators.
 */
package com.nd.module_cloudalbum.ui.widget.Statistic.Sector;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nd.module_cloudalbum.R;

import java.util.ArrayList;

/**
 * 扇形图表
 */
public class SectChart extends View {
    //绘制扇形间隔线和组件的画笔Paint
    private Paint mPaint = new Paint();

    //扇形间隔线半径大小的比例,需要计算
    private float outRadiusScale = 0.940397f;
    //中心内圆半径大小的比例,需要计算
    private float inRadiusScale = 0.549669f;
    //有间隙的扇形半径,根据需要计算
    private float mOutRadius = 200.0f;
    //大扇形半径
    private float mOutMaxRadius;
    //中心内圆半径,根据需要计算
    private float mInRadius = 100.0f;
    //默认为中心内圆的颜色为白色
    private int mIntCycleColor = Color.WHITE;

    //扇形view的宽高
    private int mWidth, mHeight;
    //View的宽高
    private int mViewWidth, mViewHeight;

    /**
     * Stays at the origin, because onDraw moves the canvas origin to the middle before drawing.
     */
    private Point mCenter = new Point();
    private ArrayList<SectorItem> mList = new ArrayList<>();
    //扇形起始的角度
    private float mStartAngle = 135;
    //rectF原来的范围
    private RectF mRectF = new RectF();
    private RectF mMaxRectF = new RectF();

    /**
     * Colour resource id of the item that fills the whole circle. drawOneCircle writes it just
     * before onDraw reads it.
     */
    private int oneCircleColor;

    //动画的时间
    private long animatorDuration = 2000;
    //动画当前的角度
    private float animatedValue;
    /**
     * Created on the first size change and reused afterwards. Later size changes cancel a running
     * animation and start it again from the beginning.
     */
    private ValueAnimator animator;
    //动画差速器
    private TimeInterpolator timeInterpolator = new AccelerateDecelerateInterpolator();

    //默认支持动画
    private boolean animatedFlag = true;

    public SectChart(Context context) {
        this(context, null);
    }

    public SectChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * 给相应的item绘制扇形
     *
     * @param canvas     画布Canvas
     * @param startAngle 起始的角度
     * @param angle      角度
     * @param date       扇形的对象
     * @param rectF      扇形所在的范围
     * @param paint      画笔Paint
     */
    private void drawArc(Canvas canvas, float startAngle, float angle, SectorItem date, RectF rectF, Paint paint) {
        // The item's colour is a resource id, resolved on every draw. Passing true for useCenter
        // draws a filled wedge joined to the origin rather than a bare arc.
        paint.setColor(getResources().getColor(date.getColor()));
        canvas.drawArc(rectF, startAngle, angle, true, paint);
    }

    private void drawBigInterval(Canvas canvas, float startAngle, Paint paint) {
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(6);
        // Draws a line from the origin to the outer edge of the larger ring, using cos and sin in
        // the same clockwise degree convention as drawArc. At 0 degrees with a radius of 150 it
        // ends at (150, 0). It is 6 px wide, against 4 px in drawInterval.
        canvas.drawLine(0, 0, mOutMaxRadius * (float) Math.cos(Math.toRadians(startAngle)), mOutMaxRadius * (float) Math.sin(Math.toRadians(startAngle)), paint);
    }

    /**
     * 绘制中心圆
     *
     * @param canvas 画布Canvas
     * @param center 画布的中心位置，相对于view
     */
    private void drawCenterCycle(Canvas canvas, Point center, Paint paint) {
        paint.setColor(mIntCycleColor);
        // Painted after canvas.restore, so it lies over the inner part of every wedge and line,
        // turning the pie into a ring.
        canvas.drawCircle(center.x, center.y, mInRadius, paint);
    }

    /**
     * 画扇区间隔线段
     *
     * @param canvas     canvas
     * @param startAngle 间隔线的角度
     * @param paint      画笔
     */
    private void drawInterval(Canvas canvas, float startAngle, Paint paint) {

        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4f);

        // 画扇区间隔线段
        canvas.drawLine(0, 0, mOutMaxRadius * (float) Math.cos(Math.toRadians(startAngle)),
                mOutMaxRadius * (float) Math.sin(Math.toRadians(startAngle)), paint);
    }

    /**
     * 判断是否有一个扇形占满整圆，并记录其颜色，在onDraw()方法中使用
     *
     * @return true：只绘制一个圆；false :绘制其他图形
     */
    private boolean drawOneCircle() {
        // The loop checks every item without stopping early, so the last qualifying item sets the
        // colour. The threshold just under 360 tolerates float rounding from the percentage maths.
        boolean flag = false;
        if (mList == null) {
            return flag;
        }
        for (SectorItem item : mList) {
            if (item.getAngle() >= 359.999999) {
                flag = true;
                oneCircleColor = item.getColor();
            }
        }
        return flag;
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SectChart, defStyleAttr, defStyleRes);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
        }
        typedArray.recycle();
        // FILL makes drawArc and drawCircle solid, and anti-aliasing smooths the wedge edges.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    /**
     * 初始化属性动画
     */
    private void initAnimator(long duration) {
        if (animator == null) {
            // The animation runs one full turn starting at mStartAngle. onDraw subtracts the
            // start angle, so the sweep goes from 0 to 360.
            animator = ValueAnimator.ofFloat(mStartAngle, mStartAngle + 360f).setDuration(duration);
            animator.setInterpolator(timeInterpolator);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedValue = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        } else if (animator.isRunning()) {
            animator.cancel();
        }
        animator.start();
    }

    private void initArea() {
        //获得padding值
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        //需要计算上了padding之后的宽度和高度
        mWidth = getWidth() - paddingLeft - paddingRight;
        mViewWidth = mWidth;
        mHeight = getHeight() - paddingBottom - paddingTop;
        mViewHeight = mHeight;

        //控制有间隙的大小控件半径
        mOutRadius = Math.min(mWidth, mHeight) / 2 * outRadiusScale;
        //最大扇形半径(中间无间隙)
        mOutMaxRadius = Math.min(mWidth, mHeight) / 2;

        //中心圆的半径按inRadiusScale比例计算
        mInRadius = Math.min(mWidth, mHeight) / 2 * inRadiusScale;

        //以原点为中心确定扇形的范围
        mRectF.left = -mOutRadius;
        mRectF.top = -mOutRadius;
        mRectF.bottom = mOutRadius;
        mRectF.right = mOutRadius;

        //最大半径的RectF
        mMaxRectF.left = -mOutMaxRadius;
        mMaxRectF.top = -mOutMaxRadius;
        mMaxRectF.bottom = mOutMaxRadius;
        mMaxRectF.right = mOutMaxRadius;
        //设置扇形的中心位置
        mCenter.x = 0;
        mCenter.y = 0;
    }

    private int measureDimension(int measureSpec) {
        // 200 px is used when the parent does not fix a size. AT_MOST caps it at the offered size,
        // EXACTLY takes the given size and UNSPECIFIED keeps 200. For example, wrap_content with
        // 500 available gives 200, and an exact 120 gives 120.
        int result = 200;
        int size = MeasureSpec.getSize(measureSpec);
        int mode = MeasureSpec.getMode(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(result, size);
                break;
            case MeasureSpec.EXACTLY:
                result = size;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 重新计算比例
     *
     * @param list                 原始列表
     * @param miniItemAngle        最小的角度
     * @param miniItemCount        最小数量
     * @param largeItemAngleAmount 大于最小角度的元素的总角度
     */
    private void reCalculate(ArrayList<SectorItem> list, float miniItemAngle,
                             int miniItemCount, float largeItemAngleAmount) {
        // This is the space left for large wedges after each widened wedge has taken
        // miniItemAngle. Take values 1 and 99, giving angles 3.6 and 356.4. The first is raised to
        // 6, leaving 354, and the second becomes 356.4 / 356.4 * 354 = 354, so the total is 360
        // again.
        float temp = 360 - miniItemCount * miniItemAngle;

        int i;

        for (i = 0; i < list.size(); i++) {
            float angle = list.get(i).getAngle();
            // Only angles strictly above the minimum are rescaled. Wedges just raised to the
            // minimum, wedges exactly at it and zero wedges keep their size.
            if (angle > miniItemAngle) {
                list.get(i).setAngle(angle / largeItemAngleAmount * temp);
            }
        }

    }

    /**
     * 重置比例因子，保证元素比最小值大
     *
     * @param list          原始列表
     * @param miniItemAngle 最小的角度
     */
    private void setShowMiniItemArray(ArrayList<SectorItem> list, float miniItemAngle) {
        float largeItemAngleAmount = 0;
        int miniItemCount = 0;
        int i;
        if (list != null) {
            for (i = 0; i < list.size(); i++) {
                float angle = list.get(i).getAngle();
                // Zero-valued items are skipped, so they stay at 0 degrees instead of being
                // widened into a visible wedge.
                if (list.get(i).getValue() > 0) {
                    if (angle < miniItemAngle) {
                        list.get(i).setAngle(miniItemAngle);
                        miniItemCount++;
                    } else if (angle > miniItemAngle) {
                        largeItemAngleAmount += list.get(i).getAngle();
                    }
                }
            }
            reCalculate(list, miniItemAngle, miniItemCount, largeItemAngleAmount);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //保证每次从新的角度重新跑一次动画
        float tempStartAngle2 = mStartAngle;
        // Moves the origin by half the padded width and height, so the rects built around (0, 0)
        // in initArea are drawn around it.
        canvas.translate(mViewWidth / 2, mViewHeight / 2);
        // Saving here means restore undoes only the rotation. The translation is kept for the
        // centre circle.
        canvas.save();

        //这里旋转的角度必须的使用mStartAngle不能使用tempStartAngle
        canvas.rotate(mStartAngle);

        //只绘制一个圆
        if (drawOneCircle()) {
            //角度小于0 均归0
            float sweepAngle = (animatedValue - tempStartAngle2) > 0 ? animatedValue - tempStartAngle2 : 0;
            mPaint.setColor(getResources().getColor(oneCircleColor));
            canvas.drawArc(mMaxRectF, tempStartAngle2, sweepAngle, true, mPaint);
        } else if (mList != null && !mList.isEmpty()) {
            for (int i = 0; i < mList.size(); i++) {
                //角度小于0 均归0
                SectorItem item = mList.get(i);
                // Each wedge sweeps the smaller of two values: its angle minus 1 degree, and how
                // far the animation has passed its start. The minus 1 leaves a one-degree gap, and
                // clamping at 0 keeps the wedge hidden until the animation reaches it. With wedges
                // of 90 and 270, start 135 and animatedValue 300, the first sweeps min(89, 165) =
                // 89. The second starts at 225 and sweeps min(269, 75) = 75.
                float sweepAngle = Math.min(item.getAngle() - 1, animatedValue - tempStartAngle2) >= 0 ?
                        Math.min(item.getAngle() - 1, animatedValue - tempStartAngle2) : 0;
                // A max wedge uses the larger rect and a thick line at its start. The wedge right
                // after it also gets a thick line, because its start is the max wedge's end
                // boundary.
                if (mList.get(i).isMax()) {
                    drawArc(canvas, tempStartAngle2, sweepAngle, mList.get(i), mMaxRectF, mPaint);
                    drawBigInterval(canvas, tempStartAngle2, mPaint);
                } else if (i - 1 >= 0 && mList.get(i - 1).isMax()) {
                    drawArc(canvas, tempStartAngle2, sweepAngle, mList.get(i), mRectF, mPaint);
                    drawBigInterval(canvas, tempStartAngle2, mPaint);
                } else {
                    drawArc(canvas, tempStartAngle2, sweepAngle, mList.get(i), mRectF, mPaint);
                    drawInterval(canvas, tempStartAngle2, mPaint);
                }

                tempStartAngle2 += mList.get(i).getAngle();
            }
            //最后绘制间隔线
            if (mList.get(0).isMax() || mList.get(mList.size() - 1).isMax()) {
                drawBigInterval(canvas, mStartAngle, mPaint);
            } else {
                drawInterval(canvas, mStartAngle, mPaint);
            }
        }

        //恢复到绘制新的图形之前的状态
        canvas.restore();

        drawCenterCycle(canvas, mCenter, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This replaces the size from super.onMeasure, measuring each axis on its own. The view
        // need not be square; the radii use the smaller side.
        setMeasuredDimension(measureDimension(widthMeasureSpec), measureDimension(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radii must be recomputed before the animator triggers a redraw, since they depend on
        // the new size.
        initArea();
        if (animatedFlag) {
            initAnimator(animatorDuration);
        } else {
            animatedValue = 360;
        }
    }

    /**
     * 外界设置数据
     *
     * @param list 数据
     */
    public void setData(ArrayList<SectorItem> list) {
        // getDataWithPercent returns null for a null or empty list. The later steps accept null,
        // so such input draws only the centre circle. The caller's own item objects are the ones
        // updated.
        mList = (ArrayList) SectorItem.getDataWithPercent(list);
        // 6 degrees is the smallest wedge a nonzero value is shown with.
        setShowMiniItemArray(mList, 6f);
        // Redraws with the current animatedValue without restarting the animation, so data set
        // after the animation has finished appears at once.
        invalidate();
    }

    /**
     * 设置开始绘制的角度
     *
     * @param startAngle 绘制的角度
     */
    public void setStartAngle(float startAngle) {
        // Brings the angle into the range 0 to 360 inclusive: -90 becomes 270, 450 becomes 90 and
        // 360 stays 360. The value is read on the next draw; no invalidate is issued here.
        while (startAngle < 0) {
            startAngle += 360;
        }
        while (startAngle > 360) {
            startAngle -= 360;
        }
        mStartAngle = startAngle;
    }
}
