/*
 * Acts as a Universal Image Loader displayer that turns a loaded bitmap into a square,
 * circle-masked bitmap and sets it on an ImageView. display checks the wrapper type, roundCorners
 * picks the size to crop to, and getRoundedCornerBitmap cuts a square from a copy of the bitmap
 * and masks it with a circle. When needBound is set, the circle is inset and masked a second time.
 * If memory runs out or the square can't be allocated, an unmasked bitmap is shown instead.
 */
package com.nd.sdf.activityui.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.L;

/**
 * 画圆形图片
 */
public class ActCircleBitmapDisplayer implements BitmapDisplayer {

	/**
	 * When true, the circle is inset by 3 px on each side and the result gets a second masking
	 * pass.
	 */
	private boolean needBound = false;

	public ActCircleBitmapDisplayer() {
		needBound = false;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ActCircleBitmapDisplayer(boolean dd) {
		needBound = dd;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware,
			LoadedFrom loadedForm) {
		// Only ImageViewAware wrappers are accepted; any other ImageAware throws
		// IllegalArgumentException.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException(
					"ImageAware should wrap ImageView. ImageViewAware is expected.");
		}

		Bitmap curBitmap = bitmap;
		Bitmap circleBitmap = curBitmap;
		circleBitmap = roundCorners(circleBitmap, imageAware);
		imageAware.setImageBitmap(circleBitmap);
	}

	/**
	 * 将图片裁剪为圆形
	 */
	public Bitmap roundCorners(Bitmap bitmap, ImageAware imageAware) {
		int sourcewidth = bitmap.getWidth();
		int sourceheight = bitmap.getHeight();

		int desWidth = imageAware.getWidth();
		int desHeight = imageAware.getHeight();

		Logger.e(
				"HYK",
				"bw = " + sourcewidth + " , bh = " + sourceheight + " , vw = "
						+ desWidth + " , vh = " + desHeight);

		ImageSize tkImageSize = new ImageSize(sourcewidth, sourceheight);
		ImageSizeUtils.defineTargetSizeForView(imageAware, tkImageSize);

		// 控件尺寸未知时，按目标尺寸计算
		if (desWidth <= 0 || desHeight <= 0) {
			// When the view reports no size, the target size derived for the view is used.
			// desWidth and desHeight only matter in the branch where the bitmap's own size reads
			// 0.
			ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(
					imageAware, tkImageSize);
			desWidth = targetSize.getWidth();
			desHeight = targetSize.getHeight();
		}

		Bitmap targetBitmap = null;
		// tkImageSize is built from the bitmap's own width and height, so those are normally used;
		// the view size is used only when either of them is 0.
		if (tkImageSize.getWidth() == 0 || tkImageSize.getHeight() == 0) // 未成功获取原始图片的大小
		{
			try {
				targetBitmap = getRoundedCornerBitmap(bitmap, desWidth,
						desHeight);
			} catch (OutOfMemoryError e) {
				Logger.e("HYK", "getRoundedCornerBitmap OutOfMemoryError");
				L.e(e,
						"Can't create bitmap with rounded corners. Not enough memory.");
				// On OutOfMemoryError the original bitmap is displayed without a mask.
				targetBitmap = bitmap;
			}
		} else {
			try {
				targetBitmap = getRoundedCornerBitmap(bitmap,
						tkImageSize.getWidth(), tkImageSize.getHeight());
			} catch (OutOfMemoryError e) {
				Logger.e("HYK", "getRoundedCornerBitmap OutOfMemoryError");
				L.e(e,
						"Can't create bitmap with rounded corners. Not enough memory.");
				targetBitmap = bitmap;
			}
		}

		return targetBitmap;
	}

	/**
	 * 用于获取设置了圆型的Bitmap
	 * 
	 * @param bitmap 原Bitmap
	 * @param width 设置的宽度
	 * @param height 设置的高度
	 * @return 处理后的Bitmap
	 */
	private Bitmap getRoundedCornerBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null) {
			return bitmap;
		}
		// radiu is the side of the square, which is the circle's diameter: for 300x200 it is 200.
		int radiu = Math.min(width, height);
		boolean isSqure = false;
		boolean isWidthLess = false;
		if (width == height) {
			isSqure = true;
		} else if (width < height) {
			isWidthLess = true;
		}
		int setX = 0;
		int setY = 0;
		// 不是方形
		if (!isSqure) {
			if (isWidthLess) {
				// 宽小于高，计算y方向偏移
				float xRight = (height - width) / 2 + 0.5f;
				setY = (int) xRight;
			} else {
				float yRight = (width - height) / 2 + 0.5f;
				setX = (int) yRight;
			}
		}
		Bitmap tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas tempCanvas = new Canvas(tempBitmap);
		Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		tempPaint.setStyle(Paint.Style.FILL);
		tempPaint.setColor(Color.WHITE);
		tempCanvas.saveLayer(setX, setY, radiu, radiu, tempPaint,
				Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
						| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
						| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
						| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		tempCanvas.restore();
		tempPaint.reset();
		// Cuts a radiu by radiu square starting at (setX, setY) out of the mutable ARGB_8888 copy.
		tempBitmap = Bitmap.createBitmap(tempBitmap, setX, setY, radiu, radiu);
		if (tempBitmap != null) {
			Paint curPain = new Paint(Paint.ANTI_ALIAS_FLAG);
			curPain.setStyle(Paint.Style.FILL);
			curPain.setColor(Color.WHITE);
			Bitmap dstBitmap;
			try {
				// If this allocation throws IllegalArgumentException, for example for a side of 0,
				// the cropped square is returned without the circle mask.
				dstBitmap = Bitmap.createBitmap(radiu, radiu,
						Bitmap.Config.ARGB_8888);
			} catch (IllegalArgumentException e) {
				Logger.e("HYK", "create clipBitmap IllegalArgumentException");
				L.e(e,
						"Can't create bitmap with rounded corners. IllegalArgumentException.");
				dstBitmap = tempBitmap;
				return dstBitmap;
			}
			Drawable srcDrawable = new BitmapDrawable(tempBitmap);
			Canvas canvas = new Canvas(dstBitmap);
			RectF rectRect = new RectF(0, 0, radiu, radiu);
			RectF circleRect;
			if (needBound) {
				circleRect = new RectF(3, 3, radiu - 3, radiu - 3);
			} else {
				circleRect = new RectF(0, 0, radiu, radiu);
			}
			Path tempPath = new Path();

			tempPath.arcTo(circleRect, 0, 180);
			tempPath.arcTo(circleRect, 180, 180);
			tempPath.close();

			// Order matters: the white circle is painted first, then the square is drawn through a
			// SRC_IN layer, so only pixels inside the circle keep the image and the corners stay
			// transparent.
			canvas.drawPath(tempPath, curPain);
			curPain.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			srcDrawable.setBounds(0, 0, radiu, radiu);
			canvas.saveLayer(rectRect, curPain, Canvas.ALL_SAVE_FLAG);
			srcDrawable.draw(canvas);
			canvas.restore();
			// dstBitmap is drawn again into a new bitmap with SRC_ATOP, then recycled and
			// replaced. tempPath still holds the first circle, so the same arcs are added to it
			// before it is drawn.
			if (needBound) {
				Drawable secondDrawable = new BitmapDrawable(dstBitmap);
				Bitmap dstSBM = Bitmap.createBitmap(radiu, radiu,
						Bitmap.Config.ARGB_8888);
				Canvas secondCanvas = new Canvas(dstSBM);
				RectF secondRectF = new RectF(0, 0, radiu, radiu);

				curPain.setFlags(Paint.ANTI_ALIAS_FLAG);
				curPain.setColor(Color.WHITE);
				tempPath.arcTo(circleRect, 0, 180);
				tempPath.arcTo(circleRect, 180, 180);
				tempPath.close();
				secondCanvas.drawPath(tempPath, curPain);

				curPain.setXfermode(new PorterDuffXfermode(
						PorterDuff.Mode.SRC_ATOP));
				secondDrawable.setBounds(0, 0, radiu, radiu);
				secondCanvas.saveLayer(secondRectF, curPain,
						Canvas.ALL_SAVE_FLAG);
				secondDrawable.draw(secondCanvas);
				secondCanvas.restore();
				curPain.reset();
				tempPath.reset();
				dstBitmap.recycle();
				dstBitmap = dstSBM;
			} else {
				curPain.reset();
				tempPath.reset();
			}
			// Only the intermediate square is recycled; the bitmap passed in is never recycled
			// here.
			tempBitmap.recycle();
			return dstBitmap;
		} else {
			return bitmap;
		}
	}

}
