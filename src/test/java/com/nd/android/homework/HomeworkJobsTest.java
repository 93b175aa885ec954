package com.nd.android.homework;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.nd.android.homework.fragment.MainFragment;
import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.sign.PblSignFJTFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * homework's growth job after sign-in: the sign page cmp://com.nd.pbl.pblcomponent/sign signs today in as it
 * opens, the backend keeps the day, and the page shows the reward that the backend grants. The homework menu
 * may be left before its menu comes from the backend, and the sign page before its sign data does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeworkJobsTest {

    @Test
    public void signPageSignsTodayIn() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "kim");
        Activity page = HostStart.openPage(home, "cmp://com.nd.pbl.pblcomponent/sign");
        HostStart.idle();
        assertEquals("com.nd.pbl.pblcomponent.sign.PblSignActivity", page.getClass().getName());
        assertEquals("签到成功，经验 +5", ShadowToast.getTextOfLatestToast());
        String month = HostStart.send("GET", "/svc13.example/v0.8/org/data/sign?uid="
                + URLParam.getGlobalParam().get(URLParam.USER_ID), null);
        assertTrue(month, month.replace(" ", "").contains("\"signs\":{\"status\":\"1\""));
    }

    @Test
    public void leavingTheMenuBeforeItComesKeepsTheAppUp() throws Exception {
        HostStart.init(RuntimeEnvironment.getApplication());
        HostStart.send("PUT", "/svc101.example/v1/menus", "{\"cover_url\":\"http://127.0.0.1:9/cover.png\","
                + "\"navigation_menus\":[{\"code\":\"student_homework\",\"title\":\"Homework\",\"uri\":\"h\"}]}");
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainFragment menu = MainFragment.newInstance();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        page.getSupportFragmentManager().beginTransaction().remove(menu).commitNow();
        HostStart.idle();
        assertFalse(menu.isAdded());
    }

    @Test
    public void leavingTheSignPageBeforeItsDataComesKeepsTheAppUp() throws Exception {
        HostStart.init(RuntimeEnvironment.getApplication());
        HostStart.send("PUT", "/svc13.example/v0.8/" + URLParam.getOrgName() + "/data/signFjt",
                "{\"buddha\":{\"title\":\"Today\",\"text\":\"first/nsecond\"}}");
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PblSignFJTFragment sign = new PblSignFJTFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, sign).commitNow();
        page.getSupportFragmentManager().beginTransaction().remove(sign).commitNow();
        HostStart.idle();
        assertFalse(sign.isAdded());
    }
}
