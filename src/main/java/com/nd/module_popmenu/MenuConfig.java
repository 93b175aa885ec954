/*
 * Default values for the pop-up menu; BlurPopMenu reads them unqualified by implementing this
 * interface.
 */
package com.nd.module_popmenu;

public interface MenuConfig {

    public static final float DEFAULT_COVERAGE_ALPHA = 0.7f;

    public static final float DEFAULT_BLUR_BACKGROUND_ALPHA = 1.0f;

    public static final int BLUR_BACKGROUND_ANIM_DURATION = 320 + 480;

    public static final int DEFAULT_BLUR_RADIUS = 25;

    public static final int DEFAULT_ITEM_ANIMATION_DURATION = 300;
}
