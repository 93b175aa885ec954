/*
 * Collects finger strokes as timed points and paints them with a bitmap brush whose stamp shrinks
 * as the finger moves faster. Touch events build the current stroke inside strokes, and each
 * change is copied into a message for handler. drawLatestPoints, drawStrokeTail, limitWidthChange
 * and drawSegment stamp the brush along straight or quadratic pieces into a screen-sized bitmap,
 * which onDraw shows. getCroppedBitmap later redraws every stored stroke at layerScale into three
 * layered canvases, merges them and crops the result to the inked pixels. renderingLayers,
 * lastPoint and speed are state shared across these paths, and init must finish before any
 * drawing.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ChatViewWriteOverlayInput1 extends View {
    /**
     * Passed to setSeize during init, so the pen starts with a 40 px maximum width, a speed
     * threshold of 30 and a minimum width of about 13.3 px.
     */
    private static final int DEFAULT_BUSH_WIDTH = 40;
    /**
     * True only while renderStrokes runs. It sends drawBrushStamp to the three layer canvases and
     * makes drawSegment step by layerScale instead of one pixel.
     */
    private boolean renderingLayers;
    private Canvas strokeCanvas;
    private Paint strokePaint;
    /**
     * Holds every stroke since construction; each ACTION_DOWN appends a new list. renderStrokes
     * scales these same point objects in place.
     */
    List<List<StrokePoint>> strokes = new ArrayList<List<StrokePoint>>();
    private ArrayList<StrokePoint> currentStroke;
    private int speedThreshold;// 最大速度 单位是笔头宽度每秒
    private StrokePoint lastPoint;// 上一个点
    private float maxPenWidth;// 笔头最大宽度值
    private float minPenWidth;// 笔头最小宽度值
    /**
     * Holds the time of the most recently kept point, not only the stroke start. addStrokePoint
     * resets it, so computeWidth sees the milliseconds since the previous point.
     */
    private long strokeStartTime;
    /**
     * Upper bound on how far limitWidthChange lets the width move between adjacent points; it is
     * one seventh of seize.
     */
    private float widthChangeLimit;
    /**
     * Width of the scaled brush bitmap in pixels. computeWidth divides by it, so speed is measured
     * in brush widths per second.
     */
    private int brushWidth;
    private Bitmap brushBitmap;
    private Bitmap strokeBitmap;
    /**
     * Display size in pixels, not the view's laid-out size. Both the main bitmap and the layer
     * bitmaps are sized from it.
     */
    private int viewWidth;
    private int viewHeight;
    private Rect brushRect;
    /**
     * Delayed message 0 is queued by finishStroke and removed by every touch event. Message 1
     * carries a copy of the current stroke.
     */
    protected Handler handler = new OverlayInput1Handler(this);
    /**
     * A left or top of 0 means unset to expandDirtyRect. renderStrokes subtracts left from every
     * x.
     */
    Rect dirtyRect = new Rect();// range for the whole drawing
    float lastX;
    float lastY;
    /**
     * Speed from the most recent computeWidth call. limitWidthChange reads it later to size its
     * clamp.
     */
    private float speed;

    public ChatViewWriteOverlayInput1(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

    public ChatViewWriteOverlayInput1(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs the paint, then the screen size and pen widths, then the bitmaps. initBitmaps needs
     * viewWidth and viewHeight set, and Bitmap.createBitmap throws on a zero width or height.
     */
    private void init() {
        initPaint();
        initScreenSize();// must run before init bitmaps
        initBitmaps();
    }

    private void initPaint() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // The same alpha-200 paint stamps the brush and also blits strokeBitmap in onDraw, so the
        // alpha applies at both steps.
        strokePaint.setAlpha(200);
    }

    final void initBitmaps() {
        strokeBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        strokeCanvas = new Canvas(strokeBitmap);
        // Turns on anti-aliasing and bitmap filtering for every draw on this canvas, whatever
        // flags the paint itself carries.
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        strokeCanvas.setDrawFilter(pfd);
        strokeCanvas.drawColor(Color.TRANSPARENT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the drawable's size without allocating pixels. The brush is a
        // quarter of that size each way, so 200x160 gives a 50x40 brush.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.im_chat_doodle_icon_node, options);
        brushWidth = options.outWidth / 4;
        int brushHeight = options.outHeight / 4;
        // Source rectangle covering the whole scaled brush; every stamp copies all of it into the
        // stamp bounds.
        brushRect = new Rect(0, 0, brushWidth, brushHeight);
        brushBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.im_chat_doodle_icon_node), brushWidth, brushHeight, true);
        invalidate();
    }

    private void initScreenSize() {
        // Sizes come from the display metrics, so the bitmap covers the full screen even when the
        // view is smaller.
        viewWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        viewHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        setSeize(DEFAULT_BUSH_WIDTH);
    }


    public void setOnDrawFinishListener(OnDrawFinishListener mOnHandWriteFinishListener) {
        this.drawFinishListener = mOnHandWriteFinishListener;
    }


    /**
     * Sends the whole stroke once more, flagged as last, then queues empty message 0 for one
     * second later. Any touch before then removes that message in onTouchEvent.
     */
    private void finishStroke() {
        sendDrawMessage(true, currentStroke, false);
        handler.sendEmptyMessageDelayed(0, 1000L);
    }

    /**
     * Grows dirtyRect to include the full-size stamp around point, clipping right to the view
     * width and bottom to the view height. A zero top takes the stamp's top directly. A zero left
     * with limit takes the stamp's left floored at 0; otherwise the smaller left is kept only when
     * the stamp's left is not negative. Example: an empty rect, limit true, point (100,50) and
     * width 40 give 80,30,120,70 in a large enough view. A later point (60,90) with width 40 makes
     * it 40,30,120,110.
     */
    void expandDirtyRect(final StrokePoint point, final boolean limit) {
        RectF bounds = stampBounds(point, 1.0f);
        if (!limit || dirtyRect.left != 0) {
            if (bounds.left >= 0) {
                dirtyRect.left = (int) Math.min(dirtyRect.left, bounds.left);
            }
        } else {
            dirtyRect.left = (int) Math.max(bounds.left, 0);
        }
        dirtyRect.right = (int) Math.max(dirtyRect.right, bounds.right);
        dirtyRect.right = Math.min(dirtyRect.right, getWidth());
        if (dirtyRect.top == 0) {
            dirtyRect.top = (int) bounds.top;
        } else {
            dirtyRect.top = (int) Math.min(dirtyRect.top, bounds.top);
        }
        dirtyRect.bottom = (int) Math.max(dirtyRect.bottom, bounds.bottom);
        dirtyRect.bottom = Math.min(dirtyRect.bottom, getHeight());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only shows the accumulated bitmap. Strokes are stamped into it as they arrive and are
        // not redrawn here.
        canvas.drawBitmap(strokeBitmap, 0, 0, strokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Removes any pending message 0 from finishStroke, so that delayed message only arrives
        // after a full second with no touch.
        handler.removeMessages(0);
        float x = event.getX();
        float y = event.getY();
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on ACTION_DOWN makes the framework deliver the rest of the
                // gesture; MOVE and UP return false.
                handled = startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY hold the last kept point; addStrokePoint moves them when it adds one.
                addStrokePoint(x, y, lastX, lastY);
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                break;
            default:
                break;
        }
        // After DOWN this seeds lastX and lastY for the first MOVE. MOVE leaves them to
        // addStrokePoint, so small jitter is measured from the last kept point.
        if (event.getAction() != MotionEvent.ACTION_MOVE) {
            lastX = x;
            lastY = y;
        }
        return handled;
    }

    /**
     * computeWidth(0, 0) sets speed to 0, so every stroke starts at maxPenWidth. The new list
     * joins strokes before its first point, and the message is flagged as first, not last.
     */
    private boolean startStroke(final float x, final float y) {
        float width = computeWidth(0, 0);
        StrokePoint point = new StrokePoint(x, y, width, 0);
        currentStroke = new ArrayList<StrokePoint>();
        strokes.add(currentStroke);
        currentStroke.add(point);
        strokeStartTime = System.currentTimeMillis();
        sendDrawMessage(false, currentStroke, true);
        return true;
    }

    /**
     * Copies the list, so later additions to currentStroke do not change the message's snapshot;
     * the point objects themselves are shared. what is 1, arg1 marks a stroke's last message and
     * arg2 its first.
     */
    private void sendDrawMessage(boolean isLast, ArrayList<StrokePoint> array, boolean isFirst) {
        ArrayList<StrokePoint> copyCurrentStroke = new ArrayList<StrokePoint>();
        copyCurrentStroke.addAll(array);
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = copyCurrentStroke;
        message.arg1 = isLast ? 1 : 0;
        message.arg2 = isFirst ? 1 : 0;
        handler.sendMessage(message);
    }

    private void addStrokePoint(final float x, final float y, final float preX, final float preY) {
        long time = System.currentTimeMillis();
        // Moves of one pixel or less on both axes are ignored. Because lastX, lastY and the time
        // are not updated then, slow drift adds up until it passes the threshold.
        boolean isPointMoved = Math.abs(x - preX) > 1.0f || Math.abs(y - preY) > 1.0f;
        if (!isPointMoved) return;
        float movedDistance = distance(preX, preY, x, y);
        // Milliseconds since the previous kept point, because strokeStartTime is reset below each
        // time a point is kept.
        float timeElapsed = time - strokeStartTime;
        float width = computeWidth(movedDistance, timeElapsed);
        StrokePoint newPoint = new StrokePoint(x, y, width, movedDistance);
        // 如果上一个点是变细的，而当前点要变粗，则不让变粗
        // 如果上一个点是变粗的，而当前点要变细，则不让变细
        adjustWidthTrend(width, newPoint);
        // Added only after adjustWidthTrend, which reads the three points before this one; adding
        // it first would compare the point with itself.
        this.currentStroke.add(newPoint);
        sendDrawMessage(false, currentStroke, false);
        strokeStartTime = time;// 只要产生了新点，就应该更新时间
        lastX = x;
        lastY = y;
    }

    /**
     * Needs at least three earlier points. If the last width held or rose after a fall, a new
     * width below the earliest of the three is raised to that width plus 1. If the last width fell
     * after a rise, a new width above the earliest is lowered to that width minus 1. Example:
     * widths 30, 25, 27 and a new 20 give 31; widths 20, 25, 22 and a new 30 give 19.
     */
    private void adjustWidthTrend(float width, StrokePoint point) {
        int size = currentStroke.size();
        if (size > 2) {
            float lastWidth = currentStroke.get(size - 1).width;
            float preWidth = currentStroke.get(size - 2).width;
            float pre2Width = currentStroke.get(size - 3).width;
            if (lastWidth >= preWidth) {
                if (preWidth < pre2Width && pre2Width > width) {
                    point.width = pre2Width + 1;
                }
            } else {
                if (preWidth > pre2Width && pre2Width < width) {
                    point.width = pre2Width - 1;
                }
            }
        }
    }

    /**
     * Speed is in brush widths per second: 1000 * distance / (ms * brushWidth), and zero elapsed
     * time means speed 0. Below 1 the pen uses maxPenWidth, above speedThreshold it uses
     * minPenWidth, and between them the width falls linearly. With seize 40 and a 50 px brush, 30
     * px in 50 ms is speed 12 and width about 29.9. 100 px in 20 ms is speed 100 and width about
     * 13.3.
     */
    private float computeWidth(float strokeLen, float timeElapsed) {
        if (timeElapsed == 0)
            speed = 0;
        else
            speed = 1000 * strokeLen / (timeElapsed * brushWidth);
        float width = speed < 1 ? maxPenWidth : speed > speedThreshold ? minPenWidth : maxPenWidth - (speed - 1) / (speedThreshold - 1) * (maxPenWidth - minPenWidth);
        return width;
    }

    /**
     * A one-point list gets a single stamp, which also sets lastPoint, where drawStrokeTail starts
     * its next piece. Longer lists draw only their newest piece, starting from lastPoint.
     */
    void drawLatestPoints(boolean isLast, ArrayList<StrokePoint> strokePoints) {
        int size = strokePoints.size();
        if (size == 1) {
            drawBrushStamp(strokePoints.get(0));
        } else {
            drawStrokeTail(size, isLast, strokePoints);
        }
    }

    /**
     * Clamps the width jump from preStrokePoint to strokePoint to the smaller of widthChangeLimit
     * and half the last speed (at least 1), changing strokePoint in place. Example: speed 4 and
     * seize 40 give a limit of 2, so 30 followed by 36 becomes 32. On the last point the clamp is
     * then overridden. A previous width below seize*2/3 (26 for 40) makes the end 2 px; otherwise
     * the end is one less than the previous width.
     */
    private void limitWidthChange(final StrokePoint preStrokePoint, final StrokePoint strokePoint, boolean isLast) {
        // 对变化值太大的点的宽度进行限制（参考速度）
        float widthDiff = strokePoint.width - preStrokePoint.width;
        float threshold = Math.max(speed / 2, 1);
        float maxThreshold = Math.min(widthChangeLimit, threshold);
        if (widthDiff > maxThreshold) {
            // 比上一个点的宽度大这么多就截掉
            strokePoint.width = preStrokePoint.width + maxThreshold;
        } else if (widthDiff < -maxThreshold) {
            // 比上一个点的宽度小这么多就截掉
            strokePoint.width = preStrokePoint.width - maxThreshold;
        }
        if (isLast) {
            // 把最后一个点画成更细的
            if (preStrokePoint.width < seize * 2 / 3) {
                strokePoint.width = 2;
            } else {
                strokePoint.width = preStrokePoint.width - 1;
            }
        }
    }

    /**
     * lastPoint is where the previous piece ended, so the pieces join without gaps. With two
     * points it draws straight to their midpoint, keeping lastPoint's width, or to the point
     * itself on the last message. With more points it draws a quadratic from lastPoint to the
     * midpoint of the two newest points, using the older one as control. On the last message it
     * draws a straight line to the final point instead.
     */
    private void drawStrokeTail(int strokeSize, boolean isLast, ArrayList<StrokePoint> strokeArray) {
        StrokePoint lastStrokePoint = strokeArray.get(strokeSize - 1);
        // Runs first because it changes lastStrokePoint's width, which the segment below uses. The
        // point object is shared with strokes, so renderStrokes later sees the clamped width too.
        limitWidthChange(lastPoint, lastStrokePoint, isLast);
        if (strokeSize == 2) {
            StrokePoint midPoint = lastStrokePoint;
            if (!isLast) {
                // 要画抛物线就需要画到最后两个点的中点
                midPoint = midpoint(lastPoint, lastStrokePoint);
                midPoint.width = lastPoint.width;
            }
            drawSegment(lastPoint, midPoint, isLast);
        } else {
            StrokePoint preStrokePoint = strokeArray.get(strokeSize - 2);
            StrokePoint end = midpoint(preStrokePoint, lastStrokePoint);
            StrokePoint middle = new StrokePoint(preStrokePoint.x, preStrokePoint.y, preStrokePoint.width, preStrokePoint.distance);
            if (isLast) {// 把递归画出及的中点到最后的点完整的画出来
                drawSegment(lastPoint, lastStrokePoint, isLast);
            } else {
                drawQuadraticSegment(lastPoint, end, middle);
            }
        }
    }

    /**
     * Samples the curve at t = 0, 0.1, ..., 1 and joins the 11 samples with 10 straight segments.
     */
    private void drawQuadraticSegment(StrokePoint lastPoint, StrokePoint end, StrokePoint middle) {
        ArrayList<StrokePoint> quadraticPoints = new ArrayList<StrokePoint>();
        for (int i = 0; i < 11; i++) {
            quadraticPoints.add(quadraticPoint(lastPoint, end, middle, 10, i));
        }
        for (int i = 1; i < quadraticPoints.size(); i++) {
            drawSegment(quadraticPoints.get(i - 1), quadraticPoints.get(i), false);
        }
    }

    /**
     * Averages position and width; distance is set to 0.
     */
    private StrokePoint midpoint(StrokePoint preStrokePoint, StrokePoint point) {
        return new StrokePoint((preStrokePoint.x + point.x) / 2, (preStrokePoint.y + point.y) / 2, (preStrokePoint.width + point.width) / 2, 0);
    }

    /**
     * Stamps the brush at evenly spaced points, both ends included, with the width interpolated
     * linearly. The count is the longer axis span divided by the step: 1 px normally, or
     * layerScale while the layers render. It is at least 3, so the divisor numPoints - 1 is never
     * zero. Example: a 30 by 10 px move gives 30 stamps, and in layer mode roughly 200. A
     * zero-length segment draws nothing.
     */
    private void drawSegment(StrokePoint preStrokePoint, StrokePoint point, boolean isLast) {
        float xStep = point.x - preStrokePoint.x;
        float yStep = point.y - preStrokePoint.y;
        if (xStep == 0 && yStep == 0) {
            return;
        }
        float widthStep = (point.width - preStrokePoint.width);
        int numPoints = Math.max(3, (int) (Math.max(Math.abs(xStep), Math.abs(yStep)) / (renderingLayers ? 1 * layerScale : 1f)));
        for (int i = 0; i < numPoints; i++) {
            float x = preStrokePoint.x + (i * xStep / (numPoints - 1));
            float y = preStrokePoint.y + (i * yStep / (numPoints - 1));
            float width = preStrokePoint.width + (i * widthStep / (numPoints - 1));
            drawBrushStamp(new StrokePoint(x, y, width, 0));
        }
    }

    /**
     * Position follows the quadratic Bezier from preStrokePoint to point, with middle as control.
     * Width uses the weights (1-t), (1-t)t and t², which also sum to 1, so it runs from the start
     * width at t=0 to the end width at t=1. At t=0.5 it is half the start plus a quarter each of
     * the control and the end.
     */
    private StrokePoint quadraticPoint(StrokePoint preStrokePoint, StrokePoint point, StrokePoint middle, int numPoints, int i) {
        float t = (float) i / numPoints;
        float Dx = (1 - t) * (1 - t) * preStrokePoint.x + 2 * t * (1 - t) * middle.x + t * t * point.x;
        float Dy = (1 - t) * (1 - t) * preStrokePoint.y + 2 * t * (1 - t) * middle.y + t * t * point.y;
        float Dwidth = (1 - t) * preStrokePoint.width + (1 - t) * t * middle.width + t * t * point.width;
        return new StrokePoint(Dx, Dy, Dwidth, 0);
    }

    /**
     * Returns without drawing when the brush is missing or recycled. In layer mode the stamp goes
     * to all three layer canvases at 100%, 80% and 60% of its width, so the centre of a line is
     * covered by every layer. Otherwise it goes to strokeCanvas and invalidates the view. In both
     * modes lastPoint moves to this point.
     */
    private void drawBrushStamp(StrokePoint point) {
        if (brushBitmap == null || brushBitmap.isRecycled() || brushRect == null || point == null)
            return;
        if (renderingLayers) {
            RectF outerBounds = stampBounds(point, 1.0f);
            outerLayerCanvas.drawBitmap(brushBitmap, brushRect, outerBounds, outerLayerPaint);
            RectF midBounds = stampBounds(point, 0.80f);
            midLayerCanvas.drawBitmap(brushBitmap, brushRect, midBounds, midLayerPaint);
            RectF innerBounds = stampBounds(point, 0.60f);
            innerLayerCanvas.drawBitmap(brushBitmap, brushRect, innerBounds, innerLayerPaint);
        } else {
            RectF outerBounds = stampBounds(point, 1.0f);
            strokeCanvas.drawBitmap(brushBitmap, brushRect, outerBounds, strokePaint);
            invalidate();
        }
        lastPoint = point;
    }

    /**
     * Builds a square of side width*ratio centred on the point. For example, width 40 at (100,50)
     * with ratio 1 gives 80,30,120,70.
     */
    private RectF stampBounds(StrokePoint point, float ratio) {
        float radius = point.width / 2 * ratio;
        float left = point.x - radius;
        float right = point.x + radius;
        float top = point.y - radius;
        float bottom = point.y + radius;
        return new RectF(left, top, right, bottom);
    }

    protected float distance(float x1, float y1, float x2, float y2) {
        float dx = x2 - x1;
        float dy = y2 - y1;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Derives every pen limit from one size. speedThreshold uses integer division, so 40 gives 30,
     * widths from 40 down to about 13.3, and a change limit of about 5.7. The brush bitmap is not
     * resized here.
     */
    public void setSeize(int seize) {
        this.seize = seize;
        speedThreshold = this.seize * 3 / 4;
        widthChangeLimit = this.seize * (1f / 7f);
        maxPenWidth = this.seize * 1f;
        minPenWidth = this.seize * (1f / 3f);
    }

    /**
     * Callback type that receives a finished bitmap together with the stroke lists.
     */
    public interface OnDrawFinishListener {
        void onDrawFinished(Bitmap handWriteBitmap, List<List<StrokePoint>> stokes);
    }

    OnDrawFinishListener drawFinishListener;

    int seize;
    private Bitmap innerLayerBitmap;
    private Canvas innerLayerCanvas;
    private Paint innerLayerPaint;
    private Bitmap midLayerBitmap;
    private Canvas midLayerCanvas;
    private Paint midLayerPaint;
    private Bitmap outerLayerBitmap;
    private Canvas outerLayerCanvas;
    private Paint outerLayerPaint;
    /**
     * Size factor for layered rendering, 0.15 of the screen each way. It is also the stamp spacing
     * drawSegment uses in that mode.
     */
    private float layerScale = 0.15f;

    /**
     * Renders every stroke into a bitmap at layerScale of the screen, then scans every pixel for
     * the bounds of the non-zero ones and returns a copy cropped to them, inclusive. Example: a
     * 1080x1920 screen gives 162x288, and ink in columns 10 to 40 yields a width of 31. With no
     * ink the bounds stay inverted, and the whole scaled bitmap is returned.
     */
    final Bitmap getCroppedBitmap() {
        // Set before rendering so drawBrushStamp and drawSegment use the layer canvases and the
        // finer spacing; renderStrokes clears it at the end.
        renderingLayers = true;
        Bitmap scaledBitmap = Bitmap.createBitmap((int) (viewWidth * layerScale), (int) (viewHeight * layerScale), Bitmap.Config.ARGB_8888);
        Canvas context = new Canvas(scaledBitmap);
        renderStrokes(context, layerScale);// draw scaled bitmap use 3 layer
        strokeCanvas.setBitmap(strokeBitmap);// reset the main canvas
        int minX = viewWidth;
        int minY = viewHeight;
        int maxX = -1;
        int maxY = -1;
        int scaleBitmapWidth = scaledBitmap.getWidth();
        int scaleBitmapHeight = scaledBitmap.getHeight();
        for (int i = 0; i < scaleBitmapWidth; i++) {
            for (int j = 0; j < scaleBitmapHeight; j++) {
                // A pixel value of 0, transparent black, counts as no ink.
                if (scaledBitmap.getPixel(i, j) == 0) continue;
                // Each ink pixel updates both the minimum and maximum bounds.
                if (minX > i) minX = i;
                if (maxX < i) maxX = i;
                if (minY > j) minY = j;
                if (maxY < j) maxY = j;
            }
        }
        minY = Math.max(0, minY);
        minX = Math.max(0, minX);
        maxY = Math.min(maxY, scaledBitmap.getHeight());
        maxX = Math.min(maxX, scaledBitmap.getWidth());
        if (maxX < minX || maxY < minY) return scaledBitmap;
        Bitmap result = Bitmap.createBitmap(scaledBitmap, minX, minY, maxX - minX + 1, maxY - minY + 1);
        return result;
    }

    /**
     * Changes every stored point in place: x is shifted by dirtyRect.left, then x, y, width and
     * distance are multiplied by scale, so strokes hold scaled values afterwards. Each stroke gets
     * a stamp at its first point and a line to the first midpoint. Each further point then adds
     * one quadratic from the previous midpoint to the next midpoint, with the input point between
     * them as control.
     */
    private void renderStrokes(Canvas canvas, float scale) {
        // Layer size uses layerScale rather than scale; getCroppedBitmap passes layerScale, so the
        // two match.
        int width = (int) (viewWidth * layerScale);
        int height = (int) (viewHeight * layerScale);
        // Each layer has its own alpha (100, 140, 255), used both when stamping into it and again
        // when it is merged below.
        outerLayerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        outerLayerPaint.setAlpha(100);
        outerLayerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        outerLayerCanvas = new Canvas(outerLayerBitmap);
        midLayerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        midLayerPaint.setAlpha(140);
        midLayerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        midLayerCanvas = new Canvas(midLayerBitmap);
        innerLayerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        innerLayerPaint.setAlpha(255);
        innerLayerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        innerLayerCanvas = new Canvas(innerLayerBitmap);
        // Holds the strokes list's lock while reading and rewriting its points.
        synchronized (strokes) {
            for (List<StrokePoint> strokePoints : strokes) {
                for (int i = 0; i < strokePoints.size(); i++) {
                    StrokePoint point = strokePoints.get(i);
                    point.width = point.width * scale;
                    point.x -= dirtyRect.left;// 对x左边减去笔画最上角的值，可以画到屏幕左边去
                    point.x *= scale;
                    point.y *= scale;
                    point.distance *= scale;
                }
                int size = strokePoints.size();
                if (size == 0) continue;
                if (size == 1) {
                    drawBrushStamp(strokePoints.get(0));
                } else if (size == 2) {
                    StrokePoint lastStrokePoint = strokePoints.get(0);
                    StrokePoint midPoint = midpoint(lastStrokePoint, strokePoints.get(1));
                    drawBrushStamp(lastStrokePoint);
                    drawSegment(lastStrokePoint, midPoint, false);
                } else {
                    StrokePoint end = strokePoints.get(0);
                    StrokePoint lastStrokePoint = strokePoints.get(1);
                    StrokePoint midPoint = midpoint(end, lastStrokePoint);
                    drawBrushStamp(end);
                    drawSegment(end, midPoint, false);
                    for (int i = 2; i < size; i++) {
                        end = strokePoints.get(i);
                        StrokePoint middle = midpoint(end, lastStrokePoint);
                        StrokePoint lineStart = midPoint;
                        for (int j = 0; j < 11; j++) {
                            StrokePoint lineEnd = quadraticPoint(midPoint, middle, lastStrokePoint, 10, j);
                            drawSegment(lineStart, lineEnd, false);
                            lineStart = lineEnd;
                        }
                        lastStrokePoint = end;
                        midPoint = middle;
                    }
                }
            }
        }
        // Merges outer, then mid, then inner, so the full-opacity core lands on top.
        canvas.drawBitmap(outerLayerBitmap, 0, 0, outerLayerPaint);
        canvas.drawBitmap(midLayerBitmap, 0, 0, midLayerPaint);
        canvas.drawBitmap(innerLayerBitmap, 0, 0, innerLayerPaint);
        HandWriteUtils.recycleBitmap(outerLayerBitmap);
        HandWriteUtils.recycleBitmap(midLayerBitmap);
        HandWriteUtils.recycleBitmap(innerLayerBitmap);
        // The canvases are nulled and the flag cleared so later stamps go back to strokeCanvas.
        outerLayerCanvas = null;
        midLayerCanvas = null;
        innerLayerCanvas = null;
        renderingLayers = false;
    }
}
