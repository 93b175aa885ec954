/*
 * Plays a burst of praise particles. startPraise releases up to fifteen ticks 100 ms apart, and
 * each tick adds an ImageView with a random privilege drawable that travels for two seconds from
 * the start point toward a random spot near the top of a band maxHeightDip high above the bottom,
 * fading out, and is removed when done. Sizes cached in onMeasure and the point from setStartPoint
 * feed every path, so the layout must be measured and laid out before startPraise runs.
 */
package com.nd.android.weiboui.widget.weibo;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import utils.DisplayUtil;

public class PraiseAnimationLayout extends RelativeLayout {
	private Context context;
	private LayoutParams particleLayoutParams;
	private float startX;
	private float startY;
	private Interpolator linearInterpolator = new LinearInterpolator();
	private Interpolator accelerateInterpolator = new AccelerateInterpolator();
	private Interpolator decelerateInterpolator = new DecelerateInterpolator();
	private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
	private Interpolator[] interpolators;

	private int measuredWidth;
	private int measuredHeight;
	
	private Random random = new Random();
	/**
	 * Pixel height of the band that particles travel in, measured up from the bottom; it is set
	 * from maxHeightDip in init and lowered to the measured height if taller.
	 */
	private float maxHeightPx;
	private int maxHeightDip = 150;
	
	public PraiseAnimationLayout(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public PraiseAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PraiseAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PraiseAnimationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context){
		this.context = context;

		PrivilegeManager.loadImage(this.context);
		particleLayoutParams = new LayoutParams(PrivilegeManager.privilegePicWidth, PrivilegeManager.privilegePicHeight);
		particleLayoutParams.addRule(CENTER_HORIZONTAL, -1);
		particleLayoutParams.addRule(ALIGN_PARENT_BOTTOM, -1);
		interpolators = new Interpolator[4];
		interpolators[0] = linearInterpolator;
		interpolators[1] = accelerateInterpolator;
		interpolators[2] = decelerateInterpolator;
		interpolators[3] = accelerateDecelerateInterpolator;

		maxHeightPx = DisplayUtil.dip2px(this.context, maxHeightDip);
	}
	
	/**
	 * x is used directly as the particle start x; y is tripled and measured up from the bottom, so
	 * y = 20 on a 600 px high layout starts particles at y = 540.
	 */
	public void setStartPoint(float x,float y){
		this.startX = x;
		this.startY = y;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
	}

	public void startPraise(int payNumber){
		// Caps the burst at fifteen particles: payNumber 40 gives 15, payNumber 6 gives 6, and 0
		// gives an empty range, so nothing is shown.
		int max = 15;
		if(payNumber <= 15){
			max = payNumber;
		}
		// Zipping the index range with a 100 ms interval of the same length releases one index per
		// tick; observing on the main thread lets addPraiseView change views.
		Observable.zip(Observable.range(0, max), Observable.interval(100, 100, TimeUnit.MILLISECONDS).take(max), new Func2<Integer, Long, Integer>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public Integer call(Integer integer, Long aLong) {
						return integer;
					}
				}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Integer>() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public void call(Integer integer) {
						addPraiseView();
					}
				});
	}

	private void addPraiseView(){
		ImageView imageView = new ImageView(getContext());
		// Random.nextInt needs a positive bound, so the drawable list must hold at least one item.
		imageView.setImageDrawable((Drawable) PrivilegeManager.getDrawables().get(random.nextInt(PrivilegeManager.getDrawables().size())));
		PraiseAnimationLayout.this.addView(imageView);
		Animator animator = createAnimator(imageView);
		// Detaching each particle when its animation ends keeps only moving particles as children.
		animator.addListener(new AnimationEndRemover(imageView));
		animator.start();
	}

	private Animator createAnimator(View target){
		// the enter animation is built but only the path animation is played
		createEnterAnimator(target);
		ValueAnimator path = createPathAnimator(target);
		AnimatorSet finalSet = new AnimatorSet();
		finalSet.playSequentially(path);
		// The interpolator set on the AnimatorSet applies to the path animator inside it, giving
		// each particle one of the four speed curves at random.
		finalSet.setInterpolator(interpolators[random.nextInt(4)]);
		finalSet.setTarget(target);
		return finalSet;
	}

	private AnimatorSet createEnterAnimator(View target){
		ObjectAnimator alpha = ObjectAnimator.ofFloat(target, ALPHA, 0.2f, 1f);
		ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, SCALE_X, 0.2f, 1f);
		ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, SCALE_Y, 0.2f, 1f);
		AnimatorSet enter = new AnimatorSet();
		enter.setDuration(500);
		enter.setInterpolator(new LinearInterpolator());
		enter.playTogether(alpha,scaleX,scaleY);
		enter.setTarget(target);
		return enter;
	}

	private ValueAnimator createPathAnimator(View target){
		// The scale-2 and scale-1 random points go to the evaluator; with scale 2 the y stays in
		// the half of the band nearer the end point, with scale 1 it can fall anywhere in the
		// band.
		BezierEvaluator evaluator = new BezierEvaluator(randomPoint(2),randomPoint(1));
		if(maxHeightPx > measuredHeight){
			maxHeightPx = measuredHeight;
		}
		// Start at (startX, height - 3 × startY) and end at a random x across the width at height
		// - maxHeightPx; a height of 600 with maxHeightPx 300 ends at y = 300.
		ValueAnimator animator = ValueAnimator.ofObject(evaluator,new PointF(startX,measuredHeight - startY * 3f),
				new PointF(random.nextInt(getWidth()),measuredHeight - maxHeightPx));
		animator.addUpdateListener(new BezierUpdateListener(target));
		animator.setTarget(target);
		animator.setDuration(2000);
		return animator;
	}

	private PointF randomPoint(int scale){
		PointF pointF = new PointF();
		// x falls in [0, measuredWidth - 50), so the layout must be wider than 50 px or nextInt
		// throws.
		pointF.x  = random.nextInt(measuredWidth - 50);
		// Integer division by scale, then a shift to the band top: with height 600, maxHeightPx
		// 300 and scale 2, nextInt gives 0..299, halved to 0..149, so y lies in 300..449.
		pointF.y = random.nextInt((int)maxHeightPx)/scale +  measuredHeight - maxHeightPx;
		return pointF;
	}

	private class BezierUpdateListener implements ValueAnimator.AnimatorUpdateListener{
		private View target;
		public BezierUpdateListener(View target) {
			this.target = target;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			// Moves the particle to the evaluated point each frame and lowers alpha from 1 toward
			// 0 as the fraction rises, so it has faded out by the end.
			PointF pointF = (PointF) animation.getAnimatedValue();
			target.setX(pointF.x);
			target.setY(pointF.y);
			target.setAlpha(1 - animation.getAnimatedFraction());
		}
	}

	private class AnimationEndRemover extends AnimatorListenerAdapter{
		private View target;
		public AnimationEndRemover(View target){
			this.target = target;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			PraiseAnimationLayout.this.removeView(target);
		}
	}
}
