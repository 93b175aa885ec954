/*
 * Draws one of seven volume-bar bitmaps, chosen by a level from 0 to 6 that setVolume derives from
 * the latest reading against the running range of readings seen so far. init decodes the bitmaps
 * from drawables in level order, and onDraw places the chosen one lower the smaller the level.
 * Visibility changes recycle the bitmaps when the window is gone and decode them afresh when it
 * becomes visible again.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;

public class VolumeView extends View {
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    private Context context = null;
    /**
     * These are the starting bounds of the scaling range; setVolume only ever widens them, so a
     * reading above 10000 or below 0 becomes the new bound.
     */
    private double maxVolume = 10000.0d;
    private double minVolume = 0.0d;
    private int volumeLevel = 0;

    public VolumeView(Context context) {
        this(context, null);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        this.bitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_1));
        this.bitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_2));
        this.bitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_3));
        this.bitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_4));
        this.bitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_5));
        this.bitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_6));
        this.bitmaps.add(drawableToBitmap(R.drawable.audio_record_volume_7));
    }

    public Bitmap drawableToBitmap(int resourceId) {
        return BitmapFactory.decodeResource(this.context.getResources(), resourceId);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        if (this.volumeLevel >= 6) {
            this.volumeLevel = 6;
        }
        if (this.volumeLevel != -1) {
            // Higher levels are drawn higher up: level 6 gives 153-138-7-8 = 0, level 0 gives 138,
            // and each step moves the bitmap by 23 pixels.
            int top = ((153 - (this.volumeLevel * 23)) - 7) - 8;
            Bitmap bitmap = this.bitmaps.get(this.volumeLevel);
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, 0.0f, top, (Paint) null);
            }
        }
    }

    public void pause() {
        this.volumeLevel = 0;
        invalidate();
    }

    public void setVolume(double volume) {
        if (volume < this.minVolume) {
            this.minVolume = volume;
        }
        if (volume > this.maxVolume) {
            this.maxVolume = volume;
        }
        if (this.maxVolume - this.minVolume > 0.0d) {
            // The fraction of the range is truncated onto 0..6, matching the seven bitmap indices;
            // with the range 0..10000, a reading of 5000 gives 0.5*6 = 3, and only a reading at
            // the maximum reaches 6.
            this.volumeLevel = (int) (((volume - this.minVolume) / (this.maxVolume - this.minVolume)) * 6.0d);
        } else {
            this.volumeLevel = 6;
        }
        invalidate();
    }

    @Override // android.view.View
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Value 8 is View.GONE. The bitmaps are recycled at that point and reloaded when the
        // window becomes visible (value 0) again.
        if (visibility == 8) {
            Iterator<Bitmap> it = this.bitmaps.iterator();
            while (it.hasNext()) {
                Bitmap bitmap = it.next();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        } else if (visibility == 0) {
            // Only the first bitmap is checked, as a marker for the whole set; the list is cleared
            // first because init appends, so without the clear the recycled bitmaps would stay at
            // indices 0 to 6.
            Bitmap first = this.bitmaps.isEmpty() ? null : this.bitmaps.get(0);
            if (first != null && first.isRecycled()) {
                this.bitmaps.clear();
                init(this.context);
                invalidate();
            }
        }
    }
}
