package com.nd.module_im.im.util;

import android.os.Handler;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 单点，双点触摸事件的处理辅助类
 * 
 * 单点事件的解析, 包括按下事件, 移动事件, 弹起事件，滑动，单击事件，长按事件
 * 
 * 可重写的回调方法: 使用方法请自行查阅, 以后在响应的功能后, 请更新该处的方法列表
 * <li> onUp(float endx, float endy), 表示松开
 * <li> onDown(float startx, float starty), 表示按下
 * <li> onMove(float startX, float endX, float startY, float endY), 表示移动
 * <li> onSlipLeft(float xDis), 表示屏幕向左快速滑动, 并且返回在左方向上的位移值, 必须为负
 * <li> onSlipRight(float xDis), 表示屏幕向右快速滑动, 并且返回在右方向上的位移值, 必须为正
 * <li> onSlipUp(float yDis), 表示屏幕向上快速滑动, 并且返回在上方向上的位移值, 必须为负
 * <li> onSlipDown(float yDis), 表示屏幕向下快速滑动, 并且返回在下方向上的位移值, 必须为正
 * <li> onClick(), 表示单击.
 * <li> onLongClick(float x, float y), 表示长按
 * <li> onPress(float x, float y), 表示按下
 * <li> onTouch() 每次处理触摸事件时
 */
public abstract class TouchGestureHandler {
	
	/**
	 * Farthest distance in pixels between the down point and the current point that still counts
	 * as a tap; moving beyond it clears mbCanBeClick for the rest of the press.
	 */
	private static final int CLICK_CRITICAL_VALUE = 35;

	/**
	 * Delay in milliseconds before LongClickTask fires, and the lowest value setLongClickTime
	 * accepts.
	 */
	private static final int LONG_CLICK_TIME = 700;
	
	private float 	mSourceComputeValue;
	private float	mOriDistance;
	private float	mOriArea;
	private float	mScale;
	private float	mTripleScale;
	private float   mNowArea;
	
	private boolean mbIsDoubleTouch = false;
	private boolean mbIsTripleTouch = false;
	private boolean mbWasDoubleTouch = false;
	boolean mbCanBeClick = false;
	boolean mbLongClickNotified = false;
	boolean mbIsSingleDown = false;
	protected boolean mbChangeBackGroundNotified = false;
	private float 	mCriticalXValue;		// 左右拖动的临界值
	private float 	mCriticalYValue;		// 上下拖动的临界值
	
	private int mChangeBackGroundTime = 100;
	private int mLongClickTime = LONG_CLICK_TIME;
	int mPressId = 0;
	
	float mStartX;
	float mStartY;
	float mNowX;
	float mNowY;
	
	public TouchGestureHandler() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public void setSourceComputeValue(float val) {
		mSourceComputeValue = val;
	}
	
	public void setLongClickTime(int time) {
		// Only values above LONG_CLICK_TIME are kept, so the threshold used on move and up never
		// drops below the delay of the posted long-click task.
		if( time > LONG_CLICK_TIME )
			mLongClickTime = time;
	}
	
	final void debug(String str) {
	}
	
	public boolean onTouched(MotionEvent e) {
		boolean ret = false;
		
		onTouch();

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mStartX = e.getX();
			mStartY = e.getY();
			ret = onDown(mStartX, mStartY);
			mbCanBeClick = true;
			mbIsSingleDown = true;
			mbWasDoubleTouch = false;
			mbChangeBackGroundNotified = false;
			
			// 每次按下生成新的编号，延时任务据此判断是否仍是同一次按下
			mPressId++;
			PressIdHandler pressHandler = new PressIdHandler();
			pressHandler.setPressId(mPressId);
			// Always posted with LONG_CLICK_TIME, not mLongClickTime, so a longer configured time
			// only affects the move and up checks, not this task.
			pressHandler.postDelayed(new LongClickTask(this, pressHandler), LONG_CLICK_TIME);
			break;
		case 0x105:
			int count = e.getPointerCount();
			mbIsSingleDown = false;
			
			if (count >= 2) {
				// The first two pointers give the starting spread; later distances on move are
				// divided by it to get the zoom scale.
				mOriDistance = getDistance(e.getX(0), e.getY(0), e.getX(1), e.getY(1));
				ret = onDoubleTouchTown();
				mbIsDoubleTouch = true;
				mbWasDoubleTouch = true;
				mbCanBeClick = false;
			} else {
				mbIsDoubleTouch = false;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		// Clearing the two-finger state here makes the following moves skip zoom handling.
		case 0x106:
			mbIsDoubleTouch = false;
			break;
		case MotionEvent.ACTION_UP:
			mNowX = e.getX();
			mNowY = e.getY();
			mbIsSingleDown = false;
			mbLongClickNotified = false;
			// Ending a two-finger gesture reports no up, click or slide for the finger that lifts
			// last.
			if (mbIsDoubleTouch || mbWasDoubleTouch) {
				mbIsDoubleTouch = false;
				mbWasDoubleTouch = false;
				break;
			}
			
			ret = onUp( mNowX, mNowY );
			// A true result from onUp consumes the release, so neither click nor slide is checked.
			if (ret) {
				if (mbChangeBackGroundNotified) {
					onReStore(mNowX, mNowY);
				}
				break;
			} else {	// either slide or click
				
				// A click needs little movement and a release before the long-click threshold.
				// Example: down at 0 ms, up at 500 ms, threshold 700 ms, so it counts as a click.
				if( mbCanBeClick && (e.getEventTime() - e.getDownTime()) < mLongClickTime ) {
					ret = onClick();
					
					if (mbChangeBackGroundNotified) {
						onReStore(mNowX, mNowY);
					} else {
						// The press highlight never appeared during the hold, so it is shown now
						// and cleared a short time later by RestoreTask.
						onPress(mNowX, mNowY);
						new Handler().postDelayed(new RestoreTask(this), mChangeBackGroundTime);
					}
					// If onClick does not consume the event, the slide check below still runs.
					if( ret )
						break;
				}
			}
			
			// 判断滑动
			float xDis 	= mNowX - mStartX;
			float yDis 	= mNowY - mStartY;
			float adx	= Math.abs(xDis);
			float ady	= Math.abs(yDis);
			// The larger axis decides the direction. Example: dx = -120, dy = 40 means a left
			// slide if 120 is above mCriticalXValue. A tie goes to the vertical branch.
			if (adx > ady) {
				if (adx > mCriticalXValue) {
					if (xDis > 0) {
						ret = onSlipRight(xDis);
					} else {
						ret = onSlipLeft(xDis);
					}
				}
			} else {
				if (ady > mCriticalYValue) {
					if (yDis > 0) {
						ret = onSlipDown(yDis);
					} else {
						ret = onSlipUp(yDis);
					}
				}
			}

			if (mbChangeBackGroundNotified) {
				onReStore(mNowX, mNowY);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			mNowX = e.getX();
			mNowY = e.getY();

			float distance = getDistance(mNowX, mNowY, mStartX, mStartY);
			// The distance is measured from the down point, not from the previous move, so slow
			// drifting also cancels the click.
			if(distance > CLICK_CRITICAL_VALUE) {
				mbCanBeClick = false;
			}
			
			onMove(mStartX, mNowX, mStartY, mNowY);
			if (mbIsTripleTouch) {
				if (e.getPointerCount() > 2 ) {
					mNowArea = getArea(e);
					// The ratio is against the triangle area recorded when the third finger went
					// down. It is infinite or NaN if that first area was 0, for example when the
					// three points lie on a line.
					mTripleScale = mNowArea / mOriArea;
					ret = onTripleZoom(mTripleScale);
				} else {
					mbIsTripleTouch = false;
				}
				break;
			} else if (mbIsDoubleTouch) {
					if (e.getPointerCount() > 1) {
						mScale = getDistance(e.getX(0), e.getY(0), e.getX(1), e.getY(1)) / mOriDistance;
						// The return value of onZoom decides whether zooming goes on. Returning
						// false stops zoom for the rest of the gesture.
						mbIsDoubleTouch = onZoom(mScale, mSourceComputeValue);
					} else {
						mbIsDoubleTouch = false;
					}
				break;
			}
			
			// Long press and press highlight are only checked during single-finger moves that have
			// not gone beyond the click distance.
			if( mbCanBeClick && !mbLongClickNotified ) {
				float dt = e.getEventTime() - e.getDownTime();
				if(  dt > mLongClickTime ) {
					
					ret = onLongClick(mNowX, mNowY);
					mbLongClickNotified = true;
				} 
				else if( dt > mChangeBackGroundTime && !mbChangeBackGroundNotified ) {
					onPress(mNowX, mNowY);
					mbChangeBackGroundNotified = true;
					
				}
			}
			break;
		case 0x205:
			int count1 = e.getPointerCount();
			mbIsSingleDown = false;
			if (count1 >= 3) {
				ret = onTripleTouchTown();
				mbIsDoubleTouch = false;
				mbCanBeClick = false;
				mbIsTripleTouch = true;
				// Saves the starting triangle area, which later areas are divided by.
				mOriArea = getArea(e);
			} else {
				mbIsTripleTouch = false;
				mbIsDoubleTouch = false;
			}
			break;
		case 0x206:
			mbIsTripleTouch = false;
			break;
		}
		
		return ret;
	}

	/**
	 * Holds the press id that was current when it was created. LongClickTask compares it with the
	 * live id so tasks from earlier presses do nothing.
	 */
	static class PressIdHandler extends Handler {
		private PressIdHandler() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		 
		private int pressId;
		 
		public void setPressId(int pressId){ 
			this.pressId = pressId;
		}
		 
		public boolean isStale(int pressId){
			return this.pressId != pressId;
		}
	}
	/**
	 * 设置左右拖动的临界值
	 * @param xVal 横向临界值
	 * @param yVal 纵向临界值
	 */
	public void setCriticalValues(float xVal, float yVal) {
		mCriticalXValue = xVal;
		mCriticalYValue = yVal;
	}
	
	// ================== 上面是实现辅助, 不要修改 =========================
	
	/**
	 * 开始双指触摸的处理
	 */
	protected boolean onDoubleTouchTown() {
		return false;
	}

	/**
	 * 开始三指触摸的处理
	 */
	protected boolean onTripleTouchTown() {
		return false;
	}
	
	/**
	 * 三点的触摸处理
	 * @param scale 放大或缩小比例，大于1要放大，否则要缩小
	 */
	protected boolean onTripleZoom(float scale) {
		return false;
	}

	/**
	 * 三点触摸当前三角形面积与初始面积的比例
	 */
	public float getFinalTripleZoom() {
		// Gives the last ratio seen on move. The result is undefined, infinite or NaN, if no
		// three-finger gesture has happened or the starting area was 0.
		return mNowArea / mOriArea;
	}
	
	/**
	 * 双点的触摸处理
	 * @param scale 放大或缩小比例，大于1要放大，否则要缩小
	 */
	protected boolean onZoom(float scale, float originDistance) {
		return false;
	}

	
	/** 
	 * 每次处理触摸事件时调用
	 */
	protected void onTouch() {
		
	}
	
	/** 
	 * 抬起
	 * @param x x坐标
	 * @param y y坐标
	 */
	protected boolean onUp(float x, float y) {
		return false;
	}
	
	/** 
	 * 按住
	 * @param startX x坐标
	 * @param startY y坐标
	 */
	protected boolean onDown(float startX, float startY) {
		return false;
	}
	
	/** 
	 * 移动
	 * @param startX 移动起始X位置
	 * @param endX 移动终点X位置
	 * @param startY 移动起始Y位置
	 * @param endY 移动终点Y位置
	 */
	protected boolean onMove(float startX, float endX, float startY, float endY) {
		return false; 
	}

	/**
	 * 向左快速滑动
	 * @param xDis 滑动多少距离, 为负
	 */
	protected boolean onSlipLeft(float xDis) {
		return false; 
	}

	/**
	 * 向右快速滑动
	 * @param xDis 滑动多少距离, 为正
	 */
	protected boolean onSlipRight(float xDis) {
		return false; 
	}

	/**
	 * 向上快速滑动
	 * @param yDis 滑动多少距离, 为负
	 */
	protected boolean onSlipUp(float yDis) {
		return false; 
	}

	/**
	 * 向下快速滑动
	 * @param yDis 滑动多少距离, 为正
	 */
	protected boolean onSlipDown(float yDis) {
		return false;
	}

	/**
	 * 本方法意味着无滑动而点击屏幕, 且没有长按该屏幕而放手, 该事件触发瞬间
	 */
	protected boolean onClick() {
		return false;
	}
	
	/**
	 * 本方法意味着无滑动而点击屏幕，且没有放手而是长时间按住，该事件触发瞬间
	 * @param x 长按触发位置
	 * @param y 长按触发位置
	 */
	protected boolean onLongClick(float x, float y) {	
		return false;
	}

	/**
	 * 本方法意味着按住不放开，长按位置变色
	 * @param x 触发位置
	 * @param y 触发位置
	 */
	protected void onPress(float x, float y) {

	}
	
	protected void onReStore(float x, float y) {
		
	}
	
	/*计算两点之间的间距*/
	private float getDistance(float x1, float y1, float x2, float y2) {
		float x = x2 - x1;
		float y = y2 - y1;
		return (float) Math.sqrt(x * x + y * y);
	}
	
	/*计算三点之间的三角形的面积*/
	private float getArea(MotionEvent event) {
		// The first three pointers form the triangle. The caller must make sure there are at least
		// three pointers.
		float zeroOneDis = getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
		float zeroTwoDis = getDistance(event.getX(0), event.getY(0), event.getX(2), event.getY(2));
		float oneTwoDis = getDistance(event.getX(1), event.getY(1), event.getX(2), event.getY(2));
		return getArea(zeroOneDis, zeroTwoDis, oneTwoDis);
	}
	
	/* 三边之间的三角形的面积 */
	private float getArea(float a, float b, float c) {
		float s = (a + b + c) / 2; //周长的一半
        // Heron's formula. Example: sides 3, 4 and 5 give s = 6, and sqrt(6·3·2·1) = 6.
        return (float)Math.sqrt(s * (s - a) * (s - b) * (s - c));
	}
}
