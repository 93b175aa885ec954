/*
 * An ImageView that draws only the bitmap passed to setTopRoundRecBmp and never calls the
 * superclass onDraw. It scales that bitmap to the view's width, keeps the bitmap's aspect ratio,
 * and paints it with rounded top corners and square bottom corners. setTopRoundRecBmp stores the
 * bitmap but does not itself request a redraw.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.imapp.fix.Hack;

public class RankingAutoSizeImageView extends ImageView {
	private Bitmap mBmpSrc;
	
	public RankingAutoSizeImageView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public RankingAutoSizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RankingAutoSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setTopRoundRecBmp(Bitmap bmp){		
		this.mBmpSrc = bmp;
	}
		
	@Override
	protected void onDraw(Canvas canvas) {
	
		// A null bitmap, or one with zero width or height, draws nothing. This also keeps the
		// aspect-ratio division below from dividing by zero.
		if(this.mBmpSrc != null && (this.mBmpSrc.getHeight() != 0) && (this.mBmpSrc.getWidth() != 0)){			
			this.createRoundCornerImage(canvas);
		}
	}
	
	private void createRoundCornerImage(Canvas canvas){
		Paint paint = null;
		// The target height follows the bitmap's aspect ratio: a 400x200 bitmap in a 600 px wide
		// view gives fRate 0.5 and a target height of 300.
		float fRate = (float)(this.mBmpSrc.getHeight() * 1.0 / this.mBmpSrc.getWidth());
		int iTargetHeight = (int)(this.getWidth() * fRate);
		
		paint = new Paint();
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        BitmapShader bitmapShader = new BitmapShader(this.mBmpSrc, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        
        RectF rectBmp = new RectF();
        rectBmp.set(0,  0, this.mBmpSrc.getWidth(), this.mBmpSrc.getHeight());
        
        RectF rectView = new RectF(0, 0, this.getWidth(), iTargetHeight);
        
        Matrix shaderMatrix = new Matrix();
        // FILL maps the bitmap's bounds onto the target rectangle. The two rectangles share an
        // aspect ratio, so the scale is uniform.
        shaderMatrix.setRectToRect(rectBmp, rectView, Matrix.ScaleToFit.FILL);
        
        bitmapShader.setLocalMatrix(shaderMatrix);
        
        paint.setShader(bitmapShader);
        
        int iRadius = (int) this.getResources().getDimension(R.dimen.ranking_dimen_dip2);
        // drawRoundRect rounds all four corners. The two squares drawn next refill the bottom
        // ones.
        canvas.drawRoundRect(rectView, iRadius, iRadius, paint);

        //再次通过paint去画底部两个角此时为矩形的直角
        RectF rectSquareCorner = new RectF();
        float left = rectView.left;
        float top = rectView.top;
        float right = left + rectView.width();
        float bottom = top + rectView.height();
        
        //draw left bottom corner
        rectSquareCorner.set(left, bottom - iRadius, left + iRadius, bottom);
        canvas.drawRect(rectSquareCorner, paint);
        
        //draw right bottom corner
        rectSquareCorner.set(right - iRadius, bottom - iRadius, right, bottom);
        canvas.drawRect(rectSquareCorner, paint);     
	}
}
