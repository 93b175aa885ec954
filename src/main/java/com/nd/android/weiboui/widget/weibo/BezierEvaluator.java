/*
 * Moves a point along a cubic Bézier curve for Android property animation. The animator passes
 * start and end PointF values to evaluate, and interpolate blends them with the two control points
 * fixed in the constructor.
 */
package com.nd.android.weiboui.widget.weibo;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.nd.sdp.imapp.fix.Hack;

public class BezierEvaluator implements TypeEvaluator{

    private PointF control1;
    
    private PointF control2;
    
    /**
     * Both values are cast to PointF, so an animator built with any other value type fails with a
     * ClassCastException here.
     */
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return interpolate(fraction,(PointF) startValue ,(PointF) endValue);
    }
    
    public BezierEvaluator(PointF control1, PointF control2){
        this.control1 = control1;
        this.control2 = control2;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    
    /**
     * Applies the cubic Bernstein weights (1-t)³, 3(1-t)²t, 3(1-t)t² and t³ to p0, control1,
     * control2 and p3, separately for x and y. At t=0 the result equals p0 and at t=1 it equals
     * p3; at t=0.5 the weights are 1/8, 3/8, 3/8 and 1/8. A new PointF is returned on each call.
     */
    public PointF interpolate(float t , PointF p0, PointF p3){
        float timeLeft = 1.0f - t;
        
        PointF point = new PointF();
        point.x = timeLeft * timeLeft * timeLeft * p0.x 
                + 3 * timeLeft * timeLeft * t * control1.x 
                + 3 * timeLeft * t * t * control2.x 
                + t * t * t * p3.x;
        point.y = timeLeft * timeLeft * timeLeft * p0.y 
                + 3 * timeLeft * timeLeft * t * control1.y 
                + 3 * timeLeft * t * t * control2.y 
                + t * t * t * p3.y;
        return point;
    }

}
