/*
 * Animates a centered, emoji-decoded text label that spins and grows into place and then briefly
 * jolts the whole screen. setEffectText fills an off-screen TextView, onLayout sizes and centers
 * it, and onDraw paints it through a rotation and a scale about the canvas center, held in
 * mRotateDg and mScale. startAnimator seeds those two fields and queues messages on a WeakHandler.
 * handlerMessager steps the fields frame by frame, then snaps to the resting pose, pulses the
 * activity's content view and calls setAnimatorEnd. setEndState cancels pending messages and jumps
 * straight to that resting pose.
 */
package com.nd.texteffect.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Message;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.base.MessageHandler;
import com.nd.texteffect.base.WeakHandler;
import com.nd.texteffect.bean.EffectType;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 *
 * 敲墙
 *
 */
public class KnockWallView extends BaseView implements MessageHandler {

    private static final String TAG = KnockWallView.class.getSimpleName();

    /**
     * Measured, laid out and drawn by this view's own onLayout and onDraw rather than by the view
     * tree.
     */
    private TextView mTextView;
    private Animator mTextAnimator;

    private static final int MSG_UPDATE_TEXT = 1001;
    private static final int MSG_KNOCK_WALL = 1002;

    private WeakHandler mHandler;

    /**
     * Rotation in degrees applied in onDraw; 8 is the resting tilt used both after the knock and
     * in setEndState.
     */
    private float mRotateDg = 8;
    /**
     * Scale factor applied in onDraw about the canvas center, where 1 is full size. It starts at
     * 0, so the text draws at zero size until startAnimator or setEndState assigns it.
     */
    private float mScale;

    public KnockWallView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public KnockWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnockWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    /**
     * Fixed style: 16dip white text centered inside its own bounds.
     */
    private void initView() {
        mTextView = new TextView(getContext());

        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
    }

    @Override
    public void setEffectText(String effectText) {
        // Null, empty or whitespace-only text falls back to the knock-wall string resource, so the
        // label is never blank.
        if(TextUtils.isEmpty(effectText) || TextUtils.isEmpty(effectText.trim())){
            effectText = getContext().getString(R.string.texteffect_knockwall);
        }
        // Skips decoding and relayout when the text equals mEffectText.
        if (!effectText.equals(mEffectText)) {
            super.setEffectText(effectText);
            // Emotion codes are decoded with the current text size in pixels passed for both size
            // arguments.
            CharSequence text = EmotionManager.getInstance().decode(effectText, (int) mTextView.getTextSize(), (int) mTextView.getTextSize());
            mTextView.setText(text);
            // The text changed, so a new layout pass must re-measure and re-center mTextView in
            // onLayout.
            requestLayout();
        }
    }


    @Override
    public EffectType getEffectType() {
        return EffectType.KNOCKWALL;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Wraps the text at two thirds of this view's width, and the layout's width is that wrap
        // width rather than the text's. For a 900px-wide view the text box is 600px wide, and its
        // left edge lands at (900 - 600) >> 1 = 150.
        StaticLayout staticLayout = new StaticLayout(
                mTextView.getText(),
                mTextView.getPaint(),
                getMeasuredWidth() * 2 / 3,
                Layout.Alignment.ALIGN_NORMAL,
                1.0f,
                0.0f,
                true);

        // Params are assigned only once; the EXACTLY specs below set the size on every pass.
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
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        // Rotation and scale share the canvas center as their pivot, so the label spins in place
        // instead of orbiting.
        int rotateX = canvas.getWidth() >> 1;
        int rotateY = canvas.getHeight() >> 1;
        canvas.rotate(mRotateDg, rotateX, rotateY);
        canvas.scale(mScale, mScale, rotateX, rotateY);
        // The translate comes last, so it acts inside the rotated and scaled space and places the
        // text's origin at its laid-out position.
        canvas.translate(mTextView.getLeft(), mTextView.getTop());
        mTextView.draw(canvas);

        canvas.restore();
    }

    @Override
    public void setEndState() {
        // Drops any queued step messages so a running sequence cannot overwrite the end pose.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        mRotateDg = 8;
        mScale = 1;
        invalidate();
    }

    @Override
    public void startAnimator() {
        super.startAnimator();

        if(mHandler == null){
            mHandler = new WeakHandler(this);
        }
        // Clears messages from an earlier run so two step chains never run at once.
        mHandler.removeCallbacksAndMessages(null);
        // Start pose is two full turns back at a tenth of full size. Each MSG_UPDATE_TEXT adds 30
        // degrees and multiplies the scale by 1.1, so 24 steps reach 0 degrees with a scale of 0.1
        // × 1.1^24 ≈ 0.985.
        mRotateDg = -720;
        mScale = 0.1f;
        // Sent without delay: each step is queued as the previous one is handled, so the message
        // queue sets the pace rather than a timer.
        mHandler.sendEmptyMessage(MSG_UPDATE_TEXT);
    }

    private void knockAnimator() {
        // The pulse needs the window's content view. When the context is not an Activity, the
        // running activity is looked up by reflection instead.
        if (getContext() instanceof Activity) {
            View view = ((Activity) getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
            Log.i(TAG, "content id is: " + android.R.id.content + ", view's id is: " + view.getId());
            // Grows the content view to 110% about its center over 10 ms.
            ScaleAnimation sa = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, view.getWidth()>>1, view.getHeight()>>1);
            sa.setDuration(10);
            view.startAnimation(sa);
        } else {
            Log.i(TAG, "context is not instance of Activity.");
            // May return null, in which case the pulse is skipped and only logged.
            Activity curActivity = getCurrentActivity();
            if(curActivity != null) {
                View curActivityView = curActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                Log.i(TAG, "curActivity content id is: " + android.R.id.content + ", curActivity view's id is: " + curActivityView.getId());
                ScaleAnimation sa = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, curActivityView.getWidth()>>1, curActivityView.getHeight()>>1);
                sa.setDuration(10);
                curActivityView.startAnimation(sa);
            } else {
                Log.i(TAG, "getCurrentActivity() returns null.");
            }
        }
    }

    @Override
    public void handlerMessager(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_TEXT:
                mRotateDg += 30;
                mScale *= 1.1f;
                // Once the angle reaches 0 the spin stops. This last step is not drawn, because
                // MSG_KNOCK_WALL replaces it with the resting pose.
                if (mRotateDg >= 0) {
                    mHandler.sendEmptyMessage(MSG_KNOCK_WALL);
                } else {
                    invalidate();
                    mHandler.sendEmptyMessage(MSG_UPDATE_TEXT);
                }
                break;
            case MSG_KNOCK_WALL:
                // Same resting pose as setEndState: 8 degrees, full size.
                mRotateDg = 8;
                mScale = 1;
                invalidate();
                knockAnimator();
                setAnimatorEnd();
                break;
            default:
                break;
        }
    }

    /**
     * Finds the first non-paused activity through the ActivityThread internals.
     */
    private static Activity getCurrentActivity() {
        Class activityThreadClass;
        try {
            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            // Only the map's values, the per-activity records, are scanned.
            Map activities = (Map) activitiesField.get(activityThread);
            Collection collection = activities.values();
            Iterator iterator = collection.iterator();
            do {
                Object activityRecord;
                // Returns null when the map is empty or every record is paused.
                if (iterator.hasNext()) {
                    activityRecord = iterator.next();
                } else {
                    return null;
                }
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                // The first record in the map's iteration order whose paused flag is false wins.
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            } while (true);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Reached only after a caught reflection failure; callers must handle null.
        return null;
    }

}
