/*
 * A scrollable menu grid that hides its items and blocks input when attached to a window, then,
 * shortly after layout, flies each item of the current page from a calibration point into its cell
 * with a staggered fade and slide. Attaching also starts a separate fade-in for page indicator
 * dots that dispatchDraw paints over the children. Each item animator is stored in mAnims under
 * its cell index. Each end removes that entry, and once the map is empty the inherited touch block
 * is lifted and the listener is told. Detaching cancels every running animator.
 */
package com.nd.module_popmenu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.nd.module_popmenu.grid.MenuGridView;
import com.nd.module_popmenu.grid.ScrollableMenuGridView;
import com.nd.module_popmenu.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A ScrollableMenuGridView playing animation on its items.
 */
public class AnimScrollableMenuGridView extends ScrollableMenuGridView implements Animator.AnimatorListener, MenuConfig{
    private static final String TAG = "Alex";

    /**
     * Receives onAnimationStart when item animators are launched, and onAnimationEnd when the last
     * one finishes, but only while attached.
     */
    private GridAnimationListener mGridAnimationListener;

    /**
     * Drives mAnimInProgress from 0 to 1 through setAnimInProgress. It is created on every attach
     * and cancelled and cleared on detach.
     */
    private ObjectAnimator mAnimationIn;

    /**
     * While true, dispatchDraw draws nothing and onTouchEvent consumes every event. It is set on
     * attach and cleared once the item animators have been created.
     */
    protected boolean mBlockDraw = false;

    protected Paint mDotPaint;
    /**
     * Shared by every item animator.
     */
    protected Interpolator mDecelerateInterpolator = new DecelerateInterpolator(3.2f);

    /**
     * Save info while animation is playing
     */
    protected ArrayMap<String, ObjectAnimator> mAnims = new ArrayMap<>();

    // A boolean flag that helps us run Runnable only once.
    private boolean mGridItemAnimationInvoked = false;
    // Fade-in progress of the page indicator dots.
    private float mAnimInProgress = 0f;
    /**
     * Cleared before animators are cancelled on detach, so end callbacks fired by cancel do not
     * reach the listener.
     */
    private boolean mAttachedToWindow = false;

    public AnimScrollableMenuGridView(Context context) {
        super(context);
    }


    public AnimScrollableMenuGridView(Context context, int row, int column){
        super(context, row, column);
    }

    public AnimScrollableMenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);

        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each layout pass drops the pending runnable and reposts it, so the item animation starts
        // 100 ms after the last of a burst of layouts. It runs only once per attach because the
        // runnable sets mGridItemAnimationInvoked.
        removeCallbacks(mAnimRunnable);

        if (!mGridItemAnimationInvoked ) {
            postDelayed(mAnimRunnable, 100);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        mBlockTouch = true;
        mBlockDraw = true;


        // Resetting these flags and progress values makes the entry animation replay each time the
        // view is reattached.
        mGridItemAnimationInvoked = false;
        mAnims.clear();
        mAnimInProgress = 0f;
        // ObjectAnimator resolves the property name "AnimInProgress" to setAnimInProgress.
        mAnimationIn = ObjectAnimator.ofFloat(this, "AnimInProgress", 0f, 1f);
        mAnimationIn.setDuration(640);
        mAnimationIn.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // This must happen before the cancels below, because cancelling an animator also fires
        // onAnimationEnd.
        mAttachedToWindow = false;

        // cancel all animation resource.
        if (!mAnims.isEmpty()) {
            // The keys are copied because each cancel fires onAnimationEnd, which removes entries
            // from mAnims while this loop is still running.
            Iterator<String> it = new ArrayList<>(mAnims.keySet()).iterator();
            while (it.hasNext()) {
                final String id = it.next();
                if (!TextUtils.isEmpty(id) && mAnims.get(id) != null) {
                    final ObjectAnimator anim = mAnims.get(id);
                    anim.cancel();
                }
            }
        }

        mAnimationIn.cancel();
        mAnimationIn = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Stops presses on items that are not yet visible.
        if (mBlockDraw) return true;

        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        /**
         * To block draw procedure, we do not pass the draw event to children
         * until the item animation starts.
         */

        if (mBlockDraw) return;


        super.dispatchDraw(canvas);
        // Drawn after the children so the dots sit on top of them.
        drawScreenIndicator(canvas);
    }



    private Runnable mAnimRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops later onLayout calls from reposting this runnable.
            mGridItemAnimationInvoked = true;

            // 当前第几个
            int i = 0;

            int j = getChildCount();
            for (int index = 0; index < j; index++) {

                // 单个View
                View v = getChildAt(index);

                // Only children whose index falls on the current page are animated. For example,
                // with 2 rows, 4 columns and mCurrentScreen 1, that is indices 8 to 15; the rest
                // are left untouched.
                if (v == null
                        || v.getLayoutParams() == null
                        || !(v.getLayoutParams() instanceof MenuGridView.LayoutParams)
                        || !(index >= mCurrentScreen * mGridColumn * mGridRow)
                        || !(index < (mCurrentScreen + 1) * mGridColumn * mGridRow)) {
                    continue;
                }

                // 被动画数量
                i++;

                // 根据ViewGroup来获取父容器布局参数
                MenuGridView.LayoutParams lp = (MenuGridView.LayoutParams) v.getLayoutParams();
                // 起始位置
                int startX = getCalibrationX() - (lp.cellWidth / 2) + (mCurrentScreen * getPageWidth());
                int startY = getCalibrationY() - (lp.cellHeight / 2);
                // 目标位置
                int endX = lp.left;
                int endY = lp.top;



                // cache ID for cell.
                final String id = String.valueOf(lp.cellIndex);
                // The tag lets onAnimationEnd find this animator's entry in mAnims.
                v.setTag(R.id.module_popmenu_view_tag_id, id);

                // Initialize ObjectAnimator.
                v.setVisibility(View.INVISIBLE);
                final PropertyValuesHolder pvhAlpha, pvhtX, pvhtY;
                final ObjectAnimator oa;

                pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0.25f, 1.0f);
                // When the grid holds exactly one child, the item only fades and does not slide.
                pvhtX = PropertyValuesHolder.ofFloat("translationX", j == 1 ? 0 : (startX-endX), 0);
                pvhtY = PropertyValuesHolder.ofFloat("translationY", j == 1 ? 0 : (startY-endY), 0);
                oa = ObjectAnimator.ofPropertyValuesHolder(v, pvhAlpha,pvhtX,pvhtY);

                // 0.3 sec
                oa.setDuration(300L);
                oa.setInterpolator(mDecelerateInterpolator);
                // StartDelay 1 cell -- 40 ms
                oa.setStartDelay(i * 40);
                oa.addListener(AnimScrollableMenuGridView.this);
                mAnims.put(id, oa);
                oa.start();

            }

            // allow draw.
            mBlockDraw = false;
            invalidate();

            if (mGridAnimationListener != null) {
                mGridAnimationListener.onAnimationStart();
            }
        }
    };

    private void drawScreenIndicator(Canvas canvas) {
        Context context = getContext();
        // mPage plus one gives the page count, clamped at 0; dots are drawn only when there are at
        // least two pages.
        final int pageNumAll = Math.max(0, mPage + 1);
        if (pageNumAll > 1) {
            canvas.save();
            final int widthAndPadding = ScreenUtil.dip2px(context, 5f);
            // With n pages and w = 5dp, this is (2n-2)w, the distance from the first dot centre to
            // the last, since dots sit 2w apart. For 3 pages it is 4w, so the row of centres is
            // centred. Adding getScrollX keeps the row fixed while the grid scrolls.
            final int measuredDotWidth = (pageNumAll * widthAndPadding) + (pageNumAll - 1) * widthAndPadding - widthAndPadding;
            canvas.translate(getScrollX() + (getMeasuredWidth() - measuredDotWidth) / 2, mPageHeight + ScreenUtil.dip2px(context, 20f));

            for (int i = 0; i < pageNumAll; i++) {
                // The dot for the current page is darker than the others, and both are scaled by
                // mAnimInProgress so they fade in from fully transparent.
                int currentAlpha = (int) (((mCurrentScreen == i) ? 89.25f : 38.25f)  * mAnimInProgress);

                mDotPaint.setColor(Color.argb(currentAlpha, 0, 0, 0));
                canvas.drawCircle(0, 0, widthAndPadding / 2, mDotPaint);
                canvas.translate(widthAndPadding * 2, 0);
            }
            canvas.restore();
        }
    }

    private void allGridAnimationEnd() {


        // The touch block is lifted even after detach; only the listener call depends on
        // attachment.
        mBlockTouch = false;
        if (mAttachedToWindow && mGridAnimationListener != null) {
            mGridAnimationListener.onAnimationEnd();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // for cell animation .
        if (animation instanceof ObjectAnimator) {
            final ObjectAnimator oa = (ObjectAnimator) animation;
            if (oa.getTarget() instanceof View) {
                View v = (View) oa.getTarget();
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (animation instanceof ObjectAnimator) {
            final ObjectAnimator oa = (ObjectAnimator) animation;
            if (oa.getTarget() instanceof View) {
                View v = (View) oa.getTarget();
                // Only views tagged by mAnimRunnable count. The last entry to be removed triggers
                // allGridAnimationEnd.
                if (v.getTag(R.id.module_popmenu_view_tag_id) instanceof String && !TextUtils.isEmpty((String) v.getTag(R.id.module_popmenu_view_tag_id))) {
                    final String id = (String) v.getTag(R.id.module_popmenu_view_tag_id);

                    if (mAnims.containsKey(id)) {
                        mAnims.remove(id);
                    }

                    if (mAnims.isEmpty()) {
                        allGridAnimationEnd();
                    }
                }
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }


    /**
     * Called by mAnimationIn each frame; the redraw refreshes the dot alpha.
     */
    public void setAnimInProgress(float inProgress) {
        this.mAnimInProgress = inProgress;
        invalidate();
    }

    void setGridAnimationListener(GridAnimationListener listener) {
        this.mGridAnimationListener = listener;
    }

    public interface GridAnimationListener {
        void onAnimationStart();
        void onAnimationEnd();
    }
}
