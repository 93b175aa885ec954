/*
 * Two tests of the search widget's support code. The first saves a portal with suggestion status 1
 * and no suggestion items to PortalCache, reads it back and expects an empty suggestion list. The
 * second attaches an NdLoading ring, starts it, then detaches and reattaches it and starts it
 * again. It checks that the ring still invalidates itself as time passes.
 */
package com.nd.sdp.android.common.search_widget;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.android.common.search_widget.sdk.cache.PortalCache;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search page reads its portal (keyword, history and suggestion settings) back from the portal cache. The
 * common loading ring, started again after its view was detached and attached, runs again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchPortalRulesTest {

    @Test
    public void aCachedPortalWithoutSuggestionsHasNoSuggestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchPortal portal = new SearchPortal();
        // A suggestion status is set but no items are added. The round trip must therefore give an
        // empty list, not null, since isEmpty would throw on null.
        portal.setSuggestStatus(1);
        // The "main" and "u1" pair keys the saved entry, and loadPortal reads it back with the
        // same pair.
        PortalCache.savePortal(app, "main", "u1", portal);
        assertTrue(PortalCache.loadPortal(app, "main", "u1").getSuggestItems().isEmpty());
    }

    @Test
    public void aLoadingRingStartedAgainAfterItWasDetachedRuns() throws Exception {
        HostStart.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        NdLoading loading = new NdLoading(activity);
        root.addView(loading);
        loading.startLoading();
        // Removing the view and adding it again detaches and reattaches it between the two
        // startLoading calls.
        root.removeView(loading);
        root.addView(loading);
        loading.startLoading();
        // Queued main-thread work runs first so the restart takes effect. The invalidation flag is
        // then cleared, so only redraws from the next 200 ms count.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(loading).clearWasInvalidated();
        // idleFor advances the paused main looper by 200 ms and runs the delayed frames due in
        // that window. Any invalidation then shows the ring is animating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(loading).wasInvalidated());
    }
}
