/*
 * Walks the parent report performance page through three outcomes, each read from the toast it
 * shows. With no roles on the backend, the role lookup fails. With a teacher role, the account is
 * rejected as no guardian. With a guardian role, an empty guardianship list and a fresh login
 * event, the page says there is no child. Backend data changes between steps, so the steps must
 * run in this order.
 */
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
     * Page opened through AppFactory's goPage on each try.
     */
    private static final String PERFORMANCE = "cmp://com.nd.sdp.component.parent-report/performance";

    /**
     * The page's toast once it is the expected one, or the last one after ten tries: the role lookups (at sign-in,
     * after a failure, after a login) run in the background, and until one ends the page tells the state before it.
     */
    private static String openPerformance(Activity home, String expected) {
        String shown = null;
        // Example: the first try may still show the toast of the previous state, so the page is
        // opened again. This repeats for up to 10 goPage-and-idle rounds, returning the last toast
        // when the loop stops.
        for (int i = 0; i < 10 && !expected.equals(shown); i++) {
            AppFactory.instance().goPage(home, PERFORMANCE);
            HostStart.idle();
            shown = ShadowToast.getTextOfLatestToast();
        }
        return shown;
    }

    @Test
    public void performancePageBranches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity home = HostStart.signedIn(app, "gus");
        // The signed-in user's id goes into the role and guardianship paths, so the backend
        // answers for this account.
        long uid = UCManager.getInstance().getCurrentUserId();

        // the roles are refused (the backend knows none): the page says so and loads them again
        String failed = app.getString(R.string.report_initial_critical_info_failed);
        assertEquals(failed, openPerformance(home, failed));
        // The teacher role is stored after the failure is seen, so the reload started by the
        // failing visit finds it.
        HostStart.send("PUT", "/svc115.example/v06/users/" + uid + "/roles", "{\"items\":[{\"role_id\":2,\"role_name\":\"teacher\"}]}");
        // reloaded: a teacher is no guardian
        String roleError = app.getString(R.string.report_role_error);
        assertEquals(roleError, openPerformance(home, roleError));

        // a guardian without children (the reload a new sign-in forces)
        HostStart.send("PUT", "/svc115.example/v06/users/" + uid + "/roles", "{\"items\":[{\"role_id\":3,\"role_name\":\"guardian\"}]}");
        HostStart.send("PUT", "/svc115.example/v06/guardians/" + uid + "/guardianships", "{\"items\":[]}");
        // Both PUTs come before this event, so the lookup it forces sees the guardian role and the
        // empty list.
        AppFactory.instance().getComponent("com.nd.sdp.component.parent-report").loginEvent(new MapScriptable());
        HostStart.idle();
        String noChild = app.getString(R.string.report_less_one_child);
        assertEquals(noChild, openPerformance(home, noChild));
    }
}
