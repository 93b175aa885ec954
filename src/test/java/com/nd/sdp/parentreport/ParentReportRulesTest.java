package com.nd.sdp.parentreport;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * The branches of the parent report's performance page (ParentReportComponent.goPage, initInfo) that the
 * guardian's job rests on: a refused role lookup, an account that is no guardian, a guardian without children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParentReportRulesTest {

    /**
     * Opening the page starts the role lookup whenever the roles are not loaded, so each call
     * below may start a reload.
     */
    private static final String PERFORMANCE = "cmp://com.nd.sdp.component.parent-report/performance";

    /** The page's toast, once the role lookup under way (if any) has ended: while it runs, the page only says so. */
    private static String openPerformance(Activity home) {
        // While a lookup runs, the page only shows this toast, so the loop keeps opening until
        // another text appears.
        String initializing = home.getString(R.string.report_initializing_critical_info_failed);
        String shown = null;
        // At most 10 openings; if the lookup never ends, the initializing text is returned and the
        // caller's assertion fails on it.
        for (int i = 0; i < 10 && (shown == null || shown.equals(initializing)); i++) {
            AppFactory.instance().goPage(home, PERFORMANCE);
            // Lets the lookup that goPage started answer before the toast is read.
            HostStart.idle();
            shown = ShadowToast.getTextOfLatestToast();
        }
        return shown;
    }

    @Test
    public void performancePageBranches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "gus");
        long uid = UCManager.getInstance().getCurrentUserId();

        // the roles were refused at sign-in (the backend knew none): the page says so and loads them again
        HostStart.send("PUT", "/svc115.example/v06/users/" + uid + "/roles", "{\"items\":[{\"role_id\":2,\"role_name\":\"teacher\"}]}");
        // The roles were sent after sign-in, so this first opening reports the failure and starts
        // the reload.
        assertEquals(app.getString(R.string.report_initial_critical_info_failed), openPerformance(home));
        // reloaded: a teacher is no guardian
        assertEquals(app.getString(R.string.report_role_error), openPerformance(home));

        // a guardian without children (the reload a new sign-in forces)
        HostStart.send("PUT", "/svc115.example/v06/users/" + uid + "/roles", "{\"items\":[{\"role_id\":3,\"role_name\":\"guardian\"}]}");
        HostStart.send("PUT", "/svc115.example/v06/guardians/" + uid + "/guardianships", "{\"items\":[]}");
        // The same reload a new sign-in starts; without it the page keeps the teacher role it
        // loaded before.
        AppFactory.instance().getComponent("com.nd.sdp.component.parent-report").loginEvent(new MapScriptable());
        HostStart.idle();
        assertEquals(app.getString(R.string.report_less_one_child), openPerformance(home));
    }
}
