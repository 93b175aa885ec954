/*
 * Plays a lightning strike on a centered text label: the background flashes black and white under
 * a glowing bolt, then the label is shown split in two with shards falling from the break.
 * setEffectText and onLayout prepare the off-screen TextView, the bolt path, the two clip paths
 * and each shard's start and end points. onDraw reads isClip, isLightning, isDropingChips and
 * mBackgroundColor to decide what to paint. startAnimator resets this state and starts a
 * WeakHandler chain in handlerMessager: six flash ticks 70 ms apart, shard steps every 30 ms until
 * every shard lands, then a completion message that calls setAnimatorEnd. setEndState cancels the
 * chain and shows the final split state directly.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageHandler;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;

import java.util.ArrayList;

/**
 * 闪电
 */
public class LightningView extends BaseView implements MessageHandler {

    /**
     * End offset of each shard from its start, in pixels: column 0 moves it left and column 1
     * moves it down. Row i is read for mChips[i], so every chip needs a row.
     */
    private static final float[][] chipOffsets = {
        { 1.3f, 2 },
        { 2, 11 },
        { 7.7f, 6 },
        { 3.7f, 17.6f },
        { 11.7f, 12.6f },
        { 7.9f, 25.3f },
        { 18.3f, 18.6f },
        { 17.3f, 26.3f }
    };

    private TextView mTextView;

    /**
     * One shard per entry of chipResIds, in the same order as chipOffsets.
     */
    private LightningChip[] mChips;
    private Path mLightningPath;

    private Path path;

    /**
     * Flash color filled behind everything; TRANSPARENT means no fill.
     */
    private int mBackgroundColor;
    /**
     * Counts flash ticks; the sixth tick ends the flashing.
     */
    private int mLightningCount;

    private boolean isDropingChips;
    /**
     * Shows the bolt. It is set at the first black flash and cleared when shards start falling.
     */
    private boolean isLightning;
    /**
     * True draws the text split in two with the right piece tilted; false draws it whole.
     */
    private boolean isClip;

    private WeakHandler mHandler;
    private Path path2;

    public LightningView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public LightningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        mTextView = new TextView(getContext());

        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);

        mLightningPath = new Path();
        // Each id becomes its own LightningChip, even where an id repeats.
        final int[] chipResIds = {
                R.drawable.flashchat_texteffect_icon_lighting_4,
                R.drawable.flashchat_texteffect_icon_lighting_2,
                R.drawable.flashchat_texteffect_icon_lighting_5,
                R.drawable.flashchat_texteffect_icon_lighting_3,
                R.drawable.flashchat_texteffect_icon_lighting_1,
                R.drawable.flashchat_texteffect_icon_lighting_6,
                R.drawable.flashchat_texteffect_icon_lighting_3,
                R.drawable.flashchat_texteffect_icon_lighting_1
        };
        mChips = new LightningChip[chipResIds.length];
        for (int i = 0; i < chipResIds.length; i++) {
            mChips[i] = new LightningChip(getResources().getDrawable(chipResIds[i]));
        }
    }

    /**
     * Rebuilds the bolt from the current measured sizes, so it must run after mTextView has been
     * measured.
     */
    private void setLightningPath() {
        mLightningPath.reset();

        // The bolt starts at the top edge, a quarter of the text width right of the view's center.
        mLightningPath.moveTo((getMeasuredWidth() >> 1) + (mTextView.getMeasuredWidth() >> 2), 0);

        // Fractions of the view height, read by the same index as lightningX, so each X value
        // needs a matching Y.
        ArrayList<Float> lightningY = new ArrayList<Float>();
        lightningY.add(0.095f);
        lightningY.add(0.1074f);
        lightningY.add(0.125f);
        lightningY.add(0.139f);
        lightningY.add(0.16f);
        lightningY.add(0.186f);
        lightningY.add(0.213f);
        lightningY.add(0.217f);
        lightningY.add(0.24f);
        lightningY.add(0.252f);
        lightningY.add(0.299f);
        lightningY.add(0.329f);
        lightningY.add(0.373f);
        lightningY.add(0.401f);
        lightningY.add(0.423f);
        lightningY.add(0.444f);
        lightningY.add(0.461f);
        lightningY.add(0.469f);
        lightningY.add(0.470f);
        lightningY.add(0.480f);
        lightningY.add(0.503f);

        // Fractions of a quarter text width, falling from 0.926 to 0.09, so the bolt zigzags down
        // and toward the center.
        ArrayList<Float> lightningX = new ArrayList<Float>();
        lightningX.add(0.9260f);
        lightningX.add(0.8930f);
        lightningX.add(0.8760f);
        lightningX.add(0.8560f);
        lightningX.add(0.8500f);
        lightningX.add(0.8380f);
        lightningX.add(0.8000f);
        lightningX.add(0.7770f);
        lightningX.add(0.7200f);
        lightningX.add(0.6455f);
        lightningX.add(0.5850f);
        lightningX.add(0.5145f);
        lightningX.add(0.4610f);
        lightningX.add(0.4100f);
        lightningX.add(0.3330f);
        lightningX.add(0.3100f);
        lightningX.add(0.2890f);
        lightningX.add(0.2111f);
        lightningX.add(0.1900f);
        lightningX.add(0.1010f);
        lightningX.add(0.0900f);

        for (int i = 0; i < lightningX.size(); i++) {
            // Multiplication binds first, so the fraction scales only the quarter width. With a
            // 900px view and 600px text the quarter is 150, so the first vertex sits at x = 450 +
            // 150 × 0.926 ≈ 588.9 and, in a 1600px-tall view, at y = 1600 × 0.095 = 152.
            float x = (getMeasuredWidth() >> 1) + (mTextView.getMeasuredWidth() >> 2)
                    * lightningX.get(i);
            float y = getMeasuredHeight() * lightningY.get(i);
            mLightningPath.lineTo(x, y);
        }

        // The bolt ends at the view center, where the text sits.
        mLightningPath.lineTo(getMeasuredWidth() >> 1, getMeasuredHeight() >> 1);
    }

    @Override
    public void setEffectText(String effectText) {
        // Blank or whitespace-only text falls back to the lightning string resource; unchanged
        // text skips decoding and relayout.
        if(TextUtils.isEmpty(effectText) || TextUtils.isEmpty(effectText.trim())){
            effectText = getContext().getString(R.string.texteffect_lightning);
        }
        if (!effectText.equals(mEffectText)) {
            super.setEffectText(effectText);
            CharSequence text = EmotionManager.getInstance().decode(effectText, (int) mTextView.getTextSize(), (int) mTextView.getTextSize());
            mTextView.setText(text);
            requestLayout();
        }
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.LIGHTNING;
    }

    @Override
    public void setEndState() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        // Jumps to the final frame: no flash or bolt, the text split, and shards at their end
        // points, because isDropingChips is false while isClip is true.
        isLightning = false;
        isDropingChips = false;
        mBackgroundColor = Color.TRANSPARENT;
        mLightningCount = 0;
        isClip = true;
        mTextView.setTextColor(Color.WHITE);

        invalidate();
    }

    @Override
    public void startAnimator() {
        super.startAnimator();

        if(mHandler == null){
            mHandler = new WeakHandler(this);
        }
        mHandler.removeCallbacksAndMessages(null);
        // During flashing the text draws whole and no shards are shown.
        isClip = false;
        isDropingChips = false;
        mBackgroundColor = Color.TRANSPARENT;
        mLightningCount = 0;

        // The first flash runs at once; later ones are delayed.
        mHandler.sendEmptyMessage(MSG_BG_TWINKLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Same centering as the text layout of the knock effect: the text box is two thirds of
        // this view's width, centered in both axes.
        StaticLayout staticLayout = new StaticLayout(
                mTextView.getText(),
                mTextView.getPaint(),
                getMeasuredWidth() * 2 / 3,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                true);

        if (mTextView.getLayoutParams() == null) {
            mTextView.setLayoutParams(new ViewGroup.MarginLayoutParams(
                    staticLayout.getWidth(),
                    staticLayout.getHeight()));
        }
        int specWidth = MeasureSpec.makeMeasureSpec(staticLayout.getWidth(), MeasureSpec.EXACTLY);
        int specHeight = MeasureSpec.makeMeasureSpec(staticLayout.getHeight(), MeasureSpec.EXACTLY);
        mTextView.measure(specWidth, specHeight);
        int l = (getMeasuredWidth() - mTextView.getMeasuredWidth()) >> 1;
        int t = (getMeasuredHeight() - mTextView.getMeasuredHeight()) >> 1;
        mTextView.layout(l, t, l + mTextView.getMeasuredWidth(), t + mTextView.getMeasuredHeight());

        // The bolt, clip paths and shard points all depend on measured sizes, so they are rebuilt
        // on every layout.
        setLightningPath();

        // Coordinates are local to mTextView, since onDraw translates to its top-left before
        // clipping. Both polygons share the slanted edge from (w/2 + 20, 0) to (w/2, h), so
        // together they cover the text box before rotation.
        path = new Path();
        path.moveTo(0, 0);
        path.lineTo((mTextView.getMeasuredWidth() >> 1) + 20, 0);
        path.lineTo(mTextView.getMeasuredWidth() >> 1, mTextView.getMeasuredHeight());
        path.lineTo(0, mTextView.getMeasuredHeight());
        path.lineTo(0, 0);

        path2 = new Path();
        path2.moveTo((mTextView.getMeasuredWidth() >> 1) + 20, 0);
        path2.lineTo(mTextView.getMeasuredWidth() >> 1, mTextView.getMeasuredHeight());
        path2.lineTo(mTextView.getMeasuredWidth(), mTextView.getMeasuredHeight());
        path2.lineTo(mTextView.getMeasuredWidth(), 0);
        path2.lineTo((mTextView.getMeasuredWidth() >> 1) + 20, 0);

        // Shards start at the text's bottom edge, shifted left by their own width so their right
        // edge meets the horizontal center.
        float offsetPivotX = mTextView.getLeft() + (mTextView.getMeasuredWidth() >> 1);
        for (int i = 0; i < mChips.length; i++) {
            // COMPLEX_UNIT_PX returns the value unchanged, so chipWidth is the drawable's bound
            // width in pixels.
            final float chipWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                    mChips[i].chip.getBounds().width(),
                    getResources().getDisplayMetrics());
            mChips[i].startX = offsetPivotX - chipWidth;
            mChips[i].startY = mTextView.getTop() + mTextView.getMeasuredHeight();
            mChips[i].endX = mChips[i].startX - chipOffsets[i][0];
            mChips[i].endY = mChips[i].startY + chipOffsets[i][1];
            // Must follow the start and end assignments, because the speed is derived from them.
            mChips[i].setSpeed();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mBackgroundColor != Color.TRANSPARENT) {
            canvas.drawColor(mBackgroundColor);
        }

        if(isClip) {
            canvas.save();
            canvas.translate(mTextView.getLeft(), mTextView.getTop());
            canvas.clipPath(path);

            mTextView.draw(canvas);

            canvas.restore();

            canvas.save();


            canvas.translate(mTextView.getLeft(), mTextView.getTop());

            // Positive angles turn clockwise, so the right piece tilts 20 degrees about the bottom
            // of the split line at (w/2, h).
            canvas.rotate(20, (mTextView.getMeasuredWidth() >> 1), mTextView.getMeasuredHeight());

            // The clip is applied after the rotation, so it turns with the text it cuts.
            canvas.clipPath(path2);

            mTextView.draw(canvas);

            canvas.restore();
        } else {
            canvas.save();
            canvas.translate(mTextView.getLeft(), mTextView.getTop());
            mTextView.draw(canvas);
            canvas.restore();
        }

        if (isLightning) {
            drawLightning(canvas);
        }

        // While falling, shards draw at their moving x and y. Once landed, they draw at their end
        // points whenever the text is split, which covers both the completed animation and
        // setEndState.
        if (isDropingChips) {
            for (int i = 0; i < mChips.length; i++) {
                canvas.save();
                canvas.translate(mChips[i].x, mChips[i].y);
                mChips[i].chip.draw(canvas);
                canvas.restore();
            }
        }else if(isClip){
            for (int i = 0; i < mChips.length; i++) {
                canvas.save();
                canvas.translate(mChips[i].endX, mChips[i].endY);
                mChips[i].chip.draw(canvas);
                canvas.restore();
            }
        }
    }

    private void drawLightning(Canvas canvas) {
        // A fresh white 2dip stroke is built each frame, with a white shadow of radius 10 for the
        // glow.
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2,
                getResources().getDisplayMetrics()));
        paint.setShadowLayer(10,0,0, Color.WHITE);

        canvas.drawPath(mLightningPath, paint);
    }

    private int changeBackgroundColor(int color) {
        // Black becomes white, and any other value, TRANSPARENT included, becomes black.
        return color == Color.BLACK ? Color.WHITE : Color.BLACK;
    }

    private static final int MSG_BG_TWINKLE = 0;
    private static final int MSG_DROPING_CHIPS = 1;
    private static final int MSG_COMPLETE = 2;

    @Override
    public void handlerMessager(Message msg) {
        if (msg.what == MSG_BG_TWINKLE) {
            // The text takes the background color from before the flip. Starting from TRANSPARENT,
            // the six ticks give black, white, black, white, black, white backgrounds, and the
            // text trails one color behind.
            mTextView.setTextColor(mBackgroundColor);
            mBackgroundColor = changeBackgroundColor(mBackgroundColor);
            // The bolt turns on at the first black flash and stays on through the later white
            // ones.
            if (mBackgroundColor == Color.BLACK) {
                isLightning = true;
            }

            invalidate();
            mLightningCount++;
            // On the sixth tick the text turns white again, the shards reset to their start
            // points, and shard stepping begins 30 ms later; no further flash is queued.
            if (mLightningCount == 6) {
                mTextView.setTextColor(Color.WHITE);

                for (int i = 0; i < mChips.length; i++) {
                    mChips[i].setStart();
                }

                mHandler.sendEmptyMessageDelayed(MSG_DROPING_CHIPS, 30);
                return;
            }

            mHandler.sendEmptyMessageDelayed(MSG_BG_TWINKLE, 70);
        } else if (msg.what == MSG_DROPING_CHIPS) {
            // The first shard tick ends the flash and bolt and switches to the split text.
            mBackgroundColor = Color.TRANSPARENT;
            isDropingChips = true;
            isLightning = false;
            isClip = true;

            // Landed shards are clamped to their end point and still report true, so count reaches
            // mChips.length only when every shard has landed.
            int count = 0;
            for (int i = 0; i < mChips.length; i++) {
                if (mChips[i].doDroping()) {
                    count++;
                }
            }

            invalidate();
            if(count == mChips.length){
                mHandler.sendEmptyMessageDelayed(MSG_COMPLETE, 30);
            } else {
                mHandler.sendEmptyMessageDelayed(MSG_DROPING_CHIPS, 30);
            }
        } else if (msg.what == MSG_COMPLETE) {
            // Same final state as setEndState, followed by reporting the animation's end.
            isDropingChips = false;
            isClip = true;
            isLightning = false;
            mBackgroundColor = Color.TRANSPARENT;
            mLightningCount = 0;
            mTextView.setTextColor(Color.WHITE);

            invalidate();
            setAnimatorEnd();
        }
    }

    /**
     * One falling shard: its drawable plus its start, current and end positions and its per-tick
     * step.
     */
    private class LightningChip{
        public Drawable chip;

        float x, y;
        float startX, startY;
        float endX, endY;

        float speedX, speedY;

        public LightningChip(Drawable dra){
            chip = dra;
            // Bounds are the drawable's minimum size at the origin; onDraw translates the canvas
            // to the shard's position.
            chip.setBounds(0,0, chip.getMinimumWidth(), chip.getMinimumHeight());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setStart(){
            x = startX;
            y = startY;
        }

        public void setSpeed(){
            // Each tick covers ten percent of the distance. Chip 0 moves 1.3 × 0.1 = 0.13px left
            // and 2 × 0.1 = 0.2px down, landing after about ten 30 ms ticks.
            speedX = (startX - endX) * 0.1f;
            speedY = (endY - startY) * 0.1f;
        }

        public boolean doDroping(){
            x -= speedX;
            y += speedY;

            // Arrival needs both axes at or past their ends; both then snap to the exact end, so
            // float overshoot never shows.
            boolean isArrive = x <= endX && y >= endY;
            if(isArrive){
                x = endX;
                y = endY;
            }
            return isArrive;
        }

    }

}
