/*
 * A RecyclerView that records whether the finger has moved upward by more than 20 pixels since it
 * touched down, exposed through getIsMoveUp for the paging check in RankingRecyclerView. Touch
 * handling itself is passed to the base class unchanged.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class RankingScrolledRecyclerView extends RecyclerView {
	/**
	 * Keeps the value from the last move event; a new touch-down does not reset it.
	 */
	private boolean mbMoveUp = false;
	private int miLastYPos = 0;

	public RankingScrolledRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public boolean getIsMoveUp(){
		return mbMoveUp;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	miLastYPos = (int) ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // finger moved up by more than 20px since the down event
            if(miLastYPos - (int) ev.getY() > 20){
            	mbMoveUp = true;
            }else{
            	mbMoveUp = false;
            }
            break;
		}
		return super.onTouchEvent(ev);
	}

}
