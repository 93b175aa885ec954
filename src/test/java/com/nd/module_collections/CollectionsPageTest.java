/*
 * Signs an account in, stores one text favorite through the favorites endpoint, opens the
 * collections page and checks that the favorite's title is among the visible texts.
 */
package com.nd.module_collections;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * albums-collections' job after sign-in: the collections page lists the favorites kept for the account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectionsPageTest {

    @Test
    public void collectionsPageListsTheFavorites() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "hal");
        HostStart.send("POST", "/svc113.example/v0.1/favorites", "{\"title\":\"Recipe for bread\",\"content_type\":\"text\","
                + "\"content\":{\"text\":\"Recipe for bread\"},\"source\":\"im\"}");
        Activity page = HostStart.open(home, "cmp://com.nd.social.collection/collection_main_page");
        HostStart.idle();
        // Prints the opened activity's class and its texts, which shows what opened when the
        // assertion fails.
        System.out.println(page.getClass().getName() + " " + HostStart.visibleTexts(page));
        // This is exact list membership, so the title must be a whole visible text and not part of
        // one.
        assertTrue(HostStart.visibleTexts(page).contains("Recipe for bread"));
    }
}
