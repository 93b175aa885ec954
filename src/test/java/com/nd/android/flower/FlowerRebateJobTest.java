package com.nd.android.flower;

import android.app.Activity;
import android.app.Application;

import com.nd.android.flower.activity.FlowerRebateActivity;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * social's flower rebate ("一键回赠") after sign-in: a flower someone gave the user arrives as the pack service's
 * event (as IM hands on its dispatch message); the flower page's rebate button opens the rebate list with the
 * giver, and its one-tap rebate gives the giver as many flowers back from the bag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowerRebateJobTest {

    private static final String BACKPACK = "/svc44.example/v0.3";

    @Test
    public void theRebateGivesTheGiverFlowersBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "reb");
        HostStart.send("POST", BACKPACK + "/c/itemtypes", "{\"item_type_id\":4401,\"item_group_id\":4,\"title\":\"Rose\"}");
        HostStart.send("POST", BACKPACK + "/c/items", "{\"item_type_id\":4401,\"amount\":5}");
        // The event's tuid must be the signed-in user, so that the flower counts as one given to
        // this account.
        long me = UCManager.getInstance().getCurrentUser().getUser().getUid();
        MapScriptable<String, Object> event = new MapScriptable<>();
        // The event content is a JSON string under "content". lasttime is the current time in
        // milliseconds. The giver 880002 gave 1 flower.
        event.put("content", "{\"items\":[{\"fuid\":\"880002\",\"tuid\":\"" + me + "\",\"amount\":1,\"status\":-1,"
                + "\"failed\":0,\"lasttime\":" + System.currentTimeMillis() + "}]}");
        // Fired by the pack service's event name, the same way a dispatch message would arrive.
        AppFactory.instance().triggerEvent(app, "com.nd.social.pack.send_flower", event);

        Activity manager = HostStart.open(home, "cmp://com.nd.social.flower/flowerManager");
        // The button is found by its title text, so a change of flower_rebate_title moves this
        // tap.
        HostStart.tap(manager, manager.getString(R.string.flower_rebate_title));
        // The rebate page is the activity that the tap started from the manager page.
        Activity rebate = HostStart.follow(app, manager);
        assertTrue(rebate.getClass().getName(), rebate instanceof FlowerRebateActivity);
        // "1" is the amount the giver gave, shown next to the giver.
        assertTrue(HostStart.visibleTexts(rebate).toString(), HostStart.visibleTexts(rebate).contains("1"));
        // The one-tap rebate button carries the same title string as the manager's button.
        HostStart.tap(rebate, rebate.getString(R.string.flower_rebate_title));
        HostStart.idle();
        // The giver must have received exactly as many flowers back as were given: 1.
        String received = HostStart.send("GET", BACKPACK + "/c/flower/4401/receivedCount?target_uid=880002", null);
        assertTrue(received, received.contains("\"amount\":1"));
    }
}
