/*
 * Saves a portal into PortalCache and loads it back under the same keys, checking that a portal
 * with suggestions switched on but no items reads back with an empty list.
 */
package com.nd.sdp.android.common.search_widget;

import android.app.Application;

import com.nd.sdp.android.common.search_widget.sdk.cache.PortalCache;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * The search page reads its portal (keyword, history and suggestion settings) back from the portal cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchPortalRulesTest {

    @Test
    public void aCachedPortalWithoutSuggestionsHasNoSuggestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SearchPortal portal = new SearchPortal();
        // Suggestions are switched on, but no suggestion items are ever set.
        portal.setSuggestStatus(1);
        PortalCache.savePortal(app, "main", "u1", portal);
        // Same keys "main" and "u1" as the save; isEmpty shows the list reads back empty, not
        // null.
        assertTrue(PortalCache.loadPortal(app, "main", "u1").getSuggestItems().isEmpty());
    }
}
