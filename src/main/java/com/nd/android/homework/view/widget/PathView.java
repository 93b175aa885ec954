/*
 * Freehand drawing view that turns touch drags into smooth curved strokes and keeps them on an
 * undo stack and a redo stack. onTouchEvent starts a new Path on each down, extends it on each
 * move and invalidates. onDraw paints every stored path, then reports through CanRevokeListener
 * whether undo and redo are available. revoke and cancelRevoke move the top path between the two
 * stacks. saveCurrentPath takes a snapshot that isChange later compares against.
 */
package com.nd.android.homework.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.homework.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Stack;

public class PathView extends View {
    public PathView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Strokes in drawing order, so the top is the newest stroke and the one revoke removes.
     */
    Stack<Path> mPathStack;//路径Stack
    /**
     * Strokes taken off by revoke, newest on top; any drag empties it.
     */
    Stack<Path> mRevokeStack;//撤销路径Stack
    /**
     * Null until saveCurrentPath first runs; then it holds the Path objects mPathStack had at that
     * moment.
     */
    Stack<Path> mLastPathStack;//保存上次路径Stack

    Path mCurrentPath;//当前所画路径

    Paint mPaint;//画笔

    /**
     * Position of the previous touch event of any kind, updated after every event; a move starts
     * its curve segment here.
     */
    float downX;
    float downY;

    Context mContext;

    OnPathDrawListener mOnPathDrawListener;
    CanRevokeListener mCanRevokeListener;
    /**
     * When true, touches still reach OnPathDrawListener but no path is created, extended or
     * redrawn.
     */
    boolean isLock = false;

    public PathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mContext.getResources().getColor(R.color.hkc_color_scrawl));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(12);
        mPaint.setStrokeJoin(Paint.Join.ROUND);

        CornerPathEffect pe = new CornerPathEffect(400);
        mPaint.setPathEffect(pe);

        mPathStack = new Stack<>();
        mRevokeStack = new Stack<>();
    }

    /**
     * 设置路径绘制监听
     */
    public void setOnPathDrawListener(OnPathDrawListener onPathDrawListener) {
        mOnPathDrawListener = onPathDrawListener;
    }

    /**
     * 设置是否能撤销监听
     */
    public void setCanRevokeListener(CanRevokeListener canRevokeListener) {
        mCanRevokeListener = canRevokeListener;
    }

    /**
     * 设置是否锁住，锁住后不能刻画
     */
    public void setIsLock (boolean isLock) {
        this.isLock = isLock;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnPathDrawListener != null) {
                    mOnPathDrawListener.onPathStart();
                }
                // The listener fires before the lock check, so onPathStart is reported even while
                // drawing is locked.
                if (!isLock) {
                    mCurrentPath = new Path();
                    // Pushed before any segment is added, so a tap with no move leaves an empty
                    // path on the stack and keeps the redo stack intact.
                    mPathStack.push(mCurrentPath);
                    mCurrentPath.moveTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isLock) {
                    // Strokes undone before this drag can no longer be restored once the new
                    // stroke grows.
                    mRevokeStack.clear();//每次删除revoke栈
                    // Each of to_x and to_y is the midpoint of the previous and current
                    // coordinate: with downX 10 and x 30 the result is 10 + 20/2 = 20, and with
                    // downX 30 and x 10 it is 10 + 20/2 = 20 as well.
                    float to_x = downX > event.getX() ? event.getX() + Math.abs(event.getX() - downX)/2 : downX + Math.abs(event.getX() - downX)/2;
                    float to_y = downY > event.getY() ? event.getY() + Math.abs(event.getY() - downY)/2 : downY + Math.abs(event.getY() - downY)/2;

                    // Ends at the current point, with the previous point and the midpoint as
                    // control points, giving one gentle curve per move event.
                    mCurrentPath.cubicTo(downX, downY, to_x, to_y, event.getX(), event.getY());
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mOnPathDrawListener != null) {
                    mOnPathDrawListener.onPathEnd();
                }
                if (!isLock) {
                    invalidate();
                }
                break;
        }
        downX = event.getX();
        downY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPathStack != null) {
            Iterator<Path> pathIterator = mPathStack.iterator();
            while(pathIterator.hasNext()) {
                canvas.drawPath(pathIterator.next(), mPaint);
            }
        }
        // Runs on every draw, so CanRevokeListener hears undo and redo availability after each
        // invalidate.
        refreshRevokeStatus();
    }

    public void refreshRevokeStatus() {
        if (mCanRevokeListener != null && mRevokeStack != null) {
            boolean canRevoke = mPathStack.empty() ? false : true;
            boolean canCancelRevoke = mRevokeStack.empty() ? false : true;
            mCanRevokeListener.revoke(canRevoke);
            mCanRevokeListener.cancelRevoke(canCancelRevoke);
        }
    }

    /**
     * With no strokes this does nothing; cancelRevoke likewise needs a non-empty redo stack.
     */
    public void revoke() {
        if (canRevoke()) {
            mRevokeStack.push(mPathStack.pop());
            invalidate();
        }
    }

    public void cancelRevoke() {
        if (canCancelRevoke()) {
            mPathStack.push(mRevokeStack.pop());
            invalidate();
        }
    }

    public boolean canRevoke() {
        return mPathStack != null && !mPathStack.isEmpty();
    }

    public boolean canCancelRevoke() {
        return mRevokeStack != null && !mRevokeStack.isEmpty();
    }

    /**
     * False when nothing is drawn, true when strokes exist but nothing was ever saved, else the
     * snapshot comparison decides.
     */
    public boolean isChange() {
        if (mPathStack == null || mPathStack.empty()) {
            return false;
        }
        if (mLastPathStack == null) {
            return true;
        }
        return isPathChange();
    }

    public void saveCurrentPath() {
        if (mPathStack != null) {
            // A fresh stack each time, so later pushes and pops on mPathStack leave the snapshot
            // unchanged.
            mLastPathStack = new Stack<>();
            mLastPathStack.addAll(mPathStack);
        }
    }

    /**
     * Different sizes count as a change; with equal sizes the first position whose paths are not
     * equal makes it true. Undoing one of three strokes after a save gives sizes 2 and 3, so true.
     */
    private boolean isPathChange() {
        if (mPathStack == null || mLastPathStack == null) {
            return false;
        }
        boolean isChange = true;
        if (mLastPathStack.size() == mPathStack.size()) {
            isChange = false;
            int pathSize = mPathStack.size();
            for (int i = 0; i < pathSize; ++i) {
                Path currentP = mPathStack.get(i);
                Path lastP = mLastPathStack.get(i);
                if (currentP.equals(lastP)) {
                    isChange = false;
                } else {
                    isChange = true;
                    break;
                }
            }
        }
        return isChange;
    }

    public boolean hasScrawl() {
        return (mPathStack != null && !mPathStack.isEmpty());
    }

    /**
     * Empties both stacks and redraws, so the next onDraw reports undo and redo as unavailable.
     */
    public void clearAllPath() {
        if (mPathStack != null) {
            if (!mPathStack.empty()) {
                mPathStack.clear();
            }
            if (mRevokeStack != null && !mRevokeStack.empty()) {
                mRevokeStack.clear();
            }
            invalidate();
        }
    }

    public interface OnPathDrawListener {
        void onPathStart();
        void onPathEnd();
    }

    public interface CanRevokeListener {
        void revoke(boolean canRevoke);
        void cancelRevoke(boolean canCancelRevoke);
    }
}
