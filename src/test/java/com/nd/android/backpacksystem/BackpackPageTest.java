/*
 * Drives the backpack screen under Robolectric: one test seeds item types and items through
 * HostStart requests and checks which texts the opened page shows, and two tests build
 * BackpackActivity directly to check how its tab pager responds. Only the seeding test signs in;
 * the tab tests only initialize HostStart through backpackPage.
 */
package com.nd.android.backpacksystem;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.android.backpacksystem.activity.BackpackActivity;
import com.nd.app.factory.wcxjyj.HostStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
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
     * Base path shared by every seeding request; item types and items are posted under it.
     */
    private static final String BACKPACK = "/svc44.example/v0.3/c";

    @Test
    public void backpackShowsTheItemsInTheBag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "otto");
        // Both item types are posted before the items, which refer to them by item_type_id 501 and
        // 502; only type 502 carries expire_enable.
        HostStart.send("POST", BACKPACK + "/itemtypes", "{\"item_type_id\":501,\"title\":\"Red flower\",\"note\":\"A flower to give\"}");
        HostStart.send("POST", BACKPACK + "/itemtypes", "{\"item_type_id\":502,\"title\":\"Old coupon\",\"expire_enable\":1}");
        HostStart.send("POST", BACKPACK + "/items", "{\"item_type_id\":501,\"amount\":3}");
        // This item has expire_enable and an expire_time, and the last assertion expects it
        // missing from the page.
        HostStart.send("POST", BACKPACK + "/items", "{\"item_type_id\":502,\"amount\":1,\"expire_enable\":1,\"expire_time\":1000}");

        Activity page = HostStart.open(home, "cmp://com.nd.social.backpack/backpackMain");
        HostStart.idle();
        List<String> texts = HostStart.visibleTexts(page);
        // The amount is matched as the bare string "3" anywhere among the texts, not tied to the
        // Red flower row; the whole list is the failure message.
        assertTrue(texts.toString(), texts.contains("Red flower") && texts.contains("3"));
        assertFalse(texts.contains("Old coupon"));
    }

    @Test
    public void swipingBackToTheFirstPageShowsTheFirstTab() throws Exception {
        Activity page = backpackPage();
        ViewPager pager = (ViewPager) HostStart.find(page, "bp_viewpager");
        // Moving to page 1 and then back to 0 checks that the float bar text is updated on return,
        // not only set at start.
        pager.setCurrentItem(1);
        HostStart.idle();
        pager.setCurrentItem(0);
        HostStart.idle();
        // The view with id sv_iv_floatbar must show the bp_header_tab_my_gift string after the
        // return to page 0.
        assertEquals(page.getString(R.string.bp_header_tab_my_gift),
                ((TextView) HostStart.find(page, "sv_iv_floatbar")).getText().toString());
    }

    @Test
    public void tappingJustPastTheMiddleOpensTheSecondTab() throws Exception {
        Activity page = backpackPage();
        View tabs = HostStart.find(page, "bp_switch_view");
        // One thirtieth of the width past the centre: a width of 600 gives 300 + 20 = 320.
        float x = tabs.getWidth() / 2f + tabs.getWidth() / 30f;
        long t = SystemClock.uptimeMillis();
        // Down and up share the same downTime t, with the up 50 ms later, forming one short tap at
        // y 10 with no meta state.
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        HostStart.idle();
        // Index 1 is the second page, so the tap must have switched the pager.
        assertEquals(1, ((ViewPager) HostStart.find(page, "bp_viewpager")).getCurrentItem());
    }

    /** The backpack page as the system starts it; its tabs need no sign-in (the class signs in once only). */
    private static Activity backpackPage() throws Exception {
        // HostStart is initialized before the activity is built; setup() then runs the activity
        // through create, start and resume.
        HostStart.init(RuntimeEnvironment.getApplication());
        Activity page = Robolectric.buildActivity(BackpackActivity.class).setup().get();
        HostStart.idle();
        return page;
    }
}
