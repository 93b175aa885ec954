/*
 * Creates a tag and two goods through the store service, one carrying the tag's id and one with an
 * empty tag, then opens the goods list page. The page's visible texts must hold the tag, the
 * tagged goods and a text ending in its price with two decimals, and must not hold the untagged
 * goods.
 */
package com.nd.android.store;

import android.app.Activity;
import android.app.Application;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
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
 * store's job after sign-in: the goods list page shows the store's tags as tabs and, on the first tab,
 * the goods that carry that tag with their price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreJobsTest {

    /**
     * Path prefix of the store service's API, called directly through HostStart.send.
     */
    private static final String STORE = "/svc43.example/v0.3";

    @Test
    public void goodsListShowsTheGoodsOfTheTag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "nora");
        // The reply is parsed as JSON so that the tag's id can be put into the goods body.
        JsonNode tag = new ObjectMapper().readTree(HostStart.send("POST", STORE + "/tags", "{\"name\":\"Stationery\"}"));
        HostStart.send("POST", STORE + "/goods", "{\"name\":\"Fountain pen\",\"tag\":\"" + tag.path("id").asText()
                + "\",\"status\":1,\"sku\":[{\"id\":\"s1\",\"inventory\":5,\"price\":[{\"currency\":\"CHANNEL_CASH\",\"new_price\":12.5}]}]}");
        // The control case: the same status and stock but an empty tag, so these goods must not
        // appear under the tag.
        HostStart.send("POST", STORE + "/goods", "{\"name\":\"Untagged mug\",\"tag\":\"\",\"status\":1,"
                + "\"sku\":[{\"id\":\"s2\",\"inventory\":5,\"price\":[{\"currency\":\"CHANNEL_CASH\",\"new_price\":3}]}]}");

        Activity page = HostStart.open(home, "cmp://com.nd.social.socialshop/goodsList");
        HostStart.idle();
        List<String> texts = HostStart.visibleTexts(page);
        assertTrue(texts.contains("Stationery"));
        assertTrue(texts.contains("Fountain pen"));
        // new_price 12.5 must be shown as 12.50 at the end of some trimmed text; what comes before
        // it, such as a currency sign, is not checked.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.trim().endsWith("12.50")));
        assertFalse(texts.contains("Untagged mug"));
    }
}
