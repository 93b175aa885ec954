/*
 * Captures finger strokes and renders them by stamping a brush image into an off-screen bitmap
 * that onDraw copies to the screen. Touch events build one point list per stroke. Each point's
 * width comes from movement speed (faster is thinner) and is then smoothed and limited against its
 * neighbours. Each change is posted to the handler as a snapshot message with what 1. drawStroke
 * takes the same finish flag and point list that those messages carry, drawing a dot for the first
 * point and curve or line segments from lastPoint onward. A what 0 message is queued a second
 * after the finger lifts, and any new touch cancels it.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手写输入层，在该View上绘制笔迹
 */
public class ChatViewWriteOverlayInput extends View {
    /**
     * One list per stroke, appended by startStroke and grown in place by continueStroke.
     */
    List<List<StrokePoint>> strokes;
    /**
     * Set by the latest calcStrokeWidth call and read by limitWidthChange, so width limits follow
     * the most recent touch sample.
     */
    private float speed;
    private float minWidth;
    private float maxWidth;
    private float maxDelta;
    private long lastTime;
    /**
     * Last stamped point. drawSegments starts from it, so each call continues where the previous
     * one stopped.
     */
    private StrokePoint lastPoint;
    /**
     * A side equal to 0 is treated as not yet set by expandDirtyRect.
     */
    Rect dirtyRect;

    Bitmap strokeBitmap;
    private Canvas strokeCanvas;

    private Paint paint;

    private ArrayList<StrokePoint> currentStroke;

    /**
     * Screen dimensions rather than view size; the stroke bitmap is created at this size.
     */
    private int viewWidth;
    private int viewHeight;
    protected Handler handler;

    int seize;
    private int speedLimit;

    private Bitmap brushBitmap;
    private Rect brushRect;
    private int brushWidth;

    DrawFinishListener drawFinishListener;

    public ChatViewWriteOverlayInput(Context context) {
        super(context);
        this.strokes = new ArrayList<List<StrokePoint>>();
        this.dirtyRect = new Rect();
        this.handler = new OverlayInputHandler(this);
        this.initialize();
    }

    public ChatViewWriteOverlayInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.strokes = new ArrayList<List<StrokePoint>>();
        this.dirtyRect = new Rect();
        this.handler = new OverlayInputHandler(this);
        this.initialize();
    }

    private void initialize() {
        this.initPaint();
        this.initSize();
        this.loadBrush();
    }

    private void initPaint() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // Alpha 200 makes both the stamps and the final copy to the screen partly transparent.
        this.paint.setAlpha(200);
    }

    /**
     * Recreates the stroke bitmap, which drops earlier strokes, and then builds the brush at a
     * quarter of the icon's decoded size. brushWidth also serves as the unit of speed.
     */
    final void loadBrush() {
        this.createStrokeBitmap();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(this.getResources(), R.drawable.im_chat_doodle_icon_node, options);

        this.brushWidth = options.outWidth / 4;
        int height = options.outHeight / 4;
        this.brushRect = new Rect(0, 0, this.brushWidth, height);
        this.brushBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.im_chat_doodle_icon_node), this.brushWidth, height, true);
        this.invalidate();
    }

    private void createStrokeBitmap() {
        // Before layout the width is 0 and nothing is created; onDraw tries again.
        if (this.getWidth() == 0) {
            return;
        }
        this.strokeBitmap = Bitmap.createBitmap(this.viewWidth, this.viewHeight, Config.ARGB_8888);
        this.strokeCanvas = new Canvas(this.strokeBitmap);
        this.strokeCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        this.strokeCanvas.drawColor(Color.TRANSPARENT);
    }

    private void initSize() {
        this.viewWidth = this.getContext().getResources().getDisplayMetrics().widthPixels;
        this.viewHeight = this.getContext().getResources().getDisplayMetrics().heightPixels;
        this.setSeize(40);
    }

    public void refreshBrush() {
        this.loadBrush();
    }

    public void setOnDrawFinishListener(DrawFinishListener listener) {
        this.drawFinishListener = listener;
    }

    private void finishStroke() {
        // onTouchEvent removes what 0 on every event, so this delayed message is delivered only if
        // no touch follows within one second.
        this.sendRedrawMessage(true, this.currentStroke, false);
        this.handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Grows dirtyRect to cover p's brush square, capped at the view's width and height. Example: p
     * at (10, 50) with width 40 has bounds (-10, 30, 30, 70). With setLeft and an unset left, left
     * becomes 0. Otherwise a negative left is ignored.
     */
    void expandDirtyRect(StrokePoint p, boolean setLeft) {
        RectF r = this.brushBounds(p, 1);
        if (setLeft && this.dirtyRect.left == 0) {
            this.dirtyRect.left = (int) Math.max(r.left, 0);
        } else {
            if (r.left >= 0) {
                this.dirtyRect.left = (int) Math.min(this.dirtyRect.left, r.left);
            }
        }
        this.dirtyRect.right = (int) Math.max(this.dirtyRect.right, r.right);
        this.dirtyRect.right = Math.min(this.dirtyRect.right, this.getWidth());
        if (this.dirtyRect.top == 0) {
            this.dirtyRect.top = (int) r.top;
        } else {
            this.dirtyRect.top = (int) Math.min(this.dirtyRect.top, r.top);
        }
        this.dirtyRect.bottom = (int) Math.max(this.dirtyRect.bottom, r.bottom);
        this.dirtyRect.bottom = Math.min(this.dirtyRect.bottom, this.getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Recreates the bitmap if it was never made or was recycled by release.
        if (this.strokeBitmap == null || this.strokeBitmap.isRecycled()) {
            this.createStrokeBitmap();
        }
        canvas.drawBitmap(this.strokeBitmap, 0, 0, this.paint);
    }

    /**
     * Updated on down and up, and on move only when continueStroke accepts a point, so small moves
     * add up until they exceed 1 px.
     */
    float lastX, lastY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.handler.removeMessages(0);
        float x = event.getX();
        float y = event.getY();
        boolean used = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down event returns true, which keeps the following move and up events
                // coming to this view.
                used = this.startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                this.continueStroke(x, y, this.lastX, this.lastY);
                break;
            case MotionEvent.ACTION_UP:
                this.finishStroke();
                break;
            default:
                break;
        }
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            this.lastX = x;
            this.lastY = y;
        }
        return used;
    }

    private boolean startStroke(float x, float y) {
        // 接受触摸输入
        float width = this.calcStrokeWidth(0, 0);
        StrokePoint p = new StrokePoint(x, y, width, 0);
        this.currentStroke = new ArrayList<StrokePoint>();
        this.strokes.add(this.currentStroke);
        this.currentStroke.add(p);
        this.lastTime = System.currentTimeMillis();
        this.sendRedrawMessage(false, this.currentStroke, true);
        return true;
    }

    private void sendRedrawMessage(boolean finish, ArrayList<StrokePoint> stroke, boolean newStroke) {
        // Copies the list because the live stroke keeps growing while the message waits. arg1
        // marks the finish and arg2 a new stroke.
        ArrayList<StrokePoint> clone = new ArrayList<StrokePoint>();
        clone.addAll(stroke);
        Message msg = this.handler.obtainMessage();
        msg.what = 1;
        msg.obj = clone;
        msg.arg1 = finish ? 1 : 0;
        msg.arg2 = newStroke ? 1 : 0;
        this.handler.sendMessage(msg);
    }

    private void continueStroke(float x, float y, float lastX, float lastY) {
        long time = System.currentTimeMillis();
        // Moves of 1 px or less on both axes are dropped and lastTime is kept, so the next
        // accepted point measures from the last accepted one.
        if (Math.abs(x - lastX) > 1 || Math.abs(y - lastY) > 1) {
            // 注意：跳过太近的点
            float dist = distance(lastX, lastY, x, y);
            long delta = time - this.lastTime;
            float width = this.calcStrokeWidth(dist, delta);
            StrokePoint n = new StrokePoint(x, y, width, dist);
            // Runs before n is added, so it compares n with the three points already in the
            // stroke.
            this.smoothPressure(width, n);
            this.currentStroke.add(n);
            this.sendRedrawMessage(false, this.currentStroke, false);
            this.lastTime = time;
            this.lastX = x;
            this.lastY = y;
        }
    }

    /**
     * Damps a dip or peak among the last three widths. Example: widths 30, 25, 28 and a new width
     * 26. Since 28 >= 25, and 25 < 30 > 26, n gets 31.
     */
    private void smoothPressure(float width, StrokePoint n) {
        int count = this.currentStroke.size();
        if (count > 2) {
            // 平滑压力
            float preWidth = this.currentStroke.get(count - 1).width;
            float prePreWidth = this.currentStroke.get(count - 2).width;
            float prePrePreWidth = this.currentStroke.get(count - 3).width;
            if (preWidth >= prePreWidth) {
                if (prePreWidth < prePrePreWidth && prePrePreWidth > width) {
                    n.width = prePrePreWidth + 1;
                }
            } else {
                if (prePreWidth > prePrePreWidth && prePrePreWidth < width) {
                    n.width = prePrePreWidth - 1;
                }
            }
        }
    }

    /**
     * Speed is distance per second in brush widths. Below 1 it gives maxWidth, above speedLimit
     * minWidth, and in between a linear blend. Example with seize 40 and brushWidth 20: 4 px in 10
     * ms gives speed 20 and width 40 - (19 / 29) * 26.67, about 22.5. 10 px in 10 ms gives 50,
     * which is minWidth, about 13.3.
     */
    private float calcStrokeWidth(float distance, float time) {
        if (time == 0) {
            this.speed = 0;
        } else {
            this.speed = 1000 * distance / (this.brushWidth * time);
        }
        float strokeWidth;
        if (this.speed < 1) {
            strokeWidth = this.maxWidth;
        } else if (this.speed > this.speedLimit) {
            strokeWidth = this.minWidth;
        } else {
            strokeWidth = this.maxWidth - ((this.speed - 1) / (this.speedLimit - 1)) * (this.maxWidth - this.minWidth);
        }
        return strokeWidth;
    }

    /**
     * The first point of a stroke is stamped alone, which also sets lastPoint for the segments
     * that follow.
     */
    void drawStroke(boolean finish, ArrayList<StrokePoint> stroke) {
        int count = stroke.size();
        if (count == 1) {
            StrokePoint start = stroke.get(0);
            this.drawPoint(start);
        } else {
            this.drawSegments(count, finish, stroke);
        }
    }

    /**
     * Caps the width change at min(maxDelta, max(speed / 2, 1)). Example with seize 40: speed 4
     * gives a step of 2, so going from 30 to 20 becomes 28. On finish the end width becomes 2 if
     * start < seize * 2 / 3 (26 in integer math), otherwise start - 1. The stored point is changed
     * in place.
     */
    private void limitWidthChange(StrokePoint start, StrokePoint end, boolean finish) {
        // 限制相邻两点的粗细变化
        float delta = end.width - start.width;
        float step = Math.max(this.speed / 2.0f, 1.0f);
        float maxStep = Math.min(this.maxDelta, step);
        if (delta > maxStep) {
            end.width = start.width + maxStep;
        } else if (delta < -maxStep) {
            end.width = start.width - maxStep;
        }
        if (finish) {
            // 收笔
            if (start.width < this.seize * 2 / 3) {
                end.width = 2.0f;
            } else {
                end.width = start.width - 1.0f;
            }
        }
    }

    /**
     * With two points, a running stroke is drawn only to the midpoint, kept at the start width.
     * With more points, it curves from lastPoint to the midpoint of the last two, using the
     * second-to-last point as control. On finish it draws a straight line to the end point
     * instead.
     */
    private void drawSegments(int count, boolean finish, ArrayList<StrokePoint> stroke) {
        StrokePoint start = this.lastPoint;
        StrokePoint current = stroke.get(count - 1);
        this.limitWidthChange(start, current, finish);
        if (count == 2) {
            if (!finish) {
                StrokePoint mid = this.midPoint(start, current);
                mid.width = start.width;
                this.drawInterpolated(start, mid, finish);
            } else {
                this.drawInterpolated(start, current, finish);
            }
        } else {
            current = stroke.get(count - 2);
            StrokePoint end = stroke.get(count - 1);
            StrokePoint mid = this.midPoint(current, end);
            StrokePoint control = new StrokePoint(current.x, current.y, current.width, current.distance);
            if (finish) {
                this.drawInterpolated(start, end, finish);
            } else {
                this.drawCurve(start, mid, control);
            }
        }
    }

    private void drawCurve(StrokePoint start, StrokePoint end, StrokePoint control) {
        // Ten sub-segments, each filled point by point by drawInterpolated.
        int steps = 10;
        ArrayList<StrokePoint> subPoints = new ArrayList<StrokePoint>();
        for (int i = 0; i < steps + 1; i++) {
            subPoints.add(this.quadraticPoint(start, end, control, steps, i));
        }
        for (int i = 1; i < steps + 1; i++) {
            StrokePoint s = subPoints.get(i - 1);
            StrokePoint e = subPoints.get(i);
            this.drawInterpolated(s, e, false);
        }
    }

    private StrokePoint midPoint(StrokePoint a, StrokePoint b) {
        float x = (a.x + b.x) / 2;
        float y = (a.y + b.y) / 2;
        float width = (a.width + b.width) / 2;
        return new StrokePoint(x, y, width, 0);
    }

    /**
     * Stamps one point per pixel of the larger axis distance, at least 3, including both ends, and
     * interpolates position and width linearly. Example: dx 10 and dy 4 give 10 stamps at i / 9 of
     * the way. A zero-length segment draws nothing and leaves lastPoint unchanged.
     */
    private void drawInterpolated(StrokePoint start, StrokePoint end, boolean finish) {
        float dx = end.x - start.x;
        float dy = end.y - start.y;
        if (dx != 0 || dy != 0) {
            float dWidth = end.width - start.width;
            float step = 1;
            int steps = Math.max(3, (int) (Math.max(Math.abs(dx), Math.abs(dy)) / step));
            for (int i = 0; i < steps; i++) {
                float x = start.x + i * dx / (steps - 1);
                float y = start.y + i * dy / (steps - 1);
                float width = start.width + i * dWidth / (steps - 1);
                this.drawPoint(new StrokePoint(x, y, width, 0));
            }
        }
    }

    private StrokePoint quadraticPoint(StrokePoint curPoint, StrokePoint endPoint, StrokePoint controlPoint, int steps, int i) {
        float startRate = (float) i / steps;
        // Standard quadratic Bezier for the position. The width weights (1 - t), t(1 - t) and t²
        // also add up to 1, for example 0.7, 0.21 and 0.09 at t = 0.3.
        float x = (1 - startRate) * (1 - startRate) * curPoint.x + 2 * startRate * (1 - startRate) * controlPoint.x + startRate * startRate * endPoint.x;
        float y = (1 - startRate) * (1 - startRate) * curPoint.y + 2 * startRate * (1 - startRate) * controlPoint.y + startRate * startRate * endPoint.y;
        float width = (1 - startRate) * curPoint.width + (1 - startRate) * startRate * controlPoint.width + startRate * startRate * endPoint.width;

        return new StrokePoint(x, y, width, 0);
    }

    private void drawPoint(StrokePoint p) {
        // Does nothing until a brush is loaded. lastPoint changes only when a stamp is actually
        // drawn.
        if (this.brushBitmap == null || this.brushBitmap.isRecycled() || this.brushRect == null || p == null) {
            return;
        }
        RectF rectF = this.brushBounds(p, 1);
        this.strokeCanvas.drawBitmap(this.brushBitmap, this.brushRect, rectF, this.paint);
        this.invalidate();
        this.lastPoint = p;
    }

    private RectF brushBounds(StrokePoint p, float scale) {
        // A square with side width * scale centred on the point.
        float halfWidth = p.width / 2.0f * scale;
        float left = p.x - halfWidth;
        float right = p.x + halfWidth;
        float top = p.y - halfWidth;
        float bottom = p.y + halfWidth;
        return new RectF(left, top, right, bottom);
    }

    protected float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Example for 40: speedLimit 30, maxWidth 40, minWidth about 13.3 and maxDelta about 5.7. The
     * container's smallest value, 20, still gives speedLimit 15.
     */
    public void setSeize(int seize) {
        this.seize = seize;
        this.speedLimit = this.seize * 3 / 4;
        this.maxDelta = this.seize * 0.1428571428571429f;
        this.maxWidth = this.seize * 1;
        this.minWidth = this.seize * 0.3333333333333333f;
    }

    /**
     * Recycles both bitmaps and drops pending what 0 and what 1 messages. drawPoint stays idle
     * until refreshBrush loads a new brush.
     */
    public void release() {
        HandWriteUtils.recycleBitmap(this.strokeBitmap);
        HandWriteUtils.recycleBitmap(this.brushBitmap);
        this.strokeCanvas = null;
        this.handler.removeMessages(0);
        this.handler.removeMessages(1);
    }

    /**
     * Callback taking a rendered bitmap and the stroke point lists; the container registers one
     * through setOnDrawFinishListener.
     */
    public interface DrawFinishListener {
        void onDrawFinish(Bitmap bmp, List<List<StrokePoint>> strokes);
    }

}
