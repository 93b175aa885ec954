/*
 * Draws an animated ripple: a source bitmap tiled leftward from a central gap, and its 180-degree
 * rotation tiled rightward, with a growing slice on each side of the gap. startAnimation runs a
 * worker thread that posts a message to ViewHandler every 100 ms. The handler calls update or
 * updateWithVoiceLevel on the thread that created the view. These go through setMode, which
 * advances offset and waveCount, fills the row out to the view edges while edgeReached is false,
 * and invalidates. onDraw then picks drawWaves, or the level-scaled drawWaveFrame, by waveType,
 * while onMeasure feeds rescaleBitmaps and computeMaxOffset, which bound offset and waveCount.
 */
package com.nd.android.weiboui.widget.recorder;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboLogger;
import com.nd.android.weiboui.utils.common.BitmapSaver;

import java.lang.ref.WeakReference;

public class CirculateBackgroundView extends View {
    private int viewWidth;                        // 视图宽度
    private int viewHeight;                       // 视图高度
    private int sourceWidth;                // 图像原始宽度
    private int sourceHeight;               // 图像原始高度
    private int maxOffset;                        // 循环移动的最大偏移量
    private int maxCount;                         // 该偏移量下,水波的最大个数
    /**
     * Width of the slice growing out of each side of the gap; it starts at 1 and restarts at 1
     * each time it passes maxOffset.
     */
    private int offset = 1;                       // 波纹偏移
    /**
     * Read position inside the bitmap when the bitmap is wider than half the view; it advances
     * only in that case and wraps by sourceWidth.
     */
    private int offsetInSource = offset;          // 图像的偏移
    private int waveCount = 0;                    // 水波个数
    private boolean edgeReached = false;          // 是否满屏
    private boolean running = false;              // 是否处于动画状态
    private boolean clearCanvas = false;          // 是否擦除画布

    private int topOffset;                        // 顶部边界
    private int gapWidth;                         // 两边间隔宽度
    private int mode = TYPE_PROGRESSING;          // 绘制模式
    private Bitmap sliceBitmap;                   // 切片图片
    private Bitmap sourceBitmap;                  // 源图像
    private Bitmap reverseBitmap;                 // 反转图像
    private int speed = (int) (15 * 1.0f);        // 移动速度,每次移动距离
    /**
     * Created during construction, so it handles messages on the looper of the thread that builds
     * the view, and it holds the view only weakly.
     */
    private ViewHandler handler = new ViewHandler(this);
    public AnimationObserver animationObserver;   // 动画监听器
    public AnimationClickListener animationClickListener;
    public VoiceLevelProvider voiceLevelListener; // 音量大小提供

    public static final int TYPE_PROGRESSING = 0; // 绘制进行中
    public static final int TYPE_END = 1;         // 绘制结束

    public static final int TYPE_WAVE = 10;               //水波纹类型
    public static final int TYPE_WAVE_FRAME = 11;         //水波纹框形状类型
    public static final int TYPE_VOICE_RECOGLIZING = 12;  //语音识别中类型
    public int waveType = TYPE_WAVE;
    private int level = 1;

    private static final int MAX_VOICE_LEVEL = 7;

    /**
     * onAnimationTick receives whole seconds remaining from ViewHandler; onAnimationEnd follows
     * each what-2 message.
     */
    public static interface AnimationObserver {
        public void onAnimationTick(int remainSeconds);

        public void onAnimationEnd();
    }

    public CirculateBackgroundView(Context context) {
        this(context, null);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * 采集xml中指定的属性
     *
     * @param context
     * @param attrs
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        // Values are read before recycle; if no wb_cbv_src drawable is given, the default drawable
        // resource is decoded instead.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirculateBackgroundView);
        Drawable drawable = typedArray.getDrawable(R.styleable.CirculateBackgroundView_wb_cbv_src);
        typedArray.recycle();

        if (drawable != null) {
            sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        if (sourceBitmap == null) {
            sourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.social_weibo_voice_input_left);
        }
        // Only the raw size is taken here; scaling, the rotated copy and maxOffset wait for
        // onMeasure, when the view height is known.
        sourceWidth = sourceBitmap.getWidth();
        sourceHeight = sourceBitmap.getHeight();
    }

    /**
     * 通过资源id设置循环图像
     *
     * @param context
     * @param resId
     */
    public void setCirculateSrc(Context context, int resId) {
        // A resource that fails to decode leaves the current bitmap in place; otherwise scaling,
        // the rotated copy and the offset limits are rebuilt from the new image.
        Bitmap newBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (newBitmap != null) {
            sourceBitmap = newBitmap;
            rescaleBitmaps();
        }
    }

    /**
     * 设置左右之间的间隔距离,从图像中心计算
     *
     * @param gapWidth
     */
    public void setGapBtwLeftAndRight(final int gapWidth) {
        // The value is applied in a pre-draw pass because viewWidth is only known after measuring.
        // A new listener is registered on every call and removes itself after its first pass.
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                boolean result = true;
                if (gapWidth < 0) {
                    WeiboLogger.error("CirculateBackgroundView", "gapWidth can't be smaller than 0");
                    // Returning false cancels the current frame only once, since the listener
                    // has already been removed.
                    result = false;
                } else if (gapWidth >= viewWidth) {
                    WeiboLogger.error("CirculateBackgroundView", "gapWidth must be small than the width of this view");
                    result = false;
                } else {
                    // The limits depend on the gap, so they are recomputed for the frame that
                    // follows.
                    CirculateBackgroundView.this.gapWidth = gapWidth;
                    computeMaxOffset();
                }
                return result;
            }
        });
    }

    public void setSpeed(final int speed) {
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The check against maxOffset runs at draw time. Before the first measure
                // maxOffset is 0, so the listener stays until a measured frame decides.
                if (maxOffset > 0) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Speeds outside 1 to maxOffset-1 are ignored: with maxOffset 40, a speed of 50
                // leaves the old speed in place.
                if ((speed > 0) && (speed < maxOffset)) {
                    CirculateBackgroundView.this.speed = speed;
                    computeMaxOffset();
                }
                return true;
            }
        });
    }

    public void stop() {
        // Clearing the flag also ends the worker loop of startAnimation at its next check; the
        // what-2 message reaches the observer on the handler thread.
        running = false;
        handler.sendEmptyMessage(2);
    }

    public void startAnimation(final int durationInMilli) {
        if (durationInMilli <= 0) {
            WeiboLogger.error("CirculationBackgroundView", "动画时长必须大于0");
            return;
        }
        // Each call starts a new worker, and all workers stop on this same running flag.
        running = true;
        Thread thread = new Thread(new Runnable() {
            int elapsed;

            @Override
            public void run() {
                // Ticks every 100 ms, and elapsed grows by 100 even if the sleep is interrupted.
                // With 250 ms, the remaining values sent are 150, 50 and -50, after which 300 >=
                // 250 ends the loop.
                while ((elapsed < durationInMilli) && running) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    elapsed += 100;
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = durationInMilli - elapsed;
                    handler.sendMessage(message);
                }
                // Reached on timeout or after stop; the what-2 message triggers onAnimationEnd.
                running = false;
                handler.sendEmptyMessage(2);
            }
        });
        thread.start();
    }

    /**
     * 使用当前水波纹形态和状态
     */
    public void update() {
        // Each call moves the ripple one speed step and redraws without clearing.
        setMode(CirculateBackgroundView.TYPE_PROGRESSING, false);
    }

    /**
     * 使用当前水波纹形态和状态
     */
    public void updateWithVoiceLevel(int voiceLevel) {
        setModeAndLevel(CirculateBackgroundView.TYPE_PROGRESSING, voiceLevel, false);
    }

    /**
     * 刷新动画界面的方法
     *
     * @param mode       绘制的模式,分成两种: 绘制进行中模式{@link #TYPE_PROGRESSING} 和 绘制结束模式{@link #TYPE_END}
     * @param clearCanvas 是否清除画布
     */
    public void setMode(int mode, boolean clearCanvas) {
        this.mode = mode;
        this.clearCanvas = clearCanvas;
        advanceOffset();
        // While edgeReached is false, a progressing update jumps the row straight to full width
        // instead of growing tile by tile; a clearing draw resets edgeReached, so the next update
        // refills.
        if ((this.mode == TYPE_PROGRESSING) && !edgeReached) {
            fillToEdge();
        }
        invalidate();
    }

    /**
     * 刷新动画界面的方法
     *
     * @param mode       绘制的模式,分成两种: 绘制进行中模式{@link #TYPE_PROGRESSING} 和 绘制结束模式{@link #TYPE_END}
     * @param level      声音等级，最大7级
     * @param clearCanvas 是否清除画布
     */
    public void setModeAndLevel(int mode, int level, boolean clearCanvas) {
        // Out-of-range levels fall to the maximum, not the nearest bound: 0 and 9 both become 7.
        this.level = (level < 1 || level > MAX_VOICE_LEVEL) ? MAX_VOICE_LEVEL : level;
        setMode(mode, clearCanvas);
    }

    /**
     * 设置动画监听器
     *
     * @param observer
     */
    public void setAnimationObserver(AnimationObserver observer) {
        this.animationObserver = observer;
    }

    /**
     * 设置水波形状
     */
    public void setWaveType(int waveType) {
        this.waveType = waveType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (waveType) {
            case TYPE_WAVE:
                drawWaves(canvas, sourceBitmap, reverseBitmap);
                break;
            case TYPE_WAVE_FRAME:
                drawWaveFrame(canvas);
                break;
            // This type draws nothing.
            case TYPE_VOICE_RECOGLIZING:
                //语音识别中类型
                break;
            default:
                drawWaves(canvas, sourceBitmap, reverseBitmap);
                break;
        }
    }

    private void drawWaves(Canvas canvas, Bitmap tempSourceBitmap, Bitmap tempSourceBitmapReverse) {
        final int tempSourceHeight = tempSourceBitmap.getHeight();
        // Centers vertically using the height of the bitmap actually passed in, so the shorter
        // level-scaled copies stay centered too.
        final int tempYOffset = getMeasuredHeight() / 2 - tempSourceHeight / 2;

        // A clearing pass resets offset, waveCount and edgeReached, and wipes the canvas with a
        // CLEAR paint, drawing no ripple in this frame.
        if (clearCanvas) {
            edgeReached = false;
            waveCount = 0;
            offset = 1;
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
            return;
        }
        //图形绘制的左边界
        final int newLeftAnchor = viewWidth / 2 - gapWidth / 2 - offset;
        //图形绘制的右边界
        final int newRightAnchor = viewWidth / 2 + gapWidth / 2;
        // In end mode the row counts as full once its right edge would pass the view width; that
        // edge is the gap half plus offset plus waveCount tiles.
        if (mode == TYPE_END) {
            // 计算是否满屏
            if ((newRightAnchor + offset + waveCount * sourceWidth) > viewWidth) {
                edgeReached = true;
            }
        }
        // 图像被拉伸
        {
            // The stretched branch applies when one bitmap is wider than the space on a side; the
            // bitmap then scrolls through a window of widthOfHalf pixels, driven by
            // offsetInSource.
            final int widthOfHalf = viewWidth / 2 - gapWidth / 2;
            if (sourceWidth > widthOfHalf) {
                if (offsetInSource <= widthOfHalf) {
                    sliceBitmap = Bitmap.createBitmap(tempSourceBitmap, 0, 0, offset, tempSourceHeight);
                    canvas.drawBitmap(sliceBitmap, widthOfHalf - offset, tempYOffset, null);
                } else if (widthOfHalf < offsetInSource && offsetInSource <= sourceWidth) {
                    sliceBitmap = Bitmap.createBitmap(tempSourceBitmap, offsetInSource - widthOfHalf, 0,
                            widthOfHalf, tempSourceHeight);
                    canvas.drawBitmap(sliceBitmap, 0, tempYOffset, null);
                } else if (sourceWidth < offsetInSource && offsetInSource < sourceWidth + widthOfHalf) {
                    sliceBitmap = Bitmap.createBitmap(tempSourceBitmap, offsetInSource - widthOfHalf, 0,
                            sourceWidth - offsetInSource + widthOfHalf, tempSourceHeight);
                    canvas.drawBitmap(sliceBitmap, 0, tempYOffset, null);
                    sliceBitmap = Bitmap.createBitmap(tempSourceBitmap, 0, 0,
                            offsetInSource - sourceWidth, tempSourceHeight);
                    canvas.drawBitmap(sliceBitmap, sourceWidth - offsetInSource + widthOfHalf, tempYOffset, null);
                }
                // The right side mirrors the left from the rotated bitmap, reading from its
                // opposite end so the motion runs outward.
                if (offsetInSource <= widthOfHalf) {
                    sliceBitmap = Bitmap.createBitmap(tempSourceBitmapReverse, sourceWidth - offset, 0, offset, tempSourceHeight);
                    canvas.drawBitmap(sliceBitmap, newRightAnchor, tempYOffset, null);
                } else if (widthOfHalf < offsetInSource && offsetInSource <= sourceWidth) {
                    sliceBitmap = Bitmap.createBitmap(tempSourceBitmapReverse, sourceWidth - offsetInSource, 0,
                            widthOfHalf, tempSourceHeight);
                    canvas.drawBitmap(sliceBitmap, newRightAnchor, tempYOffset, null);
                } else if (sourceWidth < offsetInSource && offsetInSource <= sourceWidth + widthOfHalf) {
                    sliceBitmap = Bitmap.createBitmap(tempSourceBitmapReverse, sourceWidth * 2 - offsetInSource, 0,
                            offsetInSource - sourceWidth, tempSourceHeight);
                    canvas.drawBitmap(sliceBitmap, newRightAnchor, tempYOffset, null);
                    sliceBitmap = Bitmap.createBitmap(tempSourceBitmapReverse, 0, 0,
                            widthOfHalf - offsetInSource + sourceWidth, tempSourceHeight);
                    canvas.drawBitmap(sliceBitmap, newRightAnchor + offsetInSource - sourceWidth, tempYOffset, null);
                }
            }
            // 图像不被拉伸
            else {
                //成一定规模的每一个左边图像,最左边一块绘制的宽度为(newLeftAnchor-sourwWidth*x)
                int maxNumLeftWhenOut = 0;
                // Whole tiles go left of the moving slice while their start stays on screen;
                // maxNumLeftWhenOut counts how many were drawn.
                for (int i = 1; i <= waveCount; i++) {
                    if ((newLeftAnchor - sourceWidth * i) > 0) {
                        ++maxNumLeftWhenOut;
                        canvas.drawBitmap(tempSourceBitmap, newLeftAnchor - sourceWidth * i, tempYOffset, null);
                    }
                }
                //绘制第一块左边跟随移动的图像,宽度为当前偏移量
                sliceBitmap = Bitmap.createBitmap(tempSourceBitmap, 0, 0, offset, tempSourceHeight);
                canvas.drawBitmap(sliceBitmap, newLeftAnchor, tempYOffset, null);

                // Once the row is full, the tile cut by the left edge is drawn in part. With
                // newLeftAnchor 250, sourceWidth 100 and whole tiles at 150 and 50, the next tile
                // would start at -50, so its right 50 pixels are drawn at 0.
                if ((newLeftAnchor - (maxNumLeftWhenOut + 1) * sourceWidth < 0)
                        && edgeReached) {
                    final int leftestWidth = sourceWidth
                            + (newLeftAnchor - (maxNumLeftWhenOut + 1) * sourceWidth);
                    final Bitmap leftestBitmap = Bitmap.createBitmap(tempSourceBitmap, sourceWidth - leftestWidth,
                            0, leftestWidth, tempSourceHeight);
                    canvas.drawBitmap(leftestBitmap, 0, tempYOffset, null);
                    if (!leftestBitmap.isRecycled()) {
                        leftestBitmap.recycle();
                    }
                }

                //绘制右边图像
                int maxNumRightWhenOut = 0;
                // Right tiles start after the moving slice and are drawn only when they end inside
                // the view.
                for (int i = 1; i <= waveCount; i++) {
                    if ((newRightAnchor + offset + sourceWidth * (i)) <= viewWidth) {
                        ++maxNumRightWhenOut;
                        canvas.drawBitmap(tempSourceBitmapReverse, newRightAnchor + offset + sourceWidth * (i - 1), tempYOffset, null);
                    }
                }
                //绘制最右边跟线移动的图像
                sliceBitmap = Bitmap.createBitmap(tempSourceBitmapReverse, sourceWidth - offset, 0, offset, tempSourceHeight);
                canvas.drawBitmap(sliceBitmap, newRightAnchor, tempYOffset, null);

                // The same edge trim applies on the right. With viewWidth 500, newRightAnchor 260,
                // offset 10, sourceWidth 100 and tiles at 270 and 370, the next tile would end at
                // 570, so its first 30 pixels are drawn at 470.
                if ((newRightAnchor + offset + (maxNumRightWhenOut + 1) * sourceWidth > viewWidth)
                        && edgeReached) {
                    final int rightestWidth = sourceWidth
                            - (newRightAnchor + offset + (maxNumRightWhenOut + 1) * sourceWidth - viewWidth);
                    final Bitmap rightestBitmap = Bitmap.createBitmap(tempSourceBitmapReverse, 0, 0, rightestWidth, tempSourceHeight);
                    canvas.drawBitmap(rightestBitmap, viewWidth - rightestWidth, tempYOffset, null);
                    if (!rightestBitmap.isRecycled()) {
                        rightestBitmap.recycle();
                    }
                }
            }

            //是否有必要？
            if (!sliceBitmap.isRecycled() && sliceBitmap != tempSourceBitmap
                    && sliceBitmap != tempSourceBitmapReverse) {
                // Bitmap.createBitmap can return the source object itself when the region covers
                // all of it, so the slice is recycled only when it is a separate bitmap.
                sliceBitmap.recycle();
            }
        }
    }

    /**
     * 框形水波形态
     *
     * @param canvas
     */
    private void drawWaveFrame(Canvas canvas) {
        //图片缩放
        //读取水波源
        final Bitmap tempSourceBitmap = zoomBitmap(sourceBitmap);
        // Both directions are scaled by the same level, keeping the left and right sides the same
        // height.
        final Bitmap tempSourceBitmapReverse = zoomBitmap(reverseBitmap);

        // The copies keep their width, so the sourceWidth-based slicing in drawWaves still lines
        // up.
        drawWaves(canvas, tempSourceBitmap, tempSourceBitmapReverse);

        // These copies are made on every frame and freed right after drawing.
        if (!tempSourceBitmap.isRecycled()) {
            tempSourceBitmap.recycle();
        }

        if (!tempSourceBitmapReverse.isRecycled()) {
            tempSourceBitmapReverse.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure reapplies scaling and recomputes the offset limits from the new size.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        topOffset = getMeasuredHeight() / 2 - sourceHeight / 2;
        rescaleBitmaps();
    }

    /**
     * 增加每次循环移动的位移,当达到最大位移,重新开始
     */
    private void advanceOffset() {
        // With speed 15 and maxOffset 40, offset runs 1, 16, 31; then 46 exceeds the limit, so
        // offset restarts at 1 and one more whole tile is added, up to maxCount.
        offset += speed;
        // 扩展图像的偏移量
        final int widthOfHalf = viewWidth / 2 - gapWidth / 2;
        if (sourceWidth > widthOfHalf) {
            offsetInSource += speed;
            // Wrapping by sourceWidth keeps offsetInSource in the range the stretched branch of
            // drawWaves handles: with sourceWidth 300 and widthOfHalf 200, 500 becomes 200.
            if (offsetInSource >= sourceWidth + widthOfHalf) {
                offsetInSource -= sourceWidth;
            }
        }
        if (offset > maxOffset) {
            offset = 1;
            ++waveCount;
            if (waveCount > maxCount) {
                waveCount = maxCount;
            }
        }
    }

    /**
     * 不断增加偏移量,填充满屏幕,不考虑波个数
     */
    private void fillToEdge() {
        final int widthOfHalf = viewWidth / 2 - gapWidth / 2;
        // 扩展图像的偏移量
        if (sourceWidth > widthOfHalf) {
            // Moves the stretched window straight to full width: with speed 15 and widthOfHalf
            // 200, offsetInSource steps from 16 to 211.
            while (offsetInSource < widthOfHalf) {
                offsetInSource += speed;
            }
            edgeReached = true;
        } else {
            //计算是否满屏
            while (!edgeReached) {
                // The row is full when it would pass the view width; it runs from the gap edge
                // through the moving slice and waveCount tiles.
                if (((viewWidth / 2 + gapWidth / 2 + offset + waveCount * sourceWidth) > viewWidth)) {
                    edgeReached = true;
                } else {
                    final boolean atMaxCount = waveCount >= maxCount;
                    advanceOffset();
                    // Steps until full. Once all maxCount tiles are placed, a reset of the slice
                    // means the tiles reach as far as they can go.
                    if (atMaxCount && offset == 1) {
                        edgeReached = true;
                    }
                }
            }
        }
    }

    /**
     * 重新读取源数据,计算并设定原始图像信息
     */
    private void reloadSource() {
        // Called after any bitmap change, so sizes and limits follow the bitmap currently in use.
        sourceWidth = sourceBitmap.getWidth();
        sourceHeight = sourceBitmap.getHeight();
        computeMaxOffset();
    }

    /**
     * 计算最大个数,前提是最大偏移量已经设定
     */
    private void computeMaxCount() {
        // 什么条件下去判断是否需要加1？？
        maxCount = ((viewWidth / 2 - gapWidth / 2) / sourceWidth);
        // maxCount starts as the number of whole tiles that fit on one side. The local maxOffset
        // below hides the field and is the largest offset advanceOffset can reach, 1 plus a
        // multiple of speed: a field value of 100 with speed 15 gives 91.
        final int maxOffsetCount = ((maxOffset - 1) / speed);
        final int maxOffset = speed * maxOffsetCount + 1;
        // One extra tile is allowed when a cycle at that reachable offset still leaves space. With
        // viewWidth 600, gapWidth 20, sourceWidth 100 and speed 50, two tiles fit in 290 and the
        // reachable offset is 51; 300 + 51 + 10 + 200 = 561 is below 600, so maxCount becomes 3.
        if ((sourceWidth <= viewWidth / 2 - gapWidth / 2)
                && (viewWidth / 2 + maxOffset + gapWidth / 2 + maxCount
                * sourceWidth < viewWidth)) {
            ++maxCount;
        }
    }

    /**
     * 计算每次循环移动的最大位移,当前图片宽度和速度已经设定
     */
    private void computeMaxOffset() {
        final int widthOfHalf = viewWidth / 2 - gapWidth / 2;
        // The slice never outgrows the bitmap or the side it fills: sourceWidth 300 with
        // widthOfHalf 200 gives 200.
        maxOffset = sourceWidth <= widthOfHalf ? sourceWidth : widthOfHalf;
        computeMaxCount();
    }

    /**
     * 按照高度等比缩放源图像和反转图像
     */
    private void rescaleBitmaps() {
        // Only shrinks, and keeps the aspect ratio: 200 by 120 in a 60-pixel view becomes 100 by
        // 60. Before the first measure viewHeight is 0, so the bitmap is left as it is.
        if (viewHeight > 0 && sourceBitmap.getHeight() > viewHeight) {
            final int scaledWidth = (sourceBitmap.getWidth() * viewHeight) / sourceBitmap.getHeight();
            sourceBitmap = BitmapSaver.scaleBitmap(sourceBitmap, scaledWidth, viewHeight);
        }
        // The rotated copy is rebuilt on every call, so it matches the current source.
        reverseBitmap = BitmapSaver.rotateBitmap(sourceBitmap, 180);
        reloadSource();
    }

    /**
     * 切片图片缩放
     *
     * @param sourceBitmap
     * @return
     */
    private Bitmap zoomBitmap(Bitmap sourceBitmap) {
        // Scales only the height, by level out of 7, so level 3 turns 70 pixels into 30 while the
        // width is kept.
        final Bitmap toZoomBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        final int zoomedHeight = (toZoomBitmap.getHeight()) * level / MAX_VOICE_LEVEL;
        final Bitmap zoomResult = BitmapSaver.scaleBitmap(toZoomBitmap, toZoomBitmap.getWidth(), zoomedHeight);
        if (!toZoomBitmap.isRecycled()) {
            toZoomBitmap.recycle();
        }

        return zoomResult;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event is consumed; only ACTION_UP goes to the click listener, whose result
        // is returned.
        if ((animationClickListener != null) && (event.getAction() == MotionEvent.ACTION_UP)) {
            return animationClickListener.onAnimationClick(this);
        }
        return true;
    }

    public void setOnAnimationClickListener(AnimationClickListener l) {
        this.animationClickListener = l;
    }

    public void setGetVoiceLevelListener(VoiceLevelProvider listener) {
        voiceLevelListener = listener;
    }

    private static class ViewHandler extends Handler {
        private WeakReference<CirculateBackgroundView> viewRef;

        public ViewHandler(CirculateBackgroundView view) {
            this.viewRef = new WeakReference<CirculateBackgroundView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages can outlive the view; once the view is collected, they are dropped.
            CirculateBackgroundView view = viewRef.get();
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                // Frame mode asks the provider for the current level on each tick; without a
                // provider it falls back to a plain update at the stored level.
                if ((view.waveType == TYPE_WAVE_FRAME) && (view.voiceLevelListener != null)) {
                    view.updateWithVoiceLevel(view.voiceLevelListener.getVoiceLevel());
                } else {
                    view.update();
                }
                // arg1 is the remaining milliseconds, so the tick reports whole seconds left and
                // fires on every 100 ms step: 2900 reports 2. The modulo check passes only when
                // the duration is a multiple of 100.
                if ((view.animationObserver != null) && (msg.arg1 % 100 == 0)) {
                    view.animationObserver.onAnimationTick(msg.arg1 / 1000);
                }
            } else if (msg.what == 3) {//更新语音动画
                view.update();
                if ((view.animationObserver != null) && (msg.arg1 % 100 == 0)) {
                    view.animationObserver.onAnimationTick(msg.arg1 / 1000);
                }
            } else if (msg.what == 2) {
                if (view.animationObserver != null) {
                    view.animationObserver.onAnimationEnd();
                }
            }
        }
    }

    public static interface AnimationClickListener {
        /**
         * The returned value becomes the result of onTouchEvent for ACTION_UP.
         */
        boolean onAnimationClick(CirculateBackgroundView view);
    }

    public interface VoiceLevelProvider {
        /**
         * Read on each tick in frame mode and passed to setModeAndLevel, which turns values
         * outside 1 to 7 into 7.
         */
        int getVoiceLevel();
    }
}
