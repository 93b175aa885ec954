/*
 * A ListView that also reports horizontal swipes: it records the down point, flags left or right
 * while the finger moves, and on release calls the FilpperListener once and resets. Every event
 * still reaches ListView, so scrolling works as usual.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.nd.sdp.imapp.fix.Hack;

public class LotteryListview extends ListView {

	public LotteryListview(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public LotteryListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Down point in pixels; -1 marks no gesture in progress, which is what reset() restores.
	 */
	private float myLastX = -1;  
	private float myLastY = -1;  
	private boolean Filpperleft = false;
	private boolean FilpperRight = false;
	private FilpperListener filpperListener;

	@Override
	public boolean onTouchEvent(@NonNull MotionEvent ev) {
		float deltaX;
		float deltaY;
		

		switch (ev.getAction()){
		case MotionEvent.ACTION_DOWN:
			this.myLastX= ev.getX(0);
			this.myLastY= ev.getY(0);
			break;
		case MotionEvent.ACTION_MOVE:
			// Measures the highest-index pointer against the first finger's down point.
			deltaX = ev.getX(ev.getPointerCount() - 1)- myLastX;
                 deltaY = Math.abs(ev.getY(ev.getPointerCount() - 1)- this.myLastY);
                 // Example: down at (200,300) and a move to (320,330) give deltaX 120 and deltaY
                 // 30, a right swipe. Moves that cross neither threshold keep the earlier flags.
                 if (deltaX > 100 && deltaY < 50) {  
                     Filpperleft = false;
                     FilpperRight = true; 
                 } else if (deltaX < -100 && deltaY < 50) {  
                     Filpperleft = true;
                     FilpperRight = false;   
                 }  
			break;
		case MotionEvent.ACTION_UP:
			if(filpperListener != null){
				if(Filpperleft){
		                // The listener gets the down point, not the release point.
		                filpperListener.filpperLeft(this.myLastX, this.myLastY);
				}else if(FilpperRight){
					filpperListener.filpperRight(myLastX, myLastY);
				}
			}
			reset();
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}
	
	public void reset(){
		Filpperleft = false;
            FilpperRight = false; 
             myLastX = -1;  
		   myLastY = -1;  
	}

	public void setFilpperListener(FilpperListener f){
		this.filpperListener = f;
	}
	
	public interface FilpperListener {
		public   void filpperLeft(float x,float y);
		public  void filpperRight(float x,float y);
	}

}
