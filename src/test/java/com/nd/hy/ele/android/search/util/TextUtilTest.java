package com.nd.hy.ele.android.search.util;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The search pages' counts are padded on the left to the width asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TextUtilTest {

    @Test
    public void aCountIsPaddedToTheWidth() {
        assertEquals("   7", TextUtil.replaceString(4, "7"));
        assertEquals("  12", TextUtil.replaceString(4, "12"));
    }
}
