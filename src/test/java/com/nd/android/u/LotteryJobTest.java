/*
 * Puts an item into the backpack service, creates a jackpot with two prize categories on the
 * lottery service, and opens the lottery page, which must show both category names. After the draw
 * button is clicked, the test polls the prize logs for the jackpot's turn until an entry appears,
 * then follows to the next activity and checks that it shows the logged prize's name. The draw is
 * not finished when the click returns, so the test waits with real sleeps instead of only idling.
 */
package com.nd.android.u;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * store's lottery job after sign-in: the lottery page shows the jackpot's prize categories; the user, holding a
 * ticket in the backpack, taps the draw button and the result page shows the prize that the lottery service drew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LotteryJobTest {

    /**
     * Path prefix of the lottery service's API.
     */
    private static final String LOTTERY = "/svc45.example/v0.2";
    /**
     * Path prefix of the backpack service's API.
     */
    private static final String BACKPACK = "/svc44.example/v0.3";

    @Test
    public void drawShowsThePrizeTheServiceDrew() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "lena");
        // Creates item type 10000 and one item of it in the backpack; the jackpot below uses the
        // same value as its lotterytype.
        HostStart.send("POST", BACKPACK + "/c/itemtypes", "{\"item_type_id\":10000,\"title\":\"Lottery ticket\"}");
        HostStart.send("POST", BACKPACK + "/c/items", "{\"item_type_id\":10000,\"amount\":1}");
        // The reply's turnid is used below to query this jackpot's prize logs.
        JsonNode turn = new ObjectMapper().readTree(HostStart.send("POST", LOTTERY + "/c/jackpots", "{\"lotterytype\":10000,\"items\":["
                + "{\"cate_id\":1,\"cate_name\":\"Grand prize\",\"rank\":1,\"prizes\":[{\"prize_id\":11,\"prize_name\":\"Tablet\",\"amount\":1}]},"
                + "{\"cate_id\":2,\"cate_name\":\"Small prize\",\"rank\":2,\"prizes\":[{\"prize_id\":21,\"prize_name\":\"Notebook\",\"amount\":3}]}]}"));

        Activity page = HostStart.open(home, "cmp://com.nd.social.lottery/lottery");
        HostStart.idle();
        assertTrue(HostStart.visibleTexts(page).toString(), HostStart.visibleTexts(page).contains("Grand prize"));
        assertTrue(HostStart.visibleTexts(page).contains("Small prize"));

        // The draw button is found by its id name.
        HostStart.find(page, "ll_start_lot").performClick();
        String logs = LOTTERY + "/c/plogs?turnid=" + turn.path("turnid").asText();
        JsonNode drawn = null;
        // Polls up to 100 times, 100 ms apart (about 10 s), and stops early once the logs report a
        // nonzero count.
        for (int i = 0; i < 100 && (drawn == null || drawn.path("count").asInt() == 0); i++) {
            Thread.sleep(100);
            drawn = new ObjectMapper().readTree(HostStart.send("GET", logs, null));
        }
        // Exactly one log entry is expected.
        assertEquals(1, drawn.path("count").asInt());
        // Waits 2 s of real time before following to the result activity.
        Thread.sleep(2000);
        Activity result = HostStart.follow(app, page);
        // The expected name is whichever prize the service drew, read from the first log item, so
        // the test does not fix Tablet or Notebook.
        assertEquals(drawn.path("items").get(0).path("prize_name").asText(),
                ((TextView) HostStart.find(result, "txt_prize_name")).getText().toString());
    }
}
