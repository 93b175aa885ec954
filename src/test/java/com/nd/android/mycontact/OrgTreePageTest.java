package com.nd.android.mycontact;

import android.app.Activity;
import android.app.Application;

import com.nd.app.factory.wcxjyj.HostStart;
import com.nd.app.factory.wcxjyj.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * contacts' job after sign-in: the org tree shows the nodes and people of the signed-in account's organisation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrgTreePageTest {

    private static final String UC = "/svc2.example/v0.93";

    @Test
    public void orgTreeShowsTheOrganisationsNodesAndPeople() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only init here, not sign-in, because the account has to exist in the organisation first.
        HostStart.init(app);
        // Keeps only the digits of org_id. If the field is missing, replaceAll leaves the whole
        // body in place.
        String org = HostStart.send("POST", UC + "/organizations", "{\"org_name\":\"Hill School\"}")
                .replaceAll(".*\"org_id\":(\\d+).*", "$1");
        HostStart.send("POST", UC + "/organizations/" + org + "/orgnodes", "{\"node_name\":\"Class 3A\"}");
        // Node 0 is the organisation's root. Both users are placed there.
        HostStart.send("POST", UC + "/organizations/" + org + "/orgnodes/0/users", "{\"user_name\":\"olga\"}");
        // Petra's user_id is kept to check that the tree shows her name and not her id.
        String petra = HostStart.send("POST", UC + "/organizations/" + org + "/orgnodes/0/users",
                "{\"user_name\":\"petra\",\"real_name\":\"Petra Lind\"}").replaceAll(".*\"user_id\":(\\d+).*", "$1");
        // Starts from the splash screen and follows it to the login page, as a fresh start would.
        Activity login = HostStart.follow(app, Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertNotNull(HostStart.signIn(app, login, "olga", "olga-password"));

        Activity page = HostStart.open(login, "cmp://com.nd.social.im/org_tree");
        List<String> texts = HostStart.visibleTextsWith(page, "petra");
        assertTrue(texts.toString(), texts.contains("Class 3A"));
        // the org's member at its root, by the name the UC service gives her
        assertTrue(texts.toString(), texts.contains("petra") && !texts.contains(petra));
    }
}
