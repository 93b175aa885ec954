/*
 * setImage decodes the image on an AsyncTask through a new instance of the chosen decoder class,
 * bounded by the screen size, and cancels any earlier decode so only the latest request can show.
 * A GestureDetector fed from onTouchEvent turns double taps into a toggle between normal size and
 * a 2x view scale around the tap point. Detaching from the window cancels any pending decode.
 */
package com.nd.android.sdp.common.photoviewpager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.nd.android.sdp.common.photoviewpager.view.decoder.ImageDecoder;
import com.nd.android.sdp.common.photoviewpager.view.decoder.SafeImageDecoder;

/**
 * Shows a large picture scaled to fit: the picture is decoded off the main thread, sampled down
 * to about the screen size, with the chosen decoder. A double tap zooms to twice the size around
 * the tapped point and back.
 */
public class SubsamplingScaleImageView extends ImageView {

    private static final String TAG = "SubsamplingScaleImage";
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Instantiated through its no-argument constructor for every setImage call.
     */
    private Class<? extends ImageDecoder> mDecoderClass = SafeImageDecoder.class;
    /**
     * The only decode in flight; replaced or cancelled by the next setImage and by detaching.
     */
    private AsyncTask<Void, Void, Bitmap> mTask;
    private boolean mZoomed;
    private final GestureDetector mGestures;

    public SubsamplingScaleImageView(Context context) {
        this(context, null);
    }

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mGestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown keeps the rest of the gesture coming to the detector,
                // which it needs to see a double tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                toggleZoom(e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * The change applies from the next setImage, since setImage copies the class into the task
     * when it starts.
     */
    public void setBitmapDecoderClass(Class<? extends ImageDecoder> decoderClass) {
        if (decoderClass == null) {
            throw new IllegalArgumentException("Decoder class cannot be set to null");
        }
        mDecoderClass = decoderClass;
    }

    public void setImage(final ImageSource source) {
        if (mTask != null) {
            // A cancelled AsyncTask does not reach onPostExecute, so an older, slower decode
            // cannot overwrite the new image.
            mTask.cancel(true);
        }
        // A new image always starts unzoomed.
        resetZoom();
        // The screen size is the decode bound, so the bitmap is not decoded larger than the
        // display.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int maxWidth = metrics.widthPixels;
        final int maxHeight = metrics.heightPixels;
        // The background task holds the application context rather than the view's context.
        final Context context = getContext().getApplicationContext();
        final Class<? extends ImageDecoder> decoderClass = mDecoderClass;
        mTask = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    // Any failure, including failure to instantiate the decoder, is logged and
                    // gives null.
                    return decoderClass.newInstance().decode(context, source.getUri(), maxWidth, maxHeight);
                } catch (Exception e) {
                    Log.w(TAG, "cannot show " + source.getUri(), e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // On failure the previous image stays shown.
                if (bitmap != null) {
                    setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; the ImageView handles an event only if the detector
        // did not consume it.
        return mGestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void toggleZoom(float x, float y) {
        if (mZoomed) {
            resetZoom();
        } else {
            // Pivot coordinates are in the view's own coordinate space, so the tapped point stays
            // where it is while the view scales.
            setPivotX(x);
            setPivotY(y);
            setScaleX(DOUBLE_TAP_SCALE);
            setScaleY(DOUBLE_TAP_SCALE);
            mZoomed = true;
        }
    }

    /**
     * Only the scale is reset; the pivot keeps the last tap point.
     */
    private void resetZoom() {
        setScaleX(1f);
        setScaleY(1f);
        mZoomed = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending work is cancelled on detach so a decode that finishes later is not set on a view
        // that has left the window.
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
        super.onDetachedFromWindow();
    }
}
