/*
 * Lays out a sequence of handwritten glyph images, spaces and line breaks in rows on a view, with
 * a blinking cursor after the last item. addText checks the current row and page against the
 * cursor position and then pushes the item onto textStack. drawTexts recomputes every position
 * from the first item on each draw and leaves cursorX, cursorY and rowCount behind, so the
 * capacity checks see the layout from the most recent draw. getBitmapOnSend renders the same
 * layout off-screen and then, when there is no background image, either crops it to the used rows
 * or rebuilds a single row as one enlarged strip in getBigBitmap. A Timer toggles the cursor and
 * posts redraws until release cancels it.
 */
package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

public class ChatViewWrite extends View {
    /**
     * After starting, the blink task first runs after 100 ms and then every 1000 ms, so the cursor
     * flips once per second.
     */
    private static final long DRAW_CURSOR_DELAY = 100;
    private static final long DRAW_CURSOR_PEROID = 1000;
    private Timer cursorTimer;
    private CursorBlinkTask cursorTask;
    private Paint paint;
    /**
     * initSizes replaces this in every constructor, so these pixel values do not reach the layout.
     */
    private Rect padding = new Rect(15, 31, 15, 20);
    /**
     * Position where the next item would go. drawTexts rewrites it on every draw, so between an
     * addText and the next draw it still describes the older layout.
     */
    private float cursorX;
    private float cursorY;
    private int rowGap;
    private int lineHeight;
    private int spaceWidth;
    private int spacing;
    /**
     * Items are read by index in drawTexts and getBigBitmap; undo removes the last element.
     */
    private Stack<ChatWriteHandText> textStack;
    private Bitmap backgroundBitmap;
    private int backgroundColor = Color.WHITE;
    /**
     * Number of row breaks in the last layout pass. 0 means everything sits on the first row,
     * which getBitmapOnSend treats as the enlarge case.
     */
    private int rowCount;
    /**
     * Written by addText and by the timer thread in CursorBlinkTask, and read by drawTexts.
     */
    boolean cursorVisible;
    private int cursorColor = Color.GREEN;

    public ChatViewWrite(Context context) {
        super(context);
        this.init();
    }

    public ChatViewWrite(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public ChatViewWrite(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        this.initSizes();
        this.initPaint();
    }

    private void initSizes() {
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        this.rowGap = 25;
        this.spacing = 5;
        // All sizes come from the screen width, not the view width. Example, width 1080:
        // lineHeight 154, spaceWidth 90, spacing 7, rowGap 28, and padding of 22 left and right
        // and 30 top and bottom.
        this.lineHeight = width / 7;
        this.spaceWidth = width / 12;
        this.spacing = this.spaceWidth / 12;
        this.rowGap = this.spacing * 4;
        this.padding = new Rect(width / 48, width / 36, width / 48, width / 36);
        this.cursorX = this.padding.left;
        this.cursorY = this.padding.top;
    }

    private void initPaint() {
        this.paint = new Paint();
        // The stroke style, round join and round cap shape the cursor line. The same paint also
        // draws the glyph bitmaps in drawTexts.
        this.paint.setColor(this.backgroundColor);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setStyle(Style.STROKE);
        this.paint.setStrokeJoin(Join.ROUND);
        this.paint.setStrokeCap(Cap.ROUND);

        this.textStack = new Stack<ChatWriteHandText>();
    }

    /**
     * A TimerTask runs on the Timer's own thread, so the blink toggles cursorVisible off the UI
     * thread and relies on postInvalidate for the redraw.
     */
    private void startCursorTimer() {
        this.cursorVisible = false;
        this.cursorTimer = new Timer();
        this.cursorTask = new CursorBlinkTask();
        this.cursorTimer.schedule(this.cursorTask, DRAW_CURSOR_DELAY, DRAW_CURSOR_PEROID);
    }

    public void startCursorBlink() {
        // Only one timer is started at a time. release sets it back to null so a later call can
        // start a new one.
        if (this.cursorTimer == null) {
            this.startCursorTimer();
        }
    }

    /**
     * Returns false only when the item cannot fit. ENTER is refused whenever the page is full.
     * TEXT and SKIP are refused only when both the row and the page are full, because with room
     * left on the page drawTexts wraps them to a new row. A null item is ignored but still reports
     * true. The checks use cursorX and cursorY from the last draw.
     */
    public boolean addText(ChatWriteHandText text) {
        boolean pageFull = false;
        if (text != null) {
            switch (text.getType()) {
                case ENTER: // 换行
                    pageFull = this.isPageFull();
                    if (pageFull) {
                        return false;
                    }
                    break;
                case TEXT: // 纯文字
                    boolean rowFull = this.isRowFull(text.getImage().getWidth());
                    pageFull = this.isPageFull();
                    if (rowFull && pageFull) {
                        return false;
                    }
                    break;
                case SKIP:
                    rowFull = this.isRowFull(this.spaceWidth);
                    pageFull = this.isPageFull();
                    if (rowFull && pageFull) {
                        return false;
                    }
                    // Makes the cursor show at once after a space instead of waiting for the next
                    // blink.
                    this.cursorVisible = true;
                    break;
                default:
                    break;
            }
            // Accepted items include ones that overflow the row; the redraw moves them to the next
            // row.
            this.textStack.add(text);
            this.invalidateWithTag("addText");
        }
        return true;
    }

    /**
     * 本行最大宽度是否已满
     */
    private boolean isRowFull(int writeWidth) {
        // Example: view width 1080, cursorX 900, right padding 22 and spacing 7. A 120 px glyph
        // gives 1049, which still fits. A 160 px glyph gives 1089, so the row is full.
        return this.cursorX + writeWidth + this.padding.right + this.spacing >= this.getWidth();
    }

    /**
     * 整个画板最大高度是否已满
     */
    private boolean isPageFull() {
        // Requires room for two more lines below cursorY. Example: top 30, lineHeight 154, rowGap
        // 28, view height 600. At row 1 (top 212) 212 + 308 + 28 = 548, which is not full. At row
        // 2 (top 394) the sum is 730, so it is full and no further ENTER is accepted.
        return this.cursorY + (this.lineHeight * 2) + this.rowGap > this.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.drawBackground(canvas);
        this.drawTexts(canvas, true);
    }

    /**
     * 绘制背景
     */
    protected void drawBackground(Canvas canvas) {
        if (this.backgroundBitmap != null && !this.backgroundBitmap.isRecycled()) {
            // The image is centred using integer division. A background larger than the view gets
            // negative offsets and is cropped evenly on both sides.
            float left = (this.getWidth() - this.backgroundBitmap.getWidth()) / 2;
            float top = (this.getHeight() - this.backgroundBitmap.getHeight()) / 2;
            canvas.drawBitmap(this.backgroundBitmap, left, top, null);
        } else {
            canvas.drawColor(this.backgroundColor);
        }
    }

    /**
     * Lays out from scratch on every call. ENTER always starts a new row. A SKIP that does not fit
     * causes a row break instead of an advance. A TEXT item with a null image is passed over
     * without moving.
     */
    protected void drawTexts(Canvas canvas, boolean drawCursor) {
        Matrix matrix;
        Bitmap bitmap;
        int left = this.padding.left;
        int top = this.padding.top;
        int size = this.textStack.size();
        int rows = 0;
        this.cursorX = left;
        this.cursorY = top;
        ChatWriteHandText text;
        // 遍历绘制笔迹
        for (int i = 0; i < size; i++) {
            text = this.textStack.get(i);
            switch (text.getType()) {
                case ENTER:
                    rows++;
                    left = this.padding.left;
                    top = this.getRowTop(rows);
                    break;
                case TEXT:
                    matrix = new Matrix();
                    bitmap = text.getImage();
                    if (bitmap != null) {
                        // isRowFull reads cursorX, which holds the running position because it is
                        // set to left after each item.
                        if (this.isRowFull(bitmap.getWidth())) {
                            left = this.padding.left;
                            rows++;
                            top = this.getRowTop(rows);
                        }
                        // Centres the glyph vertically in the line. Example: lineHeight 154 and a
                        // glyph 100 px tall give an offset of 27. A glyph taller than lineHeight
                        // gets a negative offset and rises into the gap above.
                        matrix.postTranslate(left, top + ((this.lineHeight - bitmap.getHeight()) / 2));
                        canvas.drawBitmap(bitmap, matrix, this.paint);
                        left += bitmap.getWidth();
                        left += this.spacing;
                    }
                    break;
                case SKIP:
                    if (this.isRowFull(this.spaceWidth)) {
                        left = this.padding.left;
                        rows++;
                        top = this.getRowTop(rows);
                    } else {
                        left += this.spaceWidth;
                        left += this.spacing;
                    }
                    break;
            }
            // Must happen on every iteration so that the next isRowFull check sees where this item
            // ended.
            this.cursorX = left;
            this.cursorY = top;
        }
        // 绘制光标
        if (drawCursor && this.cursorVisible) {
            // The paint keeps cursorColor after this, including for later glyph draws.
            this.paint.setColor(this.cursorColor);
            canvas.drawLine(left, top, left, top + this.lineHeight, this.paint);
        }
        // getBitmapOnSend reads this right after its own drawTexts call to pick between cropping
        // and enlarging.
        this.rowCount = rows;
    }

    private int getRowTop(int rows) {
        // Example: rows 2, lineHeight 154, rowGap 28 and top padding 30 give 30 + 182 * 2 = 394.
        return this.padding.top + ((this.lineHeight + this.rowGap) * rows);
    }

    /**
     * Empties the content and recycles the background image, then requests a redraw. The glyph
     * images are not recycled here, and the blink timer keeps running.
     */
    public void clearAll() {
        if (this.textStack.size() > 0) {
            this.textStack.clear();
        }
        HandWriteUtils.recycleBitmap(this.backgroundBitmap);
        this.backgroundBitmap = null;
        this.invalidateWithTag("removeAllText");
    }

    /**
     * Undo for the most recent item. Returns null when there is nothing to remove; the returned
     * item's image is left intact.
     */
    public ChatWriteHandText removeLastText() {
        ChatWriteHandText text = null;
        if (this.textStack.size() > 0) {
            text = this.textStack.remove(this.textStack.size() - 1);
            this.invalidateWithTag("removeCaretText");
        }
        return text;
    }

    /**
     * Renders the whole view at its current size. With a background image, the full-size render is
     * returned. Without one, a single row (rowCount 0) goes through getBigBitmap, which also trims
     * trailing spaces and breaks from textStack; several rows are cropped to the used height. On
     * OutOfMemoryError it shows a toast and returns null.
     */
    public Bitmap getBitmapOnSend() {
        Bitmap bitmap;
        try {
            int width = this.getWidth();
            int height = this.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawColor(ChatViewWrite.this.backgroundColor);
            this.drawBackground(canvas);
            if (this.textStack.size() > 0) {
                this.drawTexts(canvas, false);
            }

            if (this.backgroundBitmap == null || this.backgroundBitmap.isRecycled()) {
                if (this.rowCount == 0) {
                    bitmap = this.getBigBitmap();
                } else {
                    // Example: last row top 212, lineHeight 154, rowGap 28 give a crop height of
                    // 394, unless the rendered bitmap is shorter.
                    height = (int) Math.min(bitmap.getHeight(), this.cursorY + this.lineHeight + this.rowGap);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            bitmap = null;
            HandWriteUtils.showToast(this.getContext(),R.string.im_chat_hand_write_low_memory_send);

        }
        return bitmap;
    }

    /**
     * 获取大图
     */
    private Bitmap getBigBitmap() {
        // 删除末尾的非文字项（空格、换行）
        int i = this.textStack.size() - 1;
        // Removes the trailing non-TEXT items from textStack itself, so sending also changes the
        // view's content.
        while (i >= 0) {
            if (this.textStack.get(i).getType() == HandTextType.TEXT) {
                break;
            }
            this.textStack.remove(i);
            i--;
        }
        // 计算需要容器容纳的总宽度，取要缩小的比例
        int totalWidth = 0;
        int maxHeight = 0;
        for (ChatWriteHandText item : this.textStack) {
            int width;
            if (item.getType() == HandTextType.TEXT) {
                width = item.getImage().getWidth();
                maxHeight = Math.max(maxHeight, item.getImage().getHeight());
            } else {
                width = this.spaceWidth;
            }
            // Adds one spacing between neighbouring items. Example: glyphs of 100 and 120 px and
            // then a space of 90, with spacing 7, give 100 + 7 + 120 + 7 + 90 = 324.
            totalWidth = totalWidth == 0 ? width : totalWidth + this.spacing + width;
        }
        int canvasWidth = this.getResources().getDisplayMetrics().widthPixels - (this.spacing * 2);
        int canvasHeight = canvasWidth;
        // Scales the row to fill the screen width minus two spacings. Example: 1080 - 14 = 1066
        // and 1066 / 324 gives about 3.29. A tallest glyph of 100 px then scales to 329, which is
        // below 1066, so canvasHeight becomes 329. A taller result would shrink the ratio so the
        // tallest glyph fits a square height.
        float ratio = canvasWidth / (totalWidth * 1f);

        int t = (int) (maxHeight * ratio);
        if (t > canvasHeight) {
            ratio = canvasHeight / (maxHeight * 1f);
        } else {
            canvasHeight = t;
        }

        // 重新计算这个缩放后的大小
        canvasWidth = this.getResources().getDisplayMetrics().widthPixels;
        // Half of the scaled gap goes before and half after each item. Example: 7 * 3.29 gives 23,
        // so each side gets 11.
        int gap = (int) (this.spacing * ratio);
        // 画背景
        Bitmap bitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(this.getResources(), R.drawable.im_chat_doodle_icon_node, options);

        // The first decode read only the icon's bounds. The brush is that icon at a quarter of its
        // decoded width and height.
        int width = options.outWidth / 4;
        int height = options.outHeight / 4;
        Rect r = new Rect(0, 0, width, height);
        Bitmap brush = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.im_chat_doodle_icon_node), width, height, true);

        totalWidth = gap / 2;
        for (ChatWriteHandText itemModel : this.textStack) {
            Rect targetRect = new Rect();
            targetRect.left = totalWidth;
            targetRect.top = 0;
            targetRect.bottom = canvasHeight;
            if (itemModel.getType() == HandTextType.TEXT) {
                targetRect.right = totalWidth + (int) (itemModel.getImage().getWidth() * ratio);
            } else {
                targetRect.right = totalWidth + (int) (this.spaceWidth * ratio);
            }
            // Each item gets a slot as tall as the whole canvas and as wide as its scaled width.
            // The rect is stored on the item before it draws its strokes.
            itemModel.setClipRect(targetRect);
            itemModel.drawStrokes(canvas, brush, r, paint);
            totalWidth = targetRect.right + (gap / 2);
        }
        // Only the temporary brush is recycled; the caller owns the returned bitmap.
        brush.recycle();
        return bitmap;
    }

    /**
     * Recycles the background and every glyph image, clears the content, resets the cursor to the
     * top-left padding and cancels the blink timer. Unlike clearAll it does not request a redraw.
     */
    public void release() {
        HandWriteUtils.recycleBitmap(this.backgroundBitmap);
        this.backgroundBitmap = null;
        this.cursorX = this.padding.left;
        this.cursorY = this.padding.top;
        Bitmap bitmap;
        for (ChatWriteHandText text : this.textStack) {
            bitmap = text.getImage();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        this.textStack.clear();
        if (this.cursorTimer != null) {
            this.cursorTimer.cancel();
            this.cursorTimer = null;
        }
        this.cursorTask = null;
    }

    public void setBgBitmap(Bitmap bmp) {
        if (bmp != null) {
            // A null argument is ignored. A previous background is replaced without being recycled
            // here.
            this.backgroundBitmap = bmp;
            this.invalidateWithTag("setBgBitmap");
        }
    }

    private void invalidateWithTag(String tag) {
        // postInvalidate may be called from any thread, which the timer task needs.
        this.postInvalidate();
    }

    /**
     * Spaces and line breaks alone do not count as content. At least one TEXT item, or any
     * non-null background reference, does.
     */
    public boolean hasContent() {
        boolean isNullContent = true;
        for (ChatWriteHandText text : this.textStack) {
            if (text.getType() == HandTextType.TEXT) {
                isNullContent = false;
                break;
            }
        }
        if (isNullContent && this.backgroundBitmap != null) {
            isNullContent = false;
        }
        return !isNullContent;
    }

    public void saveState(Bundle outState) {
        if (outState != null) {
            // The items are written as Parcelables, so a bundle without STACKS means the content
            // was empty. The row count and cursor position are always written.
            if (!this.textStack.isEmpty()) {
                ArrayList<Parcelable> stacks = new ArrayList<Parcelable>();
                stacks.addAll(this.textStack);
                outState.putParcelableArrayList("STACKS", stacks);
            }
            outState.putInt("ROW", this.rowCount);
            outState.putFloat("TOP", this.cursorY);
            outState.putFloat("LEFT", this.cursorX);
        }
    }

    /**
     * Content is replaced only when STACKS is present. The restored cursor values hold only until
     * the next draw recomputes them from the items.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("ROW")) {
                this.rowCount = savedInstanceState.getInt("ROW");
                this.cursorX = savedInstanceState.getFloat("LEFT");
                this.cursorY = savedInstanceState.getFloat("TOP");
            }
            if (savedInstanceState.containsKey("STACKS")) {
                this.textStack.clear();
                ArrayList<Parcelable> stacks = savedInstanceState.getParcelableArrayList("STACKS");
                this.textStack.addAll((List) stacks);
            }
        }
    }

    /**
     * Each tick flips cursorVisible and posts a redraw from the Timer thread.
     */
    class CursorBlinkTask extends TimerTask {
        @Override
        public void run() {
            if (ChatViewWrite.this.cursorVisible) {
                ChatViewWrite.this.cursorVisible = false;
            } else {
                ChatViewWrite.this.cursorVisible = true;
            }
            ChatViewWrite.this.invalidateWithTag("mDrawCursorTimer");
        }
    }
}
