/*
 * Draws an animated "artillery" text effect: a launcher picture is animated on the right, then the
 * effect text, split into one piece per character, flies left along a curved path. setEffectText
 * builds the character pieces and requests layout, onLayout turns the view size into a list of
 * path points 3.5 px apart, and onDraw advances a three-state machine (start, shoot, end) one step
 * per frame by calling invalidate on itself. setEffectText has to run before layout, because the
 * path start depends on the first character's width. setEndState skips straight to the final still
 * picture, which lines up the characters along the path.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.utils.EmotionUtils;

import java.util.ArrayList;
import java.util.List;

public class ArtilleryView extends BaseView{

    //画笔
    private TextPaint mTextPaint;

    //轨迹
    private List<PointF> mArtilleryPath;
    //文字炮弹
    private List<ArtilleryTextView> mTextList;

    //炮台资源
    private Drawable[] mArtillery;

    //坐标
    private PointF mControlP;
    /**
     * Start, control and end points of the quadratic Bezier curve; they are rebuilt on every
     * layout.
     */
    private PointF mStartP;
    private PointF mEndP;

    //起始位置
    private final static int ANIMATOR_START = 0;
    //运行中
    private final static int ANIMATOR_SHOOT = 1;
    //结束
    private final static int ANIMATOR_END = 2;

    //动画状态 默认为起始位置
    private int mState;
    //当前帧计数 用于选取炮台图片
    private int mCurrentArtillery;

    /**
     * Each constructor passes its arguments on, ending in the three-argument constructor, which
     * loads the drawables and the paint.
     */
    public ArtilleryView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ArtilleryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArtilleryView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initView();
    }

    private void initView() {
        // Ten frames: frames 1 to 4 and then frame 4 six more times. The index is counter / 10 %
        // 10, so each frame lasts ten counts and the last picture holds for counts 40 to 99 before
        // the index wraps to 0.
        int[] artillery = new int[] {R.drawable.flashchat_texteffect_icon_artillery1,
                R.drawable.flashchat_texteffect_icon_artillery2,
                R.drawable.flashchat_texteffect_icon_artillery3,
                R.drawable.flashchat_texteffect_icon_artillery4,R.drawable.flashchat_texteffect_icon_artillery4
                ,R.drawable.flashchat_texteffect_icon_artillery4,R.drawable.flashchat_texteffect_icon_artillery4
                ,R.drawable.flashchat_texteffect_icon_artillery4,R.drawable.flashchat_texteffect_icon_artillery4
                ,R.drawable.flashchat_texteffect_icon_artillery4};
        //资源转义
        mArtillery = new Drawable[artillery.length];
        for (int i = 0; i < artillery.length; i++) {
            mArtillery[i] = getResources().getDrawable(artillery[i]);
            if (mArtillery != null) {
                // Each drawable gets its intrinsic size as bounds so that draw() paints it at the
                // current canvas origin after a translate.
                mArtillery[i].setBounds(0, 0, mArtillery[i].getMinimumWidth(),
                        mArtillery[i].getMinimumHeight());
            }
        }

        //初始化画笔
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        // A 16 dp text size also sets the size of the emotion images and the width of every
        // character cell.
        mTextPaint.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f
                        , getResources().getDisplayMetrics()));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setArtilleryPath();
    }

    /**
     * Needs mTextList to hold at least one entry, because the start x leaves room for the launcher
     * and the first character. Example: width 1000, launcher 100, cell 60 gives a start x of 950 -
     * 100 - 60 = 790 and an end x of -100, so there are 890 / 3.5 = 254 points.
     */
    private void setArtilleryPath() {
        if (mArtilleryPath == null) {
            mArtilleryPath = new ArrayList<PointF>();
        }
        mArtilleryPath.clear();

        //设置动画开始的坐标
        mStartP = new PointF(getMeasuredWidth() * 19 / 20 - mArtillery[0].getMinimumWidth()
                - mTextList.get(0).width, getMeasuredHeight() >> 1);
        //设置动画结束的坐标
        mEndP = new PointF(0 - mArtillery[0].getMinimumWidth(),
                (getMeasuredHeight() >> 1) + mArtillery[0].getMinimumHeight() / 4);

        //设置控制点
        mControlP = new PointF(getMeasuredWidth() / 6,
                (getMeasuredHeight() >> 1) - mArtillery[0].getMinimumHeight() + 20);

        //轨迹每3.5像素取一个点
        int num = (int) ((mStartP.x - mEndP.x) / 3.5f);

        //贝塞尔曲线公式
        for (int i = 0; i < num; i++) {
            // Only y follows the Bezier curve with parameter time, which runs from 0 up to just
            // under 1. x steps down linearly by 3.5 px, the same step that changeTextPoint(null)
            // uses for queued characters.
            float time = (float) i / (float) num;
            float temp = 1 - time;
            PointF point = new PointF();
            point.x = mStartP.x - (i * 3.5f);
            point.y = temp * temp * mStartP.y + 2 * temp * time * mControlP.y + time * time
                    * mEndP.y;
            mArtilleryPath.add(point);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0) {
            return;
        }

        // Puts every character in the queue to the right of the start point, resets the frame
        // counter and asks for a redraw so that the next pass runs the shoot state.
        if (mState == ANIMATOR_START) {
            mCurrentArtillery = 0;
            setTextStartPoint();
            mState = ANIMATOR_SHOOT;
            invalidate();
        }
        else if (mState == ANIMATOR_SHOOT) {
            int disPlayCount = 0;
            int length = mArtillery.length;
            //前40帧只播放炮台动画
            if (mCurrentArtillery / 10 < 4) {
                canvas.save();
                canvas.translate(getMeasuredWidth() * 19 / 20 - mArtillery[0].getMinimumWidth(),
                        getMeasuredHeight() >> 1);
                mArtillery[mCurrentArtillery / 10 % length].draw(canvas);
                canvas.restore();
                mCurrentArtillery++;
            }
            //之后文字沿轨迹飞出
            else {
                for (int i = 0; i < mTextList.size(); i++) {
                    // A character on or left of the start point and not yet fully off screen
                    // follows the path, using its own pathCount as the index, so each one moves
                    // one point per frame.
                    if (mTextList.get(i).textPoint.x + mTextList.get(i).width > 0
                            && mTextList.get(i).textPoint.x <= mStartP.x) {
                        disPlayCount++;
                        int count = mTextList.get(i).pathCount;
                        mTextList.get(i).changeTextPoint(mArtilleryPath.get(count));
                        mTextList.get(i).drawText(canvas);
                        mTextList.get(i).pathCount = count + 1;
                    }
                    else {
                        // A queued character to the right of the start point slides 3.5 px left
                        // each frame until it reaches the path. One that is fully off the left
                        // edge is counted as done.
                        mTextList.get(i).changeTextPoint(null);
                        if (mTextList.get(i).textPoint.x + mTextList.get(i).width <= 0) {
                            disPlayCount++;
                        }
                    }
                }
            }

            //所有文字都已发射后结束动画
            if (disPlayCount == mTextList.size()) {
                canvas.save();
                canvas.translate(getMeasuredWidth() * 19 / 20 - mArtillery[0].getMinimumWidth(),
                        getMeasuredHeight() >> 1);
                mArtillery[3].draw(canvas);
                canvas.restore();
                mState = ANIMATOR_END;
                setAnimatorEnd();
            } else {
                // 绘制发射器
                canvas.save();
                canvas.translate(getMeasuredWidth() * 19 / 20 - mArtillery[0].getMinimumWidth(),
                        getMeasuredHeight() >> 1);
                mArtillery[mCurrentArtillery / 10 % length].draw(canvas);
                canvas.restore();
                mCurrentArtillery++;
                invalidate();
            }
        }
        else if (mState == ANIMATOR_END) {
            //插入一段文字时，只显示动画的结尾即可.
            setTextStartPoint();
            // Fills the path from its start with the characters in reverse order, the last one
            // first, so that the first character sits furthest along the curve. Points closer than
            // the cell width + 1 to the previous placed point are skipped, and the loop stops once
            // every character is placed or a point leaves the visible range.
            int cursor = mTextList.size() - 1;
            float preX = mArtilleryPath.get(0).x;
            for (int j = 0; j < mArtilleryPath.size(); j++) {
                if (j > 0 && preX - mArtilleryPath.get(j).x < mTextList.get(cursor).width + 1) {
                    continue;
                }
                if (mArtilleryPath.get(j).x <= mStartP.x && mTextList.get(cursor).width + mArtilleryPath.get(j).x > 0) {
                    mTextList.get(cursor).changeTextPoint(mArtilleryPath.get(j));
                    mTextList.get(cursor).drawText(canvas);
                    preX = mArtilleryPath.get(j).x;
                    if (--cursor < 0) {
                        break;
                    }
                }
                else {
                    break;
                }
            }
            canvas.save();
            canvas.translate(getMeasuredWidth() * 19 / 20 - mArtillery[3].getMinimumWidth(),
                    getMeasuredHeight() >> 1);
            mArtillery[3].draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The first character goes 3.5 px right of the path start and each later one goes cell width +
     * 1 further right. The vertical position uses the first cell's width as an offset above the
     * middle line.
     */
    private void setTextStartPoint() {
        float x = mStartP.x + 3.5f;
        for (int i = 0; i < mTextList.size(); i++) {
            mTextList.get(i).pathCount = 0;
            mTextList.get(i).textPoint.x = x;
            mTextList.get(i).textPoint.y = (getMeasuredHeight() >> 1) - (mTextList.get(0).width);
            x = x + 1 + mTextList.get(i).width;
        }
    }

    @Override
    public void setEndState() {
        mState = ANIMATOR_END;
        invalidate();
    }

    @Override
    public void startAnimator() {
        mState = ANIMATOR_START;
        invalidate();
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.ARTILLERY;
    }

    @Override
    public void setEffectText(String text) {
        // Blank or whitespace-only text is replaced by the default string resource, so the
        // character list is never built from empty text.
        if (TextUtils.isEmpty(text)
                || TextUtils.isEmpty(text.trim())) {
            text = getContext().getString(R.string.texteffect_artillery);
        }
        // Pieces are rebuilt only when the text changes. Emotion codes are decoded into images at
        // the text size and split into per-character sequences, and requestLayout makes onLayout
        // recompute the path for the new first width.
        if (!text.equals(mEffectText)) {
            super.setEffectText(text);
            mTextList = new ArrayList<ArtilleryTextView>();
            CharSequence charSequence = EmotionManager.getInstance().decode(text,
                    (int) mTextPaint.getTextSize(), (int) mTextPaint.getTextSize());
            ArrayList<CharSequence> charList = EmotionUtils.CharToArrayList(charSequence);
            for (int i = 0; i < charList.size(); i++) {
                ArtilleryTextView textView = new ArtilleryTextView(charList.get(i),
                        mTextPaint);
                mTextList.add(textView);
            }
            requestLayout();
        }
    }

    /**
     * One character cell: a StaticLayout with its current drawing origin and the index of its next
     * path point.
     */
    private class ArtilleryTextView {

        public PointF textPoint = new PointF();

        public float width;

        public float offsetY;

        public int pathCount;

        private TextView textView;

        private StaticLayout staticLayout;

        @SuppressWarnings("deprecation")
        public ArtilleryTextView(CharSequence text, TextPaint textPaint) {
            // The layout width is fixed at text size + 12 px with centered alignment, so every
            // cell has the same width no matter which character it holds.
            staticLayout = new StaticLayout(text, textPaint,
                    (int) mTextPaint.getTextSize() + 12,
                    Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
            width = staticLayout.getWidth();
            // Half the layout height, subtracted from the path y so the path runs through the
            // cell's vertical middle.
            offsetY = staticLayout.getHeight() / 2;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A null point means the character is still queued, so it only moves left by one path
         * step. Otherwise it snaps to the path point.
         */
        public void changeTextPoint(PointF point) {
            if (point == null) {
                textPoint.x = textPoint.x - 3.5f;
            }
            else {
                textPoint.x = point.x;
                textPoint.y = point.y - offsetY;
            }
        }

        public void drawText(Canvas canvas) {
            canvas.save();
            canvas.translate(textPoint.x, textPoint.y);
            staticLayout.draw(canvas);
            canvas.restore();
        }

    }

}
