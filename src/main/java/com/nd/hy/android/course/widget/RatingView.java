/*
 * Fixes a rating bar at five whole-number stars in the small platform style and ties editing to
 * the enabled state.
 */
package com.nd.hy.android.course.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Five stars showing a resource's rating (whole stars); disabled, it only shows the value.
 */
public class RatingView extends RatingBar {

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNumStars(5);
        setStepSize(1f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling turns the bar into an indicator, so touches no longer change the rating;
        // enabling makes it editable again.
        setIsIndicator(!enabled);
    }
}
