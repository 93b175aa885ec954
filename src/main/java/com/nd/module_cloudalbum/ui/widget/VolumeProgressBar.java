/*
 * A horizontal ProgressBar for the album storage usage bar. The one- and two-argument constructors
 * pass progressBarStyleHorizontal as the default style. The three-argument constructor uses the
 * style the caller gives.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 相册空间用量条
 */
public class VolumeProgressBar extends ProgressBar {

    public VolumeProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public VolumeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public VolumeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
