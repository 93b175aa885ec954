package com.nd.android.draggabletip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Makes a small tip view (an unread count) draggable: while it is dragged a copy follows the
 * finger, joined to the tip's place by a stretching "goo" bridge that breaks once the finger goes
 * farther than the range. Let go out of range, the tip stays hidden and onDisappear is called; let
 * go within range, the tip comes back and onReset is called.
 */
public class GooViewListener implements View.OnTouchListener {

    private static final float RANGE_DP = 80f;

    private final Context mContext;
    private final View mPointView;
    private final int mColor;
    private final float mRange;

    private ViewGroup mRoot;
    private GooView mGooView;
    private boolean mOutOfRange;

    /**
     * @param context   the context of the tip
     * @param pointView the tip view that can be dragged
     * @param colorRes  colour resource of the bridge and circles, normally the tip's background
     */
    public GooViewListener(Context context, View pointView, int colorRes) {
        mContext = context;
        mPointView = pointView;
        mColor = context.getResources().getColor(colorRes);
        mRange = RANGE_DP * context.getResources().getDisplayMetrics().density;
    }

    /**
     * The tip went back to its place; outOfRange tells whether the bridge had broken on the way.
     */
    public void onReset(boolean outOfRange) {
    }

    /**
     * The tip was let go out of range at pointF (in the coordinates of the window's root view).
     */
    public void onDisappear(PointF pointF) {
    }

    /**
     * Ends any drag and shows the tip at its place again.
     */
    public void reset(boolean outOfRange) {
        removeGooView();
        mPointView.setVisibility(View.VISIBLE);
        onReset(outOfRange);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return startDrag(event);
            case MotionEvent.ACTION_MOVE:
                if (mGooView != null) {
                    mGooView.moveTo(rootX(event), rootY(event));
                    if (mGooView.distance() > mRange) {
                        mOutOfRange = true;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mGooView != null) {
                    float x = rootX(event);
                    float y = rootY(event);
                    if (mOutOfRange && mGooView.distance() > mRange) {
                        removeGooView();
                        mPointView.setVisibility(View.INVISIBLE);
                        onDisappear(new PointF(x, y));
                    } else {
                        reset(mOutOfRange);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mGooView != null) {
                    reset(mOutOfRange);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startDrag(MotionEvent event) {
        View rootView = mPointView.getRootView();
        if (!(rootView instanceof ViewGroup) || mPointView.getWidth() == 0 || mPointView.getHeight() == 0) {
            return false;
        }
        ViewParent parent = mPointView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        mRoot = (ViewGroup) rootView;
        int[] rootLocation = new int[2];
        int[] pointLocation = new int[2];
        mRoot.getLocationOnScreen(rootLocation);
        mPointView.getLocationOnScreen(pointLocation);
        float centerX = pointLocation[0] - rootLocation[0] + mPointView.getWidth() / 2f;
        float centerY = pointLocation[1] - rootLocation[1] + mPointView.getHeight() / 2f;

        Bitmap snapshot = Bitmap.createBitmap(mPointView.getWidth(), mPointView.getHeight(), Bitmap.Config.ARGB_8888);
        mPointView.draw(new Canvas(snapshot));

        removeGooView();
        mOutOfRange = false;
        mGooView = new GooView(mContext, centerX, centerY, Math.min(mPointView.getWidth(), mPointView.getHeight()) / 2f,
                snapshot);
        mRoot.addView(mGooView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mGooView.moveTo(rootX(event), rootY(event));
        mPointView.setVisibility(View.INVISIBLE);
        return true;
    }

    private float rootX(MotionEvent event) {
        int[] location = new int[2];
        if (mRoot != null) {
            mRoot.getLocationOnScreen(location);
        }
        return event.getRawX() - location[0];
    }

    private float rootY(MotionEvent event) {
        int[] location = new int[2];
        if (mRoot != null) {
            mRoot.getLocationOnScreen(location);
        }
        return event.getRawY() - location[1];
    }

    private void removeGooView() {
        if (mGooView != null) {
            ViewParent parent = mGooView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mGooView);
            }
            mGooView = null;
        }
    }

    /**
     * Draws the fixed circle, the bridge and the dragged copy of the tip.
     */
    private final class GooView extends View {

        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final PointF mFixed;
        private final PointF mDrag = new PointF();
        private final float mRadius;
        private final Bitmap mSnapshot;

        GooView(Context context, float x, float y, float radius, Bitmap snapshot) {
            super(context);
            mFixed = new PointF(x, y);
            mDrag.set(x, y);
            mRadius = radius;
            mSnapshot = snapshot;
            mPaint.setColor(mColor);
            mPaint.setStyle(Paint.Style.FILL);
        }

        void moveTo(float x, float y) {
            mDrag.set(x, y);
            invalidate();
        }

        float distance() {
            return (float) Math.hypot(mDrag.x - mFixed.x, mDrag.y - mFixed.y);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float distance = distance();
            if (!mOutOfRange && distance <= mRange) {
                // The fixed circle shrinks as the drag goes farther, down to a fifth of the tip.
                float fixedRadius = mRadius * Math.max(0.2f, 1f - distance / mRange);
                canvas.drawCircle(mFixed.x, mFixed.y, fixedRadius, mPaint);
                if (distance > 0) {
                    drawBridge(canvas, fixedRadius, distance);
                }
            }
            canvas.drawBitmap(mSnapshot, mDrag.x - mSnapshot.getWidth() / 2f,
                    mDrag.y - mSnapshot.getHeight() / 2f, null);
        }

        /**
         * Two quadratic curves between the tangent points of both circles, bent towards the middle.
         */
        private void drawBridge(Canvas canvas, float fixedRadius, float distance) {
            float dx = mDrag.x - mFixed.x;
            float dy = mDrag.y - mFixed.y;
            float nx = -dy / distance;
            float ny = dx / distance;
            float midX = (mFixed.x + mDrag.x) / 2f;
            float midY = (mFixed.y + mDrag.y) / 2f;
            mPath.reset();
            mPath.moveTo(mFixed.x + nx * fixedRadius, mFixed.y + ny * fixedRadius);
            mPath.quadTo(midX, midY, mDrag.x + nx * mRadius, mDrag.y + ny * mRadius);
            mPath.lineTo(mDrag.x - nx * mRadius, mDrag.y - ny * mRadius);
            mPath.quadTo(midX, midY, mFixed.x - nx * fixedRadius, mFixed.y - ny * fixedRadius);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
            canvas.drawCircle(mDrag.x, mDrag.y, mRadius, mPaint);
        }
    }
}
