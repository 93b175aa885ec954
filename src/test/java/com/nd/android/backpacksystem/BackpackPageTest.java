package com.nd.android.backpacksystem;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * store's backpack after sign-in: the backpack page shows the items in the bag, by their type's title and
 * amount, and leaves out the expired ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackpackPageTest {

    /**
     * The client-side base path of the backpack service. Item types and items are posted under it
     * before the page opens.
     */
    private static final String BACKPACK = "/svc44.example/v0.3/c";

    @Test
    public void backpackShowsTheItemsInTheBag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "otto");
        HostStart.send("POST", BACKPACK + "/itemtypes", "{\"item_type_id\":501,\"title\":\"Red flower\",\"note\":\"A flower to give\"}");
        // Type 502 allows expiry. Its item below carries expire_time 1000, which lies long past,
        // so the page has to leave it out.
        HostStart.send("POST", BACKPACK + "/itemtypes", "{\"item_type_id\":502,\"title\":\"Old coupon\",\"expire_enable\":1}");
        HostStart.send("POST", BACKPACK + "/items", "{\"item_type_id\":501,\"amount\":3}");
        HostStart.send("POST", BACKPACK + "/items", "{\"item_type_id\":502,\"amount\":1,\"expire_enable\":1,\"expire_time\":1000}");

        Activity page = HostStart.open(home, "cmp://com.nd.social.backpack/backpackMain");
        // The texts are read only after idle(), so that the page's loading has had its turn.
        HostStart.idle();
        List<String> texts = HostStart.visibleTexts(page);
        // contains compares whole texts, so the amount "3" must appear as a text of its own. The
        // list is the failure message.
        assertTrue(texts.toString(), texts.contains("Red flower") && texts.contains("3"));
        assertFalse(texts.contains("Old coupon"));
    }
}
