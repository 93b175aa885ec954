package com.nd.android.sdp.extend.appbox_ui;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * contacts-files' app box job after sign-in: the app list page (the main page's apps tab) shows the apps of the
 * list that the app list service holds for the platform; asked for the cache folders (as the settings' cache size
 * does), it names its image cache once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppboxPageTest {

    private static boolean sSignedIn;

    @Test
    public void appListShowsTheApps() throws Exception {
        Activity home = home();
        HostStart.send("PUT", "/svc87.example/v0.1/applists/Android", "{\"platform\":\"Android\",\"categories\":["
                + "{\"category_name\":\"Study\",\"items\":[{\"id\":\"a1\",\"name\":\"Timetable\",\"type\":1,"
                + "\"address\":\"http://127.0.0.1:9/timetable\"}]}]}");
        Activity page = HostStart.open(home, "cmp://com.nd.social.appbox/appboxList");
        HostStart.idle();
        assertTrue(HostStart.visibleTexts(page).toString(), HostStart.visibleTexts(page).contains("Timetable"));
    }

    @Test
    public void cacheInfoNamesTheImageCacheOnce() throws Exception {
        Activity home = home();
        String folder = ImageCacheHelper.getCacheDirectory().toString();
        int entries = 0;
        for (MapScriptable answer : AppFactory.instance().triggerEventSync(home, "event_appsetting_get_cache_info", null)) {
            if (answer != null && answer.get("cache_info") instanceof JSONArray) {
                JSONArray items = (JSONArray) answer.get("cache_info");
                for (int i = 0; i < items.length(); i++) {
                    JSONArray paths = items.getJSONObject(i).optJSONArray("paths");
                    for (int j = 0; paths != null && j < paths.length(); j++) {
                        entries += folder.equals(paths.optString(j)) ? 1 : 0;
                    }
                }
            }
        }
        assertEquals(1, entries);
    }

    /** The start and a sign-in, once for the class (the app keeps the account signed in); else a page to go on from. */
    private static Activity home() throws Exception {
        if (!sSignedIn) {
            sSignedIn = true;
            return HostStart.signedIn(RuntimeEnvironment.getApplication(), "pia");
        }
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
