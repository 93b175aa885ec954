/*
 * Checks that EleMyStudyChannelHelper declines the location page when the URI has no channel, both
 * through goPage and through getPage.
 */
package com.nd.hy.android.elearning.mystudy;

import android.app.Application;

import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * my study's page look-up: a location page without a channel is not ours and opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EleMyStudyChannelHelperTest {

    @Test
    public void locationWithoutChannelIsNotHandled() {
        EleMyStudyChannelHelper helper = new EleMyStudyChannelHelper();
        Application app = RuntimeEnvironment.getApplication();
        // The second URI has a query with only policy in it, so a parameter other than the channel
        // does not count.
        for (String uri : new String[]{"cmp://com.nd.hy.elearning/location",
                "cmp://com.nd.hy.elearning/location?policy=mutual"}) {
            // goPage must return false and getPage must return null, so neither path opens the
            // page.
            assertFalse(helper.goPage(app, new PageUri(uri)));
            assertNull(helper.getPage(app, new PageUri(uri)));
        }
    }
}
