package com.nd.android.flower;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.social.wheelview.wheel.FlowerLoopView.NumberLoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * social's flower job after sign-in: the user gives flowers from the bag to a person on the send page; the
 * service counts them for the person and takes them from the bag, and the flower page shows what the bag holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowerJobTest {

    private static final String BACKPACK = "/svc44.example/v0.3";

    @Test
    public void givenFlowersAreCountedAndLeaveTheBag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "flo");
        HostStart.send("POST", BACKPACK + "/c/itemtypes", "{\"item_type_id\":4401,\"item_group_id\":4,\"title\":\"Rose\"}");
        // The bag starts with 5 roses. The later checks count from this number.
        HostStart.send("POST", BACKPACK + "/c/items", "{\"item_type_id\":4401,\"amount\":5}");

        // The receiver's uid and nickname come only from the query. The page must show "Rosa" from
        // there.
        Activity send = HostStart.open(home, "cmp://com.nd.social.flower/sendFlower?uid=880001&nickname=Rosa");
        HostStart.idle();
        assertTrue(HostStart.visibleTexts(send).toString(), HostStart.visibleTexts(send).contains("Rosa")
                && HostStart.visibleTexts(send).contains(send.getString(R.string.flower_rebate_has_flower_amount, 5)));
        ((NumberLoopView) HostStart.find(send, "loopview_flower_send")).setTargetItem(2);
        // The wheel was set to item 2 just above. The checks below take that as a send of 3
        // flowers, so item 0 stands for 1.
        HostStart.find(send, "tv_send_flower_confirm").performClick();
        HostStart.idle();
        // The toast has its own layout, so its text is read from tv_content rather than from the
        // toast's plain text.
        assertEquals(send.getString(R.string.flower_send_dialog_send_suc_def), ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_content)).getText().toString());
        // The service, not the app, must count the 3 flowers for the person.
        assertTrue(HostStart.send("GET", BACKPACK + "/c/flower/4401/receivedCount?target_uid=880001", null)
                .contains("\"amount\":3"));

        // more flowers come into the bag: the flower page shows what the bag holds now (5 - 3 + 4)
        HostStart.send("POST", BACKPACK + "/c/items", "{\"item_type_id\":4401,\"amount\":4}");
        Activity manager = HostStart.open(home, "cmp://com.nd.social.flower/flowerManager");
        HostStart.idle();
        // The manager page is opened after the new items were posted, so it must read the bag
        // afresh and show 6 rather than 5 or 2.
        assertTrue(HostStart.visibleTexts(manager).toString(),
                HostStart.visibleTexts(manager).contains(manager.getString(R.string.flower_rebate_has_flower_amount, 6)));
    }
}
