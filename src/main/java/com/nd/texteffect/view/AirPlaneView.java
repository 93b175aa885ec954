/*
 * Animates a plane flying right to left along a cubic Bézier curve past two drifting clouds, with
 * the effect text trailing behind as separate units, some of which drop out. setEffectText splits
 * the text into PlaneTextView units and requests layout; onLayout precomputes the plane path in 3
 * px steps and the resting pose of plane and text. onDraw runs a state machine: state 0 seeds
 * positions, state 1 advances one step per frame and invalidates until the plane path is used up
 * and no unit is on screen, and state 2 draws the still poses.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseView;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.utils.EmotionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AirPlaneView extends BaseView {

    private PlaneView mAirPlane;
    private CloudAnimation[] mCloudA = new CloudAnimation[2];
    /**
     * Built in setEffectText; onLayout and onDraw read it without a null check, so text must be
     * set before the first layout.
     */
    private List<PlaneTextView> mTextList;

    private Random mRandom = new Random(System.currentTimeMillis());

    private TextPaint mTextPaint;

    /**
     * Plane positions filled by setPlanePath, one per 3 px of horizontal travel; each text unit
     * replays this same list with its own index.
     */
    private List<PointAndDegree> mPlanePath;

    /**
     * Index of the next plane path point to draw; reset to 0 in state 0.
     */
    private int mPlanePathCount;

    private int mState;// 状态[0]初始化，[1]运行，[2]结束

    public AirPlaneView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AirPlaneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AirPlaneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mAirPlane = new PlaneView(getResources());

        int[] cloudRes = { R.drawable.flashchat_texteffect_icon_cloud1, R.drawable.flashchat_texteffect_icon_cloud2 };
        for (int j = 0; j < 2; j++) {
            mCloudA[j] = new CloudAnimation(cloudRes[j], getResources());
        }

        mTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        // The 16 dp size also sets the emotion image size in setEffectText and the layout width of
        // each unit.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 要先把飞机运动的路径paln出来
        setPlanePath();

        // offsetY centres a unit vertically on the first plane frame; dropping units get a random
        // dropX in [0, 30% of width), replacing the constructor's value, and Math.max keeps
        // nextInt from receiving 0 on a zero width.
        for (int i = 0; i < mTextList.size(); i++) {
            mTextList.get(i).offsetY = (mAirPlane.planes[0].getMinimumHeight() - mTextPaint.getTextSize()) / 2;
            if (mTextList.get(i).isDrop) {
                mTextList.get(i).dropX = mRandom.nextInt(Math.max(1, getMeasuredWidth() * 3 / 10));
            }
        }

        // This curve is the flight path reversed (endpoints and control points swapped), so the
        // resting text lies on the same arc read left to right.
        PointF end = new PointF(getMeasuredWidth(), getMeasuredHeight() * 3 / 10);
        PointF start = new PointF(-mAirPlane.planes[0].getMinimumWidth(), getMeasuredHeight() * 3 / 10);
        PointF control2 = new PointF(getMeasuredWidth() / 2, getMeasuredHeight() * 4 / 5);
        PointF control1 = new PointF(getMeasuredWidth() / 3, getMeasuredHeight() / 10);

        float pathWidth = end.x - start.x;
        // Resting text starts right of the plane's resting x (width / 6) by the plane's width plus
        // 10 px.
        float textX = getMeasuredWidth() / 6 + mAirPlane.planes[0].getMinimumWidth() + 10;
        for (int i = 0; i < mTextList.size(); i++) {
            PointAndDegree point = new PointAndDegree();
            // Units past the right edge rest at the end height with angle 0.
            if (textX > end.x) {
                point.x = textX;
                point.y = end.y;
                mTextList.get(i).stopPoint = point;
                continue;
            }
            // t is the x fraction rather than the curve parameter; with width 600 and plane width
            // 60, start.x is -60, pathWidth 660, and the first unit at 100 + 60 + 10 = 170 gets t
            // = 230 / 660 ≈ 0.35.
            float t = (textX - start.x) / pathWidth;
            float p = 1 - t;

            point.x = textX;
            point.y = p * p * p * start.y + 3 * p * p * t * control1.y + 3 * p * t * t
                    * control2.y + t * t * t * end.y;
            // Each unit tilts along the line from the previous unit's resting point; the first
            // unit copies the second unit's angle because it has no predecessor.
            if (i > 0) {
                point.degree = (float) Math.toDegrees(Math.atan2(point.y - mTextList.get(i - 1).stopPoint.y,
                        point.x - mTextList.get(i - 1).stopPoint.x));
                if (i == 1) {
                    mTextList.get(0).stopPoint.degree = point.degree;
                }
            }
            mTextList.get(i).stopPoint = point;

            // 下一个字的位置：间隔2像素再加上该字的宽度
            if (i < mTextList.size() - 1) {
                textX += 2 + mTextList.get(i + 1).width;
            }
        }

        PointAndDegree airPoint = new PointAndDegree();
        airPoint.x = getMeasuredWidth() / 6;
        airPoint.y = getMeasuredHeight() / 3;
        // All operands are ints, so width 600 and height 800 give 100 / 800 = 0 and an angle of 0
        // degrees.
        airPoint.degree = (float) Math.toDegrees(Math.atan(Math.tan(getMeasuredWidth() / 6 / (getMeasuredHeight() / 1))));
        mAirPlane.stopPoint = airPoint;

    }

    /**
     * Fills mPlanePath from the right edge to one plane width past the left edge; y follows the
     * cubic Bézier with t = i / total.
     */
    private void setPlanePath() {
        if (mPlanePath == null) {
            mPlanePath = new ArrayList<>();
        }
        mPlanePath.clear();
        PointF start = new PointF(getMeasuredWidth(), getMeasuredHeight() * 3 / 10);
        PointF end = new PointF(-mAirPlane.planes[0].getMinimumWidth(), getMeasuredHeight() * 3 / 10);
        PointF control1 = new PointF(getMeasuredWidth() / 2, getMeasuredHeight() * 4 / 5);
        PointF control2 = new PointF(getMeasuredWidth() / 3, getMeasuredHeight() / 10);

        // 因为每次跑的距离为3，那么总次数为
        int total = (int) ((start.x - end.x) / 3);
        // With width 600 and plane width 60 this gives (600 + 60) / 3 = 220 points, x running from
        // 600 down to -57.
        for (int i = 0; i < total; i++) {
            float t = (float) i / total;
            float p = (float) (1 - t);
            PointAndDegree point = new PointAndDegree();
            point.x = start.x - i * 3;
            point.y = p * p * p * start.y + 3 * p * p * t * control1.y + 3 * p * t * t
                    * control2.y + t * t * t * end.y;

            // x falls 3 px per step, so atan2 yields about 180° plus the slope; adding 180 brings
            // it near 0 mod 360, so the image only tilts with the curve. Point 0 copies point 1's
            // angle.
            if (i > 0) {
                point.degree = (float) Math.toDegrees(Math.atan2(point.y - mPlanePath.get(i - 1).y,
                        point.x - mPlanePath.get(i - 1).x)) + 180;
                if (i == 1) {
                    mPlanePath.get(0).degree = point.degree;
                }
            }
            mPlanePath.add(point);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until the view is measured, because every position depends on its size.
        if (getMeasuredHeight() != 0 && getMeasuredWidth() != 0) {
            // State 0 only seeds positions and invalidates, so the flight starts drawing on the
            // next frame.
            if (mState == 0) {
                mPlanePathCount = 0;
                // 两个云层的初始值
                mCloudA[0].cloudPoint.x = 0;
                mCloudA[0].cloudPoint.y = getMeasuredHeight() * 0.7f;
                mCloudA[0].setB(3f);
                mCloudA[1].cloudPoint.x = 0 - mCloudA[1].cloud.getMinimumWidth();
                mCloudA[1].cloudPoint.y = getMeasuredHeight() * 0.8f;
                mCloudA[1].setB(3.5f);

                // 其他文字就按顺延式出发，所以要走完全程，固定Y值
                float textX = getMeasuredWidth() + mAirPlane.planes[0].getMinimumWidth() + 10;
                for (int i = 0; i < mTextList.size(); i++) {
                    mTextList.get(i).pathCount = 0;
                    mTextList.get(i).textPoint.x = textX;
                    mTextList.get(i).textPoint.y = getMeasuredHeight() * 0.3f;
                    // Units queue beyond the right edge at 30% height, each offset by its width
                    // plus 2 px, and later slide in.
                    textX += 2 + mTextList.get(i).width;
                }
                mState = 1;
                invalidate();
            } else if (mState == 1) {
                // 先画飞机
                if (mPlanePathCount < mPlanePath.size()) {
                    mAirPlane.changePlaPoint(mPlanePath.get(mPlanePathCount));
                    mAirPlane.drawPlane(canvas, true);
                    mPlanePathCount++;
                }

                // 再画云
                for (int j = 0; j < 2; j++) {
                    mCloudA[j].changeCloudPoint();
                    mCloudA[j].drawCloud(canvas, true);
                }

                // num counts units drawn this frame; a unit is drawn only while it overlaps the
                // view horizontally and is not below it.
                int num = 0;
                // 最后画字
                for (int k = 0; k < mTextList.size(); k++) {
                    float textX = mTextList.get(k).textPoint.x;
                    if ((textX + mTextList.get(k).width) > 0 && mTextList.get(k).textPoint.x < getMeasuredWidth()
                            && mTextList.get(k).textPoint.y <= getMeasuredHeight()) {
                        num++;
                        // 取出移动到该文字轨迹点对应的PathCount值
                        int pathNum = mTextList.get(k).pathCount;
                        // Each on-screen unit walks the plane path from its own index 0, so the
                        // units trace the plane's track one after another as they enter.
                        mTextList.get(k).changeTextPoint(mPlanePath.get(pathNum));
                        mTextList.get(k).drawText(canvas, true);
                        mTextList.get(k).pathCount = pathNum + 1;
                    } else {
                        // Units outside the view slide left 3 px per frame, which brings queued
                        // units in from the right.
                        mTextList.get(k).changeTextPoint(null);
                    }
                }

                // The flight ends when every path point is used and no unit is in view;
                // setAnimatorEnd is called as the state moves to 2, which stops further
                // invalidation.
                if (num == 0 && mPlanePathCount >= mPlanePath.size()) {
                    mState = 2;
                    setAnimatorEnd();
                }

                invalidate();

            } else {
                // State 2 draws plane frame 0 and every unit at the resting poses from onLayout.
                mAirPlane.changePlaPoint(mAirPlane.stopPoint);
                mAirPlane.drawPlane(canvas, false);
                for (int k = 0; k < mTextList.size(); k++) {
                    mTextList.get(k).drawText(canvas, false);
                }
            }
        }
    }

    @Override
    public void setEndState() {
        // Jumps straight to the resting frame, skipping the flight.
        this.mState = 2;
        invalidate();
    }

    @Override
    public void startAnimator() {
        // Restarts from state 0 on the next draw.
        this.mState = 0;
        invalidate();
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.AIRPLANE;
    }

    @Override
    public void setEffectText(String text) {
        // Blank or whitespace-only text falls back to the texteffect_airplane string.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()))
            text = getContext().getString(R.string.texteffect_airplane);
        // The same text as before keeps the current units and layout.
        if (!text.equals(mEffectText)) {
            super.setEffectText(text);
            mTextList = new ArrayList<>();
            // Emotion codes become image spans sized to the text height, and each image becomes
            // one unit.
            CharSequence emotionSequence = EmotionManager.getInstance().decode(text, (int) mTextPaint.getTextSize(),
                    (int) mTextPaint.getTextSize());
            ArrayList<CharSequence> charSequences = EmotionUtils.CharToArrayList(emotionSequence);
            for (int i = 0; i < charSequences.size(); i++) {
                // A roll from 0 to 99 gives each unit a 20% chance to drop; the same roll is
                // passed on as the constructor's dropX.
                int degree = mRandom.nextInt(100);
                PlaneTextView planeTextView = new PlaneTextView(charSequences.get(i), mTextPaint, degree);
                if (degree < 20)
                    planeTextView.isDrop = true;
                mTextList.add(planeTextView);
            }
            requestLayout();
        }
    }

    /**
     * One text unit: textPoint is its moving pose, stopPoint its resting pose, pathCount its index
     * into the plane path.
     */
    private class PlaneTextView {
        public PointAndDegree textPoint = new PointAndDegree();
        public PointAndDegree stopPoint = new PointAndDegree();
        public int pathCount;
        public float offsetY;
        public float width;
        public boolean isDrop = false;
        /** 开始掉落时的横坐标 */
        public float dropX;
        private StaticLayout staticLayout;

        public PlaneTextView(CharSequence charSequence, TextPaint paint, float degrees) {
            this.staticLayout = new StaticLayout(charSequence, paint, (int) mTextPaint.getTextSize() + 12, Layout.Alignment.ALIGN_NORMAL, 1, 0,
                    true);
            // width is the layout width, text size plus 12 px for every unit, so 16 dp at density
            // 2 gives 32 + 12 = 44 px.
            this.width = staticLayout.getWidth();
            this.dropX = degrees;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * null moves an off-screen unit 3 px left; a dropping unit at or left of dropX falls 8 px
         * per frame, taking the path x but keeping its own y and angle; otherwise it takes the
         * path pose with offsetY added.
         */
        public void changeTextPoint(PointAndDegree point) {
            if (point == null) {// 滑行
                textPoint.x -= 3;
            } else if (isDrop && textPoint.x <= dropX) { // 掉落
                textPoint.y += 8;
                textPoint.x = point.x;
            } else {// 满天飞
                textPoint.x = point.x;
                textPoint.y = point.y + offsetY;
                textPoint.degree = point.degree;
            }
        }

        public void drawText(Canvas canvas, boolean isMove) {
            if (isMove) {
                canvas.save();
                canvas.translate(textPoint.x, textPoint.y);
                canvas.rotate(textPoint.degree);
                staticLayout.draw(canvas);
                canvas.restore();
            } else {
                canvas.save();
                canvas.translate(stopPoint.x, stopPoint.y);
                canvas.rotate(stopPoint.degree);
                staticLayout.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Cycles the six plane drawables one per moving draw; changePlaPoint stores the given point
     * itself.
     */
    private class PlaneView {
        public Drawable[] planes;
        public PointAndDegree planePoint = new PointAndDegree();
        public PointAndDegree stopPoint = new PointAndDegree();
        private int currentPlane;

        public PlaneView(Resources res) {
            // 六张飞机图片轮流绘制形成动画
            int[] id = { R.drawable.flashchat_texteffect_icon_plane1, R.drawable.flashchat_texteffect_icon_plane2,
                    R.drawable.flashchat_texteffect_icon_plane3, R.drawable.flashchat_texteffect_icon_plane4,
                    R.drawable.flashchat_texteffect_icon_plane5, R.drawable.flashchat_texteffect_icon_plane6 };
            planes = new Drawable[id.length];
            for (int i = 0; i < id.length; i++) {
                planes[i] = res.getDrawable(id[i]);
                if (planes != null)
                    planes[i].setBounds(0, 0, planes[i].getMinimumWidth(),
                            planes[i].getMinimumHeight());
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void changePlaPoint(PointAndDegree point) {
            planePoint = point;
        }

        public void drawPlane(Canvas canvas, boolean isMove) {
            if (isMove) {
                // When fully off either side, the plane is not drawn and the frame index does not
                // advance.
                if (planePoint.x < (0 - planes[0].getMinimumWidth()) || planePoint.x > canvas.getWidth()) {
                    return;
                }
                canvas.save();
                canvas.translate(planePoint.x, planePoint.y);
                canvas.rotate(planePoint.degree);
                planes[currentPlane].draw(canvas);
                canvas.restore();
                currentPlane = (currentPlane + 1) % planes.length;
            } else {
                canvas.save();
                canvas.translate(planePoint.x, planePoint.y);
                canvas.rotate(planePoint.degree);
                planes[0].draw(canvas);
                canvas.restore();
            }
        }

    }

    /**
     * A cloud that drifts right by move px per frame; state 0 sets speeds of 3 and 3.5.
     */
    private class CloudAnimation {
        public Drawable cloud;
        public PointAndDegree cloudPoint = new PointAndDegree();
        private float move = 4f;

        public CloudAnimation(int id, Resources res) {
            cloud = res.getDrawable(id);
            if (cloud != null)
                cloud.setBounds(0, 0, cloud.getMinimumWidth(), cloud.getMinimumHeight());
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void setB(float b) {
            this.move = b;
        }

        public void changeCloudPoint() {
            cloudPoint.x += move;
        }

        public void drawCloud(Canvas canvas, boolean isMove) {
            if (isMove) {
                // Once past the right edge, a cloud stays hidden for the rest of the run, since
                // its x only grows.
                if (cloudPoint.x < (0 - cloud.getMinimumWidth()) || cloudPoint.x > canvas.getWidth()) {
                    return;
                }
                canvas.save();
                canvas.translate(cloudPoint.x, cloudPoint.y);
                cloud.draw(canvas);
                canvas.restore();
            }
        }
    }

    /**
     * Position in px plus rotation in degrees, applied as translate then rotate about the
     * drawable's top-left corner.
     */
    private class PointAndDegree {
        public float x;
        public float y;
        public float degree;

        private PointAndDegree() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
