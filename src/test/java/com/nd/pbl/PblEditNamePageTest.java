/*
 * Two Robolectric tests for the homework settings screens. The first signs an account in, builds
 * the name edit page and presses its OK menu item after a single idle pass, then checks the page
 * is not finishing. The second stores a card info setting on the backend, then adds the settings
 * fragment to a plain activity and removes it at once. It lets the pending work run and checks the
 * fragment stays detached without the run throwing.
 */
package com.nd.pbl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.setting.PblSettingEditNameActivity;
import com.nd.pbl.pblcomponent.setting.widget.PblSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * homework's name edit page after sign-in: tapping OK while the names have not loaded does nothing. The settings
 * screen may be left before its settings come from the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PblEditNamePageTest {

    @Test
    public void okBeforeTheNamesLoadedKeepsThePage() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "ann");
        // The page reads a language code and a language type from its intent extras, here "en" and
        // 0.
        Intent intent = new Intent(home, PblSettingEditNameActivity.class)
                .putExtra("language_code", "en").putExtra("language_type", 0);
        Activity page = Robolectric.buildActivity(PblSettingEditNameActivity.class, intent).setup().get();
        // One idle pass runs the start-up work that is already queued, so the tap below comes at a
        // fixed point in the page's loading.
        HostStart.idle();
        // The menu item id is resolved by name in the page's package at run time. clickMenuItem
        // delivers it as if it were chosen from the options menu.
        shadowOf(page).clickMenuItem(page.getResources().getIdentifier("edit_name_ok", "id", page.getPackageName()));
        assertFalse(page.isFinishing());
    }

    @Test
    public void leavingTheSettingsBeforeTheyComeKeepsTheAppUp() throws Exception {
        HostStart.init(RuntimeEnvironment.getApplication());
        // The card info item is put before the fragment exists, so a load started by the fragment
        // has a setting to return. The path carries the organisation name from URLParam.
        HostStart.send("PUT", "/svc13.example/v0.8/" + URLParam.getOrgName() + "/data/cardInfo",
                "{\"items\":[{\"code\":\"sex\",\"name\":\"Sex\",\"valueType\":\"text\",\"link\":\"sex\"}]}");
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PblSettingFragment settings = new PblSettingFragment();
        // commitNow runs each transaction synchronously, so the fragment is attached and then
        // detached before any queued answer is delivered.
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
        page.getSupportFragmentManager().beginTransaction().remove(settings).commitNow();
        // Idling now delivers whatever the fragment started while attached, onto a detached
        // fragment. An exception thrown there fails the test.
        HostStart.idle();
        assertFalse(settings.isAdded());
    }
}
