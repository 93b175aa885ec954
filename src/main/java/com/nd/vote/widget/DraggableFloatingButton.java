/*
 * Floating vote badge that the user can drag inside its parent, kept within the parent's bounds
 * less its own margins, with a way to snap back to its first laid-out place. It starts hidden.
 * open() shows it in a neutral state, and setRatio() recolours it and fills in vote counts.
 * closed() pulses its alpha, then hides the badge unless open() ran meanwhile.
 */
package com.nd.vote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.common.utils.DebugUtils;
import com.nd.sdp.imapp.fix.Hack;

public class DraggableFloatingButton extends RelativeLayout {

	/**
	 * Raw pointer position of the previous event, refreshed on every event so that each move is
	 * measured from the last one.
	 */
	private int mLastX;
	private int mLastY;
	private long mDownTime;
	private long mUpTime;

	private AlphaAnimation animation;
	/**
	 * True from closed() until open(); the animation end handler hides the view only while this is
	 * set.
	 */
	private boolean mClosing;

	private View contentLayout;

		private TextView tvSumPraise;// 投赞成的总票数
		private TextView tvSumTread;// 投反对的总票数
		private TextView tvNormalTip;
		private LinearLayout llRadioTip;// 显示投票选择比例

	// 首次布局时的位置，用于复位
	int dl = 0;
	int dt = 0;
	int dr = 0;
	int db = 0;

	private Context mContext;
	
	/**
	 * Each is -1 until the first drag move, then holds the clamped bounds from the latest move.
	 */
	private int mLastLeft = -1;// 上次拖动后的left值
	private int mLastRight = -1;// 上次拖动后的right值
	private int mLastTop = -1;// 上次拖动后的top值
	private int mLastBottom = -1;// 上次拖动后的bottom值

	public DraggableFloatingButton(Context context) {
		super(context);
		initView(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public DraggableFloatingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	private void initView(Context context){
		mContext = context;
		contentLayout = LayoutInflater.from(mContext).inflate(R.layout.conf_vote_draggable_floating_button, null);
		tvSumPraise = (TextView) contentLayout.findViewById(R.id.tv_sum_praise);
		tvSumTread = (TextView) contentLayout.findViewById(R.id.tv_sum_tread);
		tvNormalTip = (TextView) contentLayout.findViewById(R.id.tv_normal_tip);
		llRadioTip = (LinearLayout) contentLayout.findViewById(R.id.ll_radio_tip);
		addView(contentLayout);
		// The widget starts GONE, so nothing shows until open() is called.
		this.setVisibility(View.GONE);
	}
	
	public int getLastLeft(){
		return mLastLeft;
	}
	
	public int getLastRight(){
		return mLastRight;
	}
	
	public int getLastTop(){
		return mLastTop;
	}
	
	public int getLastBottom(){
		return mLastBottom;
	}
	
	/**
	 * Moves the view back to the bounds onLayout recorded, but only while it is attached to a
	 * ViewGroup parent.
	 */
	public void resetPosition(){
		if( getParent() != null && getParent() instanceof ViewGroup){
			ViewGroup parent = (ViewGroup) getParent();
			if( parent != null ){
				layout(dl, dt, dr, db);
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		DebugUtils.logd("DraggableFloatingButton", "onLayout");
		// Only the first non-zero layout is kept: a first pass at (0, 100, 200, 180) is stored,
		// and later passes, including those after drags, leave it unchanged.
		if(dl == 0 && dt == 0 && dr == 0 && db == 0){
			dl = l;
			dt = t;
			dr = r;
			db = b;
		}
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int x = (int) event.getRawX();
		int y = (int) event.getRawY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownTime = System.currentTimeMillis();

			break;

		case MotionEvent.ACTION_MOVE:

			int deltaX = x - mLastX;
			int deltaY = y - mLastY;

			int l = getLeft() + deltaX;
			int r = getRight() + deltaX;
			int t = getTop() + deltaY;
			int b = getBottom() + deltaY;
			
			int mLeftMargin = 0;
			int mRightMargin = 0;
			int mTopMargin = 0;
			int mBottomMargin = 0;
			
			if( getLayoutParams() instanceof MarginLayoutParams ){
				MarginLayoutParams mParams = (MarginLayoutParams) getLayoutParams();
				mLeftMargin = mParams.leftMargin;
				mRightMargin = mParams.rightMargin;
				mTopMargin = mParams.topMargin;
				mBottomMargin = mParams.bottomMargin;
			}
			
			if( getParent() != null && getParent() instanceof ViewGroup ){
				ViewGroup mParent = (ViewGroup) getParent();
				int mParentWidth = mParent.getWidth();
				int mParentHeight = mParent.getHeight();
				
				// Each edge is clamped and the opposite edge recomputed from the size. For a 200
				// px view in a 1080 px parent with a 20 px right margin, r = 1100 is cut to 1060
				// and l is set to 860.
				if( l < mLeftMargin){
					l = mLeftMargin;
					r = l + getWidth();
				}
				
				if( r > mParentWidth - mRightMargin){
					r = mParentWidth - mRightMargin;
					l = r - getWidth();
				}
				
				if( t < mTopMargin){
					t = mTopMargin;
					b = t + getHeight();
				}
				
				if( b > mParentHeight - mBottomMargin){
					b = mParentHeight - mBottomMargin;
					t = b - getHeight();
				}
				
				layout(l, t, r, b);
				
				DebugUtils.logd("DraggableFloatingButton", "left="+l+" ；top="+t+" ；right="+r+" ；bottom="+b);
				mLastLeft = l;
				mLastRight = r;
				mLastTop = t;
				mLastBottom = b;
			}
			

			break;
		case MotionEvent.ACTION_UP:

			mLastX = x;
			mLastY = y;

			mUpTime = System.currentTimeMillis();
			// A press held over 200 ms counts as a drag and is consumed before super sees the up
			// event, so no click fires; shorter presses fall through.
			if (mUpTime - mDownTime > 200) {
				return true;
			} else {
				break;
			}
		default:
			break;
		}

		mLastX = x;
		mLastY = y;
		return super.onTouchEvent(event);
	}
	
	/**
	 * mychoice 0 shows the plain tip on orange; 1 and -1 pick red or blue, and any other value
	 * keeps the current background. The counts replace the tip only when both strings are
	 * non-null.
	 */
	public void setRatio(String sumnagree,String sumdisagree,int mychoice){//显示具体投票的比例
		if( mychoice  == 0 ){
			llRadioTip.setVisibility(View.INVISIBLE);
			tvNormalTip.setVisibility(View.VISIBLE);
			setBackgroundResource(R.drawable.conf_holdon_bg_orange);
		}else{
			 if(mychoice == 1 ){
				 setBackgroundResource(R.drawable.conf_holdon_bg_red);
			 }else if( mychoice == -1 ){
				 setBackgroundResource(R.drawable.conf_holdon_bg_blue);
			 }
			 if( sumnagree != null && sumdisagree != null ){
				llRadioTip.setVisibility(View.VISIBLE);
				tvNormalTip.setVisibility(View.INVISIBLE);
				tvSumPraise.setText(sumnagree +"\n"+getResources().getString(R.string.conf_vote_text_praise));
				tvSumTread.setText(sumdisagree +"\n"+getResources().getString(R.string.conf_vote_text_tread));
			 }
		}
	}

	public void closed(){
		if( animation == null ){
			// Built once and reused: it fades to half opacity over 1000 ms and repeats 5 times, so
			// one close runs six cycles, about 6 s.
			animation = new AlphaAnimation(1.f, 0.5f);
			animation.setDuration(1000);
			animation.setRepeatCount(5);
			animation.setFillAfter(false);
			animation.setAnimationListener(new Animation.AnimationListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					if (mClosing) {
						DraggableFloatingButton.this.setVisibility(View.GONE);
					}
				}
			});
		}
		getParent().requestLayout();
		findFocus();
		requestFocus();
		invalidate();
		mClosing = true;
		setAnimation(animation);
		animation.startNow();
		invalidate();
	}
	/**
	 * 重新显示浮动窗
	 */
	public void open(){
		// Cleared before cancelling, so an end callback raised by the cancel sees false and keeps
		// the view visible.
		mClosing = false;
		if( animation != null ){
			animation.cancel();
		}
		this.setVisibility(View.VISIBLE);
		setRatio(null, null, 0);
	}

}
