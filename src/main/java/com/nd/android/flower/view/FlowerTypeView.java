/*
 * A clickable RelativeLayout that inflates a flower image, a helper image and a count label, then
 * notifies a listener and plays a chained animation on each click. onClick calls the listener
 * first, then sets mIsAniming and starts setAnima. setAnima chains its animations through end
 * listeners: shrink, regrow, scale up with fade, left tilt, right tilt. setTextSelectedBg
 * recolours the label and starts the chain only while mIsAniming is false; setAnimTimes lets
 * callers set that flag directly.
 */
package com.nd.android.flower.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.flower.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Flower送花：快速送花选择界面
 */
public class FlowerTypeView extends RelativeLayout implements View.OnClickListener{

	//图片及动画的控件
	private ImageView mIvFlower;
	private ImageView mIvHelpAnim;
	//显示花朵数字的TextView
	private TextView mTvCount;
	
	/**
	 * Optional callback; it stays null until setOnSendFlowerListener is called, and onClick checks
	 * for that.
	 */
	private OnSendFlowerListener mListener;
	
	//是否在进行动画，防止动画在过程中时，用户再次点击屏幕产生的问题
	private boolean mIsAniming = false;
	
	public FlowerTypeView(Context context) {
		super(context);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public FlowerTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FlowerTypeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Inflating with this as the parent attaches the layout's children to this view, so the
	 * findViewById lookups must come after the inflate.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.flower_send_type_view, this);
		mIvFlower = (ImageView) findViewById(R.id.iv_send_tpe_img);
		mIvHelpAnim = (ImageView) findViewById(R.id.iv_send_tpe_anim_help);
		mTvCount = (TextView) findViewById(R.id.tv_send_type_count);
		//设置监听事件
		setOnClickListener(this);
	}

	/**
	 * 设置是否选中
	 * @param isSelected 是否选中，true时文字为选中颜色，且要进行动画操作 
	 */
	public void setTextSelectedBg(boolean isSelected) {
		// Selected turns the label to the selected colour and may animate; unselected only
		// restores the normal colour and leaves any running chain alone.
		if(isSelected) {
			mTvCount.setTextColor(getResources().getColor(R.color.flower_send_dialog_quick_send_text_selected));
			if(!mIsAniming) {
				//在没动画时执行动画，否则不执行
				setAnima();
			}
		} else {
			mTvCount.setTextColor(getResources().getColor(R.color.flower_send_dialog_quick_send_text_normal));
		}
	}
	
	/**
	 * 设置背景图片
	 * @param resId
	 */
	public void setImageBg(int resId) {
		// Both views get the same image, so the helper view can show the picture while mIvFlower
		// scales up and fades out.
		mIvFlower.setImageResource(resId);
		mIvHelpAnim.setImageResource(resId);
	}
	
	/**
	 * 设置花朵数目
	 * @param countStr
	 */
	public void setFlowerCount(String countStr) {
		mTvCount.setText(countStr);
	}
	
	/**
	 * 设置送花的监听
	 * @param listener
	 */
	public void setOnSendFlowerListener(OnSendFlowerListener listener) {
		mListener = listener;
	}
	
	/**
	 * 设置动画标志
	 * @param isAnim
	 */
	public void setAnimTimes(boolean isAnim) {
		// Passing true blocks setTextSelectedBg from starting the chain. onClick ignores the flag.
		mIsAniming = isAnim;
	}
	
	@Override
	public void onClick(View v) {
		//先执送花操作，再执行动画
		if(mListener != null) {
			mListener.quickSendFlower();
		}
		// Set before the chain starts, so a setTextSelectedBg call made during the chain does not
		// start a second one.
		mIsAniming = true;
		setAnima();
	}
	
	private void setAnima() {
		//构建动画
		//缩小
		Animation animRecude = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		// RELATIVE_TO_SELF 0.5 puts the pivot at the view's centre. The view shrinks from 1.0 to
		// 0.9 over 200 ms.
		animRecude.setDuration(200);
		//变大
		Animation animLarge = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animLarge.setDuration(200);
		//第一次放大以后，透明度为0及限制的最大放大到1.5倍
		Animation animEnd = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);  
		Animation animAlpha = new AlphaAnimation(1f, 0f);
		//左右旋转
		Animation animRotateLeft = new RotateAnimation(0, 2, mIvFlower.getWidth() / 2, mIvFlower.getHeight());
		animRotateLeft.setDuration(300);
		// This starts at 2 degrees, where the left tilt ended, and swings to -1.
		Animation animRotateRight = new RotateAnimation(2, -1, mIvFlower.getWidth() / 2, mIvFlower.getHeight());
		animRotateRight.setDuration(300);
		//叠加动画，并设置时间
		AnimationSet animSet = new AnimationSet(true);
		animSet.addAnimation(animEnd);
		animSet.addAnimation(animAlpha);
		// The set passes its duration to both children, so the 1.0 to 1.5 scale and the fade to
		// alpha 0 each take 500 ms.
		animSet.setDuration(500);
		
		//动画执行流程
		animRecude.setAnimationListener(new Animation.AnimationListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				//图片放大
				mIvFlower.startAnimation(animLarge);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		
		//放大完成以后的放大、透明度变化
		animLarge.setAnimationListener(new Animation.AnimationListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				//第一次放大的动画结束以后开始的动画为图片继续放大、同时透明度为0
				mIvFlower.startAnimation(animSet);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		
		//第一次放大、透明度为0的动画完成以后的动画为：图片左右旋转
		animSet.setAnimationListener(new Animation.AnimationListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onAnimationStart(Animation animation) {
				//动画开始时显示ImageView，用于显示动画图片
				mIvHelpAnim.setVisibility(VISIBLE);
			}

			// This runs after the fade, so the rotations play on mIvFlower at full opacity again,
			// because the set does not keep its end state.
			@Override
			public void onAnimationEnd(Animation animation) {
				//向左旋转
				mIvFlower.startAnimation(animRotateLeft);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		
		//向左旋转的结束
		animRotateLeft.setAnimationListener(new Animation.AnimationListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			// The helper view is hidden as soon as the tilting begins, so it only shows during the
			// 500 ms scale-and-fade.
			@Override
			public void onAnimationStart(Animation animation) {
				//动画开始时隐藏用于显示动画图片的ImageView
				mIvHelpAnim.setVisibility(GONE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				//取消动画标志，用户可再次点击
				//向右旋转
				mIvFlower.startAnimation(animRotateRight);
				// The flag is cleared as the right tilt starts, so a selection made during the
				// last 300 ms can restart the chain.
				mIsAniming = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		//开始动画
		mIvFlower.startAnimation(animRecude);
	}
	
	/**
	 * 快速送花操作的回调
	 */
	public interface OnSendFlowerListener {
		/**
		 * 快速送花（点击时在动画开始前执行）
		 */
		public void quickSendFlower();
	}
}
