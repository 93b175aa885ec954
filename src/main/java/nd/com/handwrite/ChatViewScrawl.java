package nd.com.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 涂鸦画板：在可选的背景图上用当前颜色与粗细画线，橡皮擦模式下擦掉画过的线。
 * 笔迹画在与视图同尺寸的一层位图上，发送时与背景合成一张图
 */
public class ChatViewScrawl extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path path = new Path();
    private Bitmap layer;
    private Canvas layerCanvas;
    private Bitmap background;
    private Bitmap saved;
    private int color = Color.BLACK;
    private int size = 8;
    private boolean eraser;
    private boolean drawn;
    private float lastX, lastY;

    public ChatViewScrawl(Context context) {
        this(context, null);
    }

    public ChatViewScrawl(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setCurrentColor(int color) {
        this.color = color;
    }

    public void setCurrentSize(int size) {
        this.size = size;
    }

    /**
     * 1 为橡皮擦，0 为画笔
     */
    public void setEraserModule(int module) {
        eraser = module == 1;
    }

    public void setBgBitmap(Bitmap bitmap) {
        background = bitmap;
        invalidate();
    }

    /**
     * 恢复之前保存的笔迹（视图尺寸确定后画到笔迹层上）
     */
    public void setSavedBitmap(Bitmap bitmap) {
        saved = bitmap;
        if (layerCanvas != null && bitmap != null) {
            layerCanvas.drawBitmap(bitmap, 0, 0, null);
            drawn = true;
            saved = null;
        }
        invalidate();
    }

    /** 显示时确保笔迹层已建好 */
    public void onShow() {
        ensureLayer();
        invalidate();
    }

    /** 清除笔迹与背景 */
    public void clear() {
        background = null;
        reset();
    }

    /** 清除笔迹，保留背景 */
    public void reset() {
        if (layer != null) {
            layer.eraseColor(Color.TRANSPARENT);
        }
        drawn = false;
        invalidate();
    }

    public boolean hasContent() {
        return drawn || background != null;
    }

    /**
     * 背景与笔迹合成的图；没有内容时为 null
     */
    public Bitmap getBitmapOnSend() {
        if (!hasContent() || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        drawBackground(canvas);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
        return out;
    }

    private void ensureLayer() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (layer == null || layer.getWidth() != getWidth() || layer.getHeight() != getHeight()) {
            Bitmap old = layer;
            layer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(layer);
            if (old != null) {
                layerCanvas.drawBitmap(old, 0, 0, null);
            }
            if (saved != null) {
                layerCanvas.drawBitmap(saved, 0, 0, null);
                drawn = true;
                saved = null;
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        ensureLayer();
    }

    private void drawBackground(Canvas canvas) {
        if (background != null && !background.isRecycled()) {
            float scale = Math.min((float) getWidth() / background.getWidth(), (float) getHeight() / background.getHeight());
            int w = Math.round(background.getWidth() * scale);
            int h = Math.round(background.getHeight() * scale);
            int left = (getWidth() - w) / 2;
            int top = (getHeight() - h) / 2;
            canvas.drawBitmap(background, null, new Rect(left, top, left + w, top + h), null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, null);
        }
    }

    private void applyPaint() {
        paint.setStrokeWidth(eraser ? size * 2 : size);
        if (eraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setXfermode(null);
            paint.setColor(color);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureLayer();
        if (layerCanvas == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                applyPaint();
                layerCanvas.drawPoint(x, y, paint);
                if (!eraser) {
                    drawn = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                layerCanvas.drawPath(path, paint);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                layerCanvas.drawPath(path, paint);
                path.reset();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }
}
