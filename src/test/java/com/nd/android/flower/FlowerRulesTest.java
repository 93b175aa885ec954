package com.nd.android.flower;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.nd.android.flower.data.FlowerService;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.social.wheelview.wheel.FlowerLoopView.NumberLoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * social's flower rules: a send that would give a person more flowers than a person may receive in a day is
 * refused by the service; the send page shows the day's limit that the refusal names, nothing leaves the bag and
 * the person does not count as given to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowerRulesTest {

    private static final String BACKPACK = "/svc44.example/v0.3";

    @Test
    public void aSendOverTheDayLimitIsRefusedWithTheLimit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "fern");
        HostStart.send("POST", BACKPACK + "/c/itemtypes", "{\"item_type_id\":4402,\"item_group_id\":4,\"title\":\"Tulip\"}");
        HostStart.send("POST", BACKPACK + "/c/items", "{\"item_type_id\":4402,\"amount\":5}");
        // The limit is set through the management path (/m) rather than the client path (/c). At 2
        // a day, the 1 already given leaves room for only 1 more.
        HostStart.send("PUT", BACKPACK + "/m/configs/DAY_PER_RECEIVE_FLOWER_COUNT", "{\"value\":2}");
        // someone else has given the person one flower today
        HostStart.send("POST", BACKPACK + "/c/flower/send/nogami/4402/to/880002/1", "{}");

        Activity send = HostStart.open(home, "cmp://com.nd.social.flower/sendFlower?uid=880002&nickname=Ivy");
        HostStart.idle();
        ((NumberLoopView) HostStart.find(send, "loopview_flower_send")).setTargetItem(1);
        // Wheel item 1 stands for 2 flowers, since item 2 is 3 elsewhere. That makes 1 + 2 = 3,
        // which is over the limit of 2.
        HostStart.find(send, "tv_send_flower_confirm").performClick();
        HostStart.idle();
        // The refusal names the limit as the string "2", which the message is formatted with.
        assertEquals(send.getString(R.string.FLOWER_AMOUNT_EXCEED_DAY_LIMIT, "2"), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_content)).getText().toString());
        // The earlier send took 1 from this bag (5 → 4). Still 4 means the refused send took
        // nothing.
        assertTrue(HostStart.send("GET", BACKPACK + "/c/items/4402/count", null).contains("\"count\":4"));
        // Only the earlier flower counts for the person.
        assertTrue(HostStart.send("GET", BACKPACK + "/c/flower/4402/receivedCount?target_uid=880002", null)
                .contains("\"amount\":1"));
        // The app's own record must not mark the person as given to after a refusal.
        assertFalse(FlowerService.isFlowerSent(880002));
    }
}
