/*
 * Opens the name edit page directly with language extras after sign-in, taps its OK menu item
 * before the names have loaded and checks that the page stays open.
 */
package com.nd.pbl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.pbl.pblcomponent.setting.PblSettingEditNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * homework's name edit page after sign-in: tapping OK while the names have not loaded does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PblEditNamePageTest {

    @Test
    public void okBeforeTheNamesLoadedKeepsThePage() throws Exception {
        Activity home = HostStart.signedIn(RuntimeEnvironment.getApplication(), "ann");
        // The page gets its language through these two extras.
        Intent intent = new Intent(home, PblSettingEditNameActivity.class)
                .putExtra("language_code", "en").putExtra("language_type", 0);
        Activity page = Robolectric.buildActivity(PblSettingEditNameActivity.class, intent).setup().get();
        // Runs posted main-thread work once before the tap.
        HostStart.idle();
        // The menu item is looked up by the resource name edit_name_ok in the page's own package.
        shadowOf(page).clickMenuItem(page.getResources().getIdentifier("edit_name_ok", "id", page.getPackageName()));
        // A page still running shows the tap did nothing.
        assertFalse(page.isFinishing());
    }
}
