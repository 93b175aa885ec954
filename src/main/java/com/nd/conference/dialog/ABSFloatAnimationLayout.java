/*
 * Overlay that plays one of five GIF interaction animations above a caption naming the sender,
 * then dismisses itself. The constructor inflates the content, sizes the image as a square at 80%
 * of screen width, and wires the exits: the close button, the GIF completion listener for
 * non-looping GIFs, a fling gesture, and a 3-second AnimTimer for the two looping ones. Each exit
 * calls dismiss and reports to the NotifyListener, with ANIMATION_FINISH for a fling and
 * ANIMATION_COMPLETE otherwise. dismiss stops the timer and recycles the current GifDrawable;
 * subclasses supply window handling through InitWindowManager, show, setGravity and
 * setOutSideCanTouch.
 */
package com.nd.conference.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.utils.NameCache;
import com.nd.common.utils.DebugUtils;
import com.nd.conference.views.AnimSurfaceView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 对话框基类
 * 
 */
public abstract class ABSFloatAnimationLayout extends FrameLayout {

	protected Context mContext;

	protected GestureDetector mGestureTor;
	/**
	 * Set to a third of the screen height and used as the drag-distance threshold for both
	 * vertical and horizontal flings.
	 */
	private int EFFECT_Y_DISTANCE;
	/**
	 * Fling velocity threshold in pixels per second, as GestureDetector reports it, applied to
	 * both axes.
	 */
	private int EFFECT_Y_VELOCITY;

	protected abstract void InitWindowManager();

	/**
	 * Adding 0.5 before the int cast rounds to the nearest pixel: 11 dp at density 1.5 gives 16.5
	 * + 0.5 = 17 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public ABSFloatAnimationLayout(Context context) {
		// Delegates to the two-argument constructor, so onCreateLayout has already run by the time
		// this body executes.
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ABSFloatAnimationLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// onCreateLayout calls the abstract InitWindowManager from inside this superclass
		// constructor, before any subclass field initializers run, so overrides cannot rely on
		// subclass fields being set yet.
		onCreateLayout();
	}

	private void onCreateLayout() {
		// Inflated without a parent and attached to this frame at the end of onCreateLayout.
		mContent = (RelativeLayout) LayoutInflater.from(mContext).inflate(
				R.layout.conf_view_animation, null);
		mImageView = (ImageView) mContent
				.findViewById(R.id.imageView_animation);

		mTextViewInfo = (TextView) mContent.findViewById(R.id.textView_msg);

		mButtonClose = (ImageButton) mContent.findViewById(R.id.buttonClose);
		mButtonClose.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View pView) {
				// The close button reports ANIMATION_COMPLETE before dismissing, the same code the
				// GIF end and the timer use.
				if (null != mNotifyLsn) {
					mNotifyLsn.onFinish(ANIMATION_COMPLETE);
				}
				dismiss();
			}
		});
		InitWindowManager();

		EFFECT_Y_DISTANCE = getResources().getDisplayMetrics().heightPixels / 3;
		EFFECT_Y_VELOCITY = 4000;
		// For a 1080 px wide screen this gives 864, and the image is sized 864 by 864.
		mViewWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);

		DebugUtils.logd("ABSFloatAnimationLayout", "mViewWidth:" + mViewWidth);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mImageView
				.getLayoutParams();
		// Fresh centered params are made only when the image has none; otherwise its existing
		// rules are kept and only the size is overwritten.
		if (lp == null) {
			lp = new RelativeLayout.LayoutParams(mViewWidth, mViewWidth);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		}

		lp.width = mViewWidth;
		lp.height = mViewWidth;
		mImageView.setLayoutParams(lp);

		mGifListener = new AnimationListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onAnimationCompleted(int loopNumber) {
				// Only non-looping animations end when the GIF completes; looping ones (applause,
				// hurry) are ended by AnimTimer instead.
				if (!mAnimaLoop) {
					if (null != mNotifyLsn) {
						mNotifyLsn.onFinish(ANIMATION_COMPLETE);
					}
					dismiss();
				}
			}

		};

		mGestureTor = new GestureDetector(mContext,
				new GestureDetector.SimpleOnGestureListener() {
					{
						if (Boolean.FALSE) {
							System.out.println(Hack.class);
						}
					}

					@Override
					public boolean onDown(MotionEvent e) {
						// Returning true for the down event keeps the detector receiving the rest
						// of the gesture, which it needs to report a fling.
						return true;
					}

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						boolean result = false;

						// Vertical is tested first: a fast enough fling or a long enough drag
						// dismisses. On a 1920 px tall screen, a 700 px vertical drag passes the
						// 640 px threshold even when slow.
						if ((EFFECT_Y_VELOCITY <= Math.abs(velocityY))
								|| (Math.abs(e1.getY() - e2.getY()) >= EFFECT_Y_DISTANCE)) {

							// A fling dismisses before notifying, the reverse of the close
							// button's order.
							dismiss();

							if (null != mNotifyLsn) {
								mNotifyLsn.onFinish(ANIMATION_FINISH);
							}
							result = true;
						} else if ((EFFECT_Y_VELOCITY <= Math.abs(velocityX))
								|| (Math.abs(e1.getX() - e2.getX()) >= EFFECT_Y_DISTANCE)) {

							dismiss();
							if (null != mNotifyLsn) {
								mNotifyLsn.onFinish(ANIMATION_FINISH);
							}
							result = true;
						} else {
							result = super.onFling(e1, e2, velocityX, velocityY);
						}

						return result;
					}
				});

		addView(mContent);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// All touches on the overlay go to the gesture detector, which also decides whether the
		// event counts as consumed.
		return mGestureTor.onTouchEvent(e);
	}

	public abstract void show(Object data);

	public abstract void setGravity(int gravity);

	/**
	 * Non-null only while a looping animation's delayed dismiss is pending; run and stopAnimation
	 * both clear it.
	 */
	private AnimTimer mTimer = null;

	private class AnimTimer implements Runnable {

		private AnimTimer() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void run() {
			// Cleared first so the stopAnimation called from dismiss does not try to cancel this
			// already-running callback.
			mTimer = null;
			DebugUtils.logd("AnimTimer", "AnimTimer");
			if (null != mNotifyLsn) {
				DebugUtils.logd("AnimTimer", "00000");
				mNotifyLsn.onFinish(ANIMATION_COMPLETE);
			}

			dismiss();
		}
	}

	public void startAnimation(int animaType, Object data) {
		// Releases any previous timer and drawable before a new animation is loaded into the same
		// image view.
		stopAnimation();

		String xPeerName = null;
		StringBuffer sb = new StringBuffer();
		// Only String data is resolved to a nickname; null or other types fall back to the generic
		// interact_toast_someone text.
		if (data != null && data instanceof String) {
			xPeerName = NameCache.instance
					.getUserNickName((String) data);
		}
		// Any exception from the switch or from the caption formatting is swallowed, leaving the
		// previous caption text in place.
		try {
			switch (animaType) {
			case ANIMATION_FLOWER:
				startFlowerAnimation();
				// The nickname, or the generic text when it is empty, fills the flower-specific
				// format string; the other cases follow the same pattern with their own template.
				sb.append(String.format(
						getResources().getString(R.string.interact_toast_flower),
						StringUtils.isEmpty(xPeerName) ? String
								.format(getResources().getString(
										R.string.interact_toast_someone))
								: (xPeerName)));
				break;
			case ANIMATION_APPLAUSE:
				startApplauseAnimation();
				sb.append(String.format(
						getResources().getString(R.string.interact_toast_applause),
						StringUtils.isEmpty(xPeerName) ? String
								.format(getResources().getString(
										R.string.interact_toast_someone))
								: (xPeerName)) );
				break;
			case ANIMATION_EGG:
				startEggAnimation();
				sb.append(String.format(getResources().getString(R.string.interact_toast_egg),
						StringUtils.isEmpty(xPeerName) ? String
								.format(getResources().getString(
										R.string.interact_toast_someone))
								: (xPeerName)) );
				break;
			case ANIMATION_COUNT:
				startCountAnimation();
				sb.append(String.format(getResources().getString(R.string.interact_toast_count),
						StringUtils.isEmpty(xPeerName) ? String
								.format(getResources().getString(
										R.string.interact_toast_someone))
								: (xPeerName)) );
				break;
			case ANIMATION_HURRY:
				startHurryAnimation();
				sb.append(String.format(getResources().getString(R.string.interact_toast_hurry),
						StringUtils.isEmpty(xPeerName) ? String
								.format(getResources().getString(
										R.string.interact_toast_someone))
								: (xPeerName)) );
				break;
			// An unknown type starts no animation and sets the caption to an empty string.
			default:
				break;
			}
			mTextViewInfo.setText(sb.toString());
		} catch (Exception e) {

		}
	}

	protected void startFlowerAnimation() {
		try {
			// Non-looping, so this GIF ends through mGifListener when it completes.
			mAnimaLoop = false;
			mCurDrawable = new GifDrawable(getResources(),
					R.drawable.conf_anim_flower);
			mCurDrawable.addAnimationListener(mGifListener);
			mImageView.setImageDrawable(mCurDrawable);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void startApplauseAnimation() {
		try {
			// Looping, so the end comes from AnimTimer posted 3000 ms later on the image view; the
			// timer is posted before the GIF loads and still fires if loading throws.
			mAnimaLoop = true;
			mTimer = new AnimTimer();
			mImageView.postDelayed(mTimer, 3 * 1000L);
			mCurDrawable = new GifDrawable(getResources(),
					R.drawable.conf_anima_applause);
			mCurDrawable.addAnimationListener(mGifListener);
			mImageView.setImageDrawable(mCurDrawable);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void startEggAnimation() {
		try {
			mAnimaLoop = false;
			mCurDrawable = new GifDrawable(getResources(),
					R.drawable.conf_anim_egg);
			mCurDrawable.addAnimationListener(mGifListener);
			mImageView.setImageDrawable(mCurDrawable);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void startCountAnimation() {
		try {
			mAnimaLoop = false;
			mCurDrawable = new GifDrawable(getResources(),
					R.drawable.conf_anim_count);
			mCurDrawable.addAnimationListener(mGifListener);
			mImageView.setImageDrawable(mCurDrawable);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void startHurryAnimation() {
		try {
			mAnimaLoop = true;
			mTimer = new AnimTimer();
			mImageView.postDelayed(mTimer, 3 * 1000L);
			mCurDrawable = new GifDrawable(getResources(),
					R.drawable.conf_anim_hurry);
			mCurDrawable.addAnimationListener(mGifListener);
			mImageView.setImageDrawable(mCurDrawable);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setmActivityIsBackGround(Boolean mActivityIsBackGround) {
		this.mActivityIsBackGround = mActivityIsBackGround;
	}

	protected void stopAnimation() {
		if (mTimer != null) {
			// Cancels a pending AnimTimer so it cannot dismiss or notify after a newer animation
			// has started.
			mImageView.removeCallbacks(mTimer);
			mTimer = null;
		}
		if (null != mCurDrawable) {
			mCurDrawable.stop();
			mCurDrawable.removeAnimationListener(mGifListener);
			// Recycles the drawable only once; the image is then cleared so the view keeps no
			// reference to the recycled bitmap.
			if (!mCurDrawable.isRecycled()) {
				mCurDrawable.recycle();
			}

			mCurDrawable = null;
			mImageView.setImageDrawable(null);
		}
	}

	protected abstract void setOutSideCanTouch(Boolean mOutSideCanTouch);

	/**
	 * 隐藏窗口
	 */
	public void dismiss() {
		// The base dismiss only releases animation resources through stopAnimation.
		stopAnimation();
	}

    /**
     * Animation type codes accepted by startAnimation.
     */
    public static final int ANIMATION_FLOWER = 1;
    public static final int ANIMATION_APPLAUSE = 2;
    public static final int ANIMATION_EGG = 3;
    public static final int ANIMATION_COUNT = 4;
    public static final int ANIMATION_HURRY = 5;
    /**
     * Result codes passed to NotifyListener.onFinish; they share values with the animation types
     * but are a separate set.
     */
    public static final int ANIMATION_FINISH = 1;
    public static final int ANIMATION_COMPLETE = 2;
	protected GifDrawable mCurDrawable;
	private ImageView mImageView;
	protected TextView mTextViewInfo;
	private ImageButton mButtonClose;
	private boolean mActivityIsBackGround = true;
	private int mViewWidth;
	/**
	 * True for applause and hurry, whose GIFs repeat until the 3-second timer fires.
	 */
	private boolean mAnimaLoop = false;
	protected RelativeLayout mContent;
	protected AnimationListener mGifListener;
	AnimSurfaceView.NotifyListener mNotifyLsn;

	public void setNotifyListener(AnimSurfaceView.NotifyListener pListener) {
		mNotifyLsn = pListener;
	}

}
