/*
 * Owns the petals of one effect and the bitmaps behind them. Each spawned petal picks a random
 * image path, decodes it once according to the image scheme, scales it to the window width and
 * zoom, and caches the result by path. The petal list is shared by PetalView's animator and draw
 * threads, which hold the lock on this object while they spawn, remove, copy or release.
 */
package com.nd.module_im.im.widget.lift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.module_im.common.utils.CommonUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

//数据源
public class PetalSource {
    /**
     * Keyed by image path, so repeated picks of one image reuse a single scaled bitmap until
     * release.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();
    private ArrayList<Petal> petals = new ArrayList<>();
    private PetalInfo info;
    private Random random;

    public PetalSource(PetalInfo info) {
        this.info = info;
        random = new Random();
    }

    public List<Petal> getPetals() {
        return petals;
    }

    public void removePetal(Petal petal) {
        if (petals != null && petals.size() != 0) {
            if (petal != null) {
                petals.remove(petal);
            }
        }
    }

    /**
     * Each iteration makes one petal; an empty path ends the loop, and any load or scaling failure
     * returns at once, so no later petal in this call is created.
     */
    public void spawnPetals(int numToSpawn, double time, Context context, int windowSize) {
        for (int i = 0; i < numToSpawn; i++) {
            String path = pickImagePath();
            if (TextUtils.isEmpty(path)) {
                break;
            }
            Bitmap bitmap = null;
            if (bitmapCache.containsKey(path)) {
                bitmap = bitmapCache.get(path);
            }
            if (bitmap == null) {
                try {
                    InputStream input = null;
                    // 1: file path, 2: drawable resource name, otherwise asset path
                    switch (info.getImageScheme()) {
                        case 1:
                            input = new FileInputStream(path);
                            bitmap = BitmapFactory.decodeStream(input);
                            break;
                        case 2:
                            int resId = context.getResources().getIdentifier(path, "drawable", context.getPackageName());
                            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                            break;
                        default:
                            input = context.getAssets().open(path);
                            bitmap = BitmapFactory.decodeStream(input);
                            break;
                    }
                    // The petal width is 7% of windowSize, adjusted by zoom as a percent: with
                    // windowSize 1080 the target is 75.6, a 151-pixel bitmap gives a ratio of
                    // about 0.5, and zoom 100 keeps the scale at 0.5.
                    float width = (float) (windowSize * 0.07);
                    float ratio = width / bitmap.getWidth();
                    float scale = ratio * (info.getZoom() / 100.f);
                    if (scale != 1) {
                        bitmap = CommonUtils.zoomImg(bitmap, scale);
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                bitmapCache.put(path, bitmap);
            }
            // Math.random() is in [0,1), so startX spans 18% to 78% of windowSize: with 1080 that
            // is about 194 to 842 pixels.
            int startX = (int) (0 + windowSize * 3 * (Math.random() + 0.3) / 5);
            // Each petal starts 100 pixels above the top and falls straight down: driftY 2 and
            // driftX 0, counted from the current animator time.
            Petal petal = new Petal(bitmap, startX, -100, 2, 0, time);
            petals.add(petal);
        }
    }

    //挑选图片
    private String pickImagePath() {
        // Each configured path has the same chance of being chosen.
        List<String> result = info.getLiftResIds();
        int i = random.nextInt(result.size());
        return result.get(i);
    }

    /**
     * Recycles every cached bitmap and empties both the cache and the petal list; PetalView calls
     * this under the source lock when its surface is destroyed.
     */
    public void release() {
        try {
            for (Bitmap bitmap : bitmapCache.values()) {
                bitmap.recycle();
            }
            bitmapCache.clear();
            petals.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
