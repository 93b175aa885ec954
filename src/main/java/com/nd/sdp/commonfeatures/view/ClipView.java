/*
 * A view that darkens the content area below the status bar and action bar with a half-transparent
 * black overlay. It leaves a clear square in the middle, outlined in white, and crops a
 * full-screen screenshot to that square. initBg must be called first: it works out the square's
 * position from the screen and bar sizes, stores it in fields and builds the overlay as the view
 * background. getClipBitmap reuses those stored fields, so calling it before initBg makes the crop
 * size -3 and Bitmap.createBitmap throws.
 */
package com.nd.sdp.commonfeatures.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 方形裁剪框
 */
public class ClipView extends View {

    /**
     * Alpha 0x7F, about half opacity, over black.
     */
    private static final int BG_COLOR = 0x7F000000;
    /**
     * Square geometry in view coordinates, set only by initBg and read by getClipBitmap.
     */
    private int mRectSize = 0;
    private int mRectLeft = 0;
    private int mRectTop = 0;
    private int mRectRight = 0;
    private int mRectBottom = 0;

    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private int mActionBarHeight = 0;
    private int mStatusBarHeight = 0;
    /**
     * Height of the area the overlay covers: the screen height minus both bars.
     */
    private int mBitmapHeight = 0;

    public ClipView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressWarnings("deprecation")
    public void initBg(int screenWidth, int screenHeight, int actionBarHeight, int statusBarHeight) {
        mScreenWidth = screenWidth;
        mScreenHeight = screenHeight;
        mActionBarHeight = actionBarHeight;
        mStatusBarHeight = statusBarHeight;
        mBitmapHeight = mScreenHeight - mActionBarHeight - mStatusBarHeight;

        // 裁剪框边长设置为宽度的0.618倍，且不超过内容区高度
        mRectSize = Math.min((int) (mScreenWidth * 0.618), mBitmapHeight);

        // Centres the square horizontally. For example, a 1080x1920 screen with a 144 action bar
        // and a 72 status bar gives content height 1704, side 667, left 206, top 518, right 873
        // and bottom 1185.
        mRectLeft = (mScreenWidth - mRectSize) / 2;
        // The square side never exceeds the content height, so the box stays within the overlay.
        mRectTop = (mBitmapHeight - mRectSize) / 2;
        mRectRight = mRectLeft + mRectSize;
        mRectBottom = mRectTop + mRectSize;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // First stage: a bitmap filled entirely with the half-transparent black.
        Bitmap bg = Bitmap.createBitmap(mScreenWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bg);
        Rect rect = new Rect(0, 0, mScreenWidth, mBitmapHeight);
        paint.setColor(BG_COLOR);// 半透明黑色
        canvas.drawRect(rect, paint);

        Bitmap bitmapsrc = bg;
        Bitmap bitmapdst = bg;
        canvas.drawBitmap(bitmapdst, rect, rect, paint);
        canvas.saveLayer(new RectF(rect), paint, Canvas.ALL_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.restore();
        paint.reset();

        Bitmap outtputBitmap = Bitmap.createBitmap(mScreenWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
        Path path = new Path();
        Canvas cavasOutout = new Canvas(outtputBitmap);
        Drawable drawableSrc = new BitmapDrawable(bitmapsrc);
        paint.setColor(Color.WHITE);
        Rect rects = new Rect(0, 0, mScreenWidth, mBitmapHeight);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        RectF rectDst = new RectF(mRectLeft, mRectTop, mRectRight, mRectBottom);
        path.addRect(rectDst, Path.Direction.CW);
        path.close();
        // A white square is painted where the hole will be, as the destination for the layer
        // below.
        cavasOutout.drawPath(path, paint);
        // With SRC_OUT applied when the layer is restored, the overlay survives only where the
        // white square is absent, which leaves a transparent hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        drawableSrc.setBounds(0, 0, mScreenWidth, mBitmapHeight);
        cavasOutout.saveLayer(new RectF(rects), paint, Canvas.ALL_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        drawableSrc.draw(cavasOutout);
        cavasOutout.restore();
        paint.reset();
        path.reset();

        // bitmapsrc and bg are the same bitmap, and it is no longer needed once composited into
        // outtputBitmap.
        bitmapsrc.recycle();

        Bitmap outtputBitmapAll = Bitmap.createBitmap(mScreenWidth, mBitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas cavasOutoutAll = new Canvas(outtputBitmapAll);
        Drawable drawableAll = new BitmapDrawable(outtputBitmap);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);

        RectF rectAll = new RectF(0, 0, mScreenWidth, mBitmapHeight);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // Second stage: a 2px white outline one pixel outside the hole, so it sits on the hole's
        // edge rather than inside the cropped area.
        RectF rectFDst = new RectF(mRectLeft - 1, mRectTop - 1, mRectRight + 1, mRectBottom + 1);
        path.addRect(rectFDst, Path.Direction.CW);
        path.close();
        cavasOutoutAll.drawPath(path, paint);


        // DST_OVER puts the masked overlay underneath the outline already drawn, so the border
        // stays on top.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        drawableAll.setBounds(0, 0, mScreenWidth, mBitmapHeight);
        cavasOutoutAll.saveLayer(rectAll, paint, Canvas.ALL_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        drawableAll.draw(cavasOutoutAll);
        cavasOutoutAll.restore();
        paint.reset();
        path.reset();

        // The view background keeps only outtputBitmapAll, so this intermediate bitmap is
        // recycled.
        outtputBitmap.recycle();
        setBackgroundDrawable(new BitmapDrawable(outtputBitmapAll));
    }

    /**
     * 将截图中裁剪框内的区域裁剪出来，该函数处理的均以view的左上角坐标为原点
     * 
     * @param bitmap 截图
     */
    public Bitmap getClipBitmap(Bitmap bitmap) {
        // 只需要处理画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        // The screenshot includes both bars, so their heights are added to map the view's square
        // to screenshot coordinates; the extra 3px inset skips the border. With the example above,
        // the crop starts at x 209, y 737 and is 664 pixels square.
        Bitmap mEdageBitmap = Bitmap.createBitmap(bitmap, mRectLeft+3, mRectTop + mActionBarHeight + mStatusBarHeight+3,
                mRectSize - 3, mRectSize - 3);
        bitmap = mEdageBitmap;
        Bitmap bitmapdst;
        bitmapdst = Bitmap.createBitmap(mRectSize, mRectSize, Bitmap.Config.ARGB_8888);
        mEdageBitmap = null;

        Drawable drawablea = new BitmapDrawable(bitmap);
        Canvas canvas = new Canvas(bitmapdst);

        RectF rectA = new RectF(0, 0, mRectSize, mRectSize);
        RectF rectFB = new RectF(0, 0, mRectSize, mRectSize);

        Path path = new Path();
        path.addRect(rectFB, Path.Direction.CW);
        path.close();
        canvas.drawPath(path, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The 664-pixel crop is stretched to fill the 667 square, and SRC_IN keeps it only inside
        // the white square painted earlier.
        drawablea.setBounds(0, 0, mRectSize, mRectSize);
        canvas.saveLayer(rectA, paint, Canvas.ALL_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        drawablea.draw(canvas);
        canvas.restore();
        paint.reset();
        path.reset();
        return bitmapdst;
    }
}
