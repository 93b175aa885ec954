/*
 * A horizontal row of five tappable star TextViews. Tapping the nth star sets the rating to n,
 * colors stars 1 to n as on and the rest as off, and then passes the bound object and the rating
 * to the listener.
 */
package com.nd.hy.android.ele.evaluation.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars to give a rating from 1 to 5 by tapping a star.
 */
public class RatingBarView extends LinearLayout {

    /**
     * Told the rating the user chose.
     */
    public interface OnRatingListener {
        void onRating(Object bindObject, int ratingValue);
    }

    /**
     * Caps the rating and sets how many stars the constructor adds.
     */
    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FFFFB400");
    private static final int COLOR_OFF = Color.parseColor("#FFCCCCCC");

    private OnRatingListener mListener;
    private Object mBindObject;
    private int mRating;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Each click listener captures its own 1-based value, so the third star always reports
            // 3.
            final int value = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            // The text size is in scaled pixels, while the padding below is in raw pixels.
            star.setTextSize(28);
            star.setGravity(Gravity.CENTER);
            star.setPadding(8, 0, 8, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The rating is stored before the listener hears it, so getRating() inside the
                    // callback already returns the new value; tapping the same star again keeps it
                    // rather than clearing it.
                    setStar(value);
                    if (mListener != null) {
                        mListener.onRating(mBindObject, value);
                    }
                }
            });
            addView(star);
        }
        // Starts with a rating of 0 and every star in the off color.
        setStar(0);
    }

    public void setOnRatingListener(OnRatingListener listener) {
        mListener = listener;
    }

    public void setBindObject(Object bindObject) {
        mBindObject = bindObject;
    }

    public int getRating() {
        return mRating;
    }

    /**
     * The number of stars chosen, 0 while none is.
     */
    public int getStarCount() {
        return mRating;
    }

    public void setStar(int rating) {
        // Clamps the rating to 0..5, so setStar(7) gives 5 and setStar(-2) gives 0; star i is on
        // while i < rating.
        mRating = Math.max(0, Math.min(rating, STAR_COUNT));
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < mRating ? COLOR_ON : COLOR_OFF);
        }
    }
}
