/*
 * Creates and tracks falling petals for one PetalInfo. add picks a random drawable for each petal
 * and decodes and scales it once per resource id into mBmpMap. It then appends a Petal at a random
 * x above the top edge. Callers read and prune the list through getPetals and remove. clear
 * recycles every cached bitmap and empties both collections.
 */
package com.nd.android.flower.lift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class PetalSet {

	private final Map<Integer, Bitmap> mBmpMap = new ConcurrentHashMap<Integer, Bitmap>();
	private static final int X_SEED = 0;
	private final PetalInfo mLiftPetal;
	private final Random mRandom;

	/**
	 * Target petal width as a fraction of the view width, before zoom.
	 */
	private static final double PETAL_IN_WEITH = 0.07;
	// 花瓣列表
	private final ArrayList<Petal> mPetalList = new ArrayList<Petal>(); 
	/**
	 * Start y in pixels, above the visible top edge.
	 */
	private static final int Y_POSITION = -100;
	private static final int Y_SEED = 2;

	/**
	 * 初始化，设置花瓣属性
	 * 
	 * @param liftPetal
	 */
	public PetalSet(PetalInfo liftPetal) {
		mLiftPetal = liftPetal;
		mRandom = new Random();
	}

	public List<Petal> getPetals() {
		return mPetalList;
	}

	public void remove(Petal petal) {
		Log.e("PetalSet", "remove");
		if (mPetalList == null || mPetalList.isEmpty() || petal == null) {
			return;
		}
		mPetalList.remove(petal);
	}

	private int getImageResId() {
		int[] imageResIds = mLiftPetal.getResIds();
		// Needs at least one id: an empty array makes Random.nextInt throw, and this runs outside
		// add's try block.
		return imageResIds[mRandom.nextInt(imageResIds.length)];
	}

	public void add(int count, double startTime, Context context, int width) {

		for (int i = 0; i < count; i++) {

			int resId = getImageResId();
			Bitmap tempImage = null;
			if (mBmpMap.containsKey(resId)) {
				tempImage = mBmpMap.get(resId);
			}
			if (tempImage == null) {
				try {
					tempImage = BitmapFactory.decodeResource(
							context.getResources(), resId);
					// For a width of 1080 the target is 75.6 px, so a 150 px bitmap at zoom 100
					// gets scale 0.504, and zoom 200 makes it 1.008.
					float scale = (float) (width * PETAL_IN_WEITH)
							/ tempImage.getWidth();
					scale *= mLiftPetal.getZoom() / (float) 100;
					if (scale != 1) {
						tempImage = zoomImg(tempImage, scale);
					}
				} catch (Exception e) {
					Logger.e("PetalSet", e.getMessage());
					// A decode or scale failure ends the whole call, so the remaining petals in
					// this batch are not added.
					return;
				}
				mBmpMap.put(resId, tempImage);
			}

			// Math.random() is in [0, 1), so x runs from 0.18 to 0.78 of the width: for 1080 px,
			// from 194 to 842.
			int tempX = (int) (X_SEED + width * 3 * (Math.random() + 0.3) / 5);
			int tempY = Y_POSITION;
			int tempv_v = Y_SEED;
			int tempv_h = X_SEED;
			Petal petal = new Petal(tempImage, tempX, tempY, tempv_v, tempv_h,
					startTime);
			Log.e("PetalSet", "add");
			mPetalList.add(petal);
		}
	}

	public static Bitmap zoomImg(Bitmap bm, float scale) {

		try {
			int width = bm.getWidth();
			int height = bm.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			bm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		} catch (OutOfMemoryError e) {
			Logger.e("PetalSet", e.getMessage());
		}

		return bm;

	}

	public void clear() {
		try {
			for (Bitmap bmp : mBmpMap.values()) {
				// Recycled bitmaps can no longer be drawn, so the petals holding them are dropped
				// in the same call.
				bmp.recycle();
			}
			mBmpMap.clear();
			Log.e("PetalSet", "clear");
			mPetalList.clear();
		} catch (Exception e) {

			Log.e("PetalSet", e.getMessage());
		}

	}

}
