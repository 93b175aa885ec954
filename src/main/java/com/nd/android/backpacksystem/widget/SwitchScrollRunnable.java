/*
 * Animates a SwitchView scroll by posting itself again every 10 ms. Each frame adds the animator's
 * next delta to scrollOffset and requests layout. Once the animator reports finished, the runnable
 * sets the offset to step, applies the target side, and stops reposting.
 */
package com.nd.android.backpacksystem.widget;

class SwitchScrollRunnable implements Runnable {
	
	final SwitchView switchView;
	final SwitchView.ScrollAnimator animator;
	final int step;
	final SwitchView.TabSide direction;
	
	SwitchScrollRunnable(SwitchView switchView,SwitchView.ScrollAnimator animator,int step,SwitchView.TabSide direction) {
		this.switchView = switchView;
		this.animator = animator;
		this.step = step;
		this.direction = direction;
	}
	
    @Override   
    public void run() {   
        if(animator.isFinished()) {
        	// The final offset is set to step instead of the accumulated deltas, so the end
        	// position never depends on rounding in the deltas.
        	this.switchView.scrollOffset = step ;
        	if(direction == SwitchView.TabSide.RIGHT)
        		this.switchView.applySide(SwitchView.TabSide.RIGHT) ;
        	else
        		this.switchView.applySide(SwitchView.TabSide.LEFT) ;
        	this.switchView.requestLayout() ;
        } else {   
        	this.switchView.scrollOffset = this.animator.nextDelta() + this.switchView.scrollOffset ;
        	this.switchView.requestLayout() ;
            this.switchView.postDelayed(this, 10L);   
        }   
    }   
}
