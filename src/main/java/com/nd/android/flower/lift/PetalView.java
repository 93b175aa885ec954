/*
 * Animates falling petals on a transparent SurfaceView drawn above the window. Two threads share
 * the view's PetalSet: PetalThread adds petals on a tick count and moves each one along a straight
 * line from its start point, while DrawThread repeatedly clears the surface and paints every petal
 * at its current position. Both threads start when the surface is created; when it is destroyed
 * their loops are stopped and the set is cleared. Petals whose y passes DIE_OUT_LINE are removed.
 * Once PetalThread is told it is no longer alive, it stops adding petals, keeps moving the rest
 * until the set is empty, and then reports to its OnPetalThread listener.
 */
package com.nd.android.flower.lift;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class PetalView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "PetalView";
    /**
     * Y value past which a petal counts as gone. The constructor sets it to the given height plus
     * 80, and onLayout later replaces it with the laid-out height.
     */
    protected int DIE_OUT_LINE = 80;
    protected PetalSet mPetalSet;
    private final Paint mPaint = new Paint();
    private DrawThread mDrawThread;
    
    protected PetalThread mPetalThread;
    
    public PetalView(Context context, int wth, int height, PetalInfo liftPetal) {
        super(context);
        getHolder().addCallback(this);
        // Puts the surface above the window content and makes it translucent, so only the petal
        // bitmaps cover what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        DIE_OUT_LINE = height + 80;
        mDrawThread = new DrawThread(this, getHolder());
        mPetalSet = new PetalSet(liftPetal);
        
        mPetalThread = new PetalThread(this,wth); 
    }
    
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int height = bottom - top;
		if (DIE_OUT_LINE != height) {
			DIE_OUT_LINE = height;
		}
	}
    
    /*draws petal*/
    public void doDraw(Canvas canvas) {
       
        // Wipes the whole translucent buffer to transparent pixels each frame, so petals from the
        // previous frame leave no trail.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        int tempX ,tempY ;
        // Walks a copy, so this loop never iterates the set itself while PetalThread adds and
        // removes petals.
        List<Petal> petalList = new ArrayList<Petal>(mPetalSet.getPetals());//may never be sync to original 
        for(Petal drawPetal: petalList){
        	if (drawPetal != null) {
	            tempX = drawPetal.getX() ;
	            tempY = drawPetal.getY() ;
	            canvas.drawBitmap(drawPetal.getImage(), tempX, tempY, mPaint);
        	}
        }
    }
        
	@Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
		
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        
    	// Starts each worker unless it is already running. After surfaceDestroyed both references
    	// are null, so a later surface creation starts nothing.
    	if (mPetalThread != null && mDrawThread != null) {
	        if (!mPetalThread.isAlive()) {
	    		mPetalThread.start();
	        }
	    	if (!mDrawThread.isAlive()) {
	    		mDrawThread.start();
	    	}
    	}
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	
    	if (mDrawThread != null && mPetalThread !=null) {
	        // Clearing the flags ends each loop after its current pass. The listener is detached
	        // first, so a petal thread stopped this way never calls onThreadOver.
	        mDrawThread.isDrawFlag = false;
	        mDrawThread = null;
	        
	        mPetalThread.setOnPetalThread(null);
	        mPetalThread.isPetalFlag = false;
	        mPetalThread = null;
    	}
    	mPetalSet.clear();
    }

    /**
     * DrawThread. update the window.
     */
    public static class DrawThread extends Thread {
        
    	/**
    	 * Milliseconds slept between frames, which caps the redraw rate at about 100 per second.
    	 */
    	private static final int SLEEPTIME = 10;
        private final SurfaceHolder mSurfaceHolder;
        private Canvas canvas;
        
        protected boolean isDrawFlag;
        private final PetalView mPetalView;
    
        public DrawThread(PetalView pv,SurfaceHolder sHolder) {
            mSurfaceHolder = sHolder;        
            isDrawFlag = true;
            mPetalView = pv;
        }
        
        public void run() {
            while (isDrawFlag) {
                try {
                    // lockCanvas can return null while the surface is not ready. That pass then
                    // draws nothing and only sleeps.
                    canvas = mSurfaceHolder.lockCanvas(null);
                    synchronized (mSurfaceHolder) {
	                    if (canvas != null) {
	                        mPetalView.doDraw(canvas);
	                    }
                    }
                } catch (Exception e) {
                	Logger.e("PetalView", e.getMessage());
                } finally {
                    if (canvas != null) {
                        // Don't leave the Surface in an inconsistent state
                        try {
                        	mSurfaceHolder.unlockCanvasAndPost(canvas);
                        } catch (Exception e) {
                        	Logger.e("PetalView", e.getMessage());
                        }
                    }
                }
                try {
                    Thread.sleep(SLEEPTIME);
                } catch (Exception e) {
                	Logger.e("PetalView", e.getMessage());
                }
            }
        }
    }
    
    /*
     * called when the petal thread has finished
     */
    public interface OnPetalThread {
    	void onThreadOver(PetalThread thread);
    }
    
    /*
     * control the petal position
     */
    public class PetalThread extends Thread{
    	/** 每一条花瓣的出现最小时差  */
        protected int num = 140;
        
        /**
         * Each pass sleeps 1 ms and advances time by SPAN, so a tick is one pass of the loop, not
         * a fixed span of wall time.
         */
        private static final int SLEEPTIME = 1;
        private static final int SPAN = 1;
        protected boolean isPetalFlag ;
        private double time;
        private OnPetalThread mOnPetalThread;
        /**
         * While true, the thread keeps adding petals. Set it to false through setIsLife to let the
         * current petals fall out and end the thread.
         */
        private boolean mIsLife;
        
        private final int width ;
		private final PetalView petalView;
        
        public PetalThread(PetalView pv,int wth){
        	mIsLife = true; // 有生命力
        	petalView = pv;
			isPetalFlag = true;
			width = wth;
		}
        
		public void setOnPetalThread(OnPetalThread onPetalThread) {
			this.mOnPetalThread = onPetalThread;
		}
		
		public void setIsLife(boolean isLife) {
			this.mIsLife = isLife;
		}
		
		public void run(){
			while(isPetalFlag) {
				if (mIsLife) {
					// time starts at 0 and grows by 1 per pass, so with num at 140 a new petal is
					// added on passes 0, 140, 280 and so on.
					if (time%num == 0) {
						petalView.mPetalSet.add(SPAN, time, petalView.getContext(), width);
					}
				} else {
					// Only leaves the loop once every petal has been removed.
					if (petalView.mPetalSet.getPetals().size() == 0) {
						break;
					}
				}
					List<Petal> petalList = new ArrayList<Petal>();
					petalList.addAll(petalView.mPetalSet.getPetals());
			        int tempX ,tempY ;
			        double temp1,temp2,temp3,temp4;
			        for (Petal petal : petalList) {
			        	if (petal != null) {
				            // Position grows linearly with elapsed ticks. For example, with time
				            // 200, start time 140 and vertical speed 2, temp1 is 15 and y is
				            // startY plus 30.
				            temp1 = (time - petal.getStartTime())/4.0;//花瓣已存在的时间，按比例缩放
				            temp2 = temp1*petal.getHorizontal_v();
				            temp3 = temp1*petal.getVertical_v();
				            temp4 = temp2;
				            tempX =  (int) (petal.getStartX() + temp4);
				            tempY =  (int) (petal.getStartY() + temp3);
				            
				            //处理花瓣的销毁
				            if (tempY > DIE_OUT_LINE ) {
				            	// A petal past DIE_OUT_LINE leaves the set, so copies taken on
				            	// later passes no longer contain it, but its coordinates are still
				            	// updated below.
				            	petalView.mPetalSet.remove(petal);
				            }
				            
				            petal.setX(tempX);// 重新设置当前花瓣坐标
				            petal.setY(tempY);
			        	}
		            }
			        time = time + SPAN;
			       
					try {
						Thread.sleep(SLEEPTIME);
					} catch (InterruptedException e) {
						Logger.e("PetalView", e.getMessage());
					}
			}
			
			// Reached when the set empties after setIsLife(false), or when isPetalFlag is cleared.
			// The listener runs on this worker thread.
			if (mOnPetalThread != null) {
				mOnPetalThread.onThreadOver(this);
			}
			
		}
    }
    
}
